/*
 * Lists the tests the user has attempted, using a local ORMLite AttemptedTest table as a cache.
 * When online, onCreate requests the list from the server. A Success response clears the table,
 * upserts each entry through SaveAttemptedTest and redraws the list from the table through
 * geAttemptedTestListFromDB. Offline, the rows already in the table are shown. The refresh menu
 * item repeats the request, and the spinner, loading dialog and refresh indicator are reset when
 * the request ends with an exception or a result.
 */
package com.melvavan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.adapter.TestHistoryAdapter;
import com.melvavan.beans.AttemptedTest;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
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

public class TestHistoryActivity extends BaseActivity {
	
	LinearLayout linLayEmptyBox; 
	TextView txtTitle,txtMessage;
	
	TestHistoryAdapter adapter;
	DatabaseHelper dh;		
	ListView listview;
	
	/**
	 * Separate instance through which setCustomActionBar, getHelper and showErrorMessage are
	 * called. Loading dialogs and alerts go through this activity's own inherited methods instead.
	 */
	BaseActivity baseAct = new BaseActivity();
	/**
	 * Reassigned by both database methods before each use, so it always holds the DAO from the
	 * most recent getHelper call.
	 */
	Dao<AttemptedTest,Integer> AttemptedTestDao = null;
	/**
	 * Set in onCreateOptionsMenu and passed to setRefreshActionButtonState to switch the refresh
	 * indicator on and off.
	 */
	private Menu optionsMenu;
	
