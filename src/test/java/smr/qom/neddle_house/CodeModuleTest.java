/*
 * Calls the smr_codem and smr_api subs directly, passing null or a launched activity's BA as the
 * first argument. It checks digit conversion, date and minute arithmetic, text shortening,
 * font-size bands, link parsing, Persian dates, view helpers, the permission prompt, SMS sending
 * and the payment page. Each test starts from a fresh process on a new test server. Tests that
 * need a screen open it through the AccountTest or ReserveTest helpers.
 */
package smr.qom.neddle_house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import anywheresoftware.b4a.objects.IntentWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The code modules' subs that no screen reaches, called as a module would call them. */
@RunWith(RobolectricTestRunner.class)
public class CodeModuleTest {
    @Before
    public void setUp() throws Exception {
        AppHost.freshProcess(AppHost.testServer());
    }

    @Test
    public void persianAndArabicDigitsBecomeAscii() throws Exception {
        // Persian and Arabic-Indic digits both map to ASCII, while other characters, such as the
        // slashes, the colon, the word and ASCII digits already present, pass through unchanged.
        assertEquals("09120000001", smr_codem._fa_number_2en(null, "۰۹۱۲۰۰۰۰۰۰۱"));
        assertEquals("0123456789", smr_codem._fa_number_2en(null, "٠١٢٣٤٥٦٧٨٩"));
        assertEquals("1405/09/24 ساعت 08:30", smr_codem._fa_number_2en(null, "۱۴۰۵/٠٩/24 ساعت ۰۸:۳۰"));
    }

    @Test
    public void daysAndMinutesBetween() throws Exception {
        // The result is signed: an earlier second date gives a negative count, and the same date
        // gives "0". In minutes, 08:00:00 to 09:30:00 is "90".
        assertEquals("3", smr_codem._daysbetween(null, "2026/12/15", "2026/12/18"));
        assertEquals("-3", smr_codem._daysbetween(null, "2026/12/18", "2026/12/15"));
        assertEquals("0", smr_codem._daysbetween(null, "2026/12/15", "2026/12/15"));
        assertEquals("90", smr_codem._minutesbetween(null, "08:00:00", "09:30:00"));
        assertEquals("-30", smr_codem._minutesbetween(null, "09:30:00", "09:00:00"));
    }

    @Test
    public void shortText() throws Exception {
        // Text longer than the limit is cut to that many characters plus "...". Text of exactly
        // the limit's length is returned as it is.
        assertEquals("سونو...", smr_codem._short_text(null, "سونوگرافی", 4));
        assertEquals("سونو", smr_codem._short_text(null, "سونو", 4));
    }

    static String fontSizeAtScale(float scale) throws Exception {
        // Robolectric's setFontScale changes the configuration that _smr_fontsize reads. Base size
        // 20 is used for every band below.
        RuntimeEnvironment.setFontScale(scale);
        return smr_codem._smr_fontsize(null, 20);
    }

    @Test
    public void fontSizeFollowsTheUsersFontScaleBands() throws Exception {
        // At scale 1 the size stays 20. A smaller scale raises it, to 31 at 0.85, and larger
        // scales lower it, to 16 at both 1.15 and 1.3, and 12 at 2, so sizes shift by band rather
        // than in proportion.
        assertEquals("20", fontSizeAtScale(1f));
        assertEquals("31", fontSizeAtScale(0.85f));
        assertEquals("16", fontSizeAtScale(1.15f));
        assertEquals("16", fontSizeAtScale(1.3f));
        assertEquals("12", fontSizeAtScale(2f));
    }

    @Test
    public void paymentLinkResultAndForeignLinks() throws Exception {
        IntentWrapper link = new IntentWrapper();
        // Only the smr scheme with the payment host yields its last path segment. The same path
        // under https gives an empty string.
        link.Initialize(Intent.ACTION_VIEW, "smr://khanesoozani_payment/موفق");
        assertEquals("موفق", smr_codem._parseurl_scheme(null, link));
        link.Initialize(Intent.ACTION_VIEW, "smr://khanesoozani_payment/خطا");
        assertEquals("خطا", smr_codem._parseurl_scheme(null, link));
        link.Initialize(Intent.ACTION_VIEW, "https://example.org/khanesoozani_payment/موفق");
        assertEquals("", smr_codem._parseurl_scheme(null, link));
    }

