/*
 * Downloads the subject list, with each subject's chapters, for the package and class stored in
 * preferences. It saves the subjects and chapters to the local database, lists only subjects that
 * have at least one chapter, and on Continue writes the selection flags back and opens the chapter
 * screen. onCreate reads the IDs, then initComponents fetches the DAOs and sets the button
 * handler; only when online does it clear the stored subjects and call getSubjectListServer. The
 * response callback saves rows through DatabaseMethods and then calls loadSubjectListAdapter. The
 * static lstSubjectListFinal is the same list given to the adapter and read by the Continue
 * handler.
 */
package com.melvavan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.adapter.ChapterWise_SubjectList_Adapter;
import com.melvavan.beans.ChapterWiseChapterList;
import com.melvavan.beans.ChapterWiseSubjectList;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.utils.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterWise_Subject_Activity extends BaseActivity {
	SharedPreferences prefs;
	int class_id, package_id;
	DatabaseMethods db = null;
	DatabaseHelper dh = null;
	ListView listview;
	TextView txtTitle;
	LayoutInflater linf;
	Button btnContinue;
	List<ChapterWiseSubjectList> lstSubjectList=new ArrayList<ChapterWiseSubjectList>();
	/**
	 * Cleared and refilled in place rather than replaced, so the adapter and the Continue handler
	 * keep referring to the same list object.
	 */
	public static List<ChapterWiseSubjectList> lstSubjectListFinal=new ArrayList<ChapterWiseSubjectList>();
	ChapterWise_SubjectList_Adapter adapter;
	/**
	 * Overwritten for each subject while parsing; it holds the chapter count passed to
	 * SaveSubjectList.
	 */
	int totalChapter;
	Dao<ChapterWiseSubjectList,Integer> ChapterWiseSubjectListDao=null;
	Dao<ChapterWiseChapterList,Integer> ChapterWiseChapterListDao=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapterwise_subject_activity);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		setCustomActionBar("Chapter Wise Test",ChapterWise_Subject_Activity.this);

		if (savedInstanceState != null) {
			// Lets AppConstants reload its values from the bundle when the activity is recreated.
			AppConstants.restoreVariable(savedInstanceState);
		}
		
		db=new DatabaseMethods(ChapterWise_Subject_Activity.this);
		dh=new DatabaseHelper(ChapterWise_Subject_Activity.this);

		prefs = PreferenceManager.getDefaultSharedPreferences(ChapterWise_Subject_Activity.this);
		// Both IDs default to 0 when not stored; they are sent as query parameters in
		// getSubjectListServer.
		package_id = prefs.getInt("Package_ID", 0);
		class_id = prefs.getInt("Class_ID", 0);

		initComponents();
		
		if(isOnline(ChapterWise_Subject_Activity.this)) {
			// Stored subjects are cleared only when a fresh download follows. When offline, the
			// rows are kept but not loaded into the list.
			dh.ClearChapterWiseSubjectList();
			getSubjectListServer();
		}else {
			displayAlert(ChapterWise_Subject_Activity.this, getString(R.string.app_name), getString(R.string.strInternetConnectionError),"0");
		}
	}
	
	public void initComponents() {
		linf = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linf=LayoutInflater.from(ChapterWise_Subject_Activity.this);
		
		listview=(ListView) findViewById(R.id.listView);
		btnContinue=(Button)findViewById(R.id.btnContinue);
		txtTitle=(TextView)findViewById(R.id.txtTitle);
		
		String strTitle[] = {prefs.getString(AppConstants.prefPackage_Name, ""), prefs.getString(AppConstants.prefBoardClass_Name, "") };
		Utils utils=new Utils(ChapterWise_Subject_Activity.this);
		String strT = utils.createTitleString(strTitle);
		txtTitle.setText(Html.fromHtml(strT));
		
		try {
			ChapterWiseSubjectListDao = getHelper(ChapterWise_Subject_Activity.this).getChapterWiseSubjectListDao();
			ChapterWiseChapterListDao=getHelper(ChapterWise_Subject_Activity.this).getChapterWiseChapterListDao();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int totSelected=0;
				
				// Continue proceeds only if at least one subject in the shown list is selected.
				for (ChapterWiseSubjectList subjectList : lstSubjectListFinal) {
					if (subjectList.isSubjectSelected()) {
						totSelected++;
					}
				}
				if (totSelected>0) {
					db.ClearAllSelectedChapter();
					try {
						// Every shown subject row is written, selected or not, so the
						// isSubjectSelected flags that the chapter screen queries match this list.
						for (ChapterWiseSubjectList list : lstSubjectListFinal) {
							ChapterWiseSubjectListDao.update(list);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
					
					Intent intent=new Intent(ChapterWise_Subject_Activity.this, ChapterWise_Chapter_Activity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else{
					displayAlert(ChapterWise_Subject_Activity.this, getString(R.string.app_name), getString(R.string.errMsg_CT_SelectSubject),"0");
				}
			}
		});
		
		
	}
	
	public void loadSubjectListAdapter() {
		lstSubjectList.clear();
		lstSubjectListFinal.clear();
		
		try {
			// Returns a new list from the database, replacing the reference cleared just above.
			lstSubjectList =ChapterWiseSubjectListDao.queryForAll();

			if(lstSubjectList.size()>0) {

				for(ChapterWiseSubjectList list : lstSubjectList){
					// Subjects with no chapters stay in the database but are not shown: chapter
					// counts 3, 0, 2, 0, 1 give three rows.
					if(list.getTotalChapter()>0) {
						lstSubjectListFinal.add(list);
					}
				}


				if(lstSubjectListFinal.size()>0) {
					adapter=new ChapterWise_SubjectList_Adapter(ChapterWise_Subject_Activity.this, lstSubjectListFinal);
					listview.setAdapter(adapter);

				}else{
					// The "1" flag differs from the "0" used elsewhere; both empty-result alerts
					// pass it.
					displayAlert(ChapterWise_Subject_Activity.this, getString(R.string.app_name), getString(R.string.errMsg_CT_NoSubjectsFound),"1");
				}
			}else{
				displayAlert(ChapterWise_Subject_Activity.this, getString(R.string.app_name), getString(R.string.errMsg_CT_NoSubjectList),"1");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void getSubjectListServer() {
		ShowLoading(ChapterWise_Subject_Activity.this, "Loading Subject List...");

		// Appends the stored package and class IDs and a fixed testCategoryID of 1 to the base
		// URL; the request times out after 50 seconds.
		Ion.with(ChapterWise_Subject_Activity.this).load(AppConstants.GET_TESTCENTER_SUBJECTLIST
				+"packageID="+package_id+"&&"
				+"classID="+class_id+"&&testCategoryID=1")
				.setTimeout(50000).asString().setCallback(new FutureCallback<String>() {

					@Override
					public void onCompleted(Exception e, String result) {
						// Shows the slow-connection alert and hides the loader; parsing below runs
						// only when result is non-null.
						if(e!=null) {
							displayAlert(ChapterWise_Subject_Activity.this, getString(R.string.app_name), getString(R.string.strInternetSlow),"0");
							StopLoadingDialog();
						}

						if(result!=null) {
						
							try {
								JSONArray jsnSubjectListRoot=new JSONArray(result);
								// The root is an array; each element carries a TransactionStatus,
								// and only "Success" elements with a SubjectList are saved.
								for(int i=0;i<jsnSubjectListRoot.length();i++) {
									JSONObject jsnTxnStatus=(JSONObject) jsnSubjectListRoot.get(i);

									String stTxnStatus=jsnTxnStatus.getString("TransactionStatus");

									if (stTxnStatus.equals("Success")) {
										if(jsnTxnStatus.has("SubjectList")) {
											JSONArray jsnSubjectList=(JSONArray) jsnTxnStatus.get("SubjectList");

											for (int j = 0; j < jsnSubjectList.length(); j++) {
												JSONObject jsnEachSubject=(JSONObject) jsnSubjectList.get(j);

												if (jsnEachSubject.has("ChapterList")) {
													JSONArray jsnChapterList=(JSONArray) jsnEachSubject.get("ChapterList");
													// The chapter count is the length of ChapterList,
													// for example 4. A subject without that key is saved
													// with 0 and later hidden.
													totalChapter=jsnChapterList.length();

													// add Chapter List here

													for(int k=0;k<jsnChapterList.length();k++) {
														JSONObject jsnChapterListEach=(JSONObject)jsnChapterList.get(k);

														// Each chapter row is saved with its subject's ID
														// before the subject row itself is saved.
														db.SaveChapterList(jsnEachSubject.getInt("SubjectID"), jsnChapterListEach.getInt("ChapterID"),
																jsnChapterListEach.getInt("ChapterNumber"),
																jsnChapterListEach.getString("ChapterName"));

													}

												}else{
													totalChapter=0;
												}
												// add subject list here
												db.SaveSubjectList(jsnEachSubject.getInt("SubjectID"), jsnEachSubject.getString("SubjectName"), totalChapter);	 


											}
											
											// The list is rebuilt from the database only after all
											// subjects in this element have been saved.
											loadSubjectListAdapter();
										}
									}else {
										if (stTxnStatus.equals("Empty")) {
										}
									}
									// Runs after each root element, including ones with a status
									// other than "Success", for which nothing is saved.
									StopLoadingDialog();
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
								StopLoadingDialog();
								displayAlert(ChapterWise_Subject_Activity.this, getString(R.string.app_name), getString(R.string.errMsg_someproblemoccuers),"0");
							}
						}
					}
				});
	}


}
