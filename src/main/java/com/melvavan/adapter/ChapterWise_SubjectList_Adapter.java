/*
 * Binds chapter-wise subjects to list rows that show the subject name, its chapter count and a
 * selection checkbox. Each row's tick is read from this adapter's list. A change is written to the
 * static lstSubjectListFinal of ChapterWise_Subject_Activity at the same position, and then the
 * whole list is rebound with notifyDataSetChanged. The two lists must therefore match by position
 * for a tick to reach the right subject.
 */
package com.melvavan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.R;
import com.melvavan.activity.ChapterWise_Subject_Activity;
import com.melvavan.beans.ChapterWiseSubjectList;

import java.util.List;

public class ChapterWise_SubjectList_Adapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<ChapterWiseSubjectList> lstTest;
    viewHolder holder;
    SharedPreferences prefs;

    public ChapterWise_SubjectList_Adapter(Context context, List<ChapterWiseSubjectList> lstTest) {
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

    /**
     * Returns the index of the first element equal to the one at this position, so with duplicate
     * elements a later row reports the earlier row's index.
     */
    @Override
    public long getItemId(int position) {
        return lstTest.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // kept in its tag, and the shared holder field is pointed at whichever row is being bound.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.chapterwise_subject_row_item, viewGroup, false);
            holder.txtSubjectName = (TextView) convertView.findViewById(R.id.txtSubject);
            holder.txtChapterNumber = (TextView) convertView.findViewById(R.id.txtChpaterNumber);
            holder.linlayCheck = (LinearLayout) convertView.findViewById(R.id.linlayCheck);
            holder.chkSubject = (CheckBox) convertView.findViewById(R.id.chksubject);

            // These tags are set only when the row is first inflated, so on a recycled row they
            // still hold the position the row was created for, not the one it now shows.
            holder.chkSubject.setTag(position);
            holder.linlayCheck.setTag(position);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        holder.txtSubjectName.setText(lstTest.get(position).getSubjectName());
        holder.txtChapterNumber.setText(lstTest.get(position).getTotalChapter() + " chapters");

        // The listener is replaced on every bind, so a recycled row writes to the position it
        // currently shows; the tick is set from that position's subject in between.
        holder.chkSubject.setOnCheckedChangeListener(null);
        // The listener is cleared at this point, so restoring the tick does not write back into
        // the activity's list.
        holder.chkSubject.setChecked(lstTest.get(position).isSubjectSelected());
        holder.chkSubject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    System.out.println("Position==" + position);
                    int currenttag = (Integer) compoundButton.getTag();
                    // A position past the end of the activity's list throws
                    // IndexOutOfBoundsException, which is caught and printed. The tick then stays
                    // changed on screen without being stored, and the list is not rebound.
                    ChapterWise_Subject_Activity.lstSubjectListFinal.get(position)
                            .setSubjectSelected(isChecked);

                    notifyDataSetChanged();
                } catch (IndexOutOfBoundsException o) {
                    o.printStackTrace();
                }
            }
        });
        return convertView;
    }

    public class viewHolder {
        TextView txtSubjectName;
        TextView txtChapterNumber;
        LinearLayout linlayCheck;
        CheckBox chkSubject;
    }

}
