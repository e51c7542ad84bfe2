/*
 * Maps one row of the TestReportHistory table through ORMLite, recording a finished test's name,
 * date, counts, marks, time taken and class-wide figures such as rank, average, percentile and
 * attempt count. Most fields are public as well as having getters and setters, so other code can
 * change them directly, and ORMLite stores whatever the fields hold at save time. Column names
 * follow the Java field names, mixing lower and upper initials as written.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TestReportHistory")
public class TestReportHistory {
	
	 /**
	  * Unlike the other fields this one is package-private; the database generates it on create
	  * and ORMLite writes it back.
	  */
	 @DatabaseField(generatedId=true)
	   int ID;
	 @DatabaseField
	 public  String testName;
	 @DatabaseField
	 public int testId;
	 /**
	  * The date and EndTime are strings, so no date parsing or time zone handling happens on save
	  * or load.
	  */
	 @DatabaseField
	 public String date;
	 @DatabaseField
	 public int totalQue;
	 @DatabaseField
	 public int AttempQue;
	 @DatabaseField
	 public String timeTaken;
	 @DatabaseField
	 public int correctAns;
	 @DatabaseField
	 public double  totalMark;
	 @DatabaseField
	 public double markObtain;
	 @DatabaseField
	 public String tag;
	 /**
	  * Rank, maxMark, testAvg, Percentile, Percentage and TotalStudentsAttempted are text, so a
	  * caller needing a number must parse them, and a value like "12.5" stays exactly as it was
	  * set.
	  */
	 @DatabaseField
	 public String rank;
	 @DatabaseField
	 public int testTypeId;
	 @DatabaseField
	 public String EndTime;
	 @DatabaseField
	 public String maxMark;
	 @DatabaseField
	 public String testAvg;
	 @DatabaseField
	 public String Percentile;
	 @DatabaseField
	 public String Percentage;
	 @DatabaseField
	 public String TotalStudentsAttempted;
	 /**
	  * Kept as a plain int column with no foreign relation declared, so ORMLite neither loads nor
	  * cascades to any linked record.
	  */
	 @DatabaseField	 
	 public int  StudentTestID;
	 
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getTestName() {
		return testName;
	}
	public void setTestName(String testName) {
		this.testName = testName;
	}
	public int getTestId() {
		return testId;
	}
	public void setTestId(int testId) {
		this.testId = testId;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getTotalQue() {
		return totalQue;
	}
	public void setTotalQue(int totalQue) {
		this.totalQue = totalQue;
	}
	public int getAttempQue() {
		return AttempQue;
	}
	public void setAttempQue(int attempQue) {
		AttempQue = attempQue;
	}
	public String getTimeTaken() {
		return timeTaken;
	}
	public void setTimeTaken(String timeTaken) {
		this.timeTaken = timeTaken;
	}
	public int getCorrectAns() {
		return correctAns;
	}
	public void setCorrectAns(int correctAns) {
		this.correctAns = correctAns;
	}
	public double getTotalMark() {
		return totalMark;
	}
	public void setTotalMark(double totalMark) {
		this.totalMark = totalMark;
	}
	public double getMarkObtain() {
		return markObtain;
	}
	public void setMarkObtain(double markObtain) {
		this.markObtain = markObtain;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public int getTestTypeId() {
		return testTypeId;
	}
	public void setTestTypeId(int testTypeId) {
		this.testTypeId = testTypeId;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getMaxMark() {
		return maxMark;
	}
	public void setMaxMark(String maxMark) {
		this.maxMark = maxMark;
	}
	public String getTestAvg() {
		return testAvg;
	}
	public void setTestAvg(String testAvg) {
		this.testAvg = testAvg;
	}
	public String getPercentile() {
		return Percentile;
	}
	public void setPercentile(String percentile) {
		Percentile = percentile;
	}
	public String getPercentage() {
		return Percentage;
	}
	public void setPercentage(String percentage) {
		Percentage = percentage;
	}
	public String getTotalStudentsAttempted() {
		return TotalStudentsAttempted;
	}
	public void setTotalStudentsAttempted(String totalStudentsAttempted) {
		TotalStudentsAttempted = totalStudentsAttempted;
	}
	public int getStudentTestID() {
		return StudentTestID;
	}
	public void setStudentTestID(int studentTestID) {
		StudentTestID = studentTestID;
	}
	
	 
}
