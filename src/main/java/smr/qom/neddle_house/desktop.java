/*
 * Runs the desktop screen: each Android lifecycle, menu, key and permission callback is forwarded
 * to the process-wide processBA, which raises named events that land in the static
 * underscore-prefixed subs further down. Creation is split in two. onCreate sets up the layout and
 * polls through WaitForLayout until it has a size, then afterFirstLayout builds the activity BA,
 * runs the process globals and then _globals, and raises activity_create followed by
 * activity_resume. The static mostCurrent is the instance every sub works through, so the subs
 * expect the activity to be current when their events fire. Activity_Create loads the layout,
 * fills the slider and map, requests the update check and, on first run, starts a chain of help
 * targets advanced by _help_target_click. The static counters _exitpending and _help_step,
 * together with the _time_exit timer, carry state between events.
 */
package smr.qom.neddle_house;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

import com.SelvoTor.SelvoTor;

import de.amberhome.materialdialogs.MaterialDialogBuilderWrapper;
import de.amberhome.materialdialogs.MaterialDialogWrapper;
import de.donmanfred.SweetAlertDialogWrapper;

import mellalix.Mellalix_TargetView;

import ir.colordialog.telvirix.Yekta;
import ir.mellalix.image.slider.Mellalix_ImageSlider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.webkit.WebViewExtras;

