/*
 * Lists the tests available to the student, marking demo tests with a Free label. Rows are
 * inflated once and reused through a viewHolder stored in the view tag, and text, visibility and
 * click listeners are rebound on every getView call. Both the launch button and the row check
 * AppConstants.PACKAGE_PAID when clicked: paid users, or any demo test, go through
 * GotoTestDetails, and other taps show an alert. GotoTestDetails stores the test in preferences,
 * clears ISINCOMPLETE_TEST and opens TestDetailActivity.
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
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.TestDetailActivity;
import com.melvavan.beans.AvailableTest;
import com.melvavan.db.AppConstants;

import java.util.List;

public class AvailableTestAdapter extends BaseAdapter {

	private Context context;
	private List<AvailableTest> lstTest;
	private LayoutInflater inflater;
	/**
	 * Reassigned on each getView call, so it refers only to the row being bound at that moment.
	 */
	viewHolder holder;
	SharedPreferences prefs;

	public AvailableTestAdapter(Context context, List<AvailableTest> lstTest) {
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
		// indexOf returns the first equal element, so equal tests share the id of the earliest
		// one.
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
			holder.txtFree = (TextView) convertView.findViewById(R.id.txtFree);
			holder.relMain = (RelativeLayout) convertView.findViewById(R.id.relMain);
			holder.btnLaunchTest = (Button) convertView.findViewById(R.id.btnLunchTest);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		holder.txtTestName.setText(String.valueOf(lstTest.get(position).getCustomTestName()));
		holder.txtTotalQue.setText(String.valueOf(lstTest.get(position).getTotalQuestion()) + " Test Questions");
		holder.txtTotalMarks.setText(String.valueOf(lstTest.get(position).getTotalMarks()) + " Marks");
		// The label is reset to hidden first so a recycled row from a demo test does not keep it.
		holder.txtFree.setVisibility(View.GONE);
		if(lstTest.get(position).isDemo())
		{
			holder.txtFree.setVisibility(View.VISIBLE);
		}
		holder.btnLaunchTest.setOnClickListener(new View.OnClickListener() {
			
			/** Unsubscribed users may only open demo tests. */
			@Override
			public void onClick(View v) {

				// The paid flag is read at click time, so a change made after the list was shown
				// still applies.
				if(!AppConstants.PACKAGE_PAID){
					if(lstTest.get(position).isDemo()){
						GotoTestDetails(position);
					}else{
						BaseActivity.displayAlertContext(context, context.getString(R.string.app_name), "This test is available only for subscribed user.", "");
					}
				}else{
					GotoTestDetails(position);
				}
				
				
			}
		});
		holder.relMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			// The row uses the same rule as the launch button, so either tap gives the same
			// result.
			if(!AppConstants.PACKAGE_PAID){
				if(lstTest.get(position).isDemo()){
					GotoTestDetails(position);
				}else{
					BaseActivity.displayAlertContext(context, context.getString(R.string.app_name), "This test is available only for subscribed user.", "");
				}
			}else{
				GotoTestDetails(position);
			}
				
				
			}
			
		});
		

		return convertView;
	}

	public class viewHolder {
		TextView txtTestName, txtTotalQue, txtTotalMarks, txtFree;
		Button btnLaunchTest;
		RelativeLayout relMain;
	}

	public void GotoTestDetails(int position ) {
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("Test_ID", lstTest.get(position).getCustomTestID());
		// String.valueOf stores the text "null" when the name is null, and the same text goes into
		// the intent extra.
		editor.putString("TestName", String.valueOf(lstTest.get(position).getCustomTestName()));
		// commit finishes the write before TestDetailActivity is started.
		editor.commit();
		// The static flag is cleared before launching, so a value set elsewhere does not carry
		// into this launch.
		AppConstants.ISINCOMPLETE_TEST = false;
		Intent intent = new Intent(context, TestDetailActivity.class);
		intent.putExtra("TestName", String.valueOf(lstTest.get(position).getCustomTestName()));
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing TestDetailActivity forward and closes the
		// activities above it instead of stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		
		System.out.println("Test_Id====="+ lstTest.get(position).getCustomTestID());
		System.out.println("TestName====="+ lstTest.get(position).getCustomTestName());

	}
}
