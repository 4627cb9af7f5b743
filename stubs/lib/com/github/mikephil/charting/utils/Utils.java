// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/**
 * Works without an init call, unlike MPAndroidChart's Utils.
 */
public final class Utils {
    private Utils() {
    }

    /** Chart sizes (offsets, text sizes, line widths) are given in dp. */
    public static float convertDpToPixel(float dp) { return dp * Resources.getSystem().getDisplayMetrics().density; }
}
