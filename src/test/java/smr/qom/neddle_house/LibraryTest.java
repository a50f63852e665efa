/*
 * Exercises the bundled network, image, toast, dialog, label and web-view wrapper classes the way
 * a B4A module uses them. A BA is built on a plain Robolectric activity with this class as its
 * module, and loadHtSubs registers the public static subs below, which the libraries call by name.
 * Every sub appends a short string to the shared events list. await pumps the main looper until a
 * matching string appears, so the asserts compare event strings and their order. A new LocalServer
 * per test supplies the HTTP responses and is stopped in tearDown.
 */
package smr.qom.neddle_house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.SelvoTor.SelvoTor;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.seltatec.Cookie;
import com.seltatec.DownloadInfo;
import com.seltatec.DownloadModel;
import com.seltatec.DownloadQueue;
import com.seltatec.DownloadRequest;
import com.seltatec.Fastnet;
import com.seltatec.GetRequestRaper;
import com.seltatec.PersianNetIMG;

import ir.mellalix.auto.label.Mellalix_AutoLabel;
import ir.sylavio.WebViewSrtting.Amir_WebViewSrtting;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wrap.pack.Wrap_dial;

/** The bundled library classes, called as a B4A module calls them: the subs below receive their events. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Static because the subs that the BA calls are static, and cleared in setUp so each test sees
     * only its own events; await iterates it inside synchronized(events), as iterating a
     * synchronized list requires.
     */
    static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    LocalServer server;
    Activity activity;
    BA ba;
    Fastnet fastnet;

    @Before
    public void setUp() throws Exception {
        events.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This test class is passed as the module, so events are looked up among its subs; the
        // prefix later given to each library's initialize picks the group, e.g. "net" routes to
        // _net_onsucsess and _net_onerror.
        ba = new BA(activity, null, null, "smr.qom.neddle_house", LibraryTest.class.getName());
        ba.loadHtSubs(LibraryTest.class);
        // The server's image is a 400x200 bitmap, which the scaling test and the PersianNetIMG
        // test depend on.
        server = new LocalServer(LocalServer.png(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        fastnet = new Fastnet();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges to finish.
        server.http.stop(0);
    }

    /** Lets the main looper run until an event starting with the prefix arrived, then returns it. */
    static String await(String prefix) throws InterruptedException {
        // Rechecks the list under its lock for up to 100 rounds of settle. The first event with
        // the prefix wins, even one from earlier in the test, which is why tests clear events
        // before waiting again on a prefix already seen.
        for (int i = 0; i < 100; i++) {
            synchronized (events) {
                for (String e : events)
                    if (e.startsWith(prefix))
                        return e;
            }
            AppHost.settle();
        }
        throw new AssertionError("no event " + prefix + " in " + events);
    }

    /**
     * Each sub name is the event prefix given to initialize, lowercased, plus the event name; the
     * arguments are packed into one string so a test can check them with a single equals.
     */
    public static void _net_onsucsess(String body, Object tag) { events.add("ok:" + body + "|" + tag); }
    public static void _net_onerror(com.seltatec.Error e, Object tag) { events.add("error:" + e.getErrorDetails() + "|" + e.getErrorBody() + "|" + tag); }
    public static void _up_onuploadprogress(long done, long total, Object tag) { events.add("progress:" + done + "/" + total); }
    public static void _up_onuploadsucsess(String body, Object tag) { events.add("uploaded:" + body); }
    public static void _up_onuploaderror(com.seltatec.Error e, Object tag) { events.add("uploaderror:" + e.getErrorBody()); }
    public static void _bmp_ongetbitmapoklistener(Bitmap b, String tag) { events.add("bitmap:" + b.getWidth() + "x" + b.getHeight() + "|" + tag); }
    public static void _dl_pending(DownloadInfo d, int total) { events.add("pending:" + d.getTag()); }
    public static void _dl_connected(DownloadInfo d, int total) { events.add("connected:" + d.getTag() + ":" + total); }
    public static void _dl_progress(DownloadInfo d, int done, int total) { events.add("progress:" + d.getTag()); }
    public static void _dl_blockcomplete(DownloadInfo d) { events.add("blockcomplete:" + d.getTag()); }
    public static void _dl_completed(DownloadInfo d) { events.add("completed:" + d.getTag()); }
    public static void _dl_paused(DownloadInfo d, int total) { events.add("paused:" + d.getTag()); }
    public static void _dl_error(DownloadInfo d, String e) { events.add("dlerror:" + d.getTag()); }
    public static void _img_onload(boolean success) { events.add("load:" + success); }
    public static void _img_onimgclick() { events.add("imgclick"); }
    public static void _nifty_click1() { events.add("click1"); }
    public static void _nifty_click2() { events.add("click2"); }
    public static void _auto_click() { events.add("autoclick"); }
    public static void _auto_longclick() { events.add("autolongclick"); }
    public static void _auto_scrollchanged(int x, int y, int oldX, int oldY) { events.add("scroll:" + y); }
    public static void _web_click(android.view.View v) { events.add("webclick:" + v.getClass().getSimpleName()); }
    public static void _web_scrollchange(android.view.View v, int x, int y, int oldX, int oldY) { events.add("webscroll:" + x + "," + y + "<" + oldX + "," + oldY); }
    public static void _web_touch(android.view.View v, int action, float x, float y) { events.add("webtouch:" + action + "@" + x + "," + y); }
    public static void _web_longclick(android.view.View v) { events.add("weblongclick"); }
    public static void _web_focuschange(android.view.View v, boolean hasFocus) { events.add("webfocus:" + hasFocus); }

    @Test
    public void getSendsQueryAndHeadersCancelsAndReportsErrors() throws Exception {
        fastnet.initialize(ba, "net");
        // The value "b c" must reach the server as a%20c in the raw query and the X-K header as
        // k=v, and tag t1 must come back as the event's tag.
        fastnet.BuildGetQuery(server.url("/echo"), "t1").addParametrs("a", "b c").addHeader("X-K", "v").executRequest();
        String ok = await("ok:");
        assertTrue(ok, ok.startsWith("ok:GET query=a=b%20c k=v") && ok.endsWith("|t1"));
        fastnet.BuildGetQuery(server.url("/missing.json"), "t2").executRequest();
        // A 404 reaches the error sub with detail responseFromServerError and the server's body
        // "missing" as the error body.
        assertEquals("error:responseFromServerError|missing|t2", await("error:"));
        events.clear();
        GetRequestRaper slow = fastnet.BuildGetQuery(server.url("/slow"), "t3");
        slow.executRequest();
        // /slow takes about 30 × 40 ms, so cancelling right after executing wins the race and
        // reports requestCancelledError with a null body instead of a success.
        slow.Cancel(true);
        assertEquals("error:requestCancelledError|null|t3", await("error:"));
        events.clear();
        fastnet.BuildGetQuery(server.url("/page.html"), "t4").executRequest();
        // The expected body ends with a newline that the server's page lacks, so the body is
        // passed on with a newline after its last line.
        assertEquals("ok:<html>\n<body>GET</body>\n</html>\n|t4", await("ok:"));
    }

    @Test
    public void postSendsFormAndJsonBodies() throws Exception {
        fastnet.initialize(ba, "net");
        fastnet.BuildPostQuery(server.url("/echo"), "p1").addParametrs("User", "0912").addHeader("X-K", "w").executRequest();
        // A form POST has no query string, so it echoes "query=null"; the field travels in a
        // form-urlencoded body, which the server decodes before echoing.
        assertEquals("ok:POST query=null k=w type=application/x-www-form-urlencoded body=User=0912|p1", await("ok:"));
        events.clear();
        // addJSONParametrs must send the object as the raw body with a JSON content type.
        fastnet.BuildPostQuery(server.url("/echo"), "p2").addJSONParametrs(new JSONObject().put("n", 1)).executRequest();
        String json = await("ok:");
        assertTrue(json, json.contains("type=application/json") && json.endsWith("body={\"n\":1}|p2"));
    }

    @Test
    public void uploadSendsPartsWithProgressAndReportsErrors() throws Exception {
        File f = File.createTempFile("doc", ".txt");
        Files.write(f.toPath(), "file content".getBytes(StandardCharsets.UTF_8));
        fastnet.initialize(ba, "up");
        // The echoed multipart body must name the file part "doc" and contain the file's bytes.
        fastnet.BuildUploadQuery(server.url("/echo"), "u1").addMultipartParameter("name", "x").addMultipartFile("doc", f.getPath()).startUpload();
        String up = await("uploaded:");
        assertTrue(up, up.contains("multipart/form-data") && up.contains("name=\"doc\"") && up.contains("file content"));
        // The event just before the success must be a progress event whose done equals its total,
        // such as "progress:N/N", so full progress is reported before completion.
        String last = events.get(events.indexOf(up) - 1);
        assertTrue(last, last.startsWith("progress:") && last.split(":")[1].split("/")[0].equals(last.split("/")[1]));
        // An upload to an unknown path reports the server's 404 body through the upload error sub.
        fastnet.BuildUploadQuery(server.url("/missing"), "u2").addMultipartFile("doc", f.getPath()).startUpload();
        assertEquals("uploaderror:missing", await("uploaderror:"));
    }

    @Test
    public void bitmapComesScaledWithItsTagAndClearCacheFetchesAgain() throws Exception {
        fastnet.initialize(ba, "bmp");
        fastnet.BuildGetBitmapGetQuery(server.url("/image.png"), "b1").setBitmapMaxWidth(50).setBitmapMaxHeight(50).startgetBitmap();
        // Limits of 50 and 50 on a 400x200 image keep the aspect ratio: the width limit wins,
        // which gives 50x25.
        assertEquals("bitmap:50x25|b1", await("bitmap:"));
        events.clear();
        // After ClearCache the second fetch goes to the server again; without limits it returns
        // the full 400x200, and the server's log shows two GETs of /image.png.
        fastnet.ClearCache();
        fastnet.BuildGetBitmapGetQuery(server.url("/image.png"), "b2").startgetBitmap();
        assertEquals("bitmap:400x200|b2", await("bitmap:"));
        assertEquals(2, Collections.frequency(server.requests, "GET /image.png"));
    }

    @Test
    public void downloadWritesTheFileWithItsEventsInOrder() throws Exception {
        fastnet.initialize(ba, "dl");
        DownloadRequest request = fastnet.buildDownloadQuery();
        File target = new File(activity.getCacheDir(), "a.bin");
        request.starDownloadtTask(new DownloadModel().Initialize(server.url("/file")).withPath(target.getPath()).withTag("d1"));
        await("completed:d1");
        // The written file must hold exactly FILE_SIZE, which is 120000 bytes.
        assertEquals(LocalServer.FILE_SIZE, target.length());
        List<String> order = new ArrayList<>();
        // Progress events repeat as "progress:d1", so only the first is kept, which lets the order
        // of the distinct events be compared as one list.
        for (String e : events)
            if (!e.startsWith("progress") || !order.contains(e))
                order.add(e);
        assertEquals(Arrays.asList("pending:d1", "connected:d1:" + LocalServer.FILE_SIZE, "progress:d1", "blockcomplete:d1", "completed:d1"), order);
    }

    @Test
    public void pauseKeepsThePartAndCancelRemovesIt() throws Exception {
        fastnet.initialize(ba, "dl");
        DownloadRequest request = fastnet.buildDownloadQuery();
        File target = new File(activity.getCacheDir(), "slow.bin");
        DownloadModel model = new DownloadModel().Initialize(server.url("/slow")).withPath(target.getPath()).withTag("s");
        request.starDownloadtTask(model);
        // Waiting for a progress event makes sure some bytes are already written before the pause;
        // /slow needs about 1.2 s in all.
        await("progress:s");
        request.pauseDownloadtTask(model.getId());
        await("paused:s");
        // The partial data sits in the target path plus ".temp", and the target itself must not
        // exist until the download completes.
        File part = new File(target.getPath() + ".temp");
        assertTrue(part.length() > 0 && part.length() < LocalServer.FILE_SIZE);
        assertFalse(target.exists());
        // Cancelling the paused task must delete the partial file.
        request.cancelDownloadtTask(model);
        assertFalse(part.exists());
    }

    @Test
    public void queuesRunOneAfterAnotherOrTogether() throws Exception {
        fastnet.initialize(ba, "dl");
        DownloadRequest request = fastnet.buildDownloadQuery();
        DownloadQueue queue = request.crateDownloadQueue();
        ArrayList<BaseDownloadTask> tasks = new ArrayList<>();
        for (String tag : new String[] {"q1", "q2"})
            tasks.add(new DownloadModel().Initialize(server.url("/file")).withPath(new File(activity.getCacheDir(), tag).getPath()).withTag(tag).getObject());
        // Sequential mode: q1 must complete before q2 even becomes pending.
        queue.downloadSequentially(tasks);
        queue.start();
        await("completed:q2");
        assertTrue(events.indexOf("completed:q1") < events.indexOf("pending:q2"));
        events.clear();
        DownloadQueue together = request.crateDownloadQueue();
        ArrayList<BaseDownloadTask> more = new ArrayList<>();
        for (String tag : new String[] {"t1", "t2"})
            more.add(new DownloadModel().Initialize(server.url("/slow")).withPath(new File(activity.getCacheDir(), tag).getPath()).withTag(tag).getObject());
        // Together mode: t2 must become pending before t1 completes; /slow makes each download
        // last about 1.2 s, so the overlap can be seen.
        together.downloadTogether(more);
        together.start();
        await("completed:t1");
        await("completed:t2");
        assertTrue(events.indexOf("pending:t2") < events.indexOf("completed:t1"));
        // Downloads that run side by side must still each write the full file.
        assertEquals(LocalServer.FILE_SIZE, new File(activity.getCacheDir(), "t2").length());
    }

    @Test
    public void cookiesSetByAServerAreListedAndShutDownKeepsLaterRequestsWorking() throws Exception {
        fastnet.initialize(ba, "net");
        // /cookie sets session=abc123, and the library's cookie store must list it under the host
        // 127.0.0.1.
        fastnet.BuildGetQuery(server.url("/cookie"), "c").executRequest();
        await("ok:");
        List<Cookie> cookies = fastnet.getAllCookies();
        assertEquals(1, cookies.size());
        assertEquals("session", cookies.get(0).getName());
        assertEquals("abc123", cookies.get(0).getValue());
        assertEquals("127.0.0.1", cookies.get(0).getDomain());
        events.clear();
        // A request made after shutDown must still succeed and report its own tag.
        fastnet.shutDown();
        fastnet.BuildGetQuery(server.url("/echo"), "after").executRequest();
        assertTrue(await("ok:").endsWith("|after"));
    }

    @Test
    public void persianNetImgLoadsReportsAndClicks() throws Exception {
        PersianNetIMG img = new PersianNetIMG();
        img.initialize(ba, "Img");
        // Setting the URL starts the load: true arrives with the full 400-wide bitmap, and a 404
        // URL later gives false.
        img.setImageUrl(server.url("/image.png"));
        assertEquals("load:true", await("load:"));
        assertEquals(400, img.getBitmap().getWidth());
        events.clear();
        img.setImageUrl(server.url("/missing.png"));
        assertEquals("load:false", await("load:"));
        img.getView().performClick();
        assertEquals("imgclick", await("imgclick"));
    }

    @Test
    public void selvoTorShowsTypedAndCustomToasts() throws Exception {
        SelvoTor toast = new SelvoTor();
        // With the DANGER type the message itself must be the toast's text.
        toast.show(ba, "پیام", SelvoTor.DANGER);
        assertEquals("پیام", AppHost.toastText());
        // Of the three colours, the second must end up as the text colour; LONG must become
        // Toast.LENGTH_LONG, and the gravity is kept as given.
        toast.showCustom(ba, "سفارشی", Gravity.BOTTOM, 0xFFFFE350, 0xFF433908, 0xFFDD7200, 2, 10, 15, 10, "", SelvoTor.LONG);
        Toast t = ShadowToast.getLatestToast();
        assertEquals("سفارشی", AppHost.toastText());
        assertEquals(Gravity.BOTTOM, t.getGravity());
        assertEquals(Toast.LENGTH_LONG, t.getDuration());
        TextView text = (TextView) AppHost.find(t.getView(), "سفارشی");
        assertEquals(0xFF433908, text.getCurrentTextColor());
        // Text size in pixels divided by scaledDensity gives sp, which must be 15 within 0.01.
        assertEquals(15f, text.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    @Test
    public void wrapDialShowsTwoButtonsThatRaiseTheirEvents() throws Exception {
        Wrap_dial dialog = new Wrap_dial();
        dialog.Initialize(ba, "Nifty");
        dialog.setTitleColor(0xFF112233);
        dialog.SetButtonsColor(0xFF000000, 0xFFFFFFFF);
        dialog.SetEffect(dialog.EFFECT_Shake, 300);
        // With both cancel flags false, the back press below must leave the dialog showing.
        dialog.isCancelable(false);
        dialog.isCancelableOnTouchOutside(false);
        dialog.Show("عنوان", "متن", "اول", "دوم");
        assertTrue(dialog.isShowing());
        assertEquals(0xFF112233, ((TextView) AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "عنوان")).getCurrentTextColor());
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(dialog.isShowing());
        // Each button raises its own sub; events must then hold exactly these two, so showing the
        // dialog and pressing back raised nothing.
        AppHost.clickDialogButton("اول");
        AppHost.clickDialogButton("دوم");
        assertEquals(Arrays.asList("click1", "click2"), events);
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void autoLabelFromCodeAndFromALayout() throws Exception {
        Mellalix_AutoLabel label = new Mellalix_AutoLabel();
        label.Initialize(ba, "Auto");
        // Eighty lines in a 200 px high view give the label room to scroll, so ScrollTo(0, 120)
        // raises scrollchanged with y equal to 120.
        label.setText("line\n".repeat(80));
        label.setTextColor(0xFF0000FF);
        label.setTextSize(18);
        label.setGravity(Gravity.CENTER);
        label.setEllipsize("END");
        assertEquals(0xFF0000FF, label.getTextColor());
        assertEquals(18f, label.getTextSize(), 0.01);
        assertEquals(Gravity.CENTER, label.getGravity());
        assertEquals("END", label.getEllipsize());
        activity.addContentView(label.getObject(), new ViewGroup.LayoutParams(300, 200));
        AppHost.settle();
        label.ScrollTo(0, 120);
        assertEquals("scroll:120", await("scroll:"));
        // Clicks go to the inner label returned by getLabel, where the click and long-click subs
        // are attached.
        label.getLabel().getObject().performClick();
        label.getLabel().getObject().performLongClick();
        assertTrue(events.containsAll(Arrays.asList("autoclick", "autolongclick")));

        PanelWrapper parent = new PanelWrapper();
        parent.Initialize(ba, "");
        activity.addContentView(parent.getObject(), new ViewGroup.LayoutParams(400, 400));
        PanelWrapper base = new PanelWrapper();
        base.Initialize(ba, "");
        // The base panel sits at left 10, top 20 with width 150 and height 60 inside parent.
        // DesignerCreateView must put the auto label in its place as parent's first child with
        // height 60, taking text, colour and size from the designer label.
        parent.AddView(base.getObject(), 10, 20, 150, 60);
        LabelWrapper designer = new LabelWrapper();
        designer.Initialize(ba, "");
        designer.setText("از طراح");
        designer.setTextColor(0xFF008800);
        designer.setTextSize(22);
        Mellalix_AutoLabel fromLayout = new Mellalix_AutoLabel();
        // Built through _initialize, as a layout would build it, rather than Initialize; its
        // prefix "Other" matches no sub here.
        fromLayout._initialize(ba, null, "Other");
        Map props = new Map();
        props.Initialize();
        fromLayout.DesignerCreateView(base, designer, props);
        assertEquals("از طراح", fromLayout.getText());
        assertEquals(0xFF008800, fromLayout.getTextColor());
        assertEquals(22f, fromLayout.getTextSize(), 0.01);
        assertEquals(fromLayout.getObject(), parent.getObject().getChildAt(0));
        assertEquals(60, fromLayout.getObject().getLayoutParams().height);
    }

    @Test
    public void webViewSettingsNavigationAndScripts() throws Exception {
        WebView web = new WebView(activity);
        // initialize wraps the given WebView, and each getter must read back what its setter
        // wrote.
        Amir_WebViewSrtting settings = new Amir_WebViewSrtting().initialize(web);
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(150);
        settings.setUserAgentString("Clinic");
        settings.setBuiltInZoomControls(true);
        assertTrue(settings.getJavaScriptEnabled());
        assertEquals(150, settings.getTextZoom());
        assertEquals("Clinic", settings.getUserAgentString());
        assertTrue(settings.getBuiltInZoomControls());
        assertFalse(settings.canGoBack());
        // Two history entries make canGoBack true, and GoBack must call the WebView's goBack
        // exactly once.
        shadowOf(web).pushEntryToHistory(server.url("/page.html"));
        shadowOf(web).pushEntryToHistory(server.url("/echo"));
        assertTrue(settings.canGoBack());
        settings.GoBack();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        List<String> results = new ArrayList<>();
        // Only the script text recorded by the shadow is checked, not any result passed to the
        // callback.
        settings.evaluateJavascript("document.title", results::add);
        assertEquals("document.title", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void webViewEventsReachTheCallersSubs() {
        WebView web = new WebView(activity);
        Amir_WebViewSrtting settings = new Amir_WebViewSrtting().initialize(web);
        // setListenerInitialize binds the BA and the "Web" prefix; each setOn...Listener call then
        // installs one listener that forwards to the matching _web_ sub.
        settings.setListenerInitialize(ba, this, "Web");
        settings.setOnClickListener();
        settings.setOnScrollChangeListener();
        settings.setOnTouchListener();
        settings.setOnLongClickListener();
        settings.setOnFocusChangeListener();
        web.performClick();
        web.scrollTo(5, 40);
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3, 4, 0));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        web.getOnFocusChangeListener().onFocusChange(web, true);
        // The listeners call the subs directly, so the list holds the events in call order without
        // await; scroll reports the new 5,40 before the old 0,0, and ACTION_DOWN arrives as 0 at
        // 3.0,4.0.
        assertEquals(Arrays.asList("webclick:WebView", "webscroll:5,40<0,0", "webtouch:0@3.0,4.0", "weblongclick", "webfocus:true"), events);
    }
}
