/*
 * Shows course packages as an accordion in which only the row at Clicked_Position is expanded,
 * with a slide-down animation. Each time a row is bound, its package's board and class entries are
 * loaded through DatabaseMethods, and one child view with five action buttons is built per entry.
 * Before opening the test center, incomplete tests, test history or flip cards, the chosen
 * package, board and class are stored through savePrefrences, and most handlers also set static
 * AppConstants flags. setClickedPosition changes which row expands, which takes effect the next
 * time rows are bound.
 */
package com.melvavan.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.melvavan.beans.AvailablePackage;
import com.melvavan.beans.BoardList;
import com.melvavan.beans.TestCenterCategory;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.utils.CustomView;

import java.util.ArrayList;
import java.util.List;

public class AvailableCourseAdapter extends BaseAdapter {
	LayoutInflater linf;
	private Context context;
	viewHolder selectedHolder;
	private List<AvailablePackage> lstCourse;
	private List<BoardList> lstBoardClassList = new ArrayList<BoardList>();
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first package is expanded until setClickedPosition picks another.
	 */
	int Clicked_Position = 0;
	Animation slideDown;
	int packageID;
	SharedPreferences prefs;
	DatabaseMethods db;
	Dialog dialog;
	BoardList objBoardList;
	Dao<TestCenterCategory, Integer> TestCenterCategoryDao = null;
	BaseActivity baseAct = new BaseActivity();

	public AvailableCourseAdapter(Context context, List<AvailablePackage> lstCourse) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.lstCourse = lstCourse;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The cast requires the adapter to be built with an Activity; any other Context throws
		// ClassCastException here.
		db = new DatabaseMethods((Activity) context);

