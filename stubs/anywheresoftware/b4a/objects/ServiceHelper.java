// Stand-in for the B4A runtime's service helper: runs the starter service's subs before the first activity.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    static IntentWrapper ConvertToIntent(android.content.Intent intent) {
        IntentWrapper i = new IntentWrapper();
        i.setObject(intent);
        return i;
    }

    public static class StarterHelper {
        public static boolean starterStarted;

        /**
         * Starts the starter service once per process and then runs the activity's layout wait.
         * Returns true when the starter already runs, so the caller posts the wait itself.
         */
        public static boolean startFromActivity(Activity activity, BA activityProcessBA, Runnable waitForLayout, boolean b) {
            if (starterStarted)
                return true;
            starterStarted = true;
            try {
                Class<?> starter = Class.forName(activity.getPackageName() + ".starter");
                BA ba = new BA(activity.getApplicationContext(), null, null, activity.getPackageName(), starter.getName());
                ba.loadHtSubs(starter);
                starter.getField("processBA").set(null, ba);
                Class.forName(activity.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
                ba.raiseEvent2(null, true, "service_create", false);
                ba.raiseEvent2(null, true, "service_start", false, ConvertToIntent(activity.getIntent()));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            BA.handler.postDelayed(waitForLayout, 5);
            return false;
        }
    }
}
