/*
 * Starts the app once to look at it, with no assertions. ClinicServer starts with a port argument
 * of 0 and the default data file, its base URL is printed, main is launched as the launcher would
 * launch it, and the screen AppHost.follow reaches is printed.
 */
package smr.qom.neddle_house;

import android.content.Intent;

import clinicserver.ClinicServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start (README): the server stand-in, then the launcher as Android starts it, then the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.freshProcess(ClinicServer.start(0, Paths.get(ClinicServer.DEFAULT_DATA_FILE)));
        System.out.println("Server stand-in: " + smr_api.baseUrl);
        AppHost.launch(main.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        System.out.println(AppHost.screen(AppHost.follow()));
    }
}
