// Plumbing of the Fast Android Networking stand-in (not an API of that library; public only because
// AndroidNetworking is in another package): OkHttp client and cookie jar, executor, cancel by tag,
// bitmap cache and main-thread delivery.
package com.androidnetworking.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class NetworkCore {
    private static final CookieJar COOKIES = new Jar();
    private static final List<ANRequest> LIVE = new ArrayList<>();
    private static final Map<String, Bitmap> BITMAPS = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 32;
        }
    };
    private static OkHttpClient client;
    private static ExecutorService executor;

    private NetworkCore() {
    }

    /** Cancels every started, not yet delivered request whose tag equals tag (null matches nothing). */
    public static void cancel(Object tag) {
        if (tag == null) return;
        List<ANRequest> hits = new ArrayList<>();
        synchronized (LIVE) { for (ANRequest r : LIVE) if (tag.equals(r.getTag())) hits.add(r); }
        for (ANRequest r : hits) r.cancel();
    }

    public static void evictBitmaps() {
        synchronized (BITMAPS) { BITMAPS.clear(); }
    }

    /** Lets running requests finish; the next request makes a new client and executor. */
    public static synchronized void shutDown() {
        if (executor != null) executor.shutdown();
        if (client != null) { client.dispatcher().executorService().shutdown(); client.connectionPool().evictAll(); }
        executor = null;
        client = null;
    }

    static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient.Builder().cookieJar(COOKIES).build();
        return client;
    }

    static synchronized Executor executor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "AndroidNetworking");
                t.setDaemon(true);
                return t;
            });
        }
        return executor;
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static void register(ANRequest r) {
        synchronized (LIVE) { LIVE.add(r); }
    }

    static void unregister(ANRequest r) {
        synchronized (LIVE) { LIVE.remove(r); }
    }

    static Bitmap cachedBitmap(String key) {
        synchronized (BITMAPS) { return BITMAPS.get(key); }
    }

    static void cacheBitmap(String key, Bitmap bitmap) {
        synchronized (BITMAPS) { BITMAPS.put(key, bitmap); }
    }

    /** The application context, found without initialization; null outside a running app. */
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    /**
     * Cookies go to SharedPrefsCookiePersistor whenever an application context exists, to memory
     * otherwise. The context is looked up on every use, so a new Application (as in each Robolectric
     * test) gets its own SharedPreferences.
     */
    private static final class Jar implements CookieJar {
        private final List<Cookie> memory = new ArrayList<>();

        private SharedPrefsCookiePersistor store() {
            Context context = appContext();
            if (context == null) return null;
            SharedPrefsCookiePersistor store = new SharedPrefsCookiePersistor(context);
            if (!memory.isEmpty()) {
                store.saveAll(memory);
                memory.clear();
            }
            return store;
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            SharedPrefsCookiePersistor store = store();
            if (store != null) { store.saveAll(cookies); return; }
            for (Cookie c : cookies) {
                memory.removeIf(old -> old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path()));
                if (c.expiresAt() > System.currentTimeMillis()) memory.add(c);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            long now = System.currentTimeMillis();
            SharedPrefsCookiePersistor store = store();
            for (Cookie c : store != null ? store.loadAll() : memory) {
                if (c.expiresAt() > now && c.matches(url)) matching.add(c);
            }
            return matching;
        }
    }
}
