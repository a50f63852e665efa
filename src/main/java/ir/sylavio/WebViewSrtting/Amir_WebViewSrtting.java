/*
 * Wraps one Android WebView and its WebSettings so B4A code can drive them, with almost every
 * method forwarding straight to the view or to its settings. Call initialize first: it stores the
 * view and its settings object, and the view and settings methods read those fields. The
 * non-static inner classes TYPE_MODES and ScrollSize group the settings constants and the scroll
 * operations, and ScrollSize reads the outer webView field each time it is used. For events,
 * setListenerInitialize stores the BA, the target module and a lowercased prefix. Each
 * setOn*Listener then registers an anonymous listener that raises "<prefix>_<event>" only when
 * that sub exists.
 */
package ir.sylavio.WebViewSrtting;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import anywheresoftware.b4a.BA;

import java.io.OutputStream;

/**
 * These B4A annotations supply the library metadata, and ShortName is the type name that B4A code
 * uses for this class.
 */
@BA.Author("SampleDeveloper")
@BA.ShortName("Sample_WebViewManager")
@BA.Version(1.35f)
public class Amir_WebViewSrtting {
    /**
     * Cached from the view in initialize, this is the object every settings getter and setter
     * below reads and writes.
     */
    private WebSettings webSettings;
    /**
     * The single wrapped view, set in initialize and used by the view methods, by ScrollSize and
     * by the listener registrations.
     */
    private WebView webView;

    /**
     * Static, so it works before initialize and touches no instance state.
     */
    public static String About() {
        return "Sample Developer";
    }

    /**
     * Returns this so a call can be chained onto the result. Calling it again rebinds both fields
     * to the new view, but listeners already registered stay on the old view.
     */
    public Amir_WebViewSrtting initialize(WebView Web) {
        webSettings = Web.getSettings();
        webView = Web;
        return this;
    }

    /**
     * addView, addView2 and addView3 map to three ViewGroup.addView overloads: append, insert at
     * an index, or append with a given width and height.
     */
    public void addView(View child) {
        webView.addView(child);
    }

    public void addView3(View child, int width, int height) {
        webView.addView(child, width, height);
    }

    /**
     * Draws the current content into a Picture and serializes it into out. The stream is not
     * closed here, so the caller still owns it.
     */
    public void capturePicture(OutputStream out) {
        webView.capturePicture().writeToStream(out);
    }

