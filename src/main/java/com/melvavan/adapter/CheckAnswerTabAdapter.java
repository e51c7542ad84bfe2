/*
 * Builds one answer-checking fragment per subject for a view pager, titled with the subject name.
 * Questions are numbered continuously across tabs, so each fragment gets its subject ID and the
 * first and last question numbers that fall in its tab.
 */
package com.melvavan.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvavan.beans.SubjectDetails;
import com.melvavan.fragment.CheckAnswerFragment;

import java.util.ArrayList;
import java.util.List;

public class CheckAnswerTabAdapter extends FragmentStatePagerAdapter {

    List<SubjectDetails> lstSubject = new ArrayList<SubjectDetails>();

    /**
     * These four fields are overwritten by every getItem call, so they hold only the values of the
     * tab built most recently.
     */
    int TotalQue_in_PrevTab = 0;
    int TotalQue_in_CurrentTab = 0;
    Activity act;

    public CheckAnswerTabAdapter(FragmentManager fm, Activity act, List<SubjectDetails> lstSubject) {
        super(fm);
        this.act = act;
        this.lstSubject.addAll(lstSubject);
    }

    int FirstQue_in_Tab;
    int LastQue_in_Tab;

    @Override
    public CharSequence getPageTitle(int position) {

        return lstSubject.get(position).getSubjectName().toString();
    }


    @Override
    public int getCount() {
        return lstSubject.size();
    }

    public int getCurrentSubjectId(int position) {
        return lstSubject.get(position).getSubjectID();
    }

    @Override
    public Fragment getItem(int position) {

        // Questions are numbered across all tabs, so this tab starts after those of the previous ones
        TotalQue_in_PrevTab = 0;
        for (int i = 0; i < position; i++) {
            TotalQue_in_PrevTab = TotalQue_in_PrevTab + lstSubject.get(i).getTotalQuestionContain();
        }
        TotalQue_in_CurrentTab = lstSubject.get(position).getTotalQuestionContain();
        // For example, with subjects of 10, 15 and 20 questions, position 2 sums 25 earlier
        // questions and gets questions 26 to 45. A subject with 0 questions gets a first number
        // one above its last.
        FirstQue_in_Tab = TotalQue_in_PrevTab + 1;
        LastQue_in_Tab = TotalQue_in_PrevTab + TotalQue_in_CurrentTab;

        return new CheckAnswerFragment(lstSubject.get(position).getSubjectID(), FirstQue_in_Tab,
                LastQue_in_Tab);
    }

}
