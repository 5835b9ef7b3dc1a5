// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers. The plain charts draw at once, so an easing only names the curve asked for.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuart
    }
}
