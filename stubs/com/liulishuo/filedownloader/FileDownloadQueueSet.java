// Stand-in for FileDownloader's FileDownloadQueueSet, written from its callers in com.seltatec: gives
// a list of tasks one listener and settings, then starts them one after another or all at once.
package com.liulishuo.filedownloader;

import java.util.ArrayList;
import java.util.List;

public class FileDownloadQueueSet {
    private final FileDownloadListener listener;
    private Integer autoRetryTimes;
    private Boolean forceReDownload;
    private boolean progressDisabled, sequential;
    private List<BaseDownloadTask> tasks = new ArrayList<>();

    public FileDownloadQueueSet(FileDownloadListener target) { this.listener = target; }

    public FileDownloadQueueSet setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    public FileDownloadQueueSet setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    /** The queued tasks make no progress callbacks (this stays set on them after the queue). */
    public FileDownloadQueueSet disableCallbackProgressTimes() { this.progressDisabled = true; return this; }

    /** Each task starts when the previous one completes or fails; a pause stops the chain. */
    public FileDownloadQueueSet downloadSequentially(List<BaseDownloadTask> tasks) {
        this.tasks = new ArrayList<>(tasks);
        this.sequential = true;
        return this;
    }

    public FileDownloadQueueSet downloadTogether(List<BaseDownloadTask> tasks) {
        this.tasks = new ArrayList<>(tasks);
        this.sequential = false;
        return this;
    }

    /** Applies the listener and settings to every task, reuses finished ones, and starts them. */
    public void start() {
        final List<BaseDownloadTask> list = new ArrayList<>(tasks);
        for (BaseDownloadTask t : list) {
            t.setListener(listener);
            if (autoRetryTimes != null) t.setAutoRetryTimes(autoRetryTimes);
            if (forceReDownload != null) t.setForceReDownload(forceReDownload);
            if (progressDisabled) ((DownloadTask) t).progressEnabled = false;
        }
        if (sequential) {
            startAt(list, 0);
        } else {
            for (BaseDownloadTask t : list) {
                t.reuse();
                ((DownloadTask) t).start(null);
            }
        }
    }

    private void startAt(final List<BaseDownloadTask> list, final int i) {
        if (i >= list.size()) return;
        BaseDownloadTask t = list.get(i);
        t.reuse();
        ((DownloadTask) t).start(() -> startAt(list, i + 1));
    }
}
