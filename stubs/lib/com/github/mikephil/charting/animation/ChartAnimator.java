// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.animation;

/** The share of each value that is drawn; nothing animates here, so it stays 1. */
public class ChartAnimator {
    /**
     * Always 1 in this stub; in MPAndroidChart, animateY moves it from 0 to 1.
     */
    private float phaseY = 1f;

    public float getPhaseY() { return phaseY; }
}
