/*
 * Drives the app's result screens under Robolectric against the JOLWS server that ServerTest
 * starts before each test. The static submit helper posts an earlier attempt straight to that
 * server. Each test then logs in and walks from the first subscribed course row through Test
 * History to the score summary, and on to check-answers or test analysis. The text, html and page
 * helpers read what a screen shows, and waitFor holds each test back until the condition it needs
 * is true. Some tests rebuild an activity from its intent and saved Bundle after setting
 * AppConstants.StudentTestID to 0. Others restart the server on the same port, so the attempt is
 * gone while the app still points at that server.
 */
package com.melvavan;

import static com.melvavan.App.next;
import static com.melvavan.App.waitFor;
import static com.melvavan.App.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.CheckAnswerActivity;
import com.melvavan.activity.MainActivity;
import com.melvavan.activity.TestActivity;
import com.melvavan.activity.TestAnalysisActivity;
import com.melvavan.activity.TestCenterActivity;
import com.melvavan.activity.TestDetailActivity;
import com.melvavan.activity.TestHistoryActivity;
import com.melvavan.activity.TestScoreSummary;
import com.melvavan.activity.TestSubmissionActivity;
import com.melvavan.adapter.SubscribedCourseAdapter;
import com.melvavan.db.AppConstants;
import com.melvavan.webservice.HttpRequest;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

