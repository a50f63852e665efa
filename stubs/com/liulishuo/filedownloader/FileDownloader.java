// Stand-in for FileDownloader's FileDownloader, written from its callers in com.seltatec: creates
// tasks, runs them over OkHttp on daemon worker threads and pauses running ones.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class FileDownloader {
    private static final FileDownloader IMPL = new FileDownloader();
    private final List<DownloadTask> running = new ArrayList<>();
    private OkHttpClient client;
    private ExecutorService executor;

    private FileDownloader() {
    }

    public static FileDownloader getImpl() { return IMPL; }

    public BaseDownloadTask create(String url) { return new DownloadTask(url); }

    /** Pauses the running task with this id; its temp file is kept for a later resume. */
    public void pause(int id) {
        for (DownloadTask t : runningTasks()) if (t.getId() == id) t.pause();
    }

    public void pauseAll() {
        for (DownloadTask t : runningTasks()) t.pause();
    }

    /** Pauses every running task whose listener is this one. */
    public void pause(FileDownloadListener listener) {
        for (DownloadTask t : runningTasks()) if (t.listener == listener) t.pause();
    }

    synchronized void launch(DownloadTask task) {
        running.add(task);
        if (executor == null) {
            // Each launched task gets its own pooled thread and nothing caps how many run at once,
            // unlike FileDownloader, whose download service runs at most three at once by default.
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "FileDownloader");
                t.setDaemon(true);
                return t;
            });
        }
        executor.execute(task::run);
    }

    synchronized void finished(DownloadTask task) { running.remove(task); }

    synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    private synchronized List<DownloadTask> runningTasks() { return new ArrayList<>(running); }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
