// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: writes an entry's value where the chart draws it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
