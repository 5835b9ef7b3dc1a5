// Stand-in for the vivo push SDK (a phone maker's push service, not on Maven Central), written from
// the app's callers: there is no push service here, so every request fails (code 1) and no token is
// handed back.
package com.vivo.push.ups;

import android.content.Context;

public class VUpsManager {

    private static final int NO_SERVICE = 1;
    private static final VUpsManager INSTANCE = new VUpsManager();

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context, UPSTurnCallback callback) {
        callback.onResult(new CodeResult(NO_SERVICE));
    }

    public void registerToken(Context context, String appId, String appKey, String appSecret,
            UPSRegisterCallback callback) {
        callback.onResult(new TokenResult(NO_SERVICE, null));
    }
}
