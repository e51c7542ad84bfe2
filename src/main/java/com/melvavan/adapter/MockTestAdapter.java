/*
 * Lists available mock tests in the same row layout as the incomplete-test list: name, question
 * count, marks and a free label for demo tests. A tap on the launch button or on the row opens the
 * test only when AppConstants.PACKAGE_PAID is set or the test is a demo. Otherwise an alert says
 * the test is for subscribed users. Opening goes through GotoTestDetails, which stores the test in
 * shared preferences and AppConstants before it starts TestDetailActivity.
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

public class MockTestAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<AvailableTest> lstTest;
    viewHolder holder;
    SharedPreferences prefs;

    public MockTestAdapter(Context context, List<AvailableTest> lstTest) {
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
        // Uses indexOf, so an element equal to an earlier one reports that earlier index.
        return lstTest.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater
                    .inflate(R.layout.testcategory_detail_list_rowitem, viewGroup, false);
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

        // String.valueOf turns a null test name into the text "null" instead of failing.
        holder.txtTestName.setText(String.valueOf(lstTest.get(position).getCustomTestName()));
        holder.txtTotalQue.setText(
                String.valueOf(lstTest.get(position).getTotalQuestion()) + " Test Questions");
        holder.txtTotalMarks
                .setText(String.valueOf(lstTest.get(position).getTotalMarks()) + " Marks");

        // The label is hidden first because a recycled row may still show it from a demo test it
        // displayed before.
        holder.txtFree.setVisibility(View.GONE);
        if (lstTest.get(position).isDemo()) {
            holder.txtFree.setVisibility(View.VISIBLE);
        }
        holder.btnLaunchTest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For example, PACKAGE_PAID false with a demo test opens it, PACKAGE_PAID false
                // with a non-demo test shows the alert, and PACKAGE_PAID true opens any test.
                if (!AppConstants.PACKAGE_PAID) {
                    if (lstTest.get(position).isDemo()) {
                        GotoTestDetails(position);
                    } else {
                        BaseActivity.displayAlertContext(context, context.getString(R.string.app_name),
                                "This test is available only for subscribed user.", "");
                    }
                } else {
                    GotoTestDetails(position);
                }
            }
        });
        holder.relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // This is the same check as the launch button, so a tap anywhere on the row
                // behaves the same way.
                if (!AppConstants.PACKAGE_PAID) {

                    if (lstTest.get(position).isDemo()) {
                        GotoTestDetails(position);
                    } else {
                        BaseActivity.displayAlertContext(context, context.getString(R.string.app_name),
                                "This test is available only for subscribed user.", "");
                    }
                } else {
                    GotoTestDetails(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Stores Test_ID and TestName, committed synchronously before the activity starts, marks the
     * launch as not an incomplete test and sets TEST_NAME. Unlike the incomplete-test path, it
     * stores no TestType_ID and passes no intent extra. It also leaves AppConstants.strChapterID
     * and StudentTestRefrenceID holding whatever values they already have.
     */
    public void GotoTestDetails(int position) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("Test_ID", lstTest.get(position).getCustomTestID());
        edit.putString("TestName", String.valueOf(lstTest.get(position).getCustomTestName()));
        edit.commit();
        AppConstants.ISINCOMPLETE_TEST = false;
        AppConstants.TEST_NAME = String.valueOf(lstTest.get(position).getCustomTestName());

        Intent testdet = new Intent(context, TestDetailActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a TestDetailActivity is already in the task, the
        // activities above it are closed and no second copy is left on the stack.
        testdet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(testdet);
        System.out.println("Test_Id=====" + lstTest.get(position).getCustomTestID());
        System.out.println("TestName=====" + lstTest.get(position).getCustomTestName());
    }

    public class viewHolder {
        TextView txtTestName;
        TextView txtTotalQue;
        TextView txtTotalMarks;
        TextView txtFree;

        RelativeLayout relMain;

        Button btnLaunchTest;
    }

}
