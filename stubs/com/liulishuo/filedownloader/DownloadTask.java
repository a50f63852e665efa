// The one BaseDownloadTask of the FileDownloader stand-in (written from the com.seltatec callers):
// downloads over OkHttp into path + ".temp", resumes it with a Range request, renames it to path.
package com.liulishuo.filedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class DownloadTask implements BaseDownloadTask {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final int COMPLETED = 0, PAUSED = 1, ERROR = 2;

    private final int id = IDS.incrementAndGet();
    private final String url;
    private final List<String[]> headers = new ArrayList<>();
    private volatile String path;
    private volatile Object tag;
    private volatile int autoRetryTimes;
    private volatile boolean forceReDownload, wifiRequired;
    private volatile int minIntervalUpdateSpeed = 1000, callbackProgressMinInterval = 10;
    volatile FileDownloadListener listener;
    /** Cleared by FileDownloadQueueSet.disableCallbackProgressTimes. */
    volatile boolean progressEnabled = true;

    private volatile long soFar, total = -1;
    private volatile int speed;
    private volatile boolean using, running, pauseRequested;
    private volatile Call call;
    private Runnable onEnd;

    DownloadTask(String url) {
        this.url = url;
    }

    @Override public int getId() { return id; }
    @Override public String getUrl() { return url; }
    @Override public String getPath() { return path; }
    @Override public Object getTag() { return tag; }
    @Override public int getSmallFileSoFarBytes() { return small(soFar); }
    @Override public long getLargeFileSoFarBytes() { return soFar; }
    @Override public int getSmallFileTotalBytes() { return small(total); }
    @Override public long getLargeFileTotalBytes() { return total; }
    @Override public int getAutoRetryTimes() { return autoRetryTimes; }
    @Override public int getSpeed() { return speed; }
    @Override public int getCallbackProgressMinInterval() { return callbackProgressMinInterval; }
    @Override public boolean isUsing() { return using; }
    @Override public boolean isRunning() { return running; }

    @Override public BaseDownloadTask setPath(String path) { this.path = path; return this; }
    @Override public BaseDownloadTask setTag(Object tag) { this.tag = tag; return this; }
    @Override public BaseDownloadTask setAutoRetryTimes(int times) { this.autoRetryTimes = times; return this; }
    @Override public BaseDownloadTask setForceReDownload(boolean force) { this.forceReDownload = force; return this; }
    /**
     * wifiRequired is stored and never read again in this stub, whereas FileDownloader fails such
     * a task with a network-policy error when the device is not on Wi-Fi.
     */
    @Override public BaseDownloadTask setWifiRequired(boolean required) { this.wifiRequired = required; return this; }
    @Override public BaseDownloadTask setMinIntervalUpdateSpeed(int ms) { this.minIntervalUpdateSpeed = ms; return this; }
    @Override public BaseDownloadTask setCallbackProgressMinInterval(int ms) { this.callbackProgressMinInterval = ms; return this; }
    @Override public BaseDownloadTask setListener(FileDownloadListener listener) { this.listener = listener; return this; }

    @Override
    public synchronized BaseDownloadTask addHeader(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    @Override
    public synchronized boolean reuse() {
        if (running) return false;
        using = false;
        return true;
    }

    @Override
    public int start() {
        return start(null);
    }

    /** onEnd (used by FileDownloadQueueSet) runs on the main thread after completed or error, not after paused. */
    synchronized int start(Runnable onEnd) {
        if (running) {
            callback(l -> l.warn(this));
            if (onEnd != null) FileDownloader.post(onEnd);
            return id;
        }
        if (using) throw new IllegalStateException("Task " + id + " has already been started; call reuse() first");
        using = true;
        running = true;
        pauseRequested = false;
        speed = 0;
        this.onEnd = onEnd;
        final int sf = small(soFar), t = small(total);
        callback(l -> l.pending(this, sf, t));
        FileDownloader.getImpl().launch(this);
        return id;
    }

    /** Stops the transfer; the worker then reports paused and keeps the temp file. */
    void pause() {
        pauseRequested = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    /** Worker-thread body: an existing file, then attempts until success, pause or autoRetryTimes retries. */
    void run() {
        if (path == null) {
            end(ERROR, new IllegalStateException("No path set for " + url));
            return;
        }
        File target = new File(path), temp = new File(path + ".temp");
        if (!forceReDownload && target.exists()) {
            soFar = total = target.length();
            end(COMPLETED, null);
            return;
        }
        if (forceReDownload) temp.delete();
        for (int retries = 0; ; ) {
            try {
                if (pauseRequested) throw new IOException("Paused");
                download(target, temp);
                end(COMPLETED, null);
                return;
            } catch (IOException | RuntimeException e) {
                if (pauseRequested) {
                    end(PAUSED, null);
                    return;
                }
                if (retries >= autoRetryTimes) {
                    end(ERROR, e);
                    return;
                }
                final int attempt = ++retries;
                final int bytes = small(soFar);
                callback(l -> l.retry(this, e, attempt, bytes));
            }
        }
    }

    @SuppressWarnings("try") // the 416 branch closes the response before downloading again
    private void download(File target, File temp) throws IOException {
        long offset = temp.exists() ? temp.length() : 0;
        Request.Builder rb = new Request.Builder().url(url);
        synchronized (this) {
            for (String[] h : headers) rb.addHeader(h[0], h[1]);
        }
        if (offset > 0) rb.header("Range", "bytes=" + offset + "-");
        Call c = FileDownloader.getImpl().client().newCall(rb.build());
        call = c;
        if (pauseRequested) c.cancel();
        try (Response response = c.execute()) {
            if (response.code() == 416 && offset > 0) { // the kept temp file does not fit the server's file
                temp.delete();
                response.close();
                download(target, temp);
                return;
            }
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + url);
            final boolean resumed = offset > 0 && response.code() == 206;
            if (!resumed) offset = 0;
            ResponseBody body = response.body();
            long length = body == null ? -1 : body.contentLength();
            total = length < 0 ? -1 : offset + length;
            soFar = offset;
            final String etag = response.header("ETag");
            final int connectedSoFar = small(soFar), connectedTotal = small(total);
            callback(l -> l.connected(this, etag, resumed, connectedSoFar, connectedTotal));
            File parent = temp.getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            long started = System.currentTimeMillis(), lastProgress = 0, lastSpeedTime = started, lastSpeedBytes = offset;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, resumed)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    long now = System.currentTimeMillis();
                    if (now - lastSpeedTime >= Math.max(1, minIntervalUpdateSpeed)) {
                        speed = kbPerSecond(soFar - lastSpeedBytes, now - lastSpeedTime);
                        lastSpeedTime = now;
                        lastSpeedBytes = soFar;
                    }
                    if (now - lastProgress >= callbackProgressMinInterval) {
                        lastProgress = now;
                        progress();
                    }
                    if (pauseRequested) throw new IOException("Paused");
                }
            }
            if (total >= 0 && soFar != total) throw new IOException("Got " + soFar + " of " + total + " bytes from " + url);
            total = soFar;
            speed = kbPerSecond(soFar - offset, System.currentTimeMillis() - started);
            progress();
            if (target.exists() && !target.delete() || !temp.renameTo(target)) throw new IOException("Cannot rename " + temp + " to " + target);
        }
    }

    private void progress() {
        if (!progressEnabled) return;
        final int sf = small(soFar), t = small(total);
        callback(l -> l.progress(this, sf, t));
    }

    private void end(final int how, final Throwable error) {
        final Runnable next;
        synchronized (this) {
            running = false;
            call = null;
            next = onEnd;
            onEnd = null;
        }
        FileDownloader.getImpl().finished(this);
        final FileDownloadListener l = listener;
        final int sf = small(soFar), t = small(total);
        FileDownloader.post(() -> {
            if (l != null) {
                if (how == COMPLETED) {
                    // blockComplete is posted to the main thread together with completed in this
                    // stub, whereas FileDownloader calls it on a background thread before it
                    // delivers completed.
                    l.blockComplete(this);
                    l.completed(this);
                } else if (how == PAUSED) {
                    l.paused(this, sf, t);
                } else {
                    l.error(this, error);
                }
            }
            if (next != null && how != PAUSED) next.run();
        });
    }

    private void callback(Consumer<FileDownloadListener> c) {
        final FileDownloadListener l = listener;
        if (l != null) FileDownloader.post(() -> c.accept(l));
    }

    private static int kbPerSecond(long bytes, long ms) {
        return (int) (bytes * 1000 / (Math.max(1, ms) * 1024));
    }

    private static int small(long v) {
        return (int) Math.min(v, Integer.MAX_VALUE);
    }
}
