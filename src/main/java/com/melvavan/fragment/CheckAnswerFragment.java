/*
 * Shows one question of a finished test for review, inside one pager tab that covers an inclusive
 * range of question numbers for a subject. DisplayQuestion reads the AnswerHistory rows for the
 * current question number and the student test id, then hands them to createQuestion for the
 * question text and to createAns for the options, the student's and correct answers, the
 * explanation and the marks. The Previous and Next buttons move the shared field next within the
 * tab's range; at either end they turn the shared CustomViewPager instead. Before turning it they
 * set the static CheckAnswerActivity.isPreviuous flag, which the neighbour tab's
 * setUserVisibleHint reads to start at its last or first question. When the rows are not stored
 * yet while the activity's download task runs, AsyncgetQuestionLoadStatus polls the database and
 * then calls DisplayQuestion again.
 */
package com.melvavan.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.CheckAnswerActivity;
import com.melvavan.adapter.CheckAnswerTabAdapter;
import com.melvavan.beans.AnswerHistory;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.utils.CustomViewPager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * One instance serves one tab. The field next is the question number on screen, and the buttons
 * only move it between FirstQue_in_Tab and LastQue_in_Tab before handing over to a neighbour tab.
 */
public class CheckAnswerFragment extends Fragment{

	/**
	 * Default shared preferences of the activity, read once in onCreateView for the stored
	 * Test_ID.
	 */
	SharedPreferences prefs;
	Activity act;
	BaseActivity baseAct=new BaseActivity();
	static String TAG_NAME;
	boolean frg_Visible=false;

	DatabaseMethods db=null;
	
	Button btnPrevious;
	Button btnNext;
	Button btnShowPara;
	LayoutInflater linf;
	/**
	 * totalQue is the last question number of the whole test, taken from AppConstants; the Next
	 * handler stops there with an alert instead of turning the pager.
	 */
	int Test_id,totalQue=0;
	String TestType;
	Boolean isOption = false ;
	/**
	 * Rows for question next, one per answer option, or one per blank for fill-in-the-blank.
	 * DisplayQuestion replaces the list and the polling task reassigns it from its background
	 * thread.
	 */
	List<AnswerHistory> alQuestion = new ArrayList<AnswerHistory>();
	Dao<AnswerHistory, Integer> AnswerHistoryDao=null;
	LinearLayout rr;
	LinearLayout		question_exp,lnr_web_question;
	LinearLayout	linExplanation;
	private EditText edtAnswer;
	/**
	 * Overwritten on every option row with that row's explanation, with ^ turned into an
	 * apostrophe, so after a render it holds the last row's text.
	 */
	String correctAnswer = "";
	private TextView txtYourAns;
	private TextView txtCorrectAns;
	private TextView txtMarkAlloted;
	private TextView txtMarkObtain;
	private TextView txtQuestionExp;
	/**
	 * Set to true only by the multiple-correct branch of createAns; nothing in this class resets
	 * it.
	 */
	private boolean isCheckBox;
	
	Dialog dialog;
	
	CheckAnswerTabAdapter pageradapter;
	CustomViewPager viewPager;
	/**
	 * SubjectId is compared with the adapter's subject id for the current page to decide whether
	 * this tab is the one on screen.
	 */
	int SubjectId,FirstQue_in_Tab,LastQue_in_Tab,next;
	/**
	 * Copied from AppConstants when the fragment is constructed; every query here also filters by
	 * it, so rows of other test attempts never show.
	 */
	int StudentTestID=AppConstants.StudentTestID;
	
	/**
	 * Takes the subject id of the tab and the inclusive range of question numbers it covers; next
	 * starts at the first of them. They are kept in the arguments too, so a fragment the system
	 * recreates through the no-argument constructor gets them back in onCreate.
	 */
	public CheckAnswerFragment(int subjectId , int firstQue , int lastQue) {
		SubjectId=subjectId;
		FirstQue_in_Tab=firstQue;LastQue_in_Tab=lastQue;
		next=FirstQue_in_Tab;
		Bundle args=new Bundle();
		args.putInt("SubjectId", SubjectId);
		args.putInt("FirstQue_in_Tab", FirstQue_in_Tab);
		args.putInt("LastQue_in_Tab", LastQue_in_Tab);
		setArguments(args);
		if(getView() != null)
		{
			DisplayQuestion();
		}
	}
	
