// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.formatter;

/** Turns a value (an axis position or an entry's value) into the text drawn for it. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) { return String.valueOf(value); }
}
