// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers, who only receive it in ValueFormatter: the chart's content area, in px.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
