package com.melvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.koushikdutta.ion.Ion;
import com.melvavan.activity.LoginActivity;
import com.melvavan.activity.MainActivity;
import com.melvavan.activity.TestCenterActivity;
import com.melvavan.beans.DomainSettings;
import com.melvavan.db.DatabaseHelper;

import java.time.Duration;
import java.util.concurrent.Callable;

import jolws.JolwsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app in its Robolectric host against the JOLWS stand-in. */
public class App {

    /** Saves the server setting as the Server Settings screen does: a DomainSettings row and pref Domain_Name. */
    public static void useServer(JolwsServer server) throws Exception {
        DomainSettings row = new DomainSettings();
        row.setDomainName("127.0.0.1:" + server.port());
        row.setActive(true);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getDomainSettingsDao().create(row);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Domain_Name", row.getDomainName()).commit();
    }

    /**
     * Cancels the app's requests still in flight at the end of a test. Robolectric empties the main looper after
     * each test, but Ion posts the answers that come later to that same looper, so their callbacks would run
     * inside the next test, against its screens and the app's static state.
     */
    public static void cancelRequests() {
        Ion.getDefault(RuntimeEnvironment.getApplication()).cancelAll();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on it), for up to 20 s.
     * The looper's clock moves on 10 ms a turn, so that drawing frames and animations run too.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another one, and starts that one. */
    public static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for an alert with this message (a new one, if another is showing). */
    public static void waitForAlert(final String message) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(alertMessage()));
    }

    public static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence message = shadowOf(alert).getMessage();
        return message == null ? null : message.toString();
    }

    /** Logs in through the login form and returns the home screen. */
    public static MainActivity logIn(String loginId, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtLoginId, loginId);
        type(login, R.id.txtPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        MainActivity main = next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        return main;
    }

    /** The first course row (its first class row's buttons inside) of the home list that uses this adapter. */
    public static View firstCourse(MainActivity main, Class<?> adapter) throws Exception {
        ListView list = courseList(main, adapter);
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    /** The home list that uses this adapter, once it is set. */
    public static ListView courseList(MainActivity main, Class<?> adapter) throws Exception {
        final ListView[] found = new ListView[1];
        waitFor(() -> {
            ViewGroup pager = (ViewGroup) main.findViewById(R.id.pager);
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.listView);
                if (list != null && adapter.isInstance(list.getAdapter())) found[0] = list;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens that course's Test Center and waits for the server's tiles. */
    public static TestCenterActivity testCentre(MainActivity main, Class<?> adapter) throws Exception {
        firstCourse(main, adapter).findViewById(R.id.btnTestCenter).performClick();
        TestCenterActivity centre = next(main, TestCenterActivity.class);
        waitFor(() -> centre.findViewById(R.id.linChapterTest).getVisibility() == View.VISIBLE);
        return centre;
    }
}
