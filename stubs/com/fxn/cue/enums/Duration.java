// Stand-in for the Cue toast library's Duration enum, written from its caller com.SelvoTor.SelvoTor:
// LONG maps to Toast.LENGTH_LONG, SHORT to Toast.LENGTH_SHORT.
package com.fxn.cue.enums;

public enum Duration {
    LONG,
    SHORT
}
