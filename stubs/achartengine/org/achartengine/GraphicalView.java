// A small stand-in for the AChartEngine chart library, written for this app's calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import org.achartengine.chart.BarChart;

/**
 * The view that shows a chart. When the renderer allows horizontal panning and the data reach
 * past the visible x range, a horizontal drag moves the range.
 */
public class GraphicalView extends View {
    private final BarChart chart;
    private double xShift;
    private float lastX;

    public GraphicalView(Context context, BarChart chart) {
        super(context);
        this.chart = chart;
    }

    /** Redraws the chart; may be called from any thread. */
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int fallback = (int) (300 * getResources().getDisplayMetrics().density);
        int w = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? fallback : MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? fallback : MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        chart.draw(canvas, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom(),
                getResources().getDisplayMetrics().density, xShift);
        canvas.restore();
    }

    /** Allowed shifts {min, max} keeping the visible range over the data. */
    private double[] shiftLimits() {
        double[] data = chart.dataXRange(), visible = chart.visibleXRange();
        if (Double.isNaN(data[0])) return new double[] {0, 0};
        return new double[] {Math.min(0, data[0] - 1 - visible[0]), Math.max(0, data[1] + 1 - visible[1])};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double[] limits = shiftLimits();
        if (!chart.getRenderer().isPanXEnabled() || limits[1] - limits[0] <= 0 || chart.getUnitPx() <= 0) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                xShift -= (event.getX() - lastX) / chart.getUnitPx();
                xShift = Math.max(limits[0], Math.min(limits[1], xShift));
                lastX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }
}
