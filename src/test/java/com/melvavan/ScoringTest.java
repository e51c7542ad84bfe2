/*
 * Checks how DatabaseMethods totals marks and counts correct and attempted answers, on a
 * Robolectric SQLite database. Helpers write question rows and answers through the same insert
 * methods the app's question screen uses, keyed by TEST and REF, and result() reads the totals
 * back. Marks set per question type come from the static
 * TestDetailActivity.negativeMarksArrayList; when a type has no entry, the negative percent given
 * with each answer applies. Every option id is the question number times 10 plus the option's
 * index.
 */
package com.melvavan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.j256.ormlite.dao.Dao;
import com.melvavan.activity.TestDetailActivity;
import com.melvavan.beans.NegativeMarks;
import com.melvavan.beans.QuestionList;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.db.DatabaseMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The marking rules of DatabaseMethods that the result screen adds up (every question is worth 4). */
@RunWith(RobolectricTestRunner.class)
public class ScoringTest {
    /**
     * REF is also written into AppConstants.StudentTestRefrenceID before each test, so the rows
     * inserted here belong to the current attempt.
     */
    static final int REF = 11, TEST = 7;
    DatabaseMethods db;
    Dao<QuestionList, Integer> questions;

    @Before
    public void openDatabase() throws Exception {
        AppConstants.StudentTestRefrenceID = REF;
        // The list is static and outlives each test, so entries added by typeMarks in one test
        // would change another test's marks.
        TestDetailActivity.negativeMarksArrayList.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        db = new DatabaseMethods(activity);
        questions = new DatabaseHelper(activity).getQuestionListDao();
    }

    @Test
    public void rightAnswerScoresItsMarksAndAnUnansweredQuestionNothing() {
        question(1, 1, 0, 1, 0);
        question(2, 1, 1, 0, 0);
        choose(1, 1, 1, 25);
        assertEquals("4.0 marks, 1 right, 1 attempted", result() + ", " + db.getAttemptedQuestionCount() + " attempted");
    }

    @Test
    public void wrongAnswerLosesThePercentageOfItsMarksOrWhatItsQuestionTypeIsSetToLose() {
        question(1, 1, 1, 0);
        question(2, 1, 1, 0);
        question(3, 4, 1, 0);
        choose(1, 1, 1, 25);
        choose(2, 1, 1, 0);
        typeMarks(4, 4, 2);
        choose(3, 4, 1, 25);
        // Question 1 loses 25 % of 4, which is -1. Question 2 loses 0 %. Question 3 is type 4, set
        // by typeMarks to lose 2. Together that is -3.
        assertEquals("-3.0 marks, 0 right", result());
    }

    @Test
    public void multipleChoiceIsRightOnlyWithEveryCorrectOptionAndNoOtherTicked() throws Exception {
        question(1, 2, 1, 1, 0, 0);
        tick(1, 0, true);
        // Ticking only one of the two correct options counts as wrong.
        assertEquals("-1.0 marks, 0 right", result());
        tick(1, 1, true);
        assertEquals("1.0 marks, 1 right", result());
        tick(1, 2, true);
        // Ticking an extra wrong option turns the question back to wrong.
        assertEquals("-1.0 marks, 0 right", result());

        question(2, 2, 1, 1, 0, 0);
        tick(2, 2, true);
        tick(2, 3, true);
        assertEquals("-2.0 marks, 0 right", result());

        // From here question type 2 scores 4 and loses 2.
        typeMarks(2, 4, 2);
        question(3, 2, 1, 1, 0, 0);
        tick(3, 0, true);
        tick(3, 1, true);
        assertEquals("2.0 marks, 1 right", result());
    }

    @Test
    public void fillInTheBlanksIsRightOnlyWhenEveryBlankMatchesIgnoringCaseAndSpaces() {
        db.insertQuestions(1, 0, 101, 1, 6, "", "Q", "", 1, 1001, "4", "", "metre", 1, 1, "Physics", TEST, REF);
        db.insertQuestions(1, 1, 101, 1, 6, "", "Q", "", 1, 1001, "4", "", "kilogram", 2, 1, "Physics", TEST, REF);
        // An empty second blank makes the whole question wrong.
        fill("Metre", "");
        assertEquals("-1.0 marks, 0 right", result());
        fill("Metre", "kilo Gram");
        // "kilo Gram" matches "kilogram", so case and spaces are ignored.
        assertEquals("1.0 marks, 1 right", result());
        fill("litre", "kilo Gram");
        assertEquals("-1.0 marks, 0 right", result());
    }

