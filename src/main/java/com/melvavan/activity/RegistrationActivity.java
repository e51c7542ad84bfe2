/*
 * Builds a sign-up screen: on start it downloads the active package list, writes each package into
 * the local PackageCategory table through ORMLite, then reads that table back into a list whose
 * entries carry a selected flag. Pressing Register runs local field checks, then asks the server
 * whether the email is already a login ID, and only on a free answer starts AsyncRegisterUser,
 * which posts the form and the IDs of the selected packages. The static lstPackageCategoryFinal is
 * the state shared by the list adapter, the click handler and the task, so it must be filled by
 * initPackageCategoryList before registration reads it.
 */
package com.melvavan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.melvavan.R;
import com.melvavan.adapter.RegistrationCourseListAdapter;
import com.melvavan.beans.PackageCategory;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.utils.EmailValidator;
import com.melvavan.webservice.HttpRequest;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity
{
	private SharedPreferences prefs;
	ListView listview;
	EditText txtFirstName, txtLastName, txtEmail, txtMobile, txtLoginId, txtPassword, txtReEnterPass;
	Button btnRegister;
	String strFirstName, strLastName, strEmail, strMobile, strLoginId, strPassword, strDOB, strPkgList, strPkgCategory, strCategory;
	
	static final int DATE_DIALOG_ID = 999;
	RegistrationCourseListAdapter adapter;
	/**
	 * Static, so it is shared by every instance of this activity; it holds only categories that
	 * have a name. The adapter receives this same list object, and both the click handler and
	 * AsyncRegisterUser read isSelected from its entries.
	 */
	public static List<PackageCategory> lstPackageCategoryFinal = new ArrayList<PackageCategory>();
	List<PackageCategory> lstPkgCategory;
	static List<com.melvavan.beans.Package> lstPackage;
	
	ProgressDialog progress;
	JSONArray jsonArray;
	HashMap<String, String> valueMap;
	HttpRequest httpRequest;
	Date Ddate = new Date();
	SimpleDateFormat Dateformat = new SimpleDateFormat("dd-MM-yyyy");
	Calendar c = Calendar.getInstance();
	List<PackageCategory> lstcategoryCount = null;
	List<com.melvavan.beans.Package> lstpackageCount = null;
	Dao<PackageCategory, Integer> PakageCategoryDao = null;
	Dao<com.melvavan.beans.Package, Integer> PakageDao = null;
	QueryBuilder<PackageCategory, Integer> queryBuilder = null;
	DatabaseHelper dh = new DatabaseHelper(this);
	EmailValidator emailVAlidator = new EmailValidator();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_activity);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setCustomActionBar("Registration",RegistrationActivity.this);
		valueMap=new HashMap<String, String>();
		initComponents();	
		setEvents();
	}

	/**
	 *  Initializes the Components.
	 */
	public void initComponents()
	{
		
		txtFirstName= (EditText)findViewById(R.id.txtFirstName);
		txtLastName= (EditText)findViewById(R.id.txtLastName);
		txtEmail= (EditText)findViewById(R.id.txtEmailId);
		txtMobile= (EditText)findViewById(R.id.txtMobile);
		txtLoginId= (EditText)findViewById(R.id.txtLoginId);
		txtPassword= (EditText)findViewById(R.id.txtPassword);
		txtReEnterPass=(EditText)findViewById(R.id.txtReEnterPass);
		listview=(ListView)findViewById(R.id.lstCourse);
		btnRegister=(Button)findViewById(R.id.btnRegister);
		
		//Get the DAO of the PackageCategory table
		try 
		{
			// The DAO has to be in place before LoadCourses runs, because the download callback
			// both writes and reads the table through it.
			PakageCategoryDao = getHelper(this).getPackageCategoryDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Runs before LoadCourses, so whatever it does to the table happens before the server's
		// packages are written into it.
		dh.ClearPackageCategory();
	    
	    LoadCourses();
	}

	
	public void setEvents()
	{
		btnRegister.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Only input that passes every local check reaches the network check.
				boolean status = CheckforValidation();
				if(status)
				{
					CheckforLoginIDExist();
					
					// The availability check is asynchronous, so these selected names are printed
					// before the server has answered.
					for(PackageCategory cate :lstPackageCategoryFinal){
						
						if(cate.isSelected()){
							System.out.println("Selected="+cate.getPackageCategoryName());
						}
						
					}
				}
			}
		});
	}
	
	public void LoadCourses()
	{
		// Indeterminate dialog that stays up until the download callback dismisses it, either on
		// error or in the finally block below.
		progress = ProgressDialog.show(this, getString(R.string.app_name),
				"Please wait...", true);
		
		Ion.with(RegistrationActivity.this).load(AppConstants.GET_PACKAGE_LIST)
		.setTimeout(30000)
		// logging for debugging
		.setLogging("MyTag", Log.VERBOSE)
		.asString()
		.setCallback(new FutureCallback<String>() 
		{
		    @Override
		    public void onCompleted(Exception exception, String result) 
		    {
		    	JSONObject json;
		    	// After an error the dialog is dismissed and an alert shown, but the result check
		    	// below still runs.
		    	if(exception != null)
		    	{
		    		exception.printStackTrace();
		    		
		    		progress.dismiss();
					displayAlert(RegistrationActivity.this, getString(R.string.app_name), getString(R.string.errMsg_someproblemoccuers), "0");
		    	}
		    	
		    	if(result != null)
		    	{
		    		try
		    		{
		    			json = new JSONObject(result.toString());
			    		// A missing TransactionStatus key throws JSONException, which is caught
			    		// below; any status other than "Success" leaves the list untouched and
			    		// only dismisses the dialog.
			    		if(json.getString("TransactionStatus").equals("Success"))
			    		{
			    			if(json.has("ActivePackageList"))
			    			{
			    				JSONArray actPackageJSONArray = (JSONArray) json.get("ActivePackageList");
			    				
			    				for(int i=0;i<actPackageJSONArray.length();i++)
					    		{
					    			JSONObject jsonPkgObj = (JSONObject) actPackageJSONArray.get(i);
					    			
					    			// Each package becomes a category row, e.g.
					    			// {"PackageID":7,"PackageName":"Maths"} is stored as
					    			// PackageCategoryID 7 with name "Maths".
					    			int packageCategoryID = jsonPkgObj.getInt("PackageID");
					    			String packageCategoryName = jsonPkgObj.getString("PackageName");
					    			
					    			insertIntoPackageCategory(packageCategoryID, packageCategoryName);
					    		}
			    				
			    				// Runs once after all rows are written, and reloads the whole
			    				// table, so the list shows every named row stored there, not only
			    				// those in this response.
			    				initPackageCategoryList();
			    			}
			    			else
							{
								System.out.println("Response="+json.toString());
							}
			    		}
		    		} 
		    		catch (JSONException e) 
		    		{
						e.printStackTrace();
					}
		    		finally
		    		{
		    			progress.dismiss();
		    		}
		    	}
		    }
		});
	}
	public void initPackageCategoryList()
	{
		lstPkgCategory = new ArrayList<PackageCategory>();
		lstPackageCategoryFinal.clear();
		try 
		{
			lstPkgCategory = PakageCategoryDao.queryForAll();
			// With an empty table no adapter is set and the ListView keeps its previous content.
			if(lstPkgCategory.size() > 0)
			{
				//keep only the package categories that have a name
				for(PackageCategory all : lstPkgCategory)
				{
					if(all.getPackageCategoryName() != null)
					{
						lstPackageCategoryFinal.add(all);
					}
				}
				
				adapter = new RegistrationCourseListAdapter(RegistrationActivity.this, lstPackageCategoryFinal);
				listview.setAdapter(adapter);
				
				int count =lstPackageCategoryFinal.size();
				ViewGroup.LayoutParams params = listview.getLayoutParams();
				 // Fixes the height at 60 pixels per row so every row is laid out at once, e.g. 4
				 // categories give 240 pixels.
				 params.height =1*count*60;
				listview.setLayoutParams(params);
				listview.requestLayout();
			}
			
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * This method inserts or updates PackageCategory Data. 
	 */ 
	public void insertIntoPackageCategory(int packageCategoryID, String packageCategoryName)
	{
		 //Insert into or update the pakageCategory table
		try 
		{
			PackageCategory p = new PackageCategory();
			// Upsert keyed on the PackageCategoryID column: if a row with ID 7 exists, the first
			// match gets the new name and is updated; otherwise a new row is created.
			lstcategoryCount = PakageCategoryDao.queryForEq("PackageCategoryID", packageCategoryID);
			if(lstcategoryCount.size() > 0)
			{
				lstcategoryCount.get(0).setPackageCategoryID(packageCategoryID);
				lstcategoryCount.get(0).setPackageCategoryName(packageCategoryName);
				PakageCategoryDao.update(lstcategoryCount.get(0));
			}
			else
			{
				p.setPackageCategoryID(packageCategoryID);
				p.setPackageCategoryName(packageCategoryName);
				PakageCategoryDao.create(p);
			}
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	 }
	
	/**
	 * This method validate all signup values.
	 */
	public boolean CheckforValidation()
	{
		// Checks stop at the first failure, in this order: empty first name, last name, email,
		// password, re-entered password; then email format, mobile length, password length and
		// match. Each failure shows an alert, focuses the field and returns false.
		strEmail = txtEmail.getText().toString();
		strMobile = txtMobile.getText().toString();
		
		if (txtFirstName.getText().toString() == null || txtFirstName.getText().toString().equals("")) 
		{
			displayAlert(RegistrationActivity.this, getString(R.string.app_name), 
					getString(R.string.errMsg_enterFirstname), "0");
			txtFirstName.requestFocus();
			return false;
		}
		else if(txtLastName.getText().toString() == null || txtLastName.getText().toString().equals(""))
		{
			displayAlert(RegistrationActivity.this, getString(R.string.app_name), 
					getString(R.string.errMsg_enterLastname), "0");
			txtLastName.requestFocus();
			return false;
		}
		else if(this.strEmail == null || this.strEmail.equals(""))
		{
			displayAlert(RegistrationActivity.this, getString(R.string.app_name), 
					getString(R.string.errMsg_enterEmail), "0");
			txtEmail.requestFocus();
			return false;
		}
			
		else if(txtPassword.getText().toString() == null || txtPassword.getText().toString().equals(""))
		{
			displayAlert(RegistrationActivity.this, getString(R.string.app_name), 
					getString(R.string.errMsg_enterPassword), "0");
			txtPassword.requestFocus();
			return false;
		}
		else if(txtReEnterPass.getText().toString() == null || txtReEnterPass.getText().toString().equals(""))
		{
			displayAlert(RegistrationActivity.this, getString(R.string.app_name), 
					getString(R.string.errMsg_reenterPassword), "0");
			txtReEnterPass.requestFocus();
			return false;
		}
		
		if(this.strEmail != null && !this.strEmail.equals("") && !emailVAlidator.validate(this.strEmail))
		{
			txtEmail.setText("");
			txtEmail.requestFocus();
			displayAlert(RegistrationActivity.this, getString(R.string.app_name), 
					getString(R.string.errMsg_invalidEmail), "0");
			return false;
		}
		
		// Mobile is optional: an empty field skips this check, and only a non-empty invalid one is
		// cleared.
		if(this.strMobile != null && !this.strMobile.equals("") && !isValidMobileNumber(this.strMobile))
		{
			txtMobile.setText("");
			txtMobile.requestFocus();
			displayAlert(RegistrationActivity.this, getString(R.string.app_name),
					getString(R.string.errMsg_invalidMobile), "0");
			return false;
		}
		
	
		// Counts characters, so a 5-character password fails and is cleared while the re-entered
		// one is kept.
		if (txtPassword.getText().length() < 6) 
		{
			displayAlert(RegistrationActivity.this, getString(R.string.app_name), 
					getString(R.string.errMsg_invalidPassword), "0");
			txtPassword.setText("");
			txtPassword.requestFocus();
			return false;
		}
		else if(!(txtPassword.getText().toString()).equals(txtReEnterPass.getText().toString()))
		{
			displayAlert(RegistrationActivity.this, getString(R.string.app_name), 
					getString(R.string.errMsg_reenterPassword), "0");
			txtReEnterPass.setText("");
			txtReEnterPass.requestFocus();
			return false;
		}
		else
		{
			return true;
		}
	}
	
	
	/**
	 * Only the length is checked: 10 or more characters of any kind pass, e.g. "98765" fails and
	 * "0123456789" passes.
	 */
	private boolean isValidMobileNumber(String mobileNo)
	{
		if(mobileNo.length() < 10)
		{
			return false;
		}
		else 
		{
			return true;
		}
	}


	/**
	 * The email is used as the login ID and appended to the URL percent-encoded. A status of "true"
	 * means the ID is taken, "Error" carries a code, and anything else starts registration once.
	 */
	public void CheckforLoginIDExist() {
		strEmail = txtEmail.getText().toString();
		Ion.with(RegistrationActivity.this).load(AppConstants.LOGIN_ID_AVAILIBILITY + "loginID=" + Uri.encode(strEmail))
		.setTimeout(30000).asString()
		.setCallback(new FutureCallback<String>() {
		    @Override
		    public void onCompleted(Exception exception, String result) {
		    	
		    	if (exception != null) 
		    	{
					exception.printStackTrace();
					// The result check below still runs after this alert.
					displayAlert(RegistrationActivity.this, getString(R.string.app_name), getString(R.string.strInternetSlow), "0");
				}
		    	
		    	if(result != null)
				{						
		    		try {
						// The response must be a JSON array whose objects each carry
						// TransactionStatus; any other shape throws JSONException and is only
						// logged.
						jsonArray = new JSONArray(result);
						for(int i=0;i<jsonArray.length();i++)
			    		{
			    			JSONObject jobj=(JSONObject) jsonArray.get(i);
			    			String status=jobj.getString("TransactionStatus");
			    			
			    			// "true" and "Error" entries show a message and let the loop go on to
			    			// the next entry.
			    			if(status.equals("true"))
			    			{
			    				displayAlert(RegistrationActivity.this, getString(R.string.app_name), 
										getString(R.string.errMsg_LoginIdExist), "0");
			    			}
			    			else if(status.equals("Error"))
			    			{
			    				int errorCode=jobj.getInt("ERROR");
				    			showErrorMessage(errorCode, RegistrationActivity.this);
			    			}
			    			else 
			    			{				
			    				new AsyncRegisterUser().execute();
			    				// Leaving the loop here means one response starts at most one
			    				// registration task.
			    				break;
			    			}
			    			
			    		}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		    }
		});
	}

	
	private class AsyncRegisterUser extends AsyncTask<Void, Void, Boolean>
	{
		String post_response = "";
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			// Stays up until StopLoadingDialog is called from one of the result branches or from
			// the catch block.
			ShowLoading(RegistrationActivity.this, "Registering user...");
		}
		
		@Override
		protected Boolean doInBackground(Void... params) 
		{
			// IDs of the checked categories, e.g. selections 3 and 7 are sent as "[3,7]".
			JSONArray jsonCategoryArry = new JSONArray();
			strFirstName= txtFirstName.getText().toString();
			strLastName= txtLastName.getText().toString();
			strEmail = txtEmail.getText().toString();
			strMobile = txtMobile.getText().toString();
			strLoginId = txtLoginId.getText().toString();
			strPassword = txtPassword.getText().toString();
			
			for(PackageCategory category : lstPackageCategoryFinal)
			{
				if(category.isSelected())
				{
					jsonCategoryArry.put(category.getPackageCategoryID());
					
				}
			}
			
			try 
			{
				//Call web service to register the user
				httpRequest = new HttpRequest();
				valueMap.clear();
				valueMap.put("firstName", strFirstName);
				valueMap.put("lastName", strLastName);
				valueMap.put("emailID", strEmail);
				valueMap.put("mobileNumber", strMobile);
				// The login ID sent is the email, the same value the availability check used.
				valueMap.put("loginID", strEmail);
				valueMap.put("password", strPassword);
				valueMap.put("selectedPackageJsonArray", jsonCategoryArry.toString());
				
				post_response = httpRequest.doPost(AppConstants.REGISTER_USER, valueMap);
			
				// The reply must be a JSON array of objects with a RESULT key; a parse failure
				// lands in the catch below.
				JSONArray jsonArray = new JSONArray(post_response);
				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject jobj = (JSONObject) jsonArray.get(i);
					String Result = jobj.getString("RESULT");
					
					if(Result.equals("Success"))
					{
							// UI work is posted to the main thread because doInBackground runs on
							// a worker thread.
							runOnUiThread(new Runnable() 
							{
								public void run() 
								{
									Toast.makeText(RegistrationActivity.this, "User registered successfully", Toast.LENGTH_SHORT).show();
									StopLoadingDialog();
								}
							});
							 
							Intent intent = new Intent(RegistrationActivity.this, LoginActivity.class);
							// CLEAR_TOP makes an existing LoginActivity in the task come to the
							// front with the activities above it removed.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							RegistrationActivity.this.finish();
							startActivity(intent);
					}
					else if(Result.equals("Error"))
					{
						final int ErrorCode = jobj.getInt("ERROR");
						
						runOnUiThread(new Runnable() 
						{
							public void run() 
							{
								StopLoadingDialog();
								showErrorMessage(ErrorCode, RegistrationActivity.this);
							}
						});
						
					}
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				runOnUiThread(new Runnable() 
				{
					public void run() 
					{
						StopLoadingDialog();
						displayAlert(RegistrationActivity.this, getString(R.string.app_name), getString(R.string.errMsg_someproblemoccuers), "0");
					}
				});
			}
			// The return value is ignored; onPostExecute only calls super, so all outcomes are
			// handled inside doInBackground.
			return null;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			
		}
	}

}
