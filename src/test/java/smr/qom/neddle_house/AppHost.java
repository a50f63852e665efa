/*
 * Test harness that clears the app's static per-process state, points it at a ClinicServer built
 * from the seed data, then launches activities, pumps the main looper and reads what screens,
 * dialogs and toasts show. freshProcess must run before any launch in a test. launch and follow
 * build activities through Robolectric and settle afterwards, and follow consumes the intent the
 * app queued. The static server field is shared by every helper that talks HTTP.
 */
package smr.qom.neddle_house;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ServiceHelper;

import clinicserver.ClinicServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hosts the app under Robolectric the way Android would, against the clinic's server stand-in. */
public final class AppHost {
    /**
     * Set only by freshProcess. baseUrl, post and the tests' sentSms checks all read it.
     */
    public static ClinicServer server;

    /**
     * A server stand-in for tests: the seed data with every weekday open and no holidays, so a test
     * does not depend on the day it runs, plus the given data lines.
     */
    public static ClinicServer testServer(String... extraData) throws Exception {
        // Holiday lines are dropped and the Slots line is added after the seed lines, with the
        // caller's extra lines last in the file.
        List<String> lines = new ArrayList<>();
        for (String l : Files.readAllLines(Paths.get(ClinicServer.DEFAULT_DATA_FILE)))
            if (!l.startsWith("Holiday|"))
                lines.add(l);
        lines.add("Slots|7|08:00|12:00|30");
        lines.addAll(Arrays.asList(extraData));
        // Each call writes its own temporary file, so servers built for different tests never
        // share one data file.
        Path data = Files.createTempFile("clinic-data", ".txt");
        Files.write(data, lines);
        return ClinicServer.start(0, data);
    }

    /**
     * getDeclaredField looks only at the class itself, not its superclasses, and setAccessible
     * lets it write private static fields. A missing field throws NoSuchFieldException.
     */
    private static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * A new process: the modules' static state cleared, the process globals run, then the hidden
     * settings pointed at the given server stand-in and at a map centre and a store.
     */
    public static void freshProcess(ClinicServer clinicServer) throws Exception {
        // The old server is stopped only when another one replaces it. Passing AppHost.server
        // again keeps its data across a simulated restart, as AccountTest does.
        if (server != null && server != clinicServer)
            server.stop();
        server = clinicServer;
        // Each activity's static lifecycle fields are reset, so its next launch behaves like the
        // first creation in a new process.
        for (Class<?> c : new Class<?>[] {main.class, desktop.class, reserve.class, login.class, register.class, forgot.class, report.class, bill.class}) {
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
            set(c, "isFirst", true);
            set(c, "afterFirstLayout", false);
            set(c, "previousOne", null);
        }
        set(main.class, "processGlobalsRun", false);
        // Activities and open message boxes left by an earlier test are dropped, so none of them
        // leak into this process.
        starter.processBA = null;
        ServiceHelper.StarterHelper.starterStarted = false;
        BA.activities.clear();
        Msgbox.open.clear();
        // The context and package name are set before the process globals run, so anything created
        // there reaches this test's application.
        BA.applicationContext = RuntimeEnvironment.getApplication();
        BA.packageName = BA.applicationContext.getPackageName();
        main.initializeProcessGlobals();
        // These fields are assigned after the process globals ran, so any value the globals gave
        // them is replaced.
        smr_api.baseUrl = server.baseUrl();
        smr_api.mapCoordinates = "34.6416,50.8746";
        smr_codem._store_name = "Google";
    }

