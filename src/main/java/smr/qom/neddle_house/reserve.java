/*
 * Runs a screen for booking a time slot on a chosen Persian-calendar date. The lifecycle methods
 * create a BALayout, poll until it has a measured size, then build a per-activity BA, run the
 * globals and raise activity_create and activity_resume into the static handlers that follow.
 * Those handlers load today's date, ask _smr_api for time slots and treatment subjects, and the
 * *_onsucsess handlers parse the JSON replies into the _timeitems list, shown by the recycler _rv,
 * and into the subject spinner. The user picks a date up to ten days ahead, a subject and a free
 * slot. The reserve button then sends a temporary registration, a dialog asks for confirmation,
 * and the payment page opens in a browser while the activity finishes. State is shared through
 * static fields and the instance fields of mostCurrent, which every handler reads.
 */
package smr.qom.neddle_house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * Activity that bridges Android callbacks to named events on the static processBA. Implementing
 * B4AActivity lets the runtime register menu items through addMenuItem. Most state is static, so
 * it outlives any single instance.
 */
public class reserve extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is true. The static handlers reach every view, dialog and module field through it.
	 */
	public static reserve mostCurrent;
	/**
	 * Set true once WaitForLayout has seen a non-zero width. Each onCreate resets it to false, so
	 * every new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised. Its value is
	 * passed on as _firsttime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA. It is built only when null, so it survives later instances of this activity
	 * and carries their events.
	 */
	public static BA processBA;
    /**
     * Per-instance BA bound to layout. It stays null until afterFirstLayout runs, and onResume
     * uses that null to tell a first create apart from a return to the screen.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it,
     * and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;

@Override
public void onCreate(Bundle savedInstanceState) {
    
		// mostCurrent is set before any hook runs, so hooks and the layout poll see this instance.
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA and loads this class's subs. A later
		// creation instead finishes the instance left in previousOne, as long as it is still alive
		// and is not this object.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "smr.qom.neddle_house", "smr.qom.neddle_house.reserve");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (reserve).");
                p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a false constant, so the title bar is removed. requestFeature has to
		// come before setContentView, which is why it sits here.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        
        // Drops the weak link to the previous activity BA, so nothing reaches that instance's BA
        // while the new one is still missing.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The 5 ms layout poll is posted only when startFromActivity returns true. On false, this
        // method schedules nothing itself.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs on BA.handler and reposts itself every 5 ms until the layout reports a non-zero width.
	 * It then pins the layout params to the measured size and runs afterFirstLayout once. It stops
	 * quietly if the work is already done or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			// A zero width means Android has not measured the view yet. Going on would give
			// activityBA a layout with no size, which the percent-based sizes (PerXToCurrent) used
			// later depend on.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so the layout keeps its
			// first measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and raises the create and resume events. It returns at once if a
	 * newer instance became current during the layout wait.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "smr.qom.neddle_house", "smr.qom.neddle_house.reserve");
        
        // Publishes the new activity BA to the shared process BA as a weak reference, so holding
        // it does not keep this activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before any layout for this instance creates views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode. It raises SHELL on the first create, raises CREATE with the objects
        // the shell needs, then rebinds _activity to the BA.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "smr.qom.neddle_house.reserve", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the globals event, whose handler _globals allocates the
        // wrapper fields. Both have to run before activity_create, which uses _phone_1,
        // _alertdialog and _textbuilder.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (reserve) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has seen true, so that handler gets true once per
		// process.
		isFirst = false;
		// activity_create may have started or finished activities, moving mostCurrent away from
		// this instance. In that case this instance neither unpauses nor raises resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (reserve) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, invalidateOptionsMenu is called through reflection. This rebuilds
        // the menu, so items added during create appear. Any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items in the order they were added, creating the list on first use. Duplicates
	 * are kept, and onCreateOptionsMenu turns each one into an entry.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button only when activity_actionbarhomeclick exists. A hook that
	 * returns true takes over the whole menu. Otherwise each stored item becomes a menu entry
	 * whose click raises "<eventname>_click", with the event name lowercased.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added the method returns false, which tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // On API 11 and above, items flagged addToBar are shown in the action bar when there
            // is room, through reflection. Errors are only printed.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
						android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 /**
  * The home button raises activity_actionbarhomeclick and consumes the click. Other items fall
  * back to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Lets a hook adjust the menu, then returns true so the menu is shown.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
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
    /**
     * Focus changes are forwarded only if the activity_windowfocuschanged sub exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lowercased event name. On a click it raises "<name>_click" from the UI with the
	 * item title as sender, and consumes the click.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return reserve.class;
	}
    /**
     * Caches on the first key press whether activity_keypress exists, so subExists runs once per
     * instance. null means it has not been checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Hooks go first. With a keypress sub, BACK on API 18 and above is consumed at once and
	 * handled in a later post on BA.handler. Any other key is handled right away, and falls to the
	 * default only if the event returns false and the key is not BACK.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress with the key code. A null or true result consumes the key, and a
	 * false result for BACK finishes the activity. _activity_keypress here returns false, so BACK
	 * finishes the screen.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
    /**
     * Same pattern as onKeyDown, using the cached check for activity_keyup. A null or true result
     * consumes the key, and anything else goes to the default handling.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * setIntent stores the new intent, so later getIntent calls return it instead of the one that
	 * started the activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    /**
     * Does nothing before afterFirstLayout has built _activity, or when this instance is no longer
     * current. Otherwise it dismisses open message boxes, raises activity_pause with isFinishing
     * as UserClosed and, unless dontPause is set, marks the activity paused and clears
     * mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
			return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (reserve) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (reserve) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is pausing without finishing is remembered, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        // Forgets the paused instance, so a later onCreate has none to finish.
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Posted by onResume. When it runs, it unpauses and raises activity_resume only if the
     * instance it captured is still mostCurrent. A pause or a newer instance in between turns it
     * into a no-op.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            reserve current = mostCurrent;
            if (current == null || current != activity.get())
                return;

            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (reserve) Resume **");
            // Checked again after the log call, so the resume event is never raised for an
            // instance that has just stopped being current.
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	public void onResume() {
        super.onResume();
        // Made current again before the resume message is posted, because ResumeMessage compares
        // its captured instance with mostCurrent.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Passes the result to processBA first, then to hooks, which get only requestCode and
     * resultCode and not the data intent.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event synchronously on processBA. Its handler, _globals, re-creates the
     * per-instance wrappers.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // One activity_permissionresult event is raised per permission, with the same index
            // used in both arrays.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            // Each event carries the permission name and a boolean saying whether it was granted.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

    // Process globals live in the main module.
    public static void initializeProcessGlobals() {
        // Looks up the main class of this package by reflection and calls its
        // initializeProcessGlobals. Any failure is rethrown unchecked, which aborts
        // afterFirstLayout.
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One drawable shared by every time label. _rv_oncreateviewholder sets its colour, and each bind
 * applies it as the label background.
 */
public anywheresoftware.b4a.objects.drawable.ColorDrawable _rowbackground = null;
/**
 * Rebound to a new label each time a row is created. Clicks are read through Sender, not through
 * this field.
 */
public anywheresoftware.b4a.objects.LabelWrapper _time_lbl = null;
public wir.mellalix.recycler.Mellalix_LayoutView _rv = null;
public de.donmanfred.SweetAlertDialogWrapper _alertdialog = null;
public ir.colordialog.telvirix.Yekta _promptdialog = null;
public com.SelvoTor.SelvoTor _selvotor_toast = null;
/**
 * The slot record last written by parsing or binding, shared by _pntimes_onsucsess and
 * _rv_onbindviewholder.
 */
