package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored question row, together with its answer data and the user's response fields. Column
 * names follow the field spellings exactly, so renaming any field breaks mapping for existing
 * rows.
 */
@DatabaseTable(tableName = "QuestionList")
public class QuestionList {
    /**
     * The database assigns this key on create. It is separate from QuestionId, Number and
     * QueNumber.
     */
    @DatabaseField(generatedId=true)
	int ID;

    /**
     * Number and QueNumber are two independent ints, and nothing here ties one to the other.
     */
    @DatabaseField
	int Number;

    @DatabaseField
    int QueNumber;

    /**
     * isAttempted is text while isCorrect is an int. A new row reads null for the first and 0 for
     * the second, so check each by its own type.
     */
    @DatabaseField
    String isAttempted;

    @DatabaseField
	String Answer;

    /**
     * Mark and MarkObtain are text, so totals need parsing, and either can be null.
     */
    @DatabaseField
	String Mark;

    @DatabaseField
	int QuestionId;

    /**
     * Chapter ids are int here, while the flip-card classes hold them as long.
     */
    @DatabaseField
	int ChapterId;

    @DatabaseField
	int QuestionTypeId;

    @DatabaseField
	String QuestionType;

    @DatabaseField
	String QuestionText;

    /**
     * The column name follows this spelling.
     */
    @DatabaseField
	String Explaination;

    @DatabaseField
    int isCorrect;

    @DatabaseField
	String AnswerText;

    @DatabaseField
	int AnswerID;

    @DatabaseField
	int AnswerField;

    @DatabaseField
	String MarkObtain;

    @DatabaseField
	int Test_Id;

    /**
     * UserAnswer and fib_UserAnswer hold text responses, while MultipleCorrectUserAns holds an
     * int. They are separate columns, and each starts as null or 0.
     */
    @DatabaseField
	String UserAnswer;

    @DatabaseField
	int StudentTestRefrenceID;

    @DatabaseField
    int MultipleCorrectUserAns;


    /**
     * An int that reads 0 when never set.
     */
    @DatabaseField
    int CorrectSequence;


    @DatabaseField
    String fib_UserAnswer;


    /**
     * Paragraph, subject name and status are all text and stay null until set.
     */
    @DatabaseField
    String ParaText;

    @DatabaseField
    int SubjectId;

    @DatabaseField
    String SubjectName;

    @DatabaseField
    String QueStatus;

    public int getID() {
        return ID;
    }

    public void setID(int value) {
        this.ID = value;
    }

    /**
     *    Get method for Number
     * @return
     */
    public int getNumber() {
        return Number;
    }

    /**
     *    Set method for Number
     * @param value
     */
    public void setNumber(int value) {
        this.Number = value;
    }

    public int getQueNumber() {
        return QueNumber;
    }

    public void setQueNumber(int queNumber) {
        this.QueNumber = queNumber;
    }

    /**
     * Named getIsAttempted because the field is a String, not a boolean; an is-style getter does
     * not apply.
     */
    public String getIsAttempted() {
        return isAttempted;
    }

    public void setIsAttempted(String isAttempted) {
        this.isAttempted = isAttempted;
    }


    /**
     *    Get method for Answer
     * @return
     */
    public String getAnswer() {
        return Answer;
    }

    /**
     *    Set method for Answer
     * @param value
     */
    public void setAnswer(String value) {
        this.Answer = value;
    }

    /**
     *    Get method for Mark
     * @return
     */
    public String getMark() {
        return Mark;
    }

    /**
     *    Set method for Mark
     * @param value
     */
    public void setMark(String value) {
        this.Mark = value;
    }

    /**
     *    Get method for QuestionId
     * @return
     */
    public int getQuestionId() {
        return QuestionId;
    }

    /**
     *    Set method for QuestionId
     * @param value
     */
    public void setQuestionId(int value) {
        this.QuestionId = value;
    }
    /**
     *    Get method for ChapterId
     * @return
     */
    public int getChapterId() {
        return ChapterId;
    }

    /**
     *    Set method for ChapterId
     * @param value
     */
    public void setChapterId(int value) {
        this.ChapterId = value;
    }
    /**
     *    Get method for QuestionTypeId
     * @return
     */
    public int getQuestionTypeId() {
        return QuestionTypeId;
    }

    /**
     *    Set method for QuestionTypeId
     * @param value
     */
    public void setQuestionTypeId(int value) {
        this.QuestionTypeId = value;
    }
    /**
     *    Get method for QuestionType
     * @return
     */
    public String getQuestionType() {
        return QuestionType;
    }

