// Stand-in for Fast Android Networking's BitmapRequestListener, written from its callers in
// com.seltatec; both methods are called on the Android main thread.
package com.androidnetworking.interfaces;

import android.graphics.Bitmap;

import com.androidnetworking.error.ANError;

public interface BitmapRequestListener {
    void onResponse(Bitmap response);

    void onError(ANError anError);
}
