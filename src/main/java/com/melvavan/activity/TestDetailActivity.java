/*
 * Shows a preview of one test before the student starts or resumes it, and prepares the local data
 * the test screen needs. On creation it reads the user, package, board, class and test type IDs
 * from default shared preferences. When online it sends two requests built from those IDs: one
 * stores test and subject rows in the local database, the other fills the static negative marks
 * list, and each ends by redrawing the preview from the database. Start inserts a StudentTest row,
 * publishes its reference ID in AppConstants and asks WebServiceCall to download the questions;
 * onTaskComplete then marks the test incomplete in the background and opens TestActivity. Resume
 * skips the insert and download and opens TestActivity at once, with AppConstants statics and the
 * Test_ID preference carrying the shared state.
 */
package com.melvavan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.adapter.NegativeMarksDetailsAdapter;
import com.melvavan.beans.NegativeMarks;
import com.melvavan.beans.StudentTest;
import com.melvavan.beans.SubjectDetails;
import com.melvavan.beans.TestDetails;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.listner.AsyncTaskCompleteListener;
import com.melvavan.webservice.WebServiceCall;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsyncTaskCompleteListener so that ws, which gets this activity as its receiver in
 * onCreate, can report back through onTaskComplete.
 */
public class TestDetailActivity extends BaseActivity implements
		AsyncTaskCompleteListener {
	/**
	 * Fetched once in onCreate; if fetching throws, they stay null.
	 */
	Dao<TestDetails, Integer> TestDetailsDao = null;
	Dao<SubjectDetails, Integer> SubjectDetailsDao = null;
	Dao<StudentTest, Integer> StudentTestDao = null;

	/**
	 * Filled by asyncAddToIncompleteTest with the StudentTest rows that match the current
	 * reference ID.
	 */
	List<StudentTest> lstStudentTest = null;

	TextView txtTestName, txtTotalQue, txtTotalMarks, txtDuration,
			txtNegativeMarks;
	Button btnBack, btnStart;
	LinearLayout linSubjectList;

	DatabaseMethods db = null;
	DatabaseHelper dh = null;
	WebServiceCall ws = new WebServiceCall();
	/**
	 * Static, so it is shared by every instance and outlives this screen; its contents are
	 * replaced only when getTestDetails(Activity, String) parses a Success element.
	 */
	public static List<NegativeMarks> negativeMarksArrayList = new ArrayList<NegativeMarks>();
	SharedPreferences prefs;
	/**
	 * Read from preferences in onCreate, each defaulting to 0 when its key is missing; Test_ID is
	 * set from the first stored TestDetails row in getTestDetailsFromDB instead.
	 */
	int UserRecordID, Package_ID, Class_ID, Test_ID, TestType_ID, Board_ID;
	AsyncTaskCompleteListener mAsyncTaskCompleteListenerq;
	ProgressDialog progress;
	NegativeMarksDetailsAdapter negativeMarksDetailsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testdetail_activity);
		setCustomActionBar("Test Preview", this);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		ws.setAsyncReceiver(TestDetailActivity.this);
		// Refills AppConstants from the bundle when the activity is recreated, before any of those
		// values are read below.
		if (savedInstanceState != null) {
			AppConstants.restoreVariable(savedInstanceState);
		}

		db = new DatabaseMethods(this);
		dh = new DatabaseHelper(this);
		UserRecordID = prefs.getInt("UserRecordId", 0);
		Package_ID = prefs.getInt("Package_ID", 0);
		Board_ID = prefs.getInt("Board_ID", 0);
		Class_ID = prefs.getInt("Class_ID", 0);
		TestType_ID = prefs.getInt("TestType_ID", 0);

		// The DAOs must be in place before either network response calls getTestDetailsFromDB.
		try {
			TestDetailsDao = getHelper(this).getTestDetailsDao();
			SubjectDetailsDao = getHelper(this).getSubjectDetailsDao();
			StudentTestDao = getHelper(this).getStudentTestDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		initComponents();

		// Both requests start together and may complete in either order; each successful one ends
		// with getTestDetailsFromDB, so the preview is redrawn once per successful response.
		if (isOnline(TestDetailActivity.this)) {
			getTestTypeWiseTestDetails(TestDetailActivity.this);
			getTestTypeWiseTestDetails();
		} else {
			// Offline, nothing is requested, so the labels keep their layout text apart from the
			// test name set in initComponents.
			displayAlert(TestDetailActivity.this, getString(R.string.app_name),
					getString(R.string.strInternetSlow), "0");
		}
	}

	/**
	 * Picks the details URL for the current test type and fetches it into the local database
	 * through getTestDetails(String). Type IDs are compared with integers parsed from string
	 * resources, so those resources must hold numbers. A type matching none of the four branches
	 * sends no request. Every URL here sets quesAnsListRequired=false, so the server is asked for
	 * details without the question list.
	 */
	public void getTestTypeWiseTestDetails() {
		if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_ChapterWise))) {
			String ChapterWise_TestUrl = AppConstants.GET_CHAPTERWISE_TESTDETAILS
					+ "quesAnsListRequired=false"
					+ "&&boardID="
					+ Board_ID
					+ "&&testCategoryID="
					+ TestType_ID
					+ "&&chapterString="
					+ AppConstants.strChapterID
					+ "&&studentID=" + UserRecordID;

			getTestDetails(ChapterWise_TestUrl);
			System.out.print("Test type====Chapter Wise Test=" + TestType_ID);
		} else if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_FullTest))) {
			String FullTest_URL = AppConstants.GET_FULLTEST_TESTDETAILS
					+ "quesAnsListRequired=false" + "&&boardID="
					+ Board_ID + "&&classID=" + Class_ID + "&&packageID="
					+ Package_ID + "&&studentID=" + UserRecordID;
			getTestDetails(FullTest_URL);
			System.out.print("Test type====Full Test=" + TestType_ID);
		} else if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_MockTest))) {
			// Mock tests are looked up by the test ID last saved in preferences, not by board,
			// class or chapter.
			int TestID = prefs.getInt("Test_ID", 0);
			String MockTest_URL = AppConstants.GET_TEST_DETAILS + "testID="
					+ TestID;
			getTestDetails(MockTest_URL);
			System.out.print("Test type====Mock Test=" + TestType_ID);
		}

		else if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_PreExamPapersTest))) {
			// Same endpoint and parameters as the chapter-wise branch; testCategoryID carries this
			// type's ID instead.
			String PreExamPapersTest = AppConstants.GET_CHAPTERWISE_TESTDETAILS
					+ "quesAnsListRequired=false"
					+ "&&boardID="
					+ Board_ID
					+ "&&testCategoryID="
					+ TestType_ID
					+ "&&chapterString="
					+ AppConstants.strChapterID
					+ "&&studentID=" + UserRecordID;

			getTestDetails(PreExamPapersTest);
			System.out.print("Test type====Chapter Wise Test=" + TestType_ID);
		}
	}

	/**
	 * Binds the views and wires the two buttons; the Start label depends on
	 * AppConstants.ISINCOMPLETE_TEST as it stands when the screen opens.
	 */
	public void initComponents() {
		txtTestName = (TextView) findViewById(R.id.txtTestName);
		txtTotalQue = (TextView) findViewById(R.id.txtQuestions);
		txtTotalMarks = (TextView) findViewById(R.id.txtMarks);
		txtNegativeMarks = (TextView) findViewById(R.id.txtNegativeMarks);
		txtDuration = (TextView) findViewById(R.id.txtduration);
		linSubjectList = (LinearLayout) findViewById(R.id.linSubjectlist);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnStart = (Button) findViewById(R.id.btnStart);
		// Shown at once from AppConstants until getTestDetailsFromDB replaces it with the stored
		// name.
		txtTestName.setText(AppConstants.TEST_NAME);
		if (AppConstants.ISINCOMPLETE_TEST == true) {
			btnStart.setText("Resume Test");
		} else {

			btnStart.setText("Start Test");
		}

		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Disabled at once so a second tap cannot insert a second StudentTest row; it is
				// enabled again here only in the offline case.
				btnStart.setClickable(false);
				if (isOnline(TestDetailActivity.this)) {
					if (AppConstants.ISINCOMPLETE_TEST == false) {
						// The insert must come first because it sets
						// AppConstants.StudentTestRefrenceID, which the question download passes
						// on together with Test_ID.
						InsertintoStudentTest();
						getTestTypeWiseTestFromServer();

					} else {
						// Resume path: no new row and no download, the existing test is opened
						// directly.
						AppConstants.TEST_NAME = txtTestName.getText()
								.toString();

						Editor edt = prefs.edit();
						// Saved under the same key the mock test URL reads; Test_ID is still 0 if
						// the details never loaded.
						edt.putInt("Test_ID", Test_ID);
						edt.commit();

						Intent i = new Intent(TestDetailActivity.this,
								TestActivity.class);
						// CLEAR_TOP with NEW_TASK; this screen also finishes itself so Back from
						// the test does not return here.
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						finish();
					}
				} else {
					btnStart.setClickable(true);
				}
			}
		});

	}
	/**
	 * Builds the same per-type URLs as the no-argument overload, but the response goes to
	 * getTestDetails(Activity, String), which fills only the negative marks list and writes
	 * nothing to the database.
	 */
	public void getTestTypeWiseTestDetails(Activity act) {
		if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_ChapterWise))) {
			String ChapterWise_TestUrl = AppConstants.GET_CHAPTERWISE_TESTDETAILS
					+ "quesAnsListRequired=false"
					+ "&&boardID="
					+ Board_ID
					+ "&&testCategoryID="
					+ TestType_ID
					+ "&&chapterString="
					+ AppConstants.strChapterID
					+ "&&studentID="
					+ UserRecordID;
			
			getTestDetails(act, ChapterWise_TestUrl);
			System.out.print("Test type====Chapter Wise Test=" + TestType_ID);
		} else if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_FullTest))) {
			String FullTest_URL = AppConstants.GET_FULLTEST_TESTDETAILS
					+ "quesAnsListRequired=false&&boardID="
					+ Board_ID + "&&classID=" + Class_ID + "&&packageID="
					+ Package_ID + "&&studentID="+ UserRecordID;
			getTestDetails(act,FullTest_URL);
			System.out.print("Test type====Full Test=" + TestType_ID);
		} else if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_MockTest))) {
			int TestID = prefs.getInt("Test_ID", 0);
			String MockTest_URL = AppConstants.GET_TEST_DETAILS + "testID="
					+ TestID;
			getTestDetails(act, MockTest_URL);
			System.out.print("Test type====Mock Test=" + TestType_ID);
		}

		else if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_PreExamPapersTest))) {
			String PreExamPapersTest = AppConstants.GET_CHAPTERWISE_TESTDETAILS
					+ "quesAnsListRequired=false" + "&&boardID=" + Board_ID
					+ "&&testCategoryID=" + TestType_ID + "&&chapterString="
					+ AppConstants.strChapterID + "&&studentID="
					+ UserRecordID;

			getTestDetails(act, PreExamPapersTest);
			System.out.print("Test type====Chapter Wise Test=" + TestType_ID);
		}
	}

	/**
	 * Fills the preview from the local database and copies the first test's totals into
	 * AppConstants and preferences for the start and test screens. Exceptions from the queries are
	 * only logged, leaving the labels as they were.
	 */
	public void getTestDetailsFromDB() {
		String SubjectName = "";
		int NegMarks = 0;
		try {
			List<TestDetails> TestdetailsList = new ArrayList<>();
			List<SubjectDetails> SubjectList = new ArrayList<>();
			TestdetailsList = TestDetailsDao.queryForAll();
			// Only the first stored row is used; getTestDetails(String) clears the table before
			// inserting, so after a one-test response this is that test.
			if (TestdetailsList.size() > 0) {
				Test_ID = TestdetailsList.get(0).getCustomTestID();
				txtTestName.setText(String.valueOf(TestdetailsList.get(0)
						.getTestName()));
				txtTotalQue.setText(String.valueOf(TestdetailsList.get(0)
						.getTotalQuestion()));
				txtTotalMarks.setText(String.valueOf(TestdetailsList.get(0)
						.getTotalMarks()));
				// For example a stored duration of 30 shows as "30 (min)".
				txtDuration.setText(String.valueOf(TestdetailsList.get(0)
						.getDuration())
						+ " (min)");

				NegMarks = TestdetailsList.get(0).getNegativeMarks();

				// With no negative mark settings loaded, a value of 0 shows "No negative marking"
				// and 25 shows "25 %"; once the list has entries the label becomes an underlined
				// link to the popup instead.
				if (negativeMarksArrayList.isEmpty()
						|| negativeMarksArrayList == null) {
					if (NegMarks == 0) {
						txtNegativeMarks.setText("No negative marking");
					} else {
						txtNegativeMarks.setText(String
								.valueOf(TestdetailsList.get(0)
										.getNegativeMarks()) + " %");
					}

				} else {
					txtNegativeMarks.setText("Click here to see..");
					// ORs the underline flag into the existing paint flags so other text flags are
					// kept.
					txtNegativeMarks.setPaintFlags(txtNegativeMarks
							.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

				}

				// The raw percentage is saved even when the label shows the link text.
				Editor edit = prefs.edit();
				edit.putInt("NegativeMarks",
						TestdetailsList.get(0).getNegativeMarks());
				edit.commit();

				// InsertintoStudentTest reads TOTALQUESTION and TOTALMARK from here, so Start
				// depends on this method having run.
				AppConstants.TEST_NAME = String.valueOf(TestdetailsList.get(0)
						.getTestName());
				AppConstants.TOTALTIME = String.valueOf(TestdetailsList.get(0)
						.getDuration());
				AppConstants.TOTALQUESTION = TestdetailsList.get(0)
						.getTotalQuestion();
				AppConstants.TOTALMARK = String.valueOf(TestdetailsList.get(0)
						.getTotalMarks());
			}

			// Filtered only by class, so subjects stored for any test of this class are listed.
			SubjectList = SubjectDetailsDao.queryBuilder().where()
					.eq("ClassID", Class_ID).query();

			// The label text itself decides whether the popup listener is attached, so it must
			// match the string set above exactly.
			if (txtNegativeMarks.getText().toString().trim()
					.equals("Click here to see..")) {
				txtNegativeMarks.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						ShowNegativeMarksDetails(TestDetailActivity.this);

					}
				});
			}

			if (SubjectList.size() > 0) {
				System.out.println("Subjectlist count =" + SubjectList.size());
				// Cleared first because this method can run after each of the two responses and
				// would otherwise list each subject twice.
				linSubjectList.removeAllViews();

				for (SubjectDetails lstSubject : SubjectList) {
					SubjectName = lstSubject.getSubjectName();

					// One padded TextView per subject, styled with the list row background.
					TextView txtSubject = new TextView(TestDetailActivity.this);
					txtSubject.setPadding(0, 5, 0, 7);
					txtSubject.setText(SubjectName);
					txtSubject.setBackgroundResource(R.drawable.list_textview_bg);
					linSubjectList.addView(txtSubject);
				}

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a centred, untitled popup listing negativeMarksArrayList, dismissed by its OK button
	 * or a touch outside.
	 */
	public void ShowNegativeMarksDetails(Context mContext) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_negative_marks_details,
				null);
		final ListView lv_negative_marks = (ListView) layout
				.findViewById(R.id.lv_negative_marks);
		Button btnOk = (Button) layout.findViewById(R.id.btnOk);

		final Dialog popupDialog = new Dialog(mContext);
		popupDialog.setCanceledOnTouchOutside(true);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.rl);
		// Padding and margins are in pixels, so the visible inset differs between screen
		// densities.
		rl.setPadding(50, 200, 50, 200);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(50, 200, 50, 200);
		rl.setLayoutParams(lp);
		popupDialog.setContentView(layout);
		popupDialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = popupDialog.getWindow()
				.getAttributes();
		popupDialog.getWindow().setAttributes(params);
		// A transparent window background lets the inflated layout supply the popup's own look.
		popupDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		popupDialog.show();

		// The adapter is bound to the static list as it stands when the popup opens.
		negativeMarksDetailsAdapter = new NegativeMarksDetailsAdapter(
				TestDetailActivity.this, negativeMarksArrayList);
		lv_negative_marks.setAdapter(negativeMarksDetailsAdapter);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				popupDialog.dismiss();

			}
		});

	}

	/**
	 * Downloads test details with a loading dialog, replaces the local test rows with the response
	 * and then redraws the preview through getTestDetailsFromDB.
	 */
	public void getTestDetails(String TESTDETAILS_URL) {
		BaseActivity.ShowLoading(TestDetailActivity.this,"Loading Test Details...");
		// Timeout is 50000 ms; the callback runs whether the request succeeds or fails.
		Ion.with(TestDetailActivity.this)
				.load(TESTDETAILS_URL)
				.setTimeout(50000)
				.setLogging("MyTag", Log.VERBOSE)
				.asString()
				.setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String response) {

						// On failure the alert is shown and the loading dialog closed here.
						if (e != null) {

							e.printStackTrace();
							displayAlert(TestDetailActivity.this,
									getString(R.string.app_name),
									getString(R.string.strInternetSlow), "0");
							BaseActivity.StopLoadingDialog();
						}
						if (response != null) {
							try {
								// Old test rows are cleared before parsing, so only this
								// response's tests remain for getTestDetailsFromDB.
								dh.ClearTestDetails();

								JSONArray jaMainData = new JSONArray(response);
								// Expected shape: an array of objects, each with a
								// TransactionStatus and, on Success, a TestDetails array whose
								// items carry a SubjectList array.
								for (int k = 0; k < jaMainData.length(); k++) {
									JSONObject jsonObj = (JSONObject) jaMainData
											.get(k);
									String TransactionStatus = jsonObj
											.getString("TransactionStatus");

									if (TransactionStatus.equals("Success")) {
										JSONArray TestDetails = (JSONArray) jsonObj
												.get("TestDetails");
										for (int i = 0; i < TestDetails.length(); i++) {
											JSONObject objTest = (JSONObject) TestDetails
													.get(i);

											// SaveTestDetails logs its own errors, so a test that
											// fails to save still has its subjects stored below.
											SaveTestDetails(objTest);

											JSONArray SubjectLst = (JSONArray) objTest
													.get("SubjectList");
											for (int j = 0; j < SubjectLst
													.length(); j++) {
												JSONObject objSubject = (JSONObject) SubjectLst
														.get(j);

												// A missing subject key throws JSONException, which
												// ends the whole parse in the catch below with the
												// remaining rows unsaved.
												int CustomTestID = objSubject.getInt("CustomTestID");
												int SubjectID = objSubject.getInt("SubjectID");
												String SubjectName = objSubject.getString("SubjectName");
												int TotalQuestionContain = objSubject.getInt("TotalQuestionContain");
												int TotalMarks = objSubject.getInt("TotalMarks");

												// Class_ID is stored with each subject so the
												// ClassID filter in getTestDetailsFromDB finds it.
												db.insertSubjectDetails(
														Class_ID, CustomTestID,
														SubjectID, SubjectName,
														TotalQuestionContain,
														TotalMarks);

											}
										}
										
										// Runs once per Success element, after all of its tests
										// and subjects are stored.
										getTestDetailsFromDB();
									}
									// The server's error code is passed to showErrorMessage to
									// choose the message shown.
									if (TransactionStatus.equals("Error")) {
										int ErrorCode = jsonObj.getInt("ERROR");
										showErrorMessage(ErrorCode,
												TestDetailActivity.this);
									}
									if (TransactionStatus.equals("Empty")) {
									}
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							} finally {
								// The finally block closes the loading dialog even when parsing
								// fails.
								BaseActivity.StopLoadingDialog();
							}
						}
					}
				});
	}

	/**
	 * Maps one test object from the response onto a new TestDetails row, adding this screen's
	 * package and class IDs. TestTypeID is optional; every other key is required, and a missing
	 * one is logged and leaves the row unsaved.
	 */
	public void SaveTestDetails(JSONObject objTest) {
		try {
			TestDetails tDetails = new TestDetails();
			TestDetailsDao = getHelper(this).getTestDetailsDao();
			tDetails.setPackageID(Package_ID);
			tDetails.setClassID(Class_ID);
			tDetails.setCustomTestID(objTest.getInt("CustomTestID"));
			tDetails.setTestName(objTest.getString("TestName"));
			tDetails.setTotalMarks(objTest.getInt("TotalMarks"));
			tDetails.setTotalQuestion(objTest.getInt("TotalQuestion"));
			tDetails.setNegativeMarks(objTest.getInt("NegativeMarks"));
			tDetails.setDuration(objTest.getInt("Duration"));
			tDetails.setSubjectNames(objTest.getString("SubjectNames"));

			if (objTest.has("TestTypeID")) {
				tDetails.setTestTypeID(objTest.getInt("TestTypeID"));

			}

			TestDetailsDao.create(tDetails);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the question download through WebServiceCall for the current test type, with
	 * quesAnsListRequired=true, passing the reference ID from InsertintoStudentTest and the
	 * Test_ID from the stored details. Mock tests use their own question endpoint keyed by that
	 * Test_ID field rather than the preference. A type matching no branch sends nothing, so
	 * onTaskComplete is not reached from here.
	 */
	public void getTestTypeWiseTestFromServer() {
		if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_ChapterWise))) {
			String ChapterWise_TestUrl = AppConstants.GET_CHAPTERWISE_TESTDETAILS
					+ "quesAnsListRequired=true"
					+ "&&boardID="
					+ Board_ID
					+ "&&testCategoryID="
					+ TestType_ID
					+ "&&chapterString="
					+ AppConstants.strChapterID + "&&studentID=" + UserRecordID;
			ws.getTestQuestionAnswerfromServer(TestDetailActivity.this,
					ChapterWise_TestUrl,
					AppConstants.StudentTestRefrenceID, Test_ID);
		} else if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_FullTest))) {
			String FullTest_URL = AppConstants.GET_FULLTEST_TESTDETAILS
					+ "quesAnsListRequired=true" + "&&boardID=" + Board_ID
					+ "&&classID=" + Class_ID + "&&packageID=" + Package_ID
					+ "&&studentID="+ UserRecordID;
			ws.getTestQuestionAnswerfromServer(TestDetailActivity.this,
					FullTest_URL, AppConstants.StudentTestRefrenceID, Test_ID);
		} else if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_MockTest))) {
			String MockTest_URL = AppConstants.GET_TEST_QUESTION_ANSWER
					+ "testID=" + Test_ID;
			ws.getTestQuestionAnswerfromServer(TestDetailActivity.this,
					MockTest_URL, AppConstants.StudentTestRefrenceID, Test_ID);

		}

		else if (TestType_ID == Integer
				.parseInt(getString(R.string.test_center_type_PreExamPapersTest))) {
			String PreExamPapersTest = AppConstants.GET_CHAPTERWISE_TESTDETAILS
					+ "quesAnsListRequired=true" + "&&boardID=" + Board_ID
					+ "&&testCategoryID=" + TestType_ID + "&&chapterString="
					+ AppConstants.strChapterID + "&&studentID="
					+ UserRecordID;

			ws.getTestQuestionAnswerfromServer(TestDetailActivity.this,
					PreExamPapersTest, AppConstants.StudentTestRefrenceID,
					Test_ID);
		}

	}

	/**
	 * Creates the StudentTest row for a new attempt from the current IDs and the totals that
	 * getTestDetailsFromDB put into AppConstants.
	 */
	public void InsertintoStudentTest() {

		try {
			StudentTest objStudentTest = new StudentTest();
			objStudentTest.setUserRecordID(UserRecordID);
			objStudentTest.setCustomTestID(Test_ID);
			objStudentTest.setPackageID(Package_ID);
			objStudentTest.setClassID(Class_ID);
			objStudentTest.setTotalQuestion(AppConstants.TOTALQUESTION);
			// TOTALMARK is kept as text, so "100" becomes 100.0 here.
			objStudentTest.setTotalMark(Double
					.parseDouble(AppConstants.TOTALMARK));
			// The row is created first so that its ID exists, then updated with that ID copied
			// into the reference field.
			StudentTestDao.create(objStudentTest);

			// The reference ID is the new row ID, unique on this device whatever the user
			int ID = objStudentTest.getID();
			objStudentTest
					.setStudentTestRefrenceID(ID);
			StudentTestDao.update(objStudentTest);

			// Published for the question download and for asyncAddToIncompleteTest, which finds
			// the row by this value.
			AppConstants.StudentTestRefrenceID = ID;
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Acts only for a new attempt: it marks the test incomplete in the background, saves Test_ID
	 * and opens TestActivity. When ISINCOMPLETE_TEST is true nothing happens here, since the
	 * resume path navigates on its own.
	 */
	@Override
	public void onTaskComplete() {

		if (AppConstants.ISINCOMPLETE_TEST == false) {
			// The background task is started before finish and reads this activity's fields after
			// the screen has closed.
			new asyncAddToIncompleteTest().execute();
			AppConstants.TEST_NAME = txtTestName.getText().toString();

			Editor edt = prefs.edit();
			edt.putInt("Test_ID", Test_ID);
			edt.commit();

			Intent i = new Intent(TestDetailActivity.this, TestActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		}

	}

	/**
	 * Closes the screen without calling the superclass.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	// Loads the per question type mark settings shown in the negative marks popup
	public void getTestDetails(final Activity ctx, String TESTDETAILS_URL) {

		new DatabaseMethods(ctx);
		new DatabaseHelper(ctx);
		// Unlike the single-argument overload, this shows no loading dialog and writes nothing to
		// the database.
		Ion.with(ctx).load(TESTDETAILS_URL).setTimeout(50000)
				.setLogging("MyTag", Log.VERBOSE).asString()
				.setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String response) {

						if (e != null) {

							e.printStackTrace();

							displayAlertContext(ctx,
									ctx.getString(R.string.app_name),
									ctx.getString(R.string.strInternetSlow),
									"0");

						}
						if (response != null) {
							try {
								JSONArray jaMainData = new JSONArray(response);
								for (int k = 0; k < jaMainData.length(); k++) {
									JSONObject jsonObj = (JSONObject) jaMainData
											.get(k);
									String TransactionStatus = jsonObj
											.getString("TransactionStatus");

									if (TransactionStatus.equals("Success")) {

										JSONArray TestDetails = (JSONArray) jsonObj
												.get("TestDetails");
										for (int i = 0; i < TestDetails.length(); i++) {

											JSONObject objTest = (JSONObject) TestDetails
													.get(i);

											// Cleared for each test object, so if the response
											// holds two tests only the second test's settings
											// remain.
											negativeMarksArrayList.clear();
											// Without this key the list stays empty and the label
											// falls back to the percentage text.
											if (objTest
													.has("QuestionTypeMarkSetting")) {
												JSONArray QuestionTypeMarkSetting = (JSONArray) objTest
														.get("QuestionTypeMarkSetting");
												for (int q = 0; q < QuestionTypeMarkSetting
														.length(); q++) {
													JSONObject objQuesType = (JSONObject) QuestionTypeMarkSetting
															.get(q);

													NegativeMarks mMarks = new NegativeMarks();
													// The integer marks are stored as text, so a
													// wrong-answer value of -1 becomes "-1".
													mMarks.setWrongAnswer(String
															.valueOf(objQuesType
																	.getInt("WrongAnswerMarks")));
													mMarks.setCorrectAnswer(String
															.valueOf(objQuesType
																	.getInt("CorrectAnswerMarks")));
													mMarks.setQuestionType(objQuesType
															.getString("QuestionTypeName"));
													mMarks.setQuestionTypeID(String
															.valueOf(objQuesType
																	.getInt("QuestionTypeID")));
													negativeMarksArrayList
															.add(mMarks);

												}

											}

										}

										// The cast throws ClassCastException unless ctx implements
										// AsyncTaskCompleteListener; onCreate passes this
										// activity, which does.
										setAsyncReceiverq((AsyncTaskCompleteListener) ctx);

									}
									if (TransactionStatus.equals("Error")) {
										jsonObj.getInt("ERROR");
									}
									if (TransactionStatus.equals("Empty")) {

									}

									// Redraws after the list is filled, so the label can switch to
									// the popup link.
									if (TransactionStatus.equals("Success")) {
										getTestDetailsFromDB();
									}
								}

							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}
				});
	}

	public void setAsyncReceiverq(
			AsyncTaskCompleteListener mAsyncTaskCompleteListener) {
		this.mAsyncTaskCompleteListenerq = mAsyncTaskCompleteListener;
	}

	/**
	 * Marks the current attempt's StudentTest row with the incomplete status and adds it to the
	 * incomplete test records, off the main thread.
	 */
	class asyncAddToIncompleteTest extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			lstStudentTest = new ArrayList<StudentTest>();
			try {
				// Looks up the row by the reference ID set in InsertintoStudentTest; if none
				// matches, no status is changed.
				lstStudentTest = StudentTestDao.queryForEq(
						"StudentTestRefrenceID",
						AppConstants.StudentTestRefrenceID);
				if (lstStudentTest.size() > 0) {
					lstStudentTest.get(0).setTestStatus(
							getString(R.string.status_incomplete));
					StudentTestDao.update(lstStudentTest.get(0));
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}

			// Outside the try, so it runs even when the status update above fails.
			db.AddtoIncompleteTest(Test_ID, Package_ID, Class_ID, TestType_ID,
					AppConstants.StudentTestRefrenceID);

			return null;
		}
	}

}
