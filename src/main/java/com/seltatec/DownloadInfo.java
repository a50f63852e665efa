/*
 * Exposes read-only details of a running or finished download task to B4A code. Each getter
 * forwards to the wrapped task. DownloadQueue and DownloadRequest build one per listener callback
 * and pass it with every event they raise.
 */
package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.liulishuo.filedownloader.BaseDownloadTask;

@BA.ShortName("DownloadInfo")
public class DownloadInfo extends AbsObjectWrapper<BaseDownloadTask> {
    public DownloadInfo(BaseDownloadTask baseDownloadTask) {
        this.setObject(baseDownloadTask);
    }

    public int getId() {
        return this.getObject().getId();
    }

    public String getPath() {
        return this.getObject().getPath();
    }

    /**
     * Int form of the bytes received so far. For counts above Integer.MAX_VALUE (2,147,483,647),
     * read getLargeFileSoFarBytes, which returns a long.
     */
    public int getSmallFileSoFarBytes() {
        return this.getObject().getSmallFileSoFarBytes();
    }

    public long getLargeFileSoFarBytes() {
        return this.getObject().getLargeFileSoFarBytes();
    }

    public int getSmallFileTotalBytes() {
        return this.getObject().getSmallFileTotalBytes();
    }

    public long getLargeFileTotalBytes() {
        return this.getObject().getLargeFileTotalBytes();
    }

    public long getAutoRetryTimes() {
        return this.getObject().getAutoRetryTimes();
    }

    public long getSpeed() {
        return this.getObject().getSpeed();
    }

    public String getUrl() {
        return this.getObject().getUrl();
    }

    /**
     * Returns the object attached with DownloadModel.withTag, so event handlers can match an event
     * to its request.
     */
    public Object getTag() {
        return this.getObject().getTag();
    }

    public int getCallbackProgressMinInterval() {
        return this.getObject().getCallbackProgressMinInterval();
    }
}
