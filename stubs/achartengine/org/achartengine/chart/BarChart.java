// A small stand-in for the AChartEngine chart library, written for this app's calls.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Locale;
import java.util.Map;

/**
 * Draws a plain bar chart: axes with y labels, each series' bars side by side per x value in its
 * renderer's colour, the x text labels under the bars, axis titles and a legend.
 */
public class BarChart {
    /** Bar layouts; only side-by-side bars exist here. */
    public enum Type { DEFAULT }

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Type type;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float unitPx;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
        this.type = type;
    }

    public XYMultipleSeriesDataset getDataset() { return dataset; }
    public XYMultipleSeriesRenderer getRenderer() { return renderer; }
    public Type getType() { return type; }

    /** Pixels per x unit at the last draw; 0 before the first draw. */
    public float getUnitPx() { return unitPx; }

    /** Smallest and largest x over all series, or {NaN, NaN} without data. */
    public double[] dataXRange() {
        double min = Double.NaN, max = Double.NaN;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double x = series.getX(i);
                if (Double.isNaN(min) || x < min) min = x;
                if (Double.isNaN(max) || x > max) max = x;
            }
        }
        return new double[] {min, max};
    }

    /** The x range shown before panning: the renderer's, or the data's plus one unit each side. */
    public double[] visibleXRange() {
        double[] data = dataXRange();
        double min = renderer.getXAxisMin(), max = renderer.getXAxisMax();
        if (Double.isNaN(min)) min = Double.isNaN(data[0]) ? 0 : data[0] - 1;
        if (Double.isNaN(max)) max = Double.isNaN(data[1]) ? 1 : data[1] + 1;
        if (max <= min) max = min + 1;
        return new double[] {min, max};
    }

    private double[] yRange() {
        double min = renderer.getYAxisMin(), max = renderer.getYAxisMax();
        double dataMin = 0, dataMax = 0;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                dataMin = Math.min(dataMin, series.getY(i));
                dataMax = Math.max(dataMax, series.getY(i));
            }
        }
        if (Double.isNaN(min)) min = dataMin;
        if (Double.isNaN(max)) max = dataMax;
        if (max <= min) max = min + 1;
        return new double[] {min, max};
    }

    /**
     * Draws the chart into a width x height area at the canvas origin. dp scales the renderer's
     * pixel sizes; xShift moves the visible x range (panning).
     */
    public void draw(Canvas canvas, int width, int height, float dp, double xShift) {
        int[] m = renderer.getMargins();
        if (m == null || m.length < 4) m = new int[] {20, 30, 10, 20};
        float labelPx = renderer.getLabelsTextSize() * dp, titlePx = renderer.getAxisTitleTextSize() * dp;
        float legendPx = renderer.getLegendTextSize() * dp, gap = 4 * dp;
        double[] yr = yRange(), xr = visibleXRange();
        double xMin = xr[0] + xShift, xMax = xr[1] + xShift;

        // Room for the y labels and title on the left, x labels, x title and legend at the bottom.
        paint.setTextSize(labelPx);
        float yLabelW = Math.max(paint.measureText(format(yr[0])), paint.measureText(format(yr[1])));
        float left = Math.max(m[1] * dp, yLabelW + 2 * gap + (renderer.getYTitle().length() > 0 ? titlePx + gap : 0));
        float legendH = renderer.isShowLegend() ? legend(canvas, 0, 0, width, legendPx, gap, false) : 0;
        float bottomNeed = labelPx + 2 * gap + (renderer.getXTitle().length() > 0 ? titlePx + gap : 0) + legendH;
        float top = m[0] * dp, right = width - m[3] * dp, bottom = height - Math.max(m[2] * dp, bottomNeed);
        if (right - left < 10 || bottom - top < 10) return;

        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getMarginsColor());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }

        unitPx = (float) ((right - left) / (xMax - xMin));
        float plotH = bottom - top;
        double base = Math.max(yr[0], Math.min(0, yr[1]));
        float baseY = yToPx(base, yr, bottom, plotH);

        // Bars, clipped to the plot's width.
        canvas.save();
        canvas.clipRect(left, 0, right, height);
        int count = dataset.getSeriesCount();
        if (count > 0) {
            double spacing = Math.max(0, renderer.getBarSpacing());
            float barW = (float) (unitPx * 0.9 / (count * (1 + spacing)));
            // A positive bar width here only caps the automatic width, which is 0.9 of one x unit
            // shared by all series and their spacing, so wider requested bars come out narrower;
            // AChartEngine draws bars at the requested width itself.
            if (renderer.getBarWidth() > 0) barW = Math.min(barW, renderer.getBarWidth() * dp);
            paint.setStyle(Paint.Style.FILL);
            for (int s = 0; s < count; s++) {
                XYSeries series = dataset.getSeriesAt(s);
                int rc = renderer.getSeriesRendererCount();
                paint.setColor(rc > 0 ? renderer.getSeriesRendererAt(s % rc).getColor() : 0xFF808080);
                for (int i = 0; i < series.getItemCount(); i++) {
                    float cx = left + (float) ((series.getX(i) - xMin) * unitPx);
                    float x0 = cx - count * barW / 2 + s * barW;
                    float y = yToPx(series.getY(i), yr, bottom, plotH);
                    canvas.drawRect(x0, Math.min(y, baseY), x0 + barW, Math.max(y, baseY), paint);
                }
            }
        }
        canvas.restore();

        // X text labels centred under their x value, shrunk to fit one x unit.
        paint.setColor(renderer.getXLabelsColor());
        paint.setTextSize(labelPx);
        paint.setTextAlign(Paint.Align.CENTER);
        float widest = 0;
        for (String text : renderer.getXTextLabels().values()) {
            widest = Math.max(widest, paint.measureText(text == null ? "" : text));
        }
        if (widest > unitPx * 0.95f) paint.setTextSize(Math.max(labelPx / 2, labelPx * unitPx * 0.95f / widest));
        for (Map.Entry<Double, String> e : renderer.getXTextLabels().entrySet()) {
            float cx = left + (float) ((e.getKey() - xMin) * unitPx);
            if (cx < left || cx > right) continue;
            canvas.drawText(e.getValue() == null ? "" : e.getValue(), cx, bottom + gap + labelPx, paint);
        }

        // Axes, y labels with ticks, titles.
        paint.setColor(renderer.getAxesColor());
        paint.setStrokeWidth(Math.max(1, dp));
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, baseY, right, baseY, paint);
        paint.setTextSize(labelPx);
        Paint.Align align = renderer.getYLabelsAlign() == null ? Paint.Align.RIGHT : renderer.getYLabelsAlign();
        paint.setTextAlign(align);
        float labelX = align == Paint.Align.RIGHT ? left - gap
                : align == Paint.Align.LEFT ? left - gap - yLabelW : left - gap - yLabelW / 2;
        // The y scale always gets six evenly spaced labels from the range's minimum to its
        // maximum, so a 0 to 10 range gives 0, 2, 4, 6, 8 and 10; AChartEngine instead picks
        // rounded label steps from its y label count setting.
        for (int i = 0; i <= 5; i++) {
            double v = yr[0] + (yr[1] - yr[0]) * i / 5;
            float y = yToPx(v, yr, bottom, plotH);
            paint.setColor(renderer.getAxesColor());
            canvas.drawLine(left - gap / 2, y, left, y, paint);
            paint.setColor(renderer.getYLabelsColor());
            canvas.drawText(format(v), labelX, y + labelPx / 3, paint);
        }
        paint.setColor(renderer.getAxesColor());
        paint.setTextSize(titlePx);
        paint.setTextAlign(Paint.Align.CENTER);
        if (renderer.getXTitle().length() > 0) {
            canvas.drawText(renderer.getXTitle(), (left + right) / 2, bottom + labelPx + titlePx + 2 * gap, paint);
        }
        if (renderer.getYTitle().length() > 0) {
            float tx = left - yLabelW - 2 * gap - titlePx / 4, ty = (top + bottom) / 2;
            canvas.save();
            canvas.rotate(-90, tx, ty);
            canvas.drawText(renderer.getYTitle(), tx, ty, paint);
            canvas.restore();
        }
        if (renderer.isShowLegend()) legend(canvas, left, height - legendH, right - left, legendPx, gap, true);
    }

    /** Lays out (and if draw is set, draws) one colour box and title per series; returns the height. */
    private float legend(Canvas canvas, float x0, float y0, float maxW, float textPx, float gap, boolean draw) {
        paint.setTextSize(textPx);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float x = x0, row = 0, rowH = textPx + gap;
        int rc = renderer.getSeriesRendererCount();
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            String title = dataset.getSeriesAt(s).getTitle() == null ? "" : dataset.getSeriesAt(s).getTitle();
            float itemW = textPx + gap + paint.measureText(title) + 3 * gap;
            if (x > x0 && x + itemW > x0 + maxW) { x = x0; row++; }
            if (draw) {
                float top = y0 + row * rowH + gap / 2;
                paint.setColor(rc > 0 ? renderer.getSeriesRendererAt(s % rc).getColor() : 0xFF808080);
                canvas.drawRect(x, top, x + textPx * 0.8f, top + textPx * 0.8f, paint);
                paint.setColor(renderer.getXLabelsColor());
                canvas.drawText(title, x + textPx + gap, top + textPx * 0.8f, paint);
            }
            x += itemW;
        }
        return dataset.getSeriesCount() == 0 ? 0 : (row + 1) * rowH + gap;
    }

    private static float yToPx(double y, double[] yr, float bottom, float plotH) {
        double clamped = Math.max(yr[0], Math.min(yr[1], y));
        return bottom - (float) ((clamped - yr[0]) / (yr[1] - yr[0]) * plotH);
    }

    private static String format(double v) {
        if (Math.abs(v - Math.rint(v)) < 1e-9) return String.valueOf((long) Math.rint(v));
        return String.format(Locale.US, "%.1f", v);
    }
}
