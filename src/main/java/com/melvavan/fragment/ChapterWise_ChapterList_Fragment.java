/*
 * Builds the chapter list of one subject tab and stores each check-box change as it happens.
 * newInstance records the tab position in the fragment's arguments and puts the subject list in a
 * static field shared by every instance. onCreateView looks up the subject at that position,
 * queries its chapters from the database, and adds one row per chapter to a LinearLayout. Each box
 * starts from the chapter's stored selection, and each toggle calls
 * DatabaseMethods.SaveSelectedChapter with that chapter's id.
 */
package com.melvavan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.beans.ChapterWiseChapterList;
import com.melvavan.beans.ChapterWiseSubjectList;
import com.melvavan.db.DatabaseMethods;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One subject's chapters, each with a check box. A toggle is stored at once, because the Generate
 * Test button reads the selection from the database.
 */
public class ChapterWise_ChapterList_Fragment extends Fragment {
	private static final String ARG_POSITION = "position";
	// Reset by the hosts before they build a new tab adapter; the tab is picked by its position.
	public static int count;
	/**
	 * Static, so every instance reads the list passed to the most recent newInstance call, and the
	 * position is an index into that list.
	 */
	static List<ChapterWiseSubjectList> lstSubjectList = new ArrayList<ChapterWiseSubjectList>();
	BaseActivity baseAct = new BaseActivity();

	public static ChapterWise_ChapterList_Fragment newInstance(int position,
			List<ChapterWiseSubjectList> lstSubject) {
		ChapterWise_ChapterList_Fragment f = new ChapterWise_ChapterList_Fragment();
		Bundle b = new Bundle();
		// The position goes in the arguments bundle, which the fragment manager keeps when it
		// re-creates the fragment; the list is kept only in the static field.
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		lstSubjectList = lstSubject;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chapterwise_chapterlist_fragment, container, false);
		LinearLayout ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
		// A position past the end of the list throws IndexOutOfBoundsException here.
		int SubjectID = lstSubjectList.get(getArguments().getInt(ARG_POSITION)).getSubjectID();
		final DatabaseMethods db = new DatabaseMethods(getActivity());
		try {
			List<ChapterWiseChapterList> lstChapterList = baseAct.getHelper(getActivity())
					.getChapterWiseChapterListDao().queryForEq("SubjectID", SubjectID);
			for (final ChapterWiseChapterList chapter : lstChapterList) {
				View row = inflater.inflate(R.layout.chapterwise_subject_row_item, ll_list, false);
				((TextView) row.findViewById(R.id.txtSubject)).setText(chapter.getChapterName());
				((TextView) row.findViewById(R.id.txtChpaterNumber)).setText("Chapter " + chapter.getChapterNumber());
				CheckBox chkChapter = (CheckBox) row.findViewById(R.id.chksubject);
				// The stored state is set before the listener is attached, so filling the box does
				// not write it back.
				chkChapter.setChecked(chapter.isChapterSelected());
				chkChapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						// The listener captures this chapter and the shared DatabaseMethods, so
						// each row saves only its own chapter id.
						db.SaveSelectedChapter(chapter.getChapterID(), isChecked);
					}
				});
				ll_list.addView(row);
			}
		} catch (SQLException e) {
			// If the query fails, the layout is returned with no rows.
			e.printStackTrace();
		}
		return view;
	}
}
