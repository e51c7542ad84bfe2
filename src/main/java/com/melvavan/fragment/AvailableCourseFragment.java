/*
 * Shows the course packages on offer in a list inside a view pager, filling the list from a local
 * ORMLite table when that table already holds named packages, and otherwise downloading them from
 * a web service first. When the device is online, onCreateView reads all AvailablePackage rows and
 * either starts AsyncGetAvailableCourseListFromDB at once or shows a loading dialog and calls
 * getCourseListServer. That callback clears the course table, saves the available and paid
 * packages with their board lists through DatabaseMethods, and then starts the same task, which
 * reads the rows back and binds an AvailableCourseAdapter. When no named package exists, the pager
 * moves to page 1 and a no-items panel is shown.
 */
package com.melvavan.fragment;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.adapter.AvailableCourseAdapter;
import com.melvavan.beans.AvailablePackage;
import com.melvavan.db.AppConstants;
import com.melvavan.db.DatabaseHelper;
import com.melvavan.db.DatabaseMethods;
import com.melvavan.webservice.WebServiceCall;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvailableCourseFragment extends Fragment {
    // Initialize variables
    DatabaseHelper dh = null;
    DatabaseMethods db;
    Dao<AvailablePackage, Integer> AvailablePackageDao = null;
    BaseActivity baseAct = new BaseActivity();
    WebServiceCall WS = new WebServiceCall();
    /**
     * Holds every row returned by queryForAll and is replaced on each load, so onCreateView,
     * loadAdapter and the task all overwrite the same field.
     */
    List<AvailablePackage> lstPackage = new ArrayList<>();
    /**
     * Only the rows whose package name is not null, which is the list handed to the adapter.
     */
    List<AvailablePackage> lstPackageName = null;
    AsyncGetAvailableCourseListFromDB async;
    AvailableCourseAdapter adapter;
    SharedPreferences prefs;
    ListView listview;
    ViewPager viewPager;
    LinearLayout linNoItems;
    ProgressBar small_progressBar;
    // newInstance constructor for creating fragment with arguments
    public static AvailableCourseFragment newInstance(int page) {
        AvailableCourseFragment fragmentFirst = new AvailableCourseFragment();
        Bundle args = new Bundle();
        args.putInt("position", page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }
    // Store instance variables based on arguments passed
    private int position;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance, because getArguments() returns null
        // when no bundle was set.
        position = getArguments().getInt("position");
    }
    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.availablecourse_fragment, null, false);
        dh = new DatabaseHelper(getActivity());
        db=new DatabaseMethods(getActivity());
        try {
            AvailablePackageDao = baseAct.getHelper(getActivity()).getAvailablePackageDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Reset to 0 for each new view; the server callback sets it to 1 in its finally block once
        // a response has been parsed.
        AppConstants.ASYNC_EXECUTION_COUNT=0;
        listview=(ListView) view.findViewById(R.id.listView);
        linNoItems=(LinearLayout) view.findViewById(R.id.linNoItems);
        // The pager belongs to the hosting activity, so it is looked up there rather than in this
        // fragment's view; setCurrentItem(1) is used later to switch pages when nothing is
        // available.
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        small_progressBar = (ProgressBar) view.findViewById(R.id.progress_small1);
        if (BaseActivity.isOnline(getActivity())) {
            lstPackage.clear();
            try {
                lstPackage = AvailablePackageDao.queryForAll();
                // Only the first row is checked, so a table whose first row has a null name still
                // triggers a full server download even if later rows are named.
                if (lstPackage.size() > 0 && lstPackage.get(0).getPackageName() != null) {
                    async = new AsyncGetAvailableCourseListFromDB();
                    async.execute();
                }else{
                    BaseActivity.ShowLoading(getActivity(), "Loading Courses...");
                    getCourseListServer();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else{
            // Offline, nothing is loaded and only an alert is shown, so the list keeps no adapter.
            BaseActivity.displayAlert(getActivity(),getString(R.string.app_name),getString(R.string.strInternetConnectionError),"0");
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                /*Adapter has method notifiyDataSetChanged which lets the adapter change the data for the ListView*/
                adapter.notifyDataSetChanged();
                adapter.setClickedPosition(i);
            }
        });
        return view;
    }
    /**
     * Method to get course list from webservice
     */
    public void getCourseListServer() {
        // The user id comes from preferences (0 when absent) and is appended to the URL as the
        // userRecordID query parameter; the request times out after 50000 ms.
        int UserCode = prefs.getInt("UserRecordId", 0);
        System.out.println("UserRecordID=="+UserCode);
        Ion.with(getActivity())
                .load(AppConstants.GET_USERPACKAGE_LIST + "userRecordID="
                        + UserCode).setTimeout(50000)
                .setLogging("MyTag", Log.VERBOSE)
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // The response can arrive after the fragment has left its activity, and
                // getActivity or getString would then fail, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                if (e != null) {
                    e.printStackTrace();
                    try {
                        BaseActivity.StopLoadingDialog();
                        BaseActivity.displayAlert(getActivity(),getString(R.string.app_name), getString(R.string.strInternetSlow),"0");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else if (result != null) {
                    try {
                        // The response is a JSON array, and each element carries its own
                        // TransactionStatus that is handled separately.
                        JSONArray arr = new JSONArray(result);
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonObj = (JSONObject) arr.get(i);
                            //get TransactionStatus
                            String strStatus = jsonObj.getString("TransactionStatus");
                            // Check for Success
                            if (strStatus.equals("Success")) {
                                // Clears the course table before saving, so packages missing from
                                // this response do not stay on screen.
                                dh.ClearCourseTable();
                                // Method to Delete Table
                                // get availablePackageList
                                if (jsonObj.has("AvailablePackageList")) {
                                    linNoItems.setVisibility(View.GONE);
                                    JSONArray arrTemp = (JSONArray) jsonObj.get("AvailablePackageList");
                                    //looping through All PackageList
                                    for (int j = 0; j < arrTemp.length(); j++) {
                                        JSONObject PackageObj = (JSONObject) arrTemp.get(j);
                                        // Each package is saved first, and then its boards are
                                        // saved under that package's PackageID.
                                        db.SaveAvailablePackage(getActivity(),PackageObj);
                                        if (PackageObj.has("BoardList")) {
                                            JSONArray BoardListArr = (JSONArray) PackageObj.get("BoardList");
                                            //looping through All Boardlist
                                            for (int k = 0; k < BoardListArr.length(); k++) {
                                                JSONObject BoardListObj = (JSONObject) BoardListArr.get(k);
                                                db.SaveBoardList(getActivity(), PackageObj.getInt("PackageID"), BoardListObj);
                                            }
                                        }
                                    }
                                    // Re-reads the freshly written table on a background thread
                                    // and binds the adapter in onPostExecute.
                                    async = new AsyncGetAvailableCourseListFromDB();
                                    async.execute();
                                }else{
                                    // A success response without AvailablePackageList hides both
                                    // loaders, shows the empty panel and moves the pager to page
                                    // 1.
                                    BaseActivity.StopLoadingDialog();
                                    linNoItems.setVisibility(View.VISIBLE);
                                    small_progressBar.setVisibility(View.GONE);
                                    viewPager.setCurrentItem(1);
                                }
                                // The paid list is handled independently of the available list, so
                                // both can be present in one response; paid packages go through
                                // SaveUserSubscribedPackage instead.
                                if (jsonObj.has("UserPaidPackageList")) { // Check for paidPackageList
                                    linNoItems.setVisibility(View.GONE);
                                    JSONArray arrTemp = (JSONArray) jsonObj.get("UserPaidPackageList");
                                    //looping through AllPaidPackageList
                                    for (int j = 0; j < arrTemp.length(); j++) {
                                        JSONObject PackageObj = (JSONObject) arrTemp.get(j);
                                        // store PaidPackageList in database
                                        db.SaveUserSubscribedPackage(getActivity(), PackageObj);
                                        if (PackageObj.has("BoardList")) {
                                            JSONArray BoardListArr = (JSONArray) PackageObj.get("BoardList");
                                            //looping through All Boardlist
                                            for (int k = 0; k < BoardListArr.length(); k++) {
                                                JSONObject BoardListObj = (JSONObject) BoardListArr.get(k);
                                                db.SaveBoardList(getActivity(), PackageObj.getInt("PackageID"), BoardListObj);
                                            }
                                        }
                                    }
                                    // load values off subscribeCourse only when once object is not null
                                    if(!SubscribedCourseFragment.TAG_NAME.equals("")) {
                                        // Looks up the subscribed-course fragment by its tag, asks
                                        // it to reload from the rows just saved, and then shows
                                        // page 1.
                                        FragmentManager fm = getFragmentManager();
                                        SubscribedCourseFragment subscribedCourseFragment = (SubscribedCourseFragment) fm.findFragmentByTag(SubscribedCourseFragment.TAG_NAME);
                                        subscribedCourseFragment.loadSubcribeCourseList();
                                        viewPager.setCurrentItem(1);
                                    }
                                }
                            }else if (strStatus.equals("Error")) {
                                // An error element carries a numeric ERROR code, which is passed
                                // to showErrorMessage to produce the alert.
                                int errorCode = jsonObj.getInt("ERROR");
                                BaseActivity.StopLoadingDialog();
                                baseAct.showErrorMessage(errorCode, getActivity());
                            }
                        }
                    } catch (JSONException e1) {
                        // Malformed JSON closes the dialog and asks the user to refresh the list.
                        e1.printStackTrace();
                        BaseActivity.StopLoadingDialog();
                        BaseActivity.displayAlert(getActivity(),getString(R.string.app_name), getString(R.string.strRefreshList),"0");
                    }finally {
                        // Runs whether parsing succeeded or threw, but not when the request failed
                        // or returned a null result, because those paths never enter this try.
                        AppConstants.ASYNC_EXECUTION_COUNT=1;
                    }

                }
            }

        });
    }
    /**
     * Inserts or updates one package keyed on PackageID, and always marks it unpaid. Every field
     * is read from the JSON before update or create is called, so a missing key throws a
     * JSONException that is caught and printed, and nothing is written for that package.
     */
    public void SaveAvailablePackage(JSONObject jsonObj1) {
        try {
            List<AvailablePackage> lstPackage = new ArrayList<AvailablePackage>();
            AvailablePackage objAvailable = new AvailablePackage();
            AvailablePackageDao = baseAct.getHelper(getActivity()).getAvailablePackageDao();
            // queryForEq can return several rows, but only the first match is updated.
            lstPackage =  AvailablePackageDao.queryForEq("PackageID", jsonObj1.getInt("PackageID"));
            // if object is already persent then update the values
            if (lstPackage.size() > 0) {
                lstPackage.get(0).setPackageID(jsonObj1.getInt("PackageID"));
                lstPackage.get(0).setPackageName(jsonObj1.getString("PackageName"));
                lstPackage.get(0).setPackageCreationDate(jsonObj1.getString("PackageCreationDate"));
                lstPackage.get(0).setPackageCost(jsonObj1.getString("PackageCost"));
                lstPackage.get(0).setActive(jsonObj1.getBoolean("Active"));
                lstPackage.get(0).setPackageCategoryID(jsonObj1.getInt("PackageCategoryID"));
                lstPackage.get(0).setDuration(jsonObj1.getInt("Duration"));
                lstPackage.get(0).setDurationDD(jsonObj1.getInt("DurationDD"));
                lstPackage.get(0).setDurationMM(jsonObj1.getInt("DurationMM"));
                lstPackage.get(0).setPaid(false);
                AvailablePackageDao.update(lstPackage.get(0));
            }else{ // create a new object
                objAvailable.setPackageID(jsonObj1.getInt("PackageID"));
                objAvailable.setPackageName(jsonObj1.getString("PackageName"));
                objAvailable.setPackageCreationDate(jsonObj1.getString("PackageCreationDate"));
                objAvailable.setPackageCost(jsonObj1.getString("PackageCost"));
                objAvailable.setActive(jsonObj1.getBoolean("Active"));
                objAvailable.setPackageCategoryID(jsonObj1.getInt("PackageCategoryID"));
                objAvailable.setDuration(jsonObj1.getInt("Duration"));
                objAvailable.setDurationDD(jsonObj1.getInt("DurationDD"));
                objAvailable.setDurationMM(jsonObj1.getInt("DurationMM"));
                objAvailable.setPaid(false);
                AvailablePackageDao.create(objAvailable);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
    /** Method to load values of AvailableCourse is opened first time
     *
     */
    public void loadAdapter() {
        try {
            lstPackageName = new ArrayList<>();
            lstPackage.clear();
            lstPackage = AvailablePackageDao.queryForAll();
            if (lstPackage.size() > 0) {
                for (AvailablePackage objPackage : lstPackage) {
                    if (objPackage.getPackageName() != null) {
                        lstPackageName.add(objPackage);
                    }
                }
                // The progress bar and adapter are touched only when rows exist; the empty case is
                // handled below.
                small_progressBar.setVisibility(View.GONE);
                adapter=new AvailableCourseAdapter(getActivity(),lstPackageName);
                listview.setAdapter(adapter);
            }
            // Tests the filtered list, so it covers both an empty table and a table of unnamed
            // rows; for example, 3 rows that all have null names give an adapter over 0 items and
            // then the empty panel.
            if (lstPackageName.size() <= 0){
                viewPager.setCurrentItem(1);
                linNoItems.setVisibility(View.VISIBLE);
                small_progressBar.setVisibility(View.GONE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get All values Of listview fom Database
     */
    class AsyncGetAvailableCourseListFromDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params){
            try {
                lstPackageName = new ArrayList<>();
                lstPackage.clear();
                // Reassigns the shared lstPackage field, which onPostExecute reads next to decide
                // on the empty panel.
                lstPackage = AvailablePackageDao.queryForAll();
                if (lstPackage.size() > 0) {
                    for (AvailablePackage objPackage : lstPackage) {
                        if (objPackage.getPackageName() != null) {
                            lstPackageName.add(objPackage);
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            try {
                BaseActivity.StopLoadingDialog();
                small_progressBar.setVisibility(View.GONE);
                adapter=new AvailableCourseAdapter(getActivity(),lstPackageName);
                listview.setAdapter(adapter);
                // The empty panel depends on the full row count, not on the filtered list, so a
                // table of only unnamed rows shows an empty list without the panel.
                if (lstPackage.size() <= 0) {
                    viewPager.setCurrentItem(1);
                    linNoItems.setVisibility(View.VISIBLE);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