public _time_items_adaptor _time_items = null;
public anywheresoftware.b4a.objects.collections.List _timeitems = null;
/**
 * Number of slots in the last times reply whose Holiday is 1. When it equals the list size,
 * _holiday_manager treats the day as closed.
 */
public static int _holiday_count = 0;
public anywheresoftware.b4a.objects.collections.List _sono_subjectlist = null;
public _sono_subjects _getsono_subject = null;
/**
 * 0 until the user first taps a free slot, then 1. A deselect leaves it at 1.
 */
public static int _time_clicked = 0;
/**
 * Adapter position that _rv_onbindviewholder highlights and takes as the selected time. It starts
 * at 500 and goes back to 500 after a date change.
 */
public static int _new_position = 0;
public wrap.pack.Wrap_dial _niftydialog = null;
/**
 * The yyyy/mm/dd form of _shamsi_date, built by _reserve_btn_click and shown in the confirmation
 * dialog.
 */
public static String _persian_date = "";
public anywheresoftware.b4a.objects.LabelWrapper _datetitle_lbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _reserve_btn = null;
public com.telvirix.materialdaterangepicker.wrapper.DatePickerDialogWrapper _date_pickerdialog = null;
/**
 * Month and day as two-digit strings built by _date_pickerdialog_ondateset, for example month 3
 * becomes "03".
 */
public static String _sh_mm = "";
public static String _sh_dd = "";
/**
 * 1 after _globals: the first times reply sets up the recycler, and confirming a "sweet" alert
 * only dismisses it. 0 after a date change or a reservation step: replies only refresh the list,
 * and confirming a "sweet" alert finishes the activity.
 */
public static int _afteralertmode = 0;
public anywheresoftware.b4a.objects.CSBuilder _textbuilder = null;
public anywheresoftware.b4a.objects.LabelWrapper _subject_lbl = null;
public anywheresoftware.b4a.phone.Phone _phone_1 = null;
public mellalix.nice.spinner.Mellalix_NiceSpinner _subject_spinner = null;
/**
 * Current step of the help tour. It starts at 1 and each tap on a help target advances it.
 */
public static int _helpstep = 0;
public mellalix.Mellalix_TargetView _help_target = null;
public anywheresoftware.b4a.objects.LabelWrapper _help_lbl = null;
/**
 * 0 until the notice dialog has been shown. _holiday_manager then sets it to 1, so later calls
 * scroll the list instead.
 */
public static int _is_show_attension = 0;
public de.amberhome.materialdialogs.MaterialDialogBuilderWrapper _material_dialog = null;
public smr.qom.neddle_house.main _main = null;
public smr.qom.neddle_house.starter _starter = null;
public smr.qom.neddle_house.desktop _desktop = null;
public smr.qom.neddle_house.login _login = null;
public smr.qom.neddle_house.register _register = null;
public smr.qom.neddle_house.forgot _forgot = null;
public smr.qom.neddle_house.report _report = null;
public smr.qom.neddle_house.bill _bill = null;
public smr.qom.neddle_house.smr_codem _smr_codem = null;
public smr.qom.neddle_house.smr_api _smr_api = null;
/**
 * Chosen date in Persian form "yyyy/MM/dd" and its Gregorian conversion with Latin digits. Both
 * feed the ten-day range check.
 */
public static String _shamsidate_selected = "";
public static String _miladidate_selected = "";
/**
 * Returning false means HandleKeyDelayed.runDirectly finishes the activity when BACK is pressed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return false;
}
/**
 * Locks the orientation, computes today's Persian date, clears the chosen subject and requests
 * slots for that date, then loads the "Reserve" layout and styles it. A progress alert stays up
 * while subjects are also requested, and the help label is built last.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._phone_1.SetScreenOrientation(processBA,(int) (1));
mostCurrent._smr_codem._shamsi_generate(mostCurrent.activityBA);
mostCurrent._smr_api._selected_sono_subject = "";
mostCurrent._smr_api._get_times(mostCurrent.activityBA,mostCurrent._smr_codem._shamsi_date);
mostCurrent._activity.LoadLayout("Reserve",mostCurrent.activityBA);
_set_themes();
mostCurrent._alertdialog.Initialize(mostCurrent.activityBA,"sweet");
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeProgress());
mostCurrent._alertdialog.withTitleText("در حال دریافت اطلاعات");
mostCurrent._alertdialog.show();
mostCurrent._smr_api._get_subjects(mostCurrent.activityBA);
// _shamsi_date holds eight characters split 4/2/2 into the title, so "12345678" displays as
// "1234/56/78". A shorter string makes substring throw.
mostCurrent._datetitle_lbl.setText(BA.ObjectToCharSequence("تاریخ : "+mostCurrent._smr_codem._shamsi_date.substring((int) (0),(int) (4))+"/"+mostCurrent._smr_codem._shamsi_date.substring((int) (4),(int) (6))+"/"+mostCurrent._smr_codem._shamsi_date.substring((int) (6),(int) (8))));
// Builds the legend for the help label, with two asset images, each 7% of the screen width square,
// each followed by its explanation line.
mostCurrent._textbuilder.Initialize().Image((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Time_Sample_1.png").getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.False).Append(BA.ObjectToCharSequence(" دایره های سفید قابل رزرو هستند.\n"));
mostCurrent._textbuilder.Image((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Time_Sample_2.png").getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.False).Append(BA.ObjectToCharSequence(" دایره های قرمز قبلا رزرو شده اند و قابل رزرو نیستند.")).PopAll();
mostCurrent._help_lbl.setText(BA.ObjectToCharSequence(mostCurrent._textbuilder.getObject()));
// Sizes the legend text to fit the label using a factor of 0.95.
mostCurrent._smr_codem._fit_cs_size(mostCurrent.activityBA,mostCurrent._help_lbl,mostCurrent._textbuilder,(float) (0.95));
// "00:00" marks that no slot is selected. _reserve_btn_click and _time_lbl_click both test for
// this value.
mostCurrent._smr_api._selected_time = "00:00";
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Closes the progress alert. A result of "0" means the subject is full: it closes the requirements
 * prompt, which only opened when Details was not "0", shows a capacity message, resets the spinner
 * to its empty entry and clears the chosen subject. Any other result keeps the selection.
 */
public static String  _api_check_subject_limition_onsucsess(String _result,String _details) throws Exception{
mostCurrent._alertdialog.dismissWithAnimation();
if ((_result).equals(BA.NumberToString(0))) { 
if (mostCurrent._getsono_subject.Details.equals(BA.NumberToString(0))==false) { 
mostCurrent._promptdialog.dismiss();};
_promptdialog_maker("تکمیل ظرفیت","ظرفیت پذیرش این نوع درمان تکمیل شده است.\n\nلطفا تاریخ دیگری را انتخاب نمائید.",(int) (2));
mostCurrent._subject_spinner.setSelectedIndex((int) (0));
mostCurrent._smr_api._selected_sono_subject = "";
 };
return "";
}
/**
 * Handles the buttons of the notice dialog by starting its resumable routine. The routine runs
 * until its first Sleep, then continues later.
 */
