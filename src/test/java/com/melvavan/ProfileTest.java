/*
 * Robolectric tests of the profile and change-password screens, each opened from the drawer after
 * the login in @Before. Edits are sent to the server and stored locally, and logging in again
 * shows the server kept them. One test records every request address through Ion middleware, and
 * one leaves the password screen while its request is still pending.
 */
package com.melvavan;

import static com.melvavan.App.type;
import static com.melvavan.App.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.async.http.AsyncHttpClientMiddleware;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;
import com.melvavan.activity.Edit_MyProfileActivity;
import com.melvavan.activity.MainActivity;
import com.melvavan.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {
    MainActivity main;

    @Before
    public void logIn() throws Exception {
        main = App.logIn("student@example.com", "student123");
    }

    /** Opens a drawer row's screen in place of the course tabs, once its view is there. */
    void openFromDrawer(int row, int viewId) throws Exception {
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, row, row);
        // The drawer swaps in the screen asynchronously, so the helper waits until the container
        // is visible and the target view exists.
        App.waitFor(() -> main.findViewById(R.id.frame_container).getVisibility() == View.VISIBLE && main.findViewById(viewId) != null);
    }

    @Test
    public void profileIsShownAndEditedOnTheServerAndLocally() throws Exception {
        openFromDrawer(1, R.id.btnEdit);
        assertEquals("Asha", ((TextView) main.findViewById(R.id.txtFirstName)).getText().toString());
        assertEquals("student@example.com", ((TextView) main.findViewById(R.id.txtLoginID)).getText().toString());

        main.findViewById(R.id.btnEdit).performClick();
        Activity edit = App.next(main, Edit_MyProfileActivity.class);
        type(edit, R.id.txtFirstName, "Ashwini");
        type(edit, R.id.txtMobile, "12345");
        edit.findViewById(R.id.btnSave).performClick();
        // A five-digit mobile number is rejected before anything is saved.
        waitForAlert(edit.getString(R.string.errMsg_invalidMobile));

        type(edit, R.id.txtMobile, "9800000000");
        edit.findViewById(R.id.btnSave).performClick();
        waitForAlert(edit.getString(R.string.msg_profileUpdated));
        // The local user row for record 1 is updated as soon as the server accepts the edit.
        assertEquals("Ashwini", new DatabaseHelper(edit).getUserDetailDao().queryForEq("UserRecordID", 1).get(0).getFirstName());

        // Logging in again reloads the profile from the server, so the values checked next come
        // from the server, not from the earlier local write.
        App.logIn("student@example.com", "student123");
        assertEquals("Ashwini", PreferenceManager.getDefaultSharedPreferences(edit).getString("UserName", ""));
        assertEquals("9800000000", new DatabaseHelper(edit).getUserDetailDao().queryForEq("UserRecordID", 1).get(0).getMobileNumber());
    }

    @Test
    public void lastNameEditIsSavedOnTheServerAndLocally() throws Exception {
        openFromDrawer(1, R.id.btnEdit);
        main.findViewById(R.id.btnEdit).performClick();
        Activity edit = App.next(main, Edit_MyProfileActivity.class);
        type(edit, R.id.txtLastName, "Sharma");
        edit.findViewById(R.id.btnSave).performClick();
        waitForAlert(edit.getString(R.string.msg_profileUpdated));
        assertEquals("Sharma", new DatabaseHelper(edit).getUserDetailDao().queryForEq("UserRecordID", 1).get(0).getLastName());

        App.logIn("student@example.com", "student123");
        assertEquals("Sharma", new DatabaseHelper(edit).getUserDetailDao().queryForEq("UserRecordID", 1).get(0).getLastName());
    }

    @Test
    public void passwordChangeChecksTheOldPasswordAndTheNewOneLogsIn() throws Exception {
        openFromDrawer(2, R.id.edtOldPass);
        assertEquals("student@example.com", ((TextView) main.findViewById(R.id.txtLoinId)).getText().toString());
        type(main, R.id.edtOldPass, "not-my-password");
        type(main, R.id.edtNewPass, "newpass1");
        type(main, R.id.edtConfirmPass, "newpass1");
        main.findViewById(R.id.btnSave).performClick();
        // A wrong old password is refused with its own alert; the new and confirm fields keep
        // their text for the retry.
        waitForAlert(main.getString(R.string.errMsg_oldPassIncorrect));

        type(main, R.id.edtOldPass, "student123");
        main.findViewById(R.id.btnSave).performClick();
        waitForAlert(main.getString(R.string.msg_passwordChanged));

        // Logging in with the new password shows the server stored it.
        App.logIn("student@example.com", "newpass1");
    }

    @Test
    public void passwordChangeSendsNoPasswordInTheAddress() throws Exception {
        // StringBuffer's synchronized appends let the middleware record on Ion's side while the
        // test thread reads afterwards.
        final StringBuffer addresses = new StringBuffer();
        AsyncHttpClientMiddleware record = new SimpleMiddleware() {
            @Override
            public void onRequest(OnRequestData data) {
                addresses.append(data.request.getUri()).append('\n');
            }
        };
        // The recorder sees every request the default Ion client makes for this context until it
        // is removed.
        Ion.getDefault(main).getHttpClient().insertMiddleware(record);
        try {
            openFromDrawer(2, R.id.edtOldPass);
            type(main, R.id.edtOldPass, "student123");
            type(main, R.id.edtNewPass, "newpass1");
            type(main, R.id.edtConfirmPass, "newpass1");
            main.findViewById(R.id.btnSave).performClick();
            waitForAlert(main.getString(R.string.msg_passwordChanged));
        } finally {
            // Removal in finally keeps the recorder off the client even when the steps above fail.
            Ion.getDefault(main).getHttpClient().getMiddleware().remove(record);
        }
        // The recorded addresses are the failure message, so a leak shows which request carried a
        // password.
        assertFalse(addresses.toString(), addresses.toString().contains("newpass1") || addresses.toString().contains("student123"));
    }

    @Test
    public void leavingThePasswordScreenBeforeTheAnswerKeepsTheAppRunning() throws Exception {
        openFromDrawer(2, R.id.edtOldPass);
        type(main, R.id.edtOldPass, "student123");
        type(main, R.id.edtNewPass, "newpass1");
        type(main, R.id.edtConfirmPass, "newpass1");
        // After Save, the negative button of the dialog it opened is pressed, and then drawer row
        // 0 switches away from the password screen.
        main.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 0, 0);
        // Running pending transactions applies the switch now, while the password request may
        // still be in flight.
        main.getSupportFragmentManager().executePendingTransactions();
        // Waiting until Ion has no pending requests for main lets the answer arrive after the
        // screen is gone.
        App.waitFor(() -> Ion.getDefault(main).getPendingRequestCount(main) == 0);
        // Logging in with the new password shows the change reached the server despite leaving
        // early.
        App.logIn("student@example.com", "newpass1");
    }
}
