package com.melvavan.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored test record holding the test's settings, status flags and progress values. Column names
 * follow field spellings exactly, including case and underscores.
 */
@DatabaseTable(tableName = "IncompleteTest")
public class IncompleteTest {

        /**
         * The database assigns this key on create. It is separate from CustomTestID, PackageID and
         * StudentTestRefrenceID.
         */
        @DatabaseField(generatedId=true)
        int ID;
        /**
         * Unlike the numeric ids below, the chapter id is kept as text. Callers convert it as they
         * need, and it is null until set.
         */
        @DatabaseField
        String strChapterID;

        @DatabaseField
        int PackageID;

        @DatabaseField
        int CustomTestID;

        @DatabaseField
        String CustomTestName;

        @DatabaseField
        int ClassID;

        /**
         * All boolean status flags in this class start false on a new object, so an unsaved record
         * reads as not accessible, not demo, not live, not expired, not attempted and not
         * resumable.
         */
        @DatabaseField
        boolean Accessible;

        /**
         * TotalQuestion, TotalMarks and Duration are plain ints with no unit or range enforced
         * here; 0 means never set.
         */
        @DatabaseField
        int TotalQuestion;

        @DatabaseField
        int TotalMarks;

        @DatabaseField
        int Duration;

        @DatabaseField
        boolean Demo;

        /**
         * Stored as text, so its format is not checked here and ordering on it is by string.
         */
        @DatabaseField
        String ExamDate;

        @DatabaseField
        boolean Disable;

        @DatabaseField
        boolean TestLive;

        @DatabaseField
        boolean TestExpired;

        @DatabaseField
        boolean Attempted;

        @DatabaseField
        boolean ResumeTest;

        /**
         * Time spent is stored as text rather than a number. Any arithmetic needs the caller to
         * parse it first, and the value is null until set.
         */
        @DatabaseField
        String TimeSpent;

        /**
         * The column name follows this spelling, so it must match the same name wherever else it
         * is used.
         */
        @DatabaseField
        int StudentTestRefrenceID;

        /**
         * The underscore is part of the column name, so the getter and setter keep it too.
         */
        @DatabaseField
        int TestType_ID;

        public int getID() {
            return ID;
        }

        public void setID(int value) {
            this.ID = value;
        }
        /**
         *    Get method for PackageID
         * @return
         */
        public int getPackageID() {
            return PackageID;
        }

        /**
         *    Set method for PackageID
         * @param value
         */
        public void setPackageID(int value) {
            this.PackageID = value;
        }
        /**
         *    Get method for CustomTestID
         * @return
         */
        public int getCustomTestID() {
            return CustomTestID;
        }

        /**
         *    Set method for CustomTestID
         * @param value
         */
        public void setCustomTestID(int value) {
            this.CustomTestID = value;
        }
        /**
         *    Get method for CustomTestName
         * @return
         */
        public String getCustomTestName() {
            return CustomTestName;
        }

        /**
         *    Set method for CustomTestName
         * @param value
         */
        public void setCustomTestName(String value) {
            this.CustomTestName = value;
        }
        /**
         *    Get method for ClassID
         * @return
         */
        public int getClassID() {
            return ClassID;
        }

        /**
         *    Set method for ClassID
         * @param value
         */
        public void setClassID(int value) {
            this.ClassID = value;
        }
        /**
         *    Get method for Accessible
         * @return
         */
        public boolean isAccessible() {
            return Accessible;
        }

        /**
         *    Set method for Accessible
         * @param value
         */
        public void setAccessible(boolean value) {
            this.Accessible = value;
        }

        /**
         *    Get method for TotalQuestion
         * @return
         */
        public int getTotalQuestion() {
            return TotalQuestion;
        }

        /**
         *    Set method for TotalQuestion
         * @param value
         */
        public void setTotalQuestion(int value) {
            this.TotalQuestion = value;
        }
        /**
         *    Get method for TotalMarks
         * @return
         */
        public int getTotalMarks() {
            return TotalMarks;
        }

        /**
         *    Set method for TotalMarks
         * @param value
         */
        public void setTotalMarks(int value) {
            this.TotalMarks = value;
        }
        /**
         *    Get method for Duration
         * @return
         */
        public int getDuration() {
            return Duration;
        }

        /**
         *    Set method for Duration
         * @param value
         */
        public void setDuration(int value) {
            this.Duration = value;
        }
        /**
         *    Get method for Demo
         * @return
         */
        public boolean isDemo() {
            return Demo;
        }

        /**
         *    Set method for Demo
         * @param value
         */
        public void setDemo(boolean value) {
            this.Demo = value;
        }
        /**
         *    Get method for ExamDate
         * @return
         */
        public String getExamDate() {
            return ExamDate;
        }

        /**
         *    Set method for ExamDate
         * @param value
         */
        public void setExamDate(String value) {
            this.ExamDate = value;
        }
        /**
         *    Get method for Disable
         * @return
         */
        public boolean isDisable() {
            return Disable;
        }

        /**
         *    Set method for Disable
         * @param value
         */
        public void setDisable(boolean value) {
            this.Disable = value;
        }
        /**
         *    Get method for TestLive
         * @return
         */
        public boolean isTestLive() {
            return TestLive;
        }

        /**
         *    Set method for TestLive
         * @param value
         */
        public void setTestLive(boolean value) {
            this.TestLive = value;
        }
        /**
         *    Get method for TestExpired
         * @return
         */
        public boolean isTestExpired() {
            return TestExpired;
        }

        /**
         *    Set method for TestExpired
         * @param value
         */
        public void setTestExpired(boolean value) {
            this.TestExpired = value;
        }
        /**
         *    Get method for Attempted
         * @return
         */
        public boolean isAttempted() {
            return Attempted;
        }

        /**
         *    Set method for Attempted
         * @param value
         */
        public void setAttempted(boolean value) {
            this.Attempted = value;
        }
        /**
         *    Get method for ResumeTest
         * @return
         */
        public boolean isResumeTest() {
            return ResumeTest;
        }

        /**
         *    Set method for ResumeTest
         * @param value
         */
        public void setResumeTest(boolean value) {
            this.ResumeTest = value;
        }

        /**
         * Returns the stored text unchanged, or null if nothing was set.
         */
        public String getTimeSpent() {
            return TimeSpent;
        }

        public void setTimeSpent(String value) {
            this.TimeSpent = value;
        }
        /**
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
        /**
         *    Get method for TestType_ID
         * @return
         */
        public int getTestType_ID() {
            return TestType_ID;
        }

        /**
         *    Set method for TestType_ID
         * @param value
         */
        public void setTestType_ID(int value) {
            this.TestType_ID = value;
        }
    /**
     * This field starts lower-case, so its column is strChapterID, unlike the capitalised columns
     * above.
     */
    public String getStrChapterID() {
        return strChapterID;
    }

    public void setStrChapterID(String strChapterID) {
        this.strChapterID = strChapterID;
    }
}
