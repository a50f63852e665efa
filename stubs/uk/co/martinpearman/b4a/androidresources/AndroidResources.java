// Stand-in for Martin Pearman's AndroidResources B4A library (the member the app calls): looks up the
// Android system's own resources by name.
package uk.co.martinpearman.b4a.androidresources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class AndroidResources {
    /** The system drawable android.R.drawable.<name>, or null when the system has none of that name. */
    public Drawable GetAndroidDrawable(String name) {
        if (name == null || name.isEmpty())
            return null;
        Resources system = Resources.getSystem();
        int id = system.getIdentifier(name, "drawable", "android");
        if (id == 0)
            return null;
        try {
            return BA.applicationContext != null ? BA.applicationContext.getDrawable(id) : system.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
