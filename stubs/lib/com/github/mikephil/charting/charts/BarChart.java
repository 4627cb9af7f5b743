// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;

import java.util.TreeSet;

/** Vertical bars growing from 0, drawn by its renderer; one x label under each bar. */
public class BarChart extends BarLineChartBase<BarData> {
    private BarChartRenderer renderer = new BarChartRenderer(this, animator, viewPortHandler);
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setRenderer(BarChartRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public BarData getBarData() { return data; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public boolean isDrawBarShadowEnabled() { return drawBarShadow; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    public boolean isDrawValueAboveBarEnabled() { return drawValueAboveBar; }

    /** Each bar has a slot one x unit wide, so a bar width of 0.45 fills 45% of it. */
    @Override
    protected float xPadding() { return Math.max(0.5f, data.getBarWidth() / 2f); }

    @Override
    protected boolean yRangeFromZero() { return true; }

    @Override
    protected float[] xLabelPositions() {
        // One label per distinct entry x; MPAndroidChart places x labels by axis interval and
        // label count, not at each bar.
        TreeSet<Float> xs = new TreeSet<>();
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) xs.add(set.getEntryForIndex(i).getX());
        }
        float[] positions = new float[xs.size()];
        int i = 0;
        for (float x : xs) positions[i++] = x;
        return positions;
    }

    @Override
    protected void drawData(Canvas canvas) { renderer.drawData(canvas); }
}
