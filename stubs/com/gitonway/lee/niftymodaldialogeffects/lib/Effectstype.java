// Stand-in for NiftyDialogEffects' Effectstype enum, written from its caller wrap.pack.Wrap_dial:
// the show animations TNiftyDialogBuilder can run (exactly the constants Wrap_dial names).
package com.gitonway.lee.niftymodaldialogeffects.lib;

public enum Effectstype {
    Fadein,
    Slideright,
    Slideleft,
    Slidetop,
    SlideBottom,
    Newspager,
    Fall,
    Sidefill,
    Fliph,
    Flipv,
    RotateBottom,
    RotateLeft,
    Slit,
    Shake
}
