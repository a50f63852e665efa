// Stand-in for AmberHome's B4A MaterialDialogs wrapper (MaterialDialog), written from the generated
// callers (desktop, reserve): a shown dialog, passed to <event>_ButtonPressed with the action pressed.
package de.amberhome.materialdialogs;

import android.app.Dialog;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MaterialDialogWrapper extends AbsObjectWrapper<Dialog> {
    /** The action strings passed to ButtonPressed. */
    public final String ACTION_POSITIVE = "POSITIVE";
    /**
     * The library also has a neutral action. This stub has no constant for it.
     */
    public final String ACTION_NEGATIVE = "NEGATIVE";
}
