/*
 * Shows the subjects whose isSubjectSelected flag is set as swipeable tabs, and turns every
 * chapter whose isChapterSelected flag is set into a comma-separated ID string before opening the
 * test detail screen. onCreate sets up the views, tints the tab indicator and action bar through
 * changeColor, fetches the DAOs in initComponenets and only then calls getSubjectList, which
 * queries through those DAOs. Selection state lives in the local database rows rather than in this
 * activity. The chosen colour survives recreation through the saved instance state.
 */
package com.melvavan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.adapter.ChapterWise_SubjectTab_Adapter;
import com.melvavan.beans.ChapterWiseChapterList;
import com.melvavan.beans.ChapterWiseSubjectList;
import com.melvavan.db.AppConstants;
import com.melvavan.fragment.ChapterWise_ChapterList_Fragment;
import com.melvavan.utils.PagerSlidingTabStrip;
import com.melvavan.utils.Utils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChapterWise_Chapter_Activity extends FragmentActivity {
	SharedPreferences prefs;
	private ViewPager pager;
	private ChapterWise_SubjectTab_Adapter adapter;
	private PagerSlidingTabStrip tabs;
	Button btnGenerateTest;
	TextView txtTitle;
	List<ChapterWiseChapterList> lstChapterList;
	StringBuilder strbuilderChapterID;
	
	/**
	 * A plain BaseActivity instance used only for its helper methods, with this activity passed in
	 * as the context on each call.
	 */
	BaseActivity baseAct=new BaseActivity();
	private final Handler handler = new Handler();
	private Drawable oldBackground = null;
	/**
	 * Opaque grey until onCreate calls changeColor with the action bar colour; later restored from
	 * saved state.
	 */
	private int currentColor = 0xFF666666;
	/**
	 * Both DAOs stay null if fetching them in initComponenets throws.
	 */
	Dao<ChapterWiseSubjectList,Integer>ChapterWiseSubjectListDao=null;
	Dao<ChapterWiseChapterList,Integer>ChapterWiseChapterListDao=null;
	List<ChapterWiseSubjectList>lstSubjectList=new ArrayList<ChapterWiseSubjectList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapterwise_chapter_activity);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		baseAct.setCustomActionBar("Chapter Wise Test", this);
		prefs = PreferenceManager.getDefaultSharedPreferences(ChapterWise_Chapter_Activity.this);

		// Initialize the PagerSlidingTabStrip
		tabs =  (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager)findViewById(R.id.pager);
		// Set the color for the tabs

		changeColor(getResources().getColor(R.color.ActionBar_bg));
		// Must run before getSubjectList, because it fills the DAO fields that getSubjectList
		// queries.
		initComponenets();
		getSubjectList();
	}

	public void initComponenets() {
		btnGenerateTest = (Button) findViewById(R.id.btnGenerateTest);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		String strTitle[] = { prefs.getString(AppConstants.prefPackage_Name, ""),
				prefs.getString(AppConstants.prefBoardClass_Name, "") };
		Utils utils=new Utils(ChapterWise_Chapter_Activity.this);
		String strT = utils.createTitleString(strTitle);
		txtTitle.setText(Html.fromHtml(strT));
		
		try {
			ChapterWiseSubjectListDao=baseAct.getHelper(ChapterWise_Chapter_Activity.this).getChapterWiseSubjectListDao();
			ChapterWiseChapterListDao=baseAct.getHelper(ChapterWise_Chapter_Activity.this).getChapterWiseChapterListDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		btnGenerateTest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					lstChapterList=new ArrayList<ChapterWiseChapterList>();
					// Matches selected chapters across every subject in the table, not only the
					// tab currently shown.
					lstChapterList=ChapterWiseChapterListDao.queryForEq("isChapterSelected", true);
					
					if(lstChapterList.size()>0) {
						strbuilderChapterID=new StringBuilder();
						
						for(ChapterWiseChapterList list : lstChapterList) {
							strbuilderChapterID.append(list.getChapterID()+",");
						}
						
						// Drops the trailing comma: chapter IDs 3 and 7 build "3,7," and become
						// "3,7". The result goes into a static field on AppConstants.
						AppConstants.strChapterID=strbuilderChapterID.toString().substring(0,strbuilderChapterID.toString().length()-1);

						Intent intent=new Intent(ChapterWise_Chapter_Activity.this, TestDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else{
						baseAct.displayAlert(ChapterWise_Chapter_Activity.this,getString(R.string.app_name), getString(R.string.errMsg_CT_SelectChapter),"0");
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
			}
		});

	}
	public void getSubjectList() {
		try {
			lstSubjectList=ChapterWiseSubjectListDao.queryForEq("isSubjectSelected", true);
			
			if(lstSubjectList.size()>0) {
				// Converts 4 dp to pixels for this screen's density, for example 8 px at a density
				// of 2.0.
				final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
						getResources().getDisplayMetrics());
				pager.setPageMargin(pageMargin);

				// Resets a static counter on the fragment class before the adapter is built.
				ChapterWise_ChapterList_Fragment.count=0;
				adapter = new ChapterWise_SubjectTab_Adapter(getSupportFragmentManager(), lstSubjectList);

				pager.setAdapter(adapter);

				// Bind the tabs to the ViewPager
				tabs.setViewPager(pager);

			}else{
				// With no selected subjects, no adapter is set and the pager stays empty.
				Toast.makeText(ChapterWise_Chapter_Activity.this, "No Test Chapter List Found", Toast.LENGTH_SHORT).show();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}


	private void changeColor(int newColor) {
		
		tabs.setIndicatorColor(newColor);
		
		// The action bar background is only changed from Honeycomb on; on older versions only the
		// tab indicator takes the colour.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			// change ActionBar color
			Drawable colorDrawable = new ColorDrawable(newColor);
			Drawable bottomDrawable = getResources().getDrawable(R.drawable.actionbar_bottom);
			LayerDrawable ld = new LayerDrawable(new Drawable[] { colorDrawable, bottomDrawable });

			if (oldBackground == null) {

				// Below Jelly Bean MR1 the drawable is not set directly; drawableCallback applies
				// it to the action bar whenever it invalidates itself.
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					ld.setCallback(drawableCallback);
				} else {
					getActionBar().setBackgroundDrawable(ld);
				}

			} else {

				// Cross-fades from the previous background to the new layer over 200 ms.
				TransitionDrawable td = new TransitionDrawable(new Drawable[] { oldBackground, ld });

				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					td.setCallback(drawableCallback);
				} else {
					getActionBar().setBackgroundDrawable(td);
				}

				td.startTransition(200);

			}

			// Kept so that the next call fades from this layer rather than setting it outright.
			oldBackground = ld;

			// Turning the title off and on again makes the action bar refresh with the new
			// background.
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(true);

		}

		currentColor = newColor;

	}



	/**
	 * Routes drawable scheduling through the Handler created with this activity, so animation
	 * steps run on its thread at the given uptime.
	 */
	private Drawable.Callback drawableCallback = new Drawable.Callback() {
		@Override
		public void invalidateDrawable(Drawable who) {
			getActionBar().setBackgroundDrawable(who);
		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
			handler.postAtTime(what, when);
		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
			handler.removeCallbacks(what);
		}
	};


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read in onRestoreInstanceState.
		outState.putInt("currentColor", currentColor);
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 if the key is missing, which would set a fully transparent colour.
		currentColor = savedInstanceState.getInt("currentColor");
		changeColor(currentColor);
	}
}
