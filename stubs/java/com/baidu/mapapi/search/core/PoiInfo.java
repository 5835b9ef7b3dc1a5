// Stand-in for the Baidu map SDK's place found by a search (a native, server-backed engine that
// can't run here), written from the app's callers.
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String address;
}
