// Stand-in for the Meizu push SDK (a phone maker's push service, not on Maven Central), written from
// the app's callers: this device has no Meizu push service, so nothing is registered and there is no
// push id (null).
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    /**
     * This method does nothing; the SDK registers and later reports the push id to the app's push
     * receiver.
     */
    public static void register(Context context, String appId, String appKey) {
    }

    public static void checkPush(Context context, String appId, String appKey, String pushId) {
    }

    public static String getPushId(Context context) {
        return null;
    }
}
