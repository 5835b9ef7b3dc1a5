// Stand-in for the Baidu map SDK's geocoder (a native, server-backed engine that can't run here),
// written from the app's callers. A reverse geocode answers, on the main thread, with the point asked
// about and the nearby places of the same setting LocationService reads (system property
// standin.location.pois, default the standin.location.addr address; see LocationService).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                List<PoiInfo> pois = new ArrayList<>();
                for (Poi poi : LocationService.currentLocation().getPoiList()) {
                    PoiInfo info = new PoiInfo();
                    info.address = poi.getName();
                    pois.add(info);
                }
                // The result always carries NO_ERROR, whereas the real geocoder can report errors
                // such as no result found.
                listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location, pois));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
