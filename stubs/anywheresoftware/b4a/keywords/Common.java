// Stand-in for the B4A runtime's keywords (Common), written from the generated callers: message boxes,
// toasts, activities, sleeping subs, sizes, files, colours and the other keywords the app calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = null;
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;
    public static final anywheresoftware.b4a.keywords.Regex Regex = new anywheresoftware.b4a.keywords.Regex();
    public static final anywheresoftware.b4a.keywords.DateTime DateTime = new anywheresoftware.b4a.keywords.DateTime();
    public static final File File = new File();
    public static final Application Application = new Application();

    /** A custom view that a layout file can hold. */
    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
    }

    public static class File {
        public String getDirAssets() {
            return "AssetsDir";
        }

        public String Combine(String dir, String fileName) {
            return dir + "/" + fileName;
        }

        public InputStream OpenInput(String dir, String fileName) throws IOException {
            if (dir.equals(getDirAssets()))
                return BA.applicationContext.getAssets().open(fileName);
            return new java.io.FileInputStream(new java.io.File(dir, fileName));
        }
    }

    public static class Application {
        public String getPackageName() {
            return BA.packageName;
        }

        public int getVersionCode() throws PackageManager.NameNotFoundException {
            return BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode;
        }
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Floor(double value) {
        return Math.floor(value);
    }

    /**
     * The format argument is ignored in this stub. B4A's smart string formatter applies it, for
     * example a number format.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
    }

    public static void LogImpl(String line, String message, int color) {
        Log.i("B4A", message);
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    private static int size(BA ba, boolean x) {
        if (ba.vg != null && (x ? ba.vg.getWidth() : ba.vg.getHeight()) > 0)
            return x ? ba.vg.getWidth() : ba.vg.getHeight();
        android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return x ? dm.widthPixels : dm.heightPixels;
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba, true));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * size(ba, false));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = File.OpenInput(dir, fileName)) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            if (bmp == null)
                throw new IOException("Not an image: " + fileName);
            b.setObject(bmp);
        }
        return b;
    }

    /** The activity that shows a module's dialogs: the BA's own, else the current one. */
    public static Activity currentActivity(BA ba) {
        if (ba.activity != null)
            return ba.activity;
        WeakReference<BA> a = ba.sharedProcessBA.activityBA;
        return a == null || a.get() == null ? null : a.get().activity;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * This returns as soon as the box is shown, unlike B4A's Msgbox, which is modal and waits
     * until the box is closed.
     */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        AlertDialog d = new AlertDialog.Builder(currentActivity(ba)).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).create();
        d.show();
        Msgbox.open.add(d);
    }

    /**
     * Shows a modal message box and returns the button pressed (DialogResponse). While it waits it
     * runs the messages already due on the main thread; when none is left unanswered it counts as
     * cancelled.
     */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        final int[] result = {0};
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(currentActivity(ba)).setTitle(title).setMessage(message)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        result[0] = DialogResponse.CANCEL;
                    }
                });
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        AlertDialog d = b.create();
        d.show();
        Msgbox.open.add(d);
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            // Only messages that are already due get dispatched. A box that needs a later user
            // click therefore ends as CANCEL, while B4A's Msgbox2 blocks until the user answers.
            while (result[0] == 0 && !queue.isIdle()) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    break;
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (result[0] == 0) {
            d.dismiss();
            return DialogResponse.CANCEL;
        }
        return result[0];
    }

    public static void StartActivity(BA ba, Object activity) {
        Activity current = currentActivity(ba);
        Context c = current != null ? current : BA.applicationContext;
        Intent i;
        // A String module name, which B4A's StartActivity accepts, reaches the Intent cast below
        // in this stub and fails there.
        if (activity instanceof Class)
            i = new Intent(c, (Class<?>) activity);
        else if (activity instanceof AbsObjectWrapper)
            i = (Intent) ((AbsObjectWrapper<?>) activity).getObject();
        else
            i = (Intent) activity;
        if (current == null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    /** Finishes every activity of the app; the process (the JVM hosting it) keeps running. */
    public static void ExitApplication() {
        // B4A's ExitApplication ends the process. Here only the tracked activities close, and
        // static fields such as BA.applicationContext keep their values.
        for (WeakReference<Activity> a : BA.activities)
            if (a.get() != null && !a.get().isFinishing())
                a.get().finish();
        BA.activities.clear();
    }

    /** Resumes the sub on the main thread after the given milliseconds. */
    public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    sub.resume(ba, null);
                } catch (Exception e) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
            }
        }, Math.max(0, milliseconds));
    }
}
