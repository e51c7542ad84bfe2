package com.melvavan.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.R;
import com.melvavan.adapter.HomePagerAdapter;
import com.melvavan.beans.SubscribedPackage;
import com.melvavan.db.AppConstants;
import com.melvavan.fragment.AvailableCourseFragment;
import com.melvavan.fragment.ChangePasswordFragment;
import com.melvavan.fragment.MyProfileFragment;
import com.melvavan.utils.PagerSlidingTabStrip;
import com.melvavan.webservice.WebServiceCall;

import java.sql.SQLException;
import java.util.List;

/**
 * Home screen: the available and subscribed course tabs, and a drawer with the profile, the
 * password change, sharing and logging out.
 */
public class MainActivity extends FragmentActivity {
	// WebServiceCall builds its own MainActivity in a field, so nothing here may build a
	// WebServiceCall before onCreate, and the refresh state it stops is static.
	private static Menu optionsMenu;
	BaseActivity baseAct = new BaseActivity();
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	ViewPager pager;
	PagerSlidingTabStrip tabs;
	View frame_container;
	AvailableCourseFragment availableCourseFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		AppConstants.DOMAIN_NAME = PreferenceManager.getDefaultSharedPreferences(this).getString("Domain_Name", "");
		AppConstants.initComponents();
		baseAct.setCustomActionBar("Home", this);

		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		frame_container = findViewById(R.id.frame_container);
		pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
		tabs.setViewPager(pager);
		tabs.setIndicatorColor(getResources().getColor(R.color.ActionBar_bg));
		pager.setCurrentItem(AppConstants.TAB_POSITION);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		mDrawerList.setAdapter(new DrawerAdapter());
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mDrawerLayout.closeDrawer(mDrawerList);
				displayView(position);
			}
		});
		// The logo in the action bar opens the drawer.
		getActionBar().getCustomView().findViewById(R.id.app_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(GravityCompat.START);
			}
		});
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof AvailableCourseFragment) {
			availableCourseFragment = (AvailableCourseFragment) fragment;
		}
	}

	// Drawer rows, in the order of the nav_drawer_items array.
	void displayView(int position) {
		switch (position) {
		case 0:
			showFragment(null);
			break;
		case 1:
			showFragment(new MyProfileFragment());
			break;
		case 2:
			showFragment(new ChangePasswordFragment());
			break;
		case 3:
			baseAct.shareAppDialog(MainActivity.this);
			break;
		case 4:
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("IsLogin", false).commit();
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		}
	}

	// Puts a drawer screen in place of the course tabs, or the tabs back when it is null.
	void showFragment(Fragment fragment) {
		Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
		} else if (current != null) {
			getSupportFragmentManager().beginTransaction().remove(current).commit();
		}
		int tabsVisibility = fragment == null ? View.VISIBLE : View.GONE;
		tabs.setVisibility(tabsVisibility);
		pager.setVisibility(tabsVisibility);
		frame_container.setVisibility(fragment == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		menu.findItem(R.id.menu_Refresh).setVisible(true);
		menu.findItem(R.id.menu_Share).setVisible(true);
		menu.findItem(R.id.menu_Settings).setVisible(false);
		optionsMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_Refresh) {
			refresh();
			return true;
		}
		if (item.getItemId() == R.id.menu_Share) {
			baseAct.shareAppDialog(MainActivity.this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// Reloads the course lists and, off the UI thread, the test-centre categories of each
	// subscribed course; the last saved category stops the spinner. The categories' saves count on
	// from the course list's answer (ASYNC_EXECUTION_COUNT 1) and stop the spinner only at 3, so
	// they are asked for once that answer is in.
	void refresh() {
		AppConstants.ISREFRESH = true;
		setRefreshActionButtonState(true);
		final boolean courseListAsked = availableCourseFragment != null;
		if (courseListAsked) {
			AppConstants.ASYNC_EXECUTION_COUNT = 0;
			availableCourseFragment.getCourseListServer();
		}
		final List<SubscribedPackage> lstPackage;
		try {
			lstPackage = baseAct.getHelper(this).getSubscribedPackageDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		if (lstPackage.isEmpty()) {
			setRefreshActionButtonState(false);
			AppConstants.ISREFRESH = false;
			return;
		}
		// Built here: it makes an activity, which needs this thread's looper.
		final WebServiceCall WS = new WebServiceCall();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// At most the course list's 50 s timeout: its error branch leaves the count at 0.
				try {
					for (int i = 0; courseListAsked && i < 1000 && AppConstants.ASYNC_EXECUTION_COUNT == 0; i++) {
						Thread.sleep(50);
					}
				} catch (InterruptedException e) {
					return;
				}
				for (SubscribedPackage subscribedPackage : lstPackage) {
					WS.CallTestCenterCategory(MainActivity.this, subscribedPackage.getPackageID());
				}
			}
		}).start();
	}

	public void setRefreshActionButtonState(boolean refreshing) {
		BaseActivity.setRefreshActionButtonState(refreshing, optionsMenu);
	}

	class DrawerAdapter extends ArrayAdapter<String> {
		TypedArray navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

		DrawerAdapter() {
			super(MainActivity.this, R.layout.drawer_list_item, getResources().getStringArray(R.array.nav_drawer_items));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MainActivity.this).inflate(R.layout.drawer_list_item, parent, false);
			}
			((ImageView) convertView.findViewById(R.id.icon)).setImageResource(navMenuIcons.getResourceId(position, -1));
			((TextView) convertView.findViewById(R.id.title)).setText(getItem(position));
			return convertView;
		}
	}
}
