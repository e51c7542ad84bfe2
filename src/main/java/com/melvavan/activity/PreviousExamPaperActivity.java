/*
 * Shows previous exam paper subjects as swipeable tabs of chapter lists and starts a test for the
 * chapters the user ticks. On create it reads package and class IDs from the default shared
 * preferences, tints the tab strip and action bar, and, when online, clears the stored subject
 * list before requesting subjects from the server with Ion. The response callback saves every
 * chapter and subject through DatabaseMethods, then getSubjectList reads subjects back through the
 * ORMLite DAO and binds them to the pager. The Generate Test button queries chapters flagged as
 * selected, joins their IDs into AppConstants.strChapterID and opens TestDetailActivity.
 */
package com.melvavan.activity;

import android.content.Intent;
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
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.adapter.ChapterWise_SubjectTab_Adapter;
import com.melvavan.beans.ChapterWiseChapterList;
import com.melvavan.beans.ChapterWiseSubjectList;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.fragment.ChapterWise_ChapterList_Fragment;
import com.melvavan.utils.PagerSlidingTabStrip;
import com.melvavan.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviousExamPaperActivity extends  FragmentActivity {

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private ChapterWise_SubjectTab_Adapter adapter;
    /**
     * Plain instance kept only to call setCustomActionBar and getHelper; the static helpers are
     * called on the class instead.
     */
    BaseActivity baseAct = new BaseActivity();

    /**
     * Runs scheduled drawable animation steps for drawableCallback.
     */
    private final Handler handler = new Handler();

    /**
     * Layered background last applied by changeColor, used as the start of the next fade; null
     * until the first call.
     */
    private Drawable oldBackground = null;
    /**
     * Colour last passed to changeColor, saved and restored across recreation under the key
     * currentColor.
     */
    private int currentColor = 0xFF666666;
    /**
     * Chapter count of the subject being parsed, written into that subject's saved row.
     */
    int totalChapter;
    Button btnGenerateTest;
    TextView txtTitle;

    /**
     * Both DAOs are filled in initComponenets and stay null if the helper throws SQLException.
     */
    Dao<ChapterWiseSubjectList, Integer> ChapterWiseSubjectListDao = null;
    Dao<ChapterWiseChapterList, Integer> ChapterWiseChapterListDao = null;

    StringBuilder strbuilderChapterID;
    List<ChapterWiseChapterList> lstChapterList;
    List<ChapterWiseSubjectList> lstSubjectList = new ArrayList<ChapterWiseSubjectList>();

    DatabaseMethods db = null;
    DatabaseHelper dh = null;

    SharedPreferences prefs;
    /**
     * Read from preferences with a default of 0 and sent as query parameters to the server.
     */
    int package_id, class_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapterwise_chapter_activity);

        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        baseAct.setCustomActionBar("Previous Exam Papers", this);

        db = new DatabaseMethods(this);
        dh = new DatabaseHelper(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(PreviousExamPaperActivity.this);
        package_id = prefs.getInt("Package_ID",0);
        class_id = prefs.getInt("Class_ID",0);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // Must run after tabs is found, because changeColor sets the tab indicator colour.
        changeColor(getResources().getColor(R.color.ActionBar_bg));
        // Runs before the fetch, since the callback's getSubjectList queries the DAOs obtained
        // here.
        initComponenets();
        if (BaseActivity.isOnline(this)) {

            // The stored subject list is cleared only when a fresh download will follow; offline,
            // the alert is shown and no tabs are built.
            dh.ClearChapterWiseSubjectList();
            // Method to get Subject list from server
            getSubjectListServer();
        } else {
            BaseActivity.displayAlert(this,
                    getString(R.string.app_name),
                    getString(R.string.strInternetConnectionError),
                    "0");
        }

    }

    public void initComponenets() {
        btnGenerateTest = (Button) findViewById(R.id.btnGenerateTest);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        // Two title parts, package name and board or class name, each defaulting to an empty
        // string when unset.
        String[] strTitle = {prefs.getString(AppConstants.prefPackage_Name,""),
                prefs.getString(AppConstants.prefBoardClass_Name,"")};

        Utils utils = new Utils(this);
        // createTitleString returns markup, so it is rendered through Html.fromHtml rather than
        // set as plain text.
        txtTitle.setText(Html.fromHtml(utils.createTitleString(strTitle)));

        try {
            ChapterWiseSubjectListDao = baseAct.getHelper(PreviousExamPaperActivity.this).getChapterWiseSubjectListDao();
            ChapterWiseChapterListDao = baseAct.getHelper(PreviousExamPaperActivity.this).getChapterWiseChapterListDao();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        btnGenerateTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    lstChapterList = new ArrayList<>();
                    // Selection comes from the stored isChapterSelected column, not from the
                    // views, so the list reflects whatever the chapter fragments saved.
                    lstChapterList = ChapterWiseChapterListDao.queryForEq("isChapterSelected",true);
                    if (lstChapterList.size() > 0) {
                        strbuilderChapterID = new StringBuilder();
                        for (ChapterWiseChapterList obj : lstChapterList) {
                            strbuilderChapterID.append(obj.getChapterID() + ",");
                        }

                        // Drops the trailing comma: chapters 4, 7 and 9 build "4,7,9," and the
                        // substring yields "4,7,9". The size check above guarantees at least one
                        // comma to remove.
                        AppConstants.strChapterID = strbuilderChapterID.toString().substring(0,strbuilderChapterID.toString().length() - 1);
                        Intent intent = new Intent(PreviousExamPaperActivity.this,TestDetailActivity.class);
                        // CLEAR_TOP reuses an existing TestDetailActivity in the task, finishing
                        // activities above it, instead of stacking another copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        // Shown when no chapter is ticked; nothing is launched.
                        BaseActivity.displayAlert(PreviousExamPaperActivity.this,
                                getString(R.string.app_name),
                                getString(R.string.errMsg_CT_SelectChapter),
                                "0");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getSubjectList() {

        try {
            // Tabs are built from subjects whose isSubjectSelected column is false.
            lstSubjectList = ChapterWiseSubjectListDao.queryForEq("isSubjectSelected",false);
            if (lstSubjectList.size() > 0) {
                // Converts 4 dp to pixels for the current screen; at a density of 2.0 this gives 8
                // px between pages.
                int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                pager.setPageMargin(pageMargin);

                // Resets the static count on the chapter fragment class before the new adapter
                // creates its fragments.
                ChapterWise_ChapterList_Fragment.count = 0;

                adapter = new ChapterWise_SubjectTab_Adapter(getSupportFragmentManager(), lstSubjectList);
                pager.setAdapter(adapter);
                // Bound after setAdapter so the strip reads the adapter's pages and titles.
                tabs.setViewPager(pager);

            } else {
                // With no matching subjects the pager is left without an adapter.
                Toast.makeText(PreviousExamPaperActivity.this,"No Test Chapter List Found",Toast.LENGTH_SHORT).show();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Each invalidation sets the drawable again as the action bar background, so every frame of a
     * fade is shown; scheduling and unscheduling are forwarded to the handler.
     */
    private Drawable.Callback drawableCallback = new Drawable.Callback() {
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

    private void changeColor(int newColor) {
        // The indicator colour is applied on every version; the action bar is only touched from
        // Honeycomb on.
        tabs.setIndicatorColor(newColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // change ActionBar color just if an ActionBar is available
            ColorDrawable colorDrawable = new ColorDrawable(newColor);
            Drawable bottomDrawable = getResources().getDrawable(R.drawable.actionbar_bottom);
            // The plain colour is drawn first and actionbar_bottom is layered over it.
            LayerDrawable ld = new LayerDrawable(new Drawable[]{colorDrawable, bottomDrawable});

            // On the first call there is nothing to fade from, so the new layer is applied without
            // a transition.
            if (oldBackground == null) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ld.setCallback(drawableCallback);
                } else {
                    getActionBar().setBackgroundDrawable(ld);
                }

            } else {

                // Cross-fades from the previous layered background to the new one.
                TransitionDrawable td = new TransitionDrawable(new Drawable[]{oldBackground, ld});

                // before API 17 the drawable is applied through the callback
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    td.setCallback(drawableCallback);
                } else {
                    getActionBar().setBackgroundDrawable(td);
                }

                // The fade lasts 200 ms.
                td.startTransition(200);

            }

            // Keeps the plain layer rather than the transition, so the next change fades from a
            // single background instead of nesting transitions.
            oldBackground = ld;

            // toggle the title display so the action bar redraws
            getActionBar().setDisplayShowTitleEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(true);
        }

        // Recorded on every version, even when the action bar was not changed.
        currentColor = newColor;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 if the key is absent; reapplying here fades from the background set in
        // onCreate to the saved colour.
        currentColor = savedInstanceState.getInt("currentColor");
        changeColor(currentColor);
    }



    public void getSubjectListServer() {

        // The query string carries package_id, class_id and a fixed testCategoryID of 9; the
        // request times out after 50000 ms.
        Ion.with(this)
                .load(AppConstants.GET_TESTCENTER_SUBJECTLIST + "packageID=" + package_id + "&&classID=" + class_id +"&&testCategoryID=9")
                .setTimeout(50000)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A null result, as on a failed request, does nothing: no alert and no
                        // tabs.
                        if (result != null) {
                            try {
                                // The body is a JSON array of objects, each carrying its own
                                // TransactionStatus.
                                JSONArray jsonServerResArr = new JSONArray(result);
                                JSONObject jsonObj;
                                String str_tranxStatus;
                                for (int i = 0; i < jsonServerResArr.length(); i++) {
                                    jsonObj = (JSONObject) jsonServerResArr.get(i);
                                    // Check transaction status of the response
                                    str_tranxStatus = jsonObj.getString("TransactionStatus");
                                    // Only Success entries are parsed; Empty and any other status
                                    // are skipped without feedback.
                                    if (str_tranxStatus.equals("Success")) {
                                        if(jsonObj.has("SubjectList")){
                                            JSONArray jsonArr_SubjectList = (JSONArray) jsonObj.get("SubjectList");
                                            for (int j = 0; j < jsonArr_SubjectList.length(); j++) {
                                                JSONObject jsonObj_SubjectList = (JSONObject) jsonArr_SubjectList.get(j);
                                                if(jsonObj_SubjectList.has("ChapterList")) {
                                                    JSONArray jsonArr_ChapterList = (JSONArray) jsonObj_SubjectList.get("ChapterList");
                                                    // A subject with three chapters is saved with a
                                                    // count of 3; one without ChapterList is saved with
                                                    // 0.
                                                    totalChapter = jsonArr_ChapterList.length();
                                                    for (int k = 0; k < jsonArr_ChapterList.length(); k++) {
                                                        JSONObject jsonObj_ChapterList = (JSONObject) jsonArr_ChapterList.get(k);
                                                        // Save Chapter List
                                                        db.SaveChapterList(jsonObj_SubjectList.getInt("SubjectID"),
                                                                jsonObj_ChapterList.getInt("ChapterID"),
                                                                jsonObj_ChapterList.getInt("ChapterNumber"),
                                                                jsonObj_ChapterList.getString("ChapterName"));
                                                    }
                                                }else{
                                                    totalChapter = 0;
                                                }
                                                // Save Subject List
                                                db.SaveSubjectList(jsonObj_SubjectList.getInt("SubjectID"),
                                                        jsonObj_SubjectList.getString("SubjectName"),totalChapter);
                                            }
                                            // Runs once per Success object that has a SubjectList,
                                            // after all its subjects are saved, rebuilding the
                                            // adapter from the database.
                                            getSubjectList();
                                        }
                                    } else if (str_tranxStatus.equals("Empty")) {

                                    } else {

                                    }
                                }
                            } catch (JSONException e1) {
                                // A missing key or wrong type stops parsing at that point; rows
                                // already saved stay in the database and an error alert is shown.
                                e1.printStackTrace();
                                BaseActivity.displayAlert(PreviousExamPaperActivity.this, getString(R.string.app_name), getString(R.string.errMsg_someproblemoccuers), "0");
                            }
                        }
                    }
                });
    }

}
