// Stand-in for the vivo push SDK (a phone maker's push service, not on Maven Central), written from
// the app's callers: the outcome of a token request, 0 meaning success.
package com.vivo.push.ups;

public class TokenResult extends CodeResult {

    private final String token;

    public TokenResult(int returnCode, String token) {
        super(returnCode);
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
