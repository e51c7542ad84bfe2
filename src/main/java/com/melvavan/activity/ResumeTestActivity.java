/*
 * Lists the signed-in user's unfinished tests for the package and class stored in shared
 * preferences. It finds StudentTest rows whose TestStatus equals the incomplete status string,
 * gathers the IncompleteTest rows that share each one's StudentTestRefrenceID, and hands the
 * combined list to an IncompleteTestAdapter, showing an empty-state box when nothing is found. The
 * list is rebuilt each time the screen resumes.
 */
package com.melvavan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.adapter.IncompleteTestAdapter;
import com.melvavan.beans.IncompleteTest;
import com.melvavan.beans.StudentTest;
import com.melvavan.db.AppConstants;
import com.melvavan.utils.Utils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ResumeTestActivity extends BaseActivity
{
	private SharedPreferences prefs;
	
	TextView txtTitle, txtMessage;
	ProgressBar small_progressBar;
	ListView listview;
	IncompleteTestAdapter adapter;
	LinearLayout linLayEmptyBox;
	String courseName;
	int test_Category_id, package_id, class_id, user_id, studentTestRefrenceID;
	
	/**
	 * A separate BaseActivity instance used for the action bar and the database helper, with this
	 * activity passed in as the context.
	 */
	BaseActivity baseAct=new BaseActivity();
	Dao<IncompleteTest, Integer> IncompleteTestDao = null;
	Dao<StudentTest, Integer> StudentTestDao = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testcategory_detail_fragment);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		
		baseAct.setCustomActionBar("Incomplete Test",ResumeTestActivity.this);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		courseName = prefs.getString("TestCategory_Name", "TestCategory");
		// A missing key yields 0, which is then used as a filter value in the StudentTest query.
		user_id = prefs.getInt("UserRecordId", 0);
		class_id = prefs.getInt("Class_ID", 0);
		package_id = prefs.getInt("Package_ID", 0);
		test_Category_id = prefs.getInt("TestCategory_ID", 0);
		
		initComponents();
		getIncompleteTestListFromDB();
	}
	
	public void initComponents()
	{
		listview = (ListView) findViewById(R.id.listView);
		linLayEmptyBox = (LinearLayout) findViewById(R.id.linLay);
		txtMessage = (TextView) findViewById(R.id.txtMessage);
		small_progressBar = (ProgressBar) findViewById(R.id.progress_small1);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		
		linLayEmptyBox.setVisibility(View.GONE);
		txtMessage.setText("No incomplete test found.");
		
		// Subtitle parts in order: package name, then class name, each "" when not stored.
		String[] strSubtitle = new String[2];

		strSubtitle[0] = prefs.getString(AppConstants.prefPackage_Name, "");
		strSubtitle[1] = prefs.getString(AppConstants.prefBoardClass_Name, "");

		Utils utils = new Utils(this);
		String subTitle = utils.createTitleString(strSubtitle);
		txtTitle.setText(Html.fromHtml(subTitle));
		
	}

	public void getIncompleteTestListFromDB()
	{
		try
		{
			List<StudentTest> list = new ArrayList<StudentTest>();
			
			List<IncompleteTest> lstIncompleteTest = new ArrayList<IncompleteTest>();
			List<IncompleteTest> lstAllIncompleteList = new ArrayList<IncompleteTest>();
			
			IncompleteTestDao = baseAct.getHelper(this).getIncompleteTestDao();
			StudentTestDao = baseAct.getHelper(this).getStudentTestDao();	
			// A StudentTest matches only when all four columns equal the stored values.
			list = StudentTestDao.queryBuilder().where().eq("UserRecordID", user_id).and().eq("PackageID", package_id)
			.and().eq("ClassID", class_id).and().eq("TestStatus", getString(R.string.status_incomplete)).query();
		
			
			if(list.size() > 0)
			{
				for(StudentTest st : list)
				{
					studentTestRefrenceID = st.getStudentTestRefrenceID();
					// The field is overwritten on each pass, so after the loop it holds the last
					// test's reference ID.
					lstIncompleteTest = IncompleteTestDao.queryForEq("StudentTestRefrenceID", studentTestRefrenceID);
					if(lstIncompleteTest.size() > 0)
					{
						lstAllIncompleteList.addAll(lstIncompleteTest);
					}
				}
			}
			
			adapter = new IncompleteTestAdapter(ResumeTestActivity.this, lstAllIncompleteList);
			listview.setAdapter(adapter);
			
			// The box is shown only while the list is empty.
			if(lstAllIncompleteList.size() <= 0)
			{
				linLayEmptyBox.setVisibility(View.VISIBLE);
			}
			else
			{
				linLayEmptyBox.setVisibility(View.GONE);
			}
			
		} 
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs even when a query fails, so the spinner is always hidden.
			small_progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Android calls onResume after onCreate and whenever the screen returns to the front, so
		// the list is rebuilt each time and picks up tests finished or started elsewhere.
		getIncompleteTestListFromDB();
	}
	
}