public static void  _attension_dialog_buttonpressed(de.amberhome.materialdialogs.MaterialDialogWrapper _dialog,String _action) throws Exception{
ResumableSub_Attension_Dialog_ButtonPressed rsub = new ResumableSub_Attension_Dialog_ButtonPressed(null,_dialog,_action);
rsub.resume(processBA, null);
}
// Resumable state machine: positive waits briefly then scrolls the time list, negative closes the activity.
public static class ResumableSub_Attension_Dialog_ButtonPressed extends BA.ResumableSub {
/**
 * parent is null when this is built from _attension_dialog_buttonpressed. The fields it reads are
 * static.
 */
public ResumableSub_Attension_Dialog_ButtonPressed(smr.qom.neddle_house.reserve parent,de.amberhome.materialdialogs.MaterialDialogWrapper _dialog,String _action) {
this.parent = parent;
this._dialog = _dialog;
this._action = _action;
}
smr.qom.neddle_house.reserve parent;
de.amberhome.materialdialogs.MaterialDialogWrapper _dialog;
String _action;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks to loop again. Where Sleep is called, the state is
    // set first and the method returns, so the next resume continues from that state.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// switchObjectToInt gives 0 for the positive action and 1 for the negative one. Any other action
// leaves state 6 and ends the routine.
switch (BA.switchObjectToInt(_action,_dialog.ACTION_POSITIVE,_dialog.ACTION_NEGATIVE)) {
case 0:
    this.state = 3;
    break;
case 1:
    this.state = 5;
    break;
}
if (true) break;

case 3:
this.state = 6;
// Waits 300 ms after the dialog is accepted before scrolling the time list. State 7 is stored so
// the resume after the sleep runs the scroll.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (300));
this.state = 7;
return;
case 7:
this.state = 6;
_smooth_scroll();
 if (true) break;

case 5:
this.state = 6;
// Declining the notice closes the reservation screen.
mostCurrent._activity.Finish();
 if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Builds two numbered points with red numbers in the shared _textbuilder, then shows a dialog that
 * cannot be cancelled. Its event prefix Attension_Dialog routes button presses to
 * _attension_dialog_buttonpressed.
 */
public static String  _attension_maker() throws Exception{
mostCurrent._textbuilder.Initialize().Size((int) (18)).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("1- ")).Pop().Append(BA.ObjectToCharSequence("پذیرش  تمامی بیماران در هر سنی")).Append(BA.ObjectToCharSequence("\n\n"));
mostCurrent._textbuilder.Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("2- ")).Pop().Append(BA.ObjectToCharSequence("بیمه های طرف قرارداد :")).Append(BA.ObjectToCharSequence("\n   * خدمات درمانی\n   * نیروی انتظامی\n   * تامین اجتماعی\n   * دی\n\n")).PopAll();
mostCurrent._material_dialog.Initialize(mostCurrent.activityBA,"Attension_Dialog");
mostCurrent._material_dialog.TitleColor((int) (0xff008aff));
mostCurrent._material_dialog.TitleGravity(mostCurrent._material_dialog.GRAVITY_CENTER);
mostCurrent._material_dialog.Title(BA.ObjectToCharSequence("قبل از رزرو نوبت حتما به نکات ذیل توجه فرمائید :"));
mostCurrent._material_dialog.Content(BA.ObjectToCharSequence(mostCurrent._textbuilder.getObject()));
mostCurrent._material_dialog.DividerColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._material_dialog.PositiveText(BA.ObjectToCharSequence("می پذیرم"));
mostCurrent._material_dialog.PositiveColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._material_dialog.NegativeText(BA.ObjectToCharSequence("رد کردن"));
mostCurrent._material_dialog.NegativeColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._material_dialog.ButtonsGravity(mostCurrent._material_dialog.GRAVITY_CENTER);
mostCurrent._material_dialog.Cancelable(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._material_dialog.Show();
return "";
}
/**
 * Cancelling the picker runs _holiday_manager again. On a fully closed day this reopens the picker
 * and repeats the warning.
 */
public static String  _date_pickerdialog_oncancel() throws Exception{
_holiday_manager();
return "";
}
/**
 * Validates a date picked in the picker. Month and day are padded to two digits, the Persian date
 * is converted to Gregorian, and the date is accepted only if fewer than 11 days lie between today
 * and it. An accepted date triggers a new slot request. A rejected one restores the date that was
 * shown and displays an error alert.
 */
public static String  _date_pickerdialog_ondateset(int _year,int _month,int _day,int _dayofweek,int _day_of_year,int _week_of_month) throws Exception{
mostCurrent._alertdialog.Initialize(mostCurrent.activityBA,"Sweet_Alert");
// Saved before shamsi_generate runs, so the rejection branch can put the shown date back.
String _shown_date = mostCurrent._smr_codem._shamsi_date;
mostCurrent._smr_codem._shamsi_generate(mostCurrent.activityBA);
_sh_mm = BA.NumberToString(_month);
_sh_dd = BA.NumberToString(_day);
if (_sh_mm.length()<2) { 
_sh_mm = "0"+_sh_mm;};
if (_sh_dd.length()<2) { 
_sh_dd = "0"+_sh_dd;};
_shamsidate_selected = BA.NumberToString(_year)+"/"+_sh_mm+"/"+_sh_dd;
// The converted date passes through _fa_number_2en before it is used in the day count.
_miladidate_selected = mostCurrent._smr_codem._fa_number_2en(mostCurrent.activityBA,mostCurrent._smr_codem._p_date.PersianToGregorian(_shamsidate_selected));
// Only dates up to ten days ahead can be reserved.
if (mostCurrent._smr_codem._p_date.CalculateDaysBetween(mostCurrent._smr_codem._today_miladi,_miladidate_selected)<11L) { 
// The accepted date is stored as eight digits with no separators, the form the title code and
// _get_times use.
mostCurrent._smr_codem._shamsi_date = BA.NumberToString(_year)+_sh_mm+_sh_dd;
mostCurrent._datetitle_lbl.setText(BA.ObjectToCharSequence("تاریخ : "+mostCurrent._smr_codem._shamsi_date.substring((int) (0),(int) (4))+"/"+mostCurrent._smr_codem._shamsi_date.substring((int) (4),(int) (6))+"/"+mostCurrent._smr_codem._shamsi_date.substring((int) (6),(int) (8))));
// Mode 0 makes the coming times reply only refresh the existing recycler.
_afteralertmode = (int) (0);
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeProgress());
mostCurrent._alertdialog.withTitleText("در حال دریافت اطلاعات");
mostCurrent._alertdialog.show();
// A new date invalidates the old selection, so the highlight position and the chosen time are
// reset before the request.
_new_position = (int) (500);
mostCurrent._smr_api._selected_time = "00:00";
mostCurrent._smr_api._get_times(mostCurrent.activityBA,mostCurrent._smr_codem._shamsi_date);
 }else {
mostCurrent._smr_codem._shamsi_date = _shown_date;
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeError());
mostCurrent._alertdialog.withTitleText("اخطار");
mostCurrent._alertdialog.withContentText("شما حداکثر تا 10 روز آینده را می توانید رزرو کنید.");
mostCurrent._alertdialog.withConfirmText("متوجه شدم");
mostCurrent._alertdialog.show();
 };
return "";
}
public static String  _date_pickerdialog_ondismiss() throws Exception{
return "";
}
/**
 * Opens the date picker at the Persian date held by _p_date, with years limited to 1398 through
 * 1450. Its events use the Date_PickerDialog prefix.
 */
