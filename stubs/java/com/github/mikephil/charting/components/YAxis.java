// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: a y axis (left or right) with its range and labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends ComponentBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private Float axisMinValue;
    private Float axisMaxValue;
    private float spaceTop = 10f;
    private boolean drawGridLines = true;
    private YAxisValueFormatter valueFormatter;

    public Float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMinValue(float value) {
        axisMinValue = value;
    }

    public Float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMaxValue(float value) {
        axisMaxValue = value;
    }

    /** Room above the largest value, in percent of the range. */
    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public YAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
