// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: a series of bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The gap beside each bar, in percent of the room a bar has. */
    public float getBarSpacePercent() {
        return barSpacePercent;
    }

    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }
}
