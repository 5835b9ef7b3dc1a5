// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers.
package com.github.mikephil.charting.utils;

import android.os.Build;

public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
