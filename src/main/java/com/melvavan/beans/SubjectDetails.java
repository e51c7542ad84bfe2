/*
 * Maps a row of the SubjectDetails table through ORMLite, pairing a test's CustomTestID with one
 * subject, its question count, marks and ClassID. Columns take the Java field names verbatim, and
 * the accessors only copy values.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SubjectDetails")
public class SubjectDetails {

	/**
	 * Generated by the database on create; the subject's own key is kept separately in SubjectID,
	 * so the two are not interchangeable.
	 */
	@DatabaseField(generatedId=true)
	int ID;
	@DatabaseField
	int CustomTestID;
	@DatabaseField
	int SubjectID;
	@DatabaseField
	String SubjectName;
	@DatabaseField
	int TotalQuestionContain;
	/**
	 * Marks are int here, so a fractional total would need a cast that drops the fraction before
	 * storing.
	 */
	@DatabaseField
	int TotalMarks;
	@DatabaseField
	int ClassID;
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getCustomTestID() {
		return CustomTestID;
	}
	public void setCustomTestID(int customTestID) {
		CustomTestID = customTestID;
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
	public int getTotalQuestionContain() {
		return TotalQuestionContain;
	}
	public void setTotalQuestionContain(int totalQuestionContain) {
		TotalQuestionContain = totalQuestionContain;
	}
	public int getTotalMarks() {
		return TotalMarks;
	}
	public void setTotalMarks(int totalMarks) {
		TotalMarks = totalMarks;
	}
	public int getClassID() {
		return ClassID;
	}
	public void setClassID(int classID) {
		ClassID = classID;
	}
	
}
