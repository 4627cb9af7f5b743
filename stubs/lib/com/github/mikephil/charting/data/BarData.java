// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(IBarDataSet... sets) { super(toBarDataSets(sets)); }

    private static BarDataSet[] toBarDataSets(IBarDataSet[] sets) {
        BarDataSet[] result = new BarDataSet[sets.length];
        for (int i = 0; i < sets.length; i++) {
            result[i] = (BarDataSet) sets[i];
        }
        return result;
    }

    /** In x-axis units: a bar at x spans x - width/2 to x + width/2. */
    public void setBarWidth(float width) { barWidth = width; }
    public float getBarWidth() { return barWidth; }
}
