// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.components;

/** The chart's legend; every caller switches it off, so the charts here draw none. */
public class Legend extends ComponentBase {
}
