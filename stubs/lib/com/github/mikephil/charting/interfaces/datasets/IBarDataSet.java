// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.interfaces.datasets;

/** The type BarData takes its data sets as; BarDataSet is its one implementation. */
public interface IBarDataSet {
}
