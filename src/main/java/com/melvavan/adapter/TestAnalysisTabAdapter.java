/*
 * Provides one tab per analysis entry, titled with that entry's subject name; each page is a
 * chapter-wise fragment built from its position and the whole list.
 */
package com.melvavan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvavan.beans.TestAnalysisGraph;
import com.melvavan.fragment.AnalysisChapterWiseFragment;

import java.util.ArrayList;
import java.util.List;

public class TestAnalysisTabAdapter extends FragmentPagerAdapter {
	List<TestAnalysisGraph> lstAnalysis = new ArrayList<TestAnalysisGraph>();

	public TestAnalysisTabAdapter(FragmentManager fm,
			List<TestAnalysisGraph> listAnalysis) {
		super(fm);
		// Copies the entries into this adapter's own list, so later changes to the caller's list
		// do not change the tabs.
		lstAnalysis.addAll(listAnalysis);
		System.out.println("Size of analysislist inside adapter=="
				+ listAnalysis.size());
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return lstAnalysis.get(position).getSubjectName();
	}

	@Override
	public int getCount() {
		return lstAnalysis.size();
	}

	@Override
	public Fragment getItem(int position) {
		System.out.println("Selected Tab position from adapter=="+position);
		return AnalysisChapterWiseFragment.newInstance(position,lstAnalysis);
	}
}
