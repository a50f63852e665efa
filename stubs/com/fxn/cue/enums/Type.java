// Stand-in for the Cue toast library's Type enum, written from its caller com.SelvoTor.SelvoTor:
// eight predefined colour styles plus CUSTOM (colours, border and corner radius set on the builder).
package com.fxn.cue.enums;

public enum Type {
    PRIMARY,
    SUCCESS,
    SECONDARY,
    DANGER,
    WARNING,
    INFO,
    LIGHT,
    DARK,
    CUSTOM
}
