// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A chart on an x axis and two y axes. Zoom and scale settings are kept but the whole range is
 * always shown. A touch (when touch is on) highlights the entry nearest in x and shows the marker.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Highlight highlight;
    protected Entry highlightedEntry;
    private MarkerView marker;
    private boolean drawGridBackground;
    private boolean pinchZoom, doubleTapToZoom = true, scaleXEnabled = true, scaleYEnabled = true;
    private float visibleXMin, visibleXMax;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setMarker(MarkerView marker) { this.marker = marker; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    /**
     * Only stored and never read here; in MPAndroidChart these values limit how far the x axis can
     * be zoomed.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXMin = minXRange;
        visibleXMax = maxXRange;
    }

    /** Back to the whole range, which is all this chart ever shows. */
    public void fitScreen() { invalidate(); }

    /** The pixel column of an x value in the current content area. */
    public float getPixelX(float x) { return xAxis.toPixel(x, viewPortHandler.getContentRect()); }

    /** The pixel row of a y value on the given axis in the current content area. */
    public float getPixelY(float y, YAxis.AxisDependency axis) {
        YAxis yAxis = axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        return yAxis.toPixel(y, viewPortHandler.getContentRect());
    }

    @Override
    protected void onDataChanged() {
        highlight = null;
        highlightedEntry = null;
    }

    /** Room in x units left and right of the data (half a bar slot for bar charts). */
    protected float xPadding() { return 0f; }

    /** Whether the y range always takes in 0 (bars grow from it). */
    protected boolean yRangeFromZero() { return false; }

    /** Where the x labels go; null lets the axis choose. */
    protected float[] xLabelPositions() { return null; }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        xAxis.calculate(data.getXMin() - xPadding(), data.getXMax() + xPadding(), 0f);
        calculateY(axisLeft);
        calculateY(axisRight);
        content.left += axisLeft.getRequiredWidth(paint);
        content.right -= axisRight.getRequiredWidth(paint);
        content.bottom -= xAxis.getRequiredHeight(paint);
        if (content.width() <= 0 || content.height() <= 0) return;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        xAxis.render(canvas, content, xLabelPositions(), getWidth(), paint);
        axisLeft.render(canvas, content, paint);
        axisRight.render(canvas, content, paint);
        int count = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restoreToCount(count);
        if (marker != null && highlightedEntry != null) {
            marker.refreshContent(highlightedEntry, highlight);
            DataSet<?> set = data.getDataSets().get(highlight.getDataSetIndex());
            marker.draw(canvas, getPixelX(highlightedEntry.getX()), getPixelY(highlightedEntry.getY(), set.getAxisDependency()));
        }
    }

    private void calculateY(YAxis axis) {
        YAxis.AxisDependency side = axis == axisLeft ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;
        float min = data.getYMin(side), max = data.getYMax(side);
        if (yRangeFromZero()) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        axis.calculate(min, max, 0.1f);
    }

    @Override
    protected void onChartTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // Highlights on a press or a move; MPAndroidChart highlights on a completed tap or a drag,
        // so a lone ACTION_DOWN shows the marker only in this stub.
        if (data == null || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) return;
        float best = Float.MAX_VALUE;
        List<? extends DataSet<?>> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            DataSet<?> set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(getPixelX(e.getX()) - event.getX());
                if (distance < best) {
                    best = distance;
                    highlightedEntry = e;
                    highlight = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        invalidate();
    }
}
