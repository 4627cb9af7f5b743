/*
 * Draws each bar as a path with only its top two corners rounded, in place of the plain rectangle.
 */
package kr.co.cyvaren.Util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer for the gauge bars: each bar (and its grey shadow column) gets a rounded top, a
 * half circle as wide as the bar unless the bar is lower than that. Set with
 * barChart.setRenderer(new RoundedBarChart(barChart, barChart.getAnimator(), barChart.getViewPortHandler())).
 */
public class RoundedBarChart extends BarChartRenderer {

    public RoundedBarChart(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar, Paint paint) {
        // A bar 20 wide and 50 high gets a radius of 10, a full half circle. A bar 20 wide and 4
        // high gets 4, so the curve never goes below the bar.
        float radius = Math.min(bar.width() / 2f, bar.height());
        // A zero-height or zero-width bar draws nothing. This also keeps a zero radius out of
        // addRoundRect.
        if (radius <= 0) {
            return;
        }
        Path path = new Path();
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded.
        path.addRoundRect(bar, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
