/*
 * Supplies a view pager with one chapter-list fragment per subject and titles each tab with the
 * subject's name. The constructor copies the given subjects into the adapter's own list, so later
 * additions or removals in the caller's list do not change the tab count or titles; the subject
 * objects themselves are shared.
 */
package com.melvavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvavan.beans.ChapterWiseSubjectList;
import com.melvavan.fragment.ChapterWise_ChapterList_Fragment;

import java.util.ArrayList;
import java.util.List;

public class ChapterWise_SubjectTab_Adapter extends FragmentPagerAdapter {

    List<ChapterWiseSubjectList> lstSubjectList = new ArrayList<ChapterWiseSubjectList>();

    public ChapterWise_SubjectTab_Adapter(FragmentManager fm,
                                          List<ChapterWiseSubjectList> lstSubjectListnew) {
        super(fm);
        lstSubjectList.addAll(lstSubjectListnew);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return lstSubjectList.get(position).getSubjectName();
    }

    @Override
    public int getCount() {
        return lstSubjectList.size();
    }

    @Override
    public Fragment getItem(int position) {
        System.out.println("Selected Tab position from adapter==" + position);
        // Each fragment receives its tab position together with the whole copied list.
        return ChapterWise_ChapterList_Fragment.newInstance(position, lstSubjectList);
    }

}
