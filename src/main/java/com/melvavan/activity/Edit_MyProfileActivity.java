/*
 * Lets the signed-in user edit their profile. onCreate reads the user's record id from the default
 * shared preferences, fills four text fields from the matching local database row, and wires the
 * Save and Cancel buttons. Save validates the input, then sends the four values in the URL query
 * of a request made with Ion. Only when the JSON reply has "transaction" equal to "1" is the local
 * row updated and the stored user name replaced. The values reach the request and the local save
 * through the static string fields that validation fills, so validation must run first.
 */
package com.melvavan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.beans.UserDetailsBean;
import com.melvavan.db.AppConstants;
import com.melvavan.utils.EmailValidator;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Edit_MyProfileActivity extends BaseActivity{

	SharedPreferences prefs;
	
	Button btnSave,btnCancel;
	EditText txtFirstName,txtLastName,txtMobile,txtEmail;
	
	/**
	 * Record id of the profile being edited; it is 0 when no "UserRecordId" preference exists.
	 */
	int user_id;
	
	Dao<UserDetailsBean, Integer> UserDetailDao = null;
	EmailValidator emailValidator=new EmailValidator();
	
	/**
	 * Static, so these values are shared by every instance. CheckforValidation sets them, and
	 * EditUserDetails and SavetoUserDetailbean later read them.
	 */
	static String strFirstName,strLastName,strMobile,strEmail;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_myprofile_fragment);
		this.overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
		
		setCustomActionBar("My Profile", this);
		prefs = PreferenceManager.getDefaultSharedPreferences(Edit_MyProfileActivity.this);
		user_id = prefs.getInt("UserRecordId", 0);
		
		initComponents();
		SetUserDetails();
	}
	
	public void initComponents()
	{
		txtFirstName = (EditText) findViewById(R.id.txtFirstName);
		txtLastName = (EditText) findViewById(R.id.txtLastName);
		txtMobile = (EditText) findViewById(R.id.txtMobile);
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(CheckforValidation())
				{
					EditUserDetails();
				}
				
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Edit_MyProfileActivity.this,MainActivity.class);
				startActivity(i);
				finish();
				
				}
			
		});
	}

	public void SetUserDetails()
	{
		List<UserDetailsBean> userDetails = new ArrayList<UserDetailsBean>();
		try {
			UserDetailDao = getHelper(Edit_MyProfileActivity.this).getUserDetailDao();
			// queryForEq returns every row whose UserRecordID column equals user_id, and only the
			// first row fills the form.
			userDetails = UserDetailDao.queryForEq("UserRecordID",user_id);
			
			txtFirstName.setText(userDetails.get(0).getFirstName());
			txtLastName.setText(userDetails.get(0).getLastName());
			txtMobile.setText(userDetails.get(0).getMobileNumber());
			txtEmail.setText(userDetails.get(0).getEmailID());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks run in a fixed order: first name, then last name, then email, then mobile. The first
	 * failure shows an alert and returns false. Email and mobile may be left empty, but a
	 * non-empty invalid value is cleared from its field.
	 */
	public boolean CheckforValidation()
	{
		strFirstName = txtFirstName.getText().toString();
		strLastName = txtLastName.getText().toString();
		strEmail = txtEmail.getText().toString();
		strMobile = txtMobile.getText().toString();
		
		if(strFirstName==null || strFirstName.equals("")){
			displayAlert(Edit_MyProfileActivity.this, getString(R.string.app_name), getString(R.string.errMsg_enterFirstname),"0");
			return false;
		}else if(strLastName==null || strLastName.equals("")){
			displayAlert(Edit_MyProfileActivity.this, getString(R.string.app_name), getString(R.string.errMsg_enterLastname),"0");
			return false;
		}
		if(strEmail!=null && !strEmail.equals("")){
			if(!emailValidator.validate(strEmail))
			{
				txtEmail.setText("");
				displayAlert(Edit_MyProfileActivity.this, getString(R.string.app_name), getString(R.string.errMsg_invalidEmail),"0");
				return false;
			}
		}
		if(strMobile!=null && !strMobile.equals("")){
			if(!isValidMobileNumber(strMobile))
			{
				txtMobile.setText("");
				displayAlert(Edit_MyProfileActivity.this, getString(R.string.app_name), getString(R.string.errMsg_invalidMobile),"0");
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Only the length is checked, not the characters. For example, "12345abcde" (10 characters)
	 * passes and "987654321" (9 characters) fails.
	 */
	private boolean isValidMobileNumber(String mobileNo) {
		if(mobileNo.length()>=10){
			return true;
		}
		return false;
	}
	
	public void EditUserDetails()
	{
		// The dialog is closed either in the error branch or in the finally block after a result
		// is parsed.
		BaseActivity.ShowLoading(Edit_MyProfileActivity.this,"Updating profile...");

		// Values are percent-encoded so spaces or '&' cannot split the query; the first name is
		// sent as fullName and the last name as lastName. Timeout is 50000 ms, i.e. 50 seconds.
		Ion.with(Edit_MyProfileActivity.this)
		.load(AppConstants.EDIT_USER_DETAILS
				+ "userRecordId=" + user_id 
				+"&&fullName=" + Uri.encode(strFirstName)
				+"&&lastName=" + Uri.encode(strLastName)
				+"&&mobileNumber=" + Uri.encode(strMobile)
				+ "&&emailID=" + Uri.encode(strEmail))
		.setTimeout(50000).asString().setCallback(new FutureCallback<String>() {

			@Override
			public void onCompleted(Exception e, String result) {
				// The failure alert and the dialog close happen here. The parsing below runs only
				// when a result string is present.
				if(e!=null){
					e.printStackTrace();				
					BaseActivity.displayAlert(Edit_MyProfileActivity.this, getString(R.string.app_name), getString(R.string.strInternetSlow),"0");
					BaseActivity.StopLoadingDialog();
				}
				
				if(result != null)
				{
					try {
						JSONObject editUser = new JSONObject(result);
						// A reply without a "transaction" key shows no message, but the finally
						// block still closes the dialog.
						if(editUser.has("transaction"))
						{
							if(editUser.getString("transaction").equals("1"))
							{
								BaseActivity.displayAlert(Edit_MyProfileActivity.this, getString(R.string.app_name), getString(R.string.msg_profileUpdated),"0");
								// The local row changes only after the server has confirmed the
								// update, so a failed request leaves the local data as it was.
								SavetoUserDetailbean();
							}
							if(editUser.getString("transaction").equals("0")){
								BaseActivity.displayAlert(Edit_MyProfileActivity.this, getString(R.string.app_name), getString(R.string.errMsg_unableUpdateProfile),"");
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						}
					finally{
						BaseActivity.StopLoadingDialog();
					}
					
				}
			}
		});
	}
	
	/**
	 * Reads the record id again from preferences and loads the matching row. It overwrites the
	 * four fields with the validated static values and writes the row back. It then stores the
	 * first name under "UserName". If no row matches, nothing is changed.
	 */
	public void SavetoUserDetailbean()
	{
		int userid = prefs.getInt("UserRecordId", 0);
		List<UserDetailsBean> userDetails = new ArrayList<UserDetailsBean>();
		
		try {
			UserDetailDao = getHelper(this).getUserDetailDao();
			userDetails = UserDetailDao.queryForEq("UserRecordID",userid);

			if (userDetails.size() > 0) {
				userDetails.get(0).setFirstName(strFirstName);
				userDetails.get(0).setLastName(strLastName);
				userDetails.get(0).setMobileNumber(strMobile);
				userDetails.get(0).setEmailID(strEmail);
				UserDetailDao.update(userDetails.get(0));
				
				SharedPreferences.Editor userPreference = prefs.edit();

				userPreference.putString("UserName",strFirstName);

				// commit writes the preference synchronously before returning.
				userPreference.commit();
			} 
			
		} catch (SQLException e) {
			e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
}
