/*
 * Checks which screen the launcher hands off to. With no stored user it finishes itself and opens
 * login; with the four user preferences stored it opens desktop and shows a welcome built from
 * them. Each test starts from a fresh process and a new test server.
 */
package smr.qom.neddle_house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void setUp() throws Exception {
        AppHost.freshProcess(AppHost.testServer());
    }

    @Test
    public void freshStartOpensLogin() throws Exception {
        Activity launcher = AppHost.launch(main.class, new Intent(Intent.ACTION_MAIN));
        Activity next = AppHost.follow();
        // The launcher must be finishing, so back from the next screen can't return to it.
        assertTrue(launcher.isFinishing());
        assertTrue(next instanceof login);
        assertEquals("ورود", ((login) next)._login_btn.getText());
    }

    @Test
    public void storedUserOpensDesktopWithWelcome() throws Exception {
        main._preferences.SaveString("User", "09120000001");
        main._preferences.SaveString("SEX", "آقای ");
        main._preferences.SaveString("FName", "علی");
        main._preferences.SaveString("LName", "رضایی");
        AppHost.launch(main.class, new Intent(Intent.ACTION_MAIN));
        desktop d = (desktop) AppHost.follow();
        // The title's own trailing space separates it from the first name, and a space is put
        // between the first and last names before the welcome suffix.
        assertEquals("آقای علی رضایی خوش آمدید.", d._welcome_lbl.getText());
    }
}
