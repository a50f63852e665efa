package com.seltatec;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

/**
 * مربوط به درخواست PostRequest
 * این کلاس مارا قادر میکند از درخواست در برنامه استفاده کنیم.
 */
@BA.ShortName("PostRequest")
public class PostRequestRaper extends AbsObjectWrapper<ANRequest.PostRequestBuilder<?>> {
    private BA ba;
    private String EventName;

    /**
     * Same contract as the GET wrapper: every event needs ba and EventName, and the no-argument
     * constructor leaves them null.
     */
    public PostRequestRaper(ANRequest.PostRequestBuilder<?> paramRequest, BA ba, String EventName) {
        this.ba = ba;
        this.EventName = EventName;
        setObject(paramRequest);
    }

    public PostRequestRaper() {
    }

    // ######################  توابع عمومی درخواست ######################################


    /**
     * برای کنسل کردن درخواست بکاررود
     *
     * @param forcecncel اگر مقدار صحیح باشد درخواست بصورت اجباری کنسل میشود
     */
    public void Cancel(boolean forcecncel) {
        // Cancels by the tag of a request newly built from this builder, so every request sharing
        // that tag is affected.
        if (forcecncel)
            AndroidNetworking.forceCancel(getObject().build().getTag());
        else
            AndroidNetworking.cancel(getObject().build().getTag());
    }
    /**
     * اضافه کردن پارامتر دربرنامه
     * @param key کلید پارامتر
     * @param value مقدار پارامتر
     * @return شی نوع درخواست
     */
    public PostRequestRaper addParametrs(String key, String value) {
        // These are sent as body parameters, unlike the GET wrapper, which puts them in the query
        // string.
        getObject().addBodyParameter(key, value);
        return this;
    }

    /**
     * اضافه کردن پارامتر با فرمت JSON
     *
     * @param jsonObject آبجکت ارسالی
     * @return شی نوع درخواست
     */
    public PostRequestRaper addJSONParametrs(JSONObject jsonObject) {
        // This sets the request body to the given JSON object.
        getObject().addJSONObjectBody(jsonObject);
        return this;
    }
    /**
     * اضافه کردن هدر برای هر درخواست شبکه
     *
     * @param key   کلید هدر
     * @param value مقدار هدر
     * @return شی نوع درخواست
     */
    public PostRequestRaper addHeader(String key, String value) {
        getObject().addHeaders(key, value);
        return this;
    }

    /**
     * بعد از مقدار دهی اجرای درخواست شبکه
     */
    public void executRequest() {
        getObject().build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // The suffix is lowercased but EventName is not, so the handler name keeps
                // EventName's case: "<EventName>_onsucsess".
                ba.raiseEvent(this, EventName + "_onSucsess".toLowerCase(), response, getObject().build().getTag());
            }

            @Override
            public void onError(ANError anError) {
                reportError(anError);
            }
        });
    }


    /**
     * وقتی ارور رخ میده از این استفاده میشود
     *
     * @param anError ارور صادره از کتابخانه
     */
    private void reportError(ANError anError) {
        // Each field is read in its own try, so a null response or a null cause leaves only that
        // field empty. The error event is always raised.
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
        ba.raiseEvent(this, EventName + "_onError".toLowerCase(), error, getObject().build().getTag());
    }
}