public static String  _datetitle_lbl_click() throws Exception{
mostCurrent._date_pickerdialog.Initialize(mostCurrent.activityBA,"Date_PickerDialog",mostCurrent._smr_codem._p_date.getPersianYear(),mostCurrent._smr_codem._p_date.getPersianMonth(),mostCurrent._smr_codem._p_date.getPersianDay(),(int) (1450),(int) (12),(int) (28));
mostCurrent._date_pickerdialog.setAccentColor((int) (0xffdfac66));
mostCurrent._date_pickerdialog.HideTabHost();
mostCurrent._date_pickerdialog.setOkButtonText("تایید");
mostCurrent._date_pickerdialog.setCancelButtonText("لغو");
mostCurrent._date_pickerdialog.YearRange((int) (1398),(int) (1450));
mostCurrent._date_pickerdialog.Show("Date_PickerDialog");
return "";
}
/**
 * Allocates every wrapper this screen uses and resets the static state. The static fields outlive
 * instances, so each create starts from mode 1, help step 1, the notice not yet shown and
 * highlight position 500.
 */
public static String  _globals() throws Exception{
mostCurrent._rowbackground = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
mostCurrent._time_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._rv = new wir.mellalix.recycler.Mellalix_LayoutView();
mostCurrent._alertdialog = new de.donmanfred.SweetAlertDialogWrapper();
mostCurrent._promptdialog = new ir.colordialog.telvirix.Yekta();
mostCurrent._selvotor_toast = new com.SelvoTor.SelvoTor();
mostCurrent._time_items = new _time_items_adaptor();
mostCurrent._timeitems = new anywheresoftware.b4a.objects.collections.List();
_holiday_count = 0;
mostCurrent._sono_subjectlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._getsono_subject = new _sono_subjects();
_time_clicked = 0;
_new_position = (int) (500);
mostCurrent._niftydialog = new wrap.pack.Wrap_dial();
mostCurrent._persian_date = "";
mostCurrent._datetitle_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._reserve_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._date_pickerdialog = new com.telvirix.materialdaterangepicker.wrapper.DatePickerDialogWrapper();
mostCurrent._sh_mm = "";
mostCurrent._sh_dd = "";
mostCurrent._textbuilder = new anywheresoftware.b4a.objects.CSBuilder();
mostCurrent._subject_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._phone_1 = new anywheresoftware.b4a.phone.Phone();
mostCurrent._subject_spinner = new mellalix.nice.spinner.Mellalix_NiceSpinner();
mostCurrent._material_dialog = new de.amberhome.materialdialogs.MaterialDialogBuilderWrapper();
_afteralertmode = (int) (1);
_helpstep = (int) (1);
_is_show_attension = (int) (0);
mostCurrent._help_target = new mellalix.Mellalix_TargetView();
mostCurrent._help_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._shamsidate_selected = "";
mostCurrent._miladidate_selected = "";
return "";
}
/**
 * Shows a tap target around the given view with the given title and body, using _r_or_c as the
 * target radius. The target cannot be cancelled, and a tap raises Help_Target_click.
 */
public static String  _showhelptarget(anywheresoftware.b4a.objects.ConcreteViewWrapper _userview,String _title,String _body,int _r_or_c) throws Exception{
mostCurrent._help_target.Initialize(mostCurrent.activityBA,_userview.getObject(),_title,_body).TextColor((int) (0xfffafafa)).TextSize((int) (25)).DrawShadow(anywheresoftware.b4a.keywords.Common.True).OuterCircleColor((int) (0xffffaf00)).DimColor(anywheresoftware.b4a.keywords.Common.Colors.Black).TargetCircleColor(anywheresoftware.b4a.keywords.Common.Colors.Red).TargetRadius(_r_or_c).TransparentTarget(anywheresoftware.b4a.keywords.Common.True).Cancelable(anywheresoftware.b4a.keywords.Common.False).TintTarget(anywheresoftware.b4a.keywords.Common.True).Show("Help_Target");
return "";
}
/**
 * Moves the help tour forward one step per tap. Step 2 points at the subject spinner and step 3 at
 * an invisible label in mid-screen. At step 4 and beyond no case matches, so the tour ends.
 */
public static String  _help_target_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _light_circle = null;
_helpstep = (int) (_helpstep+1);
switch (_helpstep) {
case 2: {
_showhelptarget((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._subject_spinner.getObject())),"انتخاب نوع درمان","جهت انتخاب نوع درمان خود بر روی این قسمت کلیک نمائید.",(int) (50));
 break; }
case 3: {
// Invisible label in the middle of the screen used as the target for the time-list hint.
_light_circle = new anywheresoftware.b4a.objects.LabelWrapper();
_light_circle.Initialize(mostCurrent.activityBA,"");
_light_circle.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The label is placed 45% across and 40% down, and is 10% wide and 10% tall, so it sits near the
// centre over the time list.
mostCurrent._activity.AddView((android.view.View)(_light_circle.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (45),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
_showhelptarget((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_light_circle.getObject())),"انتخاب ساعت درمان","جهت انتخاب ساعت مراجعه خود برای درمان بر روی ساعت مود نظر خود کلیک نمائید.",(int) (50));
 break; }
}
return "";
}
/**
 * Starts the routine that decides what follows a times reply or a cancelled date picker.
 */
public static void  _holiday_manager() throws Exception{
ResumableSub_Holiday_Manager rsub = new ResumableSub_Holiday_Manager(null);
rsub.resume(processBA, null);
}
// Resumable state machine: reports a closed day, shows the notice dialog once, or scrolls the time list.
public static class ResumableSub_Holiday_Manager extends BA.ResumableSub {
public ResumableSub_Holiday_Manager(smr.qom.neddle_house.reserve parent) {
this.parent = parent;
}
smr.qom.neddle_house.reserve parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// Order matters: a fully closed day is checked first, then whether the notice has been shown.
// Twelve slots all marked holiday give 12 == 12 and go to state 3. An empty slot list gives 0 == 0
// and is treated as closed too.
this.state = 12;
if (parent._holiday_count==parent.mostCurrent._timeitems.getSize()) { 
this.state = 3;
}else if(parent._is_show_attension==0) { 
this.state = 5;
}else if(parent._is_show_attension==1) { 
this.state = 11;
}if (true) break;

case 3:
this.state = 12;
// The picker opens first, and the warning follows 100 ms later, so the user can choose another day
// right away.
_datetitle_lbl_click();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 13;
return;
case 13:
this.state = 12;
// Reinitialised with the sweet_holiday prefix, so confirming this warning reaches
// _sweet_holiday_onconfirm and does not finish the activity.
parent.mostCurrent._alertdialog.Initialize(mostCurrent.activityBA,"sweet_holiday");
parent.mostCurrent._alertdialog.setAlertType(parent.mostCurrent._alertdialog.getTypeError());
parent.mostCurrent._alertdialog.withTitleText("اخطار");
parent.mostCurrent._alertdialog.withContentText("کاربر گرامی کلینیک نمونه در این تاریخ تعطیل می باشد لطفا روز دیگری را انتخاب نمائید.");
parent.mostCurrent._alertdialog.withConfirmText("متوجه شدم");
parent.mostCurrent._alertdialog.show();
 if (true) break;

case 5:
this.state = 6;
_attension_maker();
// Marked as shown before anything else, so a later call in the same run goes to the scroll branch.
parent._is_show_attension = (int) (1);
parent.mostCurrent._main._preferences.Initialize("");
 if (true) break;

case 6:
this.state = 9;
// FirstRunReserve defaults to "1", so the date help target appears only while no "0" has been
// stored. It is saved as "0" before the 500 ms wait, so the tour is shown once per installation.
if (parent.mostCurrent._main._preferences.GetString("FirstRunReserve","1").equals(BA.NumberToString(1))) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._main._preferences.SaveString("FirstRunReserve","0");
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (500));
this.state = 14;
return;
case 14:
this.state = 9;
_showhelptarget((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._datetitle_lbl.getObject())),"انتخاب تاریخ","جهت انتخاب تاریخ های مختلف میتوانید بر روی این قسمت کلیک نمائید.",(int) (50));
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
_smooth_scroll();
 if (true) break;

