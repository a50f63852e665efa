// Stand-in for the B4A runtime's WebView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView createView(Context context) {
        WebView w = new WebView(context);
        w.getSettings().setJavaScriptEnabled(true);
        return w;
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
