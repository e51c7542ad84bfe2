/*
 * Maps one row of the TestAnalysisGraph table through ORMLite, holding per-chapter results within
 * a subject for one test attempt: question counts, marks and a percentage. All values are stored
 * as given and none is derived from the others here, so callers keep Percentage consistent with
 * MarksObtained and TotalMarks themselves. Columns carry the Java field names.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TestAnalysisGraph")
public class TestAnalysisGraph {
	/**
	 * The database generates this key on create, and ORMLite sets it back on the object.
	 */
	@DatabaseField(generatedId=true)
	int ID;
	@DatabaseField
	int SubjectID;
	@DatabaseField
	String SubjectName;
	@DatabaseField
	int ChapterID;
	@DatabaseField
	String ChapterName;
	@DatabaseField
	int ChapterNumber;
	@DatabaseField
	int TotalQuestions;
	@DatabaseField
	int TotalMarks;
	/**
	 * Because nothing recomputes it, a row with MarksObtained 30 and TotalMarks 40 keeps whatever
	 * Percentage was last set, not 75 automatically.
	 */
	@DatabaseField
	double Percentage;
	@DatabaseField
	int TotalCorrectQuestions;
	@DatabaseField
	int AttemptedQuestions;
	@DatabaseField
	double MarksObtained;
	/**
	 * Plain int column with no foreign field declared, so loading a row does not fetch any related
	 * record; callers query by this value.
	 */
	@DatabaseField
	int StudentTestID;
	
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

	public int getChapterID() {
		return ChapterID;
	}
	public void setChapterID(int chapterID) {
		ChapterID = chapterID;
	}
	public String getChapterName() {
		return ChapterName;
	}
	public void setChapterName(String chapterName) {
		ChapterName = chapterName;
	}
	public int getChapterNumber() {
		return ChapterNumber;
	}
	public void setChapterNumber(int chapterNumber) {
		ChapterNumber = chapterNumber;
	}
	public int getTotalQuestions() {
		return TotalQuestions;
	}
	public void setTotalQuestions(int totalQuestions) {
		TotalQuestions = totalQuestions;
	}
	public int getTotalMarks() {
		return TotalMarks;
	}
	public void setTotalMarks(int totalMarks) {
		TotalMarks = totalMarks;
	}
	public double getPercentage() {
		return Percentage;
	}
	public void setPercentage(double percentage) {
		Percentage = percentage;
	}
	public int getTotalCorrectQuestions() {
		return TotalCorrectQuestions;
	}
	public void setTotalCorrectQuestions(int totalCorrectQuestions) {
		TotalCorrectQuestions = totalCorrectQuestions;
	}
	public int getAttemptedQuestions() {
		return AttemptedQuestions;
	}
	public void setAttemptedQuestions(int attemptedQuestions) {
		AttemptedQuestions = attemptedQuestions;
	}
	public double getMarksObtained() {
		return MarksObtained;
	}
	public void setMarksObtained(double marksObtained) {
		MarksObtained = marksObtained;
	}
	public int getStudentTestID() {
		return StudentTestID;
	}
	public void setStudentTestID(int studentTestID) {
		StudentTestID = studentTestID;
	}
	
}
