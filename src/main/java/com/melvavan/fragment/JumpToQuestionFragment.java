/*
 * Shows a grid of question-number buttons for the subject on the pager's current page, colours
 * each button by the question's stored status, and jumps the running test to a question when one
 * is tapped. onCreateView reads the test id from default preferences and the reference id from
 * AppConstants. initComponents then binds the views and the DAO. getQuestionNumberList queries the
 * matching rows and hands them to a fresh GridAdapter. The list is rebuilt again each time the
 * fragment becomes visible to the user. lstSubject is indexed by the pager's current item, so it
 * needs one entry per page for the label and filter to match.
 */
package com.melvavan.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.beans.QuestionList;
import com.melvavan.beans.SubjectDetails;
import com.melvavan.db.AppConstants;
import com.melvavan.utils.CustomViewPager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/*##################################### This class shows question number ########################**/

public class JumpToQuestionFragment extends Fragment {

	GridView grdButtonlay;
	Button btnQue;
	Button btnBack;
	static int JumpPosition;
	GridAdapter adapter;
	List<QuestionList> lstQuestionNumber = new ArrayList<>();
	List<QuestionList> lstQuestionNum = new ArrayList<>();
	Dao<QuestionList, Integer> QuestionListDao = null;
	int Test_id;
	int StudentTestRefrenceID;
	BaseActivity baseAct = new BaseActivity();
	SharedPreferences prefs;
	DrawerLayout mDrawerLayout;
	CustomViewPager viewPager;
	Button btnExit;
	Button btnSubmit;
	/**
	 * Stays 0 when lstSubject is empty, so the query then filters on subject id 0.
	 */
	int Subject_ID = 0;
	TextView txtSectionName;
	List<SubjectDetails> lstSubject = new ArrayList<>();

	public JumpToQuestionFragment() {
	}

	/**
	 * The list is read by position: pager page n uses the subject at index n.
	 */
	public JumpToQuestionFragment(List<SubjectDetails> _lstSubject) {

		this.lstSubject = _lstSubject;
	}

	/**
	 * getView() is null before onCreateView has run, so the query only runs once the grid exists;
	 * it runs on every switch to visible, so statuses changed elsewhere show up.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		if (isVisibleToUser && getView() != null) {
			getQuestionNumberList();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jump_to_question_fragment,
				container, false);
		
		prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
			// Falls back to 0 when no test id has been stored.
			Test_id = prefs.getInt("Test_ID", 0);

		// Read once per view creation, so a later change to AppConstants is not seen until the
		// view is rebuilt.
		StudentTestRefrenceID = AppConstants.StudentTestRefrenceID;
		initComponents(view);
		return view;
	}

	public void initComponents(View view) {

		txtSectionName = (TextView) view.findViewById(R.id.txtSectionName);
		grdButtonlay = (GridView) view.findViewById(R.id.gridview);
		// The drawer and the pager are looked up in the host activity's layout, not in this
		// fragment's view, so both are null if the activity lacks those ids.
		mDrawerLayout = (DrawerLayout) getActivity().findViewById(
				R.id.drawer_layout);
		viewPager = (CustomViewPager) getActivity().findViewById(R.id.pager);

		btnBack = (Button) view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
			}
		});
		// If the helper throws, the error is only printed and QuestionListDao keeps its null
		// value.
		try {
			QuestionListDao = baseAct.getHelper(getActivity())
					.getQuestionListDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		getQuestionNumberList();
	}

	public void getQuestionNumberList() {

		try {
			// Without the pager there is no current page to pick a subject from, so the whole
			// refresh is skipped.
			if (viewPager != null) {

				// If the current item is 1, the second subject supplies both the filter id and the
				// section label; with an empty list the previous Subject_ID and label are kept.
				if (lstSubject.size() > 0) {
					Subject_ID = lstSubject.get(viewPager.getCurrentItem())
							.getSubjectID();
					txtSectionName.setText(lstSubject.get(
							viewPager.getCurrentItem()).getSubjectName());
				}
				lstQuestionNumber.clear();

				// Grouping on Number returns one row per question number; the three equality
				// filters are joined with AND, so only rows for this subject, test and reference
				// id come back.
				lstQuestionNumber = QuestionListDao.queryBuilder()
						.groupBy("Number").where().eq("SubjectId", Subject_ID)
						.and().eq("Test_Id", Test_id).and()
						.eq("StudentTestRefrenceID", StudentTestRefrenceID)
						.query();

				// A new adapter is built on every refresh rather than updating the old one.
				adapter = new GridAdapter(getActivity(), lstQuestionNumber);
				grdButtonlay.setAdapter(adapter);

			}

		} catch (SQLException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Binds one button per question row; the button label carries the number that the click
	 * handler parses back to choose the target question.
	 */
	public class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		List<QuestionList> lstQuestionNum = new ArrayList<>();

