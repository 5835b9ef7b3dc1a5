// Stand-in for the hekr push module (a push service, not on Maven Central), written from the app's
// callers: there is no push service here, so config() registers nothing and no client id is ever
// handed to the callback.
package com.hekr.push;

import android.content.Context;

import java.util.Map;

public class RNHekrPushModule {

    /** Hears the client id once a push platform registers, and pass-through messages. */
    public interface OnCallback {
        void onReceiveClientId(String pushType, String pushClientId);

        void onReceiveMessageData(String pushType, String message, boolean isOnline);
    }

    public RNHekrPushModule(Context context) {
    }

    /** options: per platform ("getui", "xiaomi", "huawei") a map of its keys. */
    public void config(Map<String, Object> options, OnCallback callback) {
    }
}
