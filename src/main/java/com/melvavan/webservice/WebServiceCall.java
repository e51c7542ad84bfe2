/*
 * Downloads test-center categories, test categories, test score reports, fee details and test
 * questions from web-service URLs in AppConstants with Ion, parses the JSON replies with org.json
 * and stores the records in the local database, either through ORMLite DAOs from BaseActivity's
 * helper or through DatabaseMethods. Each public entry method first records the calling Activity
 * in act, which the save methods and the nested AsyncTasks later use for database access and
 * dialogs. Category and question parsing are handed to AsyncTasks. The category tasks share the
 * pendingSaves counter and AppConstants.ASYNC_EXECUTION_COUNT to decide when to close the progress
 * dialog, and the question task reports through the listener set by setAsyncReceiver.
 */
package com.melvavan.webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.MainActivity;
import com.melvavan.beans.TestCategory;
import com.melvavan.beans.TestCenterCategory;
import com.melvavan.beans.TestReportHistory;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.listner.AsyncTaskCompleteListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceCall {
	/**
	 * Used for its getHelper database helper and for showErrorMessage; it is created here with new
	 * rather than taken from a running screen.
	 */
	BaseActivity baseAct = new BaseActivity();
	/**
	 * Target of setRefreshActionButtonState once the last category save finishes during a refresh.
	 */
	MainActivity main = new MainActivity();
	/**
	 * Activity from the most recent entry-method call; SaveTestCenterCategoryDB,
	 * SaveToTestHistoryReport and both tasks read it when they run, so a newer call replaces the
	 * Activity they use.
	 */
	Activity act;
	static int CourseType;
	/**
	 * StudentTestRefrenceID and TestID are set by getTestQuestionAnswerfromServer and passed with
	 * every question row the parse task stores; responsePkg_Id holds the package ID that category
	 * rows are saved under.
	 */
	int StudentTestRefrenceID, TestID, responsePkg_Id;
	Dao<TestCategory, Integer> TestCategoryDao = null;
	Dao<TestCenterCategory, Integer> TestCenterCategoryDao = null;
	Dao<TestReportHistory, Integer> TestReportHistoryDao = null;
	ProgressDialog pd = null;
	/**
	 * Result holder for GetFeeDetailsSubscribedCourse, written inside the Ion callback and
	 * returned after the request finishes.
	 */
	JSONObject jsonObj = null;
	SharedPreferences prefs;
	AsynSaveTestCategoryDB async2;
	// Test-category save tasks started and not yet finished.
	int pendingSaves;

	AsyncTaskCompleteListener mAsyncTaskCompleteListener;
	/**
	 * Read from the default SharedPreferences key UserRecordId on each category call, 0 when
	 * absent; being static, it is shared by all instances.
	 */
	static int UserRecodID;

	/**
	 * Must be called before getTestQuestionAnswerfromServer, because AsyncParseJSONDataQueAns
	 * calls the listener without a null check.
	 */
	public void setAsyncReceiver(AsyncTaskCompleteListener listener) {
		this.mAsyncTaskCompleteListener = listener;
	}

	/**
	 * Requests the categories of one package for the stored user and waits on get() until the Ion
	 * request completes, so the caller is held until a reply or the 30-second timeout. Network,
	 * JSON and other exceptions are only printed; nothing is returned or rethrown.
	 */
	public void CallTestCenterCategory(final Activity act1, final int PackageID) {
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(act1);
			act = act1;
			UserRecodID = prefs.getInt("UserRecordId", 0);
			Ion.with(act1)
			.load(AppConstants.GET_TEST_CENTER_CATEGORY_LIST + "userRecordID="
					+ UserRecodID + "&&packageID=" + PackageID).setTimeout(30000)
			.asString()
			.setCallback(new FutureCallback<String>() {

				@Override
				public void onCompleted(final Exception e, final String responseTestCenterCategory) {
					// A failed request is only logged; no save task starts and no dialog is
					// touched on this path.
					if (e != null) {
						e.printStackTrace();
					} else if (responseTestCenterCategory != null) {
						try {
							JSONArray response = new JSONArray(responseTestCenterCategory);
							System.out.println("TEST CENTER CATEGORY RESPONSE====="+ responseTestCenterCategory);

							// Each array element is one transaction; elements whose
							// TransactionStatus is not Success are skipped, and a missing key
							// makes getString throw, which ends the whole loop through the
							// JSONException catch.
							for (int i = 0; i < response.length(); i++) {
								JSONObject json = (JSONObject) response
										.get(i);
								String TransactionStatus = json
										.getString("TransactionStatus");
								if (TransactionStatus.equals("Success")) {
									// Rows are saved under the package ID the server echoes back,
									// falling back to the requested one; e.g. requesting 7 with
									// PackageID 12 in the reply stores the rows under 12.
									if (json.has("PackageID")) {
										responsePkg_Id = json
												.getInt("PackageID");
									} else {
										responsePkg_Id = PackageID;
									}
									// Get Test Center Category Array

									JSONArray tstCentrArray = (JSONArray) json
											.get("TestCenterCategoryList");
									for (int j = 0; j < tstCentrArray.length(); j++) {
										// Set to 2 before each center-category save;
										// SaveTestCenterCategoryDB's finally block sets it to 3,
										// so after every save, failed or not, it reads 3 again,
										// which onPostExecute requires before dismissing the
										// dialog.
										AppConstants.ASYNC_EXECUTION_COUNT = 2;
										// Parse the data
										JSONObject jsonObj = (JSONObject) tstCentrArray
												.get(j);

										// Save Test Center Category details in
										// database
										SaveTestCenterCategoryDB(jsonObj,
												responsePkg_Id);
										// Get Test Category Array

										JSONArray tstCatArray = (JSONArray) jsonObj
												.get("TestCategoryList");

										// Save Test Category details in
										// database
										pendingSaves++;
										// Started after pendingSaves was raised, so the count
										// already includes this task when an earlier task
										// finishes; one task runs per center category and saves
										// that category's TestCategoryList in the background.
										new AsynSaveTestCategoryDB(
												responsePkg_Id).execute(tstCatArray);

									}

								}

							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			}).get();

		} catch (final InterruptedException e) {
			e.printStackTrace();
		} catch (final ExecutionException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upserts one test center category keyed by the pair TestCenterCategoryID and package ID: the
	 * first matching row is updated, otherwise a new row is created. It runs on the caller's
	 * thread and any failure is only printed.
	 */
	public void SaveTestCenterCategoryDB(final JSONObject jsonObj1,final int PkgID) {

		System.out.println("TEST CENTER CATEGORY====="
				+ jsonObj1.toString());
		try {

			List<TestCenterCategory> list = new ArrayList<TestCenterCategory>();
			TestCenterCategory tstCentrCat = new TestCenterCategory();
			TestCenterCategoryDao = baseAct.getHelper(act)
					.getTestCenterCategoryDao();
			
			// If several rows match, only the first one returned is updated; the others keep their
			// old values.
			list = TestCenterCategoryDao.queryBuilder().where()
					.eq("TestCenterCategoryID",
							jsonObj1
									.getInt("TestCenterCategoryID")).and().eq("PackageID",PkgID).query();

			if (list.size() > 0) {
				// Update existing record
				list.get(0).setPackageID(PkgID);
				list.get(0).setTestCenterCategoryID(
						jsonObj1.getInt("TestCenterCategoryID"));
				list.get(0).setTestCenterCategoryName(
						jsonObj1.getString("TestCenterCategoryName"));
				list.get(0).setDescription(
						jsonObj1.getString("Description"));
				TestCenterCategoryDao.update(list.get(0));
			} else {
				// save test center category detail into database.
				tstCentrCat.setPackageID(PkgID);
				tstCentrCat
						.setTestCenterCategoryID(jsonObj1
								.getInt("TestCenterCategoryID"));

				tstCentrCat
						.setTestCenterCategoryName(jsonObj1
								.getString("TestCenterCategoryName"));
				tstCentrCat
						.setDescription(jsonObj1
								.getString("Description"));

				TestCenterCategoryDao.create(tstCentrCat);
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final SQLException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when parsing or saving failed, so the 2 set by the caller is always
			// replaced with 3.
			AppConstants.ASYNC_EXECUTION_COUNT = 3;

		}
	}

	/**
	 * Saves one center category's TestCategoryList off the main thread, then counts itself
	 * finished in onPostExecute; the package ID is fixed at construction, so later changes to
	 * responsePkg_Id do not affect it.
	 */
	class AsynSaveTestCategoryDB extends AsyncTask<JSONArray, Integer, Void> {
		int TestCategory_Pkg_id;

		AsynSaveTestCategoryDB(final int Pkg_id) {
			this.TestCategory_Pkg_id = Pkg_id;
		}

		@Override
		protected Void doInBackground(final JSONArray... params) {
			System.out.print("Package id while saving test category==="
					+ TestCategory_Pkg_id);
			final JSONArray jsonarry = params[0];
			// Exceptions are caught per element, so a malformed element or a missing field drops
			// only that category and the loop continues with the next one.
			for (int i = 0; i < jsonarry.length(); i++) {

				try {
					// Parse the test category data

					final JSONObject jsonObj = (JSONObject) jsonarry.get(i);
					System.out.println("TEST CATEGORY====="
							+ TestCategory_Pkg_id + "======="
							+ jsonObj.toString());
					// Save Test category details in database
					List<TestCategory> list = new ArrayList<TestCategory>();
					TestCategory tstCatObj = new TestCategory();
					// The DAO is looked up again for every element and stored in the shared field,
					// using whatever Activity act holds when this line runs.
					TestCategoryDao = baseAct.getHelper(act)
							.getTestCategoryDao();

					// The match key is TestCategoryID plus this task's package ID, so the same
					// category under two packages gives two separate rows.
					list = TestCategoryDao.queryBuilder().where()
							.eq("TestCategoryID",
									jsonObj.getInt("TestCategoryID")).and()
									.eq("PackageID",TestCategory_Pkg_id).query();

					if (list.size() > 0) {
						// Update existing record
						list.get(0).setPackageID(TestCategory_Pkg_id);
						list.get(0).setTestCenterCategoryID(
								jsonObj.getInt("TestCenterCategoryID"));
						list.get(0).setTestCategoryID(
								jsonObj.getInt("TestCategoryID"));
						list.get(0).setTestCategoryName(
								jsonObj.getString("TestCategoryName"));
						list.get(0).setAvailableTests(
								jsonObj.getInt("AvailableTests"));
						list.get(0).setTotalQuestionAvailable(
								jsonObj.getInt("TotalQuestionAvailable"));
						list.get(0).setAttemptedTests(
								jsonObj.getInt("AttemptedTests"));
						list.get(0).setIncompletTests(
								jsonObj.getInt("IncompletTests"));
						list.get(0).setExpiredTests(
								jsonObj.getInt("ExpiredTests"));
						TestCategoryDao.update(list.get(0));
					} else {
						// save test detail into database.
						tstCatObj.setPackageID(TestCategory_Pkg_id);
						tstCatObj.setTestCenterCategoryID(jsonObj
								.getInt("TestCenterCategoryID"));
						tstCatObj.setTestCategoryID(jsonObj
								.getInt("TestCategoryID"));
						tstCatObj.setTestCategoryName(jsonObj
								.getString("TestCategoryName"));
						tstCatObj.setAvailableTests(jsonObj
								.getInt("AvailableTests"));
						tstCatObj.setTotalQuestionAvailable(jsonObj
								.getInt("TotalQuestionAvailable"));
						tstCatObj.setAttemptedTests(jsonObj
								.getInt("AttemptedTests"));
						tstCatObj.setIncompletTests(jsonObj
								.getInt("IncompletTests"));
						tstCatObj.setExpiredTests(jsonObj
								.getInt("ExpiredTests"));

						TestCategoryDao.create(tstCatObj);
					}

				} catch (final JSONException e) {
					e.printStackTrace();
				} catch (final SQLException e) {
					e.printStackTrace();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {

			// dismiss the progress dialog here, once no other save task is still running.
			pendingSaves--;
			// Both conditions must hold: ASYNC_EXECUTION_COUNT at 3 means the latest
			// center-category save has finished, and pendingSaves at 0 means no other category
			// task is still open; e.g. with three tasks the counter goes 3, 2, 1, 0 and only the
			// third to finish closes the dialog.
			if (AppConstants.ASYNC_EXECUTION_COUNT == 3 && pendingSaves == 0) {
				if (BaseActivity.progress != null) {
					BaseActivity.progress.dismiss();
				}
				// Change refresh animation from here
				if (AppConstants.ISREFRESH) {
					// Stops the refresh animation and clears the flag, so later completions that
					// were not part of a refresh leave the button alone.
					main.setRefreshActionButtonState(false);
					AppConstants.ISREFRESH = false;
				}
			}
		}
	}

	// Get TestReportHistory

	public void GetTestReportHistory(final Activity act1,
			final int StudentTestID) {
		// Shows a loading dialog, fetches the score report of one student test and waits on get()
		// for the request to complete; every entry of the Test_get array is upserted through
		// SaveToTestHistoryReport.
		act = act1;
		BaseActivity.ShowLoading(act1,
				"Loading test analysis details...");
		try {

			Ion.with(act1)
			.load(AppConstants.GET_TEST_SCOREREPORT
					+ "studentTestID=" + StudentTestID).setTimeout(30000)
					.asString().setCallback(new FutureCallback<String>() {
						@Override
						public void onCompleted(final Exception e, final String result) {
							// On failure the loading dialog is stopped and a generic error alert
							// is shown; the StopLoadingDialog call at the end of the callback runs
							// as well.
							if (e != null) {

								e.printStackTrace();
								BaseActivity.StopLoadingDialog();
								BaseActivity
								.displayAlert(
										act1,
										"Error",
										"Some problem occuers please try again",
										"");
							} else if (result != null
									&& !result.equals("null")) {
								// A body that is the literal text null is treated like no body, so
								// nothing is parsed or saved.
								try {
									final JSONObject response = new JSONObject(
											result);
									if (response.has("Test_get")) {
										JSONArray jsonMainArr = response
												.getJSONArray("Test_get");

										if ((jsonMainArr != null)
												&& (jsonMainArr.length() > 0)) {
											for (int i = 0; i < jsonMainArr
													.length(); i++) {
												// Parse the data
												final JSONObject jsonObj = (JSONObject) jsonMainArr
														.get(i);
												SaveToTestHistoryReport(jsonObj);
											}
										}
									}
								} catch (final JSONException e1) {
									e1.printStackTrace();
								} catch (final Exception e1) {
									e1.printStackTrace();
								}
							}
							BaseActivity.StopLoadingDialog();
						}
					}).get();
		} catch (final InterruptedException e1) {
			e1.printStackTrace();
		} catch (final ExecutionException e1) {
			e1.printStackTrace();
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Upserts one score report keyed by StudentTestID. Each field is copied only when its key is
	 * present, so on update absent keys keep their stored values and on insert they keep the
	 * bean's defaults.
	 */
	public void SaveToTestHistoryReport(final JSONObject jsonObj) {
		try {

			List<TestReportHistory> list = new ArrayList<TestReportHistory>();
			TestReportHistory testHistReprt = new TestReportHistory();
			TestReportHistoryDao = baseAct.getHelper(act)
					.getTestReportHistoryDao();
			// getString throws when StudentTestID is absent, so such a record goes straight to the
			// catch and is neither updated nor created.
			list = TestReportHistoryDao.queryForEq("StudentTestID",
					jsonObj.getString("StudentTestID"));

			if (list.size() > 0) {
				// Update existing Test Report History.

				if (jsonObj.has("StudentTestID")) {
					list.get(0)
					.setStudentTestID(
							jsonObj.getInt("StudentTestID"));

				}
				if (jsonObj.has("TestID")) {
					list.get(0).setTestId(jsonObj.getInt("TestID"));

				}
				if (jsonObj.has("TestName")) {
					list.get(0).setTestName(
							jsonObj.getString("TestName"));

				}
				if (jsonObj.has("TimeTaken")) {
					list.get(0).setTimeTaken(
							jsonObj.getString("TimeTaken"));
				}
				if (jsonObj.has("TotalMarks")) {
					list.get(0).setTotalMark(
							jsonObj.getInt("TotalMarks"));

				}
				if (jsonObj.has("totalQuestions")) {
					list.get(0).setTotalQue(
							jsonObj.getInt("totalQuestions"));

				}
				if (jsonObj.has("AttemptedQuestion")) {
					list.get(0).setAttempQue(
							jsonObj.getInt("AttemptedQuestion"));
				}
				if (jsonObj.has("CorrectAnswer")) {
					list.get(0).setCorrectAns(
							jsonObj.getInt("CorrectAnswer"));

				}
				if (jsonObj.has("EndTime")) {
					list.get(0).setDate(jsonObj.getString("EndTime"));

				}
				if (jsonObj.has("MaxMark")) {
					list.get(0).setMaxMark(jsonObj.getString("MaxMark"));

				}
				if (jsonObj.has("TestAverage")) {
					list.get(0).setTestAvg(
							jsonObj.getString("TestAverage"));

				}
				if (jsonObj.has("Rank")) {
					list.get(0).setRank(jsonObj.getString("Rank"));

				}
				// MarksObtained is read as a double, so fractional marks such as 37.5 are kept as
				// they are.
				if (jsonObj.has("MarksObtained")) {
					list.get(0).setMarkObtain(
							jsonObj.getDouble("MarksObtained"));

				}
				if (jsonObj.has("Percentage")) {
					list.get(0).setPercentage(
							jsonObj.getString("Percentage"));

				}
				if (jsonObj.has("Percentile")) {
					list.get(0).setPercentile(
							jsonObj.getString("Percentile"));

				}
				if (jsonObj.has("TotalStudentsAttempted")) {
					list.get(0).setTotalStudentsAttempted(
							jsonObj.getString("TotalStudentsAttempted"));

				}
				if (jsonObj.has("TestTypeId")) {
					list.get(0).setTestTypeId(
							jsonObj.getInt("TestTypeId"));

				}

				TestReportHistoryDao.update(list.get(0));
			} else {
				// save test detail into database.

				if (jsonObj.has("StudentTestID")) {
					testHistReprt.setStudentTestID(jsonObj.getInt("StudentTestID"));

				}
				if (jsonObj.has("TestID")) {
					testHistReprt.setTestId(jsonObj.getInt("TestID"));

				}
				if (jsonObj.has("TestName")) {
					testHistReprt.setTestName(jsonObj.getString("TestName"));
				}
				if (jsonObj.has("TimeTaken")) {
					testHistReprt.setTimeTaken(jsonObj.getString("TimeTaken"));

				}
				if (jsonObj.has("TotalMarks")) {
					testHistReprt.setTotalMark(jsonObj.getInt("TotalMarks"));

				}
				if (jsonObj.has("MarksObtained")) {

					testHistReprt.setMarkObtain(jsonObj.getDouble("MarksObtained"));
				}

				if (jsonObj.has("totalQuestions")) {
					testHistReprt.setTotalQue(jsonObj.getInt("totalQuestions"));
				}
				if (jsonObj.has("AttemptedQuestion")) {
					testHistReprt.setAttempQue(jsonObj
							.getInt("AttemptedQuestion"));
				}
				if (jsonObj.has("CorrectAnswer")) {
					testHistReprt.setCorrectAns(jsonObj.getInt("CorrectAnswer"));
				}
				if (jsonObj.has("EndTime")) {
					testHistReprt.setDate(jsonObj.getString("EndTime"));
				}
				if (jsonObj.has("MaxMark")) {
					testHistReprt.setMaxMark(jsonObj.getString("MaxMark"));
				}
				if (jsonObj.has("TestAverage")) {
					testHistReprt.setTestAvg(jsonObj.getString("TestAverage"));
				}
				if (jsonObj.has("Rank")) {
					testHistReprt.setRank(jsonObj.getString("Rank"));
				}
				if (jsonObj.has("Percentage")) {
					testHistReprt.setPercentage(jsonObj.getString("Percentage"));

				}
				if (jsonObj.has("Percentile")) {
					testHistReprt.setPercentile(jsonObj.getString("Percentile"));
				}
				if (jsonObj.has("TotalStudentsAttempted")) {

					testHistReprt.setTotalStudentsAttempted(jsonObj.getString("TotalStudentsAttempted"));
				}
				if (jsonObj.has("TestTypeId")) {

					testHistReprt
					.setTestTypeId(jsonObj.getInt("TestTypeId"));

				}
				TestReportHistoryDao.create(testHistReprt);
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final SQLException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			// Runs once per saved record. GetTestReportHistory stops the loading dialog too once
			// the response is handled, even with no Test_get array or an empty one.
			BaseActivity.StopLoadingDialog();
		}
	}

	/* GET FEE DETAILS OF SUBSCRIBED COURSE */
	public JSONObject GetFeeDetailsSubscribedCourse(
			final Context context, final int UserRecordID, final int PackageID) {
		// Cleared first so a value left by an earlier call is not returned when this request fails
		// or its body does not parse.
		jsonObj = null;
		try {
			// Blocks on get() until the request completes, then returns what the callback stored
			// in jsonObj; interruption and execution failures are only printed.
			Ion.with(context)
			.load(AppConstants.GET_FEEDETAILS_SUBSCRIBEDCOURSE
					+ "packageID=" + PackageID + "&&userRecordID="
					+ UserRecordID).setTimeout(30000)
					.asString()
					.setCallback(new FutureCallback<String>() {
						@Override
						public void onCompleted(final Exception e, final String result) {
							// On error the slow-internet alert is shown and the loading dialog
							// stopped; StopLoadingDialog is also called at the end of the
							// callback, so it runs twice on this path.
							if (e != null) {
								e.printStackTrace();
								BaseActivity
								.displayAlertContext(
										context,
										context.getString(R.string.app_name),
										context.getString(
												R.string.strInternetSlow),"0");
								BaseActivity.StopLoadingDialog();
							} else if (result != null) {
								try {
									// jsonObj is cleared at the start of each call, so a failed
									// or unparseable response returns null.
									jsonObj = new JSONObject(result);
									System.out.print("Subscription Detils Array==="
											+ jsonObj.toString());
								} catch (final JSONException e1) {
									e1.printStackTrace();
								}

							} else {
								BaseActivity
								.displayAlertContext(
										context,
										context.getString(R.string.app_name),
										"Unable to get Subscription details. Please try again later...",
										"0");

							}
							BaseActivity.StopLoadingDialog();

						}
					}).get();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		} catch (final ExecutionException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/* END GET FEE DETAILS OF SUBSCRIBED COURSE */

	public void getTestQuestionAnswerfromServer(final Activity act1,
			final String url, final int sTestRefId, final int TestId) {
		// Stores the Activity, reference ID and test ID in fields the question task reads later,
		// then shows a loading dialog and starts the request without waiting, so the method
		// returns before any question is stored.
		act = act1;
		StudentTestRefrenceID = sTestRefId;
		this.TestID = TestId;
		BaseActivity.ShowLoading(act, "Loading Test...");
		try {
			// Uses a 60-second timeout, twice that of the other requests, and Ion request logging
			// under the MyTag tag.
			Ion.with(act).load(url).setTimeout(60000).setLogging("MyTag", 2).asString()
			.setCallback(new FutureCallback<String>() {
				@Override
				public void onCompleted(final Exception e, final String result) {
					if (e != null) {
						e.printStackTrace();
						BaseActivity.StopLoadingDialog();
						// A TimeoutException gets the slow-internet message; any other failure
						// gets the generic error message.
						if (e instanceof TimeoutException) {

							BaseActivity.displayAlert(act,
									act.getString(R.string.app_name),
									act.getString(R.string.strInternetSlow),
									"0");
						} else {
							BaseActivity.displayAlert(act,
									act.getString(R.string.app_name),
									act.getString(R.string.errMsg_someproblemoccuers),
									"0");
						}

					}
					// Checked on its own rather than as an else branch of the error check, so a
					// non-null result is parsed even after an error alert.
					if (result != null) {

						try {

							JSONArray response = new JSONArray(result);
							for (int i = 0; i < response.length(); i++) {
								JSONObject json = (JSONObject) response.get(i);
								String TransactionStatus = json
										.getString("TransactionStatus");
								// One parse task starts per TestDetails entry, and each task can
								// call the listener, so a reply with several entries can produce
								// several onTaskComplete calls.
								if (TransactionStatus.equals("Success")) {
									JSONArray testDetails = (JSONArray) json
											.get("TestDetails");
									for (int j = 0; j < testDetails.length(); j++) {
										JSONObject testDetailsJSON = (JSONObject) testDetails
												.get(j);
										JSONArray SubjectList = (JSONArray) testDetailsJSON
										.get("SubjectList");
										new AsyncParseJSONDataQueAns()
										.execute(SubjectList);
									}
								}
								// Error elements carry a numeric ERROR code that is passed to
								// showErrorMessage; statuses other than Success and Error are
								// ignored.
								if (TransactionStatus.equals("Error")) {
									int errId = json.getInt("ERROR");
									baseAct.showErrorMessage(errId, act);
								}
							}

						} catch (final JSONException e1) {
							e1.printStackTrace();
						}
					}

				}
			});
		} catch (final Exception e1) {
			e1.printStackTrace();
		}

	}

	// Parses the subject list and stores the questions in the local database
	public class AsyncParseJSONDataQueAns extends
	AsyncTask<JSONArray, Void, Void> {
		/**
		 * Last CorrectSequence seen by this task; it persists across answers and questions, so if
		 * a question's answers give 2 and then nothing, both rows store 2, and a following
		 * question with an empty AnswerList stores 2 as well.
		 */
		int correctAnsSequence = 0;
		/**
		 * Built when the task is constructed, with the Activity that act holds at that moment.
		 */
		DatabaseMethods db = new DatabaseMethods(act);

		@Override
		protected Void doInBackground(final JSONArray... params) {
			// Running question number across every subject of this task, starting at 1; it is the
			// first argument of each stored row and of each paragraph, tying them together.
			int qCount = 0;
			try {
				final JSONArray jsonMainArr = params[0];
				for (int i = 0; i < jsonMainArr.length(); i++) {
					JSONObject subjectJsonObj = (JSONObject) jsonMainArr
							.get(i);
					JSONArray QuestionListJsonArr = (JSONArray) subjectJsonObj
							.get("QuestionList");
					// A subject with an empty QuestionList shows the no-question alert and is
					// skipped; a missing QuestionList key makes get throw, which ends the whole
					// task, completion call included.
					if ((QuestionListJsonArr != null)
							&& (QuestionListJsonArr.length() > 0)) {
						for (int j = 0; j < QuestionListJsonArr.length(); j++) {
							qCount = qCount + 1;
							System.out.println("Question count ===" + qCount);
							final JSONObject questionObj = (JSONObject) QuestionListJsonArr
									.get(j);
							// A question without AnswerList stores no row and no paragraph, yet it
							// is still counted in qCount.
							if (questionObj.has("AnswerList")) {
								JSONArray AnswerListJsonArr = (JSONArray) questionObj
										.get("AnswerList");
								System.out.println(questionObj.toString());
								if ((AnswerListJsonArr != null)
										&& (AnswerListJsonArr.length() > 0)) {
									for (int k = 0; k < AnswerListJsonArr
											.length(); k++) {
										final JSONObject answerObj = (JSONObject) AnswerListJsonArr
												.get(k);
										System.out.println(answerObj.toString());
										if (answerObj.has("CorrectSequence")) {
											correctAnsSequence = answerObj
													.getInt("CorrectSequence");

										}
										// Fill-in-the-blank answers store one row per fiblist
										// entry, using the entry index and its own Sequence; other
										// answers store one row each, with the answer index and
										// correctAnsSequence.
										if (answerObj.has("fiblist")) {
											JSONArray FibListJsonArr = (JSONArray) answerObj
													.get("fiblist");
											for (int l = 0; l < FibListJsonArr
													.length(); l++) {
												final JSONObject fiblistObj = (JSONObject) FibListJsonArr
														.get(l);
												// Apostrophes in stored text are replaced with ^, so
												// text read back from these rows carries ^ wherever
												// the server sent an apostrophe.
												db
														.insertQuestions(
																qCount,
																l,
																questionObj
																.getInt("QuestionID"),
																questionObj
																.getInt("ChapterID"),
																questionObj
																.getInt("QuestionTypeID"),
																"",
																questionObj
																.getString(
																		"QuestionText")
																		.trim()
																		.replace(
																				"'",
																				"^"),
																				questionObj
																				.getString(
																						"Explanation")
																						.trim()
																						.replace(
																								"'",
																								"^"),
																								answerObj
																								.getInt("IsCorrect"),
																								answerObj
																								.getInt("AnswerID"),
																								questionObj
																								.getString(
																										"Marks")
																										.trim()
																										.replace(
																												"'",
																												"^"),
																												"",
																												fiblistObj
																												.getString(
																														"CorrectAnswerText")
																														.trim()
																														.replace(
																																"'",
																																"^"),
																																fiblistObj
																																.getInt("Sequence"),
																																subjectJsonObj
																																.getInt("SubjectID"),
																																subjectJsonObj
																																.getString("SubjectName"),
																																TestID,
																																StudentTestRefrenceID);

											}
										} else {

											db.insertQuestions(
													qCount,
													k,
													questionObj
													.getInt("QuestionID"),
													questionObj
													.getInt("ChapterID"),
													questionObj
													.getInt("QuestionTypeID"),
													"",
													questionObj.getString(
															"QuestionText").trim()
															.replace("'", "^"),
															questionObj.getString(
																	"Explanation").trim()
																	.replace("'", "^"),
																	answerObj.getInt("IsCorrect"),
																	answerObj.getInt("AnswerID"),
																	questionObj.getString("Marks").trim()
																	.replace("'", "^"), "",
																	answerObj.getString("answer_text")
																	.trim()
																	.replace("'", "^"),
																	correctAnsSequence,
																	subjectJsonObj.getInt("SubjectID"),
																	subjectJsonObj.getString("SubjectName"),
																	TestID, StudentTestRefrenceID);

										}

									}
								} else {
									// An empty AnswerList still stores a single row with answer
									// index 0, zeros for IsCorrect and AnswerID, and empty answer
									// text.
									db.insertQuestions(
											qCount, 0,
											questionObj.getInt("QuestionID"),
											questionObj.getInt("ChapterID"),
											questionObj.getInt("QuestionTypeID"),
											"",
											questionObj.getString("QuestionText").trim()
											.replace("'", "^"),
											questionObj.getString("Explanation").trim()
											.replace("'", "^"),
											0, 0,
											questionObj.getString("Marks").trim()
											.replace("'", "^"), "", "",
											correctAnsSequence,
											subjectJsonObj.getInt("SubjectID"),
											subjectJsonObj.getString("SubjectName"),
											TestID, StudentTestRefrenceID);
								}
								// insert paragraph
								if (questionObj.has("ParaText")) {
									// Only a non-empty ParaText is stored, passed with the
									// question number and StudentTestRefrenceID.
									if (!questionObj.getString("ParaText")
											.equals("")) {
										db
												.insertParagarph(
														qCount,
														StudentTestRefrenceID,
														questionObj.getString("ParaText")
														.trim()
														.replace("'",
																"^"));
									}

								}

							}
							// signal completion once the 51st question is stored
							if (qCount == 51) {
								// Fires once, after the 51st question's rows are stored; parsing
								// continues afterwards, so with 80 questions the listener is told
								// after 51 and the remaining 29 are stored later.
								mAsyncTaskCompleteListener.onTaskComplete();

							}
						}
					} else {
						BaseActivity
						.displayAlert(
								act,
								act.getString(R.string.app_name),
								act.getString(R.string.strNoQuestionFound),
								"1");

					}
				}
				// fewer questions: signal completion after all are stored
				if (qCount <= 50) {
					// With 50 questions or fewer the listener fires after everything is stored,
					// including when no question was found and qCount is 0; above 50 the call at
					// 51 has already fired, so each task notifies once unless a JSONException ends
					// it first.
					mAsyncTaskCompleteListener.onTaskComplete();
				}
			} catch (final JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
