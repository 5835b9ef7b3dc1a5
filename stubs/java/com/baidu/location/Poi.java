// Stand-in for the Baidu location SDK's point of interest (the SDK is a native, server-backed
// location engine that can't run here), written from the app's callers.
package com.baidu.location;

/** A named place near the location. */
public class Poi {

    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
