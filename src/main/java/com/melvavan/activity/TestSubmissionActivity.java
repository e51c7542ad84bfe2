/*
 * Shows the result of a finished test and uploads it to the server. On creation it loads the local
 * question rows for the current test and attempt, fills the result labels from DatabaseMethods
 * counts and AppConstants values, then starts a background task. That task first posts the test
 * summary, and only if the reply has success "1" does it take the returned TestID and post every
 * question with its answers as one JSON document. The reply to that second post decides whether
 * the local answers are cleared and the test is marked complete. The two buttons open the answer
 * review and, after loading report history into AppConstants, the analysis screen.
 */
package com.melvavan.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.beans.Answer;
import com.melvavan.beans.QuestionList;
import com.melvavan.beans.TestReportHistory;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.webservice.HttpRequest;
import com.melvavan.webservice.WebServiceCall;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestSubmissionActivity extends  BaseActivity{

	Button btnCheckAns,btnTestAnalysis;
	DatabaseMethods db = new DatabaseMethods(this);
	TextView txtTestName,txtTotalQue,txtAttemptedQue,txtCorrectAns,txtTotalMark,txtMarkObtain,txtStartTime,txtEndTime,txtTimeSpend,txtDuration;
	int TestType_ID,StudentTestRefrenceID;
	/**
	 * Server-side ID of this attempt. It stays "0" until the summary post returns a TestID, and
	 * the analysis button parses it as an int.
	 */
	String Student_testID ="0";
	SharedPreferences prefs;
	int pref_Test_id,UserRecordID;
	Dao<QuestionList, Integer> QuestionListDao = null;
	Dao<Answer, Integer> AnswerDao = null; 
	Dao<TestReportHistory, Integer> TestReportHistoryDao = null; 
	List<TestReportHistory> arrHistory = new ArrayList<TestReportHistory>();
	WebServiceCall ws = new WebServiceCall();
	List<Answer> alAnswerList;
	/**
	 * Question rows for this test and attempt, one per Number. The upload loop walks them in query
	 * order.
	 */
	List<QuestionList> alAnswerHistory;
	HttpRequest httpRequest;
	/**
	 * Shared form body for both posts. It is cleared before each one, so keys from the summary
	 * post do not reach the question post.
	 */
	HashMap<String, String> valueMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_submission_activity);
		setCustomActionBar("Test Result", this);
		
		prefs  = PreferenceManager.getDefaultSharedPreferences(this);
		// Starts as an empty list, so if the query below fails the list is non-null and the
		// question upload is skipped.
		alAnswerHistory = new ArrayList<QuestionList>();
		
		pref_Test_id = prefs.getInt("Test_ID", 0);
		UserRecordID = prefs.getInt("UserRecordId", 0);
		TestType_ID = prefs.getInt("TestType_ID", 0);
		StudentTestRefrenceID = AppConstants.StudentTestRefrenceID;
		
		try {
			
			QuestionListDao = getHelper(this).getQuestionListDao();
			AnswerDao = getHelper(this).getAnswerDao();
			TestReportHistoryDao = getHelper(this).getTestReportHistoryDao();
			
			 // Grouping by Number collapses repeated rows for the same question number into one
			 // row each.
			 alAnswerHistory = QuestionListDao.queryBuilder().
					groupBy("Number").where().eq("Test_Id", pref_Test_id).and().
					eq("StudentTestRefrenceID", StudentTestRefrenceID).query();
			 
			} catch (SQLException e) {
				
				e.printStackTrace();
			}
		
		 valueMap = new HashMap<String, String>();
	
		// Order matters: views must be bound before getTestResult fills them. The task must start
		// after that, because onPreExecute reads the obtained mark from txtMarkObtain.
		initComponents();
		getTestResult();
		//submit the test result to the server
		new submitTest().execute("");
		
	}

	public void initComponents(){
		
		txtTestName = (TextView)findViewById(R.id.txtTestName);
		txtTotalQue = (TextView)findViewById(R.id.txtTotalQue);
		txtAttemptedQue = (TextView)findViewById(R.id.txtAttempQue);
		txtCorrectAns = (TextView)findViewById(R.id.txtCorrectAns);
		txtTotalMark = (TextView)findViewById(R.id.txtTotalMark);
		txtMarkObtain = (TextView)findViewById(R.id.txtMarkObtain);
		txtStartTime = (TextView)findViewById(R.id.txtStartTime);
		txtEndTime = (TextView)findViewById(R.id.txtEndTime);
		txtTimeSpend = (TextView)findViewById(R.id.txtTimeSpend);
		txtDuration = (TextView)findViewById(R.id.txtDuration);
		
		btnCheckAns = (Button)findViewById(R.id.btnCheckAns);
		btnTestAnalysis = (Button)findViewById(R.id.btnTestAnalysis);
		
		
		
		btnCheckAns.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(TestSubmissionActivity.this,CheckAnswerActivity.class);
				startActivity(intent);	
			}
		});
		btnTestAnalysis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					
					// Requests report history for the server test ID, then reads the matching
					// local rows. Only the first row is copied into AppConstants and the
					// TestType_ID preference.
					ws.GetTestReportHistory(TestSubmissionActivity.this, Integer.parseInt(Student_testID));
					arrHistory = TestReportHistoryDao.queryForEq("StudentTestID", Student_testID);
					
					if(arrHistory.size() > 0)
					{
						AppConstants.YOURMARK = String.valueOf(arrHistory.get(0).getMarkObtain());
						AppConstants.MAXMARK = String.valueOf(arrHistory.get(0).getMaxMark());
						AppConstants.TESTAVG = String.valueOf(arrHistory.get(0).getTestAvg());
						AppConstants.TOTALMARK = String.valueOf(arrHistory.get(0).getTotalMark());
						AppConstants.RANK = String.valueOf(arrHistory.get(0).getRank());
						AppConstants.PERCENTAGE = arrHistory.get(0).getPercentage();
						AppConstants.PERCENTILE = arrHistory.get(0).getPercentile();
						AppConstants.TotalStudentsAttempted = arrHistory.get(0).getTotalStudentsAttempted();
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("TestType_ID", arrHistory.get(0).getTestTypeId());
						editor.commit();
					} 
				}catch(Exception e){
					e.printStackTrace();
				}
				// Reached whether or not history loaded. After any exception the analysis screen
				// still opens with whatever AppConstants already held.
				Intent intent=new Intent(TestSubmissionActivity.this,TestAnalysisActivity.class);
				intent.putExtra("TestName", txtTestName.getText().toString());
				startActivity(intent);	
			}
		});
		
	}
	public void getTestResult(){
		
		int AttemptedQues = db.getAttemptedQuestionCount(); 
		int CorrectAnsCount = db.getCorrectAnswerCount();
		// The obtained total goes through formatTwoDecimalplace before display. That displayed
		// text is later sent as MarksObtained in the summary post.
		double obtainMark = db.getTotalMarks();
		
		txtTestName.setText(AppConstants.TEST_NAME);
		txtTotalQue.setText(String.valueOf(AppConstants.TOTALQUESTION));
		txtTotalMark.setText(formatTwoDecimalplace(String.valueOf(AppConstants.TOTALMARK)));
		txtAttemptedQue.setText(String.valueOf(AttemptedQues));
		txtCorrectAns.setText(String.valueOf(CorrectAnsCount));
		txtMarkObtain.setText(formatTwoDecimalplace(String.valueOf(obtainMark)));
		txtDuration.setText(AppConstants.TOTALTIME+" (Min)");
		// Time spent is derived from the same start and end strings that are posted to the server.
		txtTimeSpend.setText(" "+BaseActivity.calculateTimeDiffernce(AppConstants.STARTTIME, AppConstants.ENDTIME)+" (HH:MM:SS)");
		System.out.println("Time Spent=="+txtTimeSpend.getText().toString());
		AppConstants.TEST_NAME = txtTestName.getText().toString();
		
		try {
			// Both times are parsed with defaultFormat and printed again with myFormat, which
			// drops the hour's leading zero (09 becomes 9). If parsing fails, this method leaves
			// the start and end labels unset.
			String startTime = myFormat.format(defaultFormat.parse(AppConstants.STARTTIME));
			String endTime = myFormat.format(defaultFormat.parse(AppConstants.ENDTIME));
			txtStartTime.setText(startTime);
			txtEndTime.setText(endTime);
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Parses with the US locale so the AM/PM marker is read the same way on any device language.
	 */
	SimpleDateFormat defaultFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", Locale.US);
	/**
	 * Uses the device's default locale, so the printed AM/PM marker follows the device language.
	 */
	SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy h:mm:ss a");
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		Intent backIntent = new Intent(this,MainActivity.class);
		finish();
		
		backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		// The intent starts MainActivity in a new task with the current task cleared, so going
		// back does not return to the test screens.
		backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
		startActivity(backIntent);
	}	
	/**
	 * Runs both posts off the main thread. The progress dialog is shown in onPreExecute and
	 * dismissed in onPostExecute.
	 */
	private class submitTest extends AsyncTask<String, Void, Boolean>{

		ProgressDialog pd  = null;
		String test_post  = "",test_que_response="";
		String strMarkObtain ;
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			BaseActivity.ShowLoading(TestSubmissionActivity.this, "Submitting Test...");
			// The mark is read here on the UI thread, because doInBackground must not touch views.
			strMarkObtain = txtMarkObtain.getText().toString().trim();
			
		}

		@Override
		protected Boolean doInBackground(String... params) {
			
			boolean flag =  false;
			try{
				httpRequest = new HttpRequest();
				
				valueMap.clear();
				valueMap.put("StudentID", String.valueOf(prefs.getInt("UserRecordId", 0)));
				valueMap.put("StartTime", AppConstants.STARTTIME);
				valueMap.put("EndTime", AppConstants.ENDTIME);
				valueMap.put("TestTypeID", String.valueOf(TestType_ID));
				valueMap.put("SubjectID", String.valueOf(AppConstants.Subject_ID));
				valueMap.put("TotalMarks", String.valueOf(AppConstants.TOTALMARK));
				valueMap.put("MarksObtained", strMarkObtain);
				// customtestid carries the Test_ID preference, the same value held in
				// pref_Test_id.
				valueMap.put("customtestid", String.valueOf(prefs.getInt("Test_ID", 0)));
				valueMap.put("SpendTimeDate", AppConstants.ENDTIME);
				valueMap.put("packageID", String.valueOf(prefs.getInt("Package_ID", 0)));
				
				test_post = httpRequest.doPost(AppConstants.SUBMIT_TEST_DETAILS,valueMap);
				
				// A reply that is not JSON, or that lacks success, throws here. The outer catch
				// logs it and the question post never runs.
				JSONObject jObject = new JSONObject(test_post);
				
				String success = jObject.getString("success");
				System.out.println("Test Response  ----"+test_post);
				if (success.equalsIgnoreCase("1")) {
					
					try{
					 /*-----Send questions and answers to the server ---------*/
						
						httpRequest = new HttpRequest();
						// The server TestID is kept in this field for the analysis button and in
						// AppConstants.StudentTestID. A non-numeric value throws and skips the
						// question post.
						Student_testID = jObject.getString("TestID");
						AppConstants.StudentTestID = Integer.parseInt(Student_testID);
						
						if (alAnswerHistory != null && alAnswerHistory.size() > 0) {
							
							valueMap.clear();
							
							int questionID=0;
							
							JSONObject mainJobject = new JSONObject();
							JSONArray mStudentQuestion = new JSONArray();
							JSONObject questionObject = null;
							
							JSONObject SAnswerText = null;
							JSONArray ansArray = null;
							
							for (int i = 0; i < alAnswerHistory.size();i++) {
								
								// Only a change of question ID starts a new entry, so consecutive
								// rows with the same ID yield one object. For IDs 4, 4, 7 two
								// objects are sent. A row whose ID is 0 matches the starting value
								// and is not emitted.
								if(questionID != alAnswerHistory.get(i).getQuestionId()){
									
									questionObject = new JSONObject();
									questionObject.put("StudentTestID",Student_testID);
									questionObject.put("QuestionID",alAnswerHistory.get(i).getQuestionId());
									questionObject.put("QuestionTypeID",alAnswerHistory.get(i).getQuestionTypeId());
									questionObject.put("StartDateTime",AppConstants.STARTTIME);
									questionObject.put("EndDateTime",AppConstants.ENDTIME);
									questionObject.put("Duration",BaseActivity.calculateTimeDiffernce(AppConstants.STARTTIME, AppConstants.ENDTIME));
									
									// Any IsCorrect value other than 1 is sent as 0.
									if(alAnswerHistory.get(i).getIsCorrect() == 1){
										questionObject.put("IsCorrect",alAnswerHistory.get(i).getIsCorrect());
									}else{
										questionObject.put("IsCorrect",0);
									}
									
									questionObject.put("totalMarks",AppConstants.TOTALMARK);
									questionObject.put("MarksObtained",alAnswerHistory.get(i).getMarkObtain());
									questionObject.put("Attempted",alAnswerHistory.get(i).getIsAttempted());
									questionObject.put("LastUpdateDate",AppConstants.ENDTIME);
									questionObject.put("Marks",alAnswerHistory.get(i).getMark());
									
									// Answer rows are looked up by question ID and attempt
									// reference, not by test ID.
									alAnswerList = AnswerDao.queryBuilder().where().
											   eq("QuestionId", alAnswerHistory.get(i).getQuestionId()).and().
											   eq("StudentTestRefrenceID", StudentTestRefrenceID).query();
									
									if (alAnswerList != null && alAnswerList.size() > 0) {
										
										ansArray = new JSONArray();
										
										// For question types 6 and 12, all answer rows are packed
										// into one object. The texts are keyed by position, with a
										// TotalFIB count and the first row's AnswerId. For
										// example, two rows give TotalFIB 2 with keys "0" and "1".
										if(alAnswerHistory.get(i).getQuestionTypeId() == 6 || alAnswerHistory.get(i).getQuestionTypeId() == 12){
											
											SAnswerText=new JSONObject();
											
											JSONObject studentAnsObject = new JSONObject();
											studentAnsObject.put("TotalFIB", alAnswerList.size());
											
											for (int j = 0; j < alAnswerList.size(); j++) {
												
												studentAnsObject.put(String.valueOf(j), alAnswerList.get(j).getAnswerText());
											}
											SAnswerText.put("StudentAnswerText",studentAnsObject);
											
											SAnswerText.put("StudentTestID",Student_testID);
											SAnswerText.put("QuestionID",alAnswerHistory.get(i).getQuestionId());
											SAnswerText.put("AnswerID", alAnswerList.get(0).getAnswerId());
											SAnswerText.put("LastUpdateDate",AppConstants.ENDTIME);
											
											ansArray.put(SAnswerText);
											
										}else{
											
											// Other types send one object per answer row, using
											// the row's user answer as AnswerID.
											for (int j = 0; j < alAnswerList.size(); j++) {
												
												SAnswerText=new JSONObject();
												SAnswerText.put("StudentTestID",Student_testID);
												SAnswerText.put("QuestionID",alAnswerHistory.get(i).getQuestionId());
												SAnswerText.put("AnswerID", alAnswerList.get(j).getUserAnswer());
												SAnswerText.put("LastUpdateDate",AppConstants.ENDTIME);
												
												ansArray.put(SAnswerText);
											}
										}
										// A question with no stored answer rows is still sent,
										// only without an Answer key.
										questionObject.put("Answer",ansArray);
									}
									
									mStudentQuestion.put(questionObject);
									mainJobject.put("Question",mStudentQuestion);
									// Remembered so that the next row with the same question ID is
									// skipped.
									questionID = alAnswerHistory.get(i).getQuestionId();
								}
							}
							// The whole document goes as a single form field, shaped like
							// {"Question":[{..., "Answer":[...]}, ...]}.
							valueMap.put("questionjson", mainJobject.toString());
							test_que_response = httpRequest.doPost(AppConstants.SUBMIT_TESTQUESTION_TESTDETAILS, valueMap);
							System.out.println("Que Answer Response  ----"+test_que_response);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return flag;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			
			super.onPostExecute(result);
			BaseActivity.StopLoadingDialog();
			
			try
			{
				// The outcome is judged from the second response, not from the result flag. If
				// that post never ran, test_que_response is still "", the parse throws, and the
				// catch shows the failure alert.
				JSONObject jObject = new JSONObject(test_que_response);
				String success = jObject.getString("success");
			
			if (success.equalsIgnoreCase("1")) {
				
				// Local answers are cleared and the attempt is marked complete only after the
				// server confirms the question upload. On failure they stay in place.
				db.ClearAnswerdFieldsinQuestionList(pref_Test_id,StudentTestRefrenceID);
				
				db.setTestStatustoComplete(TestSubmissionActivity.this,UserRecordID,StudentTestRefrenceID);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(TestSubmissionActivity.this);   
	   			builder.setMessage("Test answers submitted successfully.")
						    .setTitle(getString(R.string.app_name))
	   			            .setCancelable(false)
	   			            .setPositiveButton("OK",
	   			                    new DialogInterface.OnClickListener() {
	   			                public void onClick(DialogInterface dialog, int id) {
	   			                     
	   			                	 dialog.cancel();
	   				      }});
	   			    AlertDialog alert = builder.create();
	   			    alert.show();
					
			} else {
				
				// Reached when the question reply parses but success is not "1".
				BaseActivity.displayAlert(TestSubmissionActivity.this, getString(R.string.app_name), "Test answers are not submitted successfully", "0");
			}
			
		  }catch(Exception e){
				  
			  e.printStackTrace();
			  BaseActivity.displayAlert(TestSubmissionActivity.this, getString(R.string.app_name), "Test answers are not submitted successfully", "0");
		  }
		}
	}
}
