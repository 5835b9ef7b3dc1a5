// Stand-in for the OPPO (heytap) push SDK (a phone maker's push service, not on Maven Central),
// written from the app's callers, who only name it in PushCallback's methods.
package com.heytap.mcssdk.mode;

public class SubscribeResult {
}
