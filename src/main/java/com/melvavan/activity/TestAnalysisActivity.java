/*
 * Shows a student's test result broken down by subject and chapter. onCreate restores
 * StudentTestID, gets the TestAnalysisGraph DAO, calls dh.ClearTestAnalysisGraph() and starts an
 * asynchronous Ion request for the subject-wise report. The request's callback stores one
 * TestAnalysisGraph row per chapter through the DAO, then getSubjectList reads back one row per
 * subject for this test and builds the tab strip and pager, coloring the action bar through
 * changeColor. initComponents wires two buttons that switch between that pager and a rank-wise
 * fragment, showing them only for mock tests. The current color and StudentTestID are saved in the
 * instance state so a recreated activity can restore them.
 */
package com.melvavan.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.adapter.TestAnalysisTabAdapter;
import com.melvavan.beans.TestAnalysisGraph;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.fragment.AnalysisRankWiseFragment;
import com.melvavan.utils.PagerSlidingTabStrip;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestAnalysisActivity extends FragmentActivity {

    /**
     * Created with the activity, so the drawable callback posts and cancels animation frames on
     * the thread that constructed it.
     */
    private final Handler handler = new Handler();
    /**
     * The last layered background set; null until the first changeColor call, which then skips the
     * fade.
     */
    private Drawable oldBackground = null;
    /**
     * Opaque gray until changeColor runs; this value is written to and read back from the instance
     * state.
     */
    private int currentColor = 0xFF666666;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private TestAnalysisTabAdapter adapter;

    BaseActivity baseAct = new BaseActivity();
    String TestName = "";
    /**
     * Set in onCreate, after a recreated activity has put back the id it saved.
     */
    int StudentTestID;
    /**
     * Set in onCreate; SaveToTestAnalysis inserts through it and getSubjectList queries through
     * it.
     */
    Dao<TestAnalysisGraph, Integer> TestAnalysisGraphDao = null;
    List<TestAnalysisGraph> lstAnalysis = new ArrayList<TestAnalysisGraph>();
    DatabaseHelper dh = new DatabaseHelper(this);
    ProgressDialog progress;
    SharedPreferences prefs;

    LinearLayout linLayRankAnalysis, linButtons;
    Button btnChapterWise, btnRankWise;

    /**
     * Used below API 17: each invalidation hands the drawable to the action bar again, and its
     * scheduled animation steps run through the handler.
     */
    private Drawable.Callback drawableCallback = new Drawable.Callback() {
        @SuppressWarnings("deprecation")
        @Override
        public void invalidateDrawable(Drawable who) {
            getActionBar().setBackgroundDrawable(who);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            handler.postAtTime(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            handler.removeCallbacks(what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testanalysis_activity);
        if (savedInstanceState != null) {
            AppConstants.restoreVariable(savedInstanceState);
            // The saved id wins when present; otherwise the static value left by restoreVariable
            // is kept.
            AppConstants.StudentTestID = savedInstanceState.getInt("StudentTestID", AppConstants.StudentTestID);
        }
        StudentTestID = AppConstants.StudentTestID;

        new BaseActivity().setCustomActionBar("Test Analysis", this);

        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        // The DAO must exist before the request below starts, because its callback inserts rows
        // through it.
        try {
            TestAnalysisGraphDao = baseAct.getHelper(this).getTestAnalysisGraphDao();
            dh.ClearTestAnalysisGraph();
        } catch (SQLException e2) {
            e2.printStackTrace();
        }

        // The request is asynchronous, so initComponents runs while the loading dialog is still
        // showing.
        getTestAnalysisDetails();
        initComponents();
    }

    public void initComponents() {

        // A missing preference gives 0, which hides the switch unless the mock-test id is also 0.
        int TestType_ID = prefs.getInt("TestType_ID", 0);

        linLayRankAnalysis = (LinearLayout) findViewById(R.id.RankAnalysisFragment);
        linButtons = (LinearLayout) findViewById(R.id.linButtons);

        btnChapterWise = (Button) findViewById(R.id.btnChapterWise);
        btnRankWise = (Button) findViewById(R.id.btnRankWise);

        // The mock-test type id is kept as a string resource; parseInt throws
        // NumberFormatException if it is not a whole number.
        int mockTestId = Integer.parseInt(getString(R.string.test_center_type_MockTest));

        /*chapter/rank switch is only shown for mock tests*/
        if (TestType_ID == mockTestId) {
            linButtons.setVisibility(View.VISIBLE);
        } else {
            linButtons.setVisibility(View.GONE);
        }


        // The two listeners mirror each other: chapter-wise shows the tab strip and pager and
        // hides the rank layout, rank-wise does the opposite.
        btnChapterWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnChapterWise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbtn_icon, 0, 0, 0);
                btnRankWise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheckbtn_icon, 0, 0, 0);

                findViewById(R.id.tabs).setVisibility(View.VISIBLE);
                findViewById(R.id.pager).setVisibility(View.VISIBLE);

                linLayRankAnalysis.setVisibility(View.GONE);
            }
        });

        btnRankWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnChapterWise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.uncheckbtn_icon, 0, 0, 0);
                btnRankWise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbtn_icon, 0, 0, 0);

                findViewById(R.id.tabs).setVisibility(View.GONE);
                findViewById(R.id.pager).setVisibility(View.GONE);

                linLayRankAnalysis.setVisibility(View.VISIBLE);

                /*add rank wise analysis fragment*/
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Each rank-wise click replaces the container with a new fragment instance, so
                // repeated clicks rebuild the rank analysis.
                FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
                AnalysisRankWiseFragment analysisRankWiseFrag = new AnalysisRankWiseFragment();
                mFragmentTransaction.replace(R.id.RankAnalysisFragment, analysisRankWiseFrag);
                mFragmentTransaction.commit();
            }
        });
    }

    private void changeColor(int newColor) {
        // The tab indicator takes the new color at every API level; the action bar background
        // changes only from Honeycomb on.
        tabs.setIndicatorColor(newColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ColorDrawable colorDrawable = new ColorDrawable(newColor);
            Drawable bottomDrawable = getResources().getDrawable(
                    R.drawable.actionbar_bottom);
            // The solid color is drawn first with actionbar_bottom layered over it.
            LayerDrawable ld = new LayerDrawable(new Drawable[]{
                    colorDrawable, bottomDrawable});

            if (oldBackground == null) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ld.setCallback(drawableCallback);
                } else {
                    getActionBar().setBackgroundDrawable(ld);
                }

            } else {

                TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                        oldBackground, ld});

                /*below API 17 the background is applied through the drawable callback*/
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    td.setCallback(drawableCallback);
                } else {
                    getActionBar().setBackgroundDrawable(td);
                }

                // Cross-fades from the previous background to the new layers over 200 ms.
                td.startTransition(200);
            }

            // The new layers become the starting point of the next call's transition.
            oldBackground = ld;

            /*toggle the title to make the action bar redraw its background*/
            getActionBar().setDisplayShowTitleEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(true);
        }

        // Stored at every API level so onSaveInstanceState always saves the latest color.
        currentColor = newColor;
    }

    /*saveinstance state*/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onRestoreInstanceState.
        outState.putInt("currentColor", currentColor);
        /*hold domain name*/
        AppConstants.DOMAIN_NAME = PreferenceManager.getDefaultSharedPreferences(this).getString("Domain_Name", "");
        outState.putString("Domain_Name", AppConstants.DOMAIN_NAME);
        // Read back in onCreate, where it takes priority over the static value.
        outState.putInt("StudentTestID", StudentTestID);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to 0 if the key was not saved.
        currentColor = savedInstanceState.getInt("currentColor");
        /*tabs exist only after the analysis has been loaded*/
        if (tabs != null) {
            changeColor(currentColor);
        }
    }

    /*GetSubjectList*/
    public void getSubjectList() {
        try {

            lstAnalysis.clear();
            // Grouping by SubjectID returns one row per subject of this test, and each row becomes
            // one tab; the cleared list is then replaced by the query result.
            lstAnalysis = TestAnalysisGraphDao
                    .queryBuilder()
                    .groupBy("SubjectID")
                    .where()
                    .eq("StudentTestID", StudentTestID)
                    .query();

            // With no rows, tabs stays unassigned, so onRestoreInstanceState skips changeColor.
            if (lstAnalysis.size() > 0) {
                tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
                pager = (ViewPager) findViewById(R.id.pager);

                // 4 dp converted to pixels; for example, on a density of 2.0 it becomes 8 px, with
                // the cast dropping any fraction.
                int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
                pager.setPageMargin(pageMargin);

                adapter = new TestAnalysisTabAdapter(getSupportFragmentManager(), lstAnalysis);
                pager.setAdapter(adapter);
                tabs.setViewPager(pager);

                // Must run after tabs is assigned above, since changeColor sets the tab indicator
                // color.
                changeColor(getResources().getColor(R.color.ActionBar_bg));

            } else {
                Toast.makeText(TestAnalysisActivity.this, "No Test Analysis Found", Toast.LENGTH_SHORT).show();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*get test analysis details*/
    public void getTestAnalysisDetails() {

        /*show loading dialog*/
        BaseActivity.ShowLoading(this, "Loading test analysis...");

        // The id is appended straight to the base URL; for example, StudentTestID 42 adds
        // "studentTestID=42". The request times out after 60000 ms, that is 60 seconds.
        Ion.with(this)
                .load(AppConstants.GET_SUBJECTWISE_TSETREPORT + "studentTestID=" + StudentTestID)
                .setLogging("MyTag", Log.VERBOSE).setTimeout(60000).asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {

                        // On an error the dialog is stopped and an alert shown; the checks below
                        // still run against whatever result was passed.
                        if (e != null) {
                            e.printStackTrace();
                            BaseActivity.StopLoadingDialog();
                            BaseActivity.displayAlert(TestAnalysisActivity.this, getString(R.string.app_name),
                                    getString(R.string.errMsg_someproblemoccuers), "0");
                        }

                        // A literal "null" response body is handled the same as no body.
                        if (result != null && !result.equals("null")) {
                            try {
                                JSONArray jAnalysis = new JSONArray(result);
                                if (jAnalysis.length() > 0) {
                                    for (int i = 0; i < jAnalysis.length(); i++) {
                                        JSONObject jChildPrimary = (JSONObject) jAnalysis.get(i);

                                        // Each subject object carries a chapterList array, and
                                        // each chapter is saved as its own row together with its
                                        // subject's id and name.
                                        JSONArray jChildChapter = (JSONArray) jChildPrimary.get("chapterList");
                                        for (int j = 0; j < jChildChapter.length(); j++) {
                                            JSONObject jChildSecondary = (JSONObject) jChildChapter.get(j);

                                            /*save test analysis JSON*/
                                            SaveToTestAnalysis(jChildPrimary, jChildSecondary);
                                        }
                                    }
                                }

                                // Runs even when the array is empty, which leads to the "No Test
                                // Analysis Found" toast; a JSONException skips it, leaving any
                                // rows saved before the failure.
                                getSubjectList();

                            } catch (JSONException jEx) {
                                jEx.printStackTrace();
                            } finally {
                                /*stop loading dialog*/
                                BaseActivity.StopLoadingDialog();
                            }
                        } else if (e == null) {
                            /*empty response: stop loading dialog*/
                            BaseActivity.StopLoadingDialog();
                        }
                    }
                });
    }

    /*save test analysis json*/
    public void SaveToTestAnalysis(
            JSONObject subject,
            JSONObject chapter) {

        TestAnalysisGraph testAnalysis = null;

        try {

            // A missing key or wrong type makes the getters throw JSONException, so this chapter
            // is not inserted while the caller's loop moves on to the next one.
            testAnalysis = new TestAnalysisGraph();
            testAnalysis.setStudentTestID(StudentTestID);
            testAnalysis.setSubjectID(subject.getInt("SubjectID"));
            testAnalysis.setSubjectName(subject.getString("SubjectName"));
            testAnalysis.setChapterID(chapter.getInt("ChapterID"));
            testAnalysis.setChapterName(chapter.getString("ChapterName"));
            testAnalysis.setTotalQuestions(chapter.getInt("TotalQuestions"));
            // Percentage and MarksObtained are read as doubles; the other figures are read as
            // integers.
            testAnalysis.setPercentage(chapter.getDouble("Percentage"));
            testAnalysis.setTotalMarks(chapter.getInt("TotalMarks"));
            testAnalysis.setTotalCorrectQuestions(chapter.getInt("TotalCorrectQuestions"));
            testAnalysis.setAttemptedQuestions(chapter.getInt("AttemptedQuestions"));
            testAnalysis.setChapterNumber(chapter.getInt("ChapterNumber"));
            testAnalysis.setMarksObtained(chapter.getDouble("MarksObtained"));
            // Each call inserts a new row; a SQLException is only printed, so that chapter is lost
            // without any message to the user.
            TestAnalysisGraphDao.create(testAnalysis);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
