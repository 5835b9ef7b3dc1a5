// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: writes a y axis label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