case 12:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Fills the spinner: an empty entry first, then one entry per subject, tagged with its Limitation.
 * Position p in the spinner maps to index p-1 in _sono_subjectlist. With no subjects, limit3 is -1
 * and only the empty entry is added.
 */
public static String  _make_spinner() throws Exception{
int _i = 0;
mostCurrent._subject_spinner.Add("");
mostCurrent._subject_spinner.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._sono_subjectlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
mostCurrent._getsono_subject = (_sono_subjects)(mostCurrent._sono_subjectlist.Get(_i));
mostCurrent._subject_spinner.Add(mostCurrent._getsono_subject.Subject).setTag((Object)(mostCurrent._getsono_subject.Limitation));
 }
};
// The spinner text is set slightly smaller than the date title, by 0.25% of the screen width.
mostCurrent._subject_spinner.Show(anywheresoftware.b4a.keywords.Common.Colors.Blue,mostCurrent._datetitle_lbl.getTextSize()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0.25),mostCurrent.activityBA));
return "";
}
/**
 * Handles the cancel button of the confirmation dialog. It closes the dialog, shows a progress
 * alert and asks the server to delete the temporary reservation. The reply lands in
 * _pfn_delete_reserve_onsucsess.
 */
public static String  _niftydialog_click1() throws Exception{
mostCurrent._niftydialog.dismiss();
mostCurrent._alertdialog.Initialize(mostCurrent.activityBA,"sweet");
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeProgress());
mostCurrent._alertdialog.withTitleText("لطفا منتظر باشید");
mostCurrent._alertdialog.withContentText("درحال دریافت آخرین وضعیت رزروها");
mostCurrent._alertdialog.show();
mostCurrent._smr_api._delete_registertemp_reserve(mostCurrent.activityBA);
return "";
}
/**
 * Handles the continue button. It first shows a blocking message box with the post-payment notice
 * and a sample receipt image at 70% by 110% of the width. Then it closes the dialog, shows a
 * progress alert and requests payment parameters.
 */
public static String  _niftydialog_click2() throws Exception{
mostCurrent._textbuilder.Initialize().Size((int) (18)).Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).Color(anywheresoftware.b4a.keywords.Common.Colors.Blue).Append(BA.ObjectToCharSequence("کاربر گرامی\nلطفا توجه فرمایید پس از تکمیل پرداخت در صفحه بانک حتما ")).Pop().Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("منتظر باشید")).Pop().Color(anywheresoftware.b4a.keywords.Common.Colors.Blue).Append(BA.ObjectToCharSequence(" تا نتیجه پرداخت شما به صفحه زیر منتقل شود و ")).Pop().Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("رسیدی مانند تصویر ذیل با آرم کلینیک نمونه ")).Pop().Color(anywheresoftware.b4a.keywords.Common.Colors.Blue).Append(BA.ObjectToCharSequence("به شما نشان داده شود.\n\nدر غیر اینصورت پرداخت و رزرو نوبت شما باطل خواهد شد.\n\n")).Image((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"AfterPay.jpg").getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (110),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.False).PopAll();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._textbuilder.getObject()),BA.ObjectToCharSequence(mostCurrent._textbuilder.Initialize().Size((int) (20)).Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("نکته مهم پس از پرداخت")).PopAll().getObject()),mostCurrent.activityBA);
mostCurrent._niftydialog.dismiss();
mostCurrent._alertdialog.Initialize(mostCurrent.activityBA,"sweet");
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeProgress());
mostCurrent._alertdialog.withTitleText("درحال ثبت رزرو شما");
mostCurrent._alertdialog.withContentText("لطفا منتظر باشید");
mostCurrent._alertdialog.show();
mostCurrent._smr_api._get_pay(mostCurrent.activityBA);
return "";
}
/**
 * After the temporary reservation is deleted, the slot list for the same date is fetched again in
 * refresh mode.
 */
public static String  _pfn_delete_reserve_onsucsess(String _result,String _details) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("48257537",_result,0);
_afteralertmode = (int) (0);
mostCurrent._smr_api._get_times(mostCurrent.activityBA,mostCurrent._smr_codem._shamsi_date);
return "";
}
/**
 * A result of "1" opens the payment page in a browser with ACTION_VIEW, sets _show_result_pay to 1
 * and finishes this activity. Any other result is shown as an error and then goes through the
 * cancel path in _niftydialog_click1.
 */
public static String  _pfn_get_pay_onsucsess(String _result,String _details) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.keywords.Common.LogImpl("48192001",_result,0);
if ((_result).equals(BA.NumberToString(1))) {
mostCurrent._alertdialog.dismissWithAnimation();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// The URL is baseUrl plus the payment path, with User and Sono_Subject URL-encoded as UTF-8.
// Selected_Time and Shamsi_Date are inserted as they are.
_i.Initialize("android.intent.action.VIEW",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._smr_api.baseUrl))+"Payment/Get_Pay_Parameter.php?User="+URLEncoder.encode(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._preferences.GetString("User",""))),"UTF-8")+"&Selected_Time="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._smr_api._selected_time))+"&Shamsi_Date="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._smr_codem._shamsi_date))+"&Sono_Subject="+URLEncoder.encode(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._smr_api._selected_sono_subject)),"UTF-8"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
mostCurrent._smr_codem._show_result_pay = (int) (1);
mostCurrent._activity.Finish();
 }else {
mostCurrent._alertdialog.dismissWithAnimation();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_result),BA.ObjectToCharSequence("خطا"),mostCurrent.activityBA);
_niftydialog_click1();
};
return "";
}
/**
 * Reuses the current alert, switching it to the error type to report that the server could not be
 * reached.
 */
public static String  _pfn_register_reserve_onerror(com.seltatec.Error _error,String _errormessage) throws Exception{
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeError());
mostCurrent._alertdialog.withTitleText("خطا");
mostCurrent._alertdialog.withContentText("ارتباط با سرور برقرار نشد");
mostCurrent._alertdialog.show();
return "";
}
/**
 * Reports success, then refetches slots in mode 0. Confirming this "sweet" alert therefore
 * finishes the activity.
 */
