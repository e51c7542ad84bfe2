/*
 * Runs a test-taking screen made of a tab fragment holding the subjects' questions and a side
 * drawer holding a question-number list. onCreate resets some AppConstants counters, reads the
 * test's ids from default SharedPreferences and, on first creation only, loads the subject list
 * from the database into both fragments. Each open or close of the drawer asks the jump fragment
 * to rebuild its question-number list. The time shown in the tab fragment's txtTimeSpent view is
 * copied into the static AppConstants.TIMESPENT on back press and again on destroy, before
 * db.saveTimeSpent() runs.
 */
package com.melvavan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.R;
import com.melvavan.beans.SubjectDetails;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.fragment.JumpToQuestionFragment;
import com.melvavan.fragment.TestTabFragment;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends FragmentActivity {

    /**
     * Used only to show the exit dialog on back press.
     */
    BaseActivity baseAct = new BaseActivity();
    DatabaseMethods db = new DatabaseMethods(this);
    List<SubjectDetails> lstSubject = new ArrayList<>();

    int StudentTestRefrenceID, Class_ID, Board_ID;
    int Package_ID, Test_ID, TestType_ID, UserRecordID;
    int CorrectSequence = 0;

    FragmentManager fragmentManager;
    SharedPreferences prefs;
    /**
     * Assigned only in onBackPressed, so onDestroy copies the time text only if back was pressed
     * earlier in this activity's life.
     */
    View TestFragmentView;
    JumpToQuestionFragment jumpFragment;

    // Drawer
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    /*save time spent and ask before leaving the test*/
    @Override
    public void onBackPressed() {
        // The view is kept in a field so onDestroy can read the same timer text again after the
        // exit dialog.
        TestFragmentView = fragmentManager.findFragmentById(R.id.frame_container).getView();
        if (TestFragmentView != null) {
            TextView txt = (TextView) TestFragmentView.findViewById(R.id.txtTimeSpent);
            AppConstants.TIMESPENT = txt.getText().toString();
        }

        baseAct.ShowExitDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (TestFragmentView != null) {
            TextView txt = (TextView) TestFragmentView.findViewById(R.id.txtTimeSpent);
            AppConstants.TIMESPENT = txt.getText().toString();
            System.out.println("On destroy called..Time Spent Saved in IncompleteTest");
        }

        db.saveTimeSpent();
    }

    /*on create*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);

        AppConstants.ASYNC_EXECUTION_COUNT = 0;
        AppConstants.HOME_SCREEN_LOAD = 0;
        AppConstants.initComponents();
        getActionBar().hide();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Both titles start as the activity title, so opening and closing the drawer set the same
        // action bar title.
        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        fragmentManager = getSupportFragmentManager();

        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        ((View) findViewById(android.R.id.home).getParent()).setVisibility(View.GONE);

        mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
                R.string.app_name, /* "open drawer" description for accessibility */
                R.string.app_name /* "close drawer" description for accessibility */
        ) {
            // Both drawer callbacks call jumpFragment, which loadTestContent sets, or onCreate takes
            // back from the fragment manager on re-creation.
            public void onDrawerClosed(View view) {
                getActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
                /*refresh question number list on drawer close*/
                jumpFragment.getQuestionNumberList();
            }

            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu();
                /*refresh question number list on drawer open*/
                jumpFragment.getQuestionNumberList();
            }
        };

        // The toggle's indicator state is synced before it is registered as the drawer listener.
        mDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Unlike the other ids, this one comes from a static field rather than preferences; any
        // preference key that is absent yields 0.
        StudentTestRefrenceID = AppConstants.StudentTestRefrenceID;
        UserRecordID = prefs.getInt("UserRecordId", 0);
        Test_ID = prefs.getInt("Test_ID", 0);
        Package_ID = prefs.getInt("Package_ID", 0);
        Board_ID = prefs.getInt("Board_ID", 0);
        Class_ID = prefs.getInt("Class_ID", 0);
        TestType_ID = prefs.getInt("TestType_ID", 0);


        // On re-creation the fragment manager restores both fragments itself, so only the drawer
        // fragment reference is looked up again; its tag must match the one used in
        // loadTestContent.
        if (savedInstanceState == null) {
            loadTestContent();

        } else {
            jumpFragment = (JumpToQuestionFragment) fragmentManager.findFragmentByTag("jump_fragment");
        }
    }

    public void loadTestContent() {
        lstSubject.clear();
        lstSubject = db.getTestSubjectList(Class_ID, Test_ID);

        TestTabFragment FragmentTestTabs = new TestTabFragment();
        FragmentTestTabs.setSubjectList(lstSubject, Test_ID);

        // The content fragment goes into frame_container and the jump fragment into MyFragment in
        // two separate transactions, and both receive the same subject list.
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, FragmentTestTabs).commit();

        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        // Assigning the field here gives the drawer callbacks a fragment to call once the drawer
        // is used.
        jumpFragment = new JumpToQuestionFragment(lstSubject);
        mFragmentTransaction.add(R.id.MyFragment, jumpFragment, "jump_fragment");
        mFragmentTransaction.commit();


    }
}
