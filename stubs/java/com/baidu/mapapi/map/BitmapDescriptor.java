// Stand-in for the Baidu map SDK (a native, server-backed map engine that can't run here), written
// from the app's callers: the image a marker is drawn with.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
