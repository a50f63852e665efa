/*
 * Plain holder for one cookie's name, value, domain, path, expiry and persistence flag, reached
 * only through its getters and setters; nothing here checks the values or keeps ExpiresAt and
 * Persistent consistent with each other.
 */
package com.seltatec;

import anywheresoftware.b4a.BA;

/**
 * Copy of one stored cookie, made by Fastnet.getAllCookies from an okhttp3.Cookie; ExpiresAt is in
 * milliseconds since the epoch, and a cookie that is not Persistent was sent without an expiry.
 */
@BA.ShortName("Cookie")
public class Cookie {

    private String Name;
    private String Value;
    private String Domain;
    private String Path;
    /**
     * Defaults to 0 until setExpiresAt is called, and no setter ties it to Persistent.
     */
    private long ExpiresAt;
    private boolean Persistent;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public long getExpiresAt() {
        return ExpiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        ExpiresAt = expiresAt;
    }

    public boolean isPersistent() {
        return Persistent;
    }

    public void setPersistent(boolean persistent) {
        Persistent = persistent;
    }
}
