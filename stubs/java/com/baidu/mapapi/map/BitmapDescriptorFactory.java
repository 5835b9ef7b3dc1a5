// Stand-in for the Baidu map SDK (a native, server-backed map engine that can't run here), written
// from the app's callers.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * Keeps only the id, whereas the Baidu SDK loads the resource's image into the descriptor.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
