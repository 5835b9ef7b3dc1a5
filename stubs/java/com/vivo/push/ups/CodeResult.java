// Stand-in for the vivo push SDK (a phone maker's push service, not on Maven Central), written from
// the app's callers: the outcome of a request, 0 meaning success.
package com.vivo.push.ups;

public class CodeResult {

    private final int returnCode;

    public CodeResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
