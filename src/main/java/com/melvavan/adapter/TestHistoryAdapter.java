/*
 * Lists the tests the user has attempted, showing each test's name, question count, total marks
 * and marks obtained. The launch button from the shared row layout is hidden, and the marks text
 * is shown. Tapping the marks text or the row calls GotoTestDetails, which saves the test's id and
 * name to preferences, sets static AppConstants fields and opens the score summary screen.
 */
package com.melvavan.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavan.R;
import com.melvavan.activity.TestScoreSummary;
import com.melvavan.beans.AttemptedTest;
import com.melvavan.db.AppConstants;

import java.util.List;

public class TestHistoryAdapter extends BaseAdapter {

	private List<AttemptedTest> lstTest;
	private LayoutInflater inflater;
	private Context context;
	SharedPreferences prefs;

	public TestHistoryAdapter(Context context, List<AttemptedTest> lstTest) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.lstTest = lstTest;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	@Override
	public int getCount() {
		return lstTest.size();
	}

	@Override
	public Object getItem(int position) {
		return lstTest.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from indexOf, so two equal items both get the index of the first match.
		return lstTest.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Views are looked up and cached only for a newly inflated row; a recycled row takes its
		// cached views from the tag.
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.testcategory_detail_list_rowitem, parent, false);

			holder.txtTestName = (TextView) convertView
					.findViewById(R.id.txtTestName);
			holder.txtTotalQue = (TextView) convertView
					.findViewById(R.id.txtQuestion);
			holder.txtTotalMarks = (TextView) convertView
					.findViewById(R.id.txtMarks);
			holder.relMain = (RelativeLayout) convertView
					.findViewById(R.id.relMain);
			holder.btnLaunchTest = (Button) convertView
					.findViewById(R.id.btnLunchTest);
			holder.txtMarksObtain = (TextView) convertView
					.findViewById(R.id.txtMarksObtain);

			// Done only once per inflated row; recycled rows keep these visibility settings
			// because no later code changes them.
			holder.btnLaunchTest.setVisibility(View.GONE);
			holder.txtMarksObtain.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.txtTestName.setText(String.valueOf(lstTest.get(position)
				.getCustomTestName()));
		holder.txtTotalQue.setText(String.valueOf(lstTest.get(position)
				.getTotalQuestion()) + " Test Questions");
		holder.txtTotalMarks.setText(String.valueOf(lstTest.get(position)
				.getTotalMarks()) + " Marks");
		holder.txtMarksObtain.setText(String.valueOf(lstTest.get(position)
				.getMarksObtained()));

		// Both listeners are set again on every bind, so a recycled row opens the test at its
		// current position, not the position it was first built for.
		holder.txtMarksObtain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GotoTestDetails(position);
			}
		});
		holder.relMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GotoTestDetails(position);
			}
		});
		
		return convertView;
	}

	/**
	 * A single field that each getView call overwrites; it is used only within one call.
	 */
	viewHolder holder;

	public class viewHolder {
		TextView txtTestName, txtTotalQue, txtTotalMarks, txtMarksObtain;
		RelativeLayout relMain;
		Button btnLaunchTest;
	}
	
	/**
	 * Saves the test id and name under "Test_ID" and "TestName" and commits them before the
	 * activity starts.
	 */
	public void GotoTestDetails(int position){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Test_ID", lstTest.get(position).getCustomTestID());
		editor.putString("TestName", lstTest.get(position).getCustomTestName());
		editor.commit();
		
		// The student test id and test name are also kept in static fields, so the score screen
		// can read them without the intent.
		AppConstants.StudentTestID=lstTest.get(position).getStudentTestID();
		AppConstants.TEST_NAME=lstTest.get(position).getCustomTestName();
		Intent intent = new Intent(context, TestScoreSummary.class);
		intent.putExtra("TestName", lstTest.get(position).getCustomTestName());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);

		System.out.println("Test_Id=====" + lstTest.get(position).getCustomTestID());
		System.out.println("TestName=====" + lstTest.get(position).getCustomTestName());
		
	}

}
