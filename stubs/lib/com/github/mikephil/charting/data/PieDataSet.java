// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace;
    private float selectionShift = 12f;

    public PieDataSet(List<PieEntry> entries, String label) { super(entries, label); }

    /** The gap between slices, in dp. */
    public void setSliceSpace(float space) { sliceSpace = space; }
    /**
     * The gap is kept as given; MPAndroidChart clamps it to 0 to 20 dp.
     */
    public float getSliceSpace() { return sliceSpace; }

    /** How far a selected slice moves out, in dp; slices are never selected here, so it is only kept. */
    public void setSelectionShift(float shift) { selectionShift = shift; }
}
