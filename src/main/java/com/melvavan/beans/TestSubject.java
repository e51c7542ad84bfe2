/*
 * Holds a subject's ID, name and question count in memory; it has no ORMLite annotations, so the
 * table mappings around it do not persist it.
 */
package com.melvavan.beans;

public class TestSubject {
	int SubjectId;
	String SubjectName;
	int TotalQuestionContain;
		
	/**
	 * This is the only constructor, so every instance needs all three values up front; there is no
	 * no-argument form.
	 */
	public TestSubject(int subjectId, String subjectName,
			int totalQuestionContain) {
		super();
		SubjectId = subjectId;
		SubjectName = subjectName;
		TotalQuestionContain = totalQuestionContain;
	}
	public int getSubjectId() {
		return SubjectId;
	}
	public void setSubjectId(int subjectId) {
		SubjectId = subjectId;
	}
	public String getSubjectName() {
		return SubjectName;
	}
	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}
	public int getTotalQuestionContain() {
		return TotalQuestionContain;
	}
	public void setTotalQuestionContain(int totalQuestionContain) {
		TotalQuestionContain = totalQuestionContain;
	}
}
