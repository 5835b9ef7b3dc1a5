// Stand-in for the Baidu map SDK (a native, server-backed map engine that can't run here), written
// from the app's callers: the map shown by a MapView, with its centre, zoom and markers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {

    private final MapView view;
    final List<MarkerOptions> markers = new ArrayList<>();
    LatLng centre;
    float zoom = MapView.DEFAULT_ZOOM;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void addOverlay(MarkerOptions marker) {
        markers.add(marker);
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) centre = update.target;
        if (update.zoom != null) zoom = update.zoom;
        view.invalidate();
    }

    /** Moves at once: the plain map has no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }
}
