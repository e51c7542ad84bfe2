/*
 * Binds a list of tests the student has already taken to rows, showing name, question count, total
 * marks and marks obtained. getView inflates a shared test row layout once per recycled view,
 * caches its widgets in a viewHolder stored as the view tag, and rebinds text and click listeners
 * on every call. Tapping the row or the marks value goes through GotoTestDetails, which writes the
 * chosen test into default SharedPreferences and static AppConstants fields before opening
 * TestScoreSummary.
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

public class AttemptedTestAdapter extends BaseAdapter {

	private Context context;
	private List<AttemptedTest> lstTest;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	viewHolder holder;
	SharedPreferences prefs;

	public AttemptedTestAdapter(Context context, List<AttemptedTest> lstTest) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.lstTest = lstTest;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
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
		// indexOf returns the first equal element, so two equal items at positions 1 and 3 both
		// get id 1.
		return lstTest.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A null convertView means a fresh row; otherwise the holder cached in the tag is reused
		// and only the data below is rebound.
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.testcategory_detail_list_rowitem, parent, false);
			holder.txtTestName = (TextView) convertView.findViewById(R.id.txtTestName);
			holder.txtTotalQue = (TextView) convertView.findViewById(R.id.txtQuestion);
			holder.txtTotalMarks = (TextView) convertView.findViewById(R.id.txtMarks);
			holder.relMain = (RelativeLayout) convertView.findViewById(R.id.relMain);
			holder.btnLaunchTest = (Button) convertView.findViewById(R.id.btnLunchTest);
			holder.txtMarksObtain = (TextView) convertView.findViewById(R.id.txtMarksObtain);
			// The launch button is hidden and the obtained marks shown only at inflate time; this
			// adapter never changes them, so recycled rows keep that state.
			holder.btnLaunchTest.setVisibility(View.GONE);	
			holder.txtMarksObtain.setVisibility(View.VISIBLE);
		
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		// String.valueOf turns a null name into the text "null" instead of throwing.
		holder.txtTestName.setText(String.valueOf(lstTest.get(position).getCustomTestName()));
		holder.txtTotalQue.setText(String.valueOf(lstTest.get(position).getTotalQuestion()) + " Test Questions");
		holder.txtTotalMarks.setText(String.valueOf(lstTest.get(position).getTotalMarks()) + " Marks");
		holder.txtMarksObtain.setText(String.valueOf(lstTest.get(position).getMarksObtained()));
		
		// Listeners are replaced on every bind, so a recycled row always opens the test at its
		// current position.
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

	public class viewHolder {
		RelativeLayout relMain;
		TextView txtTestName, txtTotalQue, txtTotalMarks,txtMarksObtain;
		Button btnLaunchTest;
	}

	/**
	 * Preferences are written with commit, which finishes the write before the activity is
	 * started.
	 */
	public void GotoTestDetails(int position ) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Test_ID", lstTest.get(position).getCustomTestID());
		editor.putString("TestName", lstTest.get(position).getCustomTestName());
		editor.commit();
		// These static fields stay set after the call and are shared with any code that reads
		// AppConstants.
		AppConstants.StudentTestID=lstTest.get(position).getStudentTestID();
		AppConstants.TEST_NAME=lstTest.get(position).getCustomTestName();
		
		Intent intent = new Intent(context, TestScoreSummary.class);
		intent.putExtra("TestName", lstTest.get(position).getCustomTestName());
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing TestScoreSummary in the task has the
		// activities above it closed instead of a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		
		System.out.println("Test_Id====="+ lstTest.get(position).getCustomTestID());
		System.out.println("TestName====="+ lstTest.get(position).getCustomTestName());
	

	}
}
