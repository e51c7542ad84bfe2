/*
 * Lists the subscribed packages stored in the local database as one page of a ViewPager.
 * newInstance stores the page position in the fragment arguments, and onCreate reads it back. On
 * view creation the rows are loaded only when the device is online; offline, an alert is shown
 * instead. A load keeps only packages that have a name, fills the adapter, hides the progress and
 * empty views, and switches the pager to page 1. TAG_NAME is static, so it holds the tag of the
 * most recently created view of this class.
 */
package com.melvavan.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.adapter.SubscribedCourseAdapter;
import com.melvavan.beans.SubscribedPackage;
import com.melvavan.webservice.WebServiceCall;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SubscribedCourseFragment extends Fragment {

	private static final String ARG_POSITION = "position";

	private int position;

	ListView listview;
	SubscribedCourseAdapter adapter; 
	SharedPreferences prefs;
	Dao<SubscribedPackage, Integer> SubscribedPackageDao = null;
	BaseActivity baseAct = new BaseActivity();
	WebServiceCall WS = new WebServiceCall();
	ProgressBar small_progressBar;
	List<SubscribedPackage> lstPackage = new ArrayList<>();
	LinearLayout linNoItems;
	static String TAG_NAME;
	ViewPager viewPager;
	Boolean callWSStatus = true;
	List<SubscribedPackage> lstPackageName;

	/**
	 * Keeping the position in the arguments Bundle lets the framework restore it when it recreates
	 * the fragment.
	 */
	public static SubscribedCourseFragment newInstance(int position) {
		SubscribedCourseFragment f = new SubscribedCourseFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.subscribedcourse_frgment, null, false);

		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// Static, so each new view of this class overwrites the value for every instance.
		TAG_NAME = getTag();

		try {
			SubscribedPackageDao = baseAct.getHelper(getActivity()).getSubscribedPackageDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		listview = (ListView) rootView.findViewById(R.id.listView);
		linNoItems = (LinearLayout) rootView.findViewById(R.id.linNoItems);
		small_progressBar = (ProgressBar) rootView.findViewById(R.id.progress_small1);
		viewPager = (ViewPager) getActivity().findViewById(R.id.pager);

		

		// Online status only gates the load; the list itself comes from the local table, not from
		// WebServiceCall.
		if (BaseActivity.isOnline(getActivity())) {
			loadSubcribeCourseList();
		}else{
			BaseActivity.displayAlert(getActivity(),getString(R.string.app_name),getString(R.string.strInternetSlow),"0");
		}
		

		// A tap marks the tapped index in the adapter; notifyDataSetChanged is called before
		// setClickedPosition.
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int index, long id) {

				adapter.notifyDataSetChanged();
				adapter.setClickedPosition(index);
			}
		});
		return rootView;
	}

	public void loadSubcribeCourseList() {

		try {
			// The cleared list is immediately replaced by the query result.
			lstPackage.clear();
			lstPackageName= new ArrayList<>();
			lstPackage = SubscribedPackageDao.queryForAll();
			
			
			// Rows with a null package name are dropped, so if every row lacks a name the adapter
			// gets an empty list while the no-items view stays hidden.
			if(lstPackage.size()>0){
				for(SubscribedPackage sp: lstPackage){
					if(sp.getPackageName()!=null){
						lstPackageName.add(sp);
					}
				}
				
				small_progressBar.setVisibility(View.GONE);
				linNoItems.setVisibility(View.GONE);
				adapter = new SubscribedCourseAdapter(getActivity(), lstPackageName);
				listview.setAdapter(adapter);
				BaseActivity.StopLoadingDialog();
				// Every load that finds rows moves the pager to page 1.
				viewPager.setCurrentItem(1);
				
			}else{
				linNoItems.setVisibility(View.VISIBLE);
				small_progressBar.setVisibility(View.GONE);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
