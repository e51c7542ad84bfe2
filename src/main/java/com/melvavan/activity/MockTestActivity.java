/*
 * Shows the mock tests of the selected package and class, taking them either from the server or
 * from the local AvailableTest table. onCreate reads the user, package, class and test category
 * ids from the default SharedPreferences, then chooses a source: an empty-box message for an
 * expired package, a fresh download, or the stored rows. A download saves each returned test
 * through SaveAvailableTest, sets AppConstants.AvailableTestListLoad and then redraws the list
 * through getAvailableTestListFromDB. The static AppConstants flags carry state between runs, and
 * the refresh menu item repeats the download.
 */
package com.melvavan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.adapter.MockTestAdapter;
import com.melvavan.beans.AvailableTest;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockTestActivity extends BaseActivity {

	MockTestAdapter adapter;
	ListView listview;
	TextView txtTitle;
	LinearLayout linLayEmptyBox;
	TextView txtMessage;
	int User_id;
	int Package_id;
	int Class_id;
	int Test_Category_id;
	ProgressBar small_progressBar;
	String CourseName;

	// DAO for AvailableTest table
	Dao<AvailableTest, Integer> AvailableTestDao = null;

	/**
	 * Used only as a helper for setCustomActionBar, getHelper and showErrorMessage; each of these
	 * calls is given this activity as its context.
	 */
	BaseActivity baseAct = new BaseActivity();
	// DatabaseHelper and DatabaseMethods object
	DatabaseHelper dh = null;
	DatabaseMethods db = null;

	private SharedPreferences prefs;
	/**
	 * Stays null until onCreateOptionsMenu runs, so any refresh-button reset that happens earlier
	 * receives null.
	 */
	private Menu optionsMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testcategory_detail_fragment);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		baseAct.setCustomActionBar("Mock Test", this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		db = new DatabaseMethods(MockTestActivity.this);
		dh = new DatabaseHelper(MockTestActivity.this);

		// Restoring runs before the reads below because PACKAGE_NAME, PACKAGE_EXPAIRED and
		// AvailableTestListLoad are taken from AppConstants further down.
		if (savedInstanceState != null) {
			AppConstants.restoreVariable(savedInstanceState);
		}

		// A missing key yields 0, and that 0 is then sent in the request URL and used in the
		// incomplete-test check.
		User_id = prefs.getInt("UserRecordId", 0);
		Package_id = prefs.getInt("Package_ID", 0);
		Class_id = prefs.getInt("Class_ID", 0);
		Test_Category_id = prefs.getInt("TestCategory_ID", 0);
		CourseName = AppConstants.PACKAGE_NAME;
		
		initComponents();
		// Expired packages never load tests; the loading dialog is opened and closed at once. When
		// online, the server is asked only while AvailableTestListLoad is false. When offline,
		// whatever rows are already stored are shown.
		if (AppConstants.PACKAGE_EXPAIRED) {
			BaseActivity.ShowLoading(this, "Loading test list...");
			linLayEmptyBox.setVisibility(View.VISIBLE);
			txtMessage.setText("No test available for selected course. This package is expired.");
			BaseActivity.StopLoadingDialog();
		} else if (BaseActivity.isOnline(this)) {
			if (AppConstants.AvailableTestListLoad) {
				getAvailableTestListFromDB();
			} else {
				// Clears that table before the download, so the rows saved from this response are
				// not mixed with the previous list.
				dh.ClearTestinPackageTable();
				getAvailableTestList();
			}
		} else {
			getAvailableTestListFromDB();
		}
	}

	public void initComponents() {
		listview = (ListView) findViewById(R.id.listView);
		linLayEmptyBox = (LinearLayout) findViewById(R.id.linLay);
		txtMessage = (TextView) findViewById(R.id.txtMessage);
		small_progressBar = (ProgressBar) findViewById(R.id.progress_small1);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		// Builds the title from the package name and board class name, using an empty string for
		// either one if it is not saved.
		String titleStr [] = {prefs.getString(AppConstants.prefPackage_Name, ""), prefs.getString(AppConstants.prefBoardClass_Name, "")};
		Utils util =  new Utils(this);
		txtTitle.setText(Html.fromHtml(util.createTitleString(titleStr)));
		// Starts hidden and is shown only when a load ends with no tests, or the server answers
		// with "Empty".
		linLayEmptyBox.setVisibility(View.GONE);
	}

	/**
	 * Reads every stored AvailableTest, keeps the ones that are fit to show and binds them to the
	 * list through a new MockTestAdapter.
	 */
	public void getAvailableTestListFromDB() {
		List<AvailableTest> Availabletests = new ArrayList<AvailableTest>();
		List<AvailableTest> tests = new ArrayList<AvailableTest>();
		try {
			AvailableTestDao = baseAct.getHelper(this).getAvailableTestDao();
			Availabletests = AvailableTestDao.queryForAll();
			// If the table is empty, no adapter is set and no message appears, but the finally
			// block still runs.
			if (Availabletests.size() > 0) {				
				//filter tests which are in incomlete state in TestinPackage table
				for (AvailableTest availableTest : Availabletests) {					
					// A test is kept only when it has a name and CheckforIncompleteTest returns
					// false for it. For example, with three stored rows, one without a name and
					// one incomplete, the list shows one test.
					if (availableTest.getCustomTestName() != null && !db.CheckforIncompleteTest(MockTestActivity.this, availableTest.getCustomTestID(), User_id, Package_id)) {						
						tests.add(availableTest);
					}
				}			
				// Create the adapter to convert the array to views
				adapter = new MockTestAdapter(MockTestActivity.this, tests);

				// Attach the adapter to a ListView
				listview.setAdapter(adapter);
				// This case covers stored rows that were all filtered out.
				if (tests.size() <= 0) {
					linLayEmptyBox.setVisibility(View.VISIBLE);
					txtMessage.setText("No test available for selected course.");
				}

			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on SQLException, so the refresh button and the small progress
			// bar are always reset.
			BaseActivity.setRefreshActionButtonState(false, optionsMenu);
			small_progressBar.setVisibility(View.GONE);
		}
	}

	public void getAvailableTestList() {
		BaseActivity.ShowLoading(this, "Loading test list...");
		// With User_id 12, Package_id 3 and Class_id 7, the query part becomes
		// "userRecordID=12&&packageID=3&&classID=7".
		String url = AppConstants.GET_AVAILABLE_TEST_LIST
				+ "userRecordID="
				+ User_id
				+ "&&packageID="
				+ Package_id
				+ "&&classID="
				+ Class_id;
		// The request times out after 50000 ms, and the callback runs once with either an
		// exception or the body as a string.
		Ion.with(this).load(url).setLogging("MyTag", Log.VERBOSE).setTimeout(50000).asString().setCallback(new FutureCallback<String>() {
			@Override
			public void onCompleted(Exception e, String result) {
				// A timeout shows the slow-internet alert, and any other error shows the
				// refresh-list alert. The block below runs only if result is not null.
				if (e != null) {
					e.printStackTrace();
					if (e instanceof TimeoutException) {
						BaseActivity.displayAlert(MockTestActivity.this, getString(R.string.app_name), getString(R.string.strInternetSlow), "0");
					} else {
						BaseActivity.displayAlert(MockTestActivity.this, getString(R.string.app_name), getString(R.string.strRefreshList), "0");
					}
					BaseActivity.StopLoadingDialog();
					small_progressBar.setVisibility(View.GONE);
				}
				if (result != null) {
					try {
						// Expects a JSON array of status objects, and each object is handled by
						// its TransactionStatus. Any status other than Success, Error or Empty is
						// ignored.
						JSONArray jresult = new JSONArray(result);
						for (int i = 0; i < jresult.length(); i++) {
							JSONObject obj = (JSONObject) jresult.get(i);
							String status = obj.getString("TransactionStatus");
							if (status.equals("Success")) {
								JSONArray jAvailableTestList = (JSONArray) obj.get("AvailableTestList");
								for (int x = 0; x < jAvailableTestList.length(); x++) {
									JSONObject objTestList = (JSONObject) jAvailableTestList.get(x);
									SaveAvailableTest(objTestList);
								}
								// The flag is set before the reload, so a later onCreate while
								// online reads the table and does not download again.
								AppConstants.AvailableTestListLoad = true;
								getAvailableTestListFromDB();
							}

							if (status.equals("Error")) {
								int errorNo = obj.getInt("ERROR");
								baseAct.showErrorMessage(errorNo, MockTestActivity.this);
							}
							if (status.equals("Empty")) {
								linLayEmptyBox.setVisibility(View.VISIBLE);
								txtMessage.setText("No test available for selected course.");
							}
						}
					} catch (JSONException jsonException) {
						jsonException.printStackTrace();
					} finally {
						// Closes both indicators after parsing, including when a JSONException
						// stops it partway.
						small_progressBar.setVisibility(View.GONE);
						BaseActivity.StopLoadingDialog();
					}
				}
			}
		});
	}

	/**
	 * Adds a row or updates an existing one, matched by CustomTestID. Only the first match is
	 * changed, and if there is no match a new row is created. ExamDate is optional, but any other
	 * missing key throws JSONException before update or create is reached, so that test is not
	 * written.
	 */
	public void SaveAvailableTest(JSONObject obj) {
		List<AvailableTest> tests = new ArrayList<AvailableTest>();
		AvailableTest test = new AvailableTest();
		try {
			AvailableTestDao = baseAct.getHelper(this).getAvailableTestDao();
			tests = AvailableTestDao.queryForEq("CustomTestID", obj.getInt("CustomTestID"));
			if (tests.size() > 0) {
				tests.get(0).setPackageID(obj.getInt("PackageID"));
				tests.get(0).setCustomTestID(obj.getInt("CustomTestID"));
				tests.get(0).setCustomTestName(obj.getString("CustomTestName"));
				tests.get(0).setClassID(obj.getInt("ClassID"));
				tests.get(0).setAccessible(obj.getBoolean("Accessible"));
				tests.get(0).setTotalQuestion(obj.getInt("TotalQuestion"));
				tests.get(0).setTotalMarks(obj.getInt("TotalMarks"));
				tests.get(0).setDuration(obj.getInt("Duration"));
				tests.get(0).setDemo(obj.getBoolean("Demo"));
				tests.get(0).setDisable(obj.getBoolean("Disable"));
				tests.get(0).setTestLive(obj.getBoolean("TestLive"));
				tests.get(0).setTestExpired(obj.getBoolean("TestExpired"));
				tests.get(0).setAttempted(obj.getBoolean("Attempted"));
				tests.get(0).setResumeTest(obj.getBoolean("ResumeTest"));

				if (obj.has("ExamDate")) {
					tests.get(0).setExamDate(obj.getString("ExamDate"));
				}
				AvailableTestDao.update(tests.get(0));
			} else {
				test.setPackageID(obj.getInt("PackageID"));
				test.setCustomTestID(obj.getInt("CustomTestID"));
				test.setCustomTestName(obj.getString("CustomTestName"));
				test.setClassID(obj.getInt("ClassID"));
				test.setAccessible(obj.getBoolean("Accessible"));
				test.setTotalQuestion(obj.getInt("TotalQuestion"));
				test.setTotalMarks(obj.getInt("TotalMarks"));
				test.setDuration(obj.getInt("Duration"));
				test.setDemo(obj.getBoolean("Demo"));
				test.setDisable(obj.getBoolean("Disable"));
				test.setTestLive(obj.getBoolean("TestLive"));
				test.setTestExpired(obj.getBoolean("TestExpired"));
				test.setAttempted(obj.getBoolean("Attempted"));
				test.setResumeTest(obj.getBoolean("ResumeTest"));

				if (obj.has("ExamDate")) {
					test.setExamDate(obj.getString("ExamDate"));
				}
				AvailableTestDao.create(test);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Kept so that the refresh button state can be switched from the load methods.
		optionsMenu = menu;
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		MenuItem item_Refresh = menu.findItem(R.id.menu_Refresh);
		item_Refresh.setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Rows are cleared first, so tests the server no longer lists are not shown again. The
		// button is set back to false straight away because the request is asynchronous.
		// getAvailableTestListFromDB resets it again once the data is shown.
		if (item.getItemId() == R.id.menu_Refresh) {
			AppConstants.ISREFRESH = true;
			BaseActivity.setRefreshActionButtonState(true, optionsMenu);
			// Cleared so that, if this download fails, the next onCreate while online downloads
			// again instead of reading the table.
			AppConstants.AvailableTestListLoad = false;
			dh.ClearTestinPackageTable();
			getAvailableTestList();
			BaseActivity.setRefreshActionButtonState(false, optionsMenu);
		}
		return super.onOptionsItemSelected(item);
	}
}
