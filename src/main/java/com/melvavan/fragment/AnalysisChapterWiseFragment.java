/*
 * Shows one subject's chapter-by-chapter marks as an achartengine bar chart and an HTML table
 * inside a swiped page. newInstance copies the subject list into the static lstTabAnalysisGraph,
 * which every instance shares, and raises the static fromAdapter flag. onCreateView runs
 * initComponents and then getChapterList, which queries the rows for the page's subject and calls
 * initialize_Graph. The chart is built in a fixed order: renderer, then settings that overwrite
 * some of its values, then dataset. The static count and fromAdapter track the pager's first pass
 * of view creation. After that pass, setUserVisibleHint rebuilds a page's view when it becomes
 * visible, and onDestroy resets count.
 */
package com.melvavan.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.adapter.TestAnalysisTabAdapter;
import com.melvavan.beans.TestAnalysisGraph;
import com.melvavan.db.AppConstants;
import com.melvavan.utils.PagerSlidingTabStrip;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Shows one subject's chapter-wise marks as a bar chart plus an HTML table. The subject index
 * is the page position given to newInstance.
 */
public class AnalysisChapterWiseFragment extends Fragment {

	/**
	 * Bundle key under which newInstance stores the page position that onCreate reads back.
	 */
	private static final String ARG_POSITION = "position";
	LinearLayout linlayout, llChapter,linGraphDetails;
	TextView txtTestName;
	Button btnChapterWise, btnRankWise;
	/**
	 * Used only to reach getHelper for the database DAO.
	 */
	BaseActivity baseAct = new BaseActivity();
	/**
	 * Largest TotalMarks among this subject's chapters, or TOTALMARK when that is not positive;
	 * setBarChartSettings uses it as the Y axis maximum.
	 */
	int ChapterMaxMarks;

	SharedPreferences prefs;
	ScrollView scrollView;

	private GraphicalView mChartView = null;

	List<TestAnalysisGraph> lstAnalysis = new ArrayList<TestAnalysisGraph>();
	WebView webvwChapter;
	/**
	 * Obtained marks gathered by getBarChartRenderer to find the Y axis minimum.
	 */
	private ArrayList<Double> arraySort = new ArrayList<Double>();
	private boolean isCHapter = true, isNegative = false;
	String TestName = "";
	int StudentTestID = AppConstants.StudentTestID;

	List<Fragment> lstFragments = new ArrayList<Fragment>();
	private int position;
	private PagerSlidingTabStrip tabs;
	ViewPager viewPager;

	public static AnalysisChapterWiseFragment newInstance(int position,
			List<TestAnalysisGraph> lstAnalysisGraph) {
		AnalysisChapterWiseFragment f = new AnalysisChapterWiseFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		// The list is static, so each call replaces the data seen by every existing instance of
		// this fragment, not just the new one.
		lstTabAnalysisGraph.clear();
		lstTabAnalysisGraph.addAll(lstAnalysisGraph);
		// Marks the start of an adapter pass; onCreateView lowers it again once count has run past
		// the end of the list.
		fromAdapter = true;
		System.out.println("Size of analysislist=="
				+ lstAnalysisGraph.size());
		return f;
	}

	Dao<TestAnalysisGraph, Integer> TestAnalysisGraphDao = null;
	boolean _isDataLoaded = false;
	/**
	 * Subject rows indexed by page position; getChapterList reads the SubjectID of the entry at
	 * this fragment's position.
	 */
	static List<TestAnalysisGraph> lstTabAnalysisGraph = new ArrayList<TestAnalysisGraph>();
	TestAnalysisTabAdapter tabAdapter = null;
	/**
	 * Shared across instances so the pager's successive view creations can be counted; reset to
	 * zero when the pass ends and in onDestroy.
	 */
	static int count;
	static boolean fromAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments exist only when the fragment came from newInstance, which is what stores
		// this key.
		position = getArguments().getInt(ARG_POSITION);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater
				.inflate(R.layout.chapterwise_analysis_fragment, null, false);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		initComponents(v);
		// Every view shows the subject of its own page position, whichever order the pager builds them in;
		// count only tells when the adapter pass is over
		getChapterList(position);
		// Trace with 3 subjects and count starting at 0: three views raise count to 1, 2 and 3;
		// the fourth sees 3 > 2, clears fromAdapter and resets count, so ending the pass takes
		// size plus one view creations.
		if (fromAdapter) {
			if (count <= lstTabAnalysisGraph.size() - 1) {
				count++;
			} else {
				fromAdapter = false;
				count = 0;
			}
		}

