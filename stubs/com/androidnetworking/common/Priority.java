// Stand-in for Fast Android Networking's Priority, written from its callers in com.seltatec
// (only MEDIUM is used); the value is stored on the request and has no scheduling effect.
package com.androidnetworking.common;

public enum Priority {
    /**
     * The library also has LOW, HIGH and IMMEDIATE.
     */
    MEDIUM
}
