/*
 * Entry point that B4A code initializes once with its BA and event prefix, then uses to build
 * request objects. Each Build method starts an Android Networking builder for the URL with the
 * given tag and medium priority. It passes that builder, along with BA and EventName, to a wrapper
 * that raises events under that prefix. The class also reads stored cookies, clears the bitmap
 * cache and shuts the networking library down.
 */
package com.seltatec;

import anywheresoftware.b4a.BA;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

@BA.ShortName("SeltaTec")
@BA.Author("Sample-Developer")
@BA.Version(6.6f)
public class Fastnet {
    private BA ba;
    private String EventName;


    /**
     * Must run before any build method, since each one passes these fields on to the request it
     * creates.
     */
    public void initialize(BA ba, String EventName) {
        this.ba = ba;
        this.EventName = EventName;
    }

    public DownloadRequest buildDownloadQuery() {
        return new DownloadRequest(ba, EventName);
    }

    public GetBitmapReQuest BuildGetBitmapGetQuery(String url, Object tag) {
        return new GetBitmapReQuest(AndroidNetworking.get(url).setTag(tag).setPriority(Priority.MEDIUM), ba, EventName);
    }

    public GetRequestRaper BuildGetQuery(String url, Object tag) {
        return new GetRequestRaper(AndroidNetworking.get(url).setTag(tag).setPriority(Priority.MEDIUM), ba, EventName);
    }

    public PostRequestRaper BuildPostQuery(String url, Object tag) {
        return new PostRequestRaper(AndroidNetworking.post(url).setTag(tag).setPriority(Priority.MEDIUM), ba, EventName);
    }

    public UploadRequest BuildUploadQuery(String url, Object tag) {
        return new UploadRequest(AndroidNetworking.upload(url).setTag(tag).setPriority(Priority.MEDIUM), ba, EventName);
    }

    public List<Cookie> getAllCookies() {
        // Reads the cookies persisted in shared preferences and copies each field into a new
        // Cookie object, one per stored cookie. An empty store gives an empty list.
        SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(BA.applicationContext);
        List<okhttp3.Cookie> cookies = cookiePersistor.loadAll();
        List<Cookie> cookes = new ArrayList<>();
        for (okhttp3.Cookie cookie : cookies) {
            Cookie cooke = new Cookie();
            cooke.setDomain(cookie.domain());
            cooke.setExpiresAt(cookie.expiresAt());
            cooke.setValue(cookie.value());
            cooke.setName(cookie.name());
            cooke.setPersistent(cookie.persistent());
            cooke.setPath(cookie.path());
            cookes.add(cooke);
        }
        return cookes;
    }

    public void ClearCache() {
        AndroidNetworking.evictAllBitmap();
    }

    public void shutDown() {
        AndroidNetworking.shutDown();
    }


}
