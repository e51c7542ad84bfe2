/*
 * Robolectric tests of the main screen, with a fresh login in @Before for every test so main holds
 * the course tabs. They read the subscribed and available course rows and their board rows, open
 * the fee dialogs, use the drawer's share and logout rows and the refresh menu item. Server-side
 * changes through server (markPaid, stop) happen mid-test, and the next screen action shows their
 * effect.
 */
package com.melvavan;

import static com.melvavan.App.courseList;
import static com.melvavan.App.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.activity.LoginActivity;
import com.melvavan.activity.MainActivity;
import com.melvavan.adapter.AvailableCourseAdapter;
import com.melvavan.adapter.SubscribedCourseAdapter;
import com.melvavan.beans.TestCenterCategory;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {
    MainActivity main;

    @Before
    public void logIn() throws Exception {
        main = App.logIn("student@example.com", "student123");
    }

    static View firstBoard(View course) {
        // A course row lists its boards inside linBoardList; the first child is the first board.
        return ((LinearLayout) course.findViewById(R.id.linBoardList)).getChildAt(0);
    }

    @Test
    public void homeTabsListCoursesWithTheirBoardsAndButtons() throws Exception {
        View subscribed = App.firstCourse(main, SubscribedCourseAdapter.class);
        assertEquals("JEE Foundation", ((TextView) subscribed.findViewById(R.id.txtCourseName)).getText().toString());
        View board = firstBoard(subscribed);
        assertEquals("CBSE - Class 11", ((TextView) board.findViewById(R.id.txtBoardClassName)).getText().toString());
        assertEquals(View.VISIBLE, board.findViewById(R.id.linButtons).getVisibility());
        // All five action buttons must be visible on a subscribed course's board.
        for (int button : new int[] {R.id.btnTestCenter, R.id.btnIncompleteTest, R.id.btnTestHistory, R.id.btnSubscription, R.id.btnFlipCard})
            assertEquals(View.VISIBLE, board.findViewById(button).getVisibility());

        View available = App.firstCourse(main, AvailableCourseAdapter.class);
        assertEquals("NEET Starter", ((TextView) available.findViewById(R.id.txtCourseName)).getText().toString());
        assertEquals("State Board - Class 12", ((TextView) firstBoard(available).findViewById(R.id.txtBoardClassName)).getText().toString());
    }

    @Test
    public void courseRowShownAgainForACourseWithoutClassesDropsTheOtherCoursesClasses() throws Exception {
        App.firstCourse(main, SubscribedCourseAdapter.class);
        server.markPaid(1, 9);
        // Clearing IsLogin makes the next logIn do a full login, so the course list is fetched
        // again after markPaid changes the server.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("IsLogin", false).commit();
        MainActivity again = App.logIn("student@example.com", "student123");
        ListView list = courseList(again, SubscribedCourseAdapter.class);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 0's view is kept and passed back as the recycled view for row 1 after row 1 is
        // clicked.
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(null, 1, 1);
        // Course 1 has no classes, so its recycled row must show an empty board list instead of
        // course 0's boards.
        assertEquals(0, ((LinearLayout) list.getAdapter().getView(1, row, list).findViewById(R.id.linBoardList)).getChildCount());
    }

    @Test
    public void subscriptionShowsTheFeesOfASubscribedCourseAndAPlainNoteForAnAvailableOne() throws Exception {
        firstBoard(App.firstCourse(main, SubscribedCourseAdapter.class)).findViewById(R.id.btnSubscription).performClick();
        Dialog fees = ShadowDialog.getLatestDialog();
        assertEquals("Rs. 1500.00", ((TextView) fees.findViewById(R.id.txtTotalAmount)).getText().toString());
        assertEquals("Rs. 0.00", ((TextView) fees.findViewById(R.id.txtAmountPaid)).getText().toString());
        // The three amounts are shown as "Rs." with two decimals, as the server gives them for
        // this course.
        assertEquals("Rs. 1400.00", ((TextView) fees.findViewById(R.id.txtDueAmount)).getText().toString());

        firstBoard(App.firstCourse(main, AvailableCourseAdapter.class)).findViewById(R.id.btnSubscription).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        // An available course shows a different dialog that has no amount fields.
        assertNull(note.findViewById(R.id.txtTotalAmount));
    }

    @Test
    public void drawerSharesAndLogsOut() throws Exception {
        ListView drawer = (ListView) main.findViewById(R.id.list_slidermenu);
        drawer.performItemClick(null, 3, 3);
        Intent share = shadowOf(main).getNextStartedActivity();
        // Drawer row 3 wraps the share intent in a chooser; the inner intent's text is the app's
        // share message.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(main.getString(R.string.msg_Share), ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        drawer.performItemClick(null, 4, 4);
        Activity login = App.next(main, LoginActivity.class);
        // The default passed is true, so reading false proves logout wrote the flag.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("IsLogin", true));
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
        // The login screen stays put and does not forward straight back into the app.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refreshReloadsCoursesAndTestCentreCategories() throws Exception {
        App.firstCourse(main, SubscribedCourseAdapter.class);
        // clickMenuItem returns true only when the activity handled the item; the flag is set at
        // once, before the reload finishes.
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_Refresh));
        assertTrue(AppConstants.ISREFRESH);
        DatabaseHelper db = new DatabaseHelper(main);
        // the last saved category stops the refresh spinner
        waitFor(() -> !AppConstants.ISREFRESH);
        TestCenterCategory category = db.getTestCenterCategoryDao().queryForAll().get(0);
        // The category fetched on refresh belongs to package 3 in the server's data.
        assertEquals(3, category.getPackageID());
        assertEquals(1, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void subscriptionFeesThatFailToLoadShowNoEarlierFees() throws Exception {
        View button = firstBoard(App.firstCourse(main, SubscribedCourseAdapter.class)).findViewById(R.id.btnSubscription);
        button.performClick();
        // The first fee dialog is dismissed so the latest dialog after the second tap is not
        // mistaken for it.
        ShadowDialog.getLatestDialog().dismiss();
        server.stop();
        button.performClick();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtTotalAmount));
        // With the server stopped, the second tap shows no fee fields and only the slow-internet
        // alert.
        assertEquals(main.getString(R.string.strInternetSlow), App.alertMessage());
    }
}
