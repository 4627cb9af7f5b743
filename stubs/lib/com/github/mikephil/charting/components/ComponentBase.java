// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What every chart part has: on/off, its text's colour and size (dp), and its offsets (dp). */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;
    protected float xOffset = 5f;
    protected float yOffset = 5f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setTextColor(int color) { textColor = color; }
    public void setTextSize(float size) { textSize = size; }
    public void setXOffset(float offset) { xOffset = offset; }
    public void setYOffset(float offset) { yOffset = offset; }
}
