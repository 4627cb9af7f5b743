// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a bar chart's bars: the shadow column (if the chart draws shadows), the bar, and its value
 * text above the bar's top (or just inside it). Every rectangle goes through drawBar, which
 * subclasses override to change the bars' shape.
 */
public class BarChartRenderer {
    protected final BarChart chart;
    protected final ChartAnimator animator;
    protected final ViewPortHandler viewPortHandler;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.chart = chart;
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
    }

    public void drawData(Canvas canvas) {
        BarData data = chart.getBarData();
        RectF content = viewPortHandler.getContentRect();
        float half = data.getBarWidth() / 2f;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = chart.getPixelX(e.getX() - half), right = chart.getPixelX(e.getX() + half);
                if (chart.isDrawBarShadowEnabled()) {
                    barPaint.setColor(set.getBarShadowColor());
                    drawBar(canvas, new RectF(left, content.top, right, content.bottom), barPaint);
                }
                float base = chart.getPixelY(0f, set.getAxisDependency());
                // Only the y phase scales the bars here; MPAndroidChart also uses the x phase to
                // draw only that share of each set's bars.
                float top = chart.getPixelY(e.getY() * animator.getPhaseY(), set.getAxisDependency());
                barPaint.setColor(set.getColor(i));
                drawBar(canvas, new RectF(left, Math.min(base, top), right, Math.max(base, top)), barPaint);
                // Values are drawn at any entry count here; MPAndroidChart skips them once the
                // entry count reaches its max visible count (100 by default) times the zoom.
                if (set.isDrawValuesEnabled()) {
                    valuePaint.setColor(Color.BLACK);
                    valuePaint.setTextAlign(Paint.Align.CENTER);
                    valuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                    float gap = Utils.convertDpToPixel(4f);
                    boolean up = e.getY() >= 0;
                    float baseline = chart.isDrawValueAboveBarEnabled() == up
                            ? top - gap - valuePaint.descent() : top + gap - valuePaint.ascent();
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), (left + right) / 2f, baseline, valuePaint);
                }
            }
        }
    }

    protected void drawBar(Canvas canvas, RectF bar, Paint paint) { canvas.drawRect(bar, paint); }
}
