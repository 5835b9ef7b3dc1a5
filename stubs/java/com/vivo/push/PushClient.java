// Stand-in for the vivo push SDK (a phone maker's push service, not on Maven Central), written from
// the app's callers: this device has no vivo push service, so nothing is registered.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public boolean isSupport() {
        // This always returns false, whereas the SDK returns true on phones that have the service.
        return false;
    }
}
