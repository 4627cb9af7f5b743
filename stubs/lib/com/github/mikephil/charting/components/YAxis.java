// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical axis at the left or right edge of the content area, with its limit lines. Labels sit
 * outside the content area, xOffset (dp) away from the axis; a negative offset counts as none.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private boolean drawZeroLine;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }
    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public void addLimitLine(LimitLine line) { limitLines.add(line); }
    public void removeAllLimitLines() { limitLines.clear(); }
    public float toPixel(float value, RectF content) { return content.bottom - (value - axisMinimum) / (axisMaximum - axisMinimum) * content.height(); }

    /** The room the labels take beside the content area. */
    public float getRequiredWidth(Paint paint) {
        if (!enabled || !drawLabels) return 0f;
        paint.setTextSize(Utils.convertDpToPixel(textSize));
        float width = 0f;
        for (float v : labelValues()) {
            width = Math.max(width, paint.measureText(formatLabel(v)));
        }
        return width + Utils.convertDpToPixel(Math.max(0f, xOffset));
    }

    /** Grid lines, zero line, axis line, limit lines and labels. */
    public void render(Canvas canvas, RectF content, Paint paint) {
        if (!enabled) return;
        boolean left = dependency == AxisDependency.LEFT;
        float axisX = left ? content.left : content.right;
        float[] values = labelValues();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.convertDpToPixel(1f));
        if (drawGridLines) {
            paint.setColor(gridColor);
            paint.setPathEffect(gridDashPathEffect);
            for (float v : values) {
                float y = toPixel(v, content);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setPathEffect(null);
        }
        if (drawZeroLine && inRange(0f)) {
            paint.setColor(Color.GRAY);
            float y = toPixel(0f, content);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (drawAxisLine) {
            paint.setColor(axisLineColor);
            paint.setStrokeWidth(Utils.convertDpToPixel(axisLineWidth));
            canvas.drawLine(axisX, content.top, axisX, content.bottom, paint);
        }
        for (LimitLine line : limitLines) {
            if (inRange(line.getLimit())) line.render(canvas, content, toPixel(line.getLimit(), content), paint);
        }
        if (!drawLabels) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(Utils.convertDpToPixel(textSize));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float gap = Utils.convertDpToPixel(Math.max(0f, xOffset));
        float x = left ? axisX - gap : axisX + gap;
        for (float v : values) {
            // Centred on its value, but kept within the content area's height.
            float baseline = toPixel(v, content) - (paint.ascent() + paint.descent()) / 2;
            baseline = Math.max(content.top - paint.ascent(), Math.min(content.bottom - paint.descent(), baseline));
            canvas.drawText(formatLabel(v), x, baseline, paint);
        }
    }
}
