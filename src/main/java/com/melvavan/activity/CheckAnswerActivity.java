/*
 * Shows a review of a submitted test. onCreate clears the local answer history, then
 * GetAnswerHistory fetches the review report for AppConstants.StudentTestID with Ion. The
 * response's SubjectList goes to AsyncParseJSONData, which writes subject, answer and paragraph
 * rows through DatabaseMethods on a background thread. Once enough questions are stored, loadTest
 * is posted to the UI thread; it reads the test's subjects back from the database and fills the
 * tab pager. The loading dialog opened by GetAnswerHistory is closed on a network error, on a JSON
 * error, or together with loadTest.
 */
package com.melvavan.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.adapter.CheckAnswerTabAdapter;
import com.melvavan.beans.StudentTest;
import com.melvavan.beans.SubjectDetails;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.utils.CustomViewPager;
import com.melvavan.utils.TabPageIndicator;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAnswerActivity extends FragmentActivity {

	TextView txtTestName, txtTotalQuestion, txtExpairyDate;
	LinearLayout linExpairyDate;
	CustomViewPager pager;

	TabPageIndicator indicator;
	List<SubjectDetails> lstSubject = new ArrayList<SubjectDetails>();
	public static DatabaseHelper dh;
	BaseActivity baseAct = new BaseActivity();
	int TotalQue_in_PrevTab = 0, TotalQue_in_CurrentTab = 0;
	int StudentTestID, Class_ID, Test_id;
	/**
	 * The background task sets these once per question and reads them for every row it inserts.
	 * Because they are fields, a value that is not reassigned carries over to the next question.
	 */
	String AnswerText, UserAnsID, Url, Marks,StudentAnswerText, MarkObtained, strRemark;
	Dao<StudentTest, Integer> StudentTestDao = null;
	List<StudentTest> lstStudent = null;
	SharedPreferences prefs;
	/**
	 * One task instance is created with the activity, and the response callback executes it.
	 * getAsyncTask exposes that same instance.
	 */
	public AsyncParseJSONData objasynctask = new AsyncParseJSONData();
	public AsyncParseJSONData getAsyncTask(){
		return objasynctask;
	}
	DatabaseMethods db = null;
	public static boolean isPreviuous;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkanswer_activity);
		db = new DatabaseMethods(this);

		dh = baseAct.getHelper(this);
		try {

			// A failure here is only printed, and StudentTestDao stays null.
			StudentTestDao = baseAct.getHelper(this).getStudentTestDao();

		} catch (SQLException e) {

			e.printStackTrace();
		}
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// StudentTestID is copied from AppConstants at creation. Class_ID and Test_id come from
		// default SharedPreferences and are 0 when absent.
		StudentTestID = AppConstants.StudentTestID;
		Class_ID = prefs.getInt("Class_ID", 0);
		Test_id = prefs.getInt("Test_ID", 0);
		initComponentes();

		// The table is cleared before the fetch, so it holds only the rows the task inserts from
		// this response.
		dh.ClearAnswerHistoryTable();

		baseAct.setCustomActionBar("Test Review", this);
		// The query is appended straight to the report URL; for example, ID 57 gives
		// REVIEW_TEST_REPORT followed by "studentTestID=57".
		Url = AppConstants.REVIEW_TEST_REPORT + "studentTestID="+StudentTestID;
		GetAnswerHistory(Url);
	}

	public void initComponentes() {
		txtTestName = (TextView) findViewById(R.id.txtTestName);
		txtTotalQuestion = (TextView) findViewById(R.id.txtQuestion);
		txtExpairyDate = (TextView) findViewById(R.id.txtExpairyDate);
		linExpairyDate = (LinearLayout) findViewById(R.id.linExpairyDate);

		pager = (CustomViewPager) findViewById(R.id.pager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The indicator stays hidden until loadTest shows it, once data has been stored.
		indicator.setVisibility(View.GONE);
		txtTestName.setText(AppConstants.TEST_NAME);
	}
	public void loadTest(){
		// Subjects are read back from the local database for the saved test ID; the background
		// task writes them before it posts this call.
		lstSubject = db.getTestSubjectList(prefs.getInt("Test_ID", 0));
		CheckAnswerTabAdapter mAdapter = new CheckAnswerTabAdapter(getSupportFragmentManager(), CheckAnswerActivity.this,
				lstSubject);
		pager.setAdapter(mAdapter);
		indicator.setVisibility(View.VISIBLE);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int pos) {}

			@Override
			public void onPageScrolled(int pos, float posOff, int posOffSet) {}

			@Override
			public void onPageSelected(int pos) {
				// Selecting a page only logs it.
				System.out.println("Tab at position "+pos+" refreshed");
			}

		});
	}
	public void GetAnswerHistory(String Url) {
		
		// This dialog is stopped later by the callback's error paths or by the task's posted
		// runnables.
		BaseActivity.ShowLoading(CheckAnswerActivity.this, "Loading test...");
		
		// The request gives up after 30000 ms, which is 30 seconds.
		Ion.with(CheckAnswerActivity.this).load(Url).setTimeout(30000).setLogging("MyTag", Log.VERBOSE).asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						
						// After the alert, execution still continues to the result check below.
						if (e != null) {
							e.printStackTrace();

							BaseActivity.displayAlert(CheckAnswerActivity.this, getString(R.string.app_name),getString(R.string.strInternetSlow),"0");
							BaseActivity.StopLoadingDialog();
						}

						// The literal text "null" is treated the same as no response.
						if (result != null	&& !result.equals("null")) {
							try {

								// The response is a JSON array of objects, each with a
								// TransactionStatus. "Success" leads into TestDetails and "Error"
								// reads an ERROR code. Any other status is ignored.
								JSONArray jArray = new JSONArray(result);
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject jobj = (JSONObject) jArray.get(i);
									String status = jobj.getString("TransactionStatus");

									if (status.equals("Success")) {

										JSONArray jsonarrTestDetail = (JSONArray) jobj.get("TestDetails");
										for (int k = 0; k < jsonarrTestDetail.length(); k++) {
											JSONObject jobjTestDetail = (JSONObject) jsonarrTestDetail.get(k);
											
											// Each TestDetails entry overwrites this label, so the
											// last entry's TotalQuestion is shown.
											txtTotalQuestion.setText(jobjTestDetail.getString("TotalQuestion"));

											JSONArray jsonArrSubject = (JSONArray) jobjTestDetail.get("SubjectList");
											// All database writes for the subjects happen off the
											// UI thread in the task.
											objasynctask.execute(jsonArrSubject);

										}// Test Details

									}
									if (status.equals("Error")) {
										int errorNo = jobj.getInt("ERROR");
										// BaseActivity turns the numeric error code into a
										// message.
										baseAct.showErrorMessage(errorNo, CheckAnswerActivity.this);
									}
								}

							} catch (JSONException e1) {
								e1.printStackTrace();
								// If the report cannot be parsed, the dialog is stopped and a
								// generic error alert is shown.
								BaseActivity.StopLoadingDialog();
								BaseActivity.displayAlert(CheckAnswerActivity.this, getString(R.string.app_name),getString(R.string.errMsg_someproblemoccuers),"0");
							}
						}

					}
				});
	}

	/**
	 * Takes the SubjectList array as its only parameter and does all its work in doInBackground.
	 * With no onPostExecute, UI updates are posted through runOnUiThread.
	 */
	public class AsyncParseJSONData extends AsyncTask<JSONArray, Void, Void> {

		@Override
		protected Void doInBackground(JSONArray... params) {

			try {
				JSONArray jsonarrSubject = params[0];
				
				// Subject List
				for (int n = 0; n < jsonarrSubject.length(); n++) {
					JSONObject jobjSubject = (JSONObject) jsonarrSubject.get(n);
					// The first pass stores every subject before any question. This way the
					// subject rows already exist whenever loadTest is triggered.
					db.insertSubjectDetails(Class_ID, jobjSubject.getInt("CustomTestID"), jobjSubject.getInt("SubjectID"),
											jobjSubject.getString("SubjectName"), jobjSubject.getInt("TotalQuestionContain"), 
											jobjSubject.getInt("TotalMarks"));
				}

				// --------------Add Question
				int iQuestionCount = 0;
				// In the second pass, iQuestionCount numbers questions across all subjects
				// starting at 1, and that number is stored with each row. For example, with 2 then
				// 3 questions, the second subject's questions get 3, 4 and 5.
				for (int n = 0; n < jsonarrSubject.length(); n++) {
					JSONObject jobjSubject = (JSONObject) jsonarrSubject.get(n);

					// Question List
					JSONArray jsonQuestionList = (JSONArray) jobjSubject.get("QuestionList");
					// An empty QuestionList adds no rows and does not advance the count.
					if (jsonQuestionList != null && jsonQuestionList.length() > 0) {
						for (int iQuestion = 0; iQuestion < jsonQuestionList.length(); iQuestion++) {
							// The count rises before the AnswerList check, so a question without
							// AnswerList still uses up a number but stores nothing.
							iQuestionCount++;
							JSONObject jobjQuestion = (JSONObject) jsonQuestionList.get(iQuestion);

							// Insert Questions
							if (jobjQuestion.has("AnswerList")) {

								// if dont has answer then Return Default
								// Blank
								JSONArray jsonAnswerList = jobjQuestion.getJSONArray("AnswerList");

								Log.d("", "==" + jsonAnswerList);
								// -----------------------------The user gave ans ID
								if (jobjQuestion.has("User_AnswerID"))
									UserAnsID = jobjQuestion.getString("User_AnswerID");
								else
									UserAnsID = "";

								//-------------------------------Marks
								try {
									// When negative-mark settings exist, Marks is taken
									// from the entry whose QuestionTypeID matches as a
									// string (type 3 matches "3"), and the last match
									// wins. With no match, Marks keeps the value set for
									// the previous question.
									if (!TestDetailActivity.negativeMarksArrayList.isEmpty()
											&& (TestDetailActivity.negativeMarksArrayList != null)) {
										for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
											if (String.valueOf(jobjQuestion.getInt("QuestionTypeID")).equals
													(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID())) {
												Marks = TestDetailActivity.negativeMarksArrayList.get(i).getCorrectAnswer();
											}
										}
									} else
										Marks = jobjQuestion.getString("Marks").trim();
								}
								catch (IndexOutOfBoundsException e)
								{
									e.printStackTrace();
								}
								
								// -----------------------------Mark Obtain
								if (jobjQuestion.has("MarksObtained")) {
									MarkObtained = jobjQuestion.getString("MarksObtained").trim();
									// An obtained mark of "1" is replaced by the matching entry's
									// correct-answer value, unless Marks is already "1". For
									// example, MarksObtained "1", Marks "4" and a type 3 entry
									// holding "4" give MarkObtained "4". With no matching entry it
									// stays "1".
									if (MarkObtained.equals("1") && !"1".equals(Marks)) {
										try {
											if (!TestDetailActivity.negativeMarksArrayList.isEmpty()
													|| (TestDetailActivity.negativeMarksArrayList != null)) {
												for (int i = 0; i < TestDetailActivity.negativeMarksArrayList.size(); i++) {
													if (String.valueOf(jobjQuestion.getInt("QuestionTypeID")).equals
															(TestDetailActivity.negativeMarksArrayList.get(i).getQuestionTypeID())) {
														MarkObtained = TestDetailActivity.negativeMarksArrayList.get(i).getCorrectAnswer();
													}
												}
											}
										}
										catch (IndexOutOfBoundsException e)
										{
											e.printStackTrace();
										}
									}
								} else
									MarkObtained = "";

								// -----------------------------Remark
								if (jobjQuestion.has("FeedBackText"))
									strRemark = jobjQuestion.getString("FeedBackText").trim();
								else
									strRemark = "";

								// There are three row shapes: one row per fiblist entry; one row
								// per answer that has no fiblist; or, when AnswerList is empty, a
								// single row with AnswerID 0 and empty answer fields.
								if (jsonAnswerList != null && jsonAnswerList.length() > 0) {
									for (int iAnswer = 0; iAnswer < jsonAnswerList.length(); iAnswer++) {

										// In every stored text field, single quotes are replaced
										// by "^". UserAnsID, Marks, MarkObtained and strRemark are
										// set above once per question, so the row of a question
										// with no answers carries that question's values too.
										JSONObject jobjAnswer = (JSONObject) jsonAnswerList.get(iAnswer);

										// -----------------------------Answer Text
										if (jobjAnswer.has("answer_text"))
											AnswerText = jobjAnswer.getString("answer_text").trim().replace("'","^");
										else
											AnswerText = "";

										// Insert FIB values in DB
										if (jobjAnswer.has("fiblist")) {
											// Each blank row takes its correct text and Sequence
											// from the blank itself, plus the student's own text.
											// An answer with an empty fiblist inserts no row.
											JSONArray jsonFIB = jobjAnswer.getJSONArray("fiblist");
											if (jsonFIB != null && jsonFIB.length() > 0) {
												for (int iFIB = 0; iFIB < jsonFIB.length(); iFIB++) {
													JSONObject jobjFIB = (JSONObject) jsonFIB.get(iFIB);
													
													if (jobjFIB.has("StudentAnswerText"))
														StudentAnswerText = jobjFIB.getString("StudentAnswerText");
													else
														StudentAnswerText = "";

													// Insert Student Test
													// Answer in Answer
													// History table
													db.insertAnswerHistory(jobjSubject.getInt("SubjectID"),
																			StudentTestID, iQuestionCount,
																				jobjQuestion.getInt("QuestionID"),
																					jobjAnswer.getInt("AnswerID"), UserAnsID,
																						jobjQuestion.getInt("ChapterID"),
																							jobjQuestion.getString("QuestionText").trim().replace("'","^"),
																								jobjQuestion.getString("Explanation").trim().replace("'","^"),
																													Marks, MarkObtained,
																														jobjFIB.getString("CorrectAnswerText").trim(),
																															jobjAnswer.getInt("IsCorrect"),
																																jobjAnswer.getString("UserSequence").trim().replace("'","^"),
																																	jobjFIB.getInt("Sequence"),
																																		StudentAnswerText,
																																			jobjQuestion.getInt("QuestionTypeID"),
																																				jobjQuestion.getBoolean("QuestionSeenIncorrect"),
																																					strRemark);
												}
											}
										} else
											db.insertAnswerHistory(jobjSubject.getInt("SubjectID"), StudentTestID, iQuestionCount,
																		jobjQuestion.getInt("QuestionID"),
																			jobjAnswer.getInt("AnswerID"), UserAnsID,
																				jobjQuestion.getInt("ChapterID"),
																					jobjQuestion.getString("QuestionText").trim().replace("'","^"),
																						jobjQuestion.getString("Explanation").trim().replace("'","^"),
																							Marks, MarkObtained, AnswerText,
																								jobjAnswer.getInt("IsCorrect"),
																									jobjAnswer.getString("UserSequence").trim().replace("'","^"),
																										0, "",
																											  jobjQuestion.getInt("QuestionTypeID"),
																												jobjQuestion.getBoolean("QuestionSeenIncorrect"),
																													strRemark);
									}
								}
								else {
									// This placeholder row keeps a question with no answers in the
									// history table.
									db.insertAnswerHistory(jobjSubject.getInt("SubjectID"), StudentTestID, iQuestionCount,
																					jobjQuestion.getInt("QuestionID"), 0, UserAnsID,
																						jobjQuestion.getInt("ChapterID"),
																							jobjQuestion.getString("QuestionText").trim().replace("'","^"),
																								jobjQuestion.getString("Explanation").trim().replace("'","^"),
																									Marks, MarkObtained, "", 0, "", 0, "",
																									  jobjQuestion.getInt("QuestionTypeID"),
																									    jobjQuestion.getBoolean("QuestionSeenIncorrect"),
																									    	strRemark);

								}

								// Insert Paragraph in DB
								if (jobjQuestion.has("ParaText")) {

									// A paragraph is stored under the question's number only when
									// its text is non-empty.
									if (!(jobjQuestion.getString("ParaText").equals(""))) {
										db.insertParaAnswerHistory(iQuestionCount,
																	StudentTestID,
																	jobjQuestion.getString("ParaText").trim().replace("'","^"));
									}
								}
							}

							// When the 31st question has been stored, the pager is built while
							// parsing continues. Later questions are inserted after loadTest has
							// already read the subject list.
							if(iQuestionCount==31)
							{
								runOnUiThread(new Runnable() {
									@Override
									public void run() {

										// Loading SubjectList
										loadTest();

										BaseActivity.StopLoadingDialog();
									}
								});
							}

						}
					}
				}

				// Tests with 30 or fewer questions never reach the check above, so the pager is
				// built once after all rows are written. With 31 or more questions, this block is
				// skipped and the earlier call is the only one.
				if(iQuestionCount<=30)
				{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Loading SubjectList
							loadTest();

							BaseActivity.StopLoadingDialog();
						}
					});
				}

			} catch (JSONException e) {
				// A JSONException stops parsing at that point, and rows already inserted stay. If
				// this happens before the load point, loadTest does not run; the loading dialog is
				// stopped and an alert shows instead.
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BaseActivity.StopLoadingDialog();
						BaseActivity.displayAlert(CheckAnswerActivity.this, getString(R.string.app_name),getString(R.string.errMsg_someproblemoccuers),"0");
					}
				});
			}

			return null;
		}
	}

    @Override
    protected void onResume() {

        super.onResume();

        // The logged name is a fixed string, not this class's name.
        System.out.println("Current Activity resumed===" + "ViewTestAnsActivity");

        // DOMAIN_NAME is reloaded from preferences each time the activity resumes, falling back to
        // "" when unset, before AppConstants.initComponents runs.
        AppConstants.DOMAIN_NAME = PreferenceManager.getDefaultSharedPreferences(this).getString(
                "Domain_Name", "");

        AppConstants.initComponents();
    }
}