		return v;
	}
	

	/**
	 * When a page becomes visible after the adapter pass, count is set to the pager's current
	 * item. This page's fragment is then detached and reattached so onCreateView runs again for
	 * its position.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !fromAdapter) {
			// viewPager is only found in initComponents, so visibility changes before the first
			// onCreateView just print the position.
			if(viewPager!=null)
			{
				position = viewPager.getCurrentItem();
				count= position;
				lstFragments = getActivity().getSupportFragmentManager().getFragments();
				if (lstFragments.size() > 0) {
					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					// Detaching and reattaching in one transaction destroys and recreates this
					// fragment's view, so onCreateView runs again with the updated position.
					ft.detach(this);
					ft.attach(this);
					ft.commit();
				}
			}
			System.out.println("Selcted Tab position=="+position);
		}
	}


	public void initComponents(View v) {
		// The pager and tab strip belong to the activity layout, so they are looked up there
		// rather than in the inflated view v.
		viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) getActivity().findViewById(R.id.tabs);
		linGraphDetails = (LinearLayout) v.findViewById(R.id.linGraphDetails);
		linlayout = (LinearLayout) v.findViewById(R.id.chart_layout);
		webvwChapter = (WebView) v.findViewById(R.id.webvwChapter);
		llChapter = (LinearLayout) v.findViewById(R.id.llChapter);
		txtTestName = (TextView) v.findViewById(R.id.txtTestName);
		scrollView = (ScrollView) v.findViewById(R.id.scr_main);
		 tabAdapter = new TestAnalysisTabAdapter(
						getActivity().getSupportFragmentManager(), lstTabAnalysisGraph);

		isCHapter = true;
		// Clearing the chart reference makes initialize_Graph build a new chart instead of
		// repainting one from an earlier view.
		mChartView = null;
		if (linlayout != null)
			linlayout.removeAllViews();
		
		
		webvwChapter.setVisibility(View.VISIBLE);
		// Mock tests get 40 pixels of bottom padding on the scroll view; the stored TestType_ID
		// defaults to 0 when absent and is compared against the integer parsed from the string
		// resource.
		if(prefs.getInt("TestType_ID", 0) == Integer.parseInt(getString(R.string.test_center_type_MockTest))){
			scrollView.setPadding(0, 0, 0, 40);
		}else{
			scrollView.setPadding(0, 0, 0, 0);
		}
		
	}

	/**
	 * Loads the chapter rows for the subject at index and draws them. index must be within
	 * lstTabAnalysisGraph, otherwise get throws outside the SQLException catch. With no rows, the
	 * test name, chart and table are all left unset.
	 */
	public void getChapterList(int index) {
		try {
			
			TestAnalysisGraphDao = baseAct.getHelper(getActivity())
					.getTestAnalysisGraphDao();
			
			lstAnalysis = TestAnalysisGraphDao.queryForEq("SubjectID",
					lstTabAnalysisGraph.get(index).getSubjectID());
			if (lstAnalysis.size() > 0) {
				txtTestName.setText(AppConstants.TEST_NAME +"");
				// getMax would return Integer.MIN_VALUE for an empty list, which cannot reach here
				// because of the size check.
				ChapterMaxMarks = getMax(lstAnalysis);
				if (ChapterMaxMarks <= 0) {
					// Fallback when every chapter total is zero or negative; TOTALMARK must parse
					// as an int, since a NumberFormatException is not caught by this method.
					ChapterMaxMarks = Integer.parseInt(AppConstants.TOTALMARK);
				}
				initialize_Graph();
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear scan for the highest TotalMarks; for example, totals 10, 25 and 15 give 25.
	 */
	public int getMax(List<TestAnalysisGraph> array) {
		int max = Integer.MIN_VALUE;
		for (int k = 0; k < array.size(); k++) {
			if (array.get(k).getTotalMarks() > max)
				max = array.get(k).getTotalMarks();
		}
		return max;
	}

	
	@SuppressLint("SetJavaScriptEnabled")
	private void initialize_Graph()

	{
		try {
			if (mChartView == null) {
				// The renderer is made before the dataset. setBarChartSettings runs after
				// getBarChartRenderer, so its Y axis maximum of ChapterMaxMarks replaces the
				// ChapterMaxMarks + 5 set there.
				XYMultipleSeriesRenderer renderer = getBarChartRenderer();
				setBarChartSettings(renderer);
				mChartView = ChartFactory.getBarChartView(getActivity(),
						getBarDemoDataset(), renderer, BarChart.Type.DEFAULT);
				if (linlayout != null)
					linlayout.removeAllViews();
				linlayout.addView(mChartView);
				StringBuilder sbstrings = new StringBuilder();
				sbstrings.append("<html>");
				sbstrings.append("<head>");
				sbstrings
						.append("<style type=\"text/css\">"
								+ " tr:nth-child(even) { background-color: #ffffff;}"
								+ " tr:nth-child(odd) {  background-color:#f6f6f6;} \"></style>");
				sbstrings.append("</head>");
				sbstrings.append("<body>");

				// One row per chapter in query order: number, HTML-escaped name, question count,
				// obtained over total marks to two decimals, and percentage.
				sbstrings
						.append("<table border=\"1\" style=\"border-collapse:collapse\" >");
				sbstrings
						.append("<tr><th>&nbsp;&nbsp;&nbsp;</th><th>Chapter</th><th>No. of Ques</th>"
								+ "<th>Marks Obtained / Total Marks</th><th>(%)</th></tr>");
				for (int i = 0; i < lstAnalysis.size(); i++) {

					sbstrings.append("<tr>").append("<td>").append("<p>")
							.append(lstAnalysis.get(i).getChapterNumber())
							.append("</p>").append("</td>").append("<td>")
							.append("<p>")
							.append(TextUtils.htmlEncode(String.valueOf(lstAnalysis.get(i).getChapterName())))
							.append("</p>").append("</td>").append("<td align=\"center\">")
							.append("<p>")
							.append(lstAnalysis.get(i).getTotalQuestions())
							.append("</p>").append("</td>").append("<td align=\"center\">")
							.append("<p>")
							.append(BaseActivity.formatTwoDecimalplace(String
									.valueOf(lstAnalysis.get(i)
											.getMarksObtained())))
							.append(" / ").append(BaseActivity.formatTwoDecimalplace(String
									.valueOf(lstAnalysis.get(i)
											.getTotalMarks())))
							.append("</p>").append("</td>")
							.append("<td align=\"center\">")
							.append("<p>")
							.append(BaseActivity.formatTwoDecimalplace(String
											.valueOf(lstAnalysis
													.get(i).getPercentage())))
							.append("</p>").append("</td>").append("</tr>");
				}

				sbstrings.append("</table>").append("</br>");
				sbstrings.append("</body>").append("</html>");
				String st = sbstrings.toString();
				webvwChapter.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.NORMAL);
				webvwChapter.getSettings().setJavaScriptEnabled(true);

				webvwChapter.setBackgroundColor(Color.TRANSPARENT);
				webvwChapter.setLayerType(webvwChapter.LAYER_TYPE_SOFTWARE,
						null);
				// The table is loaded from the built string with no base URL, so the HTML has
				// nothing relative to resolve.
				webvwChapter
						.loadDataWithBaseURL(null, "" + st + "",
								"text/html", "UTF-8", null);
				
				webvwChapter.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				mChartView.repaint();
			}
		} catch (Exception e) {
			// Any failure while building the chart or table is only printed, leaving the views in
			// whatever state they had reached.
			e.printStackTrace();
		}
	}

	/**
	 * Builds an XY multiple series for the chart.
	 * 
	 * @return the XY multiple series dataset
	 */
	private XYMultipleSeriesDataset getBarDemoDataset() {

		// Series order matters: Yours is added first and Marks second, matching the green and blue
		// renderers added in getBarChartRenderer.
		XYMultipleSeriesDataset dataset=new XYMultipleSeriesDataset();
			
			if (isCHapter) {

				CategorySeries series = new CategorySeries("Marks");
				CategorySeries seriesA = new CategorySeries("Yours");
				
				for (int i = 0; i < lstAnalysis.size(); i++) {
				
					// toXYSeries places point i at x = i + 1, the same x where getBarChartRenderer
					// puts that chapter's text label.
					seriesA.add(Double.valueOf(lstAnalysis.get(i).getMarksObtained()));
					series.add(Double.valueOf(lstAnalysis.get(i).getTotalMarks()));
				
					
				}

				dataset.addSeries(seriesA.toXYSeries());
				dataset.addSeries(series.toXYSeries());
				
			} 
		
		return dataset;
	}

	/**
	 * Builds an XY multiple series renderer.
	 * 
	 * @return the XY multiple series renderer
	 */
	public XYMultipleSeriesRenderer getBarChartRenderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		arraySort.clear();
		isNegative = false;

		if (isCHapter) {

			SimpleSeriesRenderer rA = new SimpleSeriesRenderer();
			rA.setColor(getResources().getColor(R.color.Green));
			renderer.addSeriesRenderer(rA);

			SimpleSeriesRenderer rB = new SimpleSeriesRenderer();
			rB.setColor(getResources().getColor(R.color.blue));
			renderer.addSeriesRenderer(rB);
			
			if (lstAnalysis.size() > 0) {

				for (int b = 0; b < lstAnalysis.size(); b++) {
					arraySort.add(Double
							.valueOf(lstAnalysis.get(b).getMarksObtained()));
					// These text labels replace the numeric X labels, which setBarChartSettings
					// hides with setXLabels(0).
					renderer.addXTextLabel(b + 1,
							"Ch. " + lstAnalysis.get(b).getChapterNumber());
				}
			}
			renderer.setYAxisMax(Double.valueOf(ChapterMaxMarks) + 5);
		}

		// Panning is horizontal only; with the X range of 0 to 11 set later, about ten chapter
		// positions show before panning.
		renderer.setPanEnabled(true, false);
		renderer.setAxisTitleTextSize(20);
		renderer.setChartTitleTextSize(18);
		renderer.setLabelsTextSize(14);
		renderer.setLegendTextSize(18);
		Log.d("", "arraySort Size : " + arraySort.size());
		// arraySort and isNegative are cleared above, so only this chart's marks count.
		if (arraySort.size() >= 0) {
			for (int i = 0; i < arraySort.size(); i++) {
				if (arraySort.get(i) < 0) {
					isNegative = true;
					break;
				}
			}
			// Example: obtained marks 4, -2 and 7 sort to -2, 4, 7, so the axis starts at -2 to
			// fit the negative bar; without negatives it starts at 0.
			if (isNegative) {
				Collections.sort(arraySort);
				renderer.setYAxisMin(arraySort.get(0));
			} else
				renderer.setYAxisMin(0);
		}
		renderer.setBarWidth(15);
		return renderer;
	}

	/**
	 * Customization of the bar chart
	 */
	private void setBarChartSettings(XYMultipleSeriesRenderer renderer) {

		renderer.setYTitle("Marks");
		renderer.setAxesColor(Color.BLACK);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setZoomEnabled(true);
		renderer.setBarSpacing(0.1f);
		renderer.setMargins(new int[] { 30, 45, 30, 10 });
		renderer.setShowLegend(true);
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(11);
		
		
		if (isCHapter) {

			renderer.setXTitle("Chapters");
			renderer.setYAxisMax(Double.valueOf(ChapterMaxMarks));
			
		} else {
			renderer.setXTitle("");
			renderer.setYAxisMax(Double.valueOf(AppConstants.TOTALMARK));
		}
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setXLabels(0);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the static counter so the next set of pages starts counting from zero.
		count = 0;
	}
}
