// Stand-in for the B4A runtime's Intent object.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public final String ACTION_VIEW = Intent.ACTION_VIEW;

    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    /**
     * The intent's action and whole data address, as scheme and decoded scheme-specific part, as the
     * Android versions the app was written for gave it (today's toString hides the address's path).
     */
    @Override
    public String toString() {
        Intent i = getObject();
        return i == null ? "null" : "Intent { act=" + i.getAction() + (i.getData() == null ? "" : " dat=" + i.getScheme() + ":" + i.getData().getSchemeSpecificPart()) + " }";
    }
}
