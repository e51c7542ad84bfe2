/*
 * Maps one row of the ORMLite table "ChapterWiseSubjectList": a subject with a stored selection
 * flag and a chapter count.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ChapterWiseSubjectList")
public class ChapterWiseSubjectList {
	@DatabaseField(generatedId = true)
	int ID;

	@DatabaseField
	int SubjectID;

	@DatabaseField
	String SubjectName;

	/**
	 * Stored as a column, so a selection persists only after the row is written back through
	 * ORMLite.
	 */
	@DatabaseField
	boolean isSubjectSelected;

	/**
	 * Stored value only. It is not counted from ChapterWiseChapterList rows, so it stays correct
	 * only if the writer keeps it in step.
	 */
	@DatabaseField
	int TotalChapter;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getSubjectID() {
		return SubjectID;
	}

	public void setSubjectID(int subjectID) {
		SubjectID = subjectID;
	}

	public String getSubjectName() {
		return SubjectName;
	}

	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}

	public boolean isSubjectSelected() {
		return isSubjectSelected;
	}

	public void setSubjectSelected(boolean isSubjectSelected) {
		this.isSubjectSelected = isSubjectSelected;
	}

	public int getTotalChapter() {
		return TotalChapter;
	}

	public void setTotalChapter(int totalChapter) {
		TotalChapter = totalChapter;
	}
}
