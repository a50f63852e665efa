package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * مربوط به درخواست Upload
 * این کلاس مارا قادر میکند از درخواست در برنامه استفاده کنیم
 */
@BA.ShortName("UploadRequest")
public class UploadRequest extends AbsObjectWrapper<ANRequest.MultiPartBuilder<?>> {
    private BA ba;
    private String EventName;

    /**
     * Progress, success and error events all need ba and EventName, and the no-argument
     * constructor leaves them null.
     */
    public UploadRequest(ANRequest.MultiPartBuilder<?> paramRequest, BA ba, String EventName) {
        this.ba = ba;
        this.EventName = EventName;
        setObject(paramRequest);
    }

    public UploadRequest() {

    }

    // ######################  توابع عمومی درخواست ######################################

    /**
     * قراد دهی پارامتر به درخواست
     *
     * @param key   کلید پارامتر
     * @param value مقدار پارامتر
     * @return شی درخواست
     */
    public UploadRequest addMultipartParameter(String key, String value) {
        getObject().addMultipartParameter(key, value);
        return this;
    }
    /**
     * اضافه کردن هدر برای هر درخواست شبکه
     *
     * @param key   کلید هدر
     * @param value مقدار هدر
     * @return شی نوع درخواست
     */
    public UploadRequest addHeader(String key, String value) {
        getObject().addHeaders(key, value);
        return this;
    }

    /**
     * استفاده شود اگر نیاز به اجرای درخواست در تردی دیگر داشته باشیم
     *
     * @param isRun در صورت مقدار صحیح
     * @return شی درخواست
     */
    public UploadRequest setisRunToAnotherThread(boolean isRun) {
        // false keeps the current executor. Each true call creates a new single-thread executor,
        // whose thread ends once it has been idle for a second.
        if (isRun) {
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
            getObject().setExecutor(executor);
        }
        return this;
    }

    /**
     * افزودن فایل دردرخواست
     *
     * @param name نام پارامتر فایل
     * @param path مکان فایل
     * @return شی درخواست
     */
    public UploadRequest addMultipartFile(String name, String path) {

        // The path is not checked here, so a missing file only shows up once the request runs.
        File file = new File(path);
        getObject().addMultipartFile(name , file);
        return this;
    }

    /**
     * برای کنسل کردن درخواست بکاررود
     *
     * @param tag        تگ درخواست
     * @param forcecncel اگر مقدار صحیح باشد درخواست بصورت اجباری کنسل میشود
     */
    public UploadRequest Cancel(String tag, boolean forcecncel) {
        // Unlike the GET and POST wrappers, the tag is passed in rather than read from this
        // builder, so any request with that tag is cancelled.
        if (forcecncel)
            AndroidNetworking.forceCancel(tag);
        else
            AndroidNetworking.cancel(tag);
        return this;
    }
    /**
     * شروع ارسال به سرور
     */
    public void startUpload(){
        // The progress listener is set on the built request before getAsString starts it.
        getObject().build().setUploadProgressListener(new UploadProgressListener() {
            @Override
            public void onProgress(long bytesUploaded, long totalBytes) {
                // The arguments are bytes sent so far, total bytes, then the tag; for example,
                // 512000 of 1024000 means half the upload is done.
                ba.raiseEvent(this, EventName + "_onUploadProgress".toLowerCase(), bytesUploaded, totalBytes, getObject().build().getTag());
            }
        }).getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                ba.raiseEvent(this, EventName + "_onUploadSucsess".toLowerCase(), response, getObject().build().getTag());
            }

            @Override
            public void onError(ANError anError) {
                reportErorr(anError);
            }
        });
    }

    /**
     * وقتی خطایی رخ میده نتیجه خطا را به کاربر میدهد
     * @param anError خطا
     */
    private void reportErorr(ANError anError) {
        // Each field is read in its own try, so a missing response or cause leaves only that field
        // empty while the event still fires.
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
        // The handler is "<EventName>_onuploaderror"; only the suffix is lowercased.
        ba.raiseEvent(this, EventName +"_" + "onUploadError".toLowerCase(), error, getObject().build().getTag());
    }

}
