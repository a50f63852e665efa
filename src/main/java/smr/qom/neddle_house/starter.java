/*
 * An Android Service whose B4A subs each return an empty string and do nothing else. It holds only
 * the static processBA, which AppHost.freshProcess clears to null for every simulated process.
 */
package smr.qom.neddle_house;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/** The starter service: the runtime starts it once per process, before the first activity. */
public class starter extends Service {
    public static BA processBA;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so nothing can bind to it.
        return null;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _service_create() throws Exception {
        return "";
    }

    public static String _service_start(IntentWrapper _startingintent) throws Exception {
        return "";
    }
}
