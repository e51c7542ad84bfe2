/*
 * Shows one row per question type, with the marks for a correct answer and for a wrong answer, the
 * latter printed as a deduction. Each shown value is prefixed with a space.
 */
package com.melvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.R;
import com.melvavan.beans.NegativeMarks;

import java.util.List;

public class NegativeMarksDetailsAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<NegativeMarks> lstNegativeMarks;

    public NegativeMarksDetailsAdapter(Context context, List<NegativeMarks> lst) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.lstNegativeMarks = lst;
    }

    @Override
    public int getCount() {
        return lstNegativeMarks.size();
    }

    @Override
    public Object getItem(int position) {
        return lstNegativeMarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses indexOf, so an element equal to an earlier one reports that earlier index.
        return lstNegativeMarks.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Unlike the other list adapters here, the holder is a local variable, taken from the
        // row's tag when the row is reused.
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater
                    .inflate(R.layout.row_negative_marks_details, viewGroup, false);

            holder.txtQuestionType = (TextView) convertView.findViewById(R.id.txtQuestionType);
            holder.txtCorrectAns = (TextView) convertView.findViewById(R.id.txtCorrectAns);
            holder.txtWrongAns = (TextView) convertView.findViewById(R.id.txtWrongAns);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        holder.txtQuestionType.setText(" " + lstNegativeMarks.get(position).getQuestionType());
        holder.txtCorrectAns.setText(" " + lstNegativeMarks.get(position).getCorrectAnswer());

        // Only a wrong-answer value equal to "0" is shown without a minus sign; for example, 0.25
        // is shown as " -0.25" and 0 as " 0". A null value throws NullPointerException here.
        if (lstNegativeMarks.get(position).getWrongAnswer().equals("0")) {
            holder.txtWrongAns.setText(" " + lstNegativeMarks.get(position).getWrongAnswer());
        } else {
            holder.txtWrongAns.setText(" -" + lstNegativeMarks.get(position).getWrongAnswer());
        }

        return convertView;
    }

    public class viewHolder {
        TextView txtQuestionType;
        TextView txtCorrectAns;
        TextView txtWrongAns;
    }
}
