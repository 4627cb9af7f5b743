// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private float cubicIntensity = 0.2f;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawHighlightIndicators = true;
    private boolean drawHorizontalHighlightIndicator = true;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }
    public void setMode(Mode mode) { this.mode = mode; }
    public Mode getMode() { return mode; }

    /** In dp. */
    public void setLineWidth(float width) { lineWidth = width; }
    /**
     * The width is kept as given; MPAndroidChart clamps it to 0 to 10 dp.
     */
    public float getLineWidth() { return lineWidth; }

    /** In dp. */
    public void setCircleRadius(float radius) { circleRadius = radius; }
    /**
     * The radius is kept as given; MPAndroidChart ignores a radius below 1 dp.
     */
    public float getCircleRadius() { return circleRadius; }

    /** How far the curve's control points reach towards the neighbours, 0.05 to 1. */
    public void setCubicIntensity(float intensity) { cubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    public float getCubicIntensity() { return cubicIntensity; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setFillColor(int color) { fillColor = color; }
    public int getFillColor() { return fillColor; }
    public void setCircleColor(int color) { circleColor = color; }
    public int getCircleColor() { return circleColor; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    /** The vertical line through a touched entry (and the horizontal one, if that is on too). */
    public void setDrawHighlightIndicators(boolean enabled) { drawHighlightIndicators = enabled; }
    public boolean isDrawHighlightIndicators() { return drawHighlightIndicators; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlightIndicator = enabled; }
    public boolean isDrawHorizontalHighlightIndicator() { return drawHorizontalHighlightIndicator; }
}
