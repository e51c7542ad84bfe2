/*
 * Maps one row of the ORMLite table "ChapterWiseChapterList": a chapter under a subject, plus a
 * stored selection flag, so choices survive being saved and reloaded. Column names are the field
 * names.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ChapterWiseChapterList")
public class ChapterWiseChapterList {
	@DatabaseField(generatedId = true)
	int ID;

	/**
	 * Plain int link to a subject. No foreign key or cascade is declared, so deleting the subject
	 * leaves these rows.
	 */
	@DatabaseField
	int SubjectID;

	@DatabaseField
	int ChapterID;

	@DatabaseField
	int ChapterNumber;

	@DatabaseField
	String ChapterName;

	/**
	 * Persisted selection state. As a primitive it is stored as false until
	 * setChapterSelected(true) is called.
	 */
	@DatabaseField
	boolean isChapterSelected;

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

	public int getChapterID() {
		return ChapterID;
	}

	public void setChapterID(int chapterID) {
		ChapterID = chapterID;
	}

	public int getChapterNumber() {
		return ChapterNumber;
	}

	public void setChapterNumber(int chapterNumber) {
		ChapterNumber = chapterNumber;
	}

	public String getChapterName() {
		return ChapterName;
	}

	public void setChapterName(String chapterName) {
		ChapterName = chapterName;
	}

	public boolean isChapterSelected() {
		return isChapterSelected;
	}

	public void setChapterSelected(boolean isChapterSelected) {
		this.isChapterSelected = isChapterSelected;
	}

}
