// Stand-in for Fast Android Networking's ANImageView, written from its callers in com.seltatec: an
// ImageView that loads its bitmap with AndroidNetworking (sharing the bitmap cache) and reports back.
package com.androidnetworking.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;

public class ANImageView extends ImageView {
    private int defaultImageResId;
    private int errorImageResId;
    private boolean showingUrl;
    private int generation;

    public interface OnImageLoad {
        void onLoad(boolean success);
    }

    /**
     * Only this constructor exists, so the view cannot be inflated from a layout, unlike the
     * library's ANImageView, which also takes an AttributeSet.
     */
    public ANImageView(Context context) { super(context); }

    /** Shown until a URL's bitmap arrives (and after a failure when no error image is set). */
    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
        if (!showingUrl && defaultImageResId != 0) setImageResource(defaultImageResId);
    }

    public void setErrorImageResId(int errorImageResId) { this.errorImageResId = errorImageResId; }

    /**
     * Loads url; on the main thread shows the bitmap and calls onLoad(true), or shows the error image
     * and calls onLoad(false). A newer setImageUrl call cancels this one, whose callback is then not made.
     */
    public void setImageUrl(String url, final OnImageLoad callback) {
        final int current = ++generation;
        AndroidNetworking.cancel(this);
        showingUrl = false;
        if (defaultImageResId != 0) setImageResource(defaultImageResId);
        if (url == null || url.isEmpty()) {
            showError(callback);
            return;
        }
        AndroidNetworking.get(url).setTag(this).build().getAsBitmap(new BitmapRequestListener() {
            @Override
            public void onResponse(Bitmap response) {
                if (current != generation) return;
                showingUrl = true;
                setImageBitmap(response);
                if (callback != null) callback.onLoad(true);
            }

            @Override
            public void onError(ANError anError) {
                if (current == generation) showError(callback);
            }
        });
    }

    private void showError(OnImageLoad callback) {
        if (errorImageResId != 0) setImageResource(errorImageResId);
        if (callback != null) callback.onLoad(false);
    }
}
