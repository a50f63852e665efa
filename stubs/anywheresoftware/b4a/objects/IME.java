// Stand-in for the B4A runtime's IME object: raises <event>_handleaction when the keyboard's action key is pressed.
package anywheresoftware.b4a.objects;

import android.view.KeyEvent;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class IME {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Returning True from the sub keeps the keyboard; otherwise the system's action (next field, done) runs. */
    public void AddHandleActionEvent(final TextView view, final BA ba) {
        view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Object r = ba.raiseEvent(v, eventName + "_handleaction");
                return Boolean.TRUE.equals(r);
            }
        });
    }
}
