/*
 * Drives the home screen through the real launch path against the test server that AppHost sets
 * up, then checks what the user sees. That covers the slider images, the map HTML, the update and
 * server-message dialogs, the account warning, button intents, payment-result links, the first-run
 * help tour and the double-back exit. setUp gives each test a fresh process and a stored user, so
 * the launcher forwards to desktop. Small helpers find the help tour's current target and buttons
 * in dialogs that are still showing. Several tests reopen the screen, or call freshProcess with
 * the same AppHost.server, to check what carries over from one run to the next.
 */
package smr.qom.neddle_house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DesktopTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh process state with a new test server, so preferences and
        // server fields set by one test don't leak into the next.
        AppHost.freshProcess(AppHost.testServer());
        // A stored user is what makes the launcher open desktop instead of login; a test can
        // overwrite it before openDesktop to get a different server account.
        storeUser("09120000001");
    }

    /**
     * Writes the four preference keys that the welcome text is built from; "User" is the key the
     * server requests are made for.
     */
    static void storeUser(String user) {
        main._preferences.SaveString("User", user);
        main._preferences.SaveString("SEX", "آقای ");
        main._preferences.SaveString("FName", "علی");
        main._preferences.SaveString("LName", "رضایی");
    }

    /** The home screen as a user reaches it: the launcher with a stored user. */
    static desktop openDesktop() throws Exception {
        AppHost.launch(main.class, new Intent(Intent.ACTION_MAIN));
        return (desktop) AppHost.follow();
    }

    /**
     * The help tour tags its current highlighted view with this tag, so this returns null once the
     * tour has ended or when it never started.
     */
    static View helpTarget(Activity a) {
        return a.getWindow().getDecorView().findViewWithTag("Mellalix_TargetView");
    }

    /**
     * Looks only at dialogs still showing, so a dismissed dialog with the same label is skipped;
     * returns the first matching view that is a Button, or null when none is.
     */
    static Button dialogButton(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) {
                View v = AppHost.find(d.getWindow().getDecorView(), text);
                if (v instanceof Button)
                    return (Button) v;
            }
        return null;
    }

    @Test
    public void sliderShowsTheFourAssetImages() throws Exception {
        desktop d = openDesktop();
        for (int i = 1; i <= 4; i++) {
            // Each slide is tagged with its asset path, so for i=2 the view tagged
            // "AssetsDir/2.jpg" must hold the same pixels as the decoded asset 2.jpg.
            ImageView slide = d.findViewById(android.R.id.content).findViewWithTag("AssetsDir/" + i + ".jpg");
            Bitmap asset = BitmapFactory.decodeStream(d.getAssets().open(i + ".jpg"));
            assertTrue(asset.sameAs(((BitmapDrawable) slide.getDrawable()).getBitmap()));
        }
    }

    @Test
    public void mapShowsTheClinicAndMarkersFromTheServer() throws Exception {
        desktop d = openDesktop();
        // The map is rendered from HTML passed to loadDataWithBaseURL, so the test reads the last
        // such HTML rather than a loaded URL.
        String html = shadowOf(d._map_web.getObject()).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("center: [34.6416,50.8746]"));
        assertTrue(html.contains("iconUrl: '" + smr_api.baseUrl + "Map_Marker.png'"));
    }

    @Test
    public void newerVersionOpensTheStoreAndExits() throws Exception {
        // Giving the server a version code of 2 under the "Google" key makes the desktop show the
        // update dialog on launch.
        AppHost.server.versionCodes.put("Google", 2);
        desktop d = openDesktop();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.dialogTexts().contains("نسخه جدید"));
        // Back is pressed to prove the update dialog can't be dismissed that way; it must still be
        // showing afterwards.
        update.onBackPressed();
        assertTrue(update.isShowing());
        dialogButton("تایید").performClick();
        // settle lets posted work run, so the store intent is started and the activity is
        // finishing before either is checked.
        AppHost.settle();
        Intent store = AppHost.nextStarted();
        assertEquals("https://play.google.com/store/apps/details?id=smr.qom.neddle_house", store.getDataString());
        assertTrue(d.isFinishing());
    }

    @Test
    public void newServerMessageShowsOnce() throws Exception {
        // Message number 7 with show flag 1 must appear on the first launch but not on the second
        // in the same process, so the number of the last shown message has to be remembered
        // between launches.
        AppHost.server.MSG_NO = 7;
        AppHost.server.MSG_Show = 1;
        AppHost.server.MSG_TXT = "پیام تازه";
        openDesktop();
        assertTrue(String.join("\n", AppHost.dialogTexts()).contains("پیام تازه"));
        // Clearing the recorded dialogs makes the second check see only dialogs from the second
        // launch.
        ShadowDialog.reset();
        openDesktop();
        assertFalse(String.join("\n", AppHost.dialogTexts()).contains("پیام تازه"));
    }

    @Test
    public void inactiveUserGetsTheServersWarningAndExits() throws Exception {
        // This account is set up on the test server as inactive; the warning text comes from the
        // server, and confirming it must finish the activity.
        storeUser("09120000003");
        desktop d = openDesktop();
        assertTrue(String.join("\n", AppHost.dialogTexts()).contains("حساب کاربری شما غیرفعال شده است."));
        dialogButton("تایید").performClick();
        AppHost.settle();
        assertTrue(d.isFinishing());
    }

    @Test
    public void activeUserWithCurrentVersionSeesNoDialog() throws Exception {
        openDesktop();
        assertTrue(AppHost.dialogTexts().isEmpty());
    }

    @Test
    public void missingVersionKeyIsOnlyLogged() throws Exception {
        // With a store name the server has no version key for, no dialog shows at all, not even
        // the inactive-account warning that the same user gets in the test above.
        smr_codem._store_name = "OtherStore";
        storeUser("09120000003");
        openDesktop();
        assertTrue(AppHost.dialogTexts().isEmpty());
    }

    @Test
    public void buttonsOpenTheirScreensAndApps() throws Exception {
        desktop d = openDesktop();
        d._support_btn.getObject().performClick();
        // Each click must start exactly one intent, and nextStarted reads them in order: a dial
        // intent, then a geo query, then the cashback click shows a dialog with the amount.
        assertEquals(Uri.parse("tel:+15550100123"), AppHost.nextStarted().getData());
        d._gps_icon.getObject().performClick();
        assertEquals("geo:0,0?q=34.6416,50.8746", AppHost.nextStarted().getDataString());
        d._backcash_btn.getObject().performClick();
        assertTrue(String.join("\n", AppHost.dialogTexts()).contains("4000 تومان"));
    }

    @Test
    public void noMapAppGivesAMessage() throws Exception {
        desktop d = openDesktop();
        // checkActivities(true) makes startActivity fail when no activity can handle the intent,
        // which is how the no-map-app message is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        d._gps_icon.getObject().performClick();
        assertTrue(AppHost.dialogTexts().contains("برنامه ای برای مسیریابی یافت نشد."));
    }

    /** Holds a slot, marks it paying and returns the link that the bank hand-off's redirect gives. */
    private static String handOffRedirect(String time) throws Exception {
        // All three calls use the same user, date, time and subject so the server ties them to one
        // slot; the last call names the time "Selected_Time" rather than "Time".
        String today = AppHost.shamsi(0), user = "09120000001", subject = ReserveTest.ABDOMEN;
        AppHost.post("RegisterTemp_Reserve.php", "User", user, "Shamsi_Date", today, "Time", time, "Sono_Subject", subject, "Device", "Test");
        AppHost.post("Start_Pay.php", "User", user, "Shamsi_Date", today, "Time", time, "Sono_Subject", subject, "Status", "2");
        return AppHost.post("Payment/Get_Pay_Parameter.php", "User", user, "Shamsi_Date", today, "Selected_Time", time, "Sono_Subject", subject);
    }

    @Test
    public void paymentLinkShowsItsResultOnce() throws Exception {
        // Setting _show_result_pay to 1 arms the result dialog; the first run checks that it drops
        // to 0 after showing, which is what keeps a result from showing twice.
        smr_codem._show_result_pay = 1;
        AppHost.server.setPaymentsApproved(true);
        AppHost.launch(desktop.class, new Intent(Intent.ACTION_VIEW, Uri.parse(handOffRedirect("09:00"))));
        assertTrue(String.join("\n", AppHost.dialogTexts()).contains("با موفقیت انجام پذیرفت"));
        assertEquals(0, smr_codem._show_result_pay);
        ShadowDialog.reset();
        // The fresh process reuses the same server, so the 09:00 slot is still held; the second
        // hand-off therefore uses 09:30.
        AppHost.freshProcess(AppHost.server);
        smr_codem._show_result_pay = 1;
        AppHost.server.setPaymentsApproved(false);
        AppHost.launch(desktop.class, new Intent(Intent.ACTION_VIEW, Uri.parse(handOffRedirect("09:30"))));
        assertTrue(String.join("\n", AppHost.dialogTexts()).contains("ناموفق"));
        ShadowDialog.reset();
        AppHost.freshProcess(AppHost.server);
        smr_codem._show_result_pay = 1;
        // A link that doesn't come from the payment redirect shows nothing, even with the flag
        // armed.
        AppHost.launch(desktop.class, new Intent(Intent.ACTION_VIEW, Uri.parse("smr://other/موفق")));
        assertTrue(AppHost.dialogTexts().isEmpty());
    }

    @Test
    public void helpTourRunsOnTheFirstRunOnly() throws Exception {
        desktop d = openDesktop();
        // The tour moves through three targets in this order; clicking the current target advances
        // it, and settle lets the next step appear.
        for (String title : new String[] {"رزرو نوبت", "رسید پرداخت نوبت", "مسیریابی"}) {
            View target = helpTarget(d);
            assertEquals(title, target.getContentDescription());
            target.performClick();
            AppHost.settle();
        }
        assertNull(helpTarget(d));
        // Reopening in a fresh process on the same server must show no tour, so the tour's
        // completion outlasts freshProcess.
        AppHost.freshProcess(AppHost.server);
        assertNull(helpTarget(openDesktop()));
    }

    @Test
    public void backWarnsOnceThenExitsWithinTheWindow() throws Exception {
        desktop d = openDesktop();
        helpTarget(d).performClick();
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals("لطفاً جهت خروج کلید بازگشت را مجدداً فشار دهید", AppHost.toastText());
        assertFalse(d.isFinishing());
        // After 1600 ms the first press's window has run out, so the second press only warns
        // again; a third press 500 ms later falls inside the new window and finishes, so the
        // window lies between 500 and 1600 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(d.isFinishing());
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(d.isFinishing());
    }
}
