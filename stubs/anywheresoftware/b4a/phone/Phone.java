// Stand-in for the B4A Phone library (the members the app calls).
package anywheresoftware.b4a.phone;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** 0 landscape, 1 portrait, any other value unspecified. */
    public void SetScreenOrientation(BA ba, int orientation) {
        Common.currentActivity(ba).setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public Drawable GetResourceDrawable(int resourceId) {
        return BA.applicationContext.getResources().getDrawable(resourceId, null);
    }
}
