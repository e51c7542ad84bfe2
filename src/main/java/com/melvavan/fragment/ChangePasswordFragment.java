/*
 * Lets the signed-in user change their password: the login id is shown from preferences, three
 * fields are checked, and the user record id is posted with the old and new password to the
 * change-password service, with the outcome reported in alert dialogs. The Save button runs
 * CheckforValidation and then ChangePassword. ChangePassword reads the static strings that
 * validation fills, so validation must run first. Back returns to MainActivity, and the options
 * menu hides its refresh and settings items.
 */
package com.melvavan.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.MainActivity;
import com.melvavan.db.AppConstants;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment {
	TextView txtLoginId;
	EditText edtOldPass,edtNewPass,edtConfirmPass;
	/**
	 * Static, so the values are shared by every instance; CheckforValidation writes them and
	 * ChangePassword sends them.
	 */
	static String strOldPass,srtNewPass,strConfirmPass;
	Button btnSave,btnBack;
	SharedPreferences prefs;
	 BaseActivity baseAct=new BaseActivity();
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.change_password_fragment,
				container, false);
		prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Required so that onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);

		initComponentes(view);

		return view;
	}

	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu, menu);
		MenuItem item_Refresh = menu.findItem(R.id.menu_Refresh);
		item_Refresh.setVisible(false);
		MenuItem item_Settings = menu.findItem(R.id.menu_Settings);
		item_Settings.setVisible(false);
		super.onCreateOptionsMenu(menu, inflater);
	}
/*
 * Method to initializations
 */
	public void initComponentes(View view) {
		txtLoginId = (TextView) view.findViewById(R.id.txtLoinId);
		edtOldPass = (EditText) view.findViewById(R.id.edtOldPass);
		edtNewPass = (EditText) view.findViewById(R.id.edtNewPass);
		edtConfirmPass = (EditText) view.findViewById(R.id.edtConfirmPass);
		btnSave = (Button) view.findViewById(R.id.btnSave);
		btnBack = (Button) view.findViewById(R.id.btnBack);
		txtLoginId.setText(prefs.getString("Login_ID", ""));
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CheckforValidation()) {
					ChangePassword();
				}
			}
		});
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), MainActivity.class);
				// If MainActivity is already in the task, the activities above it are finished
				// instead of a second copy being stacked.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	/*
	 * Common Method to check validations
	 */
	public boolean CheckforValidation() {
		strOldPass = edtOldPass.getText().toString();
		srtNewPass = edtNewPass.getText().toString();
		strConfirmPass = edtConfirmPass.getText().toString();
		if (strOldPass != null && !strOldPass.equals("")) {
			if (srtNewPass != null && !srtNewPass.equals("")) {
				if (strConfirmPass != null && !strConfirmPass.equals("")) {
					if(srtNewPass.length() < 6){
						BaseActivity.displayAlert(getActivity(), getString(R.string.app_name), getString(R.string.errMsg_invalidPassword), "0");
						edtNewPass.setText("");
						edtNewPass.requestFocus();
						return false;
					}
					if (srtNewPass.equals(strConfirmPass)) {
						return true;
					} else {
						BaseActivity.displayAlert(getActivity(),
								getString(R.string.app_name),
								"New password and Confirm Password do not match.",
								"0");
						edtConfirmPass.setText("");
						return false;
					}
				} else {
					BaseActivity.displayAlert(getActivity(),
							getString(R.string.app_name),
							"Please Confirm New Password",
							"0");
				return false;
				}
			} else {
				BaseActivity.displayAlert(getActivity(),
						getString(R.string.app_name), "Please Enter Your New Password", "0");
			return false;
			}
		} else {
			BaseActivity.displayAlert(getActivity(),
					getString(R.string.app_name), "Please Enter Your Old Password", "0");
		return false;
		}
	}
/**
 * Method to call Web Service
 */
	public void ChangePassword() {
		// The user id comes from preferences (0 when absent) and is sent as a form body string;
		// the request times out after 30000 ms.
		int UserCode = prefs.getInt("UserRecordId", 0);
		BaseActivity.ShowLoading(getActivity(), "Updating Password...");
		Ion.with(getActivity())
				.load(AppConstants.CHANGE_PASSWORD).setTimeout(30000)
				.setBodyParameter("userRecordId", String.valueOf(UserCode))
				.setBodyParameter("oldPassword", strOldPass)
				.setBodyParameter("newPassword", srtNewPass)
				.asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (!isAdded()) {
							return;
						}
						// On a network error the dialog is closed here, because result is then
						// null and the finally block below is never reached.
						if (e != null) {
							e.printStackTrace();
							BaseActivity.StopLoadingDialog();
							BaseActivity.displayAlert(getActivity(), getString(R.string.app_name), getString(R.string.strInternetSlow), "0");
						}
						if (result != null) {
							try {
								JSONObject jsonObj = new JSONObject(result);
								// "1" reports success. With "0", an ERROR of "205" shows the
								// errMsg_oldPassIncorrect text and clears the old field, any other
								// ERROR value shows nothing, and a Message is shown only when
								// ERROR is absent.
								if(jsonObj.has("transaction")){
								if (jsonObj.getString("transaction").equals("1")) {
									BaseActivity.displayAlert(getActivity(), getString(R.string.app_name),getString(R.string.msg_passwordChanged), "0");
								}
								if (jsonObj.getString("transaction").equals("0")) {
									if(jsonObj.has("ERROR")){
										if (jsonObj.getString("ERROR").equals("205")) {
											BaseActivity.displayAlert(getActivity(),
														getString(R.string.app_name),getString(R.string.errMsg_oldPassIncorrect),"0");
										edtOldPass.setText("");
										}
									}else if (jsonObj.has("Message")) { // To Check whether genrated response has "Message" option . if it has show value of Message
									BaseActivity.displayAlert(getActivity(),getString(R.string.app_name),jsonObj.getString("Message"),"0");
										edtNewPass.setText("");
										edtConfirmPass.setText("");
									}
								}
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
								BaseActivity.displayAlert(getActivity(), getString(R.string.app_name), getString(R.string.errMsg_someproblemoccuers), "0");
							}finally {
								// Closes the loading dialog after every parse outcome, including a
								// JSON failure.
								BaseActivity.StopLoadingDialog();
							}
						}
					}

				});
	}
}
