// Stand-in for the OPPO (heytap) push SDK (a phone maker's push service, not on Maven Central),
// written from the app's callers: this device doesn't support it, so nothing is registered and there
// is no register id (null).
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushCallback;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportPush(Context context) {
        return false;
    }

    public String getRegisterID() {
        return null;
    }

    /**
     * This method is empty, so no callback ever fires; the SDK answers a registration through
     * onRegister.
     */
    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
    }
}
