// Stand-in for the Baidu location SDK's client option (the SDK is a native, server-backed location
// engine that can't run here), written from the app's callers, who only pass it between
// LocationService.getOption/getDefaultLocationClientOption and setLocationOption.
package com.baidu.location;

/**
 * Carries no settings, unlike the SDK's option with its scan interval and coordinate type.
 */
public class LocationClientOption {
}
