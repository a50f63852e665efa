// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor, written from its callers: keeps
// okhttp3 cookies in the context's SharedPreferences, one entry per domain+path+name.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor {
    private static final String PREFS = "CookiePersistence";
    private final SharedPreferences prefs;

    /** A null context stores nothing and loads an empty list. */
    public SharedPrefsCookiePersistor(Context context) {
        // The library's constructor calls getSharedPreferences on the context and fails on null,
        // while here a null context gives a persistor that keeps nothing.
        this.prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored cookies; expired ones are dropped from the list and from storage. */
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        if (prefs == null) return cookies;
        List<String> dropped = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            Cookie c = e.getValue() instanceof String ? decode((String) e.getValue()) : null;
            if (c == null || c.expiresAt() <= now) dropped.add(e.getKey());
            else cookies.add(c);
        }
        if (!dropped.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : dropped) editor.remove(key);
            editor.apply();
        }
        return cookies;
    }

    /** Adds or replaces each cookie; an already expired cookie removes the stored one (server-side delete). */
    public void saveAll(Collection<Cookie> cookies) {
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie c : cookies) {
            String key = c.domain() + c.path() + "|" + c.name();
            if (c.expiresAt() <= now) editor.remove(key);
            else editor.putString(key, encode(c));
        }
        editor.apply();
    }

    /**
     * The library stores each cookie Java-serialized as a hex string, and this pipe format cannot
     * read such entries, so loadAll deletes them as undecodable.
     */
    private static String encode(Cookie c) {
        return esc(c.name()) + "|" + esc(c.value()) + "|" + c.expiresAt() + "|" + esc(c.domain()) + "|" + esc(c.path())
                + "|" + c.secure() + "|" + c.httpOnly() + "|" + c.hostOnly() + "|" + c.persistent();
    }

    private static Cookie decode(String s) {
        try {
            String[] f = s.split("\\|", -1);
            Cookie.Builder b = new Cookie.Builder().name(unesc(f[0])).value(unesc(f[1])).path(unesc(f[4]));
            if (Boolean.parseBoolean(f[8])) b.expiresAt(Long.parseLong(f[2]));
            if (Boolean.parseBoolean(f[7])) b.hostOnlyDomain(unesc(f[3]));
            else b.domain(unesc(f[3]));
            if (Boolean.parseBoolean(f[5])) b.secure();
            if (Boolean.parseBoolean(f[6])) b.httpOnly();
            return b.build();
        } catch (RuntimeException e) {
            return null; // not written by this class
        }
    }

    private static String esc(String s) {
        return s.replace("%", "%25").replace("|", "%7C");
    }

    private static String unesc(String s) {
        return s.replace("%7C", "|").replace("%25", "%");
    }
}
