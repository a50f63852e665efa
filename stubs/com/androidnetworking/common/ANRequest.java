// Stand-in for Fast Android Networking's ANRequest and its GET/POST/multipart builders, written from
// its callers in com.seltatec: a built request runs once through OkHttp on a background executor.
package com.androidnetworking.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ANRequest {
    private static final int GET = 0, POST = 1, UPLOAD = 2;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final int kind;
    private final String url;
    private final Object tag;
    private final List<String[]> headers;
    private final List<String[]> params;
    private final List<Object[]> files;
    private final JSONObject json;
    private final Executor executor;
    private final int maxWidth, maxHeight;
    private UploadProgressListener uploadListener;
    private volatile boolean cancelled;
    private Call call;

    private ANRequest(Builder<?> b, int kind) {
        this.kind = kind;
        this.tag = b.tag;
        this.headers = new ArrayList<>(b.headers);
        this.params = new ArrayList<>(b.params);
        this.files = new ArrayList<>(b.files);
        this.json = b.json;
        this.executor = b.executor;
        this.maxWidth = b.maxWidth;
        this.maxHeight = b.maxHeight;
        HttpUrl parsed = b.query.isEmpty() || b.url == null ? null : HttpUrl.parse(b.url);
        if (parsed == null) {
            this.url = b.url; // as given: no query parameters, or not parseable (fails when run)
        } else {
            HttpUrl.Builder ub = parsed.newBuilder();
            for (String[] q : b.query) ub.addQueryParameter(q[0], q[1]);
            this.url = ub.build().toString();
        }
    }

    public Object getTag() { return tag; }

    /** The URL the request goes to, with the query parameters appended. */
    public String getUrl() { return url; }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        this.uploadListener = listener;
        return this;
    }

    public void getAsString(StringRequestListener listener) { start(listener, null); }

    public void getAsBitmap(BitmapRequestListener listener) { start(null, listener); }

    /** Called by NetworkCore.cancel: stops the call; the listener then gets "requestCancelledError". */
    void cancel() {
        Call c;
        synchronized (this) { cancelled = true; c = call; }
        if (c != null) c.cancel();
    }

    private String cacheKey() { return url + "#" + maxWidth + "x" + maxHeight; }

    private void start(final StringRequestListener sl, final BitmapRequestListener bl) {
        if (bl != null) {
            final Bitmap hit = NetworkCore.cachedBitmap(cacheKey());
            if (hit != null) { NetworkCore.post(() -> bl.onResponse(hit)); return; }
        }
        NetworkCore.register(this);
        try {
            (executor != null ? executor : NetworkCore.executor()).execute(() -> run(sl, bl));
        } catch (RuntimeException e) { // e.g. the caller's executor was shut down
            deliver(sl, bl, null, connectionError(e));
        }
    }

    private void run(StringRequestListener sl, BitmapRequestListener bl) {
        Object result = null;
        ANError error = null;
        try {
            Call c = NetworkCore.client().newCall(okRequest());
            synchronized (this) { call = c; if (cancelled) c.cancel(); }
            try (Response response = c.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    error = new ANError(response, body == null ? null : body.string());
                } else if (bl == null) {
                    result = body == null ? "" : body.string();
                } else {
                    Bitmap bitmap = body == null ? null : decode(body.bytes(), maxWidth, maxHeight);
                    if (bitmap == null) {
                        error = new ANError("The response could not be decoded as a bitmap", null);
                        error.setErrorDetail("parseError");
                    } else {
                        NetworkCore.cacheBitmap(cacheKey(), bitmap);
                        result = bitmap;
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            error = connectionError(e);
        }
        deliver(sl, bl, result, error);
    }

    private static ANError connectionError(Exception e) {
        ANError error = new ANError(e.getMessage(), e);
        error.setErrorDetail("connectionError");
        return error;
    }

    /** Exactly one callback per started request, on the main thread; a cancel wins over the result. */
    private void deliver(final StringRequestListener sl, final BitmapRequestListener bl, final Object result, final ANError error) {
        NetworkCore.post(() -> {
            NetworkCore.unregister(this);
            ANError e = error;
            if (cancelled) { e = new ANError("Request cancelled", null); e.setErrorDetail("requestCancelledError"); }
            if (e != null) {
                if (sl != null) sl.onError(e);
                else bl.onError(e);
            } else if (sl != null) {
                sl.onResponse((String) result);
            } else {
                bl.onResponse((Bitmap) result);
            }
        });
    }

    private Request okRequest() {
        Request.Builder rb = new Request.Builder().url(url);
        for (String[] h : headers) rb.addHeader(h[0], h[1]);
        if (kind == POST) {
            if (json != null) {
                rb.post(RequestBody.create(JSON, json.toString()));
            } else {
                FormBody.Builder fb = new FormBody.Builder();
                for (String[] p : params) fb.add(p[0], p[1]);
                rb.post(fb.build());
            }
        } else if (kind == UPLOAD) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : params) mb.addFormDataPart(p[0], p[1]);
            for (Object[] f : files) {
                File file = (File) f[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                mb.addFormDataPart((String) f[0], file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
            RequestBody body = mb.build();
            rb.post(uploadListener == null ? body : new ProgressBody(body, uploadListener));
        }
        return rb.build();
    }

    /** Decodes with a power-of-two inSampleSize, then scales down to fit maxWidth x maxHeight (0 = no limit). */
    private static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        double scale = fit(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        scale = fit(w, h, maxWidth, maxHeight);
        if (scale >= 1) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) Math.round(w * scale)),
                Math.max(1, (int) Math.round(h * scale)), true);
    }

    private static double fit(int w, int h, int maxWidth, int maxHeight) {
        double scale = 1;
        if (maxWidth > 0 && w > 0) scale = Math.min(scale, (double) maxWidth / w);
        if (maxHeight > 0 && h > 0) scale = Math.min(scale, (double) maxHeight / h);
        return scale;
    }

    /** Counts the bytes written to the wire and reports them on the main thread, at most every 50 ms. */
    private final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final UploadProgressListener listener;

        ProgressBody(RequestBody body, UploadProgressListener listener) { this.body = body; this.listener = listener; }

        @Override
        public MediaType contentType() { return body.contentType(); }

        @Override
        public long contentLength() throws IOException { return body.contentLength(); }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written, lastPost;

                @Override
                public void write(Buffer source, long count) throws IOException {
                    super.write(source, count);
                    written += count;
                    long now = System.currentTimeMillis();
                    if (written == total || now - lastPost >= 50) {
                        lastPost = now;
                        final long sent = written;
                        NetworkCore.post(() -> {
                            if (!cancelled) listener.onProgress(sent, total);
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }

    /** State shared by the three public builders; each build() makes a new, independent request. */
    abstract static class Builder<T extends Builder<T>> {
        final String url;
        Object tag;
        Priority priority = Priority.MEDIUM;
        final List<String[]> headers = new ArrayList<>();
        final List<String[]> query = new ArrayList<>();
        final List<String[]> params = new ArrayList<>();
        final List<Object[]> files = new ArrayList<>();
        JSONObject json;
        Executor executor;
        int maxWidth, maxHeight;

        Builder(String url) { this.url = url; }

        @SuppressWarnings("unchecked")
        final T self() { return (T) this; }

        public T setTag(Object tag) { this.tag = tag; return self(); }

        /**
         * The priority stays on the builder and never reaches the request, so it orders nothing,
         * while the library queues requests by priority.
         */
        public T setPriority(Priority priority) { this.priority = priority; return self(); }

        public T addHeaders(String key, String value) { headers.add(new String[]{key, value}); return self(); }

        public abstract ANRequest build();
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder<T>> extends Builder<T> {
        public GetRequestBuilder(String url) { super(url); }

        public T addQueryParameter(String key, String value) { query.add(new String[]{key, value}); return self(); }

        public T setBitmapMaxWidth(int maxWidth) { this.maxWidth = maxWidth; return self(); }

        public T setBitmapMaxHeight(int maxHeight) { this.maxHeight = maxHeight; return self(); }

        @Override
        public ANRequest build() { return new ANRequest(this, GET); }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder<T>> extends Builder<T> {
        public PostRequestBuilder(String url) { super(url); }

        public T addBodyParameter(String key, String value) { params.add(new String[]{key, value}); return self(); }

        /** The JSON object becomes the whole body (application/json); body parameters are then ignored. */
        public T addJSONObjectBody(JSONObject jsonObject) { this.json = jsonObject; return self(); }

        @Override
        public ANRequest build() { return new ANRequest(this, POST); }
    }

    public static class MultiPartBuilder<T extends MultiPartBuilder<T>> extends Builder<T> {
        public MultiPartBuilder(String url) { super(url); }

        public T addMultipartParameter(String key, String value) { params.add(new String[]{key, value}); return self(); }

        public T addMultipartFile(String key, File file) { files.add(new Object[]{key, file}); return self(); }

        /**
         * Here the executor runs the HTTP call and callbacks still arrive on the main thread; in
         * the library, setExecutor picks the executor that receives the response callbacks.
         */
        public T setExecutor(Executor executor) { this.executor = executor; return self(); }

        @Override
        public ANRequest build() { return new ANRequest(this, UPLOAD); }
    }
}
