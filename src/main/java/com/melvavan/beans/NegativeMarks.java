package com.melvavan.beans;

/**
 * Not an ORMLite table, so instances exist only in memory. Every value, including the marks for a
 * correct and a wrong answer, is held as text and must be parsed before any arithmetic. All fields
 * start null.
 */
public class NegativeMarks {
	   String QuestionTypeID;
	   String QuestionType;
	   String CorrectAnswer;
	   String WrongAnswer;
	   /**
	    *    Get method for QuestionTypeID
	    * @return
	    */
	public String getQuestionTypeID() {
	    return QuestionTypeID;
	}
	
	 /**
	     *    Set method for QuestionTypeID
	     * @param value
	     */
	public void setQuestionTypeID(String value) {
	    this.QuestionTypeID = value;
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
		    *    Get method for CorrectAnswer
		    * @return
		    */
		public String getCorrectAnswer() {
		    return CorrectAnswer;
		}
		
		 /**
		     *    Set method for CorrectAnswer
		     * @param value
		*/
		public void setCorrectAnswer(String value) {
		    this.CorrectAnswer = value;
		}
		
		   /**
		    *    Get method for WrongAnswer
		    * @return
		    */
		public String getWrongAnswer() {
		    return WrongAnswer;
		}
		
		 /**
		     *    Set method for WrongAnswer
		     * @param value
		*/
		public void setWrongAnswer(String value) {
		    this.WrongAnswer = value;
		}
	   
	   
}
