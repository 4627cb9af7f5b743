// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

/**
 * An axis: its drawn range (from the data unless a minimum or maximum is set), where its labels
 * go and how they read, and which of labels, grid lines and axis line are drawn.
 */
public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter valueFormatter;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected int gridColor = Color.rgb(200, 200, 200);
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected DashPathEffect gridDashPathEffect;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected boolean granularityEnabled;
    protected float granularity = 1f;
    protected Float customMinimum, customMaximum;
    protected float axisMinimum, axisMaximum = 1f;
    private int decimals;

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public void setGridDashedLine(DashPathEffect effect) { gridDashPathEffect = effect; }
    public void setAxisLineColor(int color) { axisLineColor = color; }

    /** In dp. */
    public void setAxisLineWidth(float width) { axisLineWidth = width; }

    /** About this many labels at round values; see setLabelCount(int, boolean). */
    public void setLabelCount(int count) { setLabelCount(count, false); }

    /** With force, exactly count labels spread evenly from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(1, count);
        forceLabels = force;
    }

    /** The smallest step between labels, when granularity is enabled. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public void setAxisMinimum(float min) { customMinimum = min; }
    public void setAxisMaximum(float max) { customMaximum = max; }
    public float getAxisMinimum() { return axisMinimum; }
    public float getAxisMaximum() { return axisMaximum; }

    /** Sets the drawn range from the data's, widened by space (a share of the data's span), unless set by hand. */
    public void calculate(float dataMin, float dataMax, float space) {
        float pad = dataMax > dataMin ? (dataMax - dataMin) * space : (space > 0 ? 1f : 0f);
        axisMinimum = customMinimum != null ? customMinimum : dataMin - pad;
        axisMaximum = customMaximum != null ? customMaximum : dataMax + pad;
        if (axisMaximum <= axisMinimum) {
            if (customMinimum == null && customMaximum != null) axisMinimum = axisMaximum - 1f;
            else axisMaximum = axisMinimum + 1f;
        }
    }

    /** The values that get a label and a grid line. */
    public float[] labelValues() {
        float min = axisMinimum, max = axisMaximum;
        float step;
        float[] values;
        if (forceLabels || labelCount == 1) {
            values = new float[labelCount];
            step = labelCount == 1 ? max - min : (max - min) / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) values[i] = min + step * i;
        } else {
            double raw = (max - min) / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double normal = raw / magnitude;
            step = (float) ((normal > 5 ? 10 : normal > 2 ? 5 : normal > 1 ? 2 : 1) * magnitude);
            if (granularityEnabled && step < granularity) step = granularity;
            float first = (float) (Math.ceil(min / step) * step);
            int count = Math.max(0, (int) Math.floor((max - first) / step + 1e-4) + 1);
            values = new float[count];
            for (int i = 0; i < count; i++) values[i] = first + step * i;
        }
        // As many decimals as the step needs (at most two): 17.5 gives one, 20 none.
        decimals = 0;
        while (decimals < 2 && Math.abs(step * Math.pow(10, decimals) - Math.rint(step * Math.pow(10, decimals))) > 1e-3) {
            decimals++;
        }
        return values;
    }

    /** The label text, through the formatter if one is set; call labelValues first. */
    public String formatLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value);
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    protected boolean inRange(float value) {
        float eps = (axisMaximum - axisMinimum) * 1e-4f;
        return value >= axisMinimum - eps && value <= axisMaximum + eps;
    }
}
