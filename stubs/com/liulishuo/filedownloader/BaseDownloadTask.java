// Stand-in for FileDownloader's BaseDownloadTask, written from its callers in com.seltatec: one
// download of url into path (through path + ".temp"); FileDownloader.create makes the only implementation.
package com.liulishuo.filedownloader;

public interface BaseDownloadTask {
    /** Unique per task for the life of the process. */
    int getId();

    String getUrl();

    String getPath();

    Object getTag();

    /** The int byte counts are capped at Integer.MAX_VALUE; totals are -1 while unknown. */
    int getSmallFileSoFarBytes();

    long getLargeFileSoFarBytes();

    int getSmallFileTotalBytes();

    long getLargeFileTotalBytes();

    int getAutoRetryTimes();

    /** KB/s, refreshed every setMinIntervalUpdateSpeed ms; the average of the last attempt once finished. */
    int getSpeed();

    int getCallbackProgressMinInterval();

    BaseDownloadTask setPath(String path);

    BaseDownloadTask setTag(Object tag);

    BaseDownloadTask addHeader(String name, String value);

    BaseDownloadTask setAutoRetryTimes(int autoRetryTimes);

    /** When false (the default) a file already at path completes at once without a request. */
    BaseDownloadTask setForceReDownload(boolean forceReDownload);

    /** Stored only; the download does not check the network type. */
    BaseDownloadTask setWifiRequired(boolean wifiRequired);

    BaseDownloadTask setMinIntervalUpdateSpeed(int minIntervalUpdateSpeedMs);

    BaseDownloadTask setCallbackProgressMinInterval(int minIntervalMs);

    BaseDownloadTask setListener(FileDownloadListener listener);

    /** Starts the download on a worker thread and returns the id. Throws IllegalStateException if the
     * task already ran and was not reuse()d; on a running task it only calls warn. */
    int start();

    /** Makes a finished or paused task startable again; false (and nothing done) while it runs. */
    boolean reuse();

    /** True from start() until reuse(). */
    boolean isUsing();

    /** True from start() until the task completes, pauses or fails. */
    boolean isRunning();
}
