// Stand-in for the Baidu map SDK's geocoding result (a native, server-backed engine that can't run
// here), written from the app's callers, who never ask for a forward geocode.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
