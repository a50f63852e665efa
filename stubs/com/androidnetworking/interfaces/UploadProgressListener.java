// Stand-in for Fast Android Networking's UploadProgressListener, written from its callers in
// com.seltatec; called on the Android main thread while a multipart body is written.
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
