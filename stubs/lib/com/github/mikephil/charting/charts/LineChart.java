// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Each data set as a line (straight or cubic) through its entries, optionally filled below, with circles. */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineData getLineData() { return data; }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            int n = set.getEntryCount();
            if (n == 0) continue;
            float[] xs = new float[n], ys = new float[n];
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                xs[i] = getPixelX(e.getX());
                ys[i] = getPixelY(e.getY() * animator.getPhaseY(), set.getAxisDependency());
            }
            Path line = new Path();
            line.moveTo(xs[0], ys[0]);
            float k = set.getCubicIntensity();
            for (int i = 1; i < n; i++) {
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    int a = Math.max(i - 2, 0), b = Math.min(i + 1, n - 1);
                    line.cubicTo(xs[i - 1] + (xs[i] - xs[a]) * k, ys[i - 1] + (ys[i] - ys[a]) * k,
                            xs[i] - (xs[b] - xs[i - 1]) * k, ys[i] - (ys[b] - ys[i - 1]) * k, xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xs[n - 1], content.bottom);
                fill.lineTo(xs[0], content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                // The fill alpha is fixed at 85 in this stub, while MPAndroidChart uses the data
                // set's fill alpha, which defaults to 85 and can be changed.
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            for (int i = 0; i < n && set.isDrawCirclesEnabled(); i++) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    // The hole is always half the circle's radius here, whereas MPAndroidChart
                    // draws it at the data set's own circle hole radius.
                    canvas.drawCircle(xs[i], ys[i], radius / 2f, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                // Value labels are always black in this stub, while MPAndroidChart uses the data
                // set's value text colour.
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                for (int i = 0; i < n; i++) {
                    String text = set.getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getY());
                    canvas.drawText(text, xs[i], ys[i] - radius - Utils.convertDpToPixel(2f), paint);
                }
            }
            if (highlight != null && highlight.getDataSetIndex() == s && set.isDrawHighlightIndicators()) {
                float x = getPixelX(highlight.getX()), y = getPixelY(highlight.getY(), set.getAxisDependency());
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.rgb(255, 187, 115));
                paint.setStrokeWidth(Utils.convertDpToPixel(1f));
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                if (set.isDrawHorizontalHighlightIndicator()) canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
    }
}