    /** Lets the main looper, its timers and the server's replies run for about a second of app time. */
    public static void settle() throws InterruptedException {
        // Forty rounds of 25 ms advance the looper by 1000 ms of app time. The 8 ms real sleeps,
        // about 320 ms in all, let work on other threads such as HTTP replies post back before the
        // next round.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(8);
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) throws InterruptedException {
        // setup() drives the activity through create, start, resume and visible, as a normal
        // launch would.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** The next intent the app started, or null. */
    public static Intent nextStarted() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // activity can be read only once. A later call returns the next one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Launches the app's activity that the app started last, as Android would. */
    public static Activity follow() throws Exception {
        Intent i = nextStarted();
        // The class is resolved by name and launched with the same intent so its extras reach the
        // activity. If nothing was started, i is null and this throws.
        return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An INVISIBLE or GONE view hides its whole subtree, so those texts are never collected.
        if (v.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are skipped. Matching views are added in depth-first order, a parent before
        // its children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Today plus the given days in the Persian calendar, as yyyyMMdd. */
    public static String shamsi(int daysFromToday) {
        // ICU's Persian calendar does the conversion. MONTH is zero-based, hence the +1, and
        // Locale.US keeps the digits ASCII. For example, year 1405, month index 8, day 24 formats
        // as "14050924".
        android.icu.util.Calendar c = android.icu.util.Calendar.getInstance(new android.icu.util.ULocale("fa_IR@calendar=persian"));
        c.setTimeInMillis(System.currentTimeMillis());
        c.add(android.icu.util.Calendar.DAY_OF_MONTH, daysFromToday);
        return String.format(java.util.Locale.US, "%04d%02d%02d", c.get(android.icu.util.Calendar.YEAR),
                c.get(android.icu.util.Calendar.MONTH) + 1, c.get(android.icu.util.Calendar.DAY_OF_MONTH));
    }

    /** Posts a form to the server stand-in, as another client would, and returns its reply (a redirect's Location). */
    public static String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Arguments are read as key, value pairs and URL-encoded. For example, ("User", "0912",
        // "Time", "09:00") becomes "User=0912&Time=09%3A00". An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2)
            body.append(i == 0 ? "" : "&").append(java.net.URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // Redirects are not followed, so the server's Location header can be returned instead of
        // the page it points to.
        c.setInstanceFollowRedirects(false);
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Any 3xx status returns Location, which is null if the header is absent.
        if (c.getResponseCode() / 100 == 3)
            return c.getHeaderField("Location");
        // For a status of 400 or above, HttpURLConnection's getInputStream throws an IOException
        // rather than returning the error body.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The first visible view under root whose text is the given one. */
    public static View find(View root, String text) {
        // The search is depth-first and returns the first visible view whose text matches exactly,
        // unlike dialogShows, which matches on containment.
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null)
                    return v;
            }
        return null;
    }

    /** The texts of the dialogs now showing, latest last. */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        // Robolectric keeps dismissed dialogs in this list, so isShowing filters them out.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing())
                out.addAll(texts(d.getWindow().getDecorView()));
        return out;
    }

    /** Whether a showing dialog holds the given text (or a text that contains it). */
    public static boolean dialogShows(String text) {
        // Containment lets a test match one message inside a longer dialog text.
        for (String t : dialogTexts())
            if (t.contains(text))
                return true;
        return false;
    }

    /** Clicks the button with the given text in a showing dialog. */
    public static void clickDialogButton(String text) throws InterruptedException {
        // The first showing dialog that contains a matching view is clicked, and then the looper
        // settles so the click's effects are visible.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                find(d.getWindow().getDecorView(), text).performClick();
                settle();
                return;
            }
        throw new AssertionError("no showing dialog has a button " + text);
    }

    /** The text of the latest toast, whether a plain or a custom one. */
    public static String toastText() {
        // A custom toast carries its own view, whose visible texts are joined with spaces. A plain
        // toast's text comes from the shadow. If no toast was shown, the result is null.
        Toast t = ShadowToast.getLatestToast();
        if (t == null)
            return null;
        return t.getView() != null ? String.join(" ", texts(t.getView())) : ShadowToast.getTextOfLatestToast();
    }

    /** What the screen shows: the activity, each named view with its text, the dialogs and the toast. */
    public static String screen(Activity a) throws IllegalAccessException {
        StringBuilder sb = new StringBuilder("Activity: " + a.getClass().getSimpleName() + "\n");
        IdentityHashMap<View, String> names = new IdentityHashMap<>();
        // getFields returns only public fields, inherited ones included. Static fields give null
        // and are skipped. A view's name is its field name without the first character, so
        // "_login_btn" becomes "login_btn", and putIfAbsent keeps the first name found for a view
        // held by two fields.
        for (Field f : a.getClass().getFields()) {
            Object o = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : f.get(a);
            if (o instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) o).getObject() instanceof View)
                names.putIfAbsent((View) ((AbsObjectWrapper<?>) o).getObject(), f.getName().substring(1));
        }
        // The content frame holds the activity's own layout, without the window decor.
        ViewGroup root = a.findViewById(android.R.id.content);
        describe(root, names, sb);
        for (String d : dialogTexts())
            sb.append("Dialog: ").append(d).append('\n');
        if (toastText() != null)
            sb.append("Toast: ").append(toastText()).append('\n');
        return sb.toString();
    }

    private static void describe(View v, IdentityHashMap<View, String> names, StringBuilder sb) {
        // A named view is printed with all its visible texts and is not descended into. Unnamed
        // groups are searched for named children, so an unnamed leaf prints nothing.
        if (names.containsKey(v))
            sb.append("  ").append(names.get(v)).append(" (").append(v.getClass().getSimpleName()).append("): ")
                    .append(String.join(" | ", texts(v))).append('\n');
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                describe(((ViewGroup) v).getChildAt(i), names, sb);
    }
}
