// Stand-in for FileDownloader's FileDownloadListener, written from its callers in com.seltatec. Every
// callback, blockComplete included, runs on the Android main thread, in the order
// pending -> connected -> progress... -> blockComplete -> completed (or retry..., paused, error).
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {
    /** The task was started and waits for its worker; byte counts are those known so far. */
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** The server answered; isContinue is true when it resumes the kept ".temp" file (HTTP 206). */
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    /** totalBytes is -1 when the server sends no length. */
    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** Called right before completed, once the file has its final name. */
    protected void blockComplete(BaseDownloadTask task) {
    }

    /** A failed attempt is retried; retryingTimes counts from 1. */
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    /** start() was called on a task that is already downloading; the call did nothing else. */
    protected abstract void warn(BaseDownloadTask task);
}