		linf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// linf inflates the board entry rows added inside each course row, while inflater builds
		// the course row itself.
		linf = LayoutInflater.from(context);
		slideDown = AnimationUtils.loadAnimation(context, R.anim.anim_home_slide_down);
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
		return lstCourse.indexOf(getItem(position));
	}

	public void setClickedPosition(int position) {
		Clicked_Position = position;
		// Throws IndexOutOfBoundsException for a position outside the list.
		System.out.println("Package_ID===" + lstCourse.get(position).getPackageID());
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.course_list_rowitem, parent, false);
			holder.txtCourseName = (TextView) convertView.findViewById(R.id.txtCourseName);
			holder.linTitle = (LinearLayout) convertView.findViewById(R.id.linTitle);
			holder.rellayout = (LinearLayout) convertView.findViewById(R.id.rellay);
			holder.linBoardList = (LinearLayout) convertView.findViewById(R.id.linBoardList);
			holder.view = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		holder.view.setBackgroundColor(context.getResources().getColor(R.color.view_availableCourse));
		holder.txtCourseName.setText(lstCourse.get(position).getPackageName());

		// Each row is collapsed first so a recycled view from the expanded row does not stay open.
		holder.rellayout.setVisibility(View.GONE);

		if (position == Clicked_Position) {
			holder.rellayout.setVisibility(View.VISIBLE);
			// The animation replays whenever the clicked row is rebound, for example when it
			// scrolls back into view.
			holder.rellayout.startAnimation(slideDown);
		} else {
			holder.rellayout.setVisibility(View.GONE);
		}

		// The database is queried again on each bind; the shared packageID and lstBoardClassList
		// fields hold only the last bound row's values.
		packageID = lstCourse.get(position).getPackageID();
		lstBoardClassList.clear();
		lstBoardClassList = db.getBoardClassList(packageID);

		// Recycled rows still hold children from another package, so the container is emptied
		// before entries are added again.
		holder.linBoardList.removeAllViews();
		if (lstBoardClassList.size() > 0) {
			// The package name kept in this tag is read back by the button handlers and saved as
			// the package name preference.
			holder.linBoardList.setTag(lstCourse.get(position).getPackageName());
			for (int i = 0; i < lstBoardClassList.size(); i++) {

				View vi = linf.inflate(R.layout.boardlist_row_item, null);
				/* for selecting the background color of selected board and class. */
				final LinearLayout linBoardClassName = (LinearLayout) vi.findViewById(R.id.linBoardClassName);
				final TextView txtBoardClassName = (TextView) vi.findViewById(R.id.txtBoardClassName);
				final ImageView img_downArrow = (ImageView) vi.findViewById(R.id.img_downArrow);
				final LinearLayout linButtons = (LinearLayout) vi.findViewById(R.id.linButtons);
				TextView btnTestCenter = (TextView) vi.findViewById(R.id.btnTestCenter);
				TextView btnIncompleteTest = (TextView) vi.findViewById(R.id.btnIncompleteTest);
				TextView btnTestHistory = (TextView) vi.findViewById(R.id.btnTestHistory);
				TextView btnSubscription = (TextView) vi.findViewById(R.id.btnSubscription);
				TextView btnFlipCard = (TextView) vi.findViewById(R.id.btnFlipCard);

				txtBoardClassName.setText(lstBoardClassList.get(i).getboardClassName());
				// The entry's BoardList is kept on its buttons view, so each handler reads the
				// right board and class when it is clicked rather than when it is bound.
				linButtons.setTag(lstBoardClassList.get(i));

				// Only the first entry starts with its buttons visible, its arrow hidden and the
				// green selected style applied.
				if (i == 0) {

					linButtons.setVisibility(View.VISIBLE);
					img_downArrow.setVisibility(View.GONE);
					linBoardClassName.setBackgroundResource(R.drawable.btn_border_shape_green);
					txtBoardClassName.setTextColor(context.getResources().getColor(R.color.white));
				}

				linBoardClassName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The whole board list is passed to CustomView.hideChildView; afterwards,
						// if this entry's buttons are hidden, they are shown and the entry gets
						// the selected style.
						CustomView.hideChildView(holder.linBoardList, context);
						if (linButtons.getVisibility() == View.GONE) {
							linButtons.setVisibility(View.VISIBLE);
							img_downArrow.setVisibility(View.GONE);
							linBoardClassName.setBackgroundResource(R.drawable.btn_border_shape_green);
							txtBoardClassName.setTextColor(context.getResources().getColor(R.color.white));
							linButtons.setBackgroundColor(context.getResources().getColor(
									R.color.home_menu_bg));
						}
					}
				});
				btnTestCenter.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						objBoardList = (BoardList) linButtons.getTag();
						savePrefrences(objBoardList.getPackageID(), objBoardList.getBoardID(),
								objBoardList.getClassID(), (String) holder.linBoardList.getTag(),
								objBoardList.getboardClassName());
						// The test center stores the board and class name as PACKAGE_NAME, while
						// the incomplete test and history handlers store the package name.
						AppConstants.PACKAGE_PAID = false;
						AppConstants.PACKAGE_NAME = objBoardList.getboardClassName();
						Intent intent = new Intent(context, TestCenterActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				});
				btnIncompleteTest.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						objBoardList = (BoardList) linButtons.getTag();
						savePrefrences(objBoardList.getPackageID(), objBoardList.getBoardID(),
								objBoardList.getClassID(), (String) holder.linBoardList.getTag(),
								objBoardList.getboardClassName());
						AppConstants.PACKAGE_PAID = false;
						AppConstants.PACKAGE_EXPAIRED = false;
						// position is the captured course position, so the name comes from this
						// course row even after its view is recycled.
						AppConstants.PACKAGE_NAME = lstCourse.get(position).getPackageName();
						Intent intent = new Intent(context, ResumeTestActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);

					}
				});
				btnTestHistory.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						objBoardList = (BoardList) linButtons.getTag();
						savePrefrences(objBoardList.getPackageID(), objBoardList.getBoardID(),
								objBoardList.getClassID(), (String) holder.linBoardList.getTag(),
								objBoardList.getboardClassName());
						AppConstants.PACKAGE_PAID = false;
						AppConstants.PACKAGE_EXPAIRED = false;
						AppConstants.PACKAGE_NAME = lstCourse.get(position).getPackageName();
						Intent intent = new Intent(context, TestHistoryActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("CourseName", lstCourse.get(position).getPackageName());
						// Passes the BoardList's own package id, which may not match the shared
						// packageID field if another row was bound later.
						intent.putExtra("PackageID", objBoardList.getPackageID());
						context.startActivity(intent);

					}
				});
				btnSubscription.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The popup is shown through a separately created BaseActivity instance,
						// using this adapter's context.
						baseAct.ShowSubscriptionDetailsPopup(context);

					}
				});
				btnFlipCard.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Unlike the other handlers, this one leaves the AppConstants package
						// flags unchanged.
						objBoardList = (BoardList) linButtons.getTag();
						/* saving package, board & class id in prefrence */
						savePrefrences(objBoardList.getPackageID(), objBoardList.getBoardID(),
								objBoardList.getClassID(), (String) holder.linBoardList.getTag(),
								objBoardList.getboardClassName());
						Intent intent = new Intent(context, FlipCardActivity.class);
						intent.putExtra("ClassName", objBoardList.getClassName());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);

					}
				});

				/*
				 * if class list is 1 then there is no need to show it initially .
				 */
				if (lstBoardClassList.size() <= 1) {
					// With a single entry, its name header is hidden and its buttons show on
					// white, so the expanded course shows the buttons directly.
					linButtons.setVisibility(View.VISIBLE);
					linBoardClassName.setVisibility(View.GONE);
					linButtons.setBackgroundColor(context.getResources().getColor(R.color.white));
				} else {
					// With two or more entries, each buttons row gets the menu background, which
					// matches the color set when an entry is expanded by a click.
					linButtons.setBackgroundColor(context.getResources().getColor(
							R.color.home_menu_bg));
				}
				holder.linBoardList.addView(vi);
			}
		}

		return convertView;
	}

	/**
	 * Writes five keys with commit, which finishes before the caller starts the next activity.
	 */
	public void savePrefrences(int packageID, int boardId, int classId, String packageName, String classBoardname) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(AppConstants.prefPackage_ID, packageID);
		editor.putInt(AppConstants.prefBoard_ID, boardId);
		editor.putInt(AppConstants.prefClass_ID, classId);
		editor.putString(AppConstants.prefPackage_Name, packageName);
		editor.putString(AppConstants.prefBoardClass_Name, classBoardname);
		editor.commit();
	}

	/**
	 * Builds a dialog from popup_home_buttons anchored to the bottom of the screen; the Dialog
	 * made first is replaced by the builder's dialog before anything uses it.
	 */
	public void ShowButtonPopup() {

		dialog = new Dialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View Mview = inflater.inflate(R.layout.popup_home_buttons, null, false);

		builder.setView(Mview);
		dialog = builder.create();
		Window window = dialog.getWindow();
		android.view.WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.BOTTOM;
		// Clearing only the dim bit keeps other window flags; for example, flags 0x102 become
		// 0x100.
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);

		dialog.show();

	}

	/**
	 * Caches one course row's widgets in its tag so findViewById runs only when the row is
	 * inflated.
	 */
	public class viewHolder {
		TextView txtCourseName;
		LinearLayout linTitle, rellayout, linBoardList;
		View view;
	}
}
