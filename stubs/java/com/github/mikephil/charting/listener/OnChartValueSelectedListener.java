// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: hears a touch on a chart's entry (or beside every entry).
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