	ProgressBar small_progressBar;
	String CourseName;
	/**
	 * Read from the default preferences in onCreate, each defaulting to 0. User, package and class
	 * form the request URL.
	 */
	int User_id; int Package_id; int Class_id; int Test_Category_id;
	
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.testcategory_detail_fragment);		
				
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out); //overriding animation
			
		baseAct.setCustomActionBar("Test History",this); // Loading custom action bar with title and back button
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	
		// Used to empty the attempted-test table before a fresh server list is saved.
		dh = new DatabaseHelper(TestHistoryActivity.this); // Get object
		
        // Restore global variables when the activity is recreated
        if(savedInstanceState != null){
        	// Restores AppConstants globals from the bundle before they are read below, for
        	// example PACKAGE_NAME.
        	AppConstants.restoreVariable(savedInstanceState);
        }
        
        //--------------------PREFERENCE HERE-----------------
		CourseName = AppConstants.PACKAGE_NAME;
		
		User_id = prefs.getInt("UserRecordId", 0);
		Package_id = prefs.getInt("Package_ID", 0);
		Class_id = prefs.getInt("Class_ID", 0);
		Test_Category_id = prefs.getInt("TestCategory_ID", 0);
		initComponents(); // Initialize Components
		
		// Online, the server list replaces the cache. Offline, the last cached rows are shown.
		if(isOnline(this)){
			getAttemptedTestList(); // fetch list
		}else{
			geAttemptedTestListFromDB();
		} 
	}

	public void initComponents(){
		listview = (ListView)findViewById(R.id.listView);
		linLayEmptyBox = (LinearLayout)findViewById(R.id.linLay);
		txtMessage = (TextView)findViewById(R.id.txtMessage);
		small_progressBar = (ProgressBar)findViewById(R.id.progress_small1);
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		
		// Get Courses name and Class name saved in preference object
		String courseName = prefs.getString(AppConstants.prefPackage_Name, "");
		String classLevel = prefs.getString(AppConstants.prefBoardClass_Name, "");
		
		String[] testTitle = { courseName,classLevel};
		
		Utils title = new Utils(TestHistoryActivity.this);
		txtTitle.setText(Html.fromHtml(title.createTitleString(testTitle)));
		
		// The empty box starts hidden and appears only for an empty table or an Empty response.
		linLayEmptyBox.setVisibility(View.GONE);
	}
	
	/**
	 * get Attempted Test List From Database
	 */
	public void geAttemptedTestListFromDB(){
		try {
				// Reads every cached row, whatever its package or class, and keeps those with a
				// non-null CustomTestName. For example, three rows with one null name give a
				// two-item list.
				List<AttemptedTest> ATestList = new ArrayList<AttemptedTest>();
				
				List<AttemptedTest> attemptedTestListDB = new ArrayList<AttemptedTest>();
				
				AttemptedTestDao = baseAct.getHelper(this).getAttemptedTestDao();
				
				attemptedTestListDB  = AttemptedTestDao.queryForAll(); // fetch all values from table
				
				// An empty table clears the list and shows the empty box.
				if(attemptedTestListDB.size()>0){
					
					// Keep only tests that have a name
					for (AttemptedTest aTest :attemptedTestListDB) { // iterate through the list
						if(aTest.getCustomTestName() != null ){
							ATestList.add(aTest);
						}
					}
					
					adapter = new TestHistoryAdapter(this, ATestList);
					listview.setAdapter(adapter);
				}else{
					// Removing the adapter clears rows left from an earlier load before the empty
					// message appears.
					listview.setAdapter(null);
					linLayEmptyBox.setVisibility(View.VISIBLE);
					txtMessage.setText("You have not attempted any test for selected course.");
				}
					
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				// Runs on success and on failure, so the refresh indicator and small spinner stop
				// even if the query throws.
				setRefreshActionButtonState(false,optionsMenu);
				small_progressBar.setVisibility(View.GONE);
			}
	}
	
	/**
	 * Get All Attempted Test List
	 */
	public void getAttemptedTestList(){
		
		ShowLoading(TestHistoryActivity.this,"Loading test list...");


		// Example: user 12, package 5 and class 3 append userRecordID=12&&packageID=5&&classID=3
		// to GET_ATTEMPTED_TEST_LIST.
		String ACTION_URL = 
				 AppConstants.GET_ATTEMPTED_TEST_LIST
				+ "userRecordID=" + User_id 
				+ "&&packageID=" + Package_id 
				+ "&&classID=" + Class_id;

		
		// Logs the exchange under the tag MyTag and times out after 50 seconds.
		Ion.with(this)
		.load(ACTION_URL) // Setting url
		.setLogging("MyTag", Log.VERBOSE) // Log on LogCat
		.setTimeout(50000) // Setting time
		.asString() // fetch result as a String
		.setCallback(new FutureCallback<String>() {

	        @Override
	        public void onCompleted(Exception e,String result) {
	        	
	        	// A timeout gets the slow-connection message, and any other failure gets the
	        	// refresh-list message. The indicators are reset here because the finally block
	        	// below belongs to the parse branch, which needs a non-null result.
	        	if(e != null){
	        		e.printStackTrace();
	        		if(e instanceof TimeoutException){
	        			displayAlert(TestHistoryActivity.this,getString(R.string.app_name),getString(R.string.strInternetSlow), "0");
	        		}else{
	        			displayAlert(TestHistoryActivity.this,getString(R.string.app_name), getString(R.string.strRefreshList), "0");	
	        		}
	        		small_progressBar.setVisibility(View.GONE);
					StopLoadingDialog();
					setRefreshActionButtonState(false,optionsMenu);
	        	}
	        	
	        	if (result != null){
					// Get result data and parse it
					try {
						JSONArray TestArray = new JSONArray(result);
						
						for (int i = 0; i < TestArray.length(); i++) {
							
							JSONObject Test = (JSONObject) TestArray.get(i);
							
							String TransactionStatus = Test.getString("TransactionStatus");
							
							// On Success the cached table is emptied first, so tests missing from
							// the server response leave the cache. Each entry is then upserted and
							// the list is redrawn from the table.
							if(TransactionStatus.equals("Success")){
								
								// Clear previous List-------
								dh.clearAttemptedTestListTable();
								linLayEmptyBox.setVisibility(View.GONE);
								
								// A Success object must carry AttemptedTestList, and the table has
								// already been cleared by this point.
								JSONArray AttemptedTestListArray = (JSONArray)Test.get("AttemptedTestList");
								
								for (int j = 0; j < AttemptedTestListArray.length(); j++) {
									
									JSONObject AttemptedTestList = (JSONObject) AttemptedTestListArray.get(j);
									
									// Save 
									SaveAttemptedTest(AttemptedTestList);
								}
								
								// Redraws from the table just written, applying the name filter.
								geAttemptedTestListFromDB();
								
							}
							
							if(TransactionStatus.equals("Error")) { 
		                        
								// Error passes the numeric ERROR code to showErrorMessage.
								int InterErrorCode = Test.getInt("ERROR");								
		                        baseAct.showErrorMessage(InterErrorCode,TestHistoryActivity.this);
							}
							
							if(TransactionStatus.equals("Empty")) { 
		                        
	                        	// Empty keeps the cached table and the current adapter and only
	                        	// shows the message box.
	                        	linLayEmptyBox.setVisibility(View.VISIBLE);
	                        	txtMessage.setText("You have not attempted any test for selected course."); 
	                        }
						}
						
					} catch (JSONException ex) {
						ex.printStackTrace();
					}finally{
						// Runs for each parsed response, including one that throws JSONException.
						small_progressBar.setVisibility(View.GONE);
						StopLoadingDialog();
						setRefreshActionButtonState(false,optionsMenu);
					}
				}
	        }});
	}
	
	/**
	 * Save Attempted Test
	 * @param attemptestTest
	 */
	public void SaveAttemptedTest(JSONObject attemptestTest){
		// Upserts one server entry keyed by studentTestID: a row already stored with that ID is
		// updated, and otherwise a new row is created. An entry without studentTestID therefore
		// always creates a new row.
		try {
			List<AttemptedTest> AttemptedTestList = new ArrayList<AttemptedTest>();
			AttemptedTest attemptedTest = new AttemptedTest();
	        
	        AttemptedTestDao = baseAct.getHelper(TestHistoryActivity.this).getAttemptedTestDao(); 
	        
	        if(attemptestTest.has("studentTestID")){
	        	AttemptedTestList = AttemptedTestDao.queryForEq("StudentTestID",attemptestTest.getInt("studentTestID"));
	        }
	        
	        if(AttemptedTestList.size()>0){
	        	
	        	// Required fields use getInt and getBoolean, which throw JSONException if a field
	        	// is missing or has the wrong type. The catch below then skips the database write
	        	// for this entry.
	        	AttemptedTestList.get(0).setPackageID(attemptestTest.getInt("PackageID"));
	        	AttemptedTestList.get(0).setCustomTestID(attemptestTest.getInt("CustomTestID"));
	        	AttemptedTestList.get(0).setClassID(attemptestTest.getInt("ClassID"));
	        	AttemptedTestList.get(0).setAccessible(attemptestTest.getBoolean("Accessible"));
	        	AttemptedTestList.get(0).setTotalQuestion(attemptestTest.getInt("TotalQuestion"));
	        	AttemptedTestList.get(0).setTotalMarks(attemptestTest.getInt("TotalMarks")); 
	        	AttemptedTestList.get(0).setDuration(attemptestTest.getInt("Duration"));	        	 
	        	AttemptedTestList.get(0).setDemo(attemptestTest.getBoolean("Demo"));
	        	AttemptedTestList.get(0).setDisable(attemptestTest.getBoolean("Disable"));
	        	AttemptedTestList.get(0).setTestLive(attemptestTest.getBoolean("TestLive"));
	        	AttemptedTestList.get(0).setTestExpired(attemptestTest.getBoolean("TestExpired"));
	        	AttemptedTestList.get(0).setAttempted(attemptestTest.getBoolean("Attempted"));
	        	AttemptedTestList.get(0).setResumeTest(attemptestTest.getBoolean("ResumeTest"));   
	        	
	        	// Optional fields are copied only when present, so an update keeps the stored
	        	// value of any field the server leaves out.
	        	if(attemptestTest.has("CustomTestName")){
	        		AttemptedTestList.get(0).setCustomTestName(attemptestTest.getString("CustomTestName"));
	        	}
	        	
				 
				 if(attemptestTest.has("studentTestID")){
					 AttemptedTestList.get(0).setStudentTestID(attemptestTest.getInt("studentTestID"));	
				 }
				 
				 if(attemptestTest.has("MarksObtained")){
					 AttemptedTestList.get(0).setMarksObtained(attemptestTest.getString("MarksObtained"));
				 }
				 
				 if(attemptestTest.has("ExamDate")){
					 AttemptedTestList.get(0).setExamDate(attemptestTest.getString("ExamDate"));
				 }
				 
				// Writes the modified first match back through the DAO.
				AttemptedTestDao.update(AttemptedTestList.get(0));
	        	
	        }else{
	        
	        	 attemptedTest.setPackageID(attemptestTest.getInt("PackageID"));
	        	 attemptedTest.setCustomTestID(attemptestTest.getInt("CustomTestID"));
	        	 attemptedTest.setClassID(attemptestTest.getInt("ClassID"));
	        	 attemptedTest.setAccessible(attemptestTest.getBoolean("Accessible"));
	        	 attemptedTest.setTotalQuestion(attemptestTest.getInt("TotalQuestion"));
	        	 attemptedTest.setTotalMarks(attemptestTest.getInt("TotalMarks")); 
	        	 attemptedTest.setDuration(attemptestTest.getInt("Duration"));	        	 
	        	 attemptedTest.setDemo(attemptestTest.getBoolean("Demo"));
	        	 attemptedTest.setDisable(attemptestTest.getBoolean("Disable"));
	        	 attemptedTest.setTestLive(attemptestTest.getBoolean("TestLive"));
	        	 attemptedTest.setTestExpired(attemptestTest.getBoolean("TestExpired"));
	        	 attemptedTest.setAttempted(attemptestTest.getBoolean("Attempted"));
	        	 attemptedTest.setResumeTest(attemptestTest.getBoolean("ResumeTest"));   
	        	 
	        	 if(attemptestTest.has("CustomTestName")){
	        		 attemptedTest.setCustomTestName(attemptestTest.getString("CustomTestName"));
	        	 }
	        	 
	        	 if(attemptestTest.has("studentTestID")){
	        		 attemptedTest.setStudentTestID(attemptestTest.getInt("studentTestID"));
	        	 }
	        	 
	        	 if(attemptestTest.has("MarksObtained")){
	        		 attemptedTest.setMarksObtained(attemptestTest.getString("MarksObtained")); 
	        	 }
	        	 
	        	 if(attemptestTest.has("ExamDate")){
	        		 attemptedTest.setExamDate(attemptestTest.getString("ExamDate")); 
	        	 }
	        	 
	        	 // Inserts the new row. As in the update branch, a missing required field reaches
	        	 // the catch before this line.
	        	 AttemptedTestDao.create(attemptedTest);
	        }
	                			        					
		} catch (JSONException ex) {
			// Failures are only logged, and the caller's loop moves on to the next entry.
			ex.printStackTrace();
		} catch (SQLException exception) {
			exception.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	// Menu for refresh
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Stored so the request callbacks can toggle the refresh indicator. Until this runs, the
		// field is null.
		this.optionsMenu = menu;
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		
		// Setting visibility refresh button
		menu.findItem(R.id.menu_Refresh).setVisible(true);
		
		return true;
	}

	// on click menu item
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items

		switch (item.getItemId()) {
		case R.id.menu_Refresh:
			// The refresh indicator is turned off when the asynchronous request completes.
			AppConstants.ISREFRESH = true;
			
			// The indicator is switched on here and off in getAttemptedTestList's completion
			// paths. ISREFRESH and AvailableTestListLoad are globals set for other code; this
			// class never reads them back.
			setRefreshActionButtonState(true,optionsMenu);
			
			// refresh custom test
			AppConstants.AvailableTestListLoad = false;
			
			getAttemptedTestList(); // Refresh list
			
			break;
		default:
			break;
		}

		// Returns the superclass result rather than true, leaving any other item to the base
		// handling.
		return super.onOptionsItemSelected(item);
	}
}
