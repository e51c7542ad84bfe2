/*
 * Displays subjects in a read-only list, each row showing the subject name and how many questions
 * it contains. Rows carry no listeners, so the position is used only while binding.
 */
package com.melvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavan.R;
import com.melvavan.beans.SubjectDetails;

import java.util.List;

public class SubjectListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<SubjectDetails> lstSubject;
    viewHolder holder;

    public SubjectListAdapter(Context context, List<SubjectDetails> lstSubject) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.lstSubject = lstSubject;
    }

    @Override
    public int getCount() {
        return lstSubject.size();
    }

    @Override
    public Object getItem(int position) {
        return lstSubject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses indexOf, so an element equal to an earlier one reports that earlier index.
        return lstSubject.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // The holder field is reassigned on each call and refers only to the row currently being
        // bound.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.subject_list_rowitem, viewGroup, false);

            holder.txtSubjectName = (TextView) convertView.findViewById(R.id.txtSubject);
            holder.txtQuestion = (TextView) convertView.findViewById(R.id.txtQuestion);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // String.valueOf shows a null name as "null"; a question count of 25 is shown as "25
        // Questions".
        holder.txtSubjectName.setText(String.valueOf(lstSubject.get(position).getSubjectName()));
        holder.txtQuestion.setText(
                String.valueOf(lstSubject.get(position).getTotalQuestionContain()) + " Questions");

        return convertView;
    }

    public class viewHolder {
        TextView txtSubjectName;
        TextView txtQuestion;
    }

}
