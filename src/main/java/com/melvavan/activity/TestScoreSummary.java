/*
 * Shows the stored score summary for one student test and hands its figures on through shared
 * static state. On start, onCreate restores saved AppConstants values when the screen is recreated
 * and takes the test id. It then gets the TestReportHistory DAO, binds the views, and calls the
 * web service with that id. Last, getTestResult reads the local rows for the id, fills the screen,
 * and copies the first row's marks, rank and percentages into AppConstants fields. It also stores
 * the test type id in the default shared preferences. The two buttons open the answer check and
 * test analysis screens.
 */
package com.melvavan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.beans.TestReportHistory;
import com.melvavan.db.AppConstants;
import com.melvavan.webservice.WebServiceCall;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TestScoreSummary extends BaseActivity{

	Button btnCheckAns, btnTestAnalysis;
	TextView txtCorrectAns, txtTotalQue, txtAttemptedQue,  txtMarkObtain, txtTotalMark, txtStartTime, txtEndTime, txtTimeSpend, txtDuration, txtTestName;
	/**
	 * Copy of AppConstants.StudentTestID taken in onCreate; it is the query key in getTestResult
	 * and the value saved under "StudentTestID" in the bundle.
	 */
	int StudentTestID;
	LinearLayout linStartTime, linEndTime, linDuration;

	Dao<TestReportHistory, Integer> TestReportHistoryDao = null;
	List<TestReportHistory> arrHistory = new ArrayList<TestReportHistory>();
	ProgressDialog pd = null; 
	SharedPreferences prefs;

	WebServiceCall ws=new WebServiceCall();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_submission_activity);
		setCustomActionBar("Test Score Summary",this);
		
		// On recreation, the saved AppConstants values and the saved test id are put back before
		// the screen reads from them.
		if(savedInstanceState!=null){
			AppConstants.restoreVariable(savedInstanceState);
			// The id in the bundle overrides the one put back by restoreVariable; if the key is
			// absent, the current static value stays.
			AppConstants.StudentTestID=savedInstanceState.getInt("StudentTestID", AppConstants.StudentTestID);
		}
		StudentTestID=AppConstants.StudentTestID;

		try {
			TestReportHistoryDao = getHelper(TestScoreSummary.this).getTestReportHistoryDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(TestScoreSummary.this);

		initComponents();

		// The web-service request for this id is made before the local table is read;
		// getTestResult itself reads only the database.
		ws.GetTestReportHistory(TestScoreSummary.this, StudentTestID);
		getTestResult();

	}

	/*This method set all the component*/
	public void initComponents() {
		txtTestName = (TextView) findViewById(R.id.txtTestName);
		txtTotalQue = (TextView) findViewById(R.id.txtTotalQue);
		txtAttemptedQue = (TextView) findViewById(R.id.txtAttempQue);
		txtCorrectAns = (TextView) findViewById(R.id.txtCorrectAns);
		txtTotalMark = (TextView) findViewById(R.id.txtTotalMark);
		txtMarkObtain = (TextView) findViewById(R.id.txtMarkObtain);
		txtStartTime = (TextView) findViewById(R.id.txtStartTime);
		txtEndTime = (TextView) findViewById(R.id.txtEndTime);
		txtTimeSpend = (TextView) findViewById(R.id.txtTimeSpend);
		txtDuration = (TextView) findViewById(R.id.txtDuration);
		btnCheckAns = (Button) findViewById(R.id.btnCheckAns);
		btnTestAnalysis = (Button) findViewById(R.id.btnTestAnalysis);
		
		linStartTime = (LinearLayout) findViewById(R.id.linStartTime);
		linEndTime = (LinearLayout) findViewById(R.id.linEndTime);
		linDuration = (LinearLayout) findViewById(R.id.linDutration);
		
		// These rows start hidden and nothing here shows them again, so the end time that
		// getTestResult writes stays out of view.
		linStartTime.setVisibility(View.GONE);
		linEndTime.setVisibility(View.GONE);
		linDuration.setVisibility(View.GONE);
		btnTestAnalysis.setVisibility(View.VISIBLE);

		btnCheckAns.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TestScoreSummary.this, CheckAnswerActivity.class);
				startActivity(intent);
			}
		});

		btnTestAnalysis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TestScoreSummary.this, TestAnalysisActivity.class);
				// The name comes from the displayed text set by getTestResult, and is passed both
				// as an extra and through AppConstants.TEST_NAME.
				intent.putExtra("TestName",txtTestName.getText().toString());
				AppConstants.TEST_NAME=txtTestName.getText().toString();
				startActivity(intent);
			}
		});

	}

	/*This method retrieves the stored test report history and populates it on screen*/
	public void getTestResult()	{

		try {

			// Only the first matching row is used; if none match, the views keep their layout text
			// and AppConstants is left unchanged.
			arrHistory = TestReportHistoryDao.queryForEq("StudentTestID", StudentTestID);
			System.out.println("Test History=="+arrHistory);
			if(arrHistory.size() > 0) {

				if(arrHistory.get(0).getTestName()!=null){
					txtTestName.setText(arrHistory.get(0).getTestName());
				}else{
					// With no stored name, the screen falls back to whatever name AppConstants
					// already holds.
					txtTestName.setText(AppConstants.TEST_NAME);
				}
				txtTotalQue.setText(String.valueOf(arrHistory.get(0).getTotalQue()));
				txtTotalMark.setText(formatTwoDecimalplace(String.valueOf(arrHistory.get(0).getTotalMark())));
				txtAttemptedQue.setText(String.valueOf(arrHistory.get(0).getAttempQue()));
				txtCorrectAns.setText(String.valueOf(arrHistory.get(0).getCorrectAns()));
				txtMarkObtain.setText(formatTwoDecimalplace(String.valueOf(arrHistory.get(0).getMarkObtain())));
				txtEndTime.setText(String.valueOf(arrHistory.get(0).getEndTime()));
				// A stored time of 01:05:30 is shown as " 01:05:30 (HH:MM:SS)".
				txtTimeSpend.setText(" "+arrHistory.get(0).getTimeTaken()+" (HH:MM:SS)");
				
				AppConstants.YOURMARK = String.valueOf(arrHistory.get(0).getMarkObtain());
				AppConstants.MAXMARK = String.valueOf(arrHistory.get(0).getMaxMark());
				AppConstants.TESTAVG = String.valueOf(arrHistory.get(0).getTestAvg());
				AppConstants.TOTALMARK = String.valueOf(arrHistory.get(0).getTotalMark());
				AppConstants.TOTALQUESTION = arrHistory.get(0).getTotalQue();
				AppConstants.PERCENTAGE = arrHistory.get(0).getPercentage();
				AppConstants.PERCENTILE = arrHistory.get(0).getPercentile();
				AppConstants.TotalStudentsAttempted=arrHistory.get(0).getTotalStudentsAttempted();
				
				if(arrHistory.get(0).getRank()!=null){
					AppConstants.RANK = arrHistory.get(0).getRank();
				}else{
					// A null rank becomes readable placeholder text instead of null.
					AppConstants.RANK="Rank not available";
				}
				
				// Read back from the view, so TEST_NAME matches what is shown, whether that is the
				// row's name or the earlier value.
				AppConstants.TEST_NAME = txtTestName.getText().toString();
				
				SharedPreferences.Editor editor = prefs.edit();			
				editor.putInt("TestType_ID",arrHistory.get(0).getTestTypeId());
				// commit writes the test type id synchronously before the method returns.
				editor.commit();

			} 

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept so that a recreated screen queries the same test; onCreate reads it back.
		outState.putInt("StudentTestID", StudentTestID);
	}

	@Override
	public void onBackPressed() {
	
		super.onBackPressed();
		finish();
	}
}
