// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: one value at an x index (a position in the chart data's x labels).
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;
    private final Object data;

    public Entry(float val, int xIndex) {
        this(val, xIndex, null);
    }

    public Entry(float val, int xIndex, Object data) {
        this.val = val;
        this.xIndex = xIndex;
        this.data = data;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    /** What the entry was made with besides its value (null if nothing). */
    public Object getData() {
        return data;
    }
}
