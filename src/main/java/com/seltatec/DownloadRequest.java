/*
 * Starts, pauses and cancels single downloads and hands out download queues, reporting every
 * download callback to B4A as an event under one prefix. Fastnet.buildDownloadQuery creates it
 * with the caller's BA and EventName. Each listener built in starDownloadtTask uses those two
 * fields, and crateDownloadQueue passes them on to every queue it creates. Pause and cancel
 * address tasks by id, or all tasks at once.
 */
package com.seltatec;

import anywheresoftware.b4a.BA;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

@BA.ShortName("DownloadRequest")
public class DownloadRequest {

    /**
     * Set only by the two-argument constructor. The listener and crateDownloadQueue need both
     * fields, so that constructor must be used before starting downloads.
     */
    private BA ba;
    private String EventName;

    public DownloadRequest() {

    }

    public DownloadRequest(BA ba, String EventName) {
        this.ba = ba;
        this.EventName = EventName;
    }

    public void starDownloadtTask(DownloadModel downloadModel) {
        // Replaces any earlier listener on the task. Each callback wraps the task in a new
        // DownloadInfo and raises EventName plus the lowercased suffix, for example dl_error with
        // the exception text.
        BaseDownloadTask baseDownloadTask = downloadModel.getObject().setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_pending".toLowerCase(),
                        downloadInfo, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_progress".toLowerCase(),
                        downloadInfo, soFarBytes, totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_error".toLowerCase(),
                        downloadInfo, e.toString());
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                // Runs the base class handling for connected before raising the event.
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_connected".toLowerCase(),
                        downloadInfo, totalBytes);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_paused".toLowerCase(),
                        downloadInfo, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_completed".toLowerCase(),
                        downloadInfo);
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_retry".toLowerCase(),
                        downloadInfo, ex.toString(), retryingTimes);
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_blockComplete".toLowerCase(),
                        downloadInfo);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_warn".toLowerCase(),
                        downloadInfo);
            }
        });

        // A task that reports isUsing has already been started, so reuse is called first to reset
        // it before the new start.
        if (!baseDownloadTask.isUsing()) {
            baseDownloadTask.start();
        } else {
            baseDownloadTask.reuse();
            baseDownloadTask.start();
        }

    }

    public void pauseDownloadtTask(int id) {
        // Pauses by task id, as returned by DownloadModel.getId.
        FileDownloader.getImpl().pause(id);
    }

    public void pauseAllDownloadtTask() {
        FileDownloader.getImpl().pauseAll();
    }

    /**
     * DownloadQueue.Initialize is package-private, so queues come from here and share this
     * request's BA and event prefix. Queue events therefore arrive under the same names as
     * single-download events.
     */
    public DownloadQueue crateDownloadQueue() {
        DownloadQueue downloadQueue = new DownloadQueue();
        downloadQueue.Initialize(ba, EventName);
        return downloadQueue;
    }

    public void cancelDownloadtTask(DownloadModel downloadModel) {
        // Pauses the task by id, then deletes its .temp file. An exception on delete is logged,
        // not thrown.
        FileDownloader.getImpl().pause(downloadModel.getId());
        try {
            downloadModel.getPathFile().delete();
        } catch (Exception e) {
            BA.Log(e.toString());
        }
    }
}
