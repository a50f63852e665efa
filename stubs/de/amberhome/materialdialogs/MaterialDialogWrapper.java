// Stand-in for AmberHome's B4A MaterialDialogs wrapper (MaterialDialog), written from the generated
// callers (desktop, reserve): a shown dialog, passed to <event>_ButtonPressed with the action pressed.
package de.amberhome.materialdialogs;

import android.app.Dialog;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MaterialDialogWrapper extends AbsObjectWrapper<Dialog> {
    /** The action strings passed to ButtonPressed. */
    public final String ACTION_POSITIVE = "POSITIVE";
    public final String ACTION_NEGATIVE = "NEGATIVE";
    public final String ACTION_NEUTRAL = "NEUTRAL";

    private View positive, negative, neutral;

    void setButtons(View positive, View negative, View neutral) {
        this.positive = positive;
        this.negative = negative;
        this.neutral = neutral;
    }

    /** The button of an action (ACTION_POSITIVE, ...), or null when the dialog has none. */
    public View GetActionButton(String action) {
        if (ACTION_POSITIVE.equals(action))
            return positive;
        if (ACTION_NEGATIVE.equals(action))
            return negative;
        if (ACTION_NEUTRAL.equals(action))
            return neutral;
        return null;
    }

    public boolean IsShowing() {
        return getObject() != null && getObject().isShowing();
    }

    public void Show() {
        if (getObject() != null && !getObject().isShowing())
            getObject().show();
    }

    /** Closes the dialog; does nothing when it is not showing. */
    public void Dismiss() {
        if (IsShowing())
            getObject().dismiss();
    }
}
