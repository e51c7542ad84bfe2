/*
 * Maps one row of the ORMLite table "FlipCardChapter", a chapter entry that can be built in one
 * call and whose text form is its name.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FlipCardChapter")
public class FlipCardChapter {
	@DatabaseField(generatedId = true)
	int ID;

	@DatabaseField
	int SubjectID;

	/**
	 * A long, unlike the int chapter IDs in ChapterWiseChapterList, so copying between the two
	 * needs a narrowing cast.
	 */
	@DatabaseField
	long ChapterID;

	@DatabaseField
	int ChapterNumber;

	@DatabaseField
	String ChapterName;

	/**
	 * ORMLite builds objects through a no-argument constructor when reading rows. Since another
	 * constructor is declared, this one must be kept, or queries on this table fail.
	 */
	public FlipCardChapter() {}

	/**
	 * Sets every column except ID, which stays 0, so ORMLite's create() generates the key and
	 * writes it back.
	 */
	public FlipCardChapter(int subject_id, long chapterID, String chapterName, int ChapterNumber) {
		super();
		SubjectID = subject_id;
		ChapterID = chapterID;
		ChapterName = chapterName;
		this.ChapterNumber = ChapterNumber;
	}

	/**
	 * Returns only the name, so a chapter with no name gives null, and two chapters with the same
	 * name look identical as text.
	 */
	@Override
	public String toString() {

		return ChapterName;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getSubjectID() {
		return SubjectID;
	}

	public void setSubjectID(int subject_id) {
		SubjectID = subject_id;
	}

	public long getChapterID() {
		return ChapterID;
	}

	public void setChapterID(long chapterID) {
		ChapterID = chapterID;
	}

	public int getChapterNumber() {
		return ChapterNumber;
	}

	public void setChapterNumber(int ChapterNumber) {
		this.ChapterNumber = ChapterNumber;
	}

	public String getChapterName() {
		return ChapterName;
	}

	public void setChapterName(String chapterName) {
		ChapterName = chapterName;
	}
}
