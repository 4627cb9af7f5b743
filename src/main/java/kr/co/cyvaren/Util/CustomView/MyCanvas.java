/*
 * onDraw paints the grid, then every period from relayData. find maps a touch back to a period
 * with the same column and row sizes, so drawing and hit-testing stay aligned. span turns each
 * RelayData's day and "HH:mm" strings into minutes of the week, 0 to WEEK, and both paths use it.
 */
package kr.co.cyvaren.Util.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import kr.co.cyvaren.Data.Product.RelayData;
import kr.co.cyvaren.R;

/**
 * The week of relay schedules: an hour-label column and seven day columns (Sunday first), each an
 * eighth of the width; a day-name row and 24 hour rows, each a 25th of the height. Every on/off
 * period is drawn over the days it spans; a tap on one hands it to the listener as "schedule_info".
 */
public class MyCanvas extends View {

    public interface chartClickListener {
        void clickBtn(Bundle bundle);
    }

    /**
     * Minutes in a week: 10080.
     */
    private static final int WEEK = 7 * 1440;
    private ArrayList<RelayData> relayData;
    private chartClickListener chartClickListener;
    private String[] week;
    private Paint linePaint, textPaint, periodPaint;

    public MyCanvas(Context context, ArrayList<RelayData> relayData, chartClickListener chartClickListener) {
        super(context);
        this.relayData = relayData;
        this.chartClickListener = chartClickListener;
        week = context.getResources().getStringArray(R.array.week);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        periodPaint = new Paint();
        periodPaint.setColor(Color.parseColor("#B39DDB"));
    }

    /** Start and end of the period in minutes from Sunday 00:00. */
    static int[] span(RelayData data) {
        // Day 0 is Sunday, so day 2 at "09:30" gives 2 * 1440 + 570 = 3450; a non-numeric day
        // throws NumberFormatException.
        int s = Integer.parseInt(data.getRsStartDay()) * 1440 + minutes(data.getRsStartTime());
        int e = Integer.parseInt(data.getRsEndDay()) * 1440 + minutes(data.getRsEndTime());
        return new int[]{s, e};
    }

    private static int minutes(String time) {
        // Expects "HH:mm": characters 0-1 are hours and 3-4 minutes, so a shorter string throws.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes come from the current view size on each draw, so the grid follows resizes.
        float col = getWidth() / 8f, row = getHeight() / 25f;
        for (int d = 0; d < 7; d++) {
            // Only the first character of each day name is drawn, centred in column d + 1 within
            // the header row.
            canvas.drawText(week[d].substring(0, 1), col * (d + 1.5f), row * 0.7f, textPaint);
            canvas.drawLine(col * (d + 1), row, col * (d + 1), getHeight(), linePaint);
        }
        for (int h = 0; h <= 24; h++) {
            canvas.drawLine(col, row * (h + 1), getWidth(), row * (h + 1), linePaint);
            // Labels every three hours, 00 to 21; h = 24 draws only the bottom line.
            if (h % 3 == 0 && h < 24) {
                canvas.drawText(String.format("%02d", h), col / 2, row * (h + 1) + textPaint.getTextSize() / 3, textPaint);
            }
        }
        for (RelayData data : relayData) {
            int[] se = span(data);
            // Saturday 22:00 to Sunday 02:00 gives s = 9960 and e = 120, so it is drawn as
            // 9960..10080 and then 0..120.
            if (se[1] >= se[0]) {
                drawSpan(canvas, se[0], se[1]);
            } else {
                // Ends in the next week: Saturday's end runs on into Sunday.
                drawSpan(canvas, se[0], WEEK);
                drawSpan(canvas, 0, se[1]);
            }
        }
    }

    private void drawSpan(Canvas canvas, int from, int to) {
        float col = getWidth() / 8f, row = getHeight() / 25f;
        // Walks from the day holding from through each day that starts before to. From 3450
        // (Tuesday 09:30) to 4500 (Wednesday 03:00), Tuesday gets 570..1440 and Wednesday 0..180;
        // minutes over 60 give hour rows, and each bar is inset 2 px from its column edges.
        for (int d = from / 1440; d < 7 && d * 1440 < to; d++) {
            int top = Math.max(from, d * 1440) - d * 1440, bottom = Math.min(to, (d + 1) * 1440) - d * 1440;
            canvas.drawRect(col * (d + 1) + 2, row * (1 + top / 60f), col * (d + 2) - 2, row * (1 + bottom / 60f), periodPaint);
        }
    }

    /** The period under the point, or null. */
    RelayData find(float x, float y) {
        float col = getWidth() / 8f, row = getHeight() / 25f;
        // The inverse of drawing: a column index from x, and minutes from y below the header row.
        int day = (int) (x / col) - 1;
        int minute = (int) ((y - row) / row * 60);
        // Touches on the header row, the hour-label column or past the last row or column hit
        // nothing.
        if (day < 0 || day > 6 || y < row || minute >= 1440) {
            return null;
        }
        int m = day * 1440 + minute;
        for (RelayData data : relayData) {
            int[] se = span(data);
            // Ends are inclusive, and a wrapped period matches on either side of the week
            // boundary; where periods overlap, the first in list order wins.
            if (se[1] >= se[0] ? se[0] <= m && m <= se[1] : m >= se[0] || m <= se[1]) {
                return data;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RelayData data = find(event.getX(), event.getY());
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("schedule_info", data);
                chartClickListener.clickBtn(bundle);
            }
            // Returning true for every event keeps the gesture here, so ACTION_UP arrives;
            // performClick keeps the tap visible to accessibility services.
            performClick();
        }
        return true;
    }
}