public class desktop extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume. onPause clears it unless dontPause is true. The static subs
     * reach every view and module through this field, and WaitForLayout and ResumeMessage stop
     * early when it is null or points to a different instance.
     */
    public static desktop mostCurrent;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Recorded in onPause only when the activity is not finishing, and cleared in onDestroy. When
     * a new instance is created while processBA already exists, onCreate finishes the instance
     * this field still points to, so at most one stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Built once per process by the first onCreate. Later instances reuse it, so the subs loaded
     * into it and the process globals outlive any single activity.
     */
    public static BA processBA;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Stays true until the first activity_create has been raised, and is passed to that event as
     * _firsttime. Because it is static, a recreated activity receives false.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in a process builds processBA, loads the subs of this class into
        // it and sets the device scale for BALayout from the display density. On every later
        // creation, the else branch finishes the instance held in previousOne instead.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "smr.qom.neddle_house", "smr.qom.neddle_house.desktop");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (desktop).");
                p.finish();
            }
        }
        // The activity stays marked paused until afterFirstLayout has raised activity_create and
        // activity_resume, or until ResumeMessage runs.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android only accepts requestFeature before content is added to the window, so this has
        // to come before setContentView.
        if (!includeTitle) {
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Clears the stored activity BA so nothing reaches the old one while the new instance
        // waits for its layout. afterFirstLayout installs the replacement.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Resets the shared flag so the WaitForLayout posted for this instance is allowed to run.
        // Otherwise a flag left true by an earlier instance would make it return at once.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait is posted with a 5 ms delay only when startFromActivity returns true. When it
        // returns false, this method does not post wl itself.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Shared by all instances. onCreate sets it to false, and WaitForLayout sets it to true once
     * the layout has been measured.
     */
    static boolean afterFirstLayout;

    /**
     * Repeats itself every 5 ms until the layout reports a non-zero width, then runs
     * afterFirstLayout exactly once. It stops posting when the flag is already set or when
     * mostCurrent is null, so a pause during the wait ends the polling.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout params to the first measured height and width, so the activity
            // builds its views against fixed dimensions.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * The order matters. The activity BA is created and published through a weak reference,
     * ViewWrapper ids restart at 0, and the activity wrapper is made. Process globals run before
     * _globals so that Activity_Create finds both sets initialized. The second mostCurrent check
     * covers activity_create having left this instance no longer current, for example when onPause
     * ran and cleared it; in that case no resume is raised.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "smr.qom.neddle_house", "smr.qom.neddle_house.desktop");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "smr.qom.neddle_house.desktop", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // initializeProcessGlobals goes through the main class, and _globals then replaces every
        // view wrapper with a new object. Both must finish before activity_create uses those
        // fields.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (desktop) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (desktop) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is invalidated by reflection on API 11 and above, so onCreateOptionsMenu
        // rebuilds it from any items added during activity_create. A reflection failure is only
        // printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the list lazily and appends in call order. Duplicates are kept, so the same item
     * added twice shows up twice in the menu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection, and only when an
            // activity_actionbarhomeclick sub exists. If the call fails, the stack trace is
            // printed and menu building continues.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely. With no items added, false is
        // returned and Android shows no menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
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
            // The event name is lowercased with BA.cul, and the listener raises it with "_click"
            // appended and the item title as the sender. For example, an item with event name
            // "Settings" raises "settings_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home or up button raises activity_actionbarhomeclick and consumes the selection.
        // Every other item falls through to Activity, because the added items handle their own
        // clicks through B4AMenuItemsClickListener.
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
        // The focus event is raised only when a matching sub is registered, so this class, which
        // has none, ignores focus changes.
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
        return desktop.class;
    }

    /**
     * null means the sub lookup has not been done yet. The first key down or key up stores the
     * result, so each lookup happens at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * A hook gets the first chance at the key. After that, when activity_keypress exists (this
     * class defines it), Back on API 18 and above is consumed immediately and handled by a posted
     * HandleKeyDelayed on a later loop turn. Other keys are handled inline and fall through to
     * super only when the sub returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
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

        /**
         * A null or true result from activity_keypress means the key was handled. A false result
         * for Back finishes the activity. For any other key, false is returned so onKeyDown passes
         * it on to super. For example, Back with _exitpending at 0 makes the sub return true, so
         * the activity stays open.
         */
        public boolean runDirectly(int keyCode) {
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
        // Same pattern as onKeyDown without the Back special case: the hook first, then
        // activity_keyup when it exists, where a null or true result consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later reads of the activity's intent return this new intent rather than
        // the one that originally started the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Returns early when the activity is paused before afterFirstLayout has built _activity,
        // and when a newer instance has already become current. In both cases no pause event is
        // raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (desktop) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (desktop) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as UserClosed. It is raised before the activity is
        // marked paused, so the sub still sees this instance as mostCurrent.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an activity that is not finishing is remembered. The next onCreate in the same
        // process finishes it, so at most one instance of this screen stays alive.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // When activityBA exists, the resume event is posted through ResumeMessage rather than
        // raised inline, so it runs after onResume has returned.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Keeps only a weak reference to the activity. When run, it does nothing unless that activity
     * is still mostCurrent, so a pause or a newer instance between post and run cancels the
     * resume.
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
            BA.LogInfo("** Activity (desktop) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hook receives only the request and result codes, not the returned Intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the "globals" event, which lands in _globals and recreates the per-activity wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // One event is raised per permission, so both arrays are indexed together.
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Looks up the class named "<package>.main" and calls its static initializeProcessGlobals by
     * reflection. Any failure, including a missing class or method, is rethrown as a
     * RuntimeException and aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Common __c = null;
    /**
     * Created in _process_globals and initialized in Activity_Create with a 1500 ms interval and
     * the event prefix "Time_Exit", so its ticks arrive in _time_exit_tick.
     */
    public static Timer _time_exit = null;
    public LabelWrapper _address_lbl = null;
    public ButtonWrapper _report_btn = null;
    public ButtonWrapper _reseve_btn = null;
    public LabelWrapper _welcome_lbl = null;
    public WebViewWrapper _map_web = null;
    public SweetAlertDialogWrapper _sweetdialog = null;
    public Mellalix_ImageSlider _his = null;
    public WebViewExtras _webview_extra = null;
    public ButtonWrapper _backcash_btn = null;
    public CSBuilder _csbuilder = null;
    public Yekta _promptdialog = null;
    public Mellalix_TargetView _help_target = null;
    /**
     * Counts the help targets shown. _globals sets it to 0, first-run Activity_Create sets it to
     * 1, and each target click adds 1.
     */
    public static int _help_step = 0;
    /**
     * Holds 1 between a first Back press and the next timer tick, and 0 otherwise.
     */
    public static int _exitpending = 0;
    public MaterialDialogBuilderWrapper _material_dialog = null;
    public SelvoTor _selvotor_toast = null;
    public IntentWrapper _intent_1 = null;
    public static String _paymentresult = "";
    public ButtonWrapper _support_btn = null;
    public ImageViewWrapper _gps_icon = null;
    public main _main = null;
    public starter _starter = null;
    public login _login = null;
    public register _register = null;
    public forgot _forgot = null;
    public report _report = null;
    public bill _bill = null;
    public reserve _reserve = null;
    public smr_codem _smr_codem = null;
    public smr_api _smr_api = null;

    /**
     * The resumable sub is started with a null parent, so its body reaches the activity only
     * through mostCurrent.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    // Activity_Create runs as a resumable sub because it sleeps before showing the first help target.
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        desktop parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(desktop parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        /**
         * A state machine. State 0 does the setup and moves to 1. State 1 goes to 3 when
         * "FirstRunDeskTop" reads as "1", otherwise to 4. State 3 stores "0", sets _help_step to 1
         * and sleeps 500 ms with the state left at 5. On resume, state 5 shows the first help
         * target, then 4 sets -1 and the loop returns. A second start therefore skips the help.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        mostCurrent._smr_api._check_update(mostCurrent.activityBA);
                        _time_exit.Initialize(processBA, "Time_Exit", (long) (1500));
                        // Loading the layout comes before the slider, the map, the welcome text
                        // and _set_themes, because all of them work on the view fields.
                        mostCurrent._activity.LoadLayout("DeskTop_Layout", mostCurrent.activityBA);
                        _make_image_slider();
                        _make_map();
                        // The welcome text joins the saved "SEX", "FName" and "LName" preferences,
                        // with a space only between the last two, and appends a fixed suffix.
                        mostCurrent._welcome_lbl.setText(BA.ObjectToCharSequence(mostCurrent._main._preferences.GetString("SEX", BA.ObjectToString(Common.Null))
                                + mostCurrent._main._preferences.GetString("FName", BA.ObjectToString(Common.Null)) + " "
                                + mostCurrent._main._preferences.GetString("LName", BA.ObjectToString(Common.Null))
                                + " \u062e\u0648\u0634 \u0622\u0645\u062f\u06cc\u062f."));
                        _set_themes();
                        mostCurrent._main._preferences.Initialize("");
                        break;
                    case 1:
                        state = 4;
                        // The key defaults to "1" when it was never saved, so a fresh install
                        // takes the first-run path. Once state 3 has stored "0", later starts go
                        // straight to state 4.
                        if (mostCurrent._main._preferences.GetString("FirstRunDeskTop", "1").equals(BA.NumberToString(1))) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        mostCurrent._main._preferences.SaveString("FirstRunDeskTop", "0");
                        _help_step = (int) (1);
                        // Sleep registers this sub for resumption and the method returns, so the
                        // state must be set to 5 before returning for the resume to land on the
                        // help target.
                        Common.Sleep(mostCurrent.activityBA, this, (int) (500));
                        state = 5;
                        return;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 4;
                        _showhelptarget((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (mostCurrent._reseve_btn.getObject())),
                                "\u0631\u0632\u0631\u0648 \u0646\u0648\u0628\u062a",
                                "\u062c\u0647\u062a \u062b\u0628\u062a \u0631\u0632\u0631\u0648 \u0646\u0648\u0628\u062a \u0627\u0632 \u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u0627\u0642\u062f\u0627\u0645 \u0641\u0631\u0645\u0627\u0626\u06cc\u062f.",
                                (int) (40));
                        break;
                }
            }
        }
    }

    // Back has to be pressed twice while the exit timer runs to leave the app.
    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Trace: the first Back sets _exitpending to 1, starts the 1500 ms timer, shows the custom
        // toast and returns true, so the activity stays. A second Back before the tick calls
        // ExitApplication. After the tick, _exitpending is 0 again and the cycle restarts.
        boolean _handled = false;
        _handled = Common.False;
        // switchObjectToInt returns 0 when the key code equals KEYCODE_BACK and -1 otherwise.
        // Every other key matches no case and leaves _handled false.
        switch (BA.switchObjectToInt(_keycode, Common.KeyCodes.KEYCODE_BACK)) {
            case 0: {
                if (_exitpending == 1) {
                    Common.ExitApplication();
                } else if (_exitpending == 0) {
                    _exitpending = (int) (1);
                    _time_exit.setEnabled(Common.True);
                    // _smr_fontsize returns the size as a string. It is parsed as a double and
                    // truncated to an int before being passed as the toast text size.
                    mostCurrent._selvotor_toast.showCustom(mostCurrent.activityBA,
                            "\u0644\u0637\u0641\u0627\u064b \u062c\u0647\u062a \u062e\u0631\u0648\u062c \u06a9\u0644\u06cc\u062f \u0628\u0627\u0632\u06af\u0634\u062a \u0631\u0627 \u0645\u062c\u062f\u062f\u0627\u064b \u0641\u0634\u0627\u0631 \u062f\u0647\u06cc\u062f",
                            Common.Gravity.CENTER, -7344, -12371704, -2264576, Common.DipToCurrent(2), Common.DipToCurrent(10),
                            (int) Double.parseDouble(mostCurrent._smr_codem._smr_fontsize(mostCurrent.activityBA, 15)),
                            Common.DipToCurrent(10), "", (int) (500));
                    _handled = Common.True;
                }
                break;
            }
        }
        return _handled;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        // The payment dialog appears only while _show_result_pay is 1. _show_payment_result resets
        // it to 0, so each result is shown on one resume only.
        if (mostCurrent._smr_codem._show_result_pay == 1) {
            _show_payment_result();
        }
        return "";
    }

    /**
     * Any response other than "1" is shown as the content of a non-cancelable dialog with the
     * event prefix "Check_ActiveUser". Its button handler, _check_activeuser_buttonpressed, closes
     * the application, so the user cannot continue past it. A response of "1" shows nothing.
     */
    public static String _api_check_active_user_onsucsess(String _response, String _senddata) throws Exception {
        if (Common.Not(_response.equals(BA.NumberToString(1)))) {
            mostCurrent._material_dialog.Initialize(mostCurrent.activityBA, "Check_ActiveUser");
            mostCurrent._material_dialog.Title(BA.ObjectToCharSequence("\u0647\u0634\u062f\u0627\u0631"));
            mostCurrent._material_dialog.TitleColor(Common.Colors.Red);
            mostCurrent._material_dialog.Content(BA.ObjectToCharSequence(_response));
            mostCurrent._material_dialog.ContentGravity(mostCurrent._material_dialog.GRAVITY_CENTER);
            mostCurrent._material_dialog.ButtonRippleColor(Common.Colors.Red);
            mostCurrent._material_dialog.ButtonsGravity(mostCurrent._material_dialog.GRAVITY_CENTER);
            mostCurrent._material_dialog.PositiveText(BA.ObjectToCharSequence("\u062a\u0627\u06cc\u06cc\u062f"));
            mostCurrent._material_dialog.Cancelable(Common.False);
            mostCurrent._material_dialog.Show();
        }
        return "";
    }

    /**
     * Builds three separate styled texts, because each CSBuilder Initialize starts a new text and
     * PopAll closes its open spans. The title and button text are set at size 16 and the centred
     * body at size 18, and the dialog is shown as type 4.
     */
    public static String _backcash_btn_click() throws Exception {
        mostCurrent._promptdialog.Initialize(mostCurrent.activityBA, "promptdialog");
        mostCurrent._promptdialog.setAnimationEnable(Common.True);
        mostCurrent._csbuilder.Initialize().Size((float) (16)).Color(Common.Colors.Red)
                .Append(BA.ObjectToCharSequence("\u0646\u062d\u0648\u0647 \u0628\u0631\u06af\u0634\u062a \u0648\u062c\u0647")).PopAll();
        mostCurrent._promptdialog.setTitleText(BA.ObjectToCharSequence(mostCurrent._csbuilder.getObject()));
        mostCurrent._csbuilder.Initialize().Size((float) (18))
                .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER")).Color(Common.Colors.Blue)
                .Append(BA.ObjectToCharSequence("\n\u062f\u0631 \u0635\u0648\u0631\u062a \u0627\u0646\u0635\u0631\u0627\u0641 \u060c \u062c\u0647\u062a \u0628\u0631\u06af\u0634\u062a \u0648\u062c\u0647 \u0628\u0647 \u062e\u0627\u0646\u0647 \u0633\u0648\u0632\u0646\u06cc \u0645\u0631\u0627\u062c\u0639\u0647 \u0646\u0645\u0627\u06cc\u06cc\u062f.\n\n"))
                .Append(BA.ObjectToCharSequence("\u0644\u0627\u0632\u0645 \u0628\u0647 \u0630\u06a9\u0631 \u0645\u0628\u0644\u063a "))
                .Color(Common.Colors.Red).Append(BA.ObjectToCharSequence("4000 \u062a\u0648\u0645\u0627\u0646 ")).Pop()
                .Append(BA.ObjectToCharSequence("\u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u06a9\u0627\u0631\u0645\u0632\u062f \u06a9\u0646\u0633\u0644\u06cc \u0627\u0632 \u0634\u0645\u0627 \u06a9\u0633\u0631 \u062e\u0648\u0627\u0647\u062f \u0634\u062f."))
                .PopAll();
        mostCurrent._promptdialog.setContentText(BA.ObjectToCharSequence(mostCurrent._csbuilder.getObject()));
        mostCurrent._promptdialog.SetDialogType(4);
        mostCurrent._csbuilder.Initialize().Size((float) (16)).Color(-12635531)
                .Append(BA.ObjectToCharSequence("\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645")).PopAll();
        mostCurrent._promptdialog.setButtonText(BA.ObjectToCharSequence(mostCurrent._csbuilder.getObject()));
        mostCurrent._promptdialog.show();
        return "";
    }

    /**
     * Whatever button is pressed on the active-user dialog, the application exits.
     */
    public static String _check_activeuser_buttonpressed(MaterialDialogWrapper _dialog, String _text) throws Exception {
        Common.ExitApplication();
        return "";
    }

    /**
     * Reads the response as a single JSON object. The keys it uses are the store-prefixed version
     * code, "MSG_NO", "MSG_Show", "MSG_Title" and "MSG_TXT". Any exception inside the try, such as
     * a missing key, is recorded and logged, and the method returns normally without a dialog.
     */
    public static String _check_update_onsucsess(String _response, String _senddata) throws Exception {
        JSONParser _jp = null;
        Map _map1 = null;
        BitmapDrawable _ico_bmp = null;
        _jp = new JSONParser();
        _jp.Initialize(_response);
        _map1 = new Map();
        _map1 = _jp.NextObject();
        try {
            // The remote version key is prefixed with the store config, for example
            // "Google_VersionCode" when _store_name is "Google". A value higher than the installed
            // versionCode opens the non-cancelable update dialog.
            if (BA.ObjectToNumber(_map1.Get(mostCurrent._smr_codem._store_name + "_VersionCode")) > Common.Application.getVersionCode()) {
                _ico_bmp = new BitmapDrawable();
                _ico_bmp.Initialize(Common.LoadBitmap(Common.File.getDirAssets(), "update.png").getObject());
                _ico_bmp.setGravity(Common.Gravity.FILL);
                mostCurrent._material_dialog.Initialize(mostCurrent.activityBA, "Update_Dialog");
                mostCurrent._material_dialog.Title(BA.ObjectToCharSequence("\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f"));
                mostCurrent._material_dialog.TitleColor(Common.Colors.Red);
                mostCurrent._material_dialog.Content(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631\u06af\u0631\u0627\u0645\u06cc \u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0645\u0646\u062a\u0634\u0631 \u0634\u062f\u0647 \u0627\u0633\u062a \u062c\u0647\u062a \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0645\u06cc \u0628\u0627\u06cc\u0633\u062a \u062d\u062a\u0645\u0627 \u0622\u0646 \u0631\u0627 \u0622\u067e\u062f\u06cc\u062a \u0646\u0645\u0627\u0626\u06cc\u062f.\n\n\u0644\u0637\u0641\u0627 \u062c\u0647\u062a \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0628\u0631 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u062a\u0627\u06cc\u06cc\u062f \u06a9\u0644\u06cc\u06a9 \u0646\u0645\u0627\u0626\u06cc\u062f."));
                mostCurrent._material_dialog.Icon(_ico_bmp.getObject());
                mostCurrent._material_dialog.ButtonRippleColor(Common.Colors.Red);
                mostCurrent._material_dialog.ButtonsGravity(mostCurrent._material_dialog.GRAVITY_CENTER);
                mostCurrent._material_dialog.PositiveText(BA.ObjectToCharSequence("\u062a\u0627\u06cc\u06cc\u062f"));
                mostCurrent._material_dialog.Cancelable(Common.False);
                mostCurrent._material_dialog.Show();
            } else {
                // A server message is shown only when its number is greater than the stored
                // "MSG_NO" and "MSG_Show" equals 1. The number is saved first, so each message
                // shows once. For example, stored 3 and received 4 shows the message and stores 4,
                // and the next response with 4 fails the check.
                if (BA.ObjectToNumber(_map1.Get("MSG_NO")) > mostCurrent._main._preferences.GetInt("MSG_NO", (int) (0)) && (_map1.Get("MSG_Show").equals((Object) (1)))) {
                    mostCurrent._main._preferences.SaveInt("MSG_NO", (int) (BA.ObjectToNumber(_map1.Get("MSG_NO"))));
                    _promptdialog_maker(BA.ObjectToString(_map1.Get("MSG_Title")), BA.ObjectToString(_map1.Get("MSG_TXT")), 4);
                }
            }
            // The active-user check is requested only when the remote version value equals the
            // installed version code under equals. When a newer version triggered the update
            // dialog, the values differ and the check is skipped.
            if ((_map1.Get(mostCurrent._smr_codem._store_name + "_VersionCode")).equals((Object) (Common.Application.getVersionCode()))) {
                mostCurrent._smr_api._check_active_user(mostCurrent.activityBA);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("41507361", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Runs on every activity creation through the globals event. It gives each view and dialog
     * field a new wrapper and resets _help_step, _exitpending and _paymentresult, so a
     * half-finished double Back does not carry over into a recreated activity.
     */
    public static String _globals() throws Exception {
        _help_step = (int) (0);
        mostCurrent._address_lbl = new LabelWrapper();
        mostCurrent._report_btn = new ButtonWrapper();
        mostCurrent._reseve_btn = new ButtonWrapper();
        mostCurrent._welcome_lbl = new LabelWrapper();
        mostCurrent._map_web = new WebViewWrapper();
        mostCurrent._sweetdialog = new SweetAlertDialogWrapper();
        mostCurrent._his = new Mellalix_ImageSlider();
        mostCurrent._webview_extra = new WebViewExtras();
        mostCurrent._backcash_btn = new ButtonWrapper();
        mostCurrent._csbuilder = new CSBuilder();
        mostCurrent._promptdialog = new Yekta();
        mostCurrent._help_target = new Mellalix_TargetView();
        _exitpending = (int) (0);
        mostCurrent._material_dialog = new MaterialDialogBuilderWrapper();
        mostCurrent._selvotor_toast = new SelvoTor();
        mostCurrent._intent_1 = new IntentWrapper();
        _paymentresult = "";
        mostCurrent._support_btn = new ButtonWrapper();
        mostCurrent._gps_icon = new ImageViewWrapper();
        return "";
    }

    public static String _gps_icon_click() throws Exception {
        try {
            // Opens a geo URI whose query is mapCoordinates. Any exception while starting it is
            // caught, shown in a message box and logged.
            mostCurrent._intent_1.Initialize(mostCurrent._intent_1.ACTION_VIEW, "geo:0,0?q=" + mostCurrent._smr_api.mapCoordinates);
            Common.StartActivity(processBA, mostCurrent._intent_1.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("\u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u06cc \u0628\u0631\u0627\u06cc \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f."),
                    BA.ObjectToCharSequence("\u062e\u0637\u0627"), mostCurrent.activityBA);
            Common.LogImpl("42162694", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Every help target uses the same styling and cannot be cancelled. The event prefix
     * "Help_Target" routes each tap to _help_target_click. _radius is passed through unchanged:
     * the first two targets use 40, the third uses 3 percent of the screen height.
     */
    public static String _showhelptarget(ConcreteViewWrapper _view, String _title, String _description, int _radius) throws Exception {
        mostCurrent._help_target.Initialize(mostCurrent.activityBA, _view.getObject(), _title, _description).TextColor(-10670592)
                .TextSize(25).DrawShadow(true).OuterCircleColor(-20736).DimColor(Common.Colors.Black).TargetCircleColor(Common.Colors.Red)
                .TargetRadius(_radius).TransparentTarget(true).Cancelable(false).TintTarget(true).Show("Help_Target");
        return "";
    }

    public static String _help_target_click() throws Exception {
        // Trace: after the first target _help_step is 1. A tap makes it 2 and shows the
        // report-button target, the next tap makes it 3 and shows the GPS-icon target, and a
        // further tap makes it 4. That matches no case, so no target appears and the tour ends.
        _help_step = (int) (_help_step + 1);
        switch (BA.switchObjectToInt(_help_step, (int) (2), (int) (3))) {
            case 0: {
                _showhelptarget((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (mostCurrent._report_btn.getObject())),
                        "\u0631\u0633\u06cc\u062f \u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0648\u0628\u062a",
                        "\u062c\u0647\u062a \u0645\u0634\u0627\u0647\u062f\u0647 \u0631\u0633\u06cc\u062f \u0646\u0648\u0628\u062a \u0647\u0627\u06cc \u0627\u062e\u0630 \u0634\u062f\u0647 \u062e\u0648\u062f \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0647 \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0645\u0631\u0627\u062c\u0639\u0647 \u0646\u0645\u0627\u0626\u06cc\u062f",
                        (int) (40));
                break;
            }
            case 1: {
                _showhelptarget((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (mostCurrent._gps_icon.getObject())),
                        "\u0645\u0633\u06cc\u0631\u06cc\u0627\u0628\u06cc",
                        "\u0627\u0632 \u0637\u0631\u06cc\u0642 \u0627\u06cc\u0646 \u0622\u06cc\u06a9\u0648\u0646 \u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u0645\u0648\u0642\u06cc\u062a \u062e\u0627\u0646\u0647 \u0633\u0648\u0632\u0646\u06cc \u0631\u0627 \u0628\u0631 \u0631\u0648\u06cc \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631\u0647\u0627\u06cc \u0646\u0642\u0634\u0647 \u0648 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628\u06cc \u0645\u0634\u062e\u0635 \u06a9\u0646\u06cc\u062f \u062a\u0627 \u0634\u0645\u0627 \u0631\u0627 \u0627\u0632 \u0637\u0631\u06cc\u0642 GPS \u0628\u0647 \u0645\u062d\u0644 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0647\u062f\u0627\u06cc\u062a \u0646\u0645\u0627\u06cc\u062f.",
                        Common.PerYToCurrent((float) (3), mostCurrent.activityBA));
                break;
            }
        }
        return "";
    }

    /**
     * Adds four slides from the assets 1.jpg to 4.jpg, then sets a loading.png placeholder and
     * center-crop for image loading.
     */
    public static String _make_image_slider() throws Exception {
        mostCurrent._his.AddSlider("", Common.File.Combine(Common.File.getDirAssets(), "1.jpg"), "");
        mostCurrent._his.AddSlider("", Common.File.Combine(Common.File.getDirAssets(), "2.jpg"), "");
        mostCurrent._his.AddSlider("", Common.File.Combine(Common.File.getDirAssets(), "3.jpg"), "");
        mostCurrent._his.AddSlider("", Common.File.Combine(Common.File.getDirAssets(), "4.jpg"), "");
        mostCurrent._his.getRequestOptions().Placeholder(Common.LoadBitmap(Common.File.getDirAssets(), "loading.png")).CenterCrop();
        return "";
    }

    /**
     * WebViewExtras wraps the same map WebView. Its cache is cleared and zoom disabled before the
     * HTML from _show_map is loaded.
     */
    public static String _make_map() throws Exception {
        mostCurrent._webview_extra.Initialize(mostCurrent._map_web.getObject());
        mostCurrent._webview_extra.ClearCache(Common.True);
        mostCurrent._webview_extra.setZoomEnabled(Common.False);
        mostCurrent._map_web.LoadHtml(mostCurrent._smr_api._show_map(mostCurrent.activityBA));
        return "";
    }

    /**
     * Process globals run once per process from initializeProcessGlobals, so the exit timer
     * survives activity recreation, unlike the fields reset in _globals.
     */
    public static String _process_globals() throws Exception {
        _time_exit = new Timer();
        return "";
    }

    /**
     * Shared builder for message dialogs. It uses the same styling as the refund dialog, with the
     * title in red at 16, the content centred in blue at 18 and wrapped in newlines, and the
     * caller's type. Callers here pass 4 for server messages, 3 for a successful payment and 2 for
     * a failed one.
     */
    public static String _promptdialog_maker(String _titletext, String _contenttext, int _dialogtype) throws Exception {
        mostCurrent._promptdialog.Initialize(mostCurrent.activityBA, "promptdialog");
        mostCurrent._csbuilder.Initialize().Size((float) (16)).Color(Common.Colors.Red).Append(BA.ObjectToCharSequence(_titletext)).PopAll();
        mostCurrent._promptdialog.setTitleText(BA.ObjectToCharSequence(mostCurrent._csbuilder.getObject()));
        mostCurrent._csbuilder.Initialize().Size((float) (18)).Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                .Color(Common.Colors.Blue).Append(BA.ObjectToCharSequence("\n" + _contenttext + "\n")).PopAll();
        mostCurrent._promptdialog.setContentText(BA.ObjectToCharSequence(mostCurrent._csbuilder.getObject()));
        mostCurrent._promptdialog.setAnimationEnable(Common.True);
        mostCurrent._promptdialog.SetDialogType(_dialogtype);
        mostCurrent._csbuilder.Initialize().Size((float) (16)).Color(-12635531)
                .Append(BA.ObjectToCharSequence("\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645")).PopAll();
        mostCurrent._promptdialog.setButtonText(BA.ObjectToCharSequence(mostCurrent._csbuilder.getObject()));
        mostCurrent._promptdialog.show();
        return "";
    }

    /**
     * Handles the positive button of every dialog created with the "promptdialog" event prefix.
     */
    public static String _promptdialog_onpositiveclick() throws Exception {
        mostCurrent._promptdialog.dismiss();
        return "";
    }

    /**
     * Opens the report activity through processBA.
     */
    public static String _report_btn_click() throws Exception {
        Common.StartActivity(processBA, mostCurrent._report.getObject());
        return "";
    }

    /**
     * Opens the reserve activity through processBA.
     */
    public static String _reseve_btn_click() throws Exception {
        Common.StartActivity(processBA, mostCurrent._reserve.getObject());
        return "";
    }

    public static String _set_themes() throws Exception {
        // Only the support button is fitted. Its resulting text size is copied to the other three
        // buttons so all four match, while the two labels are fitted on their own with factors 0.7
        // and 0.9.
        mostCurrent._smr_codem._fit_button_size(mostCurrent.activityBA, mostCurrent._support_btn, mostCurrent._support_btn.getText(), 0.7f);
        mostCurrent._backcash_btn.setTextSize(mostCurrent._support_btn.getTextSize());
        mostCurrent._reseve_btn.setTextSize(mostCurrent._support_btn.getTextSize());
        mostCurrent._report_btn.setTextSize(mostCurrent._support_btn.getTextSize());
        mostCurrent._smr_codem._fit_label_size(mostCurrent.activityBA, mostCurrent._welcome_lbl, mostCurrent._welcome_lbl.getText(), 0.7f);
        mostCurrent._smr_codem._fit_label_size(mostCurrent.activityBA, mostCurrent._address_lbl, mostCurrent._address_lbl.getText(), 0.9f);
        return "";
    }

    public static String _show_payment_result() throws Exception {
        // Replaces _intent_1 with the activity's starting intent and takes the payment outcome
        // from its URL scheme through _parseurl_scheme.
        mostCurrent._intent_1 = mostCurrent._activity.GetStartingIntent();
        _paymentresult = mostCurrent._smr_codem._parseurl_scheme(mostCurrent.activityBA, mostCurrent._intent_1);
        // Two specific result strings map to dialog types 3 and 2. Any other result shows nothing,
        // but the flag below is still reset.
        switch (BA.switchObjectToInt(_paymentresult, "\u0645\u0648\u0641\u0642", "\u062e\u0637\u0627")) {
            case 0: {
                _promptdialog_maker("\u0646\u062a\u06cc\u062c\u0647 \u067e\u0631\u062f\u0627\u062e\u062a",
                        "\u0639\u0645\u0644\u06cc\u0627\u062a \u067e\u0631\u062f\u0627\u062e\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u067e\u0630\u06cc\u0631\u0641\u062a.\n\n\u0634\u0645\u0627 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0631\u0633\u06cc\u062f \u0646\u0648\u0628\u062a \u06af\u0631\u0641\u062a\u0647 \u0634\u062f\u0647 \u062e\u0648\u062f \u0631\u0627 \u062f\u0631 \u0628\u062e\u0634 \u0646\u0648\u0628\u062a \u0647\u0627\u06cc \u06af\u0631\u0641\u062a\u0647 \u0634\u062f\u0647 \u0645\u0634\u0627\u0647\u062f\u0647 \u0646\u0645\u0627\u0626\u06cc\u062f.",
                        3);
                break;
            }
            case 1: {
                _promptdialog_maker("\u0646\u062a\u06cc\u062c\u0647 \u067e\u0631\u062f\u0627\u062e\u062a",
                        "\u0639\u0645\u0644\u06cc\u0627\u062a \u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f\u0647 \u0627\u0633\u062a \u0644\u0630\u0627 \u0631\u0632\u0631\u0648 \u0646\u0648\u0628\u062a \u0634\u0645\u0627 \u0644\u063a\u0648 \u06af\u0631\u062f\u06cc\u062f.",
                        2);
                break;
            }
        }
        mostCurrent._smr_codem._show_result_pay = (int) (0);
        return "";
    }

    public static String _support_btn_click() throws Exception {
        // Starts ACTION_VIEW on a tel: URI, which hands the number to a dialer.
        mostCurrent._intent_1.Initialize(mostCurrent._intent_1.ACTION_VIEW, "tel:+15550100123");
        Common.StartActivity(processBA, mostCurrent._intent_1.getObject());
        return "";
    }

    /**
     * Event handler for a sweet-alert dialog with the prefix "SweetUpdate". No code shown here
     * creates such a dialog.
     */
    public static String _sweetupdate_onconfirm() throws Exception {
        mostCurrent._sweetdialog.dismissWithAnimation();
        return "";
    }

    public static String _time_exit_tick() throws Exception {
        // Disabling the timer makes it fire once per first Back press, closing the 1500 ms window
        // for a second press.
        _exitpending = (int) (0);
        _time_exit.setEnabled(Common.False);
        return "";
    }

    /**
     * Runs when the non-cancelable update dialog's button is pressed. The store URI is chosen by
     * switchObjectToInt over the four store names (indexes 0 to 3), and each URI ends with this
     * app's package name.
     */
    public static String _update_dialog_buttonpressed(MaterialDialogWrapper _dialog, String _text) throws Exception {
        IntentWrapper _in = null;
        String _myurl = "";
        try {
            _in = new IntentWrapper();
            _myurl = "";
            // The store URL depends on _store_name. An unmatched value leaves _myurl empty and
            // starts ACTION_VIEW with "".
            switch (BA.switchObjectToInt(mostCurrent._smr_codem._store_name, "Google", "4Khoone", "CafeBazar", "MyKet")) {
                case 0: {
                    _myurl = "https://play.google.com/store/apps/details?id=" + Common.Application.getPackageName();
                    break;
                }
                case 1: {
                    _myurl = "charkhoneh://search?q=" + Common.Application.getPackageName();
                    break;
                }
                case 2: {
                    _myurl = "bazaar://details?id=" + Common.Application.getPackageName();
                    break;
                }
                case 3: {
                    _myurl = "myket://download/" + Common.Application.getPackageName();
                    break;
                }
            }
            _in.Initialize(_in.ACTION_VIEW, _myurl);
            Common.StartActivity(processBA, _in.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            switch (BA.switchObjectToInt(mostCurrent._smr_codem._store_name, "Google", "4Khoone", "CafeBazar", "MyKet")) {
                case 0: {
                    Common.Msgbox(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u06af\u0648\u06af\u0644 \u067e\u0644\u06cc \u0628\u0631 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u0645\u064a \u0628\u0627\u0634\u062f\n\n\u0644\u0637\u0641\u0627 \u062c\u0647\u062a \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u0627\u0628\u062a\u062f\u0627 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u06af\u0648\u06af\u0644 \u067e\u0644\u06cc \u0631\u0627 \u0646\u0635\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f."),
                            BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc"), mostCurrent.activityBA);
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u06af\u0648\u06af\u0644 \u067e\u0644\u06cc \u0646\u0635\u0628 \u0646\u0645\u064a \u0628\u0627\u0634\u062f"), Common.False);
                    break;
                }
                case 1: {
                    Common.Msgbox(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0686\u0627\u0631\u062e\u0648\u0646\u0647 \u0628\u0631 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u0645\u064a \u0628\u0627\u0634\u062f\n\n\u0644\u0637\u0641\u0627 \u062c\u0647\u062a \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u0627\u0628\u062a\u062f\u0627 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0686\u0627\u0631\u062e\u0648\u0646\u0647 \u0631\u0627 \u0646\u0635\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f."),
                            BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc"), mostCurrent.activityBA);
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0646\u0645\u06cc \u0628\u0627\u0634\u064a\u062f \u064a\u0627 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0686\u0627\u0631\u062e\u0648\u0646\u0647 \u0646\u0635\u0628 \u0646\u0645\u064a \u0628\u0627\u0634\u062f"), Common.False);
                    break;
                }
                case 2: {
                    Common.Msgbox(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631 \u0628\u0631 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u0645\u064a \u0628\u0627\u0634\u062f\n\n\u0644\u0637\u0641\u0627 \u062c\u0647\u062a \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u0627\u0628\u062a\u062f\u0627 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631 \u0631\u0627 \u0646\u0635\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f."),
                            BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc"), mostCurrent.activityBA);
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631 \u0646\u0635\u0628 \u0646\u0645\u064a \u0628\u0627\u0634\u062f"), Common.False);
                    break;
                }
                case 3: {
                    Common.Msgbox(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0645\u0627\u06cc\u06a9\u062a \u0628\u0631 \u0631\u0648\u06cc \u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u0645\u064a \u0628\u0627\u0634\u062f\n\n\u0644\u0637\u0641\u0627 \u062c\u0647\u062a \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u0627\u0628\u062a\u062f\u0627 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0645\u0627\u06cc\u06a9\u062a \u0631\u0627 \u0646\u0635\u0628 \u0646\u0645\u0627\u0626\u06cc\u062f."),
                            BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc"), mostCurrent.activityBA);
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0646\u0645\u06cc \u0628\u0627\u0634\u064a\u062f \u064a\u0627 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0645\u0627\u06cc\u06a9\u062a \u0646\u0635\u0628 \u0646\u0645\u064a \u0628\u0627\u0634\u062f"), Common.False);
                    break;
                }
            }
        }
        // Reached whether or not the store opened, so pressing the update button always closes the
        // application.
        Common.ExitApplication();
        return "";
    }
}
