/*
 * Shows the user's subscribed packages as list rows, each with a panel listing the package's
 * board/class entries, which are read from the local database every time the row is bound. Only
 * the row at Clicked_Position shows its panel. setClickedPosition changes that index, and the
 * change shows the next time getView binds the rows. Each board/class entry has buttons that store
 * the chosen package, board and class through savePrefrences and set static AppConstants fields
 * before they open another screen. The subscription button instead asks the web service for fee
 * details and shows them in a popup.
 */
package com.melvavan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.FlipCardActivity;
import com.melvavan.activity.ResumeTestActivity;
import com.melvavan.activity.TestCenterActivity;
import com.melvavan.activity.TestHistoryActivity;
import com.melvavan.beans.BoardList;
import com.melvavan.beans.SubscribedPackage;
import com.melvavan.beans.TestCenterCategory;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.utils.CustomView;
import com.melvavan.webservice.WebServiceCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubscribedCourseAdapter extends BaseAdapter {

	/**
	 * Kept by reference to the caller's list, so getCount, getView and the click handlers always
	 * read its current contents.
	 */
	private List<SubscribedPackage> lstCourse;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Scratch list that getView replaces with the entries of the row it is binding, so after a
	 * full pass it holds only the last bound row's entries.
	 */
	private List<BoardList> lstBoardClassList = new ArrayList<BoardList>();

	/**
	 * Index of the one row whose board panel is visible; starting at 0 expands the first package
	 * until setClickedPosition is called.
	 */
	int Clicked_Position = 0;
	Dao<TestCenterCategory, Integer> TestCenterCategoryDao = null;
	BaseActivity baseAct = new BaseActivity();
	WebServiceCall ws = new WebServiceCall();
	Dialog dialog;
	/**
	 * Set from the tapped entry's tag inside each button handler, so it holds the entry clicked
	 * most recently.
	 */
	BoardList objBoardList;

	LayoutInflater linf;
	Animation slideDown;
	/**
	 * Package id of the row being bound, used only to load that row's board/class list.
	 */
	int packageID;

	DatabaseMethods db;
	/**
	 * Default shared preferences: savePrefrences writes the selection here, and the subscription
	 * handler reads "UserRecordId" from here.
	 */
	SharedPreferences prefs;

	public SubscribedCourseAdapter(Context context,
			List<SubscribedPackage> lstCourse) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.lstCourse = lstCourse;

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The cast means the adapter must be given an Activity as its context; any other Context
		// type throws ClassCastException here.
		db = new DatabaseMethods((Activity) this.context);

		linf = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linf = LayoutInflater.from(context);

		slideDown = AnimationUtils.loadAnimation(context,
				R.anim.anim_home_slide_down);
	}

	@Override
	public int getCount() {
		return lstCourse.size();
	}

	@Override
	public Object getItem(int position) {
		return lstCourse.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from indexOf, so two equal items both get the index of the first match.
		return lstCourse.indexOf(getItem(position));
	}

	/**
	 * Stores the index only; a position outside the list throws when the package id is printed.
	 */
	public void setClickedPosition(int position) {
		this.Clicked_Position = position;
		System.out.println("Package_ID===" + lstCourse.get(position).getPackageID());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		View v = convertView;
		// A new row is inflated and its views are cached in a viewHolder tag only when no recycled
		// view is passed in; a recycled row reuses the cached views.
		if (v == null) {
			holder = new viewHolder();
			v = inflater.inflate(R.layout.course_list_rowitem, parent, false);
			holder.txtCourseName = (TextView) v
					.findViewById(R.id.txtCourseName);
			holder.linTitle = (LinearLayout) v.findViewById(R.id.linTitle);
			holder.rellayout = (LinearLayout) v.findViewById(R.id.rellay);
			holder.linBoardList = (LinearLayout) v
					.findViewById(R.id.linBoardList);
			holder.view = v.findViewById(R.id.view);

			v.setTag(holder);
		} else {
			holder = (viewHolder) v.getTag();
		}
		holder.view.setBackgroundColor(context.getResources().getColor(
				R.color.view_subscribeCourse));
		holder.txtCourseName.setText(lstCourse.get(position).getPackageName());

		// Both branches are needed because a recycled row can arrive with its panel already
		// visible or already hidden.
		if (position == Clicked_Position) {
			holder.rellayout.setVisibility(View.VISIBLE);

		} else {
			holder.rellayout.setVisibility(View.GONE);
		}

		packageID = lstCourse.get(position).getPackageID();
		lstBoardClassList.clear();
		// Reloads the entries from the database on every bind, so database changes appear on the
		// next scroll or refresh.
		lstBoardClassList = db.getBoardClassList(packageID);

		// Recycled rows still hold the previous package's entry rows; without this, entries would
		// pile up.
		holder.linBoardList.removeAllViews();
		if (lstBoardClassList.size() > 0) {
			// The package name is stored on the container so every button handler can read it back
			// when saving preferences.
			holder.linBoardList.setTag(lstCourse.get(position).getPackageName());

			for (int i = 0; i < lstBoardClassList.size(); i++) {

				View row = linf.inflate(R.layout.boardlist_row_item, null);

				LinearLayout linBoardClassName = (LinearLayout) row
						.findViewById(R.id.linBoardClassName);
				TextView txtBoardClassName = (TextView) row
						.findViewById(R.id.txtBoardClassName);
				ImageView img_downArrow = (ImageView) row
						.findViewById(R.id.img_downArrow);

				final LinearLayout linButtons = (LinearLayout) row
						.findViewById(R.id.linButtons);
				final TextView btnTestCenter = (TextView) row
						.findViewById(R.id.btnTestCenter);
				final TextView btnIncompleteTest = (TextView) row
						.findViewById(R.id.btnIncompleteTest);
				final TextView btnTestHistory = (TextView) row
						.findViewById(R.id.btnTestHistory);
				final TextView btnSubscription = (TextView) row
						.findViewById(R.id.btnSubscription);
				final TextView btnFlipCard = (TextView) row
						.findViewById(R.id.btnFlipCard);

				txtBoardClassName.setText(lstBoardClassList.get(i).getboardClassName());
				// Each entry's BoardList is attached to its button bar, and the handlers read it
				// from there instead of relying on the loop index.
				linButtons.setTag(lstBoardClassList.get(i));
				// Only the first entry starts open, with a green header and no arrow; other
				// entries keep the look defined in the layout.
				if (i == 0) {
					linButtons.setVisibility(View.VISIBLE);		
					img_downArrow.setVisibility(View.GONE);
					linBoardClassName
							.setBackgroundResource(R.drawable.btn_border_shape_green);
					txtBoardClassName.setTextColor(context.getResources()
							.getColor(R.color.white));
				}

				// A final copy of the holder, so the anonymous listeners can reach this row's
				// entry container.
				final viewHolder h = holder;
				linBoardClassName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Runs before this entry is opened; if the entry is already open, nothing
						// else changes.
						CustomView.hideChildView(h.linBoardList, context);

						if (linButtons.getVisibility() == View.GONE) {
							linButtons.setVisibility(View.VISIBLE);
							img_downArrow.setVisibility(View.GONE);
							linBoardClassName
									.setBackgroundResource(R.drawable.btn_border_shape_green);
							txtBoardClassName.setTextColor(context
									.getResources().getColor(R.color.white));
							linButtons.setBackgroundColor(context
									.getResources().getColor(
											R.color.home_menu_bg));
						}
					}
				});

				btnTestCenter.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						objBoardList = (BoardList) linButtons.getTag();
						// The selection is saved first so the next screen can read the package,
						// board and class from preferences.
						savePrefrences(objBoardList.getPackageID(),
								objBoardList.getBoardID(),
								objBoardList.getClassID(),
								(String) h.linBoardList.getTag(),
								objBoardList.getboardClassName());

						AppConstants.PACKAGE_PAID = lstCourse.get(position)
								.getPaid();
						AppConstants.PACKAGE_EXPAIRED = lstCourse
								.get(position).getExpairedPackage();
						AppConstants.PACKAGE_NAME = lstCourse.get(position)
								.getPackageName();

						// Expiry blocks the action only for paid packages: paid=true with
						// expired=true shows the alert and returns, while paid=false opens the
						// test center even when expired=true.
						if (AppConstants.PACKAGE_PAID) {
							if (AppConstants.PACKAGE_EXPAIRED) {

								BaseActivity
										.displayAlertContext(
												context,
												context.getString(R.string.app_name),
												(lstCourse.get(position)
														.getPackageName() + " package has expired."),
												"0");
								return;
							}

						}
						Intent intent = new Intent(context,
								TestCenterActivity.class);
						// If TestCenterActivity is already in the task, the activities above it
						// are closed instead of a second copy being stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				});

				btnIncompleteTest.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						objBoardList = (BoardList) linButtons.getTag();
						savePrefrences(objBoardList.getPackageID(),
								objBoardList.getBoardID(),
								objBoardList.getClassID(),
								(String) h.linBoardList.getTag(),
								objBoardList.getboardClassName());

						// Sets the same static package fields as the test center button, but opens
						// the resume screen without checking expiry.
						AppConstants.PACKAGE_PAID = lstCourse.get(position)
								.getPaid();
						AppConstants.PACKAGE_EXPAIRED = lstCourse
								.get(position).getExpairedPackage();
						AppConstants.PACKAGE_NAME = lstCourse.get(position)
								.getPackageName();

						Intent intent = new Intent(context,
								ResumeTestActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				});

				btnTestHistory.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						objBoardList = (BoardList) linButtons.getTag();
						savePrefrences(objBoardList.getPackageID(),
								objBoardList.getBoardID(),
								objBoardList.getClassID(),
								(String) h.linBoardList.getTag(),
								objBoardList.getboardClassName());

						AppConstants.PACKAGE_PAID = lstCourse.get(position)
								.getPaid();
						AppConstants.PACKAGE_EXPAIRED = lstCourse
								.get(position).getExpairedPackage();
						AppConstants.PACKAGE_NAME = lstCourse.get(position)
								.getPackageName();
						Intent intent = new Intent(context,
								TestHistoryActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("CourseName", lstCourse.get(position)
								.getPackageName());
						// The package id comes from the tapped entry, not from the row's
						// SubscribedPackage.
						intent.putExtra("PackageID",
								objBoardList.getPackageID());
						context.startActivity(intent);
					}
				});

				btnSubscription.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Unlike the other buttons, this handler does not save the selection to
						// preferences.
						objBoardList = (BoardList) linButtons.getTag();

						BaseActivity.ShowLoading(context,
								"Loading Subscription details...");
						// If "UserRecordId" is missing, 0 is sent; the popup appears only when the
						// call returns a non-null object.
						JSONObject jsonObjFeeDetails = ws
								.GetFeeDetailsSubscribedCourse(context, prefs
										.getInt("UserRecordId", 0),
										objBoardList.getPackageID());
						if (jsonObjFeeDetails != null) {
							baseAct.ShowDetailsPopup(context, jsonObjFeeDetails);
						}
					}
				});

				btnFlipCard.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						objBoardList = (BoardList) linButtons.getTag();
						savePrefrences(objBoardList.getPackageID(),
								objBoardList.getBoardID(),
								objBoardList.getClassID(),
								(String) h.linBoardList.getTag(),
								objBoardList.getboardClassName());
						Intent intent = new Intent(context,
								FlipCardActivity.class);
						// Flip cards need only the class name extra; this handler leaves the
						// static AppConstants package fields unchanged.
						intent.putExtra("ClassName",
								objBoardList.getClassName());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				});

				holder.linBoardList.addView(row);
				// The button bar's background is set after the entry is added, and the click
				// handler sets the same color again when it opens the entry.
				linButtons.setBackgroundColor(context.getResources().getColor(
						R.color.home_menu_bg));
			}

		}

		return v;
	}

	/**
	 * Writes the five selection values in one editor, and commit stores them before the calling
	 * handler starts the next activity; PackageName is the name tagged on the row's entry
	 * container.
	 */
	public void savePrefrences(int PackageID, int BoardID, int ClassID,
			String PackageName, String BoardClassName) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(AppConstants.prefPackage_ID, PackageID);
		editor.putInt(AppConstants.prefBoard_ID, BoardID);
		editor.putInt(AppConstants.prefClass_ID, ClassID);
		editor.putString(AppConstants.prefPackage_Name, PackageName);
		editor.putString(AppConstants.prefBoardClass_Name, BoardClassName);
		editor.commit();
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	public class viewHolder {
		TextView txtCourseName;
		LinearLayout linTitle;
		LinearLayout rellayout;
		LinearLayout linBoardList;
		View view;

	}
}
