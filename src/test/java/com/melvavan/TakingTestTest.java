/*
 * Drives the test-taking screen end to end against the local server. Each test reaches a running
 * TestActivity through startTest, startMock or a previous paper, then acts on the question tab
 * shown in the pager. The static helpers at the bottom find that tab's fragment, its answer rows
 * and their buttons. Every tap idles the main looper so the screen has reacted before the next
 * check, and timed behaviour is driven by advancing the looper clock instead of waiting. Several
 * tests go through the exit dialog and the course's incomplete-test list to resume a test,
 * checking what the local database kept.
 */
package com.melvavan;

import static com.melvavan.App.next;
import static com.melvavan.App.waitFor;
import static com.melvavan.TestCentreTest.chapterTabs;
import static com.melvavan.TestCentreTest.open;
import static com.melvavan.TestCentreTest.preview;
import static com.melvavan.TestCentreTest.testCentre;
import static com.melvavan.TestCentreTest.text;
import static com.melvavan.TestCentreTest.tickChapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.melvavan.activity.ChapterWise_Subject_Activity;
import com.melvavan.activity.MainActivity;
import com.melvavan.activity.MockTestActivity;
import com.melvavan.activity.PreviousExamPaperActivity;
import com.melvavan.activity.ResumeTestActivity;
import com.melvavan.activity.TestActivity;
import com.melvavan.activity.TestDetailActivity;
import com.melvavan.activity.TestSubmissionActivity;
import com.melvavan.adapter.SubscribedCourseAdapter;
import com.melvavan.beans.QuestionList;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.fragment.JumpToQuestionFragment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Mostly the chapter-wise test of all chapters: Physics questions 1-7 of types 1, 2, 6, 12, 4, 11, 13, then Chemistry 8-12. */
@RunWith(RobolectricTestRunner.class)
public class TakingTestTest extends ServerTest {
    /**
     * Clearing before each test, not after, means a test that fails midway still leaves the next
     * one an empty list.
     */
    @Before
    public void clearStatics() {
        TestDetailActivity.negativeMarksArrayList.clear(); // static: a new process starts without another test's settings
    }