import jolws.JolwsServer;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test history, score summary, check answers and test analysis of submitted tests. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends ServerTest {

    /**
     * Puts on the stand-in an attempt submitted earlier, posted as the result screen posts it, after
     * the app's question download for the ids. One answer per question in download order: letters
     * pick options ("AC": two), other text is typed (blanks split by "|"), "" answers nothing.
     */
    static void submit(int userId, int testId, String... answers) throws Exception {
        // Fetches the same question download the app uses, so every AnswerID and QuestionID posted
        // below exists on the server.
        String download;
        try (InputStream in = new URL(AppConstants.GET_TEST_QUESTION_ANSWER + "testID=" + testId).openStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token, so the
            // entire JSON body is read in one call.
            download = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        HashMap<String, String> form = new HashMap<>();
        form.put("StudentID", String.valueOf(userId));
        // The start and end times are 12 minutes 30 seconds apart, which is the " 00:12:30" that
        // scoreSummaryShowsTheAttemptsReport expects.
        form.put("StartTime", "05/03/2024 02:15:07 PM");
        form.put("EndTime", "05/03/2024 02:27:37 PM");
        form.put("TestTypeID", "3");
        form.put("customtestid", String.valueOf(testId));
        form.put("packageID", "3");
        // The first post registers the attempt, and the TestID in its reply is quoted as
        // StudentTestID in every answer and question entry below.
        String id = new JSONObject(new HttpRequest().doPost(AppConstants.SUBMIT_TEST_DETAILS, form)).getString("TestID");

        JSONArray questions = new JSONArray();
        // Only the first element and its first TestDetails are read; the loops then run subject by
        // subject and question by question in download order.
        JSONArray subjects = new JSONArray(download).getJSONObject(0).getJSONArray("TestDetails").getJSONObject(0).getJSONArray("SubjectList");
        for (int s = 0; s < subjects.length(); s++) {
            JSONArray list = subjects.getJSONObject(s).getJSONArray("QuestionList");
            for (int q = 0; q < list.length(); q++) {
                JSONObject question = list.getJSONObject(q);
                // A typed answer is filed under the first option's AnswerID, since a typed
                // question has no option to point at.
                String answer = answers[questions.length()], firstId = question.getJSONArray("AnswerList").getJSONObject(0).getString("AnswerID");
                JSONArray given = new JSONArray();
                int type = question.getInt("QuestionTypeID");
                // Only question types 6 and 12 are typed. An empty answer skips this branch, and
                // the letter loop below then adds nothing.
                if (!answer.isEmpty() && (type == 6 || type == 12)) {
                    // For example, "metre|kilogram" gives TotalFIB 2 with keys "0" = metre and "1"
                    // = kilogram. String.split drops trailing empty pieces, so "metre|" counts as
                    // one blank.
                    String[] blanks = answer.split("\\|");
                    JSONObject texts = new JSONObject().put("TotalFIB", blanks.length);
                    for (int b = 0; b < blanks.length; b++) {
                        texts.put(String.valueOf(b), blanks[b]);
                    }
                    given.put(new JSONObject().put("StudentAnswerText", texts).put("StudentTestID", id).put("AnswerID", firstId));
                } else {
                    // Each letter indexes the AnswerList from 'A' = 0, so "AC" adds options 0 and
                    // 2. A letter past the last option makes getJSONObject throw.
                    for (char letter : answer.toCharArray()) {
                        given.put(new JSONObject().put("StudentTestID", id)
                                .put("AnswerID", question.getJSONArray("AnswerList").getJSONObject(letter - 'A').getString("AnswerID")));
                    }
                }
                JSONObject entry = new JSONObject().put("StudentTestID", id).put("QuestionID", question.getInt("QuestionID")).put("QuestionTypeID", type);
                // An unanswered question is still sent, but without an Answer key.
                questions.put(given.length() > 0 ? entry.put("Answer", given) : entry);
            }
        }
        form.clear();
        form.put("questionjson", new JSONObject().put("Question", questions).toString());
        // Every question goes in one questionjson post. Asserting success "1" stops the test here
        // rather than on a later screen if the server refuses the attempt.
        assertEquals("1", new JSONObject(new HttpRequest().doPost(AppConstants.SUBMIT_TESTQUESTION_TESTDETAILS, form)).getString("success"));
    }

    /** Taps a button of the first board/class row of the first subscribed course. */
    static void tapCourseButton(MainActivity main, int button) throws Exception {
        // button is the R.id of the button to tap on that row.
        App.firstCourse(main, SubscribedCourseAdapter.class).findViewById(button).performClick();
    }

    /** Test History from the course row, then the score summary of its first (newest) attempt. */
    static TestScoreSummary summary(MainActivity main) throws Exception {
        tapCourseButton(main, R.id.btnTestHistory);
        TestHistoryActivity history = next(main, TestHistoryActivity.class);
        ListView list = (ListView) history.findViewById(R.id.listView);
        // The list is filled asynchronously, so this waits until the adapter has at least one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The row is built by the adapter itself, so the click runs the adapter's own listener on
        // relMain.
        list.getAdapter().getView(0, null, list).findViewById(R.id.relMain).performClick();
        return next(history, TestScoreSummary.class);
    }

    /** The view of the pager's current page (the pages' fragments are added in page order). */
    static View page(FragmentActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // This maps a page index to a fragment index. It holds only while fragments are added in
        // page order; a reordered or extra fragment would return the wrong page.
        return activity.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()).getView();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String html(WebView view) {
        // Returns the HTML last given to loadDataWithBaseURL, as recorded by Robolectric's shadow.
        // Earlier loads into the same WebView are not seen.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    static void idle() throws Exception {
        // A waitFor whose condition is already true, used where a test needs only the waiting step
        // itself.
        waitFor(() -> true);
    }

    @Test
    public void historyListsTheCoursesAttemptsAndRefreshReloadsIt() throws Exception {
        MainActivity main = App.logIn("student@example.com", "student123");
        tapCourseButton(main, R.id.btnTestHistory);
        TestHistoryActivity history = next(main, TestHistoryActivity.class);
        waitFor(() -> history.findViewById(R.id.linLay).getVisibility() == View.VISIBLE);
        // Before any attempt exists, the list area is replaced by this message.
        assertEquals("You have not attempted any test for selected course.", text(history.getWindow().getDecorView(), R.id.txtMessage));

        // The attempts of students 1 and 2 are both on test 501. The single row asserted below
        // shows that only the logged-in student's attempt is listed.
        submit(1, 501, "A", "AB", "B", "A", "18", "");
        submit(2, 501, "A", "A", "A", "A", "", "");
        // Both attempts are posted after the screen loaded, so only the refresh can bring them in.
        shadowOf(history).clickMenuItem(R.id.menu_Refresh);
        ListView list = (ListView) history.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, history.findViewById(R.id.linLay).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("JEE Foundation Mock Test 1", text(row, R.id.txtTestName));
        // 4 right answers at 4 marks make 16, less 1 for the one wrong answer, which gives 15.
        assertEquals("15", text(row, R.id.txtMarksObtain));
    }

    @Test
    public void scoreSummaryShowsTheAttemptsReport() throws Exception {
        MainActivity main = App.logIn("student@example.com", "student123");
        submit(1, 501, "A", "AB", "B", "A", "18", "");
        View screen = summary(main).getWindow().getDecorView();
        assertEquals("JEE Foundation Mock Test 1", text(screen, R.id.txtTestName));
        // Test 501 has 6 questions at 4 marks each, so 24.00. The empty sixth answer leaves 5
        // attempted, and 4 of those are correct, giving 16 - 1 = 15.00.
        assertEquals("6 24.00 5 4 15.00", text(screen, R.id.txtTotalQue) + " " + text(screen, R.id.txtTotalMark) + " "
                + text(screen, R.id.txtAttempQue) + " " + text(screen, R.id.txtCorrectAns) + " " + text(screen, R.id.txtMarkObtain));
        assertEquals(" 00:12:30 (HH:MM:SS)", text(screen, R.id.txtTimeSpend));
    }

    @Test
    public void scoreSummaryRecreatedAfterTheProcessDiedShowsTheSameAttempt() throws Exception {
        MainActivity main = App.logIn("student@example.com", "student123");
        submit(1, 501, "A", "AB", "B", "A", "18", "");
        Intent intent = summary(main).getIntent();
        Bundle state = new Bundle();
        // The first instance exists only to fill state, in the way the system saves it before
        // killing the process.
        Robolectric.buildActivity(TestScoreSummary.class, intent).setup().saveInstanceState(state);
        // Because the static is reset, the rebuilt screen can only find the attempt through the
        // intent or the saved state.
        AppConstants.StudentTestID = 0; // a new process starts with the static's first value
        View screen = Robolectric.buildActivity(TestScoreSummary.class, intent).setup(state).get().getWindow().getDecorView();
        assertEquals("JEE Foundation Mock Test 1 6", text(screen, R.id.txtTestName) + " " + text(screen, R.id.txtTotalQue));
    }

    @Test
    public void checkAnswersShowsEveryQuestionWithTheAnswersAndMarks() throws Exception {
        MainActivity main = App.logIn("student@example.com", "student123");
        submit(1, 502, "metre|kilogram", "7", "A", "B", "AC", "");
        TestScoreSummary summary = summary(main);
        summary.findViewById(R.id.btnCheckAns).performClick();
        CheckAnswerActivity check = next(summary, CheckAnswerActivity.class);
        ViewPager pager = (ViewPager) check.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && page(check) != null);
        assertEquals("2 Physics Chemistry", pager.getAdapter().getCount() + " " + pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1));

        // Tapping Previous on the first question must only raise the strfrist alert.
        page(check).findViewById(R.id.btnPrevious).performClick();
        waitForAlert(check.getString(R.string.strfrist));
        // Each row reads your answer, correct answer, marks allotted and marks obtained. A wrong
        // choice costs -1.00 (a quarter of 4), and the unanswered last question scores 0.00.
        String[] expected = {
            "Fib 1: metre\nFib 2: kilogram\n | Fib 1: metre\nFib 2: kilogram\n | 4.00 | 4.00",
            "7\n | 7\n | 4.00 | 4.00",
            "A | A | 4.00 | 4.00",
            "B | A | 4.00 | -1.00",
            "A,C | A,B | 4.00 | -1.00",
            "Fib 1: Not Attempted\n | Fib 1: neutrons\n | 4.00 | 0.00"};
        for (int i = 0; i < expected.length; i++) {
            View question = page(check);
            assertEquals(i < 4 ? 0 : 1, pager.getCurrentItem());
            assertEquals(expected[i], text(question, R.id.txtYourAns) + " | " + text(question, R.id.txtCorrectAns) + " | "
                    + text(question, R.id.txtMarkAlloted) + " | " + text(question, R.id.txtMarkObtain));
            // The second question's explanation is a WebView placed as the first child of
            // question_exp.
            if (i == 1) {
                WebView explanation = (WebView) ((ViewGroup) question.findViewById(R.id.question_exp)).getChildAt(0);
                assertTrue(html(explanation).contains("Metre, kilogram, second"));
            }
            // The paragraph button is visible only for the third question; its dialog must show
            // the passage text.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, question.findViewById(R.id.btnPara).getVisibility());
            if (i == 2) {
                question.findViewById(R.id.btnPara).performClick();
                Dialog para = ShadowDialog.getLatestDialog();
                assertTrue(html((WebView) ((ViewGroup) para.findViewById(R.id.lnr_web_para)).getChildAt(0)).contains("A car starts from rest"));
                para.dismiss();
            }
            question.findViewById(R.id.btnNext).performClick();
            // Lets Next finish, including any page change, before the next row is read.
            idle();
        }
        // Next on the last question raises the strlst alert instead of moving.
        waitForAlert(check.getString(R.string.strlst));
    }

    @Test
    public void checkAnswersRecreatedShowsItsTabsQuestionsAgain() throws Exception {
        MainActivity main = App.logIn("student@example.com", "student123");
        submit(1, 502, "metre|kilogram", "7", "A", "B", "AC", "");
        TestScoreSummary summary = summary(main);
        summary.findViewById(R.id.btnCheckAns).performClick();
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(summary).getNextStartedActivity()) != null);
        // Built through a controller so the same activity can be recreated below.
        ActivityController<CheckAnswerActivity> controller = Robolectric.buildActivity(CheckAnswerActivity.class, started[0]).setup();
        ViewPager first = (ViewPager) controller.get().findViewById(R.id.pager);
        waitFor(() -> first.getAdapter() != null && page(controller.get()) != null);

        controller.recreate();
        CheckAnswerActivity check = controller.get();
        ViewPager pager = (ViewPager) check.findViewById(R.id.pager);
        // After recreate, page views can exist before their texts are filled, so this also waits
        // for the allotted marks.
        waitFor(() -> pager.getAdapter() != null && page(check) != null && !text(page(check), R.id.txtMarkAlloted).isEmpty());
        assertEquals("Fib 1: metre\nFib 2: kilogram\n | 4.00", text(page(check), R.id.txtYourAns) + " | " + text(page(check), R.id.txtMarkAlloted));
    }

    @Test
    public void resultScreenOpensTheReviewOfTheTestJustSubmitted() throws Exception {
        // markPaid(1, 3) is called on the server before login, so the Test Centre can offer its
        // full test.
        server.markPaid(1, 3);
        MainActivity main = App.logIn("student@example.com", "student123");
        tapCourseButton(main, R.id.btnTestCenter);
        TestCenterActivity centre = next(main, TestCenterActivity.class);
        waitFor(() -> centre.findViewById(R.id.linFullTest).getVisibility() == View.VISIBLE);
        centre.findViewById(R.id.linFullTest).performClick();
        TestDetailActivity details = next(centre, TestDetailActivity.class);
        waitFor(() -> ((ViewGroup) details.findViewById(R.id.linSubjectlist)).getChildCount() > 0);
        details.findViewById(R.id.btnStart).performClick();
        TestActivity test = next(details, TestActivity.class);
        waitFor(() -> test.findViewById(R.id.lnr_web_question) != null && ((ViewGroup) test.findViewById(R.id.lnr_web_question)).getChildCount() > 0);
        test.findViewById(R.id.btnSubmitTest).performClick();
        // The submit dialog's own btnSubmit confirms submission with no question answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        TestSubmissionActivity result = next(test, TestSubmissionActivity.class);
        waitForAlert("Test answers submitted successfully.");

        result.findViewById(R.id.btnCheckAns).performClick();
        CheckAnswerActivity check = next(result, CheckAnswerActivity.class);
        ViewPager pager = (ViewPager) check.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && page(check) != null);
        assertEquals("Physics", pager.getAdapter().getPageTitle(0));
        // The first question was never answered, and its correct answer is A.
        assertEquals("Not Attempted A", text(page(check), R.id.txtYourAns) + " " + text(page(check), R.id.txtCorrectAns));
    }

    @Test
    public void testAnalysisShowsEachSubjectsChaptersAndTheRankAmongAllAttempts() throws Exception {
        MainActivity main = App.logIn("student@example.com", "student123");
        // Student 2's "kg" misses the second blank, so that fill-in question costs -1 and student
        // 2 scores 14 - 4 - 1 = 9.
        submit(2, 502, "metre|kg", "7", "A", "B", "AC", "neutrons");
        // Student 1 is submitted last, so this attempt is the newest row that summary() opens.
        submit(1, 502, "metre|kilogram", "7", "A", "B", "AC", "neutrons");
        TestScoreSummary summary = summary(main);
        summary.findViewById(R.id.btnTestAnalysis).performClick();
        TestAnalysisActivity analysis = next(summary, TestAnalysisActivity.class);
        ViewPager pager = (ViewPager) analysis.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && page(analysis) != null);
        assertEquals("2 Physics Chemistry", pager.getAdapter().getCount() + " " + pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1));
        assertTrue(((ViewGroup) page(analysis).findViewById(R.id.chart_layout)).getChildAt(0) instanceof GraphicalView);
        // Tags are replaced by spaces and runs of spaces are collapsed, so the table's cells can
        // be matched as one line of words.
        String table = html((WebView) page(analysis).findViewById(R.id.webvwChapter)).replaceAll("<[^>]*>", " ").replaceAll(" +", " ");
        // Each chapter row reads index, name, question count, obtained / total and percent. For
        // example, Motion has 4 - 1 = 3 out of 8, which is 37.50.
        assertTrue(table, table.contains("1 Units and Measurement 2 8.00 / 8.00 100.00 2 Motion in a Straight Line 2 3.00 / 8.00 37.50"));
        pager.setCurrentItem(1);
        idle();
        table = html((WebView) page(analysis).findViewById(R.id.webvwChapter)).replaceAll("<[^>]*>", " ").replaceAll(" +", " ");
        // One wrong answer out of 4 gives -1.00 / 4.00, shown as -25.00.
        assertTrue(table, table.contains("1 Some Basic Concepts of Chemistry 1 -1.00 / 4.00 -25.00 2 Structure of Atom 1 4.00 / 4.00 100.00"));

        assertEquals(View.VISIBLE, analysis.findViewById(R.id.linButtons).getVisibility());
        analysis.findViewById(R.id.btnRankWise).performClick();
        idle();
        View rank = analysis.findViewById(R.id.RankAnalysisFragment);
        // The average is (14 + 9) / 2 = 11.50, and 14 / 24 gives 58.33%. With the top score of two
        // attempts, the rank is 1 and the percentile 100.00%.
        assertEquals("14.00 1 2 11.50 14.00 58.33% 100.00%", text(rank, R.id.txtScore) + " " + text(rank, R.id.txtRank) + " "
                + text(rank, R.id.txtStudentAttempted) + " " + text(rank, R.id.txtTestAverage) + " " + text(rank, R.id.txtMaxMark) + " "
                + text(rank, R.id.txtPercentage) + " " + text(rank, R.id.txtPercentile));
    }

    @Test
    public void analysisOpenedAgainShowsEachSubjectOnItsOwnPage() throws Exception {
        MainActivity main = App.logIn("student@example.com", "student123");
        submit(1, 502, "metre|kilogram", "7", "A", "B", "AC", "neutrons");
        TestScoreSummary summary = summary(main);
        // The analysis is opened twice from the same summary, and each time the two subjects must
        // sit in separate fragments.
        for (int open = 0; open < 2; open++) {
            summary.findViewById(R.id.btnTestAnalysis).performClick();
            TestAnalysisActivity analysis = next(summary, TestAnalysisActivity.class);
            waitFor(() -> analysis.getSupportFragmentManager().getFragments().size() == 2
                    && analysis.getSupportFragmentManager().getFragments().get(1).getView() != null);
            View second = analysis.getSupportFragmentManager().getFragments().get(1).getView();
            assertTrue(html((WebView) page(analysis).findViewById(R.id.webvwChapter)).contains("Units and Measurement"));
            assertTrue(html((WebView) second.findViewById(R.id.webvwChapter)).contains("Structure of Atom"));
        }
    }

    @Test
    public void analysisRecreatedAfterTheProcessDiedShowsTheSameAttempt() throws Exception {
        MainActivity main = App.logIn("student@example.com", "student123");
        submit(1, 502, "metre|kilogram", "7", "A", "B", "AC", "neutrons");
        summary(main);
        // Built with no intent, so it can find the attempt only through whatever the summary
        // opened just before left behind.
        ActivityController<TestAnalysisActivity> first = Robolectric.buildActivity(TestAnalysisActivity.class).setup();
        waitFor(() -> ((ViewPager) first.get().findViewById(R.id.pager)).getAdapter() != null);
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        AppConstants.StudentTestID = 0; // a new process starts with the static's first value
        TestAnalysisActivity analysis = Robolectric.buildActivity(TestAnalysisActivity.class).setup(state).get();
        ViewPager pager = (ViewPager) analysis.findViewById(R.id.pager);
        // Waits for either outcome. If a toast came instead of pages, the assertion compares the
        // toast's text with "Physics" and fails with that text in its message.
        waitFor(() -> pager.getAdapter() != null || ShadowToast.shownToastCount() > 0);
        assertEquals("Physics", pager.getAdapter() == null ? ShadowToast.getTextOfLatestToast() : pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void rankWiseTappedAgainShowsOneRankView() throws Exception {
        MainActivity main = App.logIn("student@example.com", "student123");
        submit(1, 501, "A", "AB", "B", "A", "18", "");
        TestScoreSummary summary = summary(main);
        summary.findViewById(R.id.btnTestAnalysis).performClick();
        TestAnalysisActivity analysis = next(summary, TestAnalysisActivity.class);
        analysis.findViewById(R.id.btnRankWise).performClick();
        analysis.findViewById(R.id.btnRankWise).performClick();
        idle();
        // Two taps must leave exactly one child in the rank container.
        assertEquals(1, ((ViewGroup) analysis.findViewById(R.id.RankAnalysisFragment)).getChildCount());
    }

    /** The score summary of an attempt, with the stand-in started again without it. */
    TestScoreSummary summaryOfAnAttemptTheServerForgot() throws Exception {
        MainActivity main = App.logIn("student@example.com", "student123");
        submit(1, 501, "A", "AB", "B", "A", "18", "");
        TestScoreSummary summary = summary(main);
        int port = server.port();
        // The new server reuses the port the app is already set to, but it no longer has the
        // attempt.
        server.stop();
        server = JolwsServer.start(port);
        return summary;
    }

    @Test
    public void analysisTheServerNoLongerHasShowsNoneFoundAndItsViewButtonsStillWork() throws Exception {
        TestScoreSummary summary = summaryOfAnAttemptTheServerForgot();

        summary.findViewById(R.id.btnTestAnalysis).performClick();
        Activity analysis = next(summary, TestAnalysisActivity.class);
        // The analysis request fails against the restarted server, and the screen reports it with
        // this toast.
        waitFor(() -> "No Test Analysis Found".equals(ShadowToast.getTextOfLatestToast()));
        analysis.findViewById(R.id.btnRankWise).performClick();
        idle();
        // The rank view still shows the attempt's score, 15.00.
        assertEquals("15.00", text(analysis.findViewById(R.id.RankAnalysisFragment), R.id.txtScore));
        analysis.findViewById(R.id.btnChapterWise).performClick();
        assertEquals(View.GONE, analysis.findViewById(R.id.RankAnalysisFragment).getVisibility());
    }

    @Test
    public void scoreSummaryOfAnAttemptTheServerNoLongerHasStopsLoading() throws Exception {
        TestScoreSummary summary = summaryOfAnAttemptTheServerForgot();

        // A fresh summary from the same intent must load, fail and then close the shared progress
        // dialog.
        Robolectric.buildActivity(TestScoreSummary.class, summary.getIntent()).setup();
        idle();
        assertFalse(BaseActivity.progress.isShowing());
    }
}
