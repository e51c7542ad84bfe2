/*
 * Maps one row of the TestDetails table through ORMLite, describing a test: its name, marks,
 * question count, negative marks, subject names, duration, class, package and type. Fields bind to
 * columns of identical names, so the order and naming of the getters do not affect storage.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TestDetails")
public class TestDetails {
	
	/**
	 * Database-generated on create; CustomTestID is a separate ordinary column, so several rows
	 * may share the same CustomTestID.
	 */
	@DatabaseField(generatedId=true)
	int ID;
	@DatabaseField
	int CustomTestID;
	@DatabaseField
	String TestName;
	@DatabaseField
	int TotalMarks;
	@DatabaseField
	int TotalQuestion;
	/**
	 * Stored as int, so a fractional penalty would need a cast that drops the fraction, for
	 * example 0.25 becomes 0.
	 */
	@DatabaseField
	int NegativeMarks;
	/**
	 * All subject names share one text column, so any splitting into individual names is left to
	 * the caller.
	 */
	@DatabaseField
	String SubjectNames;
	@DatabaseField
	int Duration;
	@DatabaseField
	int ClassID;
	@DatabaseField
	int PackageID;
	@DatabaseField
	int TestTypeID;
	
	
	

	public int getTestTypeID() {
		return TestTypeID;
	}
	public void setTestTypeID(int testTypeID) {
		TestTypeID = testTypeID;
	}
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
	public String getTestName() {
		return TestName;
	}
	public void setTestName(String testName) {
		TestName = testName;
	}
	public int getTotalMarks() {
		return TotalMarks;
	}
	public void setTotalMarks(int totalMarks) {
		TotalMarks = totalMarks;
	}
	public int getTotalQuestion() {
		return TotalQuestion;
	}
	public void setTotalQuestion(int totalQuestion) {
		TotalQuestion = totalQuestion;
	}
	public int getNegativeMarks() {
		return NegativeMarks;
	}
	public void setNegativeMarks(int negativeMarks) {
		NegativeMarks = negativeMarks;
	}
	public String getSubjectNames() {
		return SubjectNames;
	}
	public void setSubjectNames(String subjectNames) {
		SubjectNames = subjectNames;
	}
	public int getDuration() {
		return Duration;
	}
	public void setDuration(int duration) {
		Duration = duration;
	}
	public int getClassID() {
		return ClassID;
	}
	public void setClassID(int classID) {
		ClassID = classID;
	}
	public int getPackageID() {
		return PackageID;
	}
	public void setPackageID(int packageID) {
		PackageID = packageID;
	}
	
	
}
