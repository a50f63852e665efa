package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * مربوط به درخواست GetRequest
 * این کلاس مارا قادر میکند از درخواست در برنامه استفاده کنیم.
 */
@BA.ShortName("GetRequest")
public class GetRequestRaper extends AbsObjectWrapper<ANRequest.GetRequestBuilder<?>> {
    private BA ba;
    private String EventName;

    /**
     * Wraps the builder passed in. Every event needs ba and EventName, and the no-argument
     * constructor leaves both null.
     */
    public GetRequestRaper(ANRequest.GetRequestBuilder<?> paramRequest, BA ba, String EventName) {
        this.ba = ba;
        this.EventName = EventName;
        setObject(paramRequest);
    }

    public GetRequestRaper() {

    }

    // ######################  توابع عمومی درخواست ######################################

    /**
     * برای کنسل کردن درخواست بکاررود
     *
     * @param forcecncel اگر مقدار صحیح باشد درخواست بصورت اجباری کنسل میشود
     */
    public void Cancel(boolean forcecncel) {
        // The tag is read from a request newly built from this builder, so the cancel reaches
        // every request that carries that tag.
        if (forcecncel)
            AndroidNetworking.forceCancel(getObject().build().getTag());
        else
            AndroidNetworking.cancel(getObject().build().getTag());
    }

    /**
     * اضافه کردن پارامتر دربرنامه
     *
     * @param key   کلید پارامتر
     * @param value مقدار پارامتر
     * @return شی نوع درخواست
     */
    public GetRequestRaper addParametrs(String key, String value) {
        // These go into the query string, not the body.
        getObject().addQueryParameter(key, value);
        return this;
    }

    /**
     * اضافه کردن هدر برای هر درخواست شبکه
     *
     * @param key   کلید هدر
     * @param value مقدار هدر
     * @return شی نوع درخواست
     */
    public GetRequestRaper addHeader(String key, String value) {
        getObject().addHeaders(key, value);
        return this;
    }

    /**
     * وقتی ارور رخ میده از این استفاده میشود
     *
     * @param anError ارور صادره از کتابخانه
     */
    private void reportError(ANError anError) {
        // Each field is copied in its own try, so a missing part such as a null response or a null
        // cause leaves only that field unset. The error event is raised in every case.
        Error error = new Error();
        try {
            error.setErrorBody(anError.getErrorBody());
        } catch (Exception e) {
        }
        try {
            error.setResponseBody(anError.getResponse().toString());
        } catch (Exception e) {
        }
        try {
            error.setErrorMsage(anError.getMessage());
        } catch (Exception e) {
        }
        try {
            error.setErrorLocalizedMsage(anError.getLocalizedMessage());
        } catch (Exception e) {
        }
        try {
            error.setErrorDetails(anError.getErrorDetail());
        } catch (Exception e) {
        }
        try {
            error.setCauseMessage(anError.getCause().getMessage());
        } catch (Exception e) {
        }
        // Only the suffix is lowercased and EventName is used as passed, so the handler is
        // "<EventName>_onerror". It is raised on the main thread, also when the direct fetch fails.
        ba.raiseEventFromDifferentThread(this, null, 0, EventName + "_onError".toLowerCase(), false, new Object[]{error, getObject().build().getTag()});
    }

    /**
     * بعد از مقدار دهی اجرای درخواست شبکه
     */
    public void executRequest() {
        final ANRequest request = getObject().build();
        final String url = request.getUrl();
        // The path is chosen by how the URL ends. A URL ending in "html", "com", "ir", "co" or
        // "app" is fetched directly on a new thread. Anything else, such as a URL ending in
        // ".json", goes through the library.
        if (url != null && isHtml(url))
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getHtml(url);
                }
            }).start();
        else
            request.getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    ba.raiseEvent(this, EventName + "_onSucsess".toLowerCase(), response, getObject().build().getTag());
                }

                @Override
                public void onError(ANError anError) {
                    reportError(anError);
                }
            });
    }

    /**
     * برای جداکردن لینک HTML یا وب از لینک فایل
     *
     * @param url لینک
     * @return اگر وب باشد صحیح و اگر فایل باشد نادرست به کاربر میدهد
     */
    private boolean isHtml(String url) {
        // The match is case-sensitive, so a URL ending in ".HTML" takes the library path.
        return (url.endsWith("html") || url.endsWith("com") || url.endsWith("ir") || url.endsWith("co") || url.endsWith("app"));
    }

    /**
     * گرفتن html وب سایت به صورت کامل
     *
     * @param link لینک ارسالی توسط کاربر
     */
    private void getHtml(String link) {
        // This runs on the thread started in executRequest, so the success and error events are
        // handed to the main thread.
        HttpURLConnection conn = null;
        try {
            URL url = new URL(link);
            // The https cast is chosen by the scheme prefix; otherwise both branches do the same
            // steps.
            if (link.startsWith("https")) {
                conn = (HttpsURLConnection) url.openConnection();
                //Setup connection
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                InputStream response;
                //Get Response from the server
                response = conn.getInputStream();
                String html = convertStreamToString(response);
                ba.raiseEventFromDifferentThread(this, null, 0, EventName + "_onSucsess".toLowerCase(), false, new Object[]{html, getObject().build().getTag()});
                //Cleanup
                conn.disconnect();
            } else {
                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                InputStream response;
                response = conn.getInputStream();
                String html = convertStreamToString(response);
                ba.raiseEventFromDifferentThread(this, null, 0, EventName + "_onSucsess".toLowerCase(), false, new Object[]{html, getObject().build().getTag()});
                //Cleanup
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any failure is reported through the same error event as library failures, with the
            // detail "connectionError". This includes an HTTP error status that surfaces from
            // getInputStream. The connection is released first.
            if (conn != null)
                conn.disconnect();
            ANError anError = new ANError(e.getMessage(), e);
            anError.setErrorDetail("connectionError");
            reportError(anError);
        }
    }

    /**
     * تبدیل کردن اینپوتاستریم(InputStream) به رشته
     *
     * @param is اینپوتاستریم کد html
     * @return رشته کد html
     */
    private String convertStreamToString(InputStream is) throws IOException {
        // Text is decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // Every line, including the last, gets "\n". Line endings therefore come out as "\n",
            // and any non-empty result ends with one.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            // A read failure reaches the error event instead of a partial page.
            throw e;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
