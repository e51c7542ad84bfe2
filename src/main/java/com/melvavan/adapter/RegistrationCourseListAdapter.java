/*
 * Shows the package categories offered at registration as a list of checkboxes, each labelled with
 * the category name. The tick shown comes from the list given to this adapter. A change is stored
 * in the static lstPackageCategoryFinal of RegistrationActivity at the same position, so the two
 * lists must match by position.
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

import com.melvavan.R;
import com.melvavan.activity.RegistrationActivity;
import com.melvavan.beans.PackageCategory;

import java.util.List;

public class RegistrationCourseListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<PackageCategory> lstCourse;
    viewHolder holder;
    SharedPreferences prefs;

    public RegistrationCourseListAdapter(Context context, List<PackageCategory> lstCourse) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.lstCourse = lstCourse;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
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
        // Uses indexOf, so an element equal to an earlier one reports that earlier index.
        return lstCourse.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater
                    .inflate(R.layout.register_courselist_rowitem, viewGroup, false);
            holder.chkCourse = (CheckBox) convertView.findViewById(R.id.chkCourse);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // The checkbox carries the category name as its own text, so the row has no separate label
        // view.
        holder.chkCourse.setText(lstCourse.get(position).getPackageCategoryName());

        // The listener is replaced on every bind, so a recycled checkbox writes to the position it
        // currently shows; the tick is set from that position's course in between.
        holder.chkCourse.setOnCheckedChangeListener(null);
        // The listener is null while the tick is restored, so binding a row does not write into
        // the activity's list.
        holder.chkCourse.setChecked(lstCourse.get(position).isSelected());
        holder.chkCourse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // No exception is caught here, so ticking a row whose position is beyond the end
                // of the activity's list throws IndexOutOfBoundsException. The list is not rebound
                // after a change.
                RegistrationActivity.lstPackageCategoryFinal.get(position).setSelected(isChecked);
            }
        });

        return convertView;
    }

    public class viewHolder {

        CheckBox chkCourse;

    }

}
