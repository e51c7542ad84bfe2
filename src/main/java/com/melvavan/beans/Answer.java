/*
 * Maps one row of the ORMLite table "Answer", tying a question and the student's answer to a test
 * attempt. Each annotated field is a column named exactly like the field, so renaming a field
 * renames its column and stops it matching existing tables.
 */
package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Answer")
public class Answer {
	/**
	 * ORMLite assigns this key when the row is created; left at 0 on a new object, create()
	 * inserts a new row and writes the generated value back here.
	 */
	@DatabaseField(generatedId = true)
    int ID;

	@DatabaseField
	int QuestionId;

	@DatabaseField
	int QuestionNumber;

	@DatabaseField
	String AnswerId;

	@DatabaseField
	String AnswerText;

	@DatabaseField
	String Question;

	@DatabaseField
	String UserAnswer;

	/**
	 * Stored as free text like UserAnswer. Nothing in this class compares the two, so any grading
	 * is done by the code that fills them.
	 */
	@DatabaseField
	String CorrectAnswer;

	@DatabaseField
	int CorrectSequence;

	/**
	 * Kept as a String, not a number, so totals or comparisons must parse it first and decide what
	 * to do with null or non-numeric text.
	 */
	@DatabaseField
	String Mark;

	/**
	 * Plain int column with no foreign-key mapping, so ORMLite does not check that the referenced
	 * attempt exists. Use the spelling as it stands: the column name follows it.
	 */
	@DatabaseField
	int StudentTestRefrenceID;

	@DatabaseField
	int Test_Id;


	public int getID() {
		return ID;
	}

	public String getMark() {
		return Mark;
	}

	public void setMark(String mark) {
		Mark = mark;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getAnswerId() {
		return AnswerId;
	}

	public void setAnswerId(String answerId) {
		AnswerId = answerId;
	}

	public String getAnswerText() {
		return AnswerText;
	}

	public void setAnswerText(String answerText) {
		AnswerText = answerText;
	}

	public int getQuestionNumber() {
		return QuestionNumber;
	}

	public void setQuestionNumber(int questionNumber) {
		QuestionNumber = questionNumber;
	}

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}

	public String getUserAnswer() {
		return UserAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		UserAnswer = userAnswer;
	}

	public String getCorrectAnswer() {
		return CorrectAnswer;
	}

	public void setCorrectAnswer(String correctAnswer) {
		CorrectAnswer = correctAnswer;
	}

	public int getStudentTestRefrenceID() {
		return StudentTestRefrenceID;
	}

	public void setStudentTestRefrenceID(int studentTestRefrenceID) {
		StudentTestRefrenceID = studentTestRefrenceID;
	}

	public int getQuestionId() {
		return QuestionId;
	}

	public void setQuestionId(int questionId) {
		QuestionId = questionId;
	}

	public int getCorrectSequence() {
		return CorrectSequence;
	}

	public void setCorrectSequence(int correctSequence) {
		CorrectSequence = correctSequence;
	}

	public int getTest_Id() {
		return Test_Id;
	}

	public void setTest_Id(int test_Id) {
		Test_Id = test_Id;
	}
}
