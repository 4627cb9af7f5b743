// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** The data sets of one chart. Ranges are worked out from the entries when asked; with no entries they are 0. */
public abstract class ChartData<S extends DataSet<? extends Entry>> {
    private final List<S> dataSets = new ArrayList<>();

    @SafeVarargs
    protected ChartData(S... sets) {
        for (S set : sets) {
            dataSets.add(set);
        }
    }

    public List<S> getDataSets() { return dataSets; }

    public int getEntryCount() {
        int count = 0;
        for (S set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getYMin() { return range(null, false, true); }
    public float getYMax() { return range(null, false, false); }

    /** The range of the data sets drawn against one y axis, or of all of them when none is. */
    public float getYMin(YAxis.AxisDependency axis) { return range(axis, false, true); }
    public float getYMax(YAxis.AxisDependency axis) { return range(axis, false, false); }
    public float getXMin() { return range(null, true, true); }
    public float getXMax() { return range(null, true, false); }

    /**
     * Worked out again on every call, whereas MPAndroidChart caches the ranges and needs
     * notifyDataChanged after the entries change.
     */
    private float range(YAxis.AxisDependency axis, boolean x, boolean min) {
        boolean any = false;
        for (S set : dataSets) {
            any |= axis == null || set.getAxisDependency() == axis;
        }
        float result = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        boolean found = false;
        for (S set : dataSets) {
            if (any && axis != null && set.getAxisDependency() != axis) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = x ? e.getX() : e.getY();
                result = min ? Math.min(result, v) : Math.max(result, v);
                found = true;
            }
        }
        // With no entries this stub gives 0, whereas MPAndroidChart leaves the min at
        // Float.MAX_VALUE and the max at -Float.MAX_VALUE.
        return found ? result : 0f;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (S set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (S set : dataSets) {
            set.setDrawValues(enabled);
        }
    }
}
