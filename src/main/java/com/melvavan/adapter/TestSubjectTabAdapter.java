/*
 * Provides one question tab per subject, titled with the subject name. Questions are numbered
 * across all tabs, so each page's fragment gets its subject id plus the first and last question
 * numbers it covers.
 */
package com.melvavan.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.melvavan.beans.SubjectDetails;
import com.melvavan.fragment.TestQuestionFragment;

import java.util.ArrayList;
import java.util.List;

public class TestSubjectTabAdapter extends FragmentPagerAdapter {
	List<SubjectDetails> lstSubject = new ArrayList<SubjectDetails>();
	/**
	 * Scratch values recomputed on each getItem call; they hold no state between calls.
	 */
	int TotalQue_in_PrevTab = 0, TotalQue_in_CurrentTab = 0,
			FirstQue_in_Tab, LastQue_in_Tab;
	Activity act;

	public TestSubjectTabAdapter(FragmentManager fm, Activity act,
			List<SubjectDetails> listSubject) {
		super(fm);
		this.act = act;
		lstSubject.addAll(listSubject);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return lstSubject.get(position).getSubjectName().toString();
	}

	@Override
	public int getCount() {
		return lstSubject.size();
	}

	@Override
	public Fragment getItem(int position) {
		Log.i("TestSubjectTabAdapter", "" + position);

		// Questions are numbered across tabs; count those in earlier tabs
		TotalQue_in_PrevTab = 0;
		for (int i = 0; i < position; i++) {
			TotalQue_in_PrevTab += lstSubject.get(i).getTotalQuestionContain();
		}

		TotalQue_in_CurrentTab = lstSubject.get(position)
				.getTotalQuestionContain();

		// For example, subjects with 10, 15 and 8 questions at position 2 give 25 earlier
		// questions, so the range is 26 to 33; a subject with 0 questions gives a range whose last
		// number is lower than its first.
		FirstQue_in_Tab = TotalQue_in_PrevTab + 1;
		LastQue_in_Tab = TotalQue_in_PrevTab + TotalQue_in_CurrentTab;

		return new TestQuestionFragment(
				lstSubject.get(position).getSubjectID(), FirstQue_in_Tab,
				LastQue_in_Tab);
	}
}
