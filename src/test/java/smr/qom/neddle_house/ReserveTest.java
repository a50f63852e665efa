/*
 * Robolectric tests of the booking screen (reserve) against a test server. Each test opens the
 * screen from the home screen, answers its attention notice and first-run tour, then picks a date,
 * slot and subject and presses reserve. The tests check dialogs, toasts, the shared state in
 * smr_api and smr_codem, and the server's own slot records. hold() and times() call the server's
 * PHP endpoints directly: hold() makes another user's hold and times() reads a day's statuses, so
 * a test can create conflicts the screen does not know about. Order matters: freshProcess must run
 * before enter(), and ready() must follow enter(), because it answers the notice shown on opening.
 * ReportTest reuses the static helpers.
 */
package smr.qom.neddle_house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReserveTest {
    /**
     * USER is the number the screen books as. The other tests use a second number, 09120000002, to
     * stand in for someone else.
     */
    static final String USER = "09120000001", DOPPLER = "سونوگرافی داپلر", ABDOMEN = "سونوگرافی شکم و لگن";
    /**
     * Today's date as an eight-character yyyymmdd string, set again before each test.
     */
    String today;

    @Before
    public void setUp() throws Exception {
        today = AppHost.shamsi(0);
    }

    /** The booking screen as a user reaches it: home screen, then its reserve button. */
    static reserve enter() throws Exception {
        DesktopTest.storeUser(USER);
        desktop d = DesktopTest.openDesktop();
        d._reseve_btn.getObject().performClick();
        return (reserve) AppHost.follow();
    }

    /**
     * serverData is handed to the test server; for example "Holiday|" + today makes today a closed
     * day in closedDayOpensThePickerWithTheWarning.
     */
    static reserve open(String... serverData) throws Exception {
        AppHost.freshProcess(AppHost.testServer(serverData));
        return enter();
    }

    /** Enter, then accept the attention notice and leave the first-run tour. */
    static reserve ready(reserve r) throws Exception {
        AppHost.clickDialogButton("می پذیرم");
        // helpTarget gives null once the tour is over. Each pass taps the current target and
        // settles, so the next target can appear.
        while (DesktopTest.helpTarget(r) != null) {
            DesktopTest.helpTarget(r).performClick();
            AppHost.settle();
        }
        return r;
    }

    static TextView slot(reserve r, String time) {
        // Returns the first slot whose text equals time exactly, or null when no slot has that
        // text.
        ViewGroup items = (ViewGroup) ((ViewGroup) r._rv.getObject()).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView t = (TextView) ((ViewGroup) items.getChildAt(i)).getChildAt(0);
            if (t.getText().toString().equals(time))
                return t;
        }
        return null;
    }

    static int slotCount(reserve r) {
        return ((ViewGroup) ((ViewGroup) r._rv.getObject()).getChildAt(0)).getChildCount();
    }

    static void chooseSubject(reserve r, int index) throws InterruptedException {
        r._subject_spinner.getObject().performClick();
        // Index 0 of the subject list is an empty entry (see the opening test), so 1 is the first
        // real subject and 3 is the Doppler one.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(index);
        AppHost.settle();
    }

    static void tap(View v) throws InterruptedException {
        v.performClick();
        AppHost.settle();
    }

    String hold(String user, String time, String subject) throws Exception {
        // Holds one of today's slots straight through the server, as another device would. It
        // returns the server's raw reply, and the screen is not told.
        return AppHost.post("RegisterTemp_Reserve.php", "User", user, "Shamsi_Date", today, "Time", time, "Sono_Subject", subject, "Device", "Test");
    }

    String times(String date) throws Exception {
        // Returns the server's raw slot list for a date. Tests count its "Time" keys and match its
        // "Status" values with regular expressions.
        return AppHost.post("Times.php", "Shamsi_Date", date);
    }

    @Test
    public void openingShowsTodayTheSlotsAndTheSubjects() throws Exception {
        AppHost.freshProcess(AppHost.testServer());
        // The other user's hold is made before the screen loads, so 09:00 arrives already
        // reserved.
        hold("09120000002", "09:00", ABDOMEN);
        reserve r = enter();
        boolean progressShown = false;
        // The progress dialog may already be closed by now, so every dialog shown so far is
        // searched for its text.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            progressShown |= AppHost.texts(d.getWindow().getDecorView()).contains("در حال دریافت اطلاعات");
        assertTrue(progressShown);
        assertEquals("تاریخ : " + today.substring(0, 4) + "/" + today.substring(4, 6) + "/" + today.substring(6), r._datetitle_lbl.getText());
        // There is one slot per "Time" key, and splitting on that key gives one more piece than
        // there are keys. For example, 3 keys give 4 pieces.
        assertEquals(times(today).split("\"Time\"").length - 1, slotCount(r));
        assertEquals("Reserved", slot(r, "09:00").getTag());
        assertEquals(0xFFFF0000, ((ColorDrawable) slot(r, "09:00").getBackground()).getColor());
        // A free slot carries the Integer tag 0, while a slot taken by someone else carries the
        // String tag "Reserved".
        assertEquals(0, slot(r, "08:00").getTag());
        r._subject_spinner.getObject().performClick();
        AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("", list.getListView().getAdapter().getItem(0).toString());
        // The list has five entries: the empty one, then four subjects, with the Doppler one at
        // position 3.
        assertEquals(5, list.getListView().getAdapter().getCount());
        assertEquals(DOPPLER, list.getListView().getAdapter().getItem(3).toString());
        Spanned help = (Spanned) r._help_lbl.getObject().getText();
        assertEquals(2, help.getSpans(0, help.length(), ImageSpan.class).length);
        assertTrue(help.toString().contains("دایره های قرمز قبلا رزرو شده اند"));
    }

    @Test
    public void attentionAcceptKeepsTheScreenAndTheTourRunsOnce() throws Exception {
        reserve r = open();
        assertTrue(AppHost.dialogShows("قبل از رزرو نوبت حتما به نکات ذیل توجه فرمائید"));
        AppHost.clickDialogButton("می پذیرم");
        // Accepting the notice keeps the activity running; rejecting it finishes the activity
        // (next test).
        assertFalse(r.isFinishing());
        // The tour points at the date, the subject and the time, in that order, and each tap moves
        // it on.
        for (String title : new String[] {"انتخاب تاریخ", "انتخاب نوع درمان", "انتخاب ساعت درمان"}) {
            assertEquals(title, DesktopTest.helpTarget(r).getContentDescription());
            tap(DesktopTest.helpTarget(r));
        }
        assertNull(DesktopTest.helpTarget(r));
        r.finish();
        // The test restarts with the same server rather than a new one. The tour staying away
        // afterwards shows that its done state survives a fresh process.
        AppHost.freshProcess(AppHost.server);
        DesktopTest.openDesktop()._reseve_btn.getObject().performClick();
        reserve again = (reserve) AppHost.follow();
        AppHost.clickDialogButton("می پذیرم");
        assertNull(DesktopTest.helpTarget(again));
    }

    @Test
    public void attentionRejectClosesTheScreen() throws Exception {
        reserve r = open();
        AppHost.clickDialogButton("رد کردن");
        assertTrue(r.isFinishing());
    }

    @Test
    public void closedDayOpensThePickerWithTheWarning() throws Exception {
        // The server marks today as a holiday, so the screen opens the date picker on today's date
        // with the closed-day warning.
        reserve r = open("Holiday|" + today);
        assertTrue(AppHost.dialogShows(today.substring(0, 4) + "/" + today.substring(4, 6) + "/" + today.substring(6)));
        assertTrue(AppHost.dialogShows("در این تاریخ تعطیل می باشد"));
    }

    @Test
    public void subjectDetailsAndCapacity() throws Exception {
        reserve r = ready(open());
        chooseSubject(r, 1);
        assertEquals(ABDOMEN, smr_api._selected_sono_subject);
        // Subject 1 has no requirements note, so no details dialog appears.
        assertFalse(AppHost.dialogShows("ملزومات این درمان"));
        // Two holds by the other user use up the Doppler subject's capacity in the test server's
        // data, so choosing it is refused.
        hold("09120000002", "08:00", DOPPLER);
        hold("09120000002", "08:30", DOPPLER);
        chooseSubject(r, 3);
        assertTrue(AppHost.dialogShows("ظرفیت پذیرش این نوع درمان تکمیل شده است."));
        // A refused subject clears both the shared selection and the spinner text.
        assertEquals("", smr_api._selected_sono_subject);
        assertEquals("", r._subject_spinner.getObject().getText().toString());
        // Clears Robolectric's record of shown dialogs, so the next dialogShows check only sees
        // dialogs opened after this point.
        ShadowDialog.reset();
        chooseSubject(r, 2);
        assertTrue(AppHost.dialogShows("لطفا با مثانه پر مراجعه نمائید."));
        assertEquals("سونوگرافی بارداری", smr_api._selected_sono_subject);
    }

    @Test
    public void slotSelection() throws Exception {
        AppHost.freshProcess(AppHost.testServer());
        hold("09120000002", "09:00", ABDOMEN);
        reserve r = ready(enter());
        tap(slot(r, "09:00"));
        assertTrue(AppHost.dialogShows("این زمان توسط شخص دیگری رزرو شده است"));
        // "00:00" is the no-selection value. Tapping a slot held by someone else warns and leaves
        // the value unset.
        assertEquals("00:00", smr_api._selected_time);
        tap(slot(r, "08:00"));
        assertEquals("08:00", smr_api._selected_time);
        // Tapping the selected slot a second time clears it back to "00:00".
        tap(slot(r, "08:00"));
        assertEquals("00:00", smr_api._selected_time);
        tap(slot(r, "10:00"));
        assertEquals("10:00", smr_api._selected_time);
        // Tapping another free slot while one is selected switches to it directly.
        tap(slot(r, "11:00"));
        assertEquals("11:00", smr_api._selected_time);
    }

    @Test
    public void reserveButtonNeedsASlotAndASubject() throws Exception {
        reserve r = ready(open());
        tap(r._reserve_btn.getObject());
        // The slot is checked before the subject, so the subject message only appears once a slot
        // is picked.
        assertEquals("هنوز ساعت را مشخص نکرده اید!", AppHost.toastText());
        tap(slot(r, "08:00"));
        tap(r._reserve_btn.getObject());
        assertEquals("نوع درمان مشخص نشده است", AppHost.toastText());
    }

    @Test
    public void holdShowsTheConfirmationAndCancelFreesIt() throws Exception {
        reserve r = ready(open());
        tap(slot(r, "08:30"));
        chooseSubject(r, 1);
        tap(r._reserve_btn.getObject());
        String shown = String.join("\n", AppHost.dialogTexts());
        // The first hold on a fresh server gets reservation number 1001, and the confirmation
        // shows it with the subject, time and date.
        assertTrue(shown.contains(ABDOMEN) && shown.contains("08:30") && shown.contains("1001")
                && shown.contains(today.substring(0, 4) + "/" + today.substring(4, 6) + "/" + today.substring(6)));
        // After the hold, the server lists 08:30 with Status 1. The [^0-9] after the 1 keeps
        // Status 100 from matching.
        assertTrue(times(today).matches(".*\"08:30\"[^}]*\"Status\":1[^0-9].*"));
        AppHost.clickDialogButton("انصراف");
        // Cancelling makes the server record Status 100, and the screen then tags 08:30 with 1,
        // not the 0 a never-touched free slot has.
        assertTrue(times(today).matches(".*\"08:30\"[^}]*\"Status\":100.*"));
        assertEquals(1, slot(r, "08:30").getTag());
    }

    @Test
    public void refusedHoldShowsTheServersMessageAndReloads() throws Exception {
        reserve r = ready(open());
        tap(slot(r, "08:30"));
        chooseSubject(r, 1);
        // The other user takes 08:30 between the local selection and the press. The server's
        // refusal is shown, and the reloaded list marks the slot Reserved.
        hold("09120000002", "08:30", ABDOMEN);
        tap(r._reserve_btn.getObject());
        assertTrue(AppHost.dialogShows("این نوبت قبلا رزرو شده است."));
        assertEquals("Reserved", slot(r, "08:30").getTag());
    }

    @Test
    public void continueMarksPayingAndOpensThePaymentPage() throws Exception {
        reserve r = ready(open());
        tap(slot(r, "08:30"));
        chooseSubject(r, 1);
        tap(r._reserve_btn.getObject());
        // Continue opens a notice dialog, moves the slot to Status 2 on the server, starts a
        // browser Intent, sets _show_result_pay and finishes the screen.
        AppHost.clickDialogButton("ادامه");
        assertTrue(AppHost.dialogShows("نکته مهم پس از پرداخت"));
        Intent pay = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The payment URL is compared without its query, and each query parameter is then checked
        // on its own.
        assertEquals(smr_api.baseUrl + "Payment/Get_Pay_Parameter.php", pay.getData().buildUpon().clearQuery().build().toString());
        assertEquals(USER, pay.getData().getQueryParameter("User"));
        assertEquals("08:30", pay.getData().getQueryParameter("Selected_Time"));
        assertEquals(today, pay.getData().getQueryParameter("Shamsi_Date"));
        assertEquals(ABDOMEN, pay.getData().getQueryParameter("Sono_Subject"));
        assertTrue(times(today).matches(".*\"08:30\"[^}]*\"Status\":2[^0-9].*"));
        assertEquals(1, smr_codem._show_result_pay);
        assertTrue(r.isFinishing());
    }

    @Test
    public void refusedPaymentShowsTheMessageAndFreesTheHold() throws Exception {
        reserve r = ready(open());
        tap(slot(r, "08:30"));
        chooseSubject(r, 1);
        tap(r._reserve_btn.getObject());
        // These calls leave the server with no temporary hold of USER's for 08:30, so continue
        // gets the server's refusal. The screen stays open and nothing is started.
        AppHost.post("Delete_RegisterTemp_Reserve.php", "User", USER, "Shamsi_Date", today, "Time", "08:30", "Sono_Subject", ABDOMEN, "Status", "0");
        hold("09120000002", "08:30", ABDOMEN);
        AppHost.post("Delete_RegisterTemp_Reserve.php", "User", "09120000002", "Shamsi_Date", today, "Time", "08:30", "Sono_Subject", ABDOMEN, "Status", "0");
        AppHost.clickDialogButton("ادامه");
        assertTrue(AppHost.dialogShows("رزرو موقتی برای پرداخت یافت نشد."));
        assertFalse(r.isFinishing());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void datePickerReloadsNearDaysAndRefusesLaterOnes() throws Exception {
        reserve r = ready(open());
        tap(r._datetitle_lbl.getObject());
        String near = AppHost.shamsi(3);
        // The hold is placed on the nearby day itself, so its reloaded slots must show 08:00 as
        // Reserved.
        AppHost.post("RegisterTemp_Reserve.php", "User", "09120000002", "Shamsi_Date", near, "Time", "08:00", "Sono_Subject", ABDOMEN, "Device", "Test");
        pick(near);
        // Picking a day within range updates smr_codem._shamsi_date, reloads the slots and puts
        // the day at the end of the title.
        assertEquals(near, smr_codem._shamsi_date);
        assertEquals("Reserved", slot(r, "08:00").getTag());
        assertTrue(r._datetitle_lbl.getText().endsWith(near.substring(6)));
        tap(r._datetitle_lbl.getObject());
        // Fifteen days ahead is past the 10-day limit the message names. The date stays at near
        // and nothing reloads.
        pick(AppHost.shamsi(15));
        assertTrue(AppHost.dialogShows("شما حداکثر تا 10 روز آینده را می توانید رزرو کنید."));
        assertEquals(near, smr_codem._shamsi_date);
    }

    /** Sets the shown picker's year, month and day wheels, then presses its OK button. */
    static void pick(String yyyymmdd) throws InterruptedException {
        // The latest dialog is the picker opened by the title tap, and its wheels are found by the
        // tags year, month and day. parseInt turns a two-digit part such as "05" into 5.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewWithTag("year")).setValue(Integer.parseInt(yyyymmdd.substring(0, 4)));
        ((NumberPicker) picker.findViewWithTag("month")).setValue(Integer.parseInt(yyyymmdd.substring(4, 6)));
        ((NumberPicker) picker.findViewWithTag("day")).setValue(Integer.parseInt(yyyymmdd.substring(6)));
        AppHost.clickDialogButton("تایید");
    }

    @Test
    public void unreachableServerShowsTheConnectionError() throws Exception {
        AppHost.freshProcess(AppHost.testServer());
        DesktopTest.storeUser(USER);
        desktop d = DesktopTest.openDesktop();
        // The server stops after the home screen is open, so only the booking screen's load
        // request fails.
        AppHost.server.stop();
        d._reseve_btn.getObject().performClick();
        AppHost.follow();
        assertTrue(AppHost.dialogShows("خطا در ارتباط"));
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        reserve r = ready(open());
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs the work the back key posted to the main looper before the test checks that the
        // screen is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(r.isFinishing());
    }
}
