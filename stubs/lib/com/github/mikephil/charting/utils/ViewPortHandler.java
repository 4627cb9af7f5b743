// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Holds the area inside the chart's offsets where the data is drawn; the chart sets it on each draw. */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() { return contentRect; }
}
