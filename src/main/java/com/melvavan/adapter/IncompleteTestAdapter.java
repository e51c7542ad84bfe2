/*
 * Lists a student's incomplete tests, showing each test's name, question count and total marks,
 * plus a free label for demo tests. A tap on the launch button or on the row itself calls
 * GotoTestDetails. That method stores the chosen test in the default shared preferences and in
 * static AppConstants fields, then opens TestDetailActivity.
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
import com.melvavan.activity.TestDetailActivity;
import com.melvavan.beans.IncompleteTest;
import com.melvavan.db.AppConstants;

import java.util.List;

public class IncompleteTestAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<IncompleteTest> lstTest;
    viewHolder holder;
    SharedPreferences prefs;

    public IncompleteTestAdapter(Context context, List<IncompleteTest> lstTest) {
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

        // The holder field is reassigned on every call, so it refers only to the row being bound
        // at that moment.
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

        // Counts are shown with a fixed suffix; for example, 50 questions and 100 marks give "50
        // Test Questions" and "100 Marks".
        holder.txtTestName.setText(lstTest.get(position).getCustomTestName());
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
        // Both listeners are created again on each bind, so a recycled row opens the test it
        // currently shows.
        holder.btnLaunchTest.setOnClickListener(new View.OnClickListener() {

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
     * Saves Test_ID, TestType_ID and TestName with commit, which writes synchronously, before the
     * activity is started. It then flags the launch as an incomplete test, records the item's
     * StudentTestRefrenceID in AppConstants and sets or clears the chapter IDs. Finally it starts
     * TestDetailActivity with the test name passed as an extra.
     */
    public void GotoTestDetails(int position) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("Test_ID", lstTest.get(position).getCustomTestID());
        edit.putInt("TestType_ID", lstTest.get(position).getTestType_ID());
        edit.putString("TestName", lstTest.get(position).getCustomTestName());
        edit.commit();

        AppConstants.ISINCOMPLETE_TEST = true;
        AppConstants.StudentTestRefrenceID = lstTest.get(position).getStudentTestRefrenceID();

        // Chapter-wise tests and previous exam papers keep their chapter IDs (their test is asked
        // for by chapter). Any other test clears them, so an earlier chapter choice does not carry
        // over. The resource strings must parse as integers, or this throws NumberFormatException.
        if (lstTest.get(position).getTestType_ID() == Integer.parseInt(
                context.getString(R.string.test_center_type_ChapterWise))
                || lstTest.get(position).getTestType_ID() == Integer.parseInt(
                context.getString(R.string.test_center_type_PreExamPapersTest))) {
            AppConstants.strChapterID = lstTest.get(position).getStrChapterID();
        } else {
            AppConstants.strChapterID = "";
        }
        Intent testdet = new Intent(context, TestDetailActivity.class);
        testdet.putExtra("TestName", lstTest.get(position).getCustomTestName());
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