		public GridAdapter(Context context,
				List<QuestionList> _lstQuestionNumber) {

			this.inflater = LayoutInflater.from(context);

			this.lstQuestionNum = _lstQuestionNumber;
		}

		@Override
		public int getCount() {

			return lstQuestionNum.size();
		}

		@Override
		public Object getItem(int position) {

			return lstQuestionNum.get(position);
		}

		@Override
		public long getItemId(int position) {

			return lstQuestionNum.indexOf(getItem(position));
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Standard view-holder reuse: a recycled convertView already has its button cached in
			// the tag, so findViewById runs only for newly inflated rows.
			final viewHolder holder;
			View rowView = convertView;

			if (convertView == null) {
				holder = new viewHolder();

				rowView = this.inflater.inflate(R.layout.gridview_row_item,
						parent, false);

				holder.btnQuestion = (Button) rowView.findViewById(R.id.btnQue);

				rowView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}

			if (lstQuestionNum != null) {

				// The text is what the click handler reads, so it has to hold a plain integer.
				holder.btnQuestion.setText(String.valueOf(lstQuestionNum.get(
						position).getNumber()));
				holder.btnQuestion.setTag(Integer.valueOf(lstQuestionNum.get(position)
						.getNumber()));

				// The first matching status chooses the background; any status that matches none
				// of the four falls through to the not-attempted icon.
				if (lstQuestionNum.get(position).getQueStatus()
						.equals(String.valueOf(R.string.que_Answerd))) {

					holder.btnQuestion.setBackgroundResource(R.drawable.icon_answerd);

				} else if (lstQuestionNum.get(position).getQueStatus()
						.equals(String.valueOf(R.string.que_notAnswerd))) {
					
					holder.btnQuestion.setBackgroundResource(R.drawable.icon_unanswerd);
					
				} else if (lstQuestionNum.get(position).getQueStatus()
						.equals(String.valueOf(R.string.que_Marked))) {

					holder.btnQuestion.setBackgroundResource(R.drawable.icon_marked);
					
				} else if (lstQuestionNum.get(position).getQueStatus()
						.equals(String.valueOf(R.string.que_Marked_Ans))) {

					holder.btnQuestion.setBackgroundResource(R.drawable.icon_marked_ans);
					

				} else {
					
					holder.btnQuestion.setBackgroundResource(R.drawable.icon_notattempted);
					
				}

			}

			// The listener is set again on every bind, so a recycled button always jumps to the
			// number it currently shows.
			holder.btnQuestion.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mDrawerLayout.closeDrawer(Gravity.RIGHT);
					// The question fragment is found by a tag built from the current pager page,
					// so the jump goes to that page's question fragment.
					TestQuestionFragment questionFragment = (TestQuestionFragment) getFragmentManager()
							.findFragmentByTag(getCurrentFragmentTAG());
					// If no fragment has that tag, tapping only closes the drawer.
					if (questionFragment != null) {

						questionFragment.Jumptoquestion(
								Integer.parseInt(holder.btnQuestion.getText()
										.toString()));
					}
				}
			});

			return rowView;
		}

		public class viewHolder {

			Button btnQuestion;

		}

		// Replaces the last character of the test fragment tag with the current page index
		public String getCurrentFragmentTAG() {

			// For example, a tag ending in 2 with current item 3 becomes the same prefix ending in
			// 3; with item 12 the one dropped character is replaced by "12". An empty tag is
			// returned unchanged.
			String Tag_name = TestQuestionFragment.TAG_NAME;

			if (Tag_name.length() > 0) {

				Tag_name = Tag_name.substring(0, Tag_name.length() - 1);
				Tag_name = Tag_name + viewPager.getCurrentItem();
			}

			return Tag_name;
		}
	}

}