public static String  _pfn_register_reserve_onsucsess(String _result,String _details) throws Exception{
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeSuccess());
mostCurrent._alertdialog.withTitleText("نتیجه");
mostCurrent._alertdialog.withContentText("درخواست رزرو شما با موفقیت ثبت شد.");
mostCurrent._alertdialog.show();
_afteralertmode = (int) (0);
mostCurrent._smr_api._get_times(mostCurrent.activityBA,mostCurrent._smr_codem._shamsi_date);
return "";
}
public static String  _pfn_registertemp_reserve_onsucsess(String _result,String _details) throws Exception{
String _getrownumber = "";
// A leading "1" marks success; the rest of the result is shown to the user.
if (_result.substring((int) (0),(int) (1)).equals(BA.NumberToString(1))) {
// Everything after the flag character is appended to the dialog, so "1abc" shows "abc". An empty
// result makes substring(0, 1) throw.
_getrownumber = _result.substring((int) (1));
mostCurrent._alertdialog.dismissWithAnimation();
// Builds the confirmation text from the chosen subject, the date from _persian_date and the chosen
// time, each in its own colour.
mostCurrent._textbuilder.Initialize().Size((int) (20)).Append(BA.ObjectToCharSequence("کاربر گرامی شما درخواست رزرو درمان ")).Color(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (119),(int) (255))).Append(BA.ObjectToCharSequence(mostCurrent._smr_api._selected_sono_subject)).Pop().Append(BA.ObjectToCharSequence(" در تاریخ ")).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(_persian_date)).Pop().Append(BA.ObjectToCharSequence(" و ساعت ")).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(mostCurrent._smr_api._selected_time)).Pop().Append(BA.ObjectToCharSequence(" را دارید در صورتی که این درخواست مورد پذیرش شما است لطفا جهت "));
mostCurrent._textbuilder.Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("پرداخت")).Pop().Append(BA.ObjectToCharSequence(" بر روی دکمه ادامه کلیک نمائید.\n\n")).Color(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (119),(int) (255))).Append(BA.ObjectToCharSequence(_getrownumber)).PopAll();
// The confirmation dialog cannot be dismissed by touching outside or pressing back, so the user
// must choose between its two buttons.
mostCurrent._niftydialog.Initialize(mostCurrent.activityBA,"NiftyDialog");
mostCurrent._niftydialog.setDialogColor((int) (-333155));
mostCurrent._niftydialog.setMessageColor((int) (-9544697));
mostCurrent._niftydialog.setDividerColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._niftydialog.setTitleColor((int) (-11514624));
mostCurrent._niftydialog.SetEffect(mostCurrent._niftydialog.EFFECT_NewsPaper,1000);
mostCurrent._niftydialog.isCancelableOnTouchOutside(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._niftydialog.isCancelable(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._niftydialog.Show(BA.ObjectToCharSequence("مشخصات رزرو شما"),BA.ObjectToCharSequence(mostCurrent._textbuilder.getObject()),BA.ObjectToCharSequence(mostCurrent._textbuilder.Initialize().Size((int) (16)).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("انصراف")).PopAll().getObject()),BA.ObjectToCharSequence(mostCurrent._textbuilder.Initialize().Size((int) (16)).Bold().Color((int) (-11514624)).Append(BA.ObjectToCharSequence("ادامه")).PopAll().getObject()));
 }else {
// On failure the server text is shown in a prompt, and slots are refetched in mode 0 so the list
// reflects the current bookings.
mostCurrent._alertdialog.dismissWithAnimation();
_promptdialog_maker("خطا",_result,(int) (2));
_afteralertmode = (int) (0);
mostCurrent._smr_api._get_times(mostCurrent.activityBA,mostCurrent._smr_codem._shamsi_date);
 };
return "";
}
/**
 * Parses a top-level JSON array of objects with Subject, Details and Limitation into new
 * _sono_subjects records. The list is replaced each time, and then the spinner is filled.
 */
public static String  _pnsubjects_onsucsess(String _result,String _details) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.BA.IterableList _mylist = null;
anywheresoftware.b4a.objects.collections.Map _mmp = null;
mostCurrent._sono_subjectlist.Initialize();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_result);
_mylist = _parser.NextArray();
final int groupLen = _mylist.getSize();
for (int index = 0; index < groupLen; index++) {
_mmp = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_mylist.Get(index))));
mostCurrent._getsono_subject = new _sono_subjects();
mostCurrent._getsono_subject.Initialize();
mostCurrent._getsono_subject.Subject = BA.ObjectToString(_mmp.Get((Object)("Subject")));
mostCurrent._getsono_subject.Details = BA.ObjectToString(_mmp.Get((Object)("Details")));
mostCurrent._getsono_subject.Limitation = (int) (BA.ObjectToNumber(_mmp.Get((Object)("Limitation"))));
mostCurrent._sono_subjectlist.Add((Object)(mostCurrent._getsono_subject));
}
_make_spinner();
return "";
}
/**
 * Closes the progress alert and shows a connection error prompt of dialog type 4.
 */
public static String  _pntimes_onerror(com.seltatec.Error _error,Object _errormessage) throws Exception{
mostCurrent._alertdialog.dismissWithAnimation();
_promptdialog_maker("خطا در ارتباط","لطفا اینترنت خود را بررسی کنید.\n\nارتباط با سرور مقدور نمی باشد.",(int) (4));
return "";
}
/**
 * Parses the slot array into new _time_items_adaptor records and counts the holiday slots. It
 * refreshes or sets up the recycler depending on _afteralertmode, then runs _holiday_manager.
 */
public static String  _pntimes_onsucsess(String _result,String _details) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.BA.IterableList _mylist = null;
anywheresoftware.b4a.objects.collections.Map _mmp = null;
int _item_holiday = 0;
_holiday_count = (int) (0);
mostCurrent._timeitems.Initialize();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_result);
_mylist = _parser.NextArray();
final int groupLen = _mylist.getSize();
for (int index = 0; index < groupLen; index++) {
_mmp = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_mylist.Get(index))));
_item_holiday = (int) (BA.ObjectToNumber(_mmp.Get((Object)("Holiday"))));
mostCurrent._time_items = new _time_items_adaptor();
mostCurrent._time_items.Initialize();
mostCurrent._time_items.Time = BA.ObjectToString(_mmp.Get((Object)("Time")));
mostCurrent._time_items.DayNO = (int) (BA.ObjectToNumber(_mmp.Get((Object)("DayNO"))));
mostCurrent._time_items.Holiday = (int) (BA.ObjectToNumber(_mmp.Get((Object)("Holiday"))));
mostCurrent._time_items.Status = (int) (BA.ObjectToNumber(_mmp.Get((Object)("Status"))));
// Only a Holiday value of exactly 1 counts towards the closed-day total compared in
// _holiday_manager.
if (_item_holiday==1) { 
_holiday_count = (int) (_holiday_count+1);};
mostCurrent._time_items.DR_Name = BA.ObjectToString(_mmp.Get((Object)("DR_Name")));
mostCurrent._timeitems.Add((Object)(mostCurrent._time_items));
}
switch (_afteralertmode) {
case 0:
mostCurrent._rv.notifyDataSetChanged();
 break;
case 1:
// Mode 1 sets up the recycler on the first reply: left and top padding of 3% of the width and 1%
// of the height, item spacing of 2% of the width, then Show.
mostCurrent._rv.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),(int) (0),(int) (0)});
mostCurrent._rv.SpacingItemDecoration(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rv.Show();
 break;
}
_holiday_manager();
// The progress alert is dismissed only while it is still of progress type, so an error alert left
// by another path stays on screen.
if (mostCurrent._alertdialog.getAlertType()==mostCurrent._alertdialog.getTypeProgress()) { 
mostCurrent._alertdialog.dismissWithAnimation();
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Shows the prompt dialog with a red title, centred blue body text padded by blank lines, and a
 * single acknowledge button. _dialogtype selects the dialog style. Its events use the promptdialog
 * prefix.
 */
public static String  _promptdialog_maker(String _tit,String _body,int _dialogtype) throws Exception{
mostCurrent._promptdialog.Initialize(mostCurrent.activityBA,"promptdialog");
mostCurrent._textbuilder.Initialize().Size((int) (16)).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(_tit)).PopAll();
mostCurrent._promptdialog.setTitleText(BA.ObjectToCharSequence(mostCurrent._textbuilder.getObject()));
mostCurrent._textbuilder.Initialize().Size((int) (18)).Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).Color(anywheresoftware.b4a.keywords.Common.Colors.Blue).Append(BA.ObjectToCharSequence("\n"+_body+"\n")).PopAll();
mostCurrent._promptdialog.setContentText(BA.ObjectToCharSequence(mostCurrent._textbuilder.getObject()));
mostCurrent._promptdialog.setAnimationEnable(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._promptdialog.SetDialogType(_dialogtype);
mostCurrent._textbuilder.Initialize().Size((int) (16)).Color((int) (0xff3f3275)).Append(BA.ObjectToCharSequence("متوجه شدم")).PopAll();
mostCurrent._promptdialog.setButtonText(BA.ObjectToCharSequence(mostCurrent._textbuilder.getObject()));
mostCurrent._promptdialog.show();
return "";
}
public static String  _promptdialog_onpositiveclick() throws Exception{
mostCurrent._promptdialog.dismiss();
return "";
}
/**
 * Builds _persian_date from the eight-digit date, then checks that a time is chosen, then that a
 * subject is chosen, showing a toast for the first one missing. Only with both set does it show a
 * progress alert and send the temporary registration.
 */
