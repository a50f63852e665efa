// Stand-in for Martin Pearman's WebViewExtras B4A library (the members the app calls): settings and
// cache control for a WebView.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebSettings;
import android.webkit.WebView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class WebViewExtras extends AbsObjectWrapper<WebView> {
    /** Attaches to the WebView (a B4A WebView's getObject()). */
    public void Initialize(WebView webView) {
        if (webView == null)
            throw new IllegalArgumentException("WebView is null (not initialized).");
        setObject(webView);
    }

    /** Clears the WebView's resource cache (the RAM cache; also the disk files when includeDiskFiles). */
    public void ClearCache(boolean includeDiskFiles) {
        getObject().clearCache(includeDiskFiles);
    }

    /** Pinch and built-in zoom controls on or off (the on-screen +/- buttons stay hidden). */
    public void setZoomEnabled(boolean enabled) {
        WebSettings s = getObject().getSettings();
        s.setSupportZoom(enabled);
        s.setBuiltInZoomControls(enabled);
        s.setDisplayZoomControls(false);
    }
}