    @Test
    public void todayAsPersianDateAndItsGregorianTwin() throws Exception {
        // The sub fills three globals: a compact yyyyMMdd Persian date, the same date with
        // slashes, and today's Gregorian date with slashes. All three are compared against
        // independent computations.
        smr_codem._shamsi_generate(null);
        String shamsi = AppHost.shamsi(0);
        assertEquals(shamsi, smr_codem._shamsi_date);
        assertEquals(shamsi.substring(0, 4) + "/" + shamsi.substring(4, 6) + "/" + shamsi.substring(6), smr_codem._today_shamsi);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), smr_codem._today_miladi);
    }

    @Test
    public void fieldHelpersFitIconAndNextKey() throws Exception {
        // A reserve screen gives a laid-out spinner with a real height to fit text into.
        DesktopTest.storeUser("09120000001");
        reserve r = ReserveTest.enter();
        smr_codem._fit_spinner_size(r.activityBA, r._subject_spinner, "سونوگرافی بارداری", 1f);
        TextView spinner = r._subject_spinner.getObject();
        assertEquals("سونوگرافی بارداری", spinner.getText().toString());
        // The fitted size is the largest that fits: one unit smaller still measures no taller than
        // the spinner. Passing 0.5 as the last argument halves that size.
        float fitted = r._subject_spinner.getTextSize();
        spinner.setTextSize(fitted - 1);
        assertTrue(new anywheresoftware.b4a.objects.StringUtils().MeasureMultilineTextHeight(spinner, spinner.getText()) <= r._subject_spinner.getHeight());
        smr_codem._fit_spinner_size(r.activityBA, r._subject_spinner, "سونوگرافی بارداری", 0.5f);
        assertEquals(fitted / 2, r._subject_spinner.getTextSize(), 0.01);

        AppHost.freshProcess(AppHost.server);
        // The user saved above is cleared so that main leads to the login screen again.
        main._preferences.SaveString("User", "");
        login l = AccountTest.openLogin();
        // Index 0 of the compound drawables is the left one, which is the icon the login field
        // must show.
        assertNotNull(l._user_txt.getObject().getCompoundDrawables()[0]);
        // The test checks both the action label and the action id that the sub assigns to the
        // password field.
        smr_codem._nextkey_onkeyboard(l.activityBA, l._pass_txt);
        assertEquals("Next", l._pass_txt.getObject().getImeActionLabel().toString());
        assertEquals(3, l._pass_txt.getObject().getImeActionId());
    }

    /** Answers the next message box with the button of the given text, once it shows. */
    static void answerNextMessageBox(final String button) {
        // The runnable is queued before the box exists and runs when the main looper next
        // processes messages. By then the box must be the latest dialog, or getLatestDialog
        // returns something else.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // A null button cancels the box, as the back key would, rather than choosing any
            // button.
            if (button == null)
                d.cancel();
            else
                AppHost.find(d.getWindow().getDecorView(), button).performClick();
        });
    }

    @Test
    public void permissionNoticeThenRequestsOrExit() throws Exception {
        login l = AccountTest.openLogin();
        answerNextMessageBox("تایید");
        smr_codem._check_permissions(l.activityBA);
        assertTrue(AppHost.dialogShows("درخواست دسترسی"));
        // Confirming the notice requests storage permission and leaves the activity open.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(l).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(!l.isFinishing());
        // Cancelling the same notice makes the sub finish the activity.
        answerNextMessageBox(null);
        smr_codem._check_permissions(l.activityBA);
        assertTrue(l.isFinishing());
    }

    @Test
    public void sendSmsIsRecordedByTheServer() throws Exception {
        login l = AccountTest.openLogin();
        // The SMS is sent over HTTP in the background, so the test settles before reading what the
        // server recorded.
        smr_api._send_sms(l.activityBA, "09120000002", "نوبت شما ثبت شد");
        AppHost.settle();
        assertEquals("09120000002", AppHost.server.sentSms().get(0).mobile());
        assertEquals("نوبت شما ثبت شد", AppHost.server.sentSms().get(0).text());
    }

    @Test
    public void startPayPageMakesABrowserPostAllFour() throws Exception {
        String today = AppHost.shamsi(0), subject = "سونوگرافی تیروئید";
        // A temporary reservation and a payment start are posted directly, as another client
        // would. The server is then set to approve payments.
        AppHost.post("RegisterTemp_Reserve.php", "User", "09120000001", "Shamsi_Date", today, "Time", "09:00", "Sono_Subject", subject, "Device", "Test");
        AppHost.post("Start_Pay.php", "User", "09120000001", "Shamsi_Date", today, "Time", "09:00", "Sono_Subject", subject, "Status", "2");
        AppHost.server.setPaymentsApproved(true);
        // The module globals are set to the same user, date, time and subject as the reservation
        // posted above.
        main._preferences.SaveString("User", "09120000001");
        smr_codem._shamsi_date = today;
        smr_api._selected_time = "09:00";
        smr_api._selected_sono_subject = subject;
        File page = File.createTempFile("startpay", ".html");
        // _start_pay returns a whole HTML page. It is written to a file so a real browser can load
        // it.
        Files.write(page.toPath(), smr_api._start_pay(null).getBytes(StandardCharsets.UTF_8));
        File profile = Files.createTempDirectory("chromium").toFile();
        // Headless Chromium must be on the PATH. The virtual-time budget lets the page's scripts
        // run and submit before the DOM is dumped, and the throwaway profile keeps runs
        // independent.
        Process browser = new ProcessBuilder("chromium", "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
                "--disable-background-networking", "--disable-component-update", "--disable-sync", "--user-data-dir=" + profile,
                "--virtual-time-budget=5000", "--dump-dom", page.toURI().toString()).redirectErrorStream(true).start();
        // The browser's output is read to the end so a full pipe cannot block it. waitFor returns
        // false if it takes longer than 60 seconds.
        browser.getInputStream().readAllBytes();
        assertTrue(browser.waitFor(60, TimeUnit.SECONDS));
        // The report shows status 3 for the user only after the browser completed the payment
        // posts.
        assertTrue(AppHost.post("Report.php", "User", "09120000001").contains("\"Status\":3"));
    }
}