public static String  _reserve_btn_click() throws Exception{
mostCurrent._persian_date = mostCurrent._smr_codem._shamsi_date.substring((int) (0),(int) (4))+"/"+mostCurrent._smr_codem._shamsi_date.substring((int) (4),(int) (6))+"/"+mostCurrent._smr_codem._shamsi_date.substring((int) (6),(int) (8));
if ((mostCurrent._smr_api._selected_time).equals("00:00")) { 
// The toast font size comes from the string returned by _smr_fontsize, which is parsed as a double
// and cut to an int.
mostCurrent._selvotor_toast.showCustom(mostCurrent.activityBA,"هنوز ساعت را مشخص نکرده اید!",anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM,(int) (0xffffe350),(int) (0xff433908),(int) (0xffdd7200),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) ((double)(Double.parseDouble(mostCurrent._smr_codem._smr_fontsize(mostCurrent.activityBA,(int) (15))))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),"",(int) (500));
 }else 
{ if ((mostCurrent._smr_api._selected_sono_subject).equals("")) { 
mostCurrent._selvotor_toast.showCustom(mostCurrent.activityBA,"نوع درمان مشخص نشده است",anywheresoftware.b4a.keywords.Common.Gravity.BOTTOM,(int) (0xffffe350),(int) (0xff433908),(int) (0xffdd7200),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) ((double)(Double.parseDouble(mostCurrent._smr_codem._smr_fontsize(mostCurrent.activityBA,(int) (15))))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),"",(int) (500));
 }else 
{ if ((mostCurrent._smr_api._selected_time).equals("00:00")==false && (mostCurrent._smr_api._selected_sono_subject).equals("")==false) { 
mostCurrent._alertdialog.Initialize(mostCurrent.activityBA,"sweet");
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeProgress());
mostCurrent._alertdialog.withTitleText("درحال بررسی درخواست شما");
mostCurrent._alertdialog.withContentText("لطفا منتظر باشید");
mostCurrent._alertdialog.show();
mostCurrent._smr_api._registertemp_reserve(mostCurrent.activityBA);
 }}}
return "";
}
/**
 * Reports a failure to load data by switching the current alert to the error type.
 */
public static String  _reserve_list_onerror(com.seltatec.Error _error,String _errormessage) throws Exception{
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeError());
mostCurrent._alertdialog.withTitleText("خطا در بارگزاری اطلاعات");
mostCurrent._alertdialog.withContentText("ارتباط با سرور برقرار نشد");
mostCurrent._alertdialog.show();
return "";
}
/**
 * The recycler asks here for its item count, so the list shows exactly the records in _timeitems.
 */
public static int  _rv_getitemcount() throws Exception{
return mostCurrent._timeitems.getSize();
}
/**
 * Fills the label in child 0 for the slot at _position. The tag starts as the position number, and
 * _time_lbl_click later reads it as a new highlight position. Holiday or taken slots are red with
 * the tag "Reserved". The slot at _new_position is highlighted, becomes the selected time and
 * fades in.
 */
public static String  _rv_onbindviewholder(anywheresoftware.b4a.objects.PanelWrapper _itemview,int _position) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _time_text = null;
_time_text = new anywheresoftware.b4a.objects.LabelWrapper();
_time_text = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_itemview.GetView((int) (0)).getObject()));
mostCurrent._time_items = (_time_items_adaptor)(mostCurrent._timeitems.Get(_position));
_time_text.setText(BA.ObjectToCharSequence(mostCurrent._time_items.Time));
_time_text.setTextColor((int) (0xff007bff));
// Fits the slot text to the label using a factor of 0.85.
mostCurrent._smr_codem._fit_label_size(mostCurrent.activityBA,_time_text,_time_text.getText(),(float) (0.85));
_time_text.setBackground(mostCurrent._rowbackground.getObject());
_time_text.setTag((Object)(_position));
// Holidays and already-taken slots are marked red and tagged as reserved.
if (mostCurrent._time_items.Holiday==1 || mostCurrent._time_items.Status<100) { 
// For example, Status 99 or Holiday 1 makes the circle red, and a tap on it shows the
// already-booked alert.
_time_text.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_time_text.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_time_text.setTag((Object)("Reserved"));
 };
if (_new_position==_position) { 
_time_text.setColor((int) (0xfffffb7a));
// Binding is what sets the selection after a rebind, so _selected_time follows whichever row is
// bound at _new_position.
mostCurrent._smr_api._selected_time = _time_text.getText();
_time_text.setVisible(anywheresoftware.b4a.keywords.Common.False);
_time_text.SetVisibleAnimated((int) (200),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Each row is a square 10.5% of the screen width, holding one centred label whose clicks raise
 * Time_LBL_click.
 */
public static String  _rv_oncreateviewholder(anywheresoftware.b4a.objects.PanelWrapper _itemview,int _viewtype) throws Exception{
mostCurrent._time_lbl.Initialize(mostCurrent.activityBA,"Time_LBL");
mostCurrent._time_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_itemview.AddView((android.view.View)(mostCurrent._time_lbl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10.5),mostCurrent.activityBA));
// The shared white background is set from the width of the label just added.
mostCurrent._rowbackground.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,mostCurrent._time_lbl.getWidth());
_itemview.setHeight(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10.5),mostCurrent.activityBA));
return "";
}
/**
 * Fits the date, button, subject label and spinner text with factors of 0.6, 0.6, 0.7 and 0.42,
 * and gives the spinner and subject label the platform edit-box background.
 */
public static String  _set_themes() throws Exception{
mostCurrent._smr_codem._fit_label_size(mostCurrent.activityBA,mostCurrent._datetitle_lbl,mostCurrent._datetitle_lbl.getText(),(float) (0.6));
mostCurrent._smr_codem._fit_button_size(mostCurrent.activityBA,mostCurrent._reserve_btn,mostCurrent._reserve_btn.getText(),(float) (0.6));
mostCurrent._smr_codem._fit_label_size(mostCurrent.activityBA,mostCurrent._subject_lbl,mostCurrent._subject_lbl.getText(),(float) (0.7));
mostCurrent._subject_spinner.setBackground((android.graphics.drawable.Drawable)(mostCurrent._phone_1.GetResourceDrawable(android.R.drawable.editbox_background)));
mostCurrent._subject_lbl.setBackground((android.graphics.drawable.Drawable)(mostCurrent._phone_1.GetResourceDrawable(android.R.drawable.editbox_background)));
mostCurrent._smr_codem._fit_label_size(mostCurrent.activityBA,(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._subject_spinner.getObject())),mostCurrent._subject_spinner.getText(),(float) (0.42));
return "";
}
/**
 * Starts the scroll routine that shows the user that the slot list can be scrolled.
 */
