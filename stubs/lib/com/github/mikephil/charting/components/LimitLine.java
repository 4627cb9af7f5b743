// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.Utils;

/** A horizontal line at one value of a y axis, with a label at its right end. */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { RIGHT_TOP, RIGHT_BOTTOM }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = Color.rgb(237, 91, 91);
    private DashPathEffect dashPathEffect;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }

    /** In dp. */
    public void setLineWidth(float width) { lineWidth = width; }

    /** Dash and gap lengths in dp. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{Utils.convertDpToPixel(lineLength), Utils.convertDpToPixel(spaceLength)}, phase);
    }

    public void setLabelPosition(LimitLabelPosition position) { labelPosition = position; }

    /** Draws the line across the content area at pixel row y, the label above or below its right end. */
    public void render(Canvas canvas, RectF content, float y, Paint paint) {
        float width = Utils.convertDpToPixel(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(width);
        paint.setPathEffect(dashPathEffect);
        Path path = new Path();
        path.moveTo(content.left, y);
        path.lineTo(content.right, y);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        if (label == null || label.isEmpty()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(Utils.convertDpToPixel(textSize));
        paint.setTextAlign(Paint.Align.RIGHT);
        float gap = width / 2 + Utils.convertDpToPixel(yOffset);
        float baseline = labelPosition == LimitLabelPosition.RIGHT_TOP ? y - gap - paint.descent() : y + gap - paint.ascent();
        canvas.drawText(label, content.right - Utils.convertDpToPixel(xOffset), baseline, paint);
    }
}
