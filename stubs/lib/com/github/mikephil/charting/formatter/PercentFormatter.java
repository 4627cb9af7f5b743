// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** A value with one decimal and a percent sign, e.g. "72.0 %". */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) { return format.format(value) + " %"; }
}
