/*
 * Lets the user enter a value in _user_txt and send it with _login_btn. activity_create loads the
 * forgot layout and decorates _user_txt. The click sub converts and trims the text and passes it
 * to smr_api._forget_password unless it is empty; the reply then appears in a dialog, or a fixed
 * error dialog is shown. Around this, the activity waits for the first layout pass before building
 * its BA context and raising the create event, forwards Android callbacks to the shared processBA
 * as hooks and events, and uses the static mostCurrent, previousOne and afterFirstLayout fields to
 * keep one active instance.
 */
package smr.qom.neddle_house;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class forgot extends Activity implements B4AActivity {
        /**
         * The instance every callback and static sub works on; onCreate and onResume set it,
         * onPause clears it unless dontPause is set, and comparing it with this keeps stale
         * instances from acting.
         */
        public static forgot mostCurrent;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weakly holds an instance that paused without finishing, so the next onCreate can finish it;
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises activity_pause but leaves the process marked active and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * One per process, created by the first onCreate only; it loads the subs and raises every
     * event for all instances.
     */
    public static BA processBA;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
        /**
         * True only until this process has raised activity_create once; it is passed to that event
         * as the first-time flag.
         */
        static boolean isFirst = true;
    private static boolean processGlobalsRun = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Builds processBA and sets the device scale on the first creation in the process;
        // otherwise reuses it and finishes an instance left in previousOne.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "smr.qom.neddle_house", "smr.qom.neddle_house.forgot");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (forgot).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature only works before content is set, which is why it runs ahead of
        // setContentView.
        if (!includeTitle) {
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Cleared so the BA of a previous activity is not reached while the new one is still
        // unbuilt.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // WaitForLayout checks this static flag; resetting it lets afterFirstLayout run once for
        // this creation.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity receives wl, and wl is also posted here after 5 ms only when that call
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Shared across instances; set once the current creation has passed its first layout.
     */
    static boolean afterFirstLayout;

    /**
     * Reposts itself every 5 ms until the layout is measured, so views can be sized against the
     * real screen.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            // An unmeasured layout reports width 0; a tick reading 0 tries again 5 ms later, and
            // one reading, say, 720 continues.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured pixel size is written into the layout params, fixing the base layout at
            // that size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // Does nothing if another instance became current while the layout was pending.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "smr.qom.neddle_house", "smr.qom.neddle_house.forgot");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views created by this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "smr.qom.neddle_house.forgot", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Must run before activity_create: _globals creates _user_txt, and _activity_create calls
        // setHint on it, which would fail on null.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (forgot) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Resume is raised here only for the instance still current after activity_create; later
        // resumes go through ResumeMessage.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (forgot) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later invalidateOptionsMenu is called through reflection so menu items
        // added during create show up; exceptions are printed only.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are gathered lazily and turned into menu entries in onCreateOptionsMenu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button by reflection only if an
            // activity_actionbarhomeclick sub exists; failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true has built the menu itself.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no items, returning false makes Android show no menu.
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Raises the item's event name lower-cased with BA.cul plus _click; an event name
            // Share gives share_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here; other items have their own click listeners from
        // onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus change is forwarded only when a sub for it exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return forgot.class;
    }

    /**
     * Null means not yet checked; after the first key event each holds whether its sub exists, so
     * the lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18 the back key is consumed at once and handled on a later handler turn,
            // where runDirectly may finish the activity; other keys are decided synchronously.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // null or true from the sub consumes the key; false on KEYCODE_BACK calls finish, and
            // false on any other key returns false so Android's default runs.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Follows the keypress rule: null or true consumes the key, false passes it to
            // Android.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent delivered to this instance.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips pause when afterFirstLayout never ran or when this instance is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (forgot) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (forgot) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // With dontPause set, only the pause event is raised; the process stays active and
        // mostCurrent remains.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later onCreate does not try to finish this destroyed instance.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null and afterFirstLayout raises resume itself;
        // later resumes queue a ResumeMessage.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Raises resume later on the handler, only if its instance is still current; held weakly so
     * the queued message does not keep the activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (forgot) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hook is given the two codes but not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Raises one event per permission with its name and a granted flag; a single permission
        // denied gives one event carrying false.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Invokes the static initializeProcessGlobals of the class main in the app's package
            // by reflection; any exception is rethrown as a RuntimeException, aborting
            // afterFirstLayout.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Common __c = null;
    public ImageViewWrapper _logo_img = null;
    public LabelWrapper _forget_detail_lbl = null;
    public EditTextWrapper _user_txt = null;
    public ButtonWrapper _login_btn = null;
    public smr_codem _smr_codem = null;
    public smr_api _smr_api = null;

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _globals() throws Exception {
        // Fresh wrappers on each creation; activity_create uses _user_txt right after LoadLayout.
        mostCurrent._logo_img = new ImageViewWrapper();
        mostCurrent._forget_detail_lbl = new LabelWrapper();
        mostCurrent._user_txt = new EditTextWrapper();
        mostCurrent._login_btn = new ButtonWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Loads the forgot layout file; the hint and icon are then applied to _user_txt.
        mostCurrent._activity.LoadLayout("forgot", mostCurrent.activityBA);
        mostCurrent._user_txt.setHint("\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644");
        mostCurrent._smr_codem._edittext_icon(mostCurrent.activityBA, mostCurrent._user_txt, "ic_menu_call");
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _login_btn_click() throws Exception {
        // The text is trimmed and then passed through _fa_number_2en before the empty check; input
        // of only spaces trims to an empty string and shows the message instead of sending a
        // request.
        String _user = mostCurrent._smr_codem._fa_number_2en(mostCurrent.activityBA, mostCurrent._user_txt.getText().trim());
        if (_user.equals("")) {
            Common.Msgbox(BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u0626\u06cc\u062f."),
                    BA.ObjectToCharSequence("\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0631\u0645\u0632 \u0639\u0628\u0648\u0631"), mostCurrent.activityBA);
            return "";
        }
        // Sends the converted value; the reply arrives through the two subs below.
        mostCurrent._smr_api._forget_password(mostCurrent.activityBA, _user);
        return "";
    }

    public static String _pnforgetpass_onsucsess(String _result, Object _tag) throws Exception {
        // Shows the server's result string as the message, under the same fixed title as the
        // empty-input dialog.
        Common.Msgbox(BA.ObjectToCharSequence(_result), BA.ObjectToCharSequence("\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0631\u0645\u0632 \u0639\u0628\u0648\u0631"), mostCurrent.activityBA);
        return "";
    }

    public static String _pnforgetpass_onerror(com.seltatec.Error _error, Object _tag) throws Exception {
        // A fixed message and title; the error details are not shown.
        Common.Msgbox(BA.ObjectToCharSequence("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f"), BA.ObjectToCharSequence("\u062e\u0637\u0627"), mostCurrent.activityBA);
        return "";
    }
}
