/*
 * Checks the Test Center and the ways into a test. It covers which tiles show for available and
 * subscribed courses, the messages unpaid users get, and choosing subjects and chapters for
 * chapter-wise tests and previous papers. It also covers the full-test preview with its negative
 * marks, mock tests for free and paid users, and replies that fail. Each test logs the seeded
 * student in afresh through testCentre, paying first if asked, then moves between screens with
 * open and preview, which click a view and pick up the activity it started. TakingTestTest also
 * uses these static helpers to reach a running test.
 */
package com.melvavan;

import static com.melvavan.App.next;
import static com.melvavan.App.waitFor;
import static com.melvavan.App.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.mock.MockLoader;
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.ChapterWise_Chapter_Activity;
import com.melvavan.activity.ChapterWise_Subject_Activity;
import com.melvavan.activity.MainActivity;
import com.melvavan.activity.MockTestActivity;
import com.melvavan.activity.PreviousExamPaperActivity;
import com.melvavan.activity.TestActivity;
import com.melvavan.activity.TestCenterActivity;
import com.melvavan.activity.TestDetailActivity;
import com.melvavan.activity.TestSubmissionActivity;
import com.melvavan.adapter.AvailableCourseAdapter;
import com.melvavan.adapter.SubscribedCourseAdapter;

import java.util.ArrayList;
import java.util.List;

import jolws.JolwsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Seed: student@example.com subscribed (unpaid unless a test pays it) to JEE Foundation; NEET Starter is available. */
@RunWith(RobolectricTestRunner.class)
public class TestCentreTest extends ServerTest {

    @Test
    public void testCentreShowsTheTilesTheServerListsAndUnpaidUsersMeetTheSubscriberMessages() throws Exception {
        // The available course shows three tiles; the subscribed course adds Previous Exam Papers.
        assertEquals("[Chapter Wise Test, Full Test, Mock Test]", tiles(testCentre(server, false, AvailableCourseAdapter.class)));
        TestCenterActivity centre = testCentre(server, false, SubscribedCourseAdapter.class);
        assertEquals("[Chapter Wise Test, Full Test, Mock Test, Previous Exam Papers]", tiles(centre));
        centre.findViewById(R.id.linChapterTest).performClick();
        // Unpaid, each tile answers with an alert instead of opening, and previous papers reuse
        // the chapter-wise message.
        waitForAlert(centre.getString(R.string.errMsg_CT_NonSubscribeUser));
        centre.findViewById(R.id.linFullTest).performClick();
        waitForAlert(centre.getString(R.string.errMsg_FT_NonSubscribeUser));
        centre.findViewById(R.id.linPreExamPapersTest).performClick();
        waitForAlert(centre.getString(R.string.errMsg_CT_NonSubscribeUser));
    }

    @Test
    public void chapterWiseTestIsMadeOfTheChaptersChosenUnderEachChosenSubject() throws Exception {
        Activity subjects = open(testCentre(server, true, SubscribedCourseAdapter.class), R.id.linChapterTest, ChapterWise_Subject_Activity.class);
        ListView list = (ListView) subjects.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // The course has two subjects, and continuing with none ticked is refused.
        assertEquals(2, list.getAdapter().getCount());
        subjects.findViewById(R.id.btnContinue).performClick();
        waitForAlert(subjects.getString(R.string.errMsg_CT_SelectSubject));
        // a row ticked for Physics, shown again for Chemistry, shows Chemistry's own tick
        View row = list.getAdapter().getView(0, null, list);
        ((CompoundButton) row.findViewById(R.id.chksubject)).setChecked(true);
        // getView(1, row, list) hands the ticked row back for reuse, as a scrolling list would.
        assertFalse(((CompoundButton) list.getAdapter().getView(1, row, list).findViewById(R.id.chksubject)).isChecked());

        Activity chapters = chapterTabs(subjects);
        ViewPager tabs = (ViewPager) chapters.findViewById(R.id.pager);
        // Both ticked subjects become tabs, in list order.
        assertEquals("Physics, Chemistry", tabs.getAdapter().getPageTitle(0) + ", " + tabs.getAdapter().getPageTitle(1));
        chapters.findViewById(R.id.btnGenerateTest).performClick();
        waitForAlert(chapters.getString(R.string.errMsg_CT_SelectChapter));

        // Only the second chapter of the Chemistry tab is ticked.
        tickChapter(tabs, 1, 1);
        chapters.findViewById(R.id.btnGenerateTest).performClick();
        Activity preview = preview(chapters);
        // Waits for the preview's negative-marks line, 25 % for this test, before reading its name
        // and count.
        waitFor(() -> text(preview, R.id.txtNegativeMarks).equals("25 %"));
        assertEquals("Chapter Wise Test: Structure of Atom, 2 questions", text(preview, R.id.txtTestName) + ", " + text(preview, R.id.txtQuestions) + " questions");
    }

