// Stand-in for the B4A runtime's message box state, written from the generated activities.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    public static final ArrayList<Dialog> open = new ArrayList<>();

    /** Closes the message boxes still open, as B4A does when an activity pauses. */
    public static void dismiss(boolean includeUserDialogs) {
        for (Dialog d : new ArrayList<>(open))
            if (d.isShowing())
                d.dismiss();
        open.clear();
    }
}