    /**
     *    Set method for QuestionType
     * @param value
     */
    public void setQuestionType(String value) {
        this.QuestionType = value;
    }
    /**
     *    Get method for QuestionText
     * @return
     */
    public String getQuestionText() {
        return QuestionText;
    }

    /**
     *    Set method for QuestionText
     * @param value
     */
    public void setQuestionText(String value) {
        this.QuestionText = value;
    }
    /**
     *    Get method for Explaination
     * @return
     */
    public String getExplaination() {
        return Explaination;
    }

    /**
     *    Set method for Explaination
     * @param value
     */
    public void setExplaination(String value) {
        this.Explaination = value;
    }
    /**
     *    Get method for isCorrect
     * @return
     */
    public int getIsCorrect() {
        return isCorrect;
    }

    /**
     *    Set method for isCorrect
     * @param value
     */
    public void setIsCorrect(int value) {
        this.isCorrect = value;
    }
    /**
     *    Get method for AnswerText
     * @return
     */
    public String getAnswerText() {
        return AnswerText;
    }

    /**
     *    Set method for AnswerText
     * @param value
     */
    public void setAnswerText(String value) {
        this.AnswerText = value;
    } /**
     *    Get method for AnswerID
     * @return
     */
    public int getAnswerID() {
        return AnswerID;
    }

    /**
     *    Set method for AnswerID
     * @param value
     */
    public void setAnswerID(int value) {
        this.AnswerID = value;
    }
    /**
     *    Get method for AnswerField
     * @return
     */
    public int getAnswerField() {
        return AnswerField;
    }

    /**
     *    Set method for AnswerField
     * @param value
     */
    public void setAnswerField(int value) {
        this.AnswerField = value;
    }
    /**
     *    Get method for MarkObtain
     * @return
     */
    public String getMarkObtain() {
        return MarkObtain;
    }

    /**
     *    Set method for MarkObtain
     * @param value
     */
    public void setMarkObtain(String value) {
        this.MarkObtain = value;
    }
    /**
     *    Get method for Test_Id
     * @return
     */
    public int getTest_Id() {
        return Test_Id;
    }

    /**
     *    Set method for Test_Id
     * @param value
     */
    public void setTest_Id(int value) {
        this.Test_Id = value;
    }

    /**
     *    Get method for UserAnswer
     * @return
     */
    public String getUserAnswer() {
        return UserAnswer;
    }

    /**
     *    Set method for UserAnswer
     * @param value
     */
    public void setUserAnswer(String value) {
        this.UserAnswer = value;
    }   /**
     *    Get method for StudentTestRefrenceID
     * @return
     */
    public int getStudentTestRefrenceID() {
        return StudentTestRefrenceID;
    }

    /**
     *    Set method for StudentTestRefrenceID
     * @param value
     */
    public void setStudentTestRefrenceID(int value) {
        this.StudentTestRefrenceID = value;
    }

    public int getMultipleCorrectUserAns() {
        return MultipleCorrectUserAns;
    }

    public void setMultipleCorrectUserAns(int multipleCorrectUserAns) {
        this.MultipleCorrectUserAns = multipleCorrectUserAns;
    }

    public int getCorrectSequence() {
        return CorrectSequence;
    }

    public void setCorrectSequence(int correctSequence) {
        this.CorrectSequence = correctSequence;
    }

    public String getFib_UserAnswer() {
        return fib_UserAnswer;
    }

    public void setFib_UserAnswer(String fib_UserAnswer) {
        this.fib_UserAnswer = fib_UserAnswer;
    }

    /**
     *    Get method for ParaText
     * @return
     */
    public String getParaText() {
        return ParaText;
    }

    /**
     *    Set method for ParaText
     * @param value
     */
    public void setParaText(String value) {
        this.ParaText = value;
    }

    /**
    *   Get method for SubjectId
    * @return
    */
    public int getSubjectId() {
        return SubjectId;
    }

    /**
     *   Set method for SubjectId
     * @param value
     */
    public void setSubjectId(int value) {
        this.SubjectId = value;
    }

    /**
     *   Get method for SubjectName
     * @return
     */
    public String getSubjectName() {
        return SubjectName;
    }

    /**
     *   Set method for SubjectName
     * @param value
     */
    public void setSubjectName(String value) {
        this.SubjectName = value;
    }

    /**
     *   Get method for QueStatus
     * @return
     */
    public String getQueStatus() {
        return QueStatus;
    }

    /**
     *   Set method for QueStatus
     * @param value
     */
    public void setQueStatus(String value) {
        this.QueStatus = value;
    }





}
