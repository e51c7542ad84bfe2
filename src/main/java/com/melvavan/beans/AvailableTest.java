/*
 * Maps one row of the ORMLite table "AvailableTest": a test offered within a package, with its
 * size, marks, timing and state flags. It holds no per-attempt data, so it can describe a test
 * before any attempt exists.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AvailableTest")
public class AvailableTest {
	/**
	 * Key generated by the database on create(). It is a local row key, while PackageID and
	 * CustomTestID identify the package and test.
	 */
	@DatabaseField(generatedId = true)
	int ID;

	@DatabaseField
	int PackageID;

	/**
	 * CustomTestID is not unique here, so the same test can appear once for each package row.
	 */
	@DatabaseField
	int CustomTestID;

	@DatabaseField
	String CustomTestName;

	@DatabaseField
	int ClassID;

	/**
	 * Accessible, Demo, Disable, TestLive, TestExpired, Attempted and ResumeTest are primitive
	 * booleans. Each is persisted as false unless set, and nothing here checks their combinations.
	 */
	@DatabaseField
	boolean Accessible;

	@DatabaseField
	int TotalQuestion;

	@DatabaseField
	int TotalMarks;

	/**
	 * Int with no unit attached here. Whatever builds this row decides the unit.
	 */
	@DatabaseField
	int Duration;

	@DatabaseField
	boolean Demo;

	/**
	 * Free text, not parsed or validated. Order by it only if every writer uses a format that
	 * sorts as a string.
	 */
	@DatabaseField
	String ExamDate;

	@DatabaseField
	boolean Disable;

	@DatabaseField
	boolean TestLive;

	@DatabaseField
	boolean TestExpired;

	/**
	 * A per-test flag on the catalogue row. It does not record who attempted the test or which
	 * attempt.
	 */
	@DatabaseField
	boolean Attempted;
	
	@DatabaseField
	boolean ResumeTest;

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

	public void setAttempted(boolean attempted) {
		Attempted = attempted;
	}

	public boolean isResumeTest() {
		return ResumeTest;
	}

	public void setResumeTest(boolean resumeTest) {
		ResumeTest = resumeTest;
	}

}
