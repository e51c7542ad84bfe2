/*
 * Shows the test categories that the server returns for the user's package and sends a tap on each
 * one to the matching test screen. onCreate reads the user and package IDs from the default
 * preferences and restores AppConstants globals when the activity is recreated. It then wires the
 * views and click listeners and, when online, requests the category list. The response makes each
 * matching row visible, sets its label and stores the numeric category ID in the row's tag. A tap
 * copies that tag into the "TestType_ID" preference, resets shared AppConstants flags and starts
 * the screen for that test type, so taps rely on the list having set the tags first.
 */
package com.melvavan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.R;
import com.melvavan.db.AppConstants;
import com.melvavan.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test Center Activity Class 
 *
 */
public class TestCenterActivity extends BaseActivity{

    /**
     * Container rows for each test category. getTestCenterList stores each category's numeric ID
     * in its row's tag, and the call* methods read it back from there.
     */
    LinearLayout linChapterTest, linFullTest, linMockTest,linPreExamPapersTest, linEmpty;
    ImageView imgChapterTest, imgFullTest, imgMockTest;
    TextView txtChapterTest, txtFullTest, txtMockTest, txtTitle, txtPreExamPapersTest;
    /**
     * Read once in onCreate from the default preferences, defaulting to 0 when absent, and sent as
     * query parameters by getTestCenterList.
     */
    int UserRecodID, PackageID;
    SharedPreferences prefs;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_center_activity);
		
	    overridePendingTransition(R.anim.anim_in, R.anim.anim_out); //overriding animation  
	    
	    setCustomActionBar("Test Center",this); // Loading custom action bar with title and back button
	    
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		UserRecodID = prefs.getInt("UserRecordId", 0);
		PackageID   = prefs.getInt("Package_ID", 0);// get Id from preferences
		
		 // Restore global variables when the activity is recreated
        if(savedInstanceState != null){
        	// Runs before the views are wired and the list is requested, so the AppConstants
        	// globals read later hold the values from the saved bundle.
        	AppConstants.restoreVariable(savedInstanceState);
        }
		
		initComponents(); // Initialize Components
		setEvents(); // Setting onclick events
		
		// Offline, only an alert is shown and no categories load, so no row receives a tag.
		if(isOnline(this)){
			getTestCenterList(); // Load Test Center 
		}else{
			displayAlert(this,getString(R.string.app_name), getString(R.string.strInternetConnectionError), "0"); 
		}	
	}
	
	
	/**
	 * Initialize components
	 */
	public void initComponents(){
		linChapterTest = (LinearLayout)findViewById(R.id.linChapterTest);
	    linFullTest    = (LinearLayout)findViewById(R.id.linFullTest);
	    linMockTest    = (LinearLayout)findViewById(R.id.linMockTest); 
	    linEmpty       = (LinearLayout)findViewById(R.id.linEmpty);
	    
	    imgChapterTest = (ImageView)findViewById(R.id.imgChapterTest);
	    imgFullTest    = (ImageView)findViewById(R.id.imgFullTest);
	    imgMockTest    = (ImageView)findViewById(R.id.imgMockTest);
	    
	    txtChapterTest = (TextView)findViewById(R.id.txtChapterTest);
	    txtFullTest    = (TextView)findViewById(R.id.txtFullTest);
	    txtMockTest    = (TextView)findViewById(R.id.txtMockTest);
	    txtTitle    = (TextView)findViewById(R.id.txtTitle);
	    
	    linPreExamPapersTest    = (LinearLayout)findViewById(R.id.linPreExamPapersTest);
	    txtPreExamPapersTest    = (TextView)findViewById(R.id.txtPreExamPapersTest);
	    
	    // Get Courses name and Class name saved in preference object
		String courseName = prefs.getString(AppConstants.prefPackage_Name, "");
		String classLevel = prefs.getString(AppConstants.prefBoardClass_Name, "");
		
		// Both parts default to an empty string when the preference is unset.
		// Utils.createTitleString builds the text that Html.fromHtml renders as markup.
		String[] testTitle = { courseName,classLevel};
		
		Utils title = new Utils(TestCenterActivity.this);
		txtTitle.setText(Html.fromHtml(title.createTitleString(testTitle)));
	}
	
	/**
	 * Sets events
	 */
	public void setEvents(){
		
		// Click events
		linChapterTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callChapterWiseTest();

			}
		});	
		
		linFullTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callFullTest();
			}
		});
		
		linMockTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callMockTest();
			}
		});
		
		
		// Each icon repeats its row's action, so a tap on the icon reads the same row tag as a tap
		// on the row itself.
		imgChapterTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callChapterWiseTest();
			}
		});	
		
		imgFullTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callFullTest();
			}
		});
		
		imgMockTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callMockTest();
			}
		});
		
		// The previous-papers entry has a listener only on its row; there is no icon listener for
		// it.
		linPreExamPapersTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callPreExamPapersTest();
			}
		});
	}
	
	/**
	 * Runs only when AppConstants.PACKAGE_PAID is set. It clears the incomplete-test flag, saves
	 * this row's category ID as TestType_ID, sets TEST_NAME and opens the chapter-wise subject
	 * screen. Otherwise it shows the non-subscriber alert.
	 */
	public void callChapterWiseTest(){
		
		// Add condition to check user is subscribe for chapter wise test
		if(AppConstants.PACKAGE_PAID){
			
			AppConstants.ISINCOMPLETE_TEST = false;
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("TestType_ID", (Integer)linChapterTest.getTag());
			// commit writes synchronously, so the ID is stored before startActivity runs.
			editor.commit();
			
			AppConstants.TEST_NAME = "Chapter Wise Test";
			
			Intent intent = new Intent(TestCenterActivity.this,ChapterWise_Subject_Activity.class);
			// With CLEAR_TOP, an instance of the target already in the back stack is brought
			// forward and the activities above it are finished, instead of a second copy being
			// stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
		}else{ // Alert for Non- Subscribe user
			displayAlert(this,getString(R.string.app_name), getString(R.string.errMsg_CT_NonSubscribeUser), "0"); 
			
		}
	}
	
	/**
	 * Same gated flow as callChapterWiseTest, but it opens TestDetailActivity and shows the
	 * full-test message to unpaid users.
	 */
	public void callFullTest(){
		
		// Add condition to check user is subscribe for full test
		if(AppConstants.PACKAGE_PAID){
			
			AppConstants.ISINCOMPLETE_TEST = false;
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("TestType_ID", (Integer)linFullTest.getTag());
			editor.commit();
			
			AppConstants.TEST_NAME = "Full Test";
			
			Intent TestDetail = new Intent(TestCenterActivity.this,TestDetailActivity.class);
			TestDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(TestDetail);
			
		}else{
			displayAlert(this,getString(R.string.app_name), getString(R.string.errMsg_FT_NonSubscribeUser), "0"); 
		}
	}
	
	/**
	 * Not gated by PACKAGE_PAID and leaves TEST_NAME unchanged. It also resets
	 * AvailableTestListLoad to false before opening MockTestActivity.
	 */
	public void callMockTest(){
		
		AppConstants.AvailableTestListLoad = false; 
		AppConstants.ISINCOMPLETE_TEST = false;
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("TestType_ID", (Integer)linMockTest.getTag());
		editor.commit();
		
		Intent CustomTest = new Intent(TestCenterActivity.this,MockTestActivity.class);
		CustomTest.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(CustomTest);
	}
	
	/**
	 * Paid-only like the chapter flow. An unpaid user gets the same chapter-test non-subscriber
	 * message.
	 */
	public void callPreExamPapersTest(){
		
		if(AppConstants.PACKAGE_PAID){
			
			AppConstants.ISINCOMPLETE_TEST = false;
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("TestType_ID", (Integer)linPreExamPapersTest.getTag());
			editor.commit();
			
			AppConstants.TEST_NAME = "Previous Exam Papers";
			
			Intent intent = new Intent(TestCenterActivity.this,PreviousExamPaperActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
		}else{
			displayAlert(this,getString(R.string.app_name), getString(R.string.errMsg_CT_NonSubscribeUser), "0"); 
			
		}
	}
	
	/**
	 * Getting Test Center List 
	 */
	public void getTestCenterList(){
		
		ShowLoading(TestCenterActivity.this,"Loading Test Center...");
		
		// Example: with PackageID 5 and UserRecodID 12, the text packageID=5&&studentID=12 is
		// appended to GET_TESTCENTER_LIST.
		String ACTION_URL = 
				AppConstants.GET_TESTCENTER_LIST
				+ "packageID=" + PackageID + "&&studentID=" + UserRecodID;

				
		// Fetches the response body as a string with a 50-second timeout. The callback receives
		// either an exception or a result.
		Ion.with(TestCenterActivity.this) 
  	    .load(ACTION_URL) // Setting url
  	    .setTimeout(50000) // Setting time
  		.asString() // fetch result as a String
	    .setCallback(new FutureCallback<String>() {			
						
		// Call back event for load method
   	    @Override
   	    public void onCompleted(Exception e,String result) {
   	    	
   	    	// The loading dialog is closed here because the parse block below, which also closes
   	    	// it, runs only for a non-null result.
   	    	if(e != null){
   	    		displayAlert(TestCenterActivity.this,getString(R.string.app_name), getString(R.string.strInternetSlow), "0");
				StopLoadingDialog();
   	    	}
   	    	
   	    	if (result != null)
				try {
					
					// The response is a JSON array of status objects, each with a
					// TransactionStatus of Success, Empty or Error. Any other status only closes
					// the dialog.
					JSONArray TestArray = new JSONArray(result);
					
					for (int i = 0; i < TestArray.length(); i++) {
						
						JSONObject Test = (JSONObject) TestArray.get(i);
						
						String TransactionStatus = Test.getString("TransactionStatus");
						
						if(TransactionStatus.equals("Success")){
																	
							if(Test.has("TestCenterList")){
								
								JSONArray TestCenterListArray = (JSONArray)Test.get("TestCenterList");
								
								for (int j = 0; j < TestCenterListArray.length(); j++) {
									
									JSONObject TestCenterList = (JSONObject) TestCenterListArray.get(j); 
									
									// Each entry's TestCategoryID string is compared with the type
									// IDs held in string resources. The matching row is made
									// visible, labelled with TestCategoryName and tagged with the
									// parsed ID; for example, "3" becomes Integer 3. An entry that
									// matches none of the four types is ignored.
									if(TestCenterList.getString("TestCategoryID").equals(getString(R.string.test_center_type_ChapterWise))){  // Chapter wise test
										
										linChapterTest.setVisibility(View.VISIBLE);
										txtChapterTest.setText(TestCenterList.getString("TestCategoryName")); 
										linChapterTest.setTag((Integer.valueOf(TestCenterList.getString("TestCategoryID"))));
										
									}else if(TestCenterList.getString("TestCategoryID").equals(getString(R.string.test_center_type_FullTest))){ // Full test
										
										linFullTest.setVisibility(View.VISIBLE);
										txtFullTest.setText(TestCenterList.getString("TestCategoryName"));
										linFullTest.setTag((Integer.valueOf(TestCenterList.getString("TestCategoryID"))));
										
									}else if(TestCenterList.getString("TestCategoryID").equals(getString(R.string.test_center_type_PreExamPapersTest))){ // Pre Exam Paper
										
										linPreExamPapersTest.setVisibility(View.VISIBLE);
										txtPreExamPapersTest.setText(TestCenterList.getString("TestCategoryName")); 
										linPreExamPapersTest.setTag((Integer.valueOf(TestCenterList.getString("TestCategoryID"))));
										
									}else if(TestCenterList.getString("TestCategoryID").equals(getString(R.string.test_center_type_MockTest))){ // Mock test
										
										linMockTest.setVisibility(View.VISIBLE);
										txtMockTest.setText(TestCenterList.getString("TestCategoryName")); 
										linMockTest.setTag((Integer.valueOf(TestCenterList.getString("TestCategoryID"))));
										
									}
									
								}
								
							}
							
						}else if(TransactionStatus.equals("Empty")){
							
							// Empty shows the placeholder layout and leaves the category rows
							// untouched.
							linEmpty.setVisibility(View.VISIBLE);  // Display Empty layout
							
						} else if(TransactionStatus.equals("Error")) {
							// The numeric ERROR code goes to showErrorMessage, which produces the
							// message the user sees.
							int InterErrorCode = Test.getInt("ERROR");								
							showErrorMessage(InterErrorCode,TestCenterActivity.this);
						}
							// Runs once for each status object, whatever its status.
							StopLoadingDialog();
					}
					
				} catch (JSONException ex) {
					// A malformed response or a missing field stops parsing, while rows already
					// handled keep their state. A generic error alert is then shown.
					ex.printStackTrace();
					StopLoadingDialog();
					displayAlert(TestCenterActivity.this,getString(R.string.app_name), getString(R.string.errMsg_someproblemoccuers), "0");
				} 
				}
   	        });
	}
}
