/*
 * Maps one row of the ORMLite table "AnswerHistory", a flat per-question record of a finished
 * attempt that copies question text, explanation, type, marks and the student's response into one
 * row. Reading it back needs no join to question or answer tables. Every field is a column named
 * after the field.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AnswerHistory")
public class AnswerHistory {
	/**
	 * Generated on insert. A new object keeps 0 until ORMLite's create() writes the database value
	 * back.
	 */
	@DatabaseField(generatedId = true)
	int ID;

	@DatabaseField
	String TestName;

	/**
	 * A String, not a date type. The database keeps whatever text is set, so sorting or filtering
	 * by it follows string order, not calendar order.
	 */
	@DatabaseField
	String Date;

	@DatabaseField
	String QuestionExplain;

	@DatabaseField
	String QuestionType;

	@DatabaseField
	int QuestionTypeId;

	@DatabaseField
	int QuestionId;
	
	@DatabaseField
	int ChapterId;

	@DatabaseField
	String AnswerText;

	@DatabaseField
	int QueNumber;

	@DatabaseField
	String QuestionText;

	/**
	 * Stored as an int, not a boolean. This class puts no limit on its range, so readers must
	 * agree on which values mean correct.
	 */
	@DatabaseField
	int IsCorrect;

	/**
	 * Both mark columns are text. Getting a score means parsing MarkObtain and MarkAllotted, and
	 * null or non-numeric values must be handled there.
	 */
	@DatabaseField
	String MarkAllotted;

	@DatabaseField
	String MarkObtain;

	@DatabaseField
	int Test_Id;

	/**
	 * Use the spelling as it stands. It is both the column name and the accessor names, so
	 * correcting it in one place breaks the mapping or callers.
	 */
	@DatabaseField
	int AnswewrId;

	@DatabaseField
	String UserAnswerId;

	/**
	 * Text, while fibSequence below is an int. The two are stored on their own and never
	 * cross-checked.
	 */
	@DatabaseField
	String UserSequence;

	@DatabaseField
	int StudentTestID;

	@DatabaseField
	int fibSequence;

	@DatabaseField
	String fibStudentAns;

	@DatabaseField
	String ParaText;

	@DatabaseField
	int SubjectId;

	/**
	 * Primitive boolean, so rows built without calling the setter persist false. The getter is
	 * isQueIncorrect() and the setter setIsQueIncorrect(), a pair whose names do not match the
	 * usual JavaBean pattern.
	 */
	@DatabaseField
	boolean isQueIncorrect;

	@DatabaseField
	String Remark;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getTestName() {
		return TestName;
	}

	public void setTestName(String testName) {
		TestName = testName;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getQuestionExplain() {
		return QuestionExplain;
	}

	public void setQuestionExplain(String questionExplain) {
		QuestionExplain = questionExplain;
	}

	public String getQuestionType() {
		return QuestionType;
	}

	public void setQuestionType(String questionType) {
		QuestionType = questionType;
	}

	public int getQuestionTypeId() {
		return QuestionTypeId;
	}

	public void setQuestionTypeId(int questionTypeId) {
		QuestionTypeId = questionTypeId;
	}

	public int getQuestionId() {
		return QuestionId;
	}

	public void setQuestionId(int questionId) {
		QuestionId = questionId;
	}

	public int getChapterId() {
		return ChapterId;
	}

	public void setChapterId(int chapterId) {
		ChapterId = chapterId;
	}

	public String getAnswerText() {
		return AnswerText;
	}

	public void setAnswerText(String answerText) {
		AnswerText = answerText;
	}

	public int getQueNumber() {
		return QueNumber;
	}

	public void setQueNumber(int queNumber) {
		QueNumber = queNumber;
	}

	public String getQuestionText() {
		return QuestionText;
	}

	public void setQuestionText(String questionText) {
		QuestionText = questionText;
	}

	public int getIsCorrect() {
		return IsCorrect;
	}

	public void setIsCorrect(int isCorrect) {
		IsCorrect = isCorrect;
	}

	public String getMarkAllotted() {
		return MarkAllotted;
	}

	public void setMarkAllotted(String markAllotted) {
		MarkAllotted = markAllotted;
	}

	public String getMarkObtain() {
		return MarkObtain;
	}

	public void setMarkObtain(String markObtain) {
		MarkObtain = markObtain;
	}

	public int getTest_Id() {
		return Test_Id;
	}

	public void setTest_Id(int test_Id) {
		Test_Id = test_Id;
	}

	public int getAnswewrId() {
		return AnswewrId;
	}

	public void setAnswewrId(int answewrId) {
		AnswewrId = answewrId;
	}

	public String getUserAnswerId() {
		return UserAnswerId;
	}

	public void setUserAnswerId(String userAnswerId) {
		UserAnswerId = userAnswerId;
	}

	public String getUserSequence() {
		return UserSequence;
	}

	public void setUserSequence(String userSequence) {
		UserSequence = userSequence;
	}

	public int getStudentTestID() {
		return StudentTestID;
	}

	public void setStudentTestID(int studentTestID) {
		StudentTestID = studentTestID;
	}

	public int getFibSequence() {
		return fibSequence;
	}

	public void setFibSequence(int fibSequence) {
		this.fibSequence = fibSequence;
	}

	public String getFibStudentAns() {
		return fibStudentAns;
	}

	public void setFibStudentAns(String fibStudentAns) {
		this.fibStudentAns = fibStudentAns;
	}

	public String getParaText() {
		return ParaText;
	}

	public void setParaText(String paraText) {
		ParaText = paraText;
	}

	public int getSubjectId() {
		return SubjectId;
	}

	public void setSubjectId(int subjectId) {
		SubjectId = subjectId;
	}

	public boolean isQueIncorrect() {
		return isQueIncorrect;
	}

	public void setIsQueIncorrect(boolean isQueIncorrect) {
		this.isQueIncorrect = isQueIncorrect;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
}
