// Stand-in for the vivo push SDK (a phone maker's push service, not on Maven Central), written from
// the app's callers.
package com.vivo.push.ups;

public interface UPSRegisterCallback {

    void onResult(TokenResult tokenResult);
}
