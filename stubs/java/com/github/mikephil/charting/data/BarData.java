// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: the bar data sets, drawn side by side in a group at each x label.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /** The gap between groups, in percent of one bar's room. */
    public float getGroupSpace() {
        return getDataSetCount() <= 1 ? 0f : groupSpace;
    }

    public void setGroupSpace(float percent) {
        groupSpace = percent;
    }
}
