// Stand-in for Fast Android Networking's AndroidNetworking, written from its callers in com.seltatec:
// requests run on OkHttp 3 on a background executor and report back on the Android main thread.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.NetworkCore;

/**
 * Unlike the library, no initialize(context) call comes first here: the client and executor are
 * made on the first request.
 */
public class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static ANRequest.GetRequestBuilder<?> get(String url) { return new ANRequest.GetRequestBuilder<>(url); }

    public static ANRequest.PostRequestBuilder<?> post(String url) { return new ANRequest.PostRequestBuilder<>(url); }

    public static ANRequest.MultiPartBuilder<?> upload(String url) { return new ANRequest.MultiPartBuilder<>(url); }

    /** Cancels the running requests with this tag; each one's listener gets onError "requestCancelledError". */
    public static void cancel(Object tag) { NetworkCore.cancel(tag); }

    /** Same as cancel: the stand-in has no request that cancel would leave running. */
    public static void forceCancel(Object tag) { NetworkCore.cancel(tag); }

    public static void evictAllBitmap() { NetworkCore.evictBitmaps(); }

    public static void shutDown() { NetworkCore.shutDown(); }
}
