/*
 * Runs several download tasks as one group, with all their callbacks going to a single listener
 * that turns each library callback into a B4A event. Initialize is package-private and hidden, and
 * DownloadRequest.crateDownloadQueue calls it with its BA and event prefix. Initialize builds both
 * the listener and the queue set, and every other method relies on one of them. Tasks are supplied
 * with downloadSequentially or downloadTogether and launched with start. pause and cancel stop
 * tasks by listener rather than by task id.
 */
package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;

@BA.ShortName("DownloadQueue")
public class DownloadQueue extends AbsObjectWrapper<FileDownloadQueueSet> {
    /**
     * The one listener shared by the queue set and by FileDownloader.pause, so pausing by it
     * reaches the tasks that report to this queue.
     */
    private FileDownloadListener queueTarget;


    @BA.Hide
    void Initialize(final BA ba, final String EventName) {
        // Each callback wraps the task in a new DownloadInfo and raises EventName plus a suffix.
        // Only the suffix is lowercased, so EventName dl gives dl_progress with soFarBytes and
        // totalBytes, and dl_blockcomplete for blockComplete.
        queueTarget = new FileDownloadListener() {
            @Override
            protected void blockComplete(BaseDownloadTask task) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_blockComplete".toLowerCase(),
                        downloadInfo);
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_retry".toLowerCase(),
                        downloadInfo, ex.toString(), retryingTimes);
            }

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
            protected void warn(BaseDownloadTask task) {
                DownloadInfo downloadInfo = new DownloadInfo(task);
                ba.raiseEvent(this, EventName + "_warn".toLowerCase(),
                        downloadInfo);
            }
        };

        // The queue set is bound to the listener here, so Initialize must run before any method
        // below.
        setObject(new FileDownloadQueueSet(queueTarget));
    }

    public void disableCallbackProgressTimes() {
        getObject().disableCallbackProgressTimes();
    }

    public void SetAutoRetryTimes(int number) {
        getObject().setAutoRetryTimes(number);
    }

    public void isForceReDownload(boolean isforce) {
        getObject().setForceReDownload(isforce);
    }


    /**
     * Hands the tasks to the queue set to run one after another once start is called.
     * downloadTogether runs them in parallel instead.
     */
    public void downloadSequentially(ArrayList<BaseDownloadTask> tasks) {
        getObject().downloadSequentially(tasks);
    }

    public void cancel(ArrayList<BaseDownloadTask> tasks) {
        // Pauses every task tied to this queue's listener, not only those in the list, then
        // deletes the .temp file of each listed task. An exception while deleting is logged and
        // the loop goes on.
        FileDownloader.getImpl().pause(queueTarget);
        for (BaseDownloadTask baseDownloadTask : tasks) {
            DownloadModel downloadModel = new DownloadModel(baseDownloadTask);
            try {
                downloadModel.getPathFile().delete();
            } catch (Exception e) {
                BA.Log(e.toString());
            }
        }
    }

    public void downloadTogether(ArrayList<BaseDownloadTask> tasks) {
        getObject().downloadTogether(tasks);
    }

    public void start() {

        getObject().start();
    }

    /**
     * Pauses by listener, so all running tasks of this queue stop together.
     */
    public void pause() {
        FileDownloader.getImpl().pause(queueTarget);
    }

}
