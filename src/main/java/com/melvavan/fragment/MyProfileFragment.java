/*
 * Shows the signed-in user's stored profile, read from the local database row whose id is kept in
 * default preferences under "UserRecordId". The row is loaded when the view is created and again
 * on every resume, so changes saved to the table while another screen is open appear on return.
 * The Edit and Back buttons start other activities with FLAG_ACTIVITY_CLEAR_TOP. The options menu
 * is inflated with its refresh and settings items hidden.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.Edit_MyProfileActivity;
import com.melvavan.activity.MainActivity;
import com.melvavan.beans.UserDetailsBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MyProfileFragment extends Fragment{

	TextView txtFirstName;
	TextView txtLastName;
	TextView txtLoginID;
	TextView txtMobile;
	TextView txtEmail;
	Button btnEdit;
	Button btnBack;

	SharedPreferences prefs;

	BaseActivity baseAct = new BaseActivity();
	Dao<UserDetailsBean, Integer> UserDetailDao = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.myprofile_fragment, container, false);

		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Without this call the framework never invokes onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);

		// Views must be bound first, because getUserDetailsFromDB writes straight into these text
		// fields.
		initComponentes(view);
		getUserDetailsFromDB();

		return view;
	}

	/**************************************This method call when screen resumes************************************/

	@Override
	public void onResume() {
		super.onResume();
		// On first display this runs right after the load in onCreateView, so the query runs
		// twice.
		getUserDetailsFromDB();
	}

	/****************************************This method initialize all the UI *************************************/

	public void initComponentes(View view) {
		txtFirstName = (TextView) view.findViewById(R.id.txtFirstName);
		txtLastName = (TextView) view.findViewById(R.id.txtLastName);
		txtLoginID = (TextView) view.findViewById(R.id.txtLoginID);
		txtMobile = (TextView) view.findViewById(R.id.txtMobileNumber);
		txtEmail = (TextView) view.findViewById(R.id.txtEmail);
		btnEdit= (Button) view.findViewById(R.id.btnEdit);
		btnBack = (Button) view.findViewById(R.id.btnBack);

		btnEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),  Edit_MyProfileActivity.class);
				// With CLEAR_TOP, if the target activity is already in the task, the activities
				// above it are closed instead of a second copy being stacked on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),  MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	/*******************************This method hides the refresh and settings menu items**********************************/

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu, menu);
		menu.findItem(R.id.menu_Refresh).setVisible(false);
		menu.findItem(R.id.menu_Settings).setVisible(false);
		super.onCreateOptionsMenu(menu, inflater);
	}

/******************************************This method get all the user detail from database and set in the UI************************************/
	
	public void getUserDetailsFromDB() {

		// Defaults to 0 when no id has been stored; the value is matched against the UserRecordID
		// column.
		int userRecordId = prefs.getInt("UserRecordId", 0);
		try {
			List<UserDetailsBean> lstUserDetail = new ArrayList<>();
			UserDetailDao = baseAct.getHelper(getActivity()).getUserDetailDao();
			lstUserDetail = UserDetailDao.queryForEq("UserRecordID", userRecordId);
			// Only the first matching row is shown; with no match the text views keep whatever
			// text they already had.
			if (lstUserDetail.size() > 0) {
				txtFirstName.setText(lstUserDetail.get(0).getFirstName());
				txtLastName.setText(lstUserDetail.get(0).getLastName());
				txtLoginID.setText(lstUserDetail.get(0).getLoginID());
				txtMobile.setText(lstUserDetail.get(0).getMobileNumber());
				txtEmail.setText(lstUserDetail.get(0).getEmailID());
			}

		} catch (SQLException e) {
			// A database error is only printed, leaving the fields unchanged.
			e.printStackTrace();
		}
	}
}
