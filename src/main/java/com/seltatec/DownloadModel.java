/*
 * Builds a download task for B4A through chained calls. Initialize creates the task for a URL, and
 * each with* method changes one setting on that same task and returns this, so calls can be strung
 * together. The model is then handed to DownloadRequest.starDownloadtTask. The package-private
 * constructor instead wraps an existing task, which DownloadQueue.cancel uses to find a task's
 * temporary file.
 */
package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

@BA.ShortName("DownloadModel")
public class DownloadModel extends AbsObjectWrapper<BaseDownloadTask> {

    DownloadModel(BaseDownloadTask baseDownloadTask) {
        this.setObject(baseDownloadTask);
    }


    /**
     * Leaves no task wrapped, so Initialize must be called before any other method.
     */
    public DownloadModel() {

    }

    public DownloadModel Initialize(String url) {
        this.setObject(FileDownloader.getImpl().create(url));
        return this;
    }

    public DownloadModel withHeader(String key, String value) {
        this.getObject().addHeader(key, value);
        return this;
    }

    public DownloadModel withAutoRetryTimes(int autoRetryTime) {
        this.getObject().setAutoRetryTimes(autoRetryTime);
        return this;
    }

    public DownloadModel withForceReDownload(boolean forceredownload) {
        this.getObject().setForceReDownload(forceredownload);
        return this;
    }

    /**
     * Resets the task so it can be started again. starDownloadtTask calls this itself when isUsing
     * is true.
     */
    public DownloadModel reuse() {
        getObject().reuse();
        return this;
    }

    public boolean isUsing() {
        return this.getObject().isUsing();
    }

    public boolean isRunning() {
        return this.getObject().isRunning();
    }

    @BA.Hide
    public File getPathFile() {
        return new File(this.getObject().getPath() + ".temp");
    }

    public int getId() {
        return this.getObject().getId();
    }


    public DownloadModel withPath(String path) {
        this.getObject().setPath(path);
        return this;
    }

    public DownloadModel withTag(Object tag) {
        this.getObject().setTag(tag);
        return this;
    }

    public DownloadModel withWifiRequired(boolean wifirequierd) {
        this.getObject().setWifiRequired(wifirequierd);
        return this;
    }

    public DownloadModel withMinIntervalUpdateSpeed(int interval) {
        this.getObject().setMinIntervalUpdateSpeed(interval);
        return this;
    }

    public DownloadModel withCallbackProgressMinInterval(int interval) {
        this.getObject().setCallbackProgressMinInterval(interval);
        return this;
    }

}
