// Stand-in for the app-wide location service built on the Baidu location SDK (the SDK is a native,
// server-backed location engine that can't run here), written from the app's callers. Each start()
// delivers, on the main thread, one network fix to every registered listener, taken from system
// properties so a run can put the device anywhere:
//   standin.location.lat   latitude   (default 39.908823)
//   standin.location.lng   longitude  (default 116.397470)
//   standin.location.addr  address    (default 北京市东城区东长安街)
//   standin.location.pois  nearby places, separated by ';' (default: the address alone)
package com.baidu.location.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationService {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private final LocationClientOption defaultOption = new LocationClientOption();

    /**
     * The context is ignored, whereas the SDK-backed service builds its location client from it.
     */
    public LocationService(Context context) {
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) return false;
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) return false;
        this.option = option;
        return true;
    }

    public LocationClientOption getOption() {
        return option != null ? option : defaultOption;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // Returns an option holding no settings, whereas the SDK-backed service fills its default
        // with the locating mode, coordinate type and similar choices.
        return defaultOption;
    }

    public void start() {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<BDAbstractLocationListener> now;
                synchronized (listeners) {
                    now = new ArrayList<>(listeners);
                }
                for (BDAbstractLocationListener listener : now) {
                    listener.onReceiveLocation(currentLocation());
                }
            }
        });
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
    }

    /** The location the settings give (see the top of this file). */
    public static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLocTypeDescription("NetWork location successful!");
        location.setLatitude(Double.parseDouble(System.getProperty("standin.location.lat", "39.908823")));
        location.setLongitude(Double.parseDouble(System.getProperty("standin.location.lng", "116.397470")));
        String addr = System.getProperty("standin.location.addr", "北京市东城区东长安街");
        location.setAddrStr(addr);
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        List<Poi> pois = new ArrayList<>();
        for (String name : System.getProperty("standin.location.pois", addr).split(";")) {
            if (!name.trim().isEmpty()) pois.add(new Poi(name.trim()));
        }
        location.setPoiList(pois);
        return location;
    }
}