public static void  _smooth_scroll() throws Exception{
ResumableSub_Smooth_Scroll rsub = new ResumableSub_Smooth_Scroll(null);
rsub.resume(processBA, null);
}
// Resumable state machine: scrolls to the end of the time list and back to the start after a pause.
public static class ResumableSub_Smooth_Scroll extends BA.ResumableSub {
public ResumableSub_Smooth_Scroll(smr.qom.neddle_house.reserve parent) {
this.parent = parent;
}
smr.qom.neddle_house.reserve parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent.mostCurrent._rv.ScrollToPosition((int) (0));
// Jumps to the first slot, then smooth-scrolls towards the slot count, which is past the last
// index. After 2200 ms the next state scrolls back to the start.
parent.mostCurrent._rv.SmoothScrollToPosition(parent.mostCurrent._timeitems.getSize());
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (2200));
this.state = 1;
return;
case 1:
this.state = -1;
parent.mostCurrent._rv.SmoothScrollToPosition((int) (0));
if (true) break;

            }
        }
    }
}
public static String  _subject_spinner_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("46946817",BA.NumberToString(_position),0);
// Index 0 is the empty first entry of the spinner.
if (_position>0) { 
// The spinner's empty first entry shifts every index by one, so spinner position 3 reads
// _sono_subjectlist item 2.
mostCurrent._getsono_subject = (_sono_subjects)(mostCurrent._sono_subjectlist.Get((int) (_position-1)));
if (_position!=0) { 
mostCurrent._smr_api._selected_sono_subject = mostCurrent._getsono_subject.Subject;};
// A Details value of "0" means there are no requirements to show. Any other text opens an
// informational prompt.
if (mostCurrent._getsono_subject.Details.equals(BA.NumberToString(0))==false) { 
_promptdialog_maker("ملزومات این درمان",mostCurrent._getsono_subject.Details,(int) (0));};
anywheresoftware.b4a.keywords.Common.LogImpl("46946832","Lim = "+BA.NumberToString(mostCurrent._getsono_subject.Limitation),0);
// A Limitation of 0 skips the server capacity check. Any other value shows a progress alert until
// _api_check_subject_limition_onsucsess answers.
if (mostCurrent._getsono_subject.Limitation!=0) { 
mostCurrent._alertdialog.Initialize(mostCurrent.activityBA,"sweet");
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeProgress());
mostCurrent._alertdialog.withTitleText("در حال بررسی ظرفیت");
mostCurrent._alertdialog.show();
mostCurrent._smr_api._check_subject_limition(mostCurrent.activityBA,mostCurrent._getsono_subject.Limitation);
 };
 };
return "";
}
/**
 * Confirming alerts raised with the Sweet_Alert prefix only dismisses them.
 */
public static String  _sweet_alert_onconfirm() throws Exception{
mostCurrent._alertdialog.dismissWithAnimation();
return "";
}
public static String  _sweet_alert_ondismiss() throws Exception{
return "";
}
/**
 * Confirming the closed-day warning only dismisses it, leaving the reopened date picker for the
 * user.
 */
public static String  _sweet_holiday_onconfirm() throws Exception{
mostCurrent._alertdialog.dismissWithAnimation();
return "";
}
public static String  _sweet_holiday_ondismiss() throws Exception{
return "";
}
/**
 * Confirming a "sweet" alert finishes the activity in mode 0, for example after a successful
 * registration. In mode 1 it only dismisses the alert.
 */
public static String  _sweet_onconfirm() throws Exception{
switch (_afteralertmode) {
case 0:
mostCurrent._activity.Finish();
 break;
case 1:
mostCurrent._alertdialog.dismissWithAnimation();
 break;
}
return "";
}
public static String  _sweet_ondismiss() throws Exception{
return "";
}
/**
 * Handles a tap on a slot. It stops any scroll, then a "Reserved" slot shows an error alert.
 * Tapping the selected slot again deselects it, back to white and "00:00". Tapping a different
 * slot after a first pick moves the highlight by rebinding. Otherwise it is a first pick: the time
 * is stored and the label tinted.
 */
public static String  _time_lbl_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _touch = null;
mostCurrent._rv.StopScroll();
_touch = new anywheresoftware.b4a.objects.LabelWrapper();
_touch = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if ((_touch.getTag()).equals((Object)("Reserved"))) { 
mostCurrent._alertdialog.Initialize(mostCurrent.activityBA,"Sweet_Alert");
mostCurrent._alertdialog.setAlertType(mostCurrent._alertdialog.getTypeError());
mostCurrent._alertdialog.withTitleText("اخطار");
mostCurrent._alertdialog.withContentText("این زمان توسط شخص دیگری رزرو شده است");
mostCurrent._alertdialog.withConfirmText("متوجه شدم");
mostCurrent._alertdialog.show();
 }else 
{ if ((mostCurrent._smr_api._selected_time).equals(_touch.getText())) { 
// Deselecting leaves _time_clicked at 1. The next tap on another slot compares against "00:00" and
// takes the rebind path.
_touch.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_time_clicked = (int) (1);
mostCurrent._smr_api._selected_time = "00:00";
 }else {
if (_time_clicked==1) { 
if ((_touch.getText()).equals(mostCurrent._smr_api._selected_time) == false) { 
// Another slot was already chosen: rebind the list so the new position is highlighted.
_new_position = (int) (BA.ObjectToNumber(_touch.getTag()));
// Example: with "10:00" at position 3 selected, tapping "11:00" at position 4 sets _new_position
// to 4. The rebind then highlights row 4 and stores "11:00" as the selection.
mostCurrent._rv.notifyDataSetChanged();
anywheresoftware.b4a.keywords.Common.LogImpl("47602199",mostCurrent._smr_api._selected_time,0);
return "";
 };
 };
// A first pick tints only the tapped label and stores its text. No rebind is needed because no
// other row is highlighted.
mostCurrent._smr_api._selected_time = _touch.getText();
_time_clicked = (int) (1);
_touch.setColor((int) (0xfffffb7a));
 };
}
anywheresoftware.b4a.keywords.Common.LogImpl("47602199",mostCurrent._smr_api._selected_time,0);
return "";
}

/**
 * Record of one treatment subject parsed from the subjects reply. Details "0" means no
 * requirements text, and a Limitation of 0 means no capacity check. Initialize sets empty
 * defaults.
 */
public static class _sono_subjects {
public boolean IsInitialized;
public String Subject;
public String Details;
public int Limitation;
public void Initialize() {
IsInitialized = true;
Subject = "";
Details = "";
Limitation = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}

/**
 * Record of one time slot parsed from the times reply. Holiday 1 marks a closed slot and a Status
 * below 100 marks a taken one, and both are drawn red. Initialize sets empty defaults.
 */
public static class _time_items_adaptor {
public boolean IsInitialized;
public String Time;
public int DayNO;
public int Holiday;
public String DR_Name;
public int Status;
public void Initialize() {
IsInitialized = true;
Time = "";
DayNO = 0;
Holiday = 0;
DR_Name = "";
Status = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