    @Test
    public void everyQuestionTypeIsAnsweredAndTheTestIsMovedThroughByButtonsTabsAndTheGrid() throws Exception {
        // The trace runs Q1 to Q11, touching each question type once, with the screen's header
        // checked at the turning points.
        TestActivity test = startTest();
        choose(test, 0);
        tap(test, R.id.btnNext);
        assertEquals("Q 2 of 12", text(test, R.id.txtQuestionNo));
        choose(test, 0);
        // Q2 takes two ticks, and going back to Q1 and forward again must keep Q1's choice and
        // both of Q2's ticks.
        choose(test, 1);
        tap(test, R.id.btnPrevious);
        assertTrue(option(test, 0).isChecked());
        tap(test, R.id.btnNext);
        assertTrue(option(test, 0).isChecked() && option(test, 1).isChecked() && !option(test, 2).isChecked());
        tap(test, R.id.btnNext);
        // Q3 has two answer rows, one per fill-in blank, and both are typed below.
        assertEquals(2, answers(test).getChildCount());
        type(test, 0, "Metre");
        type(test, 1, "kilo gram");
        tap(test, R.id.btnNext);
        // On Q4 a non-numeric entry raises the alert and empties the field; 7 is then typed as a
        // valid answer.
        type(test, 0, "x");
        App.waitForAlert("Invalid input");
        assertEquals("", text(answers(test), R.id.edt_Ans));
        type(test, 0, "7");
        tap(test, R.id.btnNext);
        choose(test, 1);
        // Clear Answer unticks Q5's choice; choosing again leaves Q5 answered.
        tap(test, R.id.btnClearAns);
        assertFalse(option(test, 1).isChecked());
        choose(test, 1);
        tap(test, R.id.btnNext);
        // Q6's paragraph opens as a dialog, and its close image must return to the question so it
        // can still be answered.
        tap(test, R.id.btnPara);
        Dialog paragraph = ShadowDialog.getLatestDialog();
        assertTrue(paragraph.isShowing());
        paragraph.findViewById(R.id.imgClose).performClick();
        choose(test, 0);
        tap(test, R.id.btnNext);
        // Marking Q7 moves on to Q8, the first Chemistry question, which sits in the pager's
        // second tab, index 1.
        tap(test, R.id.btnMarked);
        assertEquals("Q 8 of 12 in tab 1", text(test, R.id.txtQuestionNo) + " in tab " + ((ViewPager) test.findViewById(R.id.pager)).getCurrentItem());

        tap(test, R.id.imgDrawerJump);
        GridView grid = (GridView) test.getSupportFragmentManager().findFragmentByTag("jump_fragment").getView().findViewById(R.id.gridview);
        // The grid lists only the current tab's questions, Q8 to Q12, so its index 3 is Q11.
        assertEquals(5, grid.getAdapter().getCount());
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.btnQue).performClick();
        assertEquals("Q 11 of 12", text(test, R.id.txtQuestionNo));
        // Q1 to Q6 give six answered; Q7, marked without an answer, is the one marked.
        tap(test, R.id.btnSubmitTest);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("6 answered, 1 marked", text(confirm, R.id.txtAttempQue) + " answered, " + text(confirm, R.id.txtMarkQue) + " marked");
    }

    @Test
    public void testIsSubmittedWhenItsTimeRunsOut() throws Exception {
        TestActivity test = startTest();
        // The clock starts at the test's full 24 minutes.
        assertEquals("00:24:00", text(test, R.id.txtTime));
        // idleFor advances the main looper's clock and runs the timer ticks due in that span, so
        // 23 minutes pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(23));
        assertEquals("00:23:00", text(test, R.id.txtTimeSpent));
        // One minute is still left, so the screen must not be closing yet.
        assertFalse(test.isFinishing());
        // The last minute runs out and the screen moves on to submission by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        next(test, TestSubmissionActivity.class);
        assertTrue(test.isFinishing());
        App.waitForAlert("Test answers submitted successfully.");
    }

    @Test
    public void exitKeepsThePreviousPaperIncompleteWithItsTimeAndResumeBringsBackAnswersAndTime() throws Exception {
        // The previous paper is built from the first two chapters of the first tab.
        Activity papers = open(testCentre(server, true, SubscribedCourseAdapter.class), R.id.linPreExamPapersTest, PreviousExamPaperActivity.class);
        ViewPager tabs = (ViewPager) papers.findViewById(R.id.pager);
        waitFor(() -> tabs.getAdapter() != null);
        tickChapter(tabs, 0, 0);
        tickChapter(tabs, 0, 1);
        TestActivity test = start(preview(papers, R.id.btnGenerateTest));
        choose(test, 0);
        tap(test, R.id.btnNext);
        // Q2 is answered by typing while Q1 was chosen, so both kinds of answer must survive the
        // resume.
        type(test, 0, "20");
        waitFor(() -> new DatabaseHelper(test).getIncompleteTestDao().countOf() == 1); // written in the background on start
        // Twelve seconds of looper time become the time spent that the exit must save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("00:00:12", text(test, R.id.txtTimeSpent));
        tap(test, R.id.btnExitTest);
        // Confirming the exit dialog returns to the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainActivity home = next(test, MainActivity.class);
        assertTrue(test.isFinishing());

        // The saved test is reached again through the first course's incomplete-test button, and
        // exactly one row must be listed.
        App.firstCourse(home, SubscribedCourseAdapter.class).findViewById(R.id.btnIncompleteTest).performClick();
        Activity incomplete = next(home, ResumeTestActivity.class);
        ListView list = (ListView) incomplete.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        TestDetailActivity preview = launch(list.getAdapter().getView(0, null, list), R.id.btnLunchTest, incomplete);
        // An incomplete test's preview labels its start button for resuming.
        assertEquals("Resume Test", text(preview, R.id.btnStart));
        TestActivity resumed = start(preview);
        // The resumed timer picks up at the saved 12 seconds, and both answers come back.
        assertEquals("00:00:12", text(resumed, R.id.txtTimeSpent));
        assertTrue(option(resumed, 0).isChecked());
        tap(resumed, R.id.btnNext);
        assertEquals("20", text(answers(resumed), R.id.edt_Ans));
    }

    @Test
    public void submittedTestShowsTheResultTheAppWorksOutAndTheServerMarksTheAnswersItReceived() throws Exception {
        // Answers Q1 with its first option, Q2 with its third, and both blanks of Q3.
        TestActivity test = startTest();
        choose(test, 0);
        tap(test, R.id.btnNext);
        choose(test, 2);
        tap(test, R.id.btnNext);
        type(test, 0, "metre");
        type(test, 1, "Kilogram");
        tap(test, R.id.btnSubmitTest);
        // The confirmation dialog's submit button sends the answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        Activity result = next(test, TestSubmissionActivity.class);
        App.waitForAlert("Test answers submitted successfully.");
        // The screen shows the figures the app works out from its stored answers; the server's own
        // figures are read next from its report.
        assertEquals("3 answered, 2 right, 4.00 of 48.00", text(result, R.id.txtAttempQue) + " answered, "
                + text(result, R.id.txtCorrectAns) + " right, " + text(result, R.id.txtMarkObtain) + " of " + text(result, R.id.txtTotalMark));

        // The report is asked for by the StudentTestID that submission left in AppConstants, on
        // the port the local server listens on.
        URL report = new URL("https://127.0.0.1:" + server.port() + "/JOLWS/scoreTestReport.action?studentTestID=" + AppConstants.StudentTestID);
        try (InputStream in = report.openStream()) {
            // A Scanner delimited by \A, the start of input, returns the whole stream as one
            // token; the first Test_get entry holds the marks.
            JSONObject marks = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("Test_get").getJSONObject(0);
            // The server's counts of answered and right match the screen, while its marks are its
            // own figure, 7.0.
            assertEquals("3 answered, 2 right, 7.0", marks.getInt("AttemptedQuestion") + " answered, "
                    + marks.getInt("CorrectAnswer") + " right, " + marks.getDouble("MarksObtained"));
        }
    }

    @Test
    public void backSavesTheTimeSpentAndTheClosedTestScreenAsksNothingMore() throws Exception {
        TestDetailActivity preview = preview(testCentre(server, true, SubscribedCourseAdapter.class), R.id.linFullTest);
        preview.findViewById(R.id.btnStart).performClick();
        // A one-element array lets the lambda store the started intent, since a lambda may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(preview).getNextStartedActivity()) != null);
        // Building the screen through a controller keeps a handle for driving its pause, stop and
        // destroy later.
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class, started[0]).setup();
        TestActivity test = screen.get();
        waitFor(() -> new DatabaseHelper(test).getIncompleteTestDao().countOf() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Back raises the same exit question as the exit button.
        test.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the exit finish its work before the stored time spent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The incomplete test's saved time spent must equal what the screen shows after the seven
        // seconds.
        assertEquals(text(test, R.id.txtTimeSpent), new DatabaseHelper(test).getIncompleteTestDao().queryForAll().get(0).getTimeSpent());
        // Tearing the screen down must not raise another alert, so the latest alert is still the
        // exit dialog.
        screen.pause().stop().destroy();
        assertSame(exit, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void submissionThatCannotReachTheServerSaysTheAnswersAreNotSubmitted() throws Exception {
        TestActivity test = start(preview(testCentre(server, true, SubscribedCourseAdapter.class), R.id.linFullTest));
        choose(test, 0);
        // Stopping the server before submitting makes the submission request fail.
        server.stop();
        tap(test, R.id.btnSubmitTest);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        next(test, TestSubmissionActivity.class);
        // The submission screen still opens and reports that the answers did not go through.
        App.waitForAlert("Test answers are not submitted successfully");
    }

    @Test
    public void aUserWithANineDigitIdStartsATest() throws Exception {
        // Pays the subscription for a user whose id has nine digits, then logs in as that user.
        server.markPaid(987654321, 3);
        TestDetailActivity preview = preview(App.testCentre(App.logIn("meera.iyer@example.com", "meera@2024"), SubscribedCourseAdapter.class), R.id.linFullTest);
        assertEquals("Q 1 of 12", text(start(preview), R.id.txtQuestionNo));
    }

    @Test
    public void tabChangesKeepFillInAnswersAndCheckboxAttemptsAndACheckboxQuestionWithOneRightOptionShowsItsOptions() throws Exception {
        TestActivity test = startMock(); // tabs: Physics fill-in, Chemistry checkbox, Biology checkbox with one right option
        // Q1's two blanks are typed before moving on.
        type(test, 0, "metre");
        type(test, 1, "kilogram");
        tap(test, R.id.btnNext);
        assertEquals("Q 2 of 3", text(test, R.id.txtQuestionNo));
        choose(test, 0);
        tap(test, R.id.btnNext);
        // The question with one right option still shows all four option rows.
        assertEquals(4, answers(test).getChildCount());
        choose(test, 0);
        tap(test, R.id.btnPrevious);
        // Going back two tabs must keep the typed fill-in answer.
        tap(test, R.id.btnPrevious);
        assertEquals("Q 1 of 3", text(test, R.id.txtQuestionNo));
        assertEquals("metre", text(answers(test), R.id.edt_Ans));
        tap(test, R.id.btnSubmitTest);
        // All three questions count as answered: the typed blanks and both checkbox choices.
        assertEquals("3", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtAttempQue));
    }

    @Test
    public void wrongCheckboxAnswerLosesWhatItsQuestionTypeIsSetToLose() throws Exception {
        TestDetailActivity preview = preview(testCentre(server, true, SubscribedCourseAdapter.class), R.id.linFullTest);
        // Starts only once the preview shows the negative-marks link, so the per-type marks are in
        // before the test begins.
        waitFor(() -> text(preview, R.id.txtNegativeMarks).equals("Click here to see.."));
        TestActivity test = start(preview);
        // Q2, a checkbox question, gets only its third option, a wrong answer.
        tap(test, R.id.btnNext);
        choose(test, 2);
        tap(test, R.id.btnSubmitTest);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        Activity result = next(test, TestSubmissionActivity.class);
        App.waitForAlert("Test answers submitted successfully.");
        // The one wrong answer loses 2, matching the Multiple Choice row of the full test's
        // negative marks, and nothing else is answered.
        assertEquals("-2.00", text(result, R.id.txtMarkObtain));
    }

    @Test
    public void anEighthDigitClearsTheNumberAnswerAndLeavesTheQuestionUnanswered() throws Exception {
        TestActivity test = startTest();
        // Three Nexts reach Q4, the number question.
        for (int i = 0; i < 3; i++) {
            tap(test, R.id.btnNext);
        }
        // Seven digits are accepted; the eighth raises the alert and clears the whole field.
        type(test, 0, "1234567");
        type(test, 0, "12345678");
        App.waitForAlert("More than 7 characters are not allowed");
        tap(test, R.id.btnSubmitTest);
        // With the field cleared, nothing counts as answered.
        assertEquals("0", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtAttempQue));
    }

    @Test
    public void nextOntoAQuestionNotStoredYetStaysOnTheShownQuestion() throws Exception {
        TestActivity test = startTest();
        tap(test, R.id.btnNext);
        tap(test, R.id.btnNext);
        // Question 4's rows are not stored yet, as while a long test still downloads.
        DeleteBuilder<QuestionList, Integer> rows = new DatabaseHelper(test).getQuestionListDao().deleteBuilder();
        // Number holds the question number, so only Q4's rows are deleted.
        rows.where().eq("Number", 4);
        rows.delete();
        // Next from Q3 finds no row for Q4 and stays on Q3, so Previous then lands on Q2.
        tap(test, R.id.btnNext);
        tap(test, R.id.btnPrevious);
        assertEquals("Q 2 of 12", text(test, R.id.txtQuestionNo));
    }

    @Test
    public void theTestScreenIsRecreatedWithItsQuestionGrid() throws Exception {
        TestActivity test = startTest();
        // A copy of the running test's intent starts a second screen for the same test.
        Intent intent = new Intent(test.getIntent());
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class, intent).setup();
        // recreate tears the screen down and rebuilds it from saved state, and the grid fragment
        // must come back under its tag.
        screen.recreate();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("jump_fragment") instanceof JumpToQuestionFragment);
        ((DrawerLayout) screen.get().findViewById(R.id.drawer_layout)).openDrawer(Gravity.RIGHT, false); // the grid refreshes
    }

    @Test
    public void theGridRecordsTheCheckboxAttemptAndShowsTheSavedChoiceAfterAFillInQuestion() throws Exception {
        TestActivity test = startTest();
        // Q1 gets its second option and Q2, a checkbox question, its first.
        choose(test, 1);
        tap(test, R.id.btnNext);
        choose(test, 0);
        // The grid jumps straight to Q3's blanks and then back to Q1.
        jump(test, 2);
        type(test, 0, "metre");
        jump(test, 0);
        // Q1 must show the saved second option, not the first.
        assertTrue(option(test, 1).isChecked() && !option(test, 0).isChecked());
        tap(test, R.id.btnSubmitTest);
        // Q1, Q2 and Q3 make three answered.
        assertEquals("3", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtAttempQue));
    }

    @Test
    public void exitKeepsTheCheckboxAttemptAndTheTypedFillInAnswers() throws Exception {
        TestActivity test = startMock();
        // Waits for the incomplete-test row so there is one to resume.
        waitFor(() -> new DatabaseHelper(test).getIncompleteTestDao().countOf() == 1);
        tap(test, R.id.btnNext);
        // Only Q2's checkbox is ticked before exiting.
        choose(test, 0);
        TestActivity resumed = exitAndResume(test);
        tap(resumed, R.id.btnSubmitTest);
        // Only that checkbox answer exists at this point, so exactly one is counted after the
        // resume.
        assertEquals("1", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtAttempQue));
        // Continue closes the confirmation and returns to the test, where Q1 is now typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        type(resumed, 0, "metre");
        // A second exit and resume must keep the typed answer too.
        assertEquals("metre", text(answers(exitAndResume(resumed)), R.id.edt_Ans));
    }

    /** Exits the test and resumes it from the course's incomplete tests. */
    static TestActivity exitAndResume(TestActivity test) throws Exception {
        // Resumes row 0 of the incomplete-test list, so it expects that list to hold this test.
        tap(test, R.id.btnExitTest);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainActivity home = next(test, MainActivity.class);
        App.firstCourse(home, SubscribedCourseAdapter.class).findViewById(R.id.btnIncompleteTest).performClick();
        Activity incomplete = next(home, ResumeTestActivity.class);
        ListView list = (ListView) incomplete.findViewById(R.id.listView);
        return start(launch(list.getAdapter().getView(0, null, list), R.id.btnLunchTest, incomplete));
    }

    /** Starts JEE Foundation Mock Test 3 (the last mock test of the paid course). */
    TestActivity startMock() throws Exception {
        // The list's last row, found by count minus one, is the last mock test.
        Activity mocks = open(testCentre(server, true, SubscribedCourseAdapter.class), R.id.linMockTest, MockTestActivity.class);
        ListView list = (ListView) mocks.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        return start(launch(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.btnLunchTest, mocks));
    }

    /** Starts the chapter-wise test of every chapter, with the subscription paid. */
    TestActivity startTest() throws Exception {
        // Opens the chapter-wise flow for the paid course and waits for the subject list to load
        // before choosing every subject.
        Activity subjects = open(testCentre(server, true, SubscribedCourseAdapter.class), R.id.linChapterTest, ChapterWise_Subject_Activity.class);
        waitFor(() -> ((ListView) subjects.findViewById(R.id.listView)).getAdapter() != null);
        Activity chapters = chapterTabs(subjects);
        // i / 2 picks the tab and i % 2 the chapter: i = 0..3 ticks (0,0), (0,1), (1,0), (1,1),
        // the first two chapters of each subject tab.
        for (int i = 0; i < 4; i++) {
            tickChapter((ViewPager) chapters.findViewById(R.id.pager), i / 2, i % 2);
        }
        TestActivity test = start(preview(chapters, R.id.btnGenerateTest));
        // TOTALQUESTION is read after the start, so the header is checked against the count the
        // app holds for this test.
        assertEquals("Q 1 of " + AppConstants.TOTALQUESTION, text(test, R.id.txtQuestionNo));
        return test;
    }

    static TestActivity start(TestDetailActivity preview) throws Exception {
        // Clicks the preview's start button and returns the test screen it opens.
        return open(preview, R.id.btnStart, TestActivity.class);
    }

    static TestDetailActivity launch(View row, int button, Activity from) throws Exception {
        // Clicks the row's launch button and waits for the preview it opens to show its summary.
        row.findViewById(button).performClick();
        return preview(from);
    }

    /** The question tab on screen. */
    static View shown(TestActivity test) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so
        // the current item's tag finds the visible tab's fragment.
        ViewPager pager = (ViewPager) test.findViewById(R.id.pager);
        return test.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem()).getView();
    }

    static ViewGroup answers(TestActivity test) {
        // list_ans holds one child per option or fill-in blank of the shown question.
        return (ViewGroup) shown(test).findViewById(R.id.list_ans);
    }

    /** The option's radio button or check box (the app gives it the AnswerID as its id). */
    static CompoundButton option(TestActivity test, int index) {
        // Each answer row's first child is its radio button or check box.
        return (CompoundButton) ((ViewGroup) answers(test).getChildAt(index)).getChildAt(0);
    }

    static void choose(TestActivity test, int index) {
        // performClick toggles the button as a user tap would and, unlike setChecked, also fires
        // its click listener.
        option(test, index).performClick();
    }

    /**
     * setText replaces the whole field at once and fires its text watchers.
     */
    static void type(TestActivity test, int blank, String text) {
        ((EditText) answers(test).getChildAt(blank).findViewById(R.id.edt_Ans)).setText(text);
    }

    /** Opens the question grid and taps the button at this index. */
    static void jump(TestActivity test, int index) {
        // Opens the drawer holding the question grid; the grid fragment is found by its
        // jump_fragment tag.
        tap(test, R.id.imgDrawerJump);
        GridView grid = (GridView) test.getSupportFragmentManager().findFragmentByTag("jump_fragment").getView().findViewById(R.id.gridview);
        // getView builds a fresh cell for the index, and clicking its button jumps to that
        // question.
        grid.getAdapter().getView(index, null, grid).findViewById(R.id.btnQue).performClick();
    }

    static void tap(TestActivity test, int button) {
        // Buttons are looked up in the shown tab's view, not the activity, so the tab on screen
        // must hold them.
        shown(test).findViewById(button).performClick();
        // Idling runs the work the click posted, so the screen is updated before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
