/*
 * A plain, non-persisted holder for one test result row in a history list. Every value, including
 * counts, marks, rank and average, is kept as a String, so callers parse it themselves. The fields
 * are public and start as "", so a getter returns null only after a setter is given null.
 */
package com.melvavan.beans;

public class ResultHistoryBean {
	
	/**
	 * The "" starting values keep direct reads and string joins from producing null before any
	 * setter runs.
	 */
	public String testName="";
	public String testId="";
	public String date="";
	public String totalQue="";
	/**
	 * AttempQue is the only field starting with a capital letter, and its setter assigns it
	 * without this.
	 */
	public String AttempQue="";
	public String timeTaken="";
	public String correctAns="";
	public String totalMark="";
	public String markObtain="";
	public String tag ="";
	/**
	 * rank, maxMark and testAvg are text as well, so a value such as "12.5" has to be parsed
	 * before it can be compared or used in arithmetic.
	 */
	public String rank ="";
	public String maxMark ="";
	public String testAvg ="";
	public String testTypeId ="";

	public String getTestTypeId() {
		return testTypeId;
	}

	public void setTestTypeId(String testTypeId) {
		this.testTypeId = testTypeId;
	}

	public String getTestAvg() {
		return testAvg;
	}

	public void setTestAvg(String testAvg) {
		this.testAvg = testAvg;
	}

	public String getMaxMark() {
		return maxMark;
	}

	public void setMaxMark(String maxMark) {
		this.maxMark = maxMark;
	}

	/**
	 * These accessors work on the same public fields that other code can also assign directly.
	 */
	public String getTestId() {
		return testId;
	}
	public void setTestId(String testId) {
		this.testId = testId;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getTestName() {
		return testName;
	}
	public void setTestName(String testName) {
		this.testName = testName;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTotalQue() {
		return totalQue;
	}
	public void setTotalQue(String totalQue) {
		this.totalQue = totalQue;
	}
	public String getAttempQue() {
		return AttempQue;
	}
	public void setAttempQue(String attempQue) {
		AttempQue = attempQue;
	}
	public String getTimeTaken() {
		return timeTaken;
	}
	public void setTimeTaken(String timeTaken) {
		this.timeTaken = timeTaken;
	}
	public String getCorrectAns() {
		return correctAns;
	}
	public void setCorrectAns(String correctAns) {
		this.correctAns = correctAns;
	}
	public String getTotalMark() {
		return totalMark;
	}
	public void setTotalMark(String totalMark) {
		this.totalMark = totalMark;
	}
	public String getMarkObtain() {
		return markObtain;
	}
	public void setMarkObtain(String markObtain) {
		this.markObtain = markObtain;
	}

	
}