    @Test
    public void aQuestionTypesPenaltyMayBeADecimal() throws Exception {
        typeMarks(1, 4, 0);
        typeMarks(2, 4, 0);
        // These edit, by index, the two entries added just above, setting type 1 to lose 0.5 and
        // type 2 to lose 0.0.
        TestDetailActivity.negativeMarksArrayList.get(0).setWrongAnswer("0.5");
        TestDetailActivity.negativeMarksArrayList.get(1).setWrongAnswer("0.0");
        question(1, 1, 1, 0);
        question(2, 1, 1, 0);
        question(3, 2, 1, 0);
        choose(1, 1, 1, 25);
        choose(2, 1, 1, 0);
        tick(3, 1, true);
        // Two wrong type-1 answers at 0.5 each give -1.0, and the wrong type-2 tick loses 0.0.
        assertEquals("-1.0 marks, 0 right", result());
    }

    @Test
    public void fillInTheBlanksRightScoresWhatItsQuestionTypeIsSetToScore() {
        typeMarks(6, 4, 0);
        db.insertQuestions(1, 0, 101, 1, 6, "", "Q", "", 1, 1001, "4", "", "metre", 1, 1, "Physics", TEST, REF);
        db.insertQuestions(1, 1, 101, 1, 6, "", "Q", "", 1, 1001, "4", "", "kilogram", 2, 1, "Physics", TEST, REF);
        fill("metre", "kilogram");
        assertEquals("4.0 marks, 1 right", result());
    }

    /** Stores a choice question as the download does: one row per option, AnswerID number * 10 + option. */
    void question(int number, int type, int... correct) {
        for (int i = 0; i < correct.length; i++) {
            db.insertQuestions(number, i, 100 + number, 1, type, "", "Q", "", correct[i], number * 10 + i, "4", "", "", 0,
                    1, "Physics", TEST, REF);
        }
    }

    /** Picks an option as TestQuestionFragment does (the option's AnswerID stands for its text). */
    void choose(int number, int type, int option, int negativePercent) {
        String id = String.valueOf(number * 10 + option);
        // Whether the answer is right is read from the stored option row, so it follows what
        // question() wrote.
        boolean right = questionRow(number, option).getAnswerField() == 1;
        db.insertAnswer(number, String.valueOf(100 + number), id, right ? "1" : "0", id, id, "4", negativePercent,
                100 + number, REF, TEST, type);
        // Records the question as attempted, alongside the answer itself.
        db.insertAttemption(number, REF, "1");
    }

    /** Ticks or unticks a check box as TestQuestionFragment does, with 25 % negative marks. */
    void tick(int number, int option, boolean ticked) throws Exception {
        QuestionList row = questionRow(number, option);
        // The ticked flag is stored on the option row before the answer row is written.
        row.setMultipleCorrectUserAns(ticked ? 1 : 0);
        questions.update(row);
        String id = String.valueOf(number * 10 + option);
        db.insertCheckboxAnswer(number, String.valueOf(100 + number), id, String.valueOf(row.getAnswerField()), id, id,
                "4", ticked, 25, 100 + number, REF, TEST, 2);
    }

    /** Saves both blanks of question 1 as TestQuestionFragment does on Next, with 25 % negative marks. */
    void fill(String first, String second) {
        db.insertFillinBlankAnswer(1, "101", "1001", first, "metre", "1", "4", 25, REF, TEST, 1, 6);
        db.insertFillinBlankAnswer(1, "101", "1001", second, "kilogram", "1", "4", 25, REF, TEST, 2, 6);
    }

    void typeMarks(int type, int right, int wrong) {
        NegativeMarks marks = new NegativeMarks();
        marks.setQuestionTypeID(String.valueOf(type));
        marks.setCorrectAnswer(String.valueOf(right));
        marks.setWrongAnswer(String.valueOf(wrong));
        TestDetailActivity.negativeMarksArrayList.add(marks);
    }

    QuestionList questionRow(int number, int option) {
        try {
            // Finds an option by its number * 10 + option id in AnswerText. SQLException is
            // rethrown as AssertionError, so callers need no throws clause.
            return questions.queryBuilder().where().eq("Number", number).and().eq("AnswerText", String.valueOf(number * 10 + option)).queryForFirst();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    String result() {
        // For example, "4.0 marks, 1 right".
        return db.getTotalMarks() + " marks, " + db.getCorrectAnswerCount() + " right";
    }
}
