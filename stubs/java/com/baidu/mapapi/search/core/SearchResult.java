// Stand-in for the Baidu map SDK's search result base (a native, server-backed engine that can't run
// here), written from the app's callers.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
