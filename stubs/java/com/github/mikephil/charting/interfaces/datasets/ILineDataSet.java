// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers, who only name it as the type of LineData's data sets (every one is a LineDataSet).
package com.github.mikephil.charting.interfaces.datasets;

/**
 * This stub declares no methods, whereas the library's interface holds the line data set's
 * getters.
 */
public interface ILineDataSet {
}
