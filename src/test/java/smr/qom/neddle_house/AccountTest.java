/*
 * Drives the account screens end to end under Robolectric against a fresh test server. Each test
 * launches main, follows it to login, fills the wrapped fields and clicks, then checks the next
 * started activity, the dialog texts and the saved preferences. Every click settles so server
 * replies and timers run before the checks. AppHost.follow is called once per started activity
 * because it consumes the queued intent. ShadowDialog.reset between steps keeps an earlier message
 * from satisfying a later check.
 */
package smr.qom.neddle_house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        // A new server is built from the seed data for every test, and freshProcess stops the
        // previous one, so an account registered in one test is never seen by the next.
        AppHost.freshProcess(AppHost.testServer());
    }

    /**
     * Main is the launcher entry and starts login itself, so login is reached by following the
     * intent main queues rather than by launching it directly.
     */
    static login openLogin() throws Exception {
        AppHost.launch(main.class, new Intent(Intent.ACTION_MAIN));
        return (login) AppHost.follow();
    }

    /**
     * performClick runs the click handler at once, but the server reply and any posted work arrive
     * later, which is why settle follows.
     */
    static void click(anywheresoftware.b4a.objects.ViewWrapper<?> v) throws InterruptedException {
        v.getObject().performClick();
        AppHost.settle();
    }

    @Test
    public void newUserSignsUpIsWelcomedAndSignsInAgain() throws Exception {
        login l = openLogin();
        click(l._register_lbl);
        register r = (register) AppHost.follow();
        // The mobile is typed in Persian digits. The later sign-in with ASCII digits succeeds, and
        // the stored User is ASCII, which shows that registration normalised the number.
        r._user_txt.setText("۰۹۱۲۳۴۵۶۷۸۹");
        r._pass_txt.setText("4321");
        r._fname_txt.setText("سارا");
        r._lname_txt.setText("نوری");
        r._woman_rb.getObject().setChecked(true);
        click(r._register_btn);
        // On success, register finishes itself and queues desktop, which the next follow launches.
        assertTrue(r.isFinishing());
        desktop d = (desktop) AppHost.follow();
        // The greeting combines the chosen gender's title with the first and last name, so
        // checking the woman option yields the "خانم" prefix.
        assertEquals("خانم سارا نوری خوش آمدید.", d._welcome_lbl.getText());

        // Clearing the saved preferences and restarting with the same server object keeps the
        // account on the server only. freshProcess does not stop a server it is handed again, so
        // the sign-in below must go through the login form.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit().clear().commit();
        AppHost.freshProcess(AppHost.server);
        l = openLogin();
        l._user_txt.setText("09123456789");
        l._pass_txt.setText("4321");
        click(l._login_btn);
        assertTrue(l.isFinishing());
        d = (desktop) AppHost.follow();
        assertEquals("خانم سارا نوری خوش آمدید.", d._welcome_lbl.getText());
        // The stored user is the ASCII form, even though it was registered with Persian digits.
        assertEquals("09123456789", main._preferences.GetString("User", ""));
    }

    @Test
    public void loginRefusalsShowTheirMessage() throws Exception {
        login l = openLogin();
        // Only the mobile is filled, so the first refusal is the prompt to enter both the mobile
        // and the password.
        l._user_txt.setText("09120000001");
        click(l._login_btn);
        assertTrue(AppHost.dialogShows("لطفا شماره موبایل و رمز عبور را وارد نمائید."));
        ShadowDialog.reset();
        // The test relies on 09120000001 already existing in the seed data: with a password, the
        // server answers with the wrong-password message.
        l._pass_txt.setText("0000");
        click(l._login_btn);
        assertTrue(AppHost.dialogShows("رمز عبور اشتباه است."));
        // A refused login starts no activity and leaves User unsaved.
        assertNull(AppHost.nextStarted());
        assertEquals("", main._preferences.GetString("User", ""));
    }

    @Test
    public void registerRefusalsShowTheirMessage() throws Exception {
        click(openLogin()._register_lbl);
        register r = (register) AppHost.follow();
        // The refusals come in order: a missing field, then a missing gender, then an
        // already-registered mobile. Each click fixes one cause so the next message shows.
        r._user_txt.setText("09120000001");
        r._pass_txt.setText("1");
        r._fname_txt.setText("علی");
        click(r._register_btn);
        assertTrue(AppHost.dialogShows("لطفا همه موارد را تکمیل نمائید."));
        ShadowDialog.reset();
        r._lname_txt.setText("رضایی");
        click(r._register_btn);
        assertTrue(AppHost.dialogShows("لطفا جنسیت خود را مشخص نمائید."));
        ShadowDialog.reset();
        r._man_rb.getObject().setChecked(true);
        click(r._register_btn);
        assertTrue(AppHost.dialogShows("این شماره موبایل قبلا ثبت نام شده است."));
        // Because the duplicate mobile is refused, the register screen stays open.
        assertFalse(r.isFinishing());
    }

    @Test
    public void reminderShowsTheServersReply() throws Exception {
        click(openLogin()._forget_lbl);
        forgot f = (forgot) AppHost.follow();
        // Clicking with an empty mobile is refused locally, before any request is sent.
        click(f._login_btn);
        assertTrue(AppHost.dialogShows("لطفا شماره موبایل خود را وارد نمائید."));
        ShadowDialog.reset();
        f._user_txt.setText("09129999999");
        click(f._login_btn);
        assertTrue(AppHost.dialogShows("کاربری با این شماره موبایل ثبت نشده است."));
        ShadowDialog.reset();
        // A mobile the server knows gets its reply shown, and the server records one SMS addressed
        // to that number.
        f._user_txt.setText("09120000002");
        click(f._login_btn);
        assertTrue(AppHost.dialogShows("پیامک شد"));
        assertEquals("09120000002", AppHost.server.sentSms().get(0).mobile());
    }
}