	public CheckAnswerFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		// Arguments are absent only when the no-argument constructor ran and no arguments were
		// set; the range then stays 0 to 0.
		if(getArguments() != null)
		{
			SubjectId=getArguments().getInt("SubjectId");
			FirstQue_in_Tab=getArguments().getInt("FirstQue_in_Tab");LastQue_in_Tab=getArguments().getInt("LastQue_in_Tab");
			// After recreation the tab starts again at its first question, so the question shown
			// before is not restored.
			next=FirstQue_in_Tab;
		}
	}
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) 
        {
        	frg_Visible =isVisibleToUser;
        	// A hint can arrive before onCreateView; the view is then null and onCreateView's own
        	// DisplayQuestion shows the starting question instead.
        	if (getView() != null)
        	{
        		// Coming back from the next tab shows its last question, otherwise the first
        		if(CheckAnswerActivity.isPreviuous)
        		{
        			next=LastQue_in_Tab;
        			DisplayQuestion();
        		}
        		else
        		{
        			next=FirstQue_in_Tab;
        			DisplayQuestion();
        		}
        	}
		}
	}
	
	 /**
	  * Builds the page in a fixed order: find the views and the DAO, attach the button handlers,
	  * then render. DisplayQuestion needs the DAO, the views and the pager adapter that
	  * initComponents sets up.
	  */
	 public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		 final View view=inflater.inflate(R.layout.checkanswer_fragment,container,false);
		 
			db=new DatabaseMethods(getActivity());
			act=getActivity();
	        prefs = PreferenceManager.getDefaultSharedPreferences(act);
	        BaseActivity.StopLoadingDialog();
			
	        // Falls back to 0 when no Test_ID has been stored.
	        Test_id = prefs.getInt("Test_ID", 0);
			totalQue=AppConstants.TOTALQUESTION;
			// Null when the launching intent carries no TestType extra.
			TestType=getActivity().getIntent().getStringExtra("TestType");
		
		    act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		    act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    
		    // Must run before setEvents, which sets listeners on the buttons this call looks up.
		    initComponents(view);
		    setEvents();
		    DisplayQuestion();
			 
		    return view;
	 }
	
	public void initComponents(View view) {
		
			lnr_web_question	=	(LinearLayout) view.findViewById(R.id.lnr_web_question);
			txtYourAns=(TextView) view.findViewById(R.id.txtYourAns);
			txtCorrectAns=(TextView) view.findViewById(R.id.txtCorrectAns);
			txtMarkAlloted=(TextView) view.findViewById(R.id.txtMarkAlloted);
			txtMarkObtain=(TextView) view.findViewById(R.id.txtMarkObtain);
			linExplanation=(LinearLayout) view.findViewById(R.id.linExplanation);
			txtQuestionExp = (TextView) view.findViewById(R.id.tvQuestionExp);
			question_exp	=	(LinearLayout) view.findViewById(R.id.question_exp);
			btnNext = (Button) view.findViewById(R.id.btnNext);
			btnPrevious = (Button) view.findViewById(R.id.btnPrevious);
			btnShowPara=(Button)view.findViewById(R.id.btnPara);
			edtAnswer = (EditText) view.findViewById(R.id.edtAnswer);
			edtAnswer.setVisibility(View.GONE);
			rr	=	(LinearLayout) view.findViewById(R.id.list_ans);
			
			linf = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflater for the answer rows
			linf = LayoutInflater.from(act);
	
			// The pager belongs to the activity's layout, not to this fragment's view, so it is
			// looked up through the activity. Its adapter supplies the subject id of each page.
			viewPager = (CustomViewPager) getActivity().findViewById(R.id.pager);	
	 		 	pageradapter =  (CheckAnswerTabAdapter) viewPager.getAdapter();
		 				 					 	
			// On SQLException only the stack trace is printed and AnswerHistoryDao stays null; the
			// query in DisplayQuestion then throws and is caught there, so nothing is drawn.
			try {
				AnswerHistoryDao = CheckAnswerActivity.dh.getAnswerHistoryDao();
			} catch (SQLException e) {
				e.printStackTrace();
			}									
	}
	
	/**
	 * Both handlers read and change next; neither adds to the view directly, they go through
	 * DisplayQuestion or the pager.
	 */
	public void setEvents() {
		btnPrevious.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View arg0) {
			// Question 1 is the first of the whole test, so Previous shows an alert there. Example
			// with a tab covering 11 to 20: next 15 goes to 14 and is redrawn; next 11 sets the
			// flag and moves the pager back one page, whose tab then opens at its last question.
			if (next!= 1) {
				
					if (next == FirstQue_in_Tab) { 
						// Set before the page change so the previous tab finds it when it becomes
						// visible and picks its LastQue_in_Tab.
						CheckAnswerActivity.isPreviuous=true;
						viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
					}else {
							// Cleared so that a later change of tab not caused by Previous opens
							// at the first question.
							CheckAnswerActivity.isPreviuous=false;
							next--;
							DisplayQuestion();
					}
					
				} else {
					BaseActivity.displayAlert(act, getString(R.string.strInformation), getString(R.string.strfrist), "0");
				}
			}
		});
		
		btnNext.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View arg0) {
				// With totalQue 30 and next 30 an alert is shown. Otherwise the flag is cleared
				// first, so a tab reached through Next always opens at its first question.
				if (next!= totalQue) { 
					CheckAnswerActivity.isPreviuous=false;
					// At the tab's last question the pager moves one page forward, and the next
					// tab shows its FirstQue_in_Tab through setUserVisibleHint.
					if (next == LastQue_in_Tab) { 
						viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
					}else {
							next++;
							DisplayQuestion();
					}
					
				} else {
					BaseActivity.displayAlert(act, getString(R.string.strInformation), getString(R.string.strlst), "0");
				}
			}
		});
		
	}

	/**
	 * Renders question next, or waits for it. Any exception, including a null DAO or adapter, is
	 * only printed and leaves the previous content on screen.
	 */
	public void DisplayQuestion() {
		try {
			// The list is then replaced by the query result, so clear only empties the old list
			// object.
			alQuestion.clear();
			alQuestion =AnswerHistoryDao.queryBuilder().where().eq("QueNumber", next).and().eq("StudentTestID", StudentTestID).query();
			
			if (alQuestion!=null && alQuestion.size()>0) {
				isOption = false;
				
				createQuestion(alQuestion);
				createAns(alQuestion, next);
			} else {
				// Question not downloaded yet: wait for it only on the visible tab, and only while
				// the activity's download task still runs
				if((SubjectId==pageradapter.getCurrentSubjectId(viewPager.getCurrentItem()))
						&& ((CheckAnswerActivity)getActivity()).getAsyncTask().getStatus().equals(AsyncTask.Status.RUNNING))
				{
					// The task ends by calling this method again, which either draws the rows or,
					// if they are still missing and the download still runs, starts another poll.
					new AsyncgetQuestionLoadStatus().execute();
				}
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Shows a loading dialog, polls in the background, then closes the dialog and redraws on the
	 * UI thread. It depends on the host activity being a CheckAnswerActivity that exposes its
	 * download task.
	 */
	class AsyncgetQuestionLoadStatus extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			BaseActivity.ShowLoading(getActivity(), "Loading Question...");
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Poll the database while the activity's download task is still running
				while ((((CheckAnswerActivity)getActivity())).getAsyncTask().getStatus().equals(AsyncTask.Status.RUNNING)) {
					try {
						alQuestion =AnswerHistoryDao.queryBuilder().where().eq("QueNumber", next).and().eq("StudentTestID", StudentTestID).query();
		
						if (alQuestion.size()>0) {
					     	break;
						}	
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}catch(Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			BaseActivity.StopLoadingDialog();
			// Runs the same query again on the UI thread. If the rows arrived they are rendered;
			// otherwise polling starts again only on the visible tab while the download runs.
			DisplayQuestion();
		}		
	}
	
	

		/**
		 * Puts the question text into a new WebView, replacing any earlier one in
		 * lnr_web_question. In the text ^ becomes an apostrophe and >> becomes >. Example with
		 * next 7 and text Tom^s pen: the page is <html><body>Q7: Tom's pen</body></html>.
		 */
		public void createQuestion(List<AnswerHistory> alQuestion) {
			
			System.out.println("Next===="+next);
			
			WebView wv = new WebView(getActivity());
	        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	        wv.setBackgroundColor(Color.TRANSPARENT);
	        
	        wv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	       
        	lnr_web_question.setBackgroundColor(Color.TRANSPARENT);
        	
			// Cleared so that only the current question's WebView stays in the container.
			lnr_web_question.removeAllViews();

			if(alQuestion.get(0).getQuestionText().toString().toLowerCase().contains("<html>")
					 || alQuestion.get(0).getQuestionText().toString().toLowerCase().contains("<head>"))
			{
				 Log.d("","h="+ alQuestion.get(0).getQuestionText().toString().trim().replace("^", "'"));
	        	 // Text already holding an <html> or <head> tag, in any case, is loaded as it is,
	        	 // with the Qn: prefix placed in front of the whole document.
	        	 wv.loadDataWithBaseURL(null, "Q"+next+": "+alQuestion.get(0).getQuestionText().toString().trim()
	        			 .replace("^", "'").replace(">>", ">"), "text/html", "UTF-8", null); 
	        	 
	        	 Log.d("","question text "+ alQuestion.get(0).getQuestionText().toString().trim().replace("^", "'").replace(">>", ">"));
	        	 
	        	 lnr_web_question.addView(wv);
			}
			else
			{
				wv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				String htm="<html><body>"+"Q"+next+": "+alQuestion.get(0).getQuestionText().toString().trim().replace("^", "'").replace(">>", ">")+"</body></html>";
				  
				 Log.d("","h="+ alQuestion.get(0).getQuestionText().toString().trim().replace("^", "'"));
				 wv.loadDataWithBaseURL(null, htm, "text/html", "UTF-8", null); 
		        	 
		        	  Log.d("","question text "+htm);
		        	 
		        	 lnr_web_question.addView(wv);
			}

		}
		
		/**
		 * pos is the question number. Fill-in-the-blank (type 6) and text-answer (type 12)
		 * questions have their own branches. Every other type uses radio rows when exactly one
		 * option is marked correct and check-box rows otherwise. The last step colours the answer
		 * and mark texts by comparing the two mark strings.
		 */
		public void createAns(final List<AnswerHistory> alQuestion,int pos) {
			rr.removeAllViews();
			List<AnswerHistory> queType;
			
			txtYourAns.setText("");
			txtCorrectAns.setText("");
	
			btnShowPara.setVisibility(View.GONE);

			try {
				
				QueryBuilder<AnswerHistory, Integer> query = AnswerHistoryDao.queryBuilder();
				// The count of rows with IsCorrect 1 picks the layout. Example: four options with
				// two marked correct give queType size 2, so check boxes are used; one correct
				// option gives radio buttons.
				query.where().eq("IsCorrect",1).and().eq("QueNumber", pos).and().eq("StudentTestID", StudentTestID);
				
				queType = query.query();
				
			} catch (SQLException e) {
				queType=null;
				
				e.printStackTrace();
			}
			
			Log.d("","queType size:::"+queType.size());
			
			// Fill in the blanks
			if (alQuestion.get(0).getQuestionTypeId()==6) {
				try {
					
					StringBuilder youranstxt = new StringBuilder();
					StringBuilder correctanstxt = new StringBuilder();
					
					  // Blank i+1 is looked up by fibSequence, and a blank with no row adds no
					  // text. Example with three rows where blank 2 was left empty: your answer
					  // reads Fib 1: x, Fib 2: Not Attempted, Fib 3: y, one per line.
					  for (int i = 0; i <alQuestion.size(); i++) {	
						   List<AnswerHistory> fib;
						   fib =AnswerHistoryDao.queryBuilder().where()
								   			.eq("fibSequence", (i+1)).and().eq("QueNumber", pos)
								   			.and().eq("StudentTestID", StudentTestID)
								   			.query();
		
						   if (fib.size()>0) {
							correctAnswer = String.valueOf(alQuestion.get(i).getQuestionExplain()).trim().replace("^","'");
							 
							edtAnswer.setVisibility(View.GONE);
							
							youranstxt.append("Fib "+ (i+1) + ": ");
							// A null or empty stored answer counts as not attempted.
							if(fib.get(0).getFibStudentAns() ==null || fib.get(0).getFibStudentAns().equalsIgnoreCase(""))
							{
								youranstxt.append("Not Attempted");
							}
							else {
								youranstxt.append(fib.get(0).getFibStudentAns());
							}
							youranstxt.append("\n");
							
							correctanstxt.append("Fib "+ (i+1) + ": ");
							if(fib.get(0).getAnswerText().toLowerCase().contains("<html>") )
							{
								String ans= fib.get(0).getAnswerText().toString();	
								// The +6 skips the six characters of "<BODY>". The tags are
								// matched in any case, so "<HTML><BODY>x</BODY></HTML>" and
								// "<html><body>x</body></html>" both yield "x".
								correctanstxt.append(ans.substring(ans.toLowerCase().indexOf("<body>")+6, ans.toLowerCase().indexOf("</body>")));
							}
							else
							{
								correctanstxt.append(fib.get(0).getAnswerText());
							}
							correctanstxt.append("\n");
							
						}

		
					}
					  
				  txtYourAns.setText(youranstxt.toString());
				  txtCorrectAns.setText(correctanstxt.toString());
				
				  
				  // The explanation goes into a new WebView with JavaScript enabled; question_exp
				  // is emptied first, so only this explanation shows.
				  WebView tv = new WebView(getActivity());
				  tv.getSettings().setJavaScriptEnabled(true);
				  tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				  tv.setBackgroundColor(Color.TRANSPARENT);
				  tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				  
				  question_exp.setBackgroundColor(Color.TRANSPARENT);
				  question_exp.removeAllViews();
				 
				  	// The explanation section is shown only when the text is non-null, non-empty
				  	// and not No Explanation in any case; otherwise the whole linExplanation block
				  	// is hidden.
				  	if(alQuestion.get(0).getQuestionExplain()!=null && !alQuestion.get(0).getQuestionExplain().equalsIgnoreCase("") && !alQuestion.get(0).getQuestionExplain().equalsIgnoreCase("No Explanation"))
					{
						linExplanation.setVisibility(View.VISIBLE);
						// The explanation is loaded as it is when it already contains <html>, or
						// when the question text contains an <img tag; otherwise it is wrapped in
						// html and body tags.
						if(alQuestion.get(0).getQuestionExplain().toLowerCase().contains("<html>") || alQuestion.get(0).getQuestionText().toString().toLowerCase().contains("<img"))
						{
							tv.loadDataWithBaseURL(null, alQuestion.get(0).getQuestionExplain().replace(">>", ">"), "text/html", "UTF-8", null);
							question_exp.addView(tv);   
						}
						else
						{
							tv.loadDataWithBaseURL(null, "<html><body>"+alQuestion.get(0).getQuestionExplain().replace(">>", ">")+"</body></html>", "text/html", "UTF-8", null);
							question_exp.addView(tv);   
						}
					}
					else
					{	
						linExplanation.setVisibility(View.GONE);
					}
					
					// Marks are shown as formatted by BaseActivity.formatTwoDecimalplace. An empty
					// obtained mark is shown as a formatted 0, and these texts are compared later
					// to choose the colour.
					txtMarkAlloted.setText(BaseActivity.formatTwoDecimalplace(alQuestion.get(0).getMarkAllotted()));
					
					if(alQuestion.get(0).getMarkObtain().equals(""))
		        	{
		        		txtMarkObtain.setText(BaseActivity.formatTwoDecimalplace("0"));
		        	}
		        	else
		        	{
		        		txtMarkObtain.setText(BaseActivity.formatTwoDecimalplace(alQuestion.get(0).getMarkObtain()));
		        	}

				} catch (SQLException e) {
					e.printStackTrace();
				}
				
			// Text answer
			} else if (alQuestion.get(0).getQuestionTypeId()==12) {
				try{
					
					StringBuilder youranstxt = new StringBuilder();
					StringBuilder correctanstxt = new StringBuilder();
					  if (alQuestion.size()>0) {	
						  
						correctAnswer = String.valueOf(alQuestion.get(0).getQuestionExplain()).trim().replace("^","'");
							 
						edtAnswer.setVisibility(View.GONE);
	
							if(alQuestion.get(0).getFibStudentAns() ==null || alQuestion.get(0).getFibStudentAns().equalsIgnoreCase(""))
							{
								youranstxt.append("Not Attempted");
							}
							else {
								youranstxt.append(alQuestion.get(0).getFibStudentAns());
							}
							youranstxt.append("\n");
							
						
							if(alQuestion.get(0).getAnswerText().toLowerCase().contains("<html>") )
							{
								String ans= alQuestion.get(0).getAnswerText().toString();	
								// Same <BODY> cut, in any case, as for the blanks above.
								correctanstxt.append(ans.substring(ans.toLowerCase().indexOf("<body>")+6, ans.toLowerCase().indexOf("</body>")));
							}
							else
							{
								correctanstxt.append(alQuestion.get(0).getAnswerText());
							}
							correctanstxt.append("\n");
						
						}
					  
					  txtYourAns.setText(youranstxt.toString());						
					  txtCorrectAns.setText(correctanstxt.toString());
					  
					  WebView tv = new WebView(getActivity());
					  tv.getSettings().setJavaScriptEnabled(true);
					  tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					  tv.setBackgroundColor(Color.TRANSPARENT);
					  tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					  question_exp.setBackgroundColor(Color.TRANSPARENT);
					  question_exp.removeAllViews();
					 
				  	if(alQuestion.get(0).getQuestionExplain()!=null && !alQuestion.get(0).getQuestionExplain().equalsIgnoreCase("") && !alQuestion.get(0).getQuestionExplain().equalsIgnoreCase("No Explanation"))
						{
							linExplanation.setVisibility(View.VISIBLE);
							if(alQuestion.get(0).getQuestionExplain().toLowerCase().contains("<html>") || alQuestion.get(0).getQuestionText().toString().toLowerCase().contains("<img"))
							{
								tv.loadDataWithBaseURL(null, alQuestion.get(0).getQuestionExplain().replace(">>", ">"), "text/html", "UTF-8", null);
								question_exp.addView(tv);   
							}
							else
							{
								tv.loadDataWithBaseURL(null, "<html><body>"+alQuestion.get(0).getQuestionExplain().replace(">>", ">")+"</body></html>", "text/html", "UTF-8", null);
								question_exp.addView(tv);   
							}
						}
						else
						{	
							linExplanation.setVisibility(View.GONE);
						}
					
						txtMarkAlloted.setText(BaseActivity.formatTwoDecimalplace(alQuestion.get(0).getMarkAllotted()));
						
						if(alQuestion.get(0).getMarkObtain().equals(""))
			        	{
			        		txtMarkObtain.setText(BaseActivity.formatTwoDecimalplace("0"));
			        	}
			        	else
			        	{
			        		txtMarkObtain.setText(BaseActivity.formatTwoDecimalplace(alQuestion.get(0).getMarkObtain()));
			        	}
					  
	           } catch (Exception e) {
						e.printStackTrace();
				}
			// Single correct option: radio buttons
			}else if (queType.size()>=1 && queType.size()<2) {
				
				// Type 11 questions carry a passage; the button opens it in a popup and reads the
				// passage from the first row when clicked.
				if(alQuestion.get(0).getQuestionTypeId()==11){
					
					btnShowPara.setVisibility(View.VISIBLE);
					
					btnShowPara.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ShowParaPopup(alQuestion.get(0).getParaText());
						}
					});
				}
				// Each row is one option, and its index gives the letter: 0 is A up to 8 for I.
				for (int i = 0; i <alQuestion.size(); i++) {				
	
					correctAnswer = String.valueOf(alQuestion.get(i).getQuestionExplain()).trim().replace("^","'");
					 
					edtAnswer.setVisibility(View.GONE);
					Log.d("","true="+alQuestion.get(i).getAnswewrId());
					Log.d("","true="+alQuestion.get(i).getIsCorrect());
					Log.d("","true="+ String.valueOf(alQuestion.get(i).getIsCorrect()).trim().equalsIgnoreCase("1"));
					
					// IsCorrect is passed as both flag arguments, so the row's button is checked
					// for the correct option, not for the student's choice.
					row( alQuestion.get(i).getAnswerText().toString().trim().replace("^","'").replace(">>", ">"), String.valueOf(alQuestion.get(i).getIsCorrect()),i
							,String.valueOf(alQuestion.get(i).getIsCorrect()) ,alQuestion.get(i).getAnswewrId());

				// The student's choice is found by comparing the option id, as text, with
				// UserAnswerId. Example with option ids 101 to 104 and UserAnswerId 103: the match
				// is at i 2, so your answer shows C.
				if(String.valueOf(alQuestion.get(i).getAnswewrId()).equalsIgnoreCase(alQuestion.get(i).getUserAnswerId()))
				{
					if(i==0)
					txtYourAns.setText("A");
					else if(i==1)
					txtYourAns.setText("B");
					else if(i==2)
					txtYourAns.setText("C");
					else if(i==3)
					txtYourAns.setText("D");
					else if(i==4)
					txtYourAns.setText("E");
					else if(i==5)
						txtYourAns.setText("F");
					else if(i==6)
						txtYourAns.setText("G");
					else if(i==7)
						txtYourAns.setText("H");
					else if(i==8)
						txtYourAns.setText("I");
				}
				Log.d("","Radio Answer ::: "+alQuestion.get(i).getUserAnswerId());
				// A null or empty UserAnswerId on this row replaces whatever was set before with
				// Not Attempted.
				if(alQuestion.get(i).getUserAnswerId() ==null || alQuestion.get(i).getUserAnswerId().equalsIgnoreCase(""))
				{
					txtYourAns.setText("Not Attempted");
				}
				
				
				
				if(alQuestion.get(i).getIsCorrect()==1){
					if(i==0)
						txtCorrectAns.setText("A");
						else if(i==1)
						txtCorrectAns.setText("B");
						else if(i==2)
						txtCorrectAns.setText("C");
						else if(i==3)
						txtCorrectAns.setText("D");
						else if(i==4)
						txtCorrectAns.setText("E");
						else if(i==5)
						txtCorrectAns.setText("F");
						else if(i==6)
						txtCorrectAns.setText("G");
						else if(i==7)
						txtCorrectAns.setText("H");
						else if(i==8)
						txtCorrectAns.setText("I");
				}
					// Rebuilt on every row; since question_exp is cleared first, the explanation
					// and marks of the last row are what remain.
					WebView tv = new WebView(getActivity());
					  tv.getSettings().setJavaScriptEnabled(true);
					  tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					  tv.setBackgroundColor(Color.TRANSPARENT);
					  tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					  question_exp.setBackgroundColor(Color.TRANSPARENT);
					  question_exp.removeAllViews();
					 
						if(alQuestion.get(0).getQuestionExplain()!=null && !alQuestion.get(0).getQuestionExplain().equalsIgnoreCase("") && !alQuestion.get(0).getQuestionExplain().equalsIgnoreCase("No Explanation"))
						{
							linExplanation.setVisibility(View.VISIBLE);
							if(alQuestion.get(i).getQuestionExplain().toLowerCase().contains("<html>") || alQuestion.get(i).getQuestionText().toString().toLowerCase().contains("<img"))
							{
								tv.loadDataWithBaseURL(null, alQuestion.get(i).getQuestionExplain().replace(">>", ">"), "text/html", "UTF-8", null);
								
								question_exp.addView(tv);   
							}
							else
							{
								tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								tv.loadDataWithBaseURL(null, "<html><body>"+alQuestion.get(i).getQuestionExplain().replace(">>", ">")+"</body></html>", "text/html", "UTF-8", null);
								question_exp.addView(tv);   
							}	
						}
						else
						{	
							linExplanation.setVisibility(View.GONE);
						}
						
						txtMarkAlloted.setText(BaseActivity.formatTwoDecimalplace(alQuestion.get(i).getMarkAllotted()));
						
						if(alQuestion.get(i).getMarkObtain().equals(""))
			        	{
			        		txtMarkObtain.setText(BaseActivity.formatTwoDecimalplace("0"));
			        	}
			        	else
			        	{
			        		txtMarkObtain.setText(BaseActivity.formatTwoDecimalplace(alQuestion.get(i).getMarkObtain()));
			        	}
				}
				
			} else {
				
				isCheckBox = true;
				// Multiple correct options: check boxes
				StringBuilder your_answer = new StringBuilder();
				StringBuilder correct_answer = new StringBuilder();
	
			for (int i = 0; i <alQuestion.size(); i++) {			
			
				correctAnswer = String.valueOf(alQuestion.get(i).getQuestionExplain()).trim().replace("^","'");
				 
				edtAnswer.setVisibility(View.GONE);
				
				Log.d("","true="+alQuestion.get(i).getAnswerText().toString().trim().replace("^","'"));
				Log.d("","true="+alQuestion.get(i).getIsCorrect());
				
				row_checkbox( alQuestion.get(i).getAnswerText().toString().trim().replace("^","'").replace(">>", ">"), String.valueOf(alQuestion.get(i).getIsCorrect()),i
						,String.valueOf(alQuestion.get(i).getIsCorrect()));
			
			// An id that is non-empty and not 0 means the student picked options. Example:
			// UserAnswerId 101,103 with option ids 101 to 104 appends A, at row 0 and C, at row 2.
			if(alQuestion.get(i).getUserAnswerId()!=null && !alQuestion.get(i).getUserAnswerId().equalsIgnoreCase("") && !alQuestion.get(i).getUserAnswerId().equalsIgnoreCase("0"))
			{
				// The user's answer ids are stored comma separated
				ArrayList<String> al = new ArrayList<String>();
				Log.d("","YourAns from server::::::======="+alQuestion.get(i).getUserAnswerId());
				// StringTokenizer skips empty tokens, so 101,,103 still yields the two ids 101 and
				// 103.
				if(alQuestion.get(i).getUserAnswerId().contains(","))
				{

					StringTokenizer st = new StringTokenizer(alQuestion.get(i).getUserAnswerId(),",");
					while (st.hasMoreElements()) {
						al.add(st.nextElement().toString());
					}
				}
				else
				{
					al.add(alQuestion.get(i).getUserAnswerId());
				}
				
				for(int j=0;j<al.size();j++)
				{
					if(String.valueOf(alQuestion.get(i).getAnswewrId()).equalsIgnoreCase(al.get(j)))
					{
						if(i==0)
							your_answer.append("A"+",");
							else if(i==1)
							your_answer.append("B"+",");
							else if(i==2)
							your_answer.append("C"+",");
							else if(i==3)
							your_answer.append("D"+",");
							else if(i==4)
							your_answer.append("E"+",");
							else if(i==5)
							your_answer.append("F"+",");
							else if(i==6)
							your_answer.append("G"+",");
							else if(i==7)
							your_answer.append("H"+",");
							else if(i==8)
							your_answer.append("I"+",");
					
						
						Log.d("","your ans::::::======="+your_answer);
					}
				}
			}
			else
			{
				// Once set, this text keeps the trimming step below from replacing your answer
				// with the collected letters.
				txtYourAns.setText("Not Attempted");
			}
			
			
			// Correct letters are collected in option order, each followed by a comma that the
			// step after the loop removes.
			if(alQuestion.get(i).getIsCorrect()==1){
				
				if(i==0)
					correct_answer.append("A"+",");
					else if(i==1)
					correct_answer.append("B"+",");
					else if(i==2)
					correct_answer.append("C"+",");
					else if(i==3)
					correct_answer.append("D"+",");
					else if(i==4)
					correct_answer.append("E"+",");
					else if(i==5)
					correct_answer.append("F"+",");
					else if(i==6)
					correct_answer.append("G"+",");
					else if(i==7)
					correct_answer.append("H"+",");
					else if(i==8)
					correct_answer.append("I"+",");
				}
				
				WebView tv = new WebView(getActivity());
				  tv.getSettings().setJavaScriptEnabled(true);
				  tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				  tv.setBackgroundColor(Color.TRANSPARENT);
				  tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				  question_exp.setBackgroundColor(Color.TRANSPARENT);
				  question_exp.removeAllViews();
				 
					if(alQuestion.get(0).getQuestionExplain()!=null && !alQuestion.get(0).getQuestionExplain().equalsIgnoreCase("") && !alQuestion.get(0).getQuestionExplain().equalsIgnoreCase("No Explanation"))
					{
						linExplanation.setVisibility(View.VISIBLE);
						if(alQuestion.get(i).getQuestionExplain().toLowerCase().contains("<html>") || alQuestion.get(i).getQuestionText().toString().toLowerCase().contains("<img"))
						{
							tv.loadDataWithBaseURL(null, alQuestion.get(i).getQuestionExplain().replace(">>", ">"), "text/html", "UTF-8", null);
							
							question_exp.addView(tv);   
						}
						else
						{
							tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							tv.loadDataWithBaseURL(null, "<html><body>"+alQuestion.get(i).getQuestionExplain().replace(">>", ">")+"</body></html>", "text/html", "UTF-8", null);
							question_exp.addView(tv);   
						}	
					}
					else
					{	
						linExplanation.setVisibility(View.GONE);
					}
				
					txtMarkAlloted.setText(BaseActivity.formatTwoDecimalplace(alQuestion.get(i).getMarkAllotted()));
					
					if(alQuestion.get(i).getMarkObtain().equals(""))
		        	{
		        		txtMarkObtain.setText(BaseActivity.formatTwoDecimalplace("0"));
		        	}
		        	else
		        	{
		        		txtMarkObtain.setText( BaseActivity.formatTwoDecimalplace(alQuestion.get(i).getMarkObtain()));
		        	}
		
				}
			// Drop the trailing comma
			if(!txtYourAns.getText().equals("Not Attempted") && your_answer.length()>0){
				// Example: A,C, becomes A,C.
				txtYourAns.setText(your_answer.toString().substring(0, your_answer.toString().length()-1));
			}
			// With no correct option, queType size 0, nothing is appended and the correct answer
			// text stays empty from the start of createAns.
			if(correct_answer.length()>0)
				txtCorrectAns.setText(correct_answer.toString().substring(0, correct_answer.toString().length()-1));
			}
			
			// Green when full marks were obtained, red otherwise
			if(txtMarkAlloted.getText().toString().equals(txtMarkObtain.getText().toString())){
				
				// Both texts were formatted the same way above, so allotted 2.00 and obtained 2.00
				// turn green, while obtained 0.00 turns red.
				txtYourAns.setTextColor(getResources().getColor(R.color.Green_pressed));
				txtCorrectAns.setTextColor(getResources().getColor(R.color.Green_pressed));
				txtMarkAlloted.setTextColor(getResources().getColor(R.color.Green_pressed));
				txtMarkObtain.setTextColor(getResources().getColor(R.color.Green_pressed));
			}else{
				
				txtYourAns.setTextColor(getResources().getColor(R.color.red));
				txtCorrectAns.setTextColor(getResources().getColor(R.color.red));
				txtMarkAlloted.setTextColor(getResources().getColor(R.color.red));
				txtMarkObtain.setTextColor(getResources().getColor(R.color.red));
				
			}
	}
		
		//##########################      Creation of Row        ###################################
			public void row_checkbox(String answer,String radio_btn,final int pos,String isans) {

					// Inflated without a parent and appended to rr at the end even if the setup
					// throws. Positions 0 to 7 get the letters A to H, and any later position
					// keeps the layout's text. The box cannot be clicked and is checked when isans
					// is 1, meaning a correct option.
					View viw = linf.inflate(R.layout.ans_row_checkbox,null);
					try {		
						CheckBox chkbox = (CheckBox) viw.findViewById(R.id.chk_ans);						
						WebView ans = (WebView) viw.findViewById(R.id.lnr_web_ans);
						TextView txtid=(TextView) viw.findViewById(R.id.txt_id);
						
						if(pos==0)
						{
							txtid.setText("A");
						}
						else if(pos==1)
						{
							txtid.setText("B");
						}
						else if(pos==2)
						{
							txtid.setText("C");
						}
						else  if(pos==3)
						{
							txtid.setText("D");
						}
						else   if(pos==4)
						{
							txtid.setText("E");
						}
						else   if(pos==5)
						{
							txtid.setText("F");
						}
						else   if(pos==6)
						{
							txtid.setText("G");
						}
						else   if(pos==7)
						{
							txtid.setText("H");
						}
					
						ans.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						ans.setBackgroundColor(Color.TRANSPARENT);
						ans.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						ans.loadDataWithBaseURL(null, answer, "text/html", "UTF-8", null); 
						chkbox.setClickable(false);
						if(isans.toString().equalsIgnoreCase("1")){
							chkbox.setChecked(true);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					rr.addView(viw);
			}

			//##########################      Creation of Row        ###################################
					public void row(String answer,String radio_btn,final int pos,String isans,int AnsId) {

						// Same structure as row_checkbox but with a radio button. The button takes
						// the answer id as its view id, cannot be clicked, and is checked only for
						// an option whose isans is 1.
						View viw = linf.inflate(R.layout.ans_row,null);
						System.out.println("Question Nuber==="+next);

						try {		
							
							RadioButton rt = (RadioButton) viw.findViewById(R.id.chk_ans);
							WebView ans = (WebView) viw.findViewById(R.id.lnr_web_ans);
							TextView txtid=(TextView) viw.findViewById(R.id.txt_id);
							
							if(pos==0)
							{
								txtid.setText("A");
							}
							else if(pos==1)
							{
								txtid.setText("B");
							}
							else if(pos==2)
							{
								txtid.setText("C");
							}
							else  if(pos==3)
							{
								txtid.setText("D");
							}
							else   if(pos==4)
							{
								txtid.setText("E");
							}
							else   if(pos==5)
							{
								txtid.setText("F");
							}
							else   if(pos==6)
							{
								txtid.setText("G");
							}
							else   if(pos==7)
							{
								txtid.setText("H");
							}
							
							
							ans.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
							ans.setBackgroundColor(Color.TRANSPARENT);
							ans.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							ans.loadDataWithBaseURL(null, answer, "text/html", "UTF-8", null); 
							rt.setId(AnsId);
							rt.setClickable(false);
							if(isans.toString().equalsIgnoreCase("1")){
								rt.setChecked(true);
							}
							else
							{
								// Set explicitly so that every option not marked correct shows
								// unchecked.
								rt.setChecked(false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
							rr.addView(viw);
					}
					
					/**
					 * Shows a popup holding the passage in a WebView. It uses the same <html> or
					 * <head> detection and the same ^ and >> replacements as createQuestion, but
					 * adds no question prefix.
					 */
					public void ShowParaPopup(final String getParaText)
					{

						// This first Dialog is replaced by the AlertDialog created below; the
						// close icon reads the field when clicked, by which time it holds the
						// dialog that was shown.
						dialog = new Dialog(getActivity());					
						AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());			
						
						LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
						final View viw = inflater.inflate(R.layout.popup_showpara,null, false);
						final LinearLayout lnr_web_para = (LinearLayout)viw.findViewById(R.id.lnr_web_para);
						ImageView imgClose = (ImageView) viw.findViewById(R.id.imgClose);		
						final ProgressBar prog_bar=(ProgressBar) viw.findViewById(R.id.progress_small1);
						WebView tv = new WebView(getActivity());
				        tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				        tv.setBackgroundColor(Color.TRANSPARENT);
				        
				        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				       
				        tv.setBackgroundColor(Color.TRANSPARENT);

						if(getParaText.toString().toLowerCase().contains("<html>")
								 || getParaText.toString().toLowerCase().contains("<head>"))
						{
							 Log.d("","h="+ getParaText.toString().trim().replace("^", "'"));
				        	 tv.loadDataWithBaseURL(null, getParaText.toString().trim()
				        			 .replace("^", "'").replace(">>", ">"), "text/html", "UTF-8", null); 
				        	 
				        	 Log.d("","para text "+ getParaText.toString().trim().replace("^", "'").replace(">>", ">"));
						}
						else
						{
							String htm="<html><body>"+getParaText.trim().replace("^", "'").replace(">>", ">")+"</body></html>";
							
							 Log.d("","h="+ getParaText.trim().replace("^", "'"));
							 tv.loadDataWithBaseURL(null, htm, "text/html", "UTF-8", null); 
					        	 
					    	  Log.d("","question text "+htm);
						}
						
						
			        	lnr_web_para.addView(tv);
									
						// The progress bar is hidden as soon as the WebView has been added to the
						// popup.
						prog_bar.setVisibility(View.GONE);
								
						imgClose.setOnClickListener(new View.OnClickListener() {

							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					
						ad.setView(viw);
						dialog = ad.create();
						dialog.show();
					}
					
					
}
