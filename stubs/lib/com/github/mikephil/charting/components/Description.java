// Small stand-in for the MPAndroidChart library, written from how this app calls it: only the called members.
package com.github.mikephil.charting.components;

/** The chart's description; the app only switches it off (or sets none), so no text is kept. */
public class Description extends ComponentBase {
}