    @Test
    public void fullTestPreviewShowsTheMarksPerQuestionTypeAndStartDownloadsTheQuestions() throws Exception {
        Activity preview = preview(testCentre(server, true, SubscribedCourseAdapter.class), R.id.linFullTest);
        // The full test's question count and marks come in the preview's summary.
        assertEquals("12 questions, 48 marks", text(preview, R.id.txtQuestions) + " questions, " + text(preview, R.id.txtMarks) + " marks");
        waitFor(() -> text(preview, R.id.txtNegativeMarks).equals("Click here to see.."));
        preview.findViewById(R.id.txtNegativeMarks).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView types = (ListView) popup.findViewById(R.id.lv_negative_marks);
        // One row per question type, seven in all.
        assertEquals(7, types.getAdapter().getCount());
        View multiple = types.getAdapter().getView(1, null, types);
        // Row 1 is Multiple Choice with -2 per wrong answer; the label's leading space is part of
        // its text.
        assertEquals(" Multiple Choice: -2", text(multiple, R.id.txtQuestionType) + ":" + text(multiple, R.id.txtWrongAns));
        popup.findViewById(R.id.btnOk).performClick();

        preview.findViewById(R.id.btnStart).performClick();
        // Start opens the test on Q 1 of 12, spread across two subject tabs.
        TestActivity test = next(preview, TestActivity.class);
        assertEquals("Q 1 of 12", text(test, R.id.txtQuestionNo));
        assertEquals(2, ((ViewPager) test.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void previousExamPaperIsMadeOfTheChosenChapters() throws Exception {
        Activity papers = open(testCentre(server, true, SubscribedCourseAdapter.class), R.id.linPreExamPapersTest, PreviousExamPaperActivity.class);
        ViewPager tabs = (ViewPager) papers.findViewById(R.id.pager);
        // The previous-papers tabs load from the server, so the test waits for the adapter.
        waitFor(() -> tabs.getAdapter() != null);
        assertEquals(2, tabs.getAdapter().getCount());
        papers.findViewById(R.id.btnGenerateTest).performClick();
        waitForAlert(papers.getString(R.string.errMsg_CT_SelectChapter));

        // The first tab's second chapter gives a one-question paper with no negative marking.
        tickChapter(tabs, 0, 1);
        papers.findViewById(R.id.btnGenerateTest).performClick();
        Activity preview = preview(papers);
        waitFor(() -> text(preview, R.id.txtNegativeMarks).equals("No negative marking"));
        assertEquals("Previous Exam Papers: Motion in a Straight Line, 1 questions", text(preview, R.id.txtTestName) + ", " + text(preview, R.id.txtQuestions) + " questions");
    }

    @Test
    public void mockDemoTestsAreOpenToEveryUserAndTheRestToSubscribers() throws Exception {
        // Unpaid, row 0 is a demo with the free label and opens, while row 1 is refused.
        ListView list = mockTests(false);
        View demo = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, demo.findViewById(R.id.txtFree).getVisibility());
        list.getAdapter().getView(1, null, list).findViewById(R.id.btnLunchTest).performClick();
        waitForAlert("This test is available only for subscribed user.");
        demo.findViewById(R.id.btnLunchTest).performClick();
        // The list's context is the mock-test activity, which is what launched the preview.
        assertEquals("JEE Foundation Mock Test 1", text(preview((Activity) list.getContext()), R.id.txtTestName));

        list = mockTests(true);
        // Paid, row 1 opens its preview.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btnLunchTest).performClick();
        assertEquals("JEE Foundation Mock Test 2", text(preview((Activity) list.getContext()), R.id.txtTestName));
    }

    @Test
    public void aSubmittedMockTestIsListedAgain() throws Exception {
        ListView list = mockTests(true);
        Activity mocks = (Activity) list.getContext();
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnLunchTest).performClick();
        TestActivity test = open(preview(mocks), R.id.btnStart, TestActivity.class);
        // Submits only once the question area has children, so the questions have loaded.
        waitFor(() -> test.findViewById(R.id.lnr_web_question) != null && ((ViewGroup) test.findViewById(R.id.lnr_web_question)).getChildCount() > 0);
        test.findViewById(R.id.btnSubmitTest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        next(test, TestSubmissionActivity.class);
        waitForAlert("Test answers submitted successfully.");

        // A fresh mock-test screen built from the same intent must list as many tests as before
        // the submission.
        Activity again = Robolectric.buildActivity(MockTestActivity.class, mocks.getIntent()).setup().get();
        assertEquals(list.getAdapter().getCount(), ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void mockTestsOfAnExpiredPackageSayItHasExpiredAndLeaveNoLoadingOpen() throws Exception {
        // Logs in as a user whose second subscribed course has expired.
        MainActivity home = App.logIn("ravi.kumar+jee@example.com", "ravi@2024");
        App.firstCourse(home, SubscribedCourseAdapter.class);
        ViewGroup pager = (ViewGroup) home.findViewById(R.id.pager);
        // Searches the pager's pages for the list backed by SubscribedCourseAdapter, since nothing
        // else tells the pages apart here.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView courses = (ListView) pager.getChildAt(i).findViewById(R.id.listView);
            if (courses != null && courses.getAdapter() instanceof SubscribedCourseAdapter) {
                courses.getAdapter().getView(1, null, courses).findViewById(R.id.btnTestCenter).performClick(); // NEET Starter, expired
            }
        }
        TestCenterActivity centre = next(home, TestCenterActivity.class);
        // The mock tile only becomes visible once the centre has loaded, so the click waits for
        // it.
        waitFor(() -> centre.findViewById(R.id.linMockTest).getVisibility() == View.VISIBLE);
        Activity mocks = open(centre, R.id.linMockTest, MockTestActivity.class);
        assertEquals("No test available for selected course. This package is expired.", text(mocks, R.id.txtMessage));
        // The latest dialog, the loading one, must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSubjectListReplyThatIsNotJsonIsToldAndLeavesNoLoadingOpen() throws Exception {
        TestCenterActivity centre = testCentre(server, true, SubscribedCourseAdapter.class);
        // Ion.getDefault returns the shared instance for the context, so the mock loader installed
        // on it is taken out again in finally.
        Ion ion = Ion.getDefault(centre);
        // Only the subject-list request is answered with an HTML page; other URIs get null.
        MockLoader.install(ion, uri -> uri.contains("getSubjectListtestController") ? "<html><body>Service Unavailable</body></html>" : null);
        try {
            Activity subjects = open(centre, R.id.linChapterTest, ChapterWise_Subject_Activity.class);
            waitForAlert(subjects.getString(R.string.errMsg_someproblemoccuers));
            // progress is BaseActivity's static loading dialog, and it must be closed after the
            // failure.
            assertFalse(BaseActivity.progress.isShowing());
        } finally {
            ion.configure().getLoaders().removeIf(loader -> loader instanceof MockLoader);
        }
    }

    /**
     * Opens the mock tests, paid or not, and returns their list once it is filled.
     */
    ListView mockTests(boolean paid) throws Exception {
        Activity mocks = open(testCentre(server, paid, SubscribedCourseAdapter.class), R.id.linMockTest, MockTestActivity.class);
        ListView list = (ListView) mocks.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Logs in (first paying the subscription, if asked) and opens the course's Test Center. */
    static TestCenterActivity testCentre(JolwsServer server, boolean paid, Class<?> courses) throws Exception {
        // Marks the seeded subscription paid on the server before logging in.
        if (paid) {
            server.markPaid(1, 3);
        }
        // Setting IsLogin to false before logIn clears any flag a previous login stored; commit
        // writes it before returning.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IsLogin", false).commit();
        return App.testCentre(App.logIn("student@example.com", "student123"), courses);
    }

    static <T extends Activity> T open(Activity from, int view, Class<T> next) throws Exception {
        // Clicks the view, then returns the activity of the given class that the click started.
        from.findViewById(view).performClick();
        return next(from, next);
    }

    /** Chooses every subject and continues to the chapter tabs. */
    static Activity chapterTabs(Activity subjects) throws Exception {
        ListView list = (ListView) subjects.findViewById(R.id.listView);
        // Ticks every subject the list shows before continuing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ((CompoundButton) list.getAdapter().getView(i, null, list).findViewById(R.id.chksubject)).setChecked(true);
        }
        return open(subjects, R.id.btnContinue, ChapterWise_Chapter_Activity.class);
    }

    static void tickChapter(ViewPager tabs, int tab, int chapter) {
        // tab is the pager's child index, and rows lists that tab's chapters in order.
        ViewGroup rows = (ViewGroup) tabs.getChildAt(tab).findViewById(R.id.ll_list);
        ((CompoundButton) rows.getChildAt(chapter).findViewById(R.id.chksubject)).setChecked(true);
    }

    static TestDetailActivity preview(Activity from, int view) throws Exception {
        // Clicks the view that opens a preview, then waits for it as the overload below does.
        from.findViewById(view).performClick();
        return preview(from);
    }

    /** The test preview the activity opens, once it shows the server's summary. */
    static TestDetailActivity preview(Activity from) throws Exception {
        TestDetailActivity preview = next(from, TestDetailActivity.class);
        // The question count is empty until the server's summary arrives.
        waitFor(() -> text(preview, R.id.txtQuestions).length() > 0);
        return preview;
    }

    static String tiles(TestCenterActivity centre) {
        List<String> shown = new ArrayList<>();
        // Each pair is a tile's container and its label, and a label counts only when its
        // container is visible.
        int[][] tiles = {{R.id.linChapterTest, R.id.txtChapterTest}, {R.id.linFullTest, R.id.txtFullTest},
                {R.id.linMockTest, R.id.txtMockTest}, {R.id.linPreExamPapersTest, R.id.txtPreExamPapersTest}};
        for (int[] tile : tiles) {
            if (centre.findViewById(tile[0]).getVisibility() == View.VISIBLE) {
                shown.add(text(centre, tile[1]));
            }
        }
        // List.toString gives the [a, b] form the tests compare against, in the fixed order above.
        return shown.toString();
    }

    static String text(Activity activity, int id) {
        // Reads from the window's decor view so any view in the activity can be found.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        // Works on any view tree, such as a dialog's window or a list row.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
