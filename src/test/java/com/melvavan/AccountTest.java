/*
 * Runs the account screens under Robolectric against a local JolwsServer that is started fresh
 * before each test and stopped after it. The tests cover saving and checking the server domain,
 * logging in with right and wrong passwords, the forgotten-password reset and registration. Each
 * test drives real views through the App helpers and waits on the main looper for network answers.
 * Robolectric does not run started services by itself, so the domain tests call runStartedService
 * after each Save.
 */
package com.melvavan;

import static com.melvavan.App.next;
import static com.melvavan.App.type;
import static com.melvavan.App.waitFor;
import static com.melvavan.App.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.melvavan.activity.DomainSettingsActivity;
import com.melvavan.activity.LoginActivity;
import com.melvavan.activity.MainActivity;
import com.melvavan.activity.MyWebService;
import com.melvavan.activity.RegistrationActivity;
import com.melvavan.beans.DomainSettings;
import com.melvavan.db.DatabaseHelper;

import jolws.JolwsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    JolwsServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, which the tests read back through
        // server.port().
        server = JolwsServer.start(0);
    }

    @After
    public void stopServer() {
        // Pending requests are cancelled before the server stops, so answers still on the way
        // cannot run inside the next test.
        App.cancelRequests();
        server.stop();
    }

    /** The host runs the service the app started, as Android would. */
    static void runStartedService() {
        // Takes the intent that CheckDomain passed to startService and runs MyWebService's
        // handling on it on the test thread.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(MyWebService.class, intent).create().handleIntent();
    }

    @Test
    public void serverSettingsSavesACheckedDomainAndTheNextLoginUsesIt() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_settings).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup listener is called directly, as a tap on the Settings item would call it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.item_settings));
        Activity settings = next(login, DomainSettingsActivity.class);

        settings.findViewById(R.id.btnSave).performClick();
        // Save with an empty field only shows the alert; no service starts, so runStartedService
        // is not called here.
        waitForAlert(settings.getString(R.string.errMsg_enterDomainName));

        type(settings, R.id.edtDomainName, "127.0.0.1:" + server.port());
        settings.findViewById(R.id.btnSave).performClick();
        runStartedService();
        // The fragment finishes only after SaveDomain has written the row, so once this holds the
        // row is in the database; get(0) is safe because the table started empty.
        waitFor(settings::isFinishing);
        assertEquals("127.0.0.1:" + server.port(), new DatabaseHelper(settings).getDomainSettingsDao().queryForAll().get(0).getDomainName());

        // This login succeeds only if LoginActivity reads the domain just saved.
        App.logIn("student@example.com", "student123");
    }

    @Test
    public void anEmptyInactiveRowAfterTheActiveDomainDoesNotReplaceIt() throws Exception {
        App.useServer(server);
        // A blank, inactive row is stored after the active one; login still succeeding shows the
        // first active row is used, not the last row.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getDomainSettingsDao().create(new DomainSettings());
        App.logIn("student@example.com", "student123");
    }

    @Test
    public void domainThatAnswersNothingIsNotSaved() throws Exception {
        Activity settings = Robolectric.buildActivity(DomainSettingsActivity.class).setup().get();
        // The server stops before Save, so the domain check gets no JSON answer and takes the
        // error branch.
        server.stop();
        type(settings, R.id.edtDomainName, "127.0.0.1:" + server.port());
        settings.findViewById(R.id.btnSave).performClick();
        runStartedService();
        waitForAlert("No server answers at this domain. Please check the domain name.");
        // No row may be written when the check fails.
        assertEquals(0, new DatabaseHelper(settings).getDomainSettingsDao().queryForAll().size());
        // A new server is started so that the stop in @After has a running server to stop.
        server = JolwsServer.start(0);
    }

    @Test
    public void loginWithTheRightPasswordOpensHomeAndAWrongOneIsRefused() throws Exception {
        App.useServer(server);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txtLoginId, "student@example.com");
        type(login, R.id.txtPassword, "wrong-password");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password only shows the alert; the login screen stays open.
        waitForAlert(login.getString(R.string.errMsg_LoginPassIncorrect));

        MainActivity main = App.logIn("student@example.com", "student123");
        // Login stores the user record id the server returns for this account, and sets the
        // IsLogin flag that MainActivity's logout clears.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("UserRecordId", 0));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("IsLogin", false));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        App.useServer(server);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtForgotPass).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText email = (EditText) popup.findViewById(R.id.txtEmail);

        email.setText("not-an-address");
        popup.findViewById(R.id.btnReset).performClick();
        waitForAlert(login.getString(R.string.errMsg_invalidEmail));
        // An invalid address also clears the field.
        assertEquals("", email.getText().toString());

        email.setText("student@example.com");
        popup.findViewById(R.id.btnReset).performClick();
        waitFor(() -> !popup.isShowing());
        String message = App.alertMessage();
        assertTrue(message, message.startsWith("Your password has been reset."));
        // The new password is the last space-separated word of the message, so "…is abc123" gives
        // "abc123".
        App.logIn("student@example.com", message.substring(message.lastIndexOf(' ') + 1));
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        App.useServer(server);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnRegister).performClick();
        Activity register = next(login, RegistrationActivity.class);
        ListView courses = (ListView) register.findViewById(R.id.lstCourse);
        // The course list arrives from the server, so the test waits until the adapter has rows.
        waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);

        type(register, R.id.txtFirstName, "Meera");
        type(register, R.id.txtLastName, "Nair");
        type(register, R.id.txtEmailId, "student@example.com");
        type(register, R.id.txtMobile, "9000000001");
        type(register, R.id.txtPassword, "secret1");
        type(register, R.id.txtReEnterPass, "secret1");
        register.findViewById(R.id.btnRegister).performClick();
        // An email that is already registered is refused.
        waitForAlert(register.getString(R.string.errMsg_LoginIdExist));

        type(register, R.id.txtEmailId, "meera@example.com");
        // a row ticked for one course, shown again for the next, shows that course's own tick
        View row = courses.getAdapter().getView(0, null, courses);
        ((CheckBox) row.findViewById(R.id.chkCourse)).setChecked(true);
        // Row 0's view is reused for position 1, and it must show position 1's unticked state, not
        // the tick left from row 0.
        assertFalse(((CheckBox) courses.getAdapter().getView(1, row, courses).findViewById(R.id.chkCourse)).isChecked());
        // A fresh view for position 0 ticks the first course before registering.
        CheckBox firstCourse = (CheckBox) courses.getAdapter().getView(0, null, courses).findViewById(R.id.chkCourse);
        firstCourse.setChecked(true);
        register.findViewById(R.id.btnRegister).performClick();
        next(register, LoginActivity.class);
        // Registration opens the login screen and closes itself.
        assertTrue(register.isFinishing());

        App.logIn("meera@example.com", "secret1");
    }
}
