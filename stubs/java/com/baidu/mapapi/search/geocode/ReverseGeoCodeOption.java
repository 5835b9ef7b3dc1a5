// Stand-in for the Baidu map SDK's reverse-geocoding request (a native, server-backed engine that
// can't run here), written from the app's callers.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
