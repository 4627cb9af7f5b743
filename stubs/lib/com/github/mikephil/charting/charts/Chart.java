// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart view: it keeps its data and settings and draws them in onDraw. Without data (or with no
 * entries) it shows the no-data text. The content area is the view less 10 dp on each side plus the
 * extra offsets (dp); a side whose sum is negative gets no space.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private static final float BASE_OFFSET = 10f;

    protected T data;
    protected Description description = new Description();
    protected final Legend legend = new Legend();
    protected final ChartAnimator animator = new ChartAnimator();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private float extraLeft, extraTop, extraRight, extraBottom;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(T data) {
        this.data = data;
        onDataChanged();
        invalidate();
    }

    public T getData() { return data; }

    public void clear() {
        data = null;
        onDataChanged();
        invalidate();
    }

    /**
     * Only redraws, since this stub works out its ranges at each draw; MPAndroidChart's version
     * recomputes ranges and offsets and does not redraw by itself.
     */
    public void notifyDataSetChanged() { invalidate(); }

    protected void onDataChanged() {
    }

    public void setDescription(Description description) { this.description = description; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /** Off: touches go on to the views behind the chart. */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    public ChartAnimator getAnimator() { return animator; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // MPAndroidChart shows the no-data text only when data is null; data with no entries is
        // still drawn as a chart there.
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(Utils.convertDpToPixel(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        content.set(offset(extraLeft), offset(extraTop), getWidth() - offset(extraRight), getHeight() - offset(extraBottom));
        drawChart(canvas, content);
    }

    private static float offset(float extra) { return Math.max(0f, Utils.convertDpToPixel(BASE_OFFSET + extra)); }

    /** Draws the data into content (which subclasses may narrow first for their axes). */
    protected abstract void drawChart(Canvas canvas, RectF content);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return super.onTouchEvent(event);
        onChartTouch(event);
        return true;
    }

    protected void onChartTouch(MotionEvent event) {
    }
}
