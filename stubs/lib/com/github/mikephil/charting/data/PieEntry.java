// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.data;

/** One slice; its share of the pie is its value over the sum of all values. */
public class PieEntry extends Entry {
    public PieEntry(float value) { super(0f, value); }
    public float getValue() { return getY(); }
}
