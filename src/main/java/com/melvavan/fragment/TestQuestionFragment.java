/*
 * Runs one tab of a timed test. It shows one question at a time in a WebView and builds answer
 * rows to match the question's type: radio rows, checkbox rows, fill-in-the-blank boxes or one
 * integer box. Each instance covers the question numbers FirstQue_in_Tab to LastQue_in_Tab of one
 * subject, and next holds the number shown. Previous and Next step next, or move the pager one
 * page when they cross the tab's edge. Questions and options are read through ORMLite DAOs.
 * Answers, attempt flags and status are written through DatabaseMethods under next and
 * StudentTestRefrenceID. The static isNextPrevious and the selected field decide whether rows are
 * ticked from stored answers or from the last tap.
 */
package com.melvavan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.TestDetailActivity;
import com.melvavan.activity.TestSubmissionActivity;
import com.melvavan.adapter.TestSubjectTabAdapter;
import com.melvavan.beans.Answer;
import com.melvavan.beans.QuestionList;
import com.melvavan.beans.StudentTest;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.utils.CustomViewPager;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Pattern;

public class TestQuestionFragment extends Fragment {
	static List<QuestionList> lstQuestionNumber;
	DatabaseMethods db = null;
	private Activity act;
	private TextView txtQuestionNo, txtQuestion, txtTimeSpent, txtNotation;
	private RadioGroup rgbAnswer;
	/**
	 * DisplayQuestion fills this with the option rows of question next. insertAnswerAttemption
	 * later reassigns it to the rows that match one option text.
	 */
	List<QuestionList> alQuestion;
	List<Answer> lstAnswer;
	List<StudentTest> lstStudent;

