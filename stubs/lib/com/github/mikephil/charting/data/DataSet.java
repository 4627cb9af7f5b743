// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with its colours and value-text settings. The list is kept, not copied. */
public abstract class DataSet<E extends Entry> {
    private final List<E> entries;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 12f;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<E> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<E>();
        this.label = label;
    }

    public String getLabel() { return label; }
    public int getEntryCount() { return entries.size(); }
    public E getEntryForIndex(int index) { return entries.get(index); }

    public void setColor(int color) {
        colors = new int[]{color};
    }

    public void setColors(int... colors) {
        // An empty call gives gray here, whereas MPAndroidChart keeps an empty list that getColor
        // cannot read from.
        this.colors = colors.length > 0 ? colors.clone() : new int[]{Color.GRAY};
    }

    public int getColor() { return colors[0]; }

    /** The colours repeat when there are fewer colours than entries. */
    public int getColor(int index) { return colors[index % colors.length]; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    /**
     * Null clears the formatter here, whereas MPAndroidChart ignores a null formatter.
     */
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : new ValueFormatter() {
        };
    }

    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
}
