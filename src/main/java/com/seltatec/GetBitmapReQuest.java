/*
 * Loads an image over HTTP GET and delivers it to B4A as an event. Fastnet.BuildGetBitmapGetQuery
 * supplies the builder, BA and prefix. The size setters adjust that builder and return this for
 * chaining. startgetBitmap builds the request and raises either an OK event with the bitmap or an
 * error event with a ResponseError, each carrying the tag as text.
 */
package com.seltatec;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;

@BA.ShortName("GetBitmapReQuest")
public class GetBitmapReQuest extends AbsObjectWrapper<ANRequest.GetRequestBuilder<?>> {
    private BA ba;
    private String EventName;

    public GetBitmapReQuest(ANRequest.GetRequestBuilder<?> paramRequest, BA ba, String EventName) {
        this.ba = ba;
        this.EventName = EventName;
        this.setObject(paramRequest);
    }

    /**
     * Leaves BA, prefix and builder unset. Instances meant for startgetBitmap come from the
     * three-argument constructor.
     */
    public GetBitmapReQuest() {

    }

    public GetBitmapReQuest setBitmapMaxHeight(int value) {
        this.getObject().setBitmapMaxHeight(value);
        return this;
    }

    public GetBitmapReQuest setBitmapMaxWidth(int value) {
        this.getObject().setBitmapMaxWidth(value);
        return this;
    }

    public void startgetBitmap() {
        this.getObject().build().getAsBitmap(new BitmapRequestListener() {
            @Override
            public void onResponse(Bitmap response) {
                // Raises EventName_ongetbitmapoklistener with the bitmap and the builder's tag
                // converted to a string.
                ba.raiseEvent(this, EventName + "_onGetBitmapOkListener".toLowerCase(),
                        response, getObject().build().getTag().toString());
            }

            @Override
            public void onError(ANError anError) {
                Error error = new Error();
                // Each getter sits in its own try, so one failure leaves only its own field null.
                // For example, with no cause, getCause().getMessage() throws and CauseMessage
                // stays null, while the other five fields are still copied.
                try {
                    error.setErrorBody(anError.getErrorBody());
                } catch (Exception ignored) {
                }
                try {
                    error.setResponseBody(anError.getResponse().toString());
                } catch (Exception ignored) {
                }
                try {
                    error.setErrorMsage(anError.getMessage());
                } catch (Exception ignored) {
                }
                try {
                    error.setErrorLocalizedMsage(anError.getLocalizedMessage());
                } catch (Exception ignored) {
                }
                try {
                    error.setErrorDetails(anError.getErrorDetail());
                } catch (Exception ignored) {
                }
                try {
                    error.setCauseMessage(anError.getCause().getMessage());
                } catch (Exception ignored) {
                }

                ba.raiseEvent(this, EventName + "_onGetBitmapErrorListener".toLowerCase(), error,
                        getObject().build().getTag().toString());
            }
        });


    }
}
