// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.Utils;

/** The horizontal axis, drawn along the bottom of the content area. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) { this.position = position; }
    public float toPixel(float value, RectF content) { return content.left + (value - axisMinimum) / (axisMaximum - axisMinimum) * content.width(); }

    /** The room the labels take below the content area. */
    public float getRequiredHeight(Paint paint) {
        if (!enabled || !drawLabels) return 0f;
        paint.setTextSize(Utils.convertDpToPixel(textSize));
        return paint.descent() - paint.ascent() + Utils.convertDpToPixel(Math.max(0f, yOffset));
    }

    /** Grid lines, axis line and labels; positions are where labels go (null: the axis's own label values). */
    public void render(Canvas canvas, RectF content, float[] positions, float viewWidth, Paint paint) {
        if (!enabled) return;
        float[] axisValues = labelValues();
        float[] values = positions != null ? positions : axisValues;
        paint.setStyle(Paint.Style.STROKE);
        if (drawGridLines) {
            paint.setColor(gridColor);
            paint.setStrokeWidth(Utils.convertDpToPixel(1f));
            paint.setPathEffect(gridDashPathEffect);
            for (float v : values) {
                if (!inRange(v)) continue;
                float x = toPixel(v, content);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setPathEffect(null);
        }
        if (drawAxisLine) {
            paint.setColor(axisLineColor);
            paint.setStrokeWidth(Utils.convertDpToPixel(axisLineWidth));
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        if (!drawLabels) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(Utils.convertDpToPixel(textSize));
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = content.bottom + Utils.convertDpToPixel(Math.max(0f, yOffset)) - paint.ascent();
        for (float v : values) {
            if (!inRange(v)) continue;
            String text = formatLabel(v);
            if (text == null || text.isEmpty()) continue;
            float half = paint.measureText(text) / 2;
            float x = Math.max(half, Math.min(viewWidth - half, toPixel(v, content)));
            canvas.drawText(text, x, baseline, paint);
        }
    }
}
