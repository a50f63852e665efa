// Stand-in for Fast Android Networking's StringRequestListener, written from its callers in
// com.seltatec; both methods are called on the Android main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
