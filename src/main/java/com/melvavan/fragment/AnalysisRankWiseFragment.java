/*
 * Shows the test-level result as text fields for score, rank, average, highest mark, percentage,
 * percentile and attempt count, plus a bar chart comparing four values. Every value comes from
 * static strings in AppConstants, read each time onCreateView calls initComponents. initComponents
 * fills the text views and then calls initialize_Graph, which builds the renderer, applies
 * settings, and only then builds the dataset. The four series and four colour renderers are paired
 * by index: Yours is green, Total Marks blue, Test Average light gray and Highest Mark black.
 */
package com.melvavan.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.R;
import com.melvavan.activity.BaseActivity;
import com.melvavan.db.AppConstants;

import java.util.ArrayList;
import java.util.Collections;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class AnalysisRankWiseFragment extends Fragment {

	TextView txtTestName, txtScore, txtTestAverage, txtMaxMark, txtRank,
			txtPercentage, txtPercentile, txtStudentAttempted;
	LinearLayout llRank, linlayout;

	/**
	 * Values gathered in getBarChartRenderer to decide the Y axis minimum.
	 */
	private ArrayList<Double> arraySort = new ArrayList<Double>();

	private boolean isNegative = false;
	private GraphicalView mChartView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater
				.inflate(R.layout.rankwise_analysis_fragment, null, false);

		initComponents(v);
		return v;
	}

	public void initComponents(View v) {

		linlayout = (LinearLayout) v.findViewById(R.id.chart_layout);
		llRank = (LinearLayout) v.findViewById(R.id.llRank);
		txtTestName = (TextView) v.findViewById(R.id.txtTestName);
		txtScore = (TextView) v.findViewById(R.id.txtScore);
		txtTestAverage = (TextView) v.findViewById(R.id.txtTestAverage);
		txtMaxMark = (TextView) v.findViewById(R.id.txtMaxMark);
		txtRank = (TextView) v.findViewById(R.id.txtRank);
		txtPercentage = (TextView) v.findViewById(R.id.txtPercentage);
		txtPercentile = (TextView) v.findViewById(R.id.txtPercentile);
		txtStudentAttempted = (TextView) v
				.findViewById(R.id.txtStudentAttempted);

		// Numeric values pass through two-decimal formatting, while rank and attempt count are
		// shown as stored.
		txtScore.setText(BaseActivity.formatTwoDecimalplace(AppConstants.YOURMARK));
		txtRank.setText(AppConstants.RANK);
		txtTestAverage.setText(BaseActivity.formatTwoDecimalplace(AppConstants.TESTAVG));
		txtMaxMark.setText(BaseActivity.formatTwoDecimalplace(AppConstants.MAXMARK));
		
		txtPercentage.setText(BaseActivity.formatTwoDecimalplace(AppConstants.PERCENTAGE) + "%");
		
		txtPercentile.setText(BaseActivity.formatTwoDecimalplace(AppConstants.PERCENTILE) + "%");
		
		txtStudentAttempted.setText(AppConstants.TotalStudentsAttempted);
		txtTestName.setText(AppConstants.TEST_NAME +"");
		// A fresh view always gets a fresh chart, because a null chart reference makes
		// initialize_Graph build one instead of repainting.
		mChartView = null;
		if (linlayout != null)
			linlayout.removeAllViews();

		initialize_Graph();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initialize_Graph()

	{
		try {
			if (mChartView == null) {
				XYMultipleSeriesRenderer renderer = getBarChartRenderer();
				setBarChartSettings(renderer);
				mChartView = ChartFactory.getBarChartView(getActivity(),
						getBarDemoDataset(), renderer, BarChart.Type.DEFAULT);
				if (linlayout != null)
					linlayout.removeAllViews();
				linlayout.addView(mChartView);

			} else {

				mChartView.repaint();
			}
		} catch (Exception e) {
			// A NumberFormatException from parsing any AppConstants value ends up here, so the
			// chart area stays empty while the text views keep their values.
			e.printStackTrace();
		}
	}

	/**
	 * Builds an XY multiple series for the chart.
	 * 
	 * @return the XY multiple series dataset
	 */
	private XYMultipleSeriesDataset getBarDemoDataset() {

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		CategorySeries series = new CategorySeries("Total Marks");
		CategorySeries seriesA = new CategorySeries("Yours");
		CategorySeries seriesB = new CategorySeries("Test Average");
		CategorySeries seriesC = new CategorySeries("Highest Mark");

		// An empty value leaves its series with no point, but the series is still added so series
		// indexes stay aligned with the colour renderers.
		if (!AppConstants.YOURMARK.equalsIgnoreCase(""))
		{
			seriesA.add(Double.valueOf(AppConstants.YOURMARK));
		}

		dataset.addSeries(seriesA.toXYSeries());

		if (!AppConstants.TOTALMARK.equalsIgnoreCase(""))
		{
			series.add(Double.valueOf(AppConstants.TOTALMARK));
		}
		dataset.addSeries(series.toXYSeries());

		if(!AppConstants.TESTAVG.equalsIgnoreCase(""))
		{
			seriesB.add(Double.valueOf(AppConstants.TESTAVG));
		}
		dataset.addSeries(seriesB.toXYSeries());

		if(!AppConstants.MAXMARK.equalsIgnoreCase(""))
		{
			seriesC.add(Double.valueOf(AppConstants.MAXMARK));
		}
		dataset.addSeries(seriesC.toXYSeries());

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

		
		// YOURMARK and TOTALMARK are parsed with no empty check, unlike the later two values, so
		// an empty value throws here and initialize_Graph catches it before any chart exists.
		arraySort.add(Double.valueOf(AppConstants.YOURMARK));
		arraySort.add(Double.valueOf(AppConstants.TOTALMARK));
		arraySort.add(Double.valueOf("10"));
		arraySort.add(Double.valueOf("150"));
		
		if(AppConstants.TESTAVG != null && !AppConstants.TESTAVG.equals("")){
			arraySort.add(Double.valueOf(AppConstants.TESTAVG));
		}
		if(AppConstants.MAXMARK != null && !AppConstants.MAXMARK.equals("")){
			arraySort.add(Double.valueOf(AppConstants.MAXMARK));
		}
		SimpleSeriesRenderer rA = new SimpleSeriesRenderer();
		rA.setColor(getResources().getColor(R.color.Green));
		renderer.addSeriesRenderer(rA);

		SimpleSeriesRenderer rB = new SimpleSeriesRenderer();
		rB.setColor(getResources().getColor(R.color.blue));
		renderer.addSeriesRenderer(rB);

		SimpleSeriesRenderer rC = new SimpleSeriesRenderer();
		rC.setColor(getResources().getColor(R.color.lightGray));
		renderer.addSeriesRenderer(rC);
		
		SimpleSeriesRenderer rD = new SimpleSeriesRenderer();
		rD.setColor(getResources().getColor(R.color.black));
		renderer.addSeriesRenderer(rD);
		
		// Each series has at most one point, at x = 1, so all four bars stand together under this
		// one label.
		renderer.addXTextLabel(1, AppConstants.TEST_NAME);
		// The Y axis runs up to the total marks; setBarChartSettings sets the same value again.
		renderer.setYAxisMax(Double.valueOf(AppConstants.TOTALMARK));
		renderer.setPanEnabled(true, false);
		renderer.setAxisTitleTextSize(20);
		renderer.setChartTitleTextSize(18);
		renderer.setLabelsTextSize(14);
		renderer.setLegendTextSize(18);
		Log.d("", "arraySort Size : " + arraySort.size());
		if (arraySort.size() >= 0) {
			for (int i = 0; i < arraySort.size(); i++) {
				if (arraySort.get(i) < 0) {
					isNegative = true;
					break;
				}
			}
			// Example: a YOURMARK of -3 with all other values positive makes the axis start at -3;
			// with no negative values it starts at 0.
			if (isNegative) {
				Collections.sort(arraySort);//sort in ascending order by default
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
		renderer.setMargins(new int[] {30,45,30,10 });
		renderer.setShowLegend(true);
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(11);

		renderer.setXTitle("");
		renderer.setYAxisMax(Double.valueOf(AppConstants.TOTALMARK));

		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		// Numeric X labels are hidden, so only the test name label added in getBarChartRenderer
		// appears under the bars.
		renderer.setXLabels(0);
	}
}
