// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: one bar's value.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