    /**
     * Returns the stored credentials for this exact host and realm pair, as username then
     * password, or null when none are stored.
     */
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return webView.getHttpAuthUsernamePassword(host, realm);
    }

    /**
     * Exposes object to page scripts as a global under name. The binding appears in the page only
     * after the next load, so call this before loadUrl.
     */
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    // Evaluates the given script in the page and passes the result to the callback.
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // The value reaches the callback JSON-encoded, so a script result of 1+1 arrives as the
        // string "2".
        webView.evaluateJavascript(script, resultCallback);
    }


    /**
     * The index counts existing children. For example, 0 puts child before all others, and
     * getChildCount() appends it.
     */
    public void addView2(View child, int index) {
        webView.addView(child, index);
    }

    public View getChildAt(int index) {
        return webView.getChildAt(index);
    }

    public int getChildCount() {
        return webView.getChildCount();
    }

    /**
     * Each call builds a new ScrollSize. It keeps no copy of any value and reads the current
     * webView on every call, so it follows a later initialize.
     */
    public ScrollSize getScroll() {
        return new ScrollSize();
    }

    public boolean canZoomIn() {
        return webView.canZoomIn();
    }

    public boolean canZoomOut() {
        return webView.canZoomOut();
    }

    /**
     * Focus, click and press state below pass through unchanged to the View methods of the wrapped
     * view.
     */
    public boolean isFocusable() {
        return webView.isFocusable();
    }

    public void setFocusableInTouchMode(boolean isFocusableInTouchMode) {
        webView.setFocusableInTouchMode(isFocusableInTouchMode);
    }

    public void setFocusable(boolean isFocusable) {
        webView.setFocusable(isFocusable);
    }

    public void setClickable(boolean isClickable) {
        webView.setClickable(isClickable);
    }

    public void setLongClickable(boolean isLongClickable) {
        webView.setLongClickable(isLongClickable);
    }

    public void setPressed(boolean isPressed) {
        webView.setPressed(isPressed);
    }

    public void setSelected(boolean isSelected) {
        webView.setSelected(isSelected);
    }

    public void setDrawingCacheEnabled(boolean isDrawingCacheEnabled) {
        webView.setDrawingCacheEnabled(isDrawingCacheEnabled);
    }

    public boolean isFocused() {
        return webView.isFocused();
    }

    public boolean isFocusableInTouchMode() {
        return webView.isFocusableInTouchMode();
    }

    public boolean isDrawingCacheEnabled() {
        return webView.isDrawingCacheEnabled();
    }

    public boolean isClickable() {
        return webView.isClickable();
    }

    public boolean isLongClickable() {
        return webView.isLongClickable();
    }

    public boolean isSelected() {
        return webView.isSelected();
    }

    public boolean isPressed() {
        return webView.isPressed();
    }

    public void cancelDragAndDrop() {
        webView.cancelDragAndDrop();
    }

    public void cancelLongPress() {
        webView.cancelLongPress();
    }

    /**
     * Check canGoBack before calling GoBack, and canGoForward before GoForward, so the view's
     * history has an entry to move to.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void GoBack() {
        webView.goBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public void GoForward() {
        webView.goForward();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void zoomIn() {
        webView.zoomIn();
    }

    public void zoomOut() {
        webView.zoomOut();
    }

    /**
     * The factor multiplies the current scale: 2.0 doubles it and 0.5 halves it.
     */
    public void zoomBy(float zoomFactor) {
        webView.zoomBy(zoomFactor);
    }

    public View getFocusedChild() {
        return webView.getFocusedChild();
    }

    /**
     * Gives the URL first requested for the current page, while getUrl gives where it ended up
     * after any redirects.
     */
    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    public void stopLoading() {
        webView.stopLoading();
    }


    /**
     * Each get/set pair from here on reads or writes the WebSettings object captured in
     * initialize, so changes apply to that one view.
     */
    public boolean getAllowContentAccess() {
        return webSettings.getAllowContentAccess();
    }

    public void setAllowContentAccess(boolean flag) {
        webSettings.setAllowContentAccess(flag);
    }

    public boolean getAllowFileAccess() {
        return webSettings.getAllowFileAccess();
    }

    public void setAllowFileAccess(boolean flag) {
        webSettings.setAllowFileAccess(flag);
    }

    public boolean getAllowFileAccessFromFileURLs() {
        return webSettings.getAllowFileAccessFromFileURLs();
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        webSettings.setAllowFileAccessFromFileURLs(flag);
    }

    public boolean getBlockNetworkImage() {
        return webSettings.getBlockNetworkImage();
    }

    public void setBlockNetworkImage(boolean flag) {
        webSettings.setBlockNetworkImage(flag);
    }

    public boolean getBlockNetworkLoads() {
        return webSettings.getBlockNetworkLoads();
    }

    public void setBlockNetworkLoads(boolean flag) {
        webSettings.setBlockNetworkLoads(flag);
    }

    public boolean getBuiltInZoomControls() {
        return webSettings.getBuiltInZoomControls();
    }

    /**
     * Pinch zoom comes from this flag, and setDisplayZoomControls only decides whether the
     * on-screen buttons appear while it is enabled.
     */
    public void setBuiltInZoomControls(boolean enabled) {
        webSettings.setBuiltInZoomControls(enabled);
    }

    public boolean getDatabaseEnabled() {
        return webSettings.getDatabaseEnabled();
    }

    public void setDatabaseEnabled(boolean flag) {
        webSettings.setDatabaseEnabled(flag);
    }

    public boolean getDisplayZoomControls() {
        return webSettings.getDisplayZoomControls();
    }

    public void setDisplayZoomControls(boolean enabled) {
        webSettings.setDisplayZoomControls(enabled);
    }

    public boolean getDomStorageEnabled() {
        return webSettings.getDomStorageEnabled();
    }

    public void setDomStorageEnabled(boolean flag) {
        webSettings.setDomStorageEnabled(flag);
    }

    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return webSettings.getJavaScriptCanOpenWindowsAutomatically();
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        webSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public boolean getJavaScriptEnabled() {
        return webSettings.getJavaScriptEnabled();
    }

    /**
     * With this false, scripts passed to evaluateJavascript do not run and objects added through
     * addJavascriptInterface are never called.
     */
    public void setJavaScriptEnabled(boolean flag) {
        webSettings.setJavaScriptEnabled(flag);

    }

    public String getCursiveFontFamily() {
        return webSettings.getCursiveFontFamily();
    }

    public void setCursiveFontFamily(String font) {
        webSettings.setCursiveFontFamily(font);
    }

    public String getDatabasePath() {
        return webSettings.getDatabasePath();
    }

    public void setDatabasePath(String databasePath) {
        webSettings.setDatabasePath(databasePath);
    }


    public int getDefaultFixedFontSize() {
        return webSettings.getDefaultFixedFontSize();
    }

    public void setDefaultFixedFontSize(int size) {
        webSettings.setDefaultFixedFontSize(size);
    }

    public int getDefaultFontSize() {
        return webSettings.getDefaultFontSize();
    }

    public void setDefaultFontSize(int size) {
        webSettings.setDefaultFontSize(size);
    }


    public String getDefaultTextEncodingName() {
        return webSettings.getDefaultTextEncodingName();
    }

    public void setDefaultTextEncodingName(String encoding) {
        webSettings.setDefaultTextEncodingName(encoding);
    }

    /**
     * Takes a bit mask built from the TYPE_MODES MENU_ITEM_* values. For example, MENU_ITEM_SHARE
     * | MENU_ITEM_WEB_SEARCH hides both items, and MENU_ITEM_NONE hides none.
     */
    public int getDisabledActionModeMenuItems() {
        return webSettings.getDisabledActionModeMenuItems();
    }

    public void setDisabledActionModeMenuItems(int menuItems) {
        webSettings.setDisabledActionModeMenuItems(menuItems);
    }

    public String getFantasyFontFamily() {
        return webSettings.getFantasyFontFamily();
    }

    public void setFantasyFontFamily(String font) {
        webSettings.setFantasyFontFamily(font);
    }

    public String getFixedFontFamily() {
        return webSettings.getFixedFontFamily();
    }

    public void setFixedFontFamily(String font) {
        webSettings.setFixedFontFamily(font);
    }

    public boolean getLoadsImagesAutomatically() {
        return webSettings.getLoadsImagesAutomatically();
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        webSettings.setLoadsImagesAutomatically(flag);
    }

    public boolean getLightTouchEnabled() {
        return webSettings.getLightTouchEnabled();
    }

    public void setLightTouchEnabled(boolean enabled) {
        webSettings.setLightTouchEnabled(enabled);
    }

    public boolean getLoadWithOverviewMode() {
        return webSettings.getLoadWithOverviewMode();
    }

    public void setLoadWithOverviewMode(boolean overview) {
        webSettings.setLoadWithOverviewMode(overview);
    }

    public boolean getMediaPlaybackRequiresUserGesture() {
        return webSettings.getMediaPlaybackRequiresUserGesture();
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        webSettings.setMediaPlaybackRequiresUserGesture(require);
    }


    public int getMinimumFontSize() {
        return webSettings.getMinimumFontSize();
    }

    public void setMinimumFontSize(int size) {
        webSettings.setMinimumFontSize(size);
    }

    public int getMinimumLogicalFontSize() {
        return webSettings.getMinimumLogicalFontSize();
    }

    public void setMinimumLogicalFontSize(int size) {
        webSettings.setMinimumLogicalFontSize(size);
    }

    public int getMixedContentMode() {
        return webSettings.getMixedContentMode();
    }

    /**
     * Pass one of the TYPE_MODES MIXED_CONTENT_* values.
     */
    public void setMixedContentMode(int type) {
        webSettings.setMixedContentMode(type);
    }

    public boolean getOffscreenPreRaster() {
        return webSettings.getOffscreenPreRaster();
    }

    public void setOffscreenPreRaster(boolean flag) {
        webSettings.setOffscreenPreRaster(flag);
    }

    public String getSansSerifFontFamily() {
        return webSettings.getSansSerifFontFamily();
    }

    public void setSansSerifFontFamily(String font) {
        webSettings.setSansSerifFontFamily(font);
    }

    public String getStandardFontFamily() {
        return webSettings.getStandardFontFamily();
    }

    public void setStandardFontFamily(String font) {
        webSettings.setStandardFontFamily(font);
    }

    public boolean getSaveFormData() {
        return webSettings.getSaveFormData();
    }

    public void setSaveFormData(boolean save) {
        webSettings.setSaveFormData(save);
    }

    public boolean getSavePassword() {
        return webSettings.getSavePassword();
    }

    public void setSavePassword(boolean save) {
        webSettings.setSavePassword(save);
    }

    public String getSerifFontFamily() {
        return webSettings.getSerifFontFamily();
    }

    public void setSerifFontFamily(String font) {
        webSettings.setSerifFontFamily(font);
    }

    public int getTextZoom() {
        return webSettings.getTextZoom();
    }

    /**
     * The value is a percentage of normal text size: 100 leaves text unchanged and 150 makes it
     * 1.5 times larger.
     */
    public void setTextZoom(int textZoom) {
        webSettings.setTextZoom(textZoom);
    }

    public String getUserAgentString() {
        return webSettings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        webSettings.setUserAgentString(ua);
    }

    // Returns the system's default user agent, not the one set on this WebView.
    public String getUserAgentString(BA ba) {
        // Uses only ba.context, so it does not need initialize to have run.
        return WebSettings.getDefaultUserAgent(ba.context);
    }

    public boolean getUseWideViewPort() {
        return webSettings.getUseWideViewPort();
    }

    public void setUseWideViewPort(boolean use) {
        webSettings.setUseWideViewPort(use);
    }


    public void setGeolocationDatabasePath(String databasePath) {
        webSettings.setGeolocationDatabasePath(databasePath);
    }

    public void setGeolocationEnabled(boolean enabled) {
        webSettings.setGeolocationEnabled(enabled);
    }

    public void setSupportZoom(boolean support) {
        webSettings.setSupportZoom(support);
    }

    public void setSupportMultipleWindows(boolean enabled) {
        webSettings.setSupportMultipleWindows(enabled);
    }

    /**
     * Pass one of the TYPE_MODES LOAD_* values. getCacheMode returns the same constants.
     */
    public void setCacheMode(int mode) {
        webSettings.setCacheMode(mode);
    }

    public int getCacheMode() {
        return webSettings.getCacheMode();
    }

    public void setAppCacheEnabled(boolean flag) {
        webSettings.setAppCacheEnabled(flag);
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
        webSettings.setAppCacheMaxSize(appCacheMaxSize);
    }

    public void setAppCachePath(String appCachePath) {
        webSettings.setAppCachePath(appCachePath);
    }


    /**
     * The constants are exposed as methods on a helper object, so B4A code reaches them through
     * this accessor, which builds a new helper on each call.
     */
    public TYPE_MODES TYPE_MODE() {
        return new TYPE_MODES();
    }

    /**
     * Stateless holder that returns WebSettings constants in three groups: LOAD_* for
     * setCacheMode, MIXED_CONTENT_* for setMixedContentMode and MENU_ITEM_* for
     * setDisabledActionModeMenuItems.
     */
    public class TYPE_MODES {
        public int LOAD_CACHE_ELSE_NETWORK() {
            return WebSettings.LOAD_CACHE_ELSE_NETWORK;
        }

        public int LOAD_CACHE_ONLY() {
            return WebSettings.LOAD_CACHE_ONLY;
        }

        public int LOAD_NO_CACHE() {
            return WebSettings.LOAD_NO_CACHE;
        }

        public int LOAD_NORMAL() {
            return WebSettings.LOAD_NORMAL;
        }

        public int LOAD_DEFAULT() {
            return WebSettings.LOAD_DEFAULT;
        }

        public int MIXED_CONTENT_ALWAYS_ALLOW() {
            return WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
        }

        public int MIXED_CONTENT_COMPATIBILITY_MODE() {
            return WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        }

        public int MIXED_CONTENT_NEVER_ALLOW() {
            return WebSettings.MIXED_CONTENT_NEVER_ALLOW;
        }

        public int MENU_ITEM_NONE() {
            return WebSettings.MENU_ITEM_NONE;
        }

        public int MENU_ITEM_PROCESS_TEXT() {
            return WebSettings.MENU_ITEM_PROCESS_TEXT;
        }

        public int MENU_ITEM_SHARE() {
            return WebSettings.MENU_ITEM_SHARE;
        }

        public int MENU_ITEM_WEB_SEARCH() {
            return WebSettings.MENU_ITEM_WEB_SEARCH;
        }
    }

    /**
     * Inner class, so every method acts on the enclosing wrapper's webView as it is at call time.
     */
    public class ScrollSize {

        public int getScrollX() {
            return webView.getScrollX();
        }

        public int getScrollY() {
            return webView.getScrollY();
        }

        /**
         * Moving the offset directly fires the scroll-change listener if one was registered
         * through setOnScrollChangeListener.
         */
        public void setScrollX(int value) {
            webView.setScrollX(value);
        }

        public void setScrollY(int value) {
            webView.setScrollY(value);
        }

        /**
         * scrollBy adds to the current offset, while scrollTo sets it. For example, from (10, 20),
         * scrollBy(5, -20) ends at (15, 0) and scrollTo(5, -20) ends at (5, -20).
         */
        public void scrollBy(int x, int y) {
            webView.scrollBy(x, y);
        }

        public void scrollTo(int x, int y) {
            webView.scrollTo(x, y);
        }

        /**
         * Returns the scroll indicator flags combined into one bit mask. setScrollIndicators
         * replaces the whole mask.
         */
        public int getScrollIndicators() {
            return webView.getScrollIndicators();
        }

        public void setScrollIndicators(int direction) {
            webView.setScrollIndicators(direction);
        }

        public int getScrollBarFadeDuration() {
            return webView.getScrollBarFadeDuration();
        }

        public void setScrollBarFadeDuration(int duration) {
            webView.setScrollBarFadeDuration(duration);
        }

        public int getScrollBarDefaultDelayBeforeFade() {
            return webView.getScrollBarDefaultDelayBeforeFade();
        }

        public void setScrollBarDefaultDelayBeforeFade(int delay) {
            webView.setScrollBarDefaultDelayBeforeFade(delay);
        }

        public int getScrollBarSize() {
            return webView.getScrollBarSize();
        }

        public void setScrollBarSize(int size) {
            webView.setScrollBarSize(size);
        }

        public int getScrollBarStyle() {
            return webView.getScrollBarStyle();
        }

        public void setScrollBarStyle(int style) {
            webView.setScrollBarStyle(style);
        }

        public int getVerticalScrollbarPosition() {
            return webView.getVerticalScrollbarPosition();
        }

        public void setVerticalScrollbarPosition(int side) {
            webView.setVerticalScrollbarPosition(side);
        }

        public int getVerticalScrollbarWidth() {
            return webView.getVerticalScrollbarWidth();
        }

        public boolean isHorizontalScrollBarEnabled() {
            return webView.isHorizontalScrollBarEnabled();
        }

        public boolean isNestedScrollingEnabled() {
            return webView.isNestedScrollingEnabled();
        }

        public boolean isVerticalScrollBarEnabled() {
            return webView.isVerticalScrollBarEnabled();
        }

        public boolean isScrollbarFadingEnabled() {
            return webView.isScrollbarFadingEnabled();
        }

        /**
         * The sign picks the direction: a negative value checks left (or up for the vertical
         * method) and a positive value checks right (or down).
         */
        public boolean canScrollHorizontally(int direction) {
            return webView.canScrollHorizontally(direction);
        }

        public boolean canScrollVertically(int direction) {
            return webView.canScrollVertically(direction);
        }
    }


    public String getUrl() {
        return webView.getUrl();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * postData is sent unchanged as the POST body, so the caller encodes it, for example as
     * form-urlencoded bytes.
     */
    public void PostUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }


    /**
     * Set by setListenerInitialize and read only when a listener callback runs, so they must be
     * set before any registered event fires.
     */
    String eventPrefix;
    BA ba;
    Object eventModule;

    /**
     * Call this before registering listeners. Each setOn*Listener builds its event names from
     * these fields at event time.
     */
    public void setListenerInitialize(BA ba, Object eventModule, String eventName) {
        this.ba = ba;
        this.eventModule = eventModule;
        // Handler names are built from this lowercased prefix, e.g. eventName "Web1" gives
        // "web1_touch" and "web1_click", as B4A keeps a module's subs. A null eventName throws here.
        this.eventPrefix = eventName.toLowerCase(BA.cul);
    }

    /**
     * Reports the action code and the x and y position of each touch to "<prefix>_touch".
     */
    public void setOnTouchListener() {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // The subExists check means an event with no handler sub in the module is skipped
                // without error.
                if (ba.subExists(eventPrefix + "_touch"))
                    ba.raiseEvent(eventModule, eventPrefix + "_touch", v, motionEvent.getAction(), motionEvent.getX(), motionEvent.getY());
                // Returning false leaves the touch unconsumed, so the WebView still handles it for
                // scrolling and link taps.
                return false;
            }
        });
    }

    /**
     * Passes new and old offsets together. For example, a scroll from the top down 120 pixels
     * gives scrollY 120 and oldScrollY 0.
     */
    public void setOnScrollChangeListener() {
        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (ba.subExists(eventPrefix + "_scrollchange"))
                    ba.raiseEvent(eventModule, eventPrefix + "_scrollchange", v, scrollX, scrollY, oldScrollX, oldScrollY);

            }
        });
    }

    /**
     * Raises the event on both gaining and losing focus, with hasFocus telling which one happened.
     */
    public void setOnFocusChangeListener() {
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (ba.subExists(eventPrefix + "_focuschange"))
                    ba.raiseEvent(eventModule, eventPrefix + "_focuschange", v, hasFocus);
            }
        });
    }

    /**
     * Registering a click listener also makes the view clickable, so it changes what isClickable
     * later returns.
     */
    public void setOnClickListener() {
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ba.subExists(eventPrefix + "_click"))
                    ba.raiseEvent(eventModule, eventPrefix + "_click", v);
            }
        });
    }


    /**
     * The color is an ARGB int: for example, 0xFF000000 is opaque black, and a zero alpha byte
     * makes it fully transparent.
     */
    public void setBackgroundColor(int color) {
        webView.setBackgroundColor(color);
    }

    public void setBackground(Drawable drawable) {
        webView.setBackground(drawable);
    }

    /**
     * Registering also makes the view long-clickable, which changes what isLongClickable later
     * returns.
     */
    public void setOnLongClickListener() {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ba.subExists(eventPrefix + "_longclick"))
                    ba.raiseEvent(eventModule, eventPrefix + "_longclick", v);
                // Returning false leaves the long press unconsumed, so the WebView's own
                // long-press handling still runs after the event is raised.
                return false;

            }
        });
    }

}
