/*
 * Checks the app's launch under Robolectric, with native graphics mode so that Screens.save draws
 * the login form. One test starts a JOLWS server, points the app at it, checks the login form and
 * the stored DOMAIN_NAME, and saves a picture. Another taps Login with no id. A third presets the
 * logged-in preferences so that LoginActivity passes straight on to MainActivity's two course
 * tabs. After each test, App.cancelRequests runs.
 */
package com.melvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvavan.activity.LoginActivity;
import com.melvavan.activity.MainActivity;
import com.melvavan.db.AppConstants;

import jolws.JolwsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @After
    public void cancelRequests() {
        App.cancelRequests();
    }

    /** The app's start: the stand-in server, the app's server setting pointing at it, the launcher. */
    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        JolwsServer server = JolwsServer.start(0);
        try {
            App.useServer(server);
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals(View.VISIBLE, login.findViewById(R.id.txtLoginId).getVisibility());
            assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
            // After useServer, the domain setting is the server's loopback address and port.
            assertEquals("127.0.0.1:" + server.port(), AppConstants.DOMAIN_NAME);
            Screens.save(login, "login.png");
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running for
            // later tests.
            server.stop();
        }
    }

    @Test
    public void loginWithoutIdAsksForIt() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The id field is empty, so the tap must only raise the alert asking for it.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter your Email ID", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void loggedInLaunchOpensTheCourseTabs() {
        // Committed synchronously, so LoginActivity reads these values when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsLogin", true).putString("Domain_Name", "127.0.0.1:9").commit();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With IsLogin set, LoginActivity starts MainActivity and finishes itself.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // MainActivity is built from the intent LoginActivity sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("AVAILABLE COURSES", pager.getAdapter().getPageTitle(0));
        assertEquals("SUBSCRIBED COURSES", pager.getAdapter().getPageTitle(1));
    }
}