	/**
	 * Set to true when a type 2 (checkbox) question is built. While it is true, savePendingAnswer
	 * records an attempt, and leaving or submitting clears it.
	 */
	private boolean isCheckBox;
	private EditText edtAnswer;
	EditText edt_Ans;
	Button btnPrevious, btnNext, btnShowPara, btnSubmit, btnExit, btnMarked,
			btnClearAns, btnJump;
	/**
	 * The database calls in this class store answers, attempts and status under this number.
	 */
	int next;// Sequence of Question No.
	LinearLayout rrlinAns, linControls, lnr_web_question;
	int StudentTestRefrenceID;
	LayoutInflater linf;
	Dao<Answer, Integer> AnswerDao = null;
	Dao<QuestionList, Integer> QuestionListDao = null;
	Dao<StudentTest, Integer> StudentTestDao = null;
	/**
	 * Because the field is static, all instances of this fragment share it, so a tap in one tab
	 * changes how rows are ticked in the next tab drawn.
	 */
	static boolean isNextPrevious;// If next previous button clicked then true
									// else false.
	List<RadioButton> ListradioButtons = new ArrayList<RadioButton>();
	/**
	 * Fill-in rows fill this list and ListTextView in step, so index i in one matches index i in
	 * the other. An edit box's tag is its correct sequence, and the label's tag is the option's
	 * answer string.
	 */
	List<EditText> ListeditText = new ArrayList<EditText>();
	List<TextView> ListTextView = new ArrayList<TextView>();
	RadioButton rad = null;
	CheckBox chk = null;
	View viewUnderline = null;
	List<QuestionList> CheckQuestionCount = new ArrayList<QuestionList>();
	ScrollView scr_main;
	String chapterList = "", correctAnswer = "";
	List<String> chapterId;
	String hh, mm, ss;
	int hrSpent = 0, minSpent = 0, secSpent = 0, totalQue = 0;
	/**
	 * The question to return to when DisplayQuestion finds no rows for next. It changes only after
	 * a question loads successfully.
	 */
	int previousQueNo = 1;
	int CountTimeSpend = 0;
	long millisSpent = 0;
	Calendar c;
	CustomViewPager viewPager;
	public static Timer t;
	SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Formats the end time in 12-hour form with an AM/PM marker. Locale.US fixes the marker text
	 * whatever the device locale is.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa",
			Locale.US);
	int User_id;
	int Test_id;
	/**
	 * Index of the option tapped last, which row() reads when isNextPrevious is false. Navigation
	 * and Clear reset it to its starting value 9.
	 */
	int selected = 9;
	int CorrectSequence = 0;
	/**
	 * createAns sets these from the last blank row it built, so every blank saved afterwards is
	 * stored with that row's answer id and mark.
	 */
	String fib_AnswerID, fib_userAnswer, fib_correctAnsText;
	int fib_correctSequence, fib_blank_no;
	String fib_mark;
	/**
	 * The penalty stored with this question's answers, truncated to an int. createAns sets it
	 * before it builds the rows.
	 */
	int NegativeMark;
	ViewTreeObserver.OnGlobalLayoutListener GlobalLayListner = null;
	DrawerLayout mDrawerLayout;
	WebView web_question;
	/**
	 * createAns sets this to 0 for single-choice and checkbox questions. A question that matches
	 * no branch of createAns keeps the previous question's value.
	 */
	int Question_type_id = 0; // 6= Fill in the Blanks
	/**
	 * This instance is used here only to reach getHelper and ShowExitDialog.
	 */
	BaseActivity baseAct = new BaseActivity();
	View activityRootView;
	Dialog dialog;
	ProgressDialog progress;
	/**
	 * setUserVisibleHint sets this to true, and nothing in this class sets it back to false.
	 * createQuestion writes the shared question-number label only while it is true.
	 */
	boolean frg_Visible = false;
	TestSubjectTabAdapter pageradapter;
	int pageindex;
	SharedPreferences prefs;
	/**
	 * The subject and the inclusive range of question numbers this tab shows. next starts at
	 * FirstQue_in_Tab.
	 */
	int SubjectId, FirstQue_in_Tab, LastQue_in_Tab;
	/**
	 * Static, so it holds the tag of whichever instance ran initComponents last.
	 */
	static String TAG_NAME;

	/**
	 * Leaves SubjectId and the tab range at 0, so next also starts at 0 and DisplayQuestion looks
	 * up subject 0.
	 */
	@SuppressLint("ValidFragment")
	public TestQuestionFragment() {
		super();
	}

	/**
	 * A newly built fragment has no view yet, so getView() returns null here and the first
	 * question is drawn later by onCreateView. The constructor also closes the shared loading
	 * dialog.
	 */
	@SuppressLint("ValidFragment")
	public TestQuestionFragment(int subjectId, int firstQue_in_Tab,
			int lastQue_in_Tab) {
		super();
		BaseActivity.StopLoadingDialog();
		SubjectId = subjectId;
		FirstQue_in_Tab = firstQue_in_Tab;
		LastQue_in_Tab = lastQue_in_Tab;
		next = firstQue_in_Tab;
		if (getView() != null)
			DisplayQuestion();
	}

	@Override
	public void onCreate(Bundle SavedInstance) {
		super.onCreate(SavedInstance);

	}

	/**
	 * When the tab becomes visible after its view exists, it picks its first or last question.
	 * TestTabFragment.isPreviuous, set by the button that moved the pager, decides which. For
	 * example, Previous on the first question of tab 2 sets the flag and moves the pager back, so
	 * tab 1 then shows its LastQue_in_Tab.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			frg_Visible = isVisibleToUser;
			if (getView() != null) {
				if (TestTabFragment.isPreviuous) {// If previous button clicked
					// then it call last question in
					// current tab
					next = LastQue_in_Tab;
					DisplayQuestion();
				} else {
					next = FirstQue_in_Tab;
					DisplayQuestion();
				}

			}
		}

	}

	/**
	 * initComponents must run before setEvents, which attaches listeners to the buttons it finds.
	 * The preference and AppConstants values must be read before DisplayQuestion, because
	 * createAns and the saves use Test_id and StudentTestRefrenceID.
	 */
	@Override
	public View onCreateView(LayoutInflater li, ViewGroup container,
			Bundle savedInstanceState) {
		View v = li.inflate(R.layout.test_question_fragment, container, false);
		db = new DatabaseMethods(getActivity());
		act = getActivity();
		prefs = PreferenceManager.getDefaultSharedPreferences(act);

		// Keeps the soft keyboard hidden when the screen opens, and keeps the screen on while the
		// test runs.
		act.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initComponents(v);
		setEvents();
		totalQue = AppConstants.TOTALQUESTION;
		Test_id = prefs.getInt("Test_ID", 0);
		User_id = prefs.getInt("UserRecordId", 0);
		StudentTestRefrenceID = AppConstants.StudentTestRefrenceID;
		// A resumed incomplete test draws its rows from stored answers, not from the last tap.
		if (AppConstants.ISINCOMPLETE_TEST)
			isNextPrevious = true;
		DisplayQuestion();
		return v;
	}

	/**
	 * The question-number label, the timer label, the drawer and the pager belong to the host
	 * activity and are shared by all tabs. The other views belong to this fragment's own layout.
	 */
	public void initComponents(View v) {
		txtQuestion = (TextView) v.findViewById(R.id.txtQuestion);
		txtQuestionNo = (TextView) getActivity().findViewById(
				R.id.txtQuestionNo);
		txtTimeSpent = (TextView) getActivity().findViewById(R.id.txtTimeSpent);
		scr_main = (ScrollView) v.findViewById(R.id.scr_main);
		btnPrevious = (Button) v.findViewById(R.id.btnPrevious);
		btnNext = (Button) v.findViewById(R.id.btnNext);
		rrlinAns = (LinearLayout) v.findViewById(R.id.list_ans);
		lnr_web_question = (LinearLayout) v
				.findViewById(R.id.lnr_web_question);
		txtNotation = (TextView) v.findViewById(R.id.txtNotation);
		linControls = (LinearLayout) v.findViewById(R.id.linControls);
		edtAnswer = (EditText) v.findViewById(R.id.edtAnswer);
		edtAnswer.setVisibility(View.GONE);
		btnShowPara = (Button) v.findViewById(R.id.btnPara);
		activityRootView = v.findViewById(R.id.linMain);
		btnSubmit = (Button) v.findViewById(R.id.btnSubmitTest);
		btnExit = (Button) v.findViewById(R.id.btnExitTest);
		btnJump = (Button) v.findViewById(R.id.imgDrawerJump);
		btnMarked = (Button) v.findViewById(R.id.btnMarked);
		btnClearAns = (Button) v.findViewById(R.id.btnClearAns);
		mDrawerLayout = (DrawerLayout) getActivity().findViewById(
				R.id.drawer_layout);
		alQuestion = new ArrayList<QuestionList>();
		chapterId = new ArrayList<String>();
		viewPager = (CustomViewPager) getActivity().findViewById(R.id.pager);
		pageradapter = (TestSubjectTabAdapter) viewPager.getAdapter();
		linf = (LayoutInflater) act.getApplicationContext().getSystemService(
				act.LAYOUT_INFLATER_SERVICE);
		linf = LayoutInflater.from(act);
		TAG_NAME = getTag();
		// If getHelper throws, the DAO stays null, and the later queries fail inside
		// DisplayQuestion's catch-all.
		try {
			AnswerDao = baseAct.getHelper(act).getAnswerDao();
			QuestionListDao = baseAct.getHelper(act).getQuestionListDao();
			StudentTestDao = baseAct.getHelper(act).getStudentTestDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void setEvents() {
		// A question whose status is answered becomes answered-and-marked; any other status
		// becomes marked. The handler then advances exactly as Next does.
		btnMarked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Statuses are stored and compared as the decimal string of the string resource
				// id, not as the resource text.
				if (db.getQuestionStatus(next, StudentTestRefrenceID).equals(
						String.valueOf(R.string.que_Answerd)))
					db.insertQuestionStatus(next, StudentTestRefrenceID,
							String.valueOf(R.string.que_Marked_Ans));
				else
					db.insertQuestionStatus(next, StudentTestRefrenceID,
							String.valueOf(R.string.que_Marked));
				nextButtonOnclick();
			}
		});
		btnJump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens or closes the right-hand drawer, whichever is the opposite of its current
				// state.
				if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					mDrawerLayout.closeDrawer(Gravity.RIGHT);
				} else {
					mDrawerLayout.openDrawer(Gravity.RIGHT);
				}
			}
		});
		// Works only when online. At question 1 it only shows an alert. On the tab's first
		// question it moves the pager back one page and flags the previous tab to open at its last
		// question. Otherwise it decrements next. The pending answer is saved before next changes.
		btnPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (BaseActivity.isOnline(act)) {
					isNextPrevious = true;
					selected = 9;
					if (next != 1) {
						saveAnswerBeforeLeaving();
						if (next == FirstQue_in_Tab) {
							TestTabFragment.isPreviuous = true;
							viewPager.setCurrentItem(
									viewPager.getCurrentItem() - 1);
						} else {
							TestTabFragment.isPreviuous = false;
							next--;
							DisplayQuestion();
						}
					} else {
						BaseActivity.displayAlert(act, "Information",
								"This is First question.", "0");
					}
				} else
					BaseActivity.displayAlert(act, "Error",
							getString(R.string.strInternetConnectionError), "1");
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextButtonOnclick();
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pending answer is saved first so the popup's attempted count includes it.
				// isCheckBox is then cleared so leaving later does not record the attempt again.
				savePendingAnswer();
				isCheckBox = false;
				ShowSubmitPopup();

			}
		});
		btnClearAns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the stored answer for next and redraws. selected is reset first, so no
				// radio is ticked from the last tap.
				db.ClearUserAnswer(next, StudentTestRefrenceID);
				selected = 9;
				DisplayQuestion();
			}
		});
		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Pending fill-in answers and a checkbox attempt are stored first, as on submit.
				// isCheckBox stays set, in case the user stays on this question.
				savePendingAnswer();
				// Copies the timer label as displayed into AppConstants.TIMESPENT before the exit
				// dialog opens.
				AppConstants.TIMESPENT = txtTimeSpent.getText().toString();
				baseAct.ShowExitDialog(getActivity());
			}
		});

	}

	/**
	 * Mirrors Previous. For example, with a tab covering 11 to 20, next at 20 and totalQue at 40,
	 * the pager moves one page forward, and that tab opens at its first question because
	 * isPreviuous is false. When next equals totalQue, only an alert is shown.
	 */
	public void nextButtonOnclick() {
		if (BaseActivity.isOnline(act)) {
			isNextPrevious = true;
			selected = 9;
			if (next != totalQue) {
				// Cleared so the tab reached by paging opens at its first question, not its last.
				TestTabFragment.isPreviuous = false;
				saveAnswerBeforeLeaving();
				if (next == LastQue_in_Tab) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				} else {
					next++;
					DisplayQuestion();
				}
			} else {
				BaseActivity.displayAlert(act, "Information",
						"This is Last question.", "0");
			}
		} else {
			BaseActivity.displayAlert(act, "Error",
					getString(R.string.strInternetConnectionError), "1");
		}

	}

	/**
	 * Fill-in answers are stored only on navigation, exit or submit, so they are saved before next
	 * changes or the pager moves. When leaving a checkbox question, an attempt is recorded if any
	 * answer exists for it. isNextPrevious is set again after the fill-in save, so the question
	 * shown next gets its saved choice.
	 */
	void saveAnswerBeforeLeaving() {
		savePendingAnswer();
		isNextPrevious = true;
		// createAns sets this to true again only when it builds another checkbox question.
		isCheckBox = false;
	}

	/** Stores the shown question's typed fill-in answers, and its checkbox attempt if it has an answer. */
	void savePendingAnswer() {
		// Only type 6 is saved here. Type 12 answers are saved on every valid keystroke by the
		// text watcher.
		if (Question_type_id == 6) { // Fill in the blanks
			// Save Answer
			saveFillinTheBlankAns(Question_type_id);
		}
		// An attempt is recorded only if an answer row already exists for question next.
		if (isCheckBox == true && db.getAnswerExist(next, StudentTestRefrenceID))
			db.insertAttemption(next, StudentTestRefrenceID, "1");
	}

	/**
	 * Jumps to any question number up to totalQue; a larger number only shows a toast. Fill-in
	 * answers and a checkbox attempt of the current question are saved first, and previousQueNo
	 * keeps the origin so DisplayQuestion can go back if the target is not loaded.
	 */
	public void Jumptoquestion(int Que_num) {
		isNextPrevious = true;
		System.out.println("Jump to question===" + Que_num);
		// Only the upper bound is checked here. A number with no rows for this subject is caught
		// by DisplayQuestion, which reverts to previousQueNo.
		if (Que_num <= totalQue) {
			saveAnswerBeforeLeaving();
			previousQueNo = next;
			next = Que_num;
			DisplayQuestion();

		} else
			Toast.makeText(act, "No question found", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Writes back the status it reads for next, then queries the option rows by Number, reference
	 * id and this tab's SubjectId. If question 25 has no rows for this subject, the toast appears
	 * and next returns to the question shown before.
	 */
	private void DisplayQuestion() {
		db.insertQuestionStatus(next, StudentTestRefrenceID,
				db.getQuestionStatus(next, StudentTestRefrenceID));
		alQuestion.clear();
		try {
			alQuestion = QuestionListDao
					.queryBuilder()
					.where()
					.eq("Number", next)
					.and()
					.eq("StudentTestRefrenceID",
							StudentTestRefrenceID).and()
					.eq("SubjectId", SubjectId).query();
			if (alQuestion != null && alQuestion.size() > 0) {

				createQuestion(alQuestion);
				createAns(alQuestion, next);
				// Recorded only after the question has actually been drawn, so a failed jump
				// returns to the last question that was drawn.
				previousQueNo = next;
			} else {
				Toast.makeText(
						act,
						"Please wait, Question " + next
								+ " is not loaded yet.", Toast.LENGTH_LONG)
						.show();
				// Goes back to the number kept in previousQueNo: the question shown last, initially
				// 1.
				next = previousQueNo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the previous question WebView with a new one each time. Text that contains "<html>"
	 * or "<head>", ignoring case, is loaded as is with "Qn: " put before it. Any other text is
	 * wrapped in html and body tags. In both cases "^" becomes an apostrophe and ">>" becomes ">".
	 * For example, "It^s >> 5" on question 3 renders as "Q3: It's > 5".
	 */
	public void createQuestion(List<QuestionList> questionList) {
		System.out.println("Next====" + next);
		// The label belongs to the activity and is shared by all tabs, so only a fragment that has
		// been visible writes to it.
		if (frg_Visible)
			txtQuestionNo.setText("Q " + next + " of " + totalQue);
		web_question = new WebView(act);
		web_question.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		web_question.setBackgroundColor(Color.TRANSPARENT);
		web_question.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		lnr_web_question.setBackgroundColor(Color.TRANSPARENT);
		lnr_web_question.removeAllViews();
		if (questionList.get(0).getQuestionText().toString().toLowerCase()
				.contains("<html>")
				|| questionList.get(0).getQuestionText().toString()
						.toLowerCase().contains("<head>")) {
			Log.d("",
					"h="
							+ questionList.get(0).getQuestionText().toString()
									.trim().replace("^", "'"));
			web_question
					.loadDataWithBaseURL(
							null,
							"Q"
									+ next
									+ ": "
									+ questionList
											.get(0)
											.getQuestionText()
											.toString()
											.trim()
											.replace("^", "'")
											.replace(">>", ">")
										, "text/html", "UTF-8", null);
			Log.d("",
					"question text "
							+ questionList.get(0).getQuestionText().toString()
									.trim().replace("^", "'")
									.replace(">>", ">"));
			lnr_web_question.addView(web_question);
		} else {
			web_question.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			String h = "<html><body>"
					+ "Q"
					+ next
					+ ": "
					+ questionList.get(0).getQuestionText().toString().trim()
							.replace("^", "'").replace(">>", ">")
					+ "</body></html>";
			Log.d("",
					"h="
							+ questionList.get(0).getQuestionText().toString()
									.trim().replace("^", "'"));
			web_question.loadDataWithBaseURL(null, h, "text/html", "UTF-8",
					null);
			Log.d("", "question text " + h);
			lnr_web_question.addView(web_question);
		}
	}

	/**
	 * Rebuilds the option rows of question Number from scratch and sets Question_type_id, which
	 * navigation uses to decide whether fill-in answers need saving, and the NegativeMark its
	 * answers are stored with.
	 */
	public void createAns(final List<QuestionList> questionList, int Number) {
		// Negative mark for this question's type. Type ids are compared as strings, and a
		// later matching entry overrides an earlier one. With no list, the "NegativeMarks"
		// preference is used, default 0.
		try {
			// When the list exists but no entry matches the type id, NegativeMark keeps the value
			// from the previous question.
			if (TestDetailActivity.negativeMarksArrayList != null
					&& !TestDetailActivity.negativeMarksArrayList.isEmpty()) {
				for (int j = 0; j < TestDetailActivity.negativeMarksArrayList
						.size(); j++) {
					String ArrayQueType = null;
					int typeID = questionList.get(0).getQuestionTypeId();
					ArrayQueType = String.valueOf(typeID);
					// The parsed value is cast to int, so a wrong-answer value of "2.5" gives a
					// NegativeMark of 2 and "0.5" gives 0.
					if (ArrayQueType.equals(TestDetailActivity.negativeMarksArrayList
							.get(j).getQuestionTypeID())) {
						// Read as a decimal ("0.0", "0.5"), as DatabaseMethods reads the same
						// entry for the penalty itself.
						NegativeMark = (int) Double
								.parseDouble(TestDetailActivity.negativeMarksArrayList
										.get(j).getWrongAnswer());
					}
				}
			} else {
				NegativeMark = prefs.getInt("NegativeMarks", 0);
			}
		}catch (IndexOutOfBoundsException e){
			e.printStackTrace();
		}
		try {
			rrlinAns.setVisibility(View.VISIBLE);
			txtNotation.setVisibility(View.GONE);
			btnShowPara.setVisibility(View.GONE);
			// The rows and the three lists are emptied together, so list indexes and tags refer
			// only to the question being built.
			rrlinAns.removeAllViews();
			ListradioButtons.clear();
			ListeditText.clear();
			ListTextView.clear();
			List<Answer> studentTest = new ArrayList<Answer>();
			// Options of this question whose AnswerField is 1. A count of exactly one selects the
			// single-choice branch below, except for type 2.
			List<QuestionList> questionListMultiCorrectUserAns = QuestionListDao
					.queryBuilder()
					.where()
					.eq("AnswerField", 1)
					.and()
					.eq("Number", Number)
					.and()
					.eq("Test_Id", Test_id)
					.and()
					.eq("StudentTestRefrenceID", StudentTestRefrenceID)
					.query();
			Log.d("", "queType size:::" + questionListMultiCorrectUserAns.size());
			// Branch order matters. Types 6 and 12 are recognised by type id first. Only after
			// that does a question other than type 2 with exactly one option flagged AnswerField 1
			// render as single-choice, and type 2 as checkboxes whatever its number of correct
			// options.
			if (questionList.get(0).getQuestionTypeId() == 6) {
				Question_type_id = 6; // Question Type = Fill in the blank
				// Blank i shows the option whose CorrectSequence is i+1, so blanks appear in
				// sequence order whatever order the rows come in. A missing sequence is skipped,
				// and its label number stays unused. For example, with three rows whose sequences
				// are 1 and 3, the rows shown are "Fib 1" and "Fib 3".
				for (int i = 0; i < questionList.size(); i++) {
					List<QuestionList> questionListAsPerCorrectSequence = QuestionListDao
							.queryBuilder()
							.where()
							.eq("CorrectSequence", (i + 1)).and()
							.eq("Number", Number).and()
							.eq("Test_Id", Test_id).and()
							.eq("StudentTestRefrenceID", StudentTestRefrenceID)
							.query();
					if (questionListAsPerCorrectSequence.size() > 0) {
						// The question id in this tag is the key the fill-in saves pass to
						// DatabaseMethods. It also feeds the explanation held in correctAnswer.
						txtQuestion
								.setTag(questionListAsPerCorrectSequence
										.get(0).getQuestionId());
						correctAnswer = questionListAsPerCorrectSequence
								.get(0).getExplaination().toString().trim()
								.replace("^", "'");
					} else {
						continue;
					}
					if (!questionListAsPerCorrectSequence.get(0).getAnswerText()
							.toString().trim().replace("^", "'")
							.equalsIgnoreCase(" ")) {
						Log.d("", "ans="
								+ questionListAsPerCorrectSequence.get(0)
										.getAnswer());
						// The stored Answer is matched on AnswerId, which equals the option text
						// with apostrophes turned back into "^". The stored answer only decides
						// whether the box is filled. The text put in the box is the option row's
						// Fib_UserAnswer.
						if (isNextPrevious == true) {
							studentTest = AnswerDao
									.queryBuilder()
									.where()
									.eq("QuestionNumber",
											next)
									.and()
									.eq("AnswerId",
											questionListAsPerCorrectSequence
													.get(0)
													.getAnswerText()
													.toString()
													.trim()
													.replace("'", "^"))
									.and()
									.eq("StudentTestRefrenceID",
											StudentTestRefrenceID)
									.query();

							String FillIntheBlankanswerStudent = "";
							boolean isready = false;
							if (studentTest.size() > 0) {
								FillIntheBlankanswerStudent = studentTest.get(0)
										.getUserAnswer();

							}
							isready = (FillIntheBlankanswerStudent
									.equalsIgnoreCase("")) ? false : true;
							row_fillBlanks(
									questionListAsPerCorrectSequence.get(0)
											.getAnswerText().toString().trim()
											.replace("^", "'")
											.replace(">>", ">"),
									String.valueOf(questionListAsPerCorrectSequence
											.get(0).getAnswerField()),
									i,
									(isready == true) ? 1 : 0,
									questionListAsPerCorrectSequence.get(0)
											.getAnswerText().toString(),
									questionListAsPerCorrectSequence.get(0)
											.getAnswer().toString().trim()
											.replace("^", "'"),
									questionListAsPerCorrectSequence.get(0)
											.getCorrectSequence(),
									questionListAsPerCorrectSequence.get(0)
											.getMark().toString().trim(),
									questionListAsPerCorrectSequence.get(0)
											.getQuestionId(),
								questionListAsPerCorrectSequence.get(0)
												.getFib_UserAnswer());
						} else {
							// After a tap or a save in this session, isNextPrevious is false and
							// the boxes start empty.
							row_fillBlanks(
									questionListAsPerCorrectSequence.get(0)
											.getAnswerText().toString().trim()
											.replace("^", "'")
											.replace(">>", ">"),
									String.valueOf(questionListAsPerCorrectSequence
											.get(0).getAnswerField()),
									i,
									0,
									questionListAsPerCorrectSequence.get(0)
											.getAnswerText().toString(),
									questionListAsPerCorrectSequence.get(0)
											.getAnswer().toString().trim()
											.replace("^", "'"),
									questionListAsPerCorrectSequence.get(0)
											.getCorrectSequence(),
									questionListAsPerCorrectSequence.get(0)
											.getMark().toString().trim(),
									questionListAsPerCorrectSequence.get(0)
											.getQuestionId(),
								questionListAsPerCorrectSequence.get(0)
												.getFib_UserAnswer());
						}
					}
				}
			}else if (questionList.get(0).getQuestionTypeId() == 12) {
				// An integer question uses only its first row and gets one input box, saved as the
				// user types.
				Question_type_id = 12;	//12 = Integer Type
				if (questionList.size() > 0) {
					txtQuestion.setTag(questionList.get(0).getQuestionId());
					correctAnswer = questionList.get(0).getExplaination().toString().trim()
							.replace("^", "'");
					if (!questionList.get(0).getAnswerText()
							.toString().trim().replace("^", "'")
							.equalsIgnoreCase(" ")) {
						Log.d("", "ans="
								+ questionList.get(0)
								.getAnswer());
						// As for fill-in blanks, the stored Answer only decides whether the box is
						// prefilled with the row's Fib_UserAnswer.
						if (isNextPrevious == true) {
							studentTest = AnswerDao
									.queryBuilder()
									.where()
									.eq("QuestionNumber",
											next)
									.and()
									.eq("AnswerId",
											questionList
													.get(0)
													.getAnswerText()
													.toString()
													.trim()
													.replace("'", "^"))
									.and()
									.eq("StudentTestRefrenceID",
											StudentTestRefrenceID)
									.query();

							String FillIntheBlankanswerStudent = "";
							boolean isready = false;
							if (studentTest.size() > 0) {
								FillIntheBlankanswerStudent = studentTest.get(0)
										.getUserAnswer();

							}
							isready = (FillIntheBlankanswerStudent
									.equalsIgnoreCase("")) ? false : true;
							row_IntegerTypeFillBlanks(
									questionList.get(0)
											.getAnswerText().toString().trim()
											.replace("^", "'")
											.replace(">>", ">"),
											String.valueOf(questionList.get(0)
													.getAnswerField()),
											(isready == true) ? 1 : 0,
													questionList.get(0)
													.getAnswerText().toString(),
													questionList.get(0)
													.getAnswer().toString().trim()
													.replace("^", "'"),
													questionList.get(0)
													.getCorrectSequence(),
													questionList.get(0)
													.getMark().toString().trim(),
													questionList.get(0)
													.getQuestionId(),
													questionList.get(0)
													.getFib_UserAnswer());
						} else {
							row_IntegerTypeFillBlanks(
									questionList.get(0)
									.getAnswerText().toString().trim()
									.replace("^", "'")
									.replace(">>", ">"),
									String.valueOf(questionList.get(0)
											.getAnswerField()),
											0,
													questionList.get(0)
													.getAnswerText().toString(),
													questionList.get(0)
													.getAnswer().toString().trim()
													.replace("^", "'"),
													questionList.get(0)
													.getCorrectSequence(),
													questionList.get(0)
													.getMark().toString().trim(),
													questionList.get(0)
													.getQuestionId(),
													questionList.get(0)
													.getFib_UserAnswer());

						}
					}
				}
			}else if (questionListMultiCorrectUserAns.size() >= 1
					&& questionListMultiCorrectUserAns.size() < 2
					&& questionList.get(0).getQuestionTypeId() != 2) {
				// A type 11 question also gets a button that shows its paragraph text in a popup.
				if (questionList.get(0).getQuestionTypeId() == 11) {
					btnShowPara.setVisibility(View.VISIBLE);
					btnShowPara.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ShowParaPopup(questionList.get(0).getParaText());
						}
					});
				}
				// 0 tells the navigation handlers that there are no typed blanks to save for this
				// question.
				Question_type_id = 0;
				// Only types 4, 11, 1 and 13 get option rows here. A single-correct question of
				// any other type shows none.
				if (questionList.get(0).getQuestionTypeId() == 4
						|| questionList.get(0).getQuestionTypeId() == 11
						|| questionList.get(0).getQuestionTypeId() == 1
						|| questionList.get(0).getQuestionTypeId() == 13) {
					// Each option row becomes a radio row lettered by its index i.
					for (int i = 0; i < questionList.size(); i++) {
						txtQuestion
								.setTag(questionList.get(i).getQuestionId());
						correctAnswer = questionList.get(i).getExplaination()
								.toString().trim().replace("^", "'");
						// row() parses this tag as an int for the radio's id. If the text is not
						// numeric, row() stops before setting the checked state and the listener,
						// but still adds the row.
						txtQuestionNo.setTag(questionList.get(i)
								.getAnswerText());
						if (!questionList.get(i).getAnswerText().toString()
								.trim().replace("^", "'")
								.equalsIgnoreCase(" ")) {
							edtAnswer.setVisibility(View.GONE);
							Log.d("",
									"ans=" + questionList.get(i).getAnswerField());
							// A row is ticked when a stored Answer for next has the same
							// AnswerText, with "'" turned into "^", and a non-empty user answer.
							if (isNextPrevious == true) {
								studentTest = AnswerDao
										.queryBuilder()
										.where()
										.eq("QuestionNumber",
												next)
										.and()
										.eq("AnswerText",
												questionList
														.get(i)
														.getAnswerText()
														.toString()
														.trim()
														.replace(
																"'",
																"^"))
										.and()
										.eq("StudentTestRefrenceID",
												StudentTestRefrenceID)
										.query();
								String fibAnswerStudent = "";
								boolean isready = false;
								if (studentTest.size() > 0) {
									fibAnswerStudent = studentTest.get(0)
											.getUserAnswer();
								}
								isready = (fibAnswerStudent
										.equalsIgnoreCase("")) ? false : true;
								row(questionList
										.get(i)
										.getAnswerText()
										.toString()
										.trim()
										.replace("^", "'")
										.replace(">>", ">"),
										String.valueOf(questionList.get(i)
												.getAnswerField()), i,
										(isready == true) ? 1 : 0, txtQuestionNo
												.getTag().toString(),
										questionList.get(i).getAnswer()
												.toString().trim()
												.replace("^", "'"), questionList
												.get(i).getMark().toString()
												.trim(), questionList.get(i)
												.getQuestionId(), questionList
												.get(i).getQuestionTypeId());
							} else {
								row(questionList
										.get(i)
										.getAnswerText()
										.toString()
										.trim()
										.replace("^", "'")
										.replace(">>", ">"),
										String.valueOf(questionList.get(i)
												.getAnswerField()), i, 0,
										txtQuestionNo.getTag().toString(),
										questionList.get(i).getAnswer()
												.toString().trim()
												.replace("^", "'"), questionList
												.get(i).getMark().toString()
												.trim(), questionList.get(i)
												.getQuestionId(), questionList
												.get(i).getQuestionTypeId());
							}
						}
					}
				}
			} else if (questionList.get(0).getQuestionTypeId() == 2) {
				// The flag makes leaving, exiting or submitting record an attempt for this
				// checkbox question.
				isCheckBox = true;
				Question_type_id = 0;
				for (int i = 0; i < questionList.size(); i++) {
					txtQuestion
							.setTag(questionList.get(i).getQuestionId());
					correctAnswer = questionList.get(i).getExplaination()
							.toString().trim().replace("^", "'");
					txtQuestionNo.setTag(questionList.get(i).getAnswerText());
					if (!questionList.get(i).getAnswerText().toString().trim()
							.replace("^", "'").equalsIgnoreCase(" ")) {
						edtAnswer.setVisibility(View.GONE);
						Log.d("", "ans=" + questionList.get(i).getAnswerField());
						// The list stays empty when isNextPrevious is false, so row_checkbox then
						// ticks no box.
						List<QuestionList> IsmultipleCorrectUseranserList = new ArrayList<QuestionList>();
						// Every stored answer for question next is copied as AnswerText into a
						// holder object, so row_checkbox can compare each option's text against
						// the saved choices.
						if (isNextPrevious == true) {
							List<Answer> studentTest1 = AnswerDao
									.queryBuilder()
									.where()
									.eq("QuestionNumber",
											next)
									.and()
									.eq("StudentTestRefrenceID",
											StudentTestRefrenceID)
									.query();
							for (int a = 0; a < studentTest1.size(); a++) {
								QuestionList savedAnswer = new QuestionList();
								savedAnswer.setAnswerText(studentTest1
										.get(a).getAnswerText());
								IsmultipleCorrectUseranserList
										.add(savedAnswer);
							}
							row_checkbox(
									questionList
											.get(i)
											.getAnswerText()
											.toString()
											.trim()
											.replace("^", "'")
											.replace(">>", ">"),
									String.valueOf(questionList.get(i)
											.getAnswerField()), i,
									IsmultipleCorrectUseranserList,
									txtQuestionNo.getTag().toString(),
									questionList.get(i).getAnswer()
											.toString().trim()
											.replace("^", "'"), questionList
											.get(i).getMark().toString()
											.trim(), questionList.get(i)
											.getQuestionId(), questionList
											.get(i).getQuestionTypeId());
						} else {
							row_checkbox(
									questionList
											.get(i)
											.getAnswerText()
											.toString()
											.trim()
											.replace("^", "'")
											.replace(">>", ">"),
									String.valueOf(questionList.get(i)
											.getAnswerField()), i,
									IsmultipleCorrectUseranserList,
									txtQuestionNo.getTag().toString(),
									questionList.get(i).getAnswer()
											.toString().trim()
											.replace("^", "'"), questionList
											.get(i).getMark().toString()
											.trim(), questionList.get(i)
											.getQuestionId(), questionList
											.get(i).getQuestionTypeId());
						}
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one radio row. QuesID is the option's display text. correct is its AnswerField flag.
	 * Qnum is its raw answer text. The WebView renders orignalCorrectAnswer, the option's Answer
	 * field. Checking the radio stores the chosen option and marks the question attempted.
	 */
	private void row(final String QuesID, final String correct, final int ans_no, int Answered, final String Qnum, final String orignalCorrectAnswer,
			final String mark, final int Question_ID, final int QuesTypeId) {
		View rowView = linf.inflate(R.layout.ans_row, null);
		try {
			RadioButton chk_ans = (RadioButton) rowView
					.findViewById(R.id.chk_ans);
			WebView web_ans = (WebView) rowView.findViewById(R.id.lnr_web_ans);
			TextView txt_id = (TextView) rowView.findViewById(R.id.txt_id);
			LinearLayout linMain = (LinearLayout) rowView.findViewById(R.id.linMain);

			ListradioButtons.add(chk_ans);
			// Only indexes 0 to 7 get a letter. A ninth or later option keeps the layout's default
			// label.
			if (ans_no == 0)
				txt_id.setText("A");
			else if (ans_no == 1)
				txt_id.setText("B");
			else if (ans_no == 2)
				txt_id.setText("C");
			else if (ans_no == 3)
				txt_id.setText("D");
			else if (ans_no == 4)
				txt_id.setText("E");
			else if (ans_no == 5)
				txt_id.setText("F");
			else if (ans_no == 6)
				txt_id.setText("G");
			else if (ans_no == 7)
				txt_id.setText("H");
			web_ans.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			web_ans.setBackgroundColor(Color.TRANSPARENT);
			web_ans.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			web_ans.loadDataWithBaseURL(null, orignalCorrectAnswer, "text/html", "UTF-8",
					null);
			chk_ans.setId(Integer.parseInt(txtQuestionNo.getTag().toString()));
			// With isNextPrevious true, the stored answer decides the tick. Otherwise the last
			// tapped index does. For example, after the user taps option C, selected is 2 and a
			// redraw ticks only the row whose ans_no is 2.
			if (isNextPrevious == true) {
				if (Answered == 1) {
					chk_ans.setChecked(true);
				} else {
					chk_ans.setChecked(false);
				}

			} else {
				if (ans_no == selected) {
					chk_ans.setChecked(true);
				} else {
					chk_ans.setChecked(false);
				}
			}

			// The listener is attached after the initial state is set, so restoring a tick does
			// not write an answer. The loop keeps one radio checked across the rows in
			// ListradioButtons.
			chk_ans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked == true) { // Check for only one radio button
												// selection
						for (RadioButton radio : ListradioButtons) {
							if (radio != buttonView) {
								radio.setChecked(false);
							} else {
								radio.setChecked(true);
							}
						}
					}
					Log.d("",
							"Question ID : "
									+ txtQuestion.getTag().toString());
					// From here on, redraws use selected instead of stored answers.
					isNextPrevious = false;
					selected = ans_no;
					String[] Splitquestion = txtQuestion.getText().toString()
							.trim().split(":");
					db.insertAnswer(next, txtQuestion.getTag().toString(),
							Qnum, correct,
							QuesID, txtQuestionNo.getTag()
									.toString(), mark, NegativeMark,
							Question_ID, StudentTestRefrenceID,
							Test_id, QuesTypeId);
					db.insertAttemption(next, StudentTestRefrenceID, "1");

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The row is added even when building it threw part-way.
		rrlinAns.addView(rowView);

	}

	/**
	 * Builds one checkbox row. Unlike row(), it restores ticks only from the saved answers passed
	 * in, never from selected.
	 */
	private void row_checkbox(final String QuesID, final String correct, final int ans_no,
			List<QuestionList> IsmultipleCorrectUseranserList, final String Qnum, final String orignalCorrectAnswer,
			final String mark, final int Question_ID, final int QuesTypeID) {
		View rowView = linf.inflate(R.layout.ans_row_checkbox, null);
		try {
			final CheckBox chk_ans = (CheckBox) rowView.findViewById(R.id.chk_ans);
			WebView web_ans = (WebView) rowView.findViewById(R.id.lnr_web_ans);
			TextView txt_id = (TextView) rowView.findViewById(R.id.txt_id);
			web_ans.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			if (ans_no == 0)
				txt_id.setText("A");
			else if (ans_no == 1)
				txt_id.setText("B");
			else if (ans_no == 2)
				txt_id.setText("C");
			else if (ans_no == 3)
				txt_id.setText("D");
			else if (ans_no == 4)
				txt_id.setText("E");
			else if (ans_no == 5)
				txt_id.setText("F");
			else if (ans_no == 6)
				txt_id.setText("G");
			else if (ans_no == 7)
				txt_id.setText("H");

			// Only the first eight stored answers, a from 0 to 7, are compared. The box is ticked
			// when one of them equals this option's text, ignoring case.
			if (isNextPrevious == true && IsmultipleCorrectUseranserList.size() > 0) {
				for (int a = 0; a < IsmultipleCorrectUseranserList.size(); a++) {
					String CT = IsmultipleCorrectUseranserList.get(a)
							.getAnswerText();
					Log.d("", "Arr Answer ::::: " + IsmultipleCorrectUseranserList.size() + "--" + CT + "--"
							+ QuesID);
					if (a == 0 && CT.equalsIgnoreCase(QuesID)) {
						if (isNextPrevious == true) {
							chk_ans.setChecked(true);
						} else {
							if (ans_no == selected) {
								chk_ans.setChecked(true);
							} else {
								chk_ans.setChecked(false);
							}
						}

					}
					if (a == 1 && CT.equalsIgnoreCase(QuesID)) {
						if (isNextPrevious == true) {
							chk_ans.setChecked(true);
						} else {
							if (ans_no == selected) {
								chk_ans.setChecked(true);
							} else {
								chk_ans.setChecked(false);
							}
						}

					}
					if (a == 2 && CT.equalsIgnoreCase(QuesID)) {
						if (isNextPrevious == true) {
							chk_ans.setChecked(true);
						} else {
							if (ans_no == selected) {
								chk_ans.setChecked(true);
							} else {
								chk_ans.setChecked(false);
							}
						}

					}
					if (a == 3 && CT.equalsIgnoreCase(QuesID)) {
						if (isNextPrevious == true) {
							chk_ans.setChecked(true);
						} else {
							if (ans_no == selected) {
								chk_ans.setChecked(true);
							} else {
								chk_ans.setChecked(false);
							}
						}
					}
					if (a == 4 && CT.equalsIgnoreCase(QuesID)) {
						if (isNextPrevious == true) {
							chk_ans.setChecked(true);
						} else {
							if (ans_no == selected) {
								chk_ans.setChecked(true);
							} else {
								chk_ans.setChecked(false);
							}
						}
					}
					if (a == 5 && CT.equalsIgnoreCase(QuesID)) {
						if (isNextPrevious == true) {
							chk_ans.setChecked(true);
						} else {
							if (ans_no == selected) {
								chk_ans.setChecked(true);
							} else {
								chk_ans.setChecked(false);
							}
						}
					}
					if (a == 6 && CT.equalsIgnoreCase(QuesID)) {
						if (isNextPrevious == true) {
							chk_ans.setChecked(true);
						} else {
							if (ans_no == selected) {
								chk_ans.setChecked(true);
							} else {
								chk_ans.setChecked(false);
							}
						}
					}
					if (a == 7 && CT.equalsIgnoreCase(QuesID)) {
						if (isNextPrevious == true) {
							chk_ans.setChecked(true);
						} else {
							if (ans_no == selected) {
								chk_ans.setChecked(true);
							} else {
								chk_ans.setChecked(false);
							}
						}
					}
				}
			}

			web_ans.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			web_ans.setBackgroundColor(Color.TRANSPARENT);
			web_ans.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			web_ans.loadDataWithBaseURL(null, orignalCorrectAnswer, "text/html", "UTF-8",
					null);
			// An onClick listener, attached after the initial state, runs only on user taps.
			// isChecked already shows the new state at that point.
			chk_ans.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					isNextPrevious = false;
					selected = ans_no;
					Log.d("",
							"Question ID : "
									+ txtQuestion.getTag().toString());
					// Each toggle stores this option's selection flag on its question row, then
					// writes the checkbox answer with true or false.
					if (chk_ans.isChecked()) {
						insertAnswerAttemption(QuesID, next, 1);
						db.insertCheckboxAnswer(next, txtQuestion.getTag()
								.toString(), Qnum, correct, QuesID,
								txtQuestionNo.getTag().toString(), mark, true,
								NegativeMark, Question_ID,
								StudentTestRefrenceID, Test_id,
								QuesTypeID);
					} else {
						insertAnswerAttemption(QuesID, next, 0);
						db.insertCheckboxAnswer(next, txtQuestion.getTag()
								.toString(), Qnum, correct, QuesID,
								txtQuestionNo.getTag().toString(), mark, false,
								NegativeMark, Question_ID,
								StudentTestRefrenceID, Test_id,
								QuesTypeID);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		rrlinAns.addView(rowView);
	}

	/**
	 * Sets MultipleCorrectUserAns to 0 or 1 on the first question row whose AnswerText and Number
	 * match, and updates that row. No matching row means no change.
	 */
	public void insertAnswerAttemption(String QuesID, int Number, int is_selected) {
		try {
			alQuestion = QuestionListDao.queryBuilder().where()
					.eq("AnswerText", QuesID).and()
					.eq("Number", Number).and()
					.eq("StudentTestRefrenceID", StudentTestRefrenceID)
					.query();
			if (alQuestion.size() > 0) {
				alQuestion.get(0).setMultipleCorrectUserAns(is_selected);
				QuestionListDao.update(alQuestion.get(0));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the single "Blank : " input. The edit box's tag holds the correct sequence, and the
	 * label's tag holds the option's Answer field, which the save reads back. When Answered is 1,
	 * the box is filled with the last argument, the row's Fib_UserAnswer.
	 */
	private void row_IntegerTypeFillBlanks(String QuesID, String correct,
			int Answered, String QnumFIB, String FuneditText,
			int correctSequenceFIb, String mark, final int Question_ID,
			String Total_correct_ans) {
		View rowView = linf.inflate(R.layout.ans_row_fillblanks, null);
		txtNotation.setVisibility(View.GONE);
		try {
			TextView txt_id = (TextView) rowView.findViewById(R.id.txt_id);
			edt_Ans = (EditText) rowView.findViewById(R.id.edt_Ans);
			edt_Ans.setTag(correctSequenceFIb);
			txt_id.setTag(FuneditText);
			ListeditText.add(edt_Ans);
			ListTextView.add(txt_id);
			txt_id.setText("Blank : ");
			if (Answered == 1) {
				// The text is set before the watcher is attached, so prefilling does not trigger a
				// save.
				edt_Ans.setText(Total_correct_ans);
			}
			fib_blank_no = selected;

			fib_mark = mark;
			fib_AnswerID = QnumFIB;
			edt_Ans.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Runs on every edit, so the answer is saved or cleared as the user types.
					validateIntegerTypeInput(s.toString(), start, edt_Ans);

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			edt_Ans.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		rrlinAns.addView(rowView);
	}

	/**
	 * Text of 8 or more characters, or text not matching the pattern, shows an alert and empties
	 * the box. The pattern allows an optional minus sign, digits, an optional dot, then more
	 * digits: "-12.5" and "12." pass, ".5" and "1e3" fail. Emptying the box fires the watcher
	 * again with "", which clears the stored answer.
	 */
	public void validateIntegerTypeInput(String FIB_text, int start,
			EditText edt) {
		try {
			if (FIB_text.length() != 0) {
				if (FIB_text.length() > 7) {
					String newText = FIB_text.substring(0, start)
							+ FIB_text.substring(start, FIB_text.length());
					BaseActivity.displayAlertContext(getActivity(),
							getActivity().getString(R.string.app_name),
							"More than 7 characters are not allowed", "");
					edt.setText("");
					return;
				}
				String numberPattern = "^-?\\d+\\.?\\d*$";
				if (!Pattern.matches(numberPattern, FIB_text)) {
					String newText = FIB_text.substring(0, start)
							+ FIB_text.substring(start, FIB_text.length());
					BaseActivity.displayAlertContext(getActivity(),
							getActivity().getString(R.string.app_name),
							"Invalid input", "");
					edt.setText("");
				} else {
					// Save Answer
					saveIntegerTypeBlankAns(Question_type_id, FIB_text);
				}
			} else {
				// An empty box removes the stored answer for question next.
				db.ClearUserAnswer(next, StudentTestRefrenceID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * FIB_text is only checked for being non-empty. The values written come from the edit boxes
	 * themselves. Each box writes one answer with its sequence tag, plus an attempt flag, and
	 * isNextPrevious is set to false.
	 */
	public void saveIntegerTypeBlankAns(int Question_type_id, String FIB_text) {
		StringBuilder sb = new StringBuilder();
		sb.append(FIB_text);

		if (!sb.toString().equals("")) {
			for (int i = 0; i < ListeditText.size(); i++) {
				isNextPrevious = false;
				fib_correctSequence = Integer.parseInt(ListeditText.get(i)
						.getTag().toString());
				fib_userAnswer = ListeditText.get(i).getText().toString();
				fib_correctAnsText = ListTextView.get(i).getTag().toString();
				Log.d("", "Question ID : " + txtQuestion.getTag().toString());
				Log.d("", "Fib_Text " + i + ":" + fib_userAnswer);
				db.insertFillinBlankAnswer(next, txtQuestion.getTag()
						.toString(), fib_AnswerID, fib_userAnswer,
						fib_correctAnsText, "1", fib_mark, NegativeMark,
						StudentTestRefrenceID, Test_id, fib_correctSequence,
						Question_type_id);
				// Answer attempt status
				db.insertAttemption(next, StudentTestRefrenceID, "1");
			}
		}
	}

	/**
	 * Builds one "Fib n:" box, with n being ans_no plus 1, and shows the notation line. With no
	 * text watcher, typed text is stored only when saveFillinTheBlankAns runs.
	 */
	private void row_fillBlanks(String title, String correct, int ans_no,
			int Answered, String QnumFIB, final String FuneditText,
			int correctSequenceFIb, String mark, final int Question_ID,
			String Total_correct_ans) {
		View rowView = linf.inflate(R.layout.ans_row_fillblanks, null);
		txtNotation.setVisibility(View.VISIBLE);
		txtNotation.setText("Fib = Fill in the blanks");
		try {
			TextView txt_id = (TextView) rowView.findViewById(R.id.txt_id);
			edt_Ans = (EditText) rowView.findViewById(R.id.edt_Ans);
			edt_Ans.setTag(correctSequenceFIb);
			txt_id.setTag(FuneditText);
			ListeditText.add(edt_Ans);
			ListTextView.add(txt_id);
			txt_id.setText("Fib " + (ans_no + 1) + ": ");
			if (Answered == 1) {
				edt_Ans.setText(Total_correct_ans);
			}
			fib_blank_no = selected;
			fib_mark = mark;
			fib_AnswerID = QnumFIB;
			edt_Ans.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		rrlinAns.addView(rowView);
	}

	/**
	 * Joins all the boxes' text. When every box is empty, nothing is written, so the stored
	 * answers are kept. Otherwise each box is written, empty ones included. For example, boxes ""
	 * and "x" give two writes, the first with an empty answer.
	 */
	public void saveFillinTheBlankAns(int Question_type_id) {
		StringBuilder sb = new StringBuilder();
		for (EditText e1 : ListeditText) {
			sb.append(e1.getText().toString());
		}

		if (!sb.toString().equals("")) {
			for (int i = 0; i < ListeditText.size(); i++) {
				isNextPrevious = false;
				// The tag was set from an int in row_fillBlanks, so this parse receives digits.
				fib_correctSequence = Integer.parseInt(ListeditText.get(i)
						.getTag().toString());
				fib_userAnswer = ListeditText.get(i).getText().toString();
				fib_correctAnsText = ListTextView.get(i).getTag().toString();
				Log.d("", "Question ID : " + txtQuestion.getTag().toString());
				Log.d("", "Fib_Text " + i + ":" + fib_userAnswer);
				db.insertFillinBlankAnswer(next, txtQuestion.getTag()
						.toString(), fib_AnswerID, fib_userAnswer,
						fib_correctAnsText, "1", fib_mark, NegativeMark,
						StudentTestRefrenceID, Test_id, fib_correctSequence,
						Question_type_id);
				// Answer attempt status
				db.insertAttemption(next, StudentTestRefrenceID, "1");
			}
		}
	}

	/**
	 * Hides the bottom controls while the root view is more than 250 pixels shorter than its
	 * window root, and shows them otherwise. The listener is kept in GlobalLayListner so
	 * deActivateListner can remove it.
	 */
	public void DetectKeyboard() {
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				GlobalLayListner = new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int heightDiff = activityRootView.getRootView()
								.getHeight() - activityRootView.getHeight();
						if (heightDiff > 250) { // if more than 250 pixels, its
												// probably a keyboard...
							linControls.setVisibility(View.GONE);
						} else {
							linControls.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Removes the layout listener if one was added, and always leaves the controls visible.
	 */
	public void deActivateListner() {
		if (GlobalLayListner != null) {
			activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(GlobalLayListner);
			linControls.setVisibility(View.VISIBLE);
		} else
			linControls.setVisibility(View.VISIBLE);
	}

	/**
	 * Renders the paragraph text with the same html handling as createQuestion. The close listener
	 * reads the dialog field when clicked, and by then the field holds the dialog created from the
	 * builder and shown below.
	 */
	public void ShowParaPopup(String para_txt) {
		dialog = new Dialog(act);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(act);
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(act.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_showpara, null, false);
		LinearLayout lnr_web_para = (LinearLayout) layout.findViewById(R.id.lnr_web_para);
		ImageView imgClose = (ImageView) layout.findViewById(R.id.imgClose);
		ProgressBar progress_small = (ProgressBar) layout.findViewById(R.id.progress_small1);

		WebView web_para = new WebView(act);
		web_para.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		web_para.setBackgroundColor(Color.TRANSPARENT);
		web_para.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		web_para.setBackgroundColor(Color.TRANSPARENT);
		if (para_txt.toLowerCase().contains("<html>")
				|| para_txt.toLowerCase().contains("<head>")) {
			Log.d("", "h=" + para_txt.trim().replace("^", "'"));
			web_para.loadDataWithBaseURL(
					null,
					para_txt.trim()
							.replace("^", "'")
							.replace(">>", ">"),
					"text/html", "UTF-8", null);
			Log.d("",
					"para text "
							+ para_txt
									.trim()
									.replace("^", "'")
									.replace(">>", ">"));
			lnr_web_para.addView(web_para);
		} else {
			String h = "<html><body>" + para_txt.trim().replace("^", "'").replace(">>", ">")
					+ "</body></html>";
			Log.d("", "h=" + para_txt.trim().replace("^", "'"));
			web_para.loadDataWithBaseURL(null, h, "text/html", "UTF-8", null);
			Log.d("", "question text " + h);
			lnr_web_para.addView(web_para);
		}
		progress_small.setVisibility(View.GONE);
		imgClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		alertDialog.setView(layout);

		dialog = alertDialog.create();
		dialog.show();
	}

	/**
	 * Shows the total, attempted and marked counts. Submit stores the end time, opens the
	 * submission screen and finishes the host activity. Continue only dismisses the popup.
	 */
	public void ShowSubmitPopup() {

		dialog = new Dialog(act);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(act);
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(act.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_confirm_submit, null,
				false);
		TextView txtTotalQue = (TextView) layout.findViewById(R.id.txtTotalQue);
		TextView txtAttempQue = (TextView) layout
				.findViewById(R.id.txtAttempQue);
		TextView txtMarkQue = (TextView) layout.findViewById(R.id.txtMarkQue);
		Button btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);

		Button btnContinue = (Button) layout.findViewById(R.id.btnContinue);
		// The same AppConstants value that onCreateView copied into totalQue.
		txtTotalQue.setText(AppConstants.TOTALQUESTION + "");
		txtAttempQue.setText(db.getAttemptedQuestionCount() + "");
		txtMarkQue.setText(db.getMarkedQuestionCount() + "");

		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				c = Calendar.getInstance();
				// Stored in the 12-hour "dd/MM/yyyy hh:mm:ss aa" form set by sdf.
				AppConstants.ENDTIME = sdf.format(c.getTime());
				dialog.dismiss();
				Intent it_Confirm = new Intent(act,
						TestSubmissionActivity.class);
				act.startActivity(it_Confirm);
				act.finish();
			}
		});
		alertDialog.setView(layout);
		dialog = alertDialog.create();
		dialog.show();
	}

}
