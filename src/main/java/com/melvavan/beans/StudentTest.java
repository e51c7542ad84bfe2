/*
 * Maps one row of the StudentTest table through ORMLite, holding a test attempt's identifiers,
 * marks, start and end times, status and time spent. ORMLite reads and writes the annotated fields
 * directly, and each column takes the exact Java field name, so renaming a field changes the
 * column it binds to. Getters and setters only copy values; nothing here is computed or checked.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The table name is fixed by the annotation, so renaming the class leaves the stored table
 * unchanged.
 */
@DatabaseTable(tableName = "StudentTest")
public class StudentTest {
	/**
	 * ID stays 0 on a new object until a DAO create, when the database generates the key and
	 * ORMLite writes it back into this field.
	 */
	@DatabaseField(generatedId=true)
	int ID;
	@DatabaseField
	int StudentTestRefrenceID;
	@DatabaseField
	int ClassID;
	@DatabaseField
	int UserRecordID;
	@DatabaseField
	int CustomTestID;
	@DatabaseField
	int TotalQuestion;
	@DatabaseField
	double TotalMark;
	/**
	 * Marks are doubles here, so fractional scores such as 2.5 survive a round trip.
	 */
	@DatabaseField
	double MarksObtain;
	@DatabaseField
	Date StartTime;
	@DatabaseField
	Date EndTime;
	@DatabaseField
	String TestStatus;
	@DatabaseField
	int PackageID;
	@DatabaseField
	String TimeSpent;
	
	
	
	public int getClassID() {
		return ClassID;
	}
	public void setClassID(int classID) {
		ClassID = classID;
	}
	public int getStudentTestRefrenceID() {
		return StudentTestRefrenceID;
	}
	public void setStudentTestRefrenceID(int studentTestRefrenceID) {
		StudentTestRefrenceID = studentTestRefrenceID;
	}
	public int getUserRecordID() {
		return UserRecordID;
	}
	public void setUserRecordID(int userRecordID) {
		UserRecordID = userRecordID;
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
	public int getTotalQuestion() {
		return TotalQuestion;
	}
	public void setTotalQuestion(int totalQuestion) {
		TotalQuestion = totalQuestion;
	}
	public double getTotalMark() {
		return TotalMark;
	}
	public void setTotalMark(double totalMark) {
		TotalMark = totalMark;
	}
	public double getMarksObtain() {
		return MarksObtain;
	}
	public void setMarksObtain(double marksObtain) {
		MarksObtain = marksObtain;
	}
	public Date getStartTime() {
		return StartTime;
	}
	public void setStartTime(Date startTime) {
		StartTime = startTime;
	}
	public Date getEndTime() {
		return EndTime;
	}
	public void setEndTime(Date endTime) {
		EndTime = endTime;
	}
	public String getTestStatus() {
		return TestStatus;
	}
	public void setTestStatus(String testStatus) {
		TestStatus = testStatus;
	}
	public int getPackageID() {
		return PackageID;
	}
	public void setPackageID(int packageID) {
		PackageID = packageID;
	}
	public String getTimeSpent() {
		return TimeSpent;
	}
	public void setTimeSpent(String timeSpent) {
		TimeSpent = timeSpent;
	}
	
}
