// Stand-in for the Baidu location SDK's listener type (the SDK is a native, server-backed location
// engine that can't run here), written from the app's callers.
package com.baidu.location;

/** Hears each location the LocationService delivers, on the main thread. */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
