// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int barShadowColor = Color.rgb(215, 215, 215);

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    /** The colour of the full-height column behind each bar, drawn when the chart draws shadows. */
    public void setBarShadowColor(int color) { barShadowColor = color; }
    public int getBarShadowColor() { return barShadowColor; }
}
