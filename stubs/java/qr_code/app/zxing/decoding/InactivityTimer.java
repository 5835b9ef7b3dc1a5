// Stand-in for the scanner library's inactivity timer (not on Maven Central), written from the app's
// callers: it closes the scan screen after five minutes without a scan.
package qr_code.app.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    /** Starts the five minutes again. */
    public void onActivity() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // After shutdown, onActivity can start this timer again, since only the pending finish is
        // removed. The library's timer shuts its executor down here, so later scheduling is
        // refused.
        handler.removeCallbacks(finish);
    }
}
