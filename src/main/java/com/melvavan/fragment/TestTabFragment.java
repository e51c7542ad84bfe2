/*
 * Runs the timed test screen: a tabbed pager of subject pages, a clock showing the test length,
 * and a running time-spent clock. A countdown timer drives the time-spent clock. It saves the
 * elapsed time to the matching StudentTest row every five ticks and again when the fragment is
 * destroyed. When time runs out it opens the submission screen. For a resumed test, the stored
 * time spent is read back, the countdown is shortened by it, and the row's start time is moved
 * back by the same amount through two chained background tasks.
 */
package com.melvavan.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.activity.TestSubmissionActivity;
import com.melvavan.adapter.TestSubjectTabAdapter;
import com.melvavan.beans.StudentTest;
import com.melvavan.beans.SubjectDetails;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.utils.CustomViewPager;
import com.melvavan.utils.TabPageIndicator;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestTabFragment extends Fragment {

	public TestTabFragment() {

	}
	List<SubjectDetails> lstSubject = new ArrayList<>();
	static boolean isPreviuous;
	int TotalQue_in_PrevTab = 0;
	int TotalQue_in_CurrentTab = 0;
	TextView txtTestName, txtTime, txtTimeSpent, txtQuestionNo; 
	Dao<StudentTest, Integer> StudentTestDao = null;
	CustomViewPager pager;
	SharedPreferences prefs;
	int UserRecordID;
	int Test_ID;
	/**
	 * Counts timer ticks since the last background save; it is reset to 0 when it reaches 5.
	 */
	int CountTimeSpend = 0;
	/**
	 * Milliseconds spent in an earlier session of a resumed test; 0 for a new test.
	 */
	long timeSpent = 0;
	long millisSpent = 0;
	long millisTotalTime = 0;
	/**
	 * Length of this session's countdown: millisTotalTime minus timeSpent.
	 */
	long millisUpdatedTotalTime = 0;
	int hrSpent = 0, minSpent = 0, secSpent = 0;
	CountDownTimer countDownTimer;
	String hh, mm, ss;
	Calendar c;
	Date date;
	SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Uses a 12-hour clock with an AM/PM marker, and Locale.US so parsing accepts the marker it
	 * formats.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa",
            Locale.US);
	List<StudentTest> lstStudent = null;
	DatabaseMethods db = null;
	/**
	 * Must be called before onCreateView, because the tab adapter is built from lstSubject at that
	 * point.
	 */
	public  void setSubjectList(List<SubjectDetails> lst,int  TestId) {
		this.lstSubject = lst;
		this.Test_ID=TestId;
	}

	public CustomViewPager getCustomPager() {
		return pager;

	}
	BaseActivity baseAct=new BaseActivity();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.test_tab_fragment_layout, container, false);
		db = new DatabaseMethods(getActivity());
		try {
			// If the helper throws, the error is only logged and StudentTestDao stays null.
			StudentTestDao=baseAct.getHelper(getActivity()).getStudentTestDao();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Falls back to 0 when no user id has been stored.
		UserRecordID = prefs.getInt("UserRecordId", 0);
		final FragmentPagerAdapter adapter = new TestSubjectTabAdapter(
				getActivity().getSupportFragmentManager(), getActivity(),lstSubject);
		pager = (CustomViewPager) v.findViewById(R.id.pager);
		
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) v
				.findViewById(R.id.indicator);	
		indicator.setViewPager(pager);
		txtTestName = (TextView) v.findViewById(R.id.txtTestName);
		txtTime = (TextView) v.findViewById(R.id.txtTime);
		txtTimeSpent = (TextView) v.findViewById(R.id.txtTimeSpent);
		txtQuestionNo = (TextView) v.findViewById(R.id.txtQuestionNo);
		txtTestName.setText(AppConstants.TEST_NAME);
		// The counter label starts at question 1 of the total set in AppConstants.
		txtQuestionNo.setText("Q 1 of " + AppConstants.TOTALQUESTION);
		setQuestionNumberPanel();
		
		// Runs after the TextView lookups, since StartTimer writes to txtTime and txtTimeSpent.
		StartTimer();
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.getItem(position);
                // Each tab change rebuilds the jump-to-question panel so it matches the selected
                // subject.
                setQuestionNumberPanel();
                System.out.println("Tab at position " + position
                        + " refreshed");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
		return v;
	}

	/**
	 * Detaching and reattaching the fragment tagged "jump_fragment" in one transaction makes it
	 * rebuild its view. If that fragment is absent, the transaction is opened but never committed.
	 */
	public void setQuestionNumberPanel() {
		JumpToQuestionFragment j = (JumpToQuestionFragment) getFragmentManager()
				.findFragmentByTag("jump_fragment");
		FragmentTransaction fTran = getFragmentManager().beginTransaction();
		if (j != null) {
			fTran.detach(j);
			fTran.attach(j);
			fTran.commit();
		}
		

	}

	public void StartTimer() {
		 Log.i("TestTabFfragment", "Start Timer called");
		// TOTALTIME is read as minutes and multiplied in int arithmetic before widening; for
		// example, "90" gives 5,400,000 ms.
		millisTotalTime = Integer.parseInt(AppConstants.TOTALTIME)*60*1000;

		/**
		 * if user is resuming incomplete test then total time of test must be
		 * totaltime - timespent time, and the time already spent is shown.
		 */
		if (AppConstants.ISINCOMPLETE_TEST) {
			// Besides returning the stored time, getMillisSpent shows it in txtTimeSpent and
			// starts the task that back-dates the start time.
			timeSpent = getMillisSpent();
		
			millisUpdatedTotalTime = millisTotalTime
					- timeSpent;
		} else {
			c = Calendar.getInstance();
			// The time is formatted and then parsed back so the stored start time carries whole
			// seconds only.
			AppConstants.STARTTIME = sdf.format(c.getTime());
			Date dtTime;
			try {
				dtTime = sdf.parse(AppConstants.STARTTIME);
				new asyncInsertStartTimeintoStudentTest().execute(dtTime);
			} catch (ParseException e) {

				e.printStackTrace();
			}

			timeSpent = 0;
			millisSpent = 0;
			txtTimeSpent.setText("00:00:00");
			millisUpdatedTotalTime = millisTotalTime;
		}

		// This label shows the full test length, not the remaining time; 5,400,000 ms gives
		// 01:30:00. Hours wrap modulo 24.
		hh = String.format("%02d", millisTotalTime / (60 * 60 * 1000) % 24);
		mm = String.format("%02d", millisTotalTime / (60 * 1000) % 60);
		ss = String.format("%02d", millisTotalTime % (60 * 1000) / 1000);
		 Log.d("", "time : "+hh+":"+mm+":"+ss);
		txtTime.setText(hh + ":" + mm + ":" + ss);
	
		
		 Log.i("TestTabFfragment", " Timer tick started");
		  // Ticks once per second for the remaining time of this session.
		  countDownTimer = new CountDownTimer(millisUpdatedTotalTime, 1000) {
			public void onTick(long millisUntilFinished) {
			
				// This simplifies to time elapsed this session plus earlier time. Example: a
				// 90-minute test with 10 minutes spent gives an 80-minute countdown. One minute
				// in, millisUntilFinished is 79 minutes, so millisSpent is 80 − 79 + 10 = 11
				// minutes.
				millisSpent = millisUpdatedTotalTime
						- (millisUntilFinished - timeSpent );
				
				 hh = String.format("%02d", millisSpent / (60 * 60 * 1000) % 24);
				mm = String.format("%02d", millisSpent / (60 * 1000) % 60);
				ss = String.format("%02d", millisSpent % (60 * 1000) / 1000);
				 
		

				 txtTimeSpent.setText(hh + ":" + mm + ":" + ss);
				// Keeps AppConstants.TIMETAKEN equal to the displayed HH:MM:SS value.
				AppConstants.TIMETAKEN=txtTimeSpent.getText().toString().trim();
				
				CountTimeSpend++;
				// save the time spent every 5 ticks
				if (CountTimeSpend == 5) {

					CountTimeSpend = 0;
					// Saves roughly every five seconds, so at most a few seconds of progress are
					// lost if the process dies.
					new AsyncSaveTimeSpend().execute(txtTimeSpent.getText()
							.toString().trim());

				}

			}

			// Stamps the end time, then replaces this activity with the submission screen.
			public void onFinish() {
			
				Calendar c = Calendar.getInstance();
				AppConstants.ENDTIME = sdf.format(c.getTime());
				Intent intent = new Intent(getActivity(),
						TestSubmissionActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
			}

		}.start();

	}

	/**
	 * Writes the HH:MM:SS string to the TimeSpent column of the first StudentTest row matching the
	 * current reference id and user. It does nothing if no row matches.
	 */
	public class AsyncSaveTimeSpend extends AsyncTask<String, Void, Void> {


		@Override
		protected Void doInBackground(String... params) {

			lstStudent = new ArrayList<StudentTest>();
			try {
				lstStudent = StudentTestDao
						.queryBuilder()
						.where()
						.eq("StudentTestRefrenceID",
								AppConstants.StudentTestRefrenceID)
						.and()
						.eq("UserRecordID",
								UserRecordID).query();
				if (lstStudent.size() > 0) {
					lstStudent.get(0).setTimeSpent(params[0]);
					StudentTestDao.update(lstStudent.get(0));
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	/**
	 * Insert Start Time into Student Test
	 */
	public class asyncInsertStartTimeintoStudentTest extends
			AsyncTask<Date, Void, Void> {

		/**
		 * Sets StartTime on the first matching StudentTest row. Errors are logged and the row is
		 * left unchanged.
		 */
		@Override
		protected Void doInBackground(Date... params) {
			Log.i("TestTabFfragment", "asyncInsertStartTimeintoStudentTest called");
			lstStudent = new ArrayList<StudentTest>();

			try {
				lstStudent = StudentTestDao
						.queryBuilder()
						.where()
						.eq("StudentTestRefrenceID",
								AppConstants.StudentTestRefrenceID)
						.and()
						.eq("UserRecordID",
								UserRecordID).query();
				if (lstStudent.size() > 0) {
					lstStudent.get(0).setStartTime(params[0]);
					StudentTestDao.update(lstStudent.get(0));
				}

			} catch (SQLException e) {

				e.printStackTrace();

			} catch (Exception e) {
                e.printStackTrace();
			}
			return null;
		}

	}
	/**
	 * 
	 * Subtracts the time already spent from the current time to get the
	 * start time of the test, then stores it.
	 *
	 */
	public class asyncAddTimeSpenttoStartTime extends
			AsyncTask<Long, Void, Date> {

		/**
		 * Works out today's clock time minus the time already spent. Example: now 14:30:20 with
		 * 00:10:05 spent gives a start of 14:20:15 today.
		 */
		@Override
		protected Date doInBackground(Long... params) {

			Log.i("TestTabFfragment", "asyncAddTimeSpenttoStartTime called");

			long millis = params[0];

			c = Calendar.getInstance();
			
			String currentTimePlusMillis = sdf.format(c.getTime());
			Date d;
			try {
				// The format-and-parse round trip drops milliseconds before the time of day is
				// turned into milliseconds since midnight.
				d = sdf.parse(currentTimePlusMillis);
				long millisTotalTime = (d.getHours() * (60 * 60) + d
						.getMinutes() * 60 + d.getSeconds()) * 1000;

				long millisT = millisTotalTime - millis;
				String hh = String.format("%02d", millisT / (60 * 60 * 1000) % 24);
				String mm = String.format("%02d", millisT / (60 * 1000) % 60);
				String ss = String.format("%02d", millisT % (60 * 1000) / 1000);

				String timeUpdated = hh + ":" + mm + ":" + ss;
				Calendar cal = Calendar.getInstance();

				// HOUR_OF_DAY takes the 24-hour value, so the hh computed above needs no AM/PM
				// handling.
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hh));
				cal.set(Calendar.MINUTE, Integer.parseInt(mm));
				cal.set(Calendar.SECOND, Integer.parseInt(ss));
				cal.set(Calendar.AM_PM, cal.get(Calendar.AM_PM));
				SimpleDateFormat sdf_upd = new SimpleDateFormat("hh:mm:ss a", Locale.US);
				String timeupdated = sdf_upd.format(cal.getTime());
				// Joins today's date with the back-dated time so the result parses with the same
				// full pattern as STARTTIME.
				Date d1 = sdf.parse(sdfDate.format(c.getTime()) + " "
						+ timeupdated);

				// Replaces the session's start time with the back-dated value, so later uses see
				// the adjusted start.
				AppConstants.STARTTIME = sdf.format(d1);
				return d1;

			} catch (ParseException e) {
				
				e.printStackTrace();
				return null;
			} catch (Exception e) {
                e.printStackTrace();
                return null;
            }

		}

		@Override
		protected void onPostExecute(Date d) {
			
			super.onPostExecute(d);
			// A null result means parsing failed, and no row is updated.
			if (d != null) {
				new asyncInsertStartTimeintoStudentTest().execute(d);
			}

		}
	}
	/**
	 * Reads the time spent on the test, shows it in txtTimeSpent and
	 * returns it in milliseconds.
	 */
	public long getMillisSpent() {
		// Reads the saved time spent for this user and test reference from the database.
		Log.i("TestTabFfragment", "getMillisSpent called");
		String timesSpent = db.getTimeSpentonTest(UserRecordID,
				AppConstants.StudentTestRefrenceID);
		txtTimeSpent.setText(timesSpent);
		// Expects exactly three colon-separated integer parts, as AsyncSaveTimeSpend writes them.
		// Any other shape throws here.
		String[] t = timesSpent.split(":");
		long hh = Integer.parseInt(t[0]);
		long min = Integer.parseInt(t[1]);
		long sec = Integer.parseInt(t[2]);
		long millis = ((hh * 60 * 60 + min * 60 + sec) * 1000);
		// Runs in the background; the start time is updated after this method has already
		// returned.
		new asyncAddTimeSpenttoStartTime().execute(millis);
		return millis;

	}
	@Override
	public void onDestroy() {
	
		super.onDestroy();
		// The timer is cancelled first so no further tick can overwrite the value saved below.
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		// Copies the last displayed time into AppConstants.TIMESPENT before db.saveTimeSpent() is
		// called.
		AppConstants.TIMESPENT=txtTimeSpent.getText().toString();
		db.saveTimeSpent();
	}

}
