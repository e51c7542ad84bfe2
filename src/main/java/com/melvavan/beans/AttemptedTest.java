/*
 * Maps one row of the ORMLite table "AttemptedTest". Its columns match AvailableTest's, with
 * StudentTestID and MarksObtained added to link the row to a specific attempt and its score. No
 * conversion between the two classes is defined here, so whatever builds one from the other must
 * copy each field by hand.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AttemptedTest")
public class AttemptedTest {


	/**
	 * Database-generated key, separate from CustomTestID and StudentTestID. ORMLite fills it on
	 * create() when it is still 0.
	 */
	@DatabaseField(generatedId = true)
	int ID;

	@DatabaseField
	int PackageID;

	@DatabaseField
	int CustomTestID;

	@DatabaseField
	String CustomTestName;

	@DatabaseField
	int ClassID;

	/**
	 * The boolean flags are primitives, so each defaults to false and is written as false unless a
	 * setter is called. Nothing here keeps them consistent, for example TestLive and TestExpired
	 * both true.
	 */
	@DatabaseField
	boolean Accessible;

	@DatabaseField
	int TotalQuestion;

	@DatabaseField
	int TotalMarks;

	@DatabaseField
	int Duration;

	@DatabaseField
	boolean Demo;

	/**
	 * Date kept as text. It is not parsed or validated here.
	 */
	@DatabaseField
	String ExamDate;

	@DatabaseField
	boolean Disable;

	@DatabaseField
	boolean TestLive;

	@DatabaseField
	boolean TestExpired;

	@DatabaseField
	boolean Attempted;

	/**
	 * Only links this row to the attempt it summarises, as an int with no foreign-key constraint.
	 */
	@DatabaseField
	int StudentTestID;

	@DatabaseField
	boolean ResumeTest;

	/**
	 * Text, while TotalMarks is an int. Computing a percentage means parsing this first, for
	 * example "45" out of 60 gives 0.75.
	 */
	@DatabaseField
	String MarksObtained;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getPackageID() {
		return PackageID;
	}

	public void setPackageID(int packageID) {
		PackageID = packageID;
	}

	public int getCustomTestID() {
		return CustomTestID;
	}

	public void setCustomTestID(int customTestID) {
		CustomTestID = customTestID;
	}

	public String getCustomTestName() {
		return CustomTestName;
	}

	public void setCustomTestName(String customTestName) {
		CustomTestName = customTestName;
	}

	public int getClassID() {
		return ClassID;
	}

	public void setClassID(int classID) {
		ClassID = classID;
	}

	public boolean isAccessible() {
		return Accessible;
	}

	public void setAccessible(boolean accessible) {
		Accessible = accessible;
	}

	public int getTotalQuestion() {
		return TotalQuestion;
	}

	public void setTotalQuestion(int totalQuestion) {
		TotalQuestion = totalQuestion;
	}

	public int getTotalMarks() {
		return TotalMarks;
	}

	public void setTotalMarks(int totalMarks) {
		TotalMarks = totalMarks;
	}

	public int getDuration() {
		return Duration;
	}

	public void setDuration(int duration) {
		Duration = duration;
	}

	public boolean isDemo() {
		return Demo;
	}

	public void setDemo(boolean demo) {
		Demo = demo;
	}

	public String getExamDate() {
		return ExamDate;
	}

	public void setExamDate(String examDate) {
		ExamDate = examDate;
	}

	public boolean isDisable() {
		return Disable;
	}

	public void setDisable(boolean disable) {
		Disable = disable;
	}

	public boolean isTestLive() {
		return TestLive;
	}

	public void setTestLive(boolean testLive) {
		TestLive = testLive;
	}

	public boolean isTestExpired() {
		return TestExpired;
	}

	public void setTestExpired(boolean testExpired) {
		TestExpired = testExpired;
	}

	public boolean isAttempted() {
		return Attempted;
	}

	/**
	 * The StudentTestID accessors sit between isAttempted() and setAttempted(). The order does not
	 * matter to ORMLite, which maps the fields, not the methods.
	 */
	public int getStudentTestID() {
		return StudentTestID;
	}

	public void setStudentTestID(int studentTestID) {
		StudentTestID = studentTestID;
	}

	public void setAttempted(boolean attempted) {
		Attempted = attempted;
	}

	public boolean isResumeTest() {
		return ResumeTest;
	}

	public void setResumeTest(boolean resumeTest) {
		ResumeTest = resumeTest;
	}

	public String getMarksObtained() {
		return MarksObtained;
	}

	public void setMarksObtained(String marksObtained) {
		MarksObtained = marksObtained;
	}

}
