// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

/**
 * Slices swept clockwise from the rotation angle over maxAngle degrees, each taking its share of
 * the values' sum, with a hole (radii in percent of the pie's) and a centre text that may carry
 * spans. A sweep of 180° or less is drawn as a half pie standing on its centre line.
 */
public class PieChart extends Chart<PieData> {
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private boolean usePercentValues;
    private boolean rotationEnabled = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private float centerTextOffsetX, centerTextOffsetY;
    private int entryLabelColor = Color.WHITE;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    /**
     * The axis and everything drawn for it use one fixed colour here; in the library each data
     * set's Mode chooses between straight and cubic lines.
     */
    public void setMaxAngle(float angle) { maxAngle = Math.max(90f, Math.min(360f, angle)); }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setHoleColor(int color) { holeColor = color; }

    /** Values are shown as percentages of the sum (when values are drawn). */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    /** Kept only: the pie is never turned by touch here. */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float size) { centerTextSize = size; }
    public void setCenterTextColor(int color) { centerTextColor = color; }

    /** In dp, from the pie's centre. */
    public void setCenterTextOffset(float x, float y) {
        centerTextOffsetX = x;
        centerTextOffsetY = y;
    }

    /** The colour of the value texts drawn on the slices. */
    public void setEntryLabelColor(int color) { entryLabelColor = color; }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        if (content.width() <= 0 || content.height() <= 0) return;
        PieDataSet set = data.getDataSet();
        boolean half = maxAngle <= 180f;
        float radius = half ? Math.min(content.width() / 2f, content.height()) : Math.min(content.width(), content.height()) / 2f;
        float cx = content.centerX();
        float cy = half ? content.top + (content.height() + radius) / 2f : content.centerY();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());

        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = (float) Math.toDegrees(Utils.convertDpToPixel(set.getSliceSpace()) / radius);
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * maxAngle;
            if (sweep > gap) {
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(holeColor);
                paint.setAlpha(100);
                canvas.drawArc(scaled(cx, cy, radius * transparentCircleRadius / 100f), rotationAngle, maxAngle, true, paint);
            }
            paint.setColor(holeColor);
            canvas.drawArc(scaled(cx, cy, radius * holeRadius / 100f), rotationAngle, maxAngle, true, paint);
        }
        if (set.isDrawValuesEnabled() && total > 0) {
            paint.setColor(entryLabelColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            float textRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.7f;
            angle = rotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getEntryForIndex(i);
                float sweep = Math.abs(e.getValue()) / total * maxAngle;
                double middle = Math.toRadians(angle + sweep / 2f);
                float value = usePercentValues ? e.getValue() / total * 100f : e.getValue();
                canvas.drawText(set.getValueFormatter().getFormattedValue(value),
                        cx + (float) Math.cos(middle) * textRadius, cy + (float) Math.sin(middle) * textRadius, paint);
                angle += sweep;
            }
        }
        if (drawCenterText && centerText.length() > 0) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(Utils.convertDpToPixel(centerTextSize));
            int width = (int) Math.max(1f, drawHole ? 2f * radius * holeRadius / 100f : 2f * radius);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f + Utils.convertDpToPixel(centerTextOffsetX),
                    cy - layout.getHeight() / 2f + Utils.convertDpToPixel(centerTextOffsetY));
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private static RectF scaled(float cx, float cy, float r) { return new RectF(cx - r, cy - r, cx + r, cy + r); }
}
