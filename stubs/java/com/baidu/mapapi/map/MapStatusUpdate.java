// Stand-in for the Baidu map SDK (a native, server-backed map engine that can't run here), written
// from the app's callers: a change of centre and/or zoom (null: left as it is).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
