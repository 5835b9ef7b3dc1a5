/*
 * Reports connectivity from the active network: whether a network is connected, and whether it is
 * WiFi.
 */
package com.control.diy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetworkUtils {

	/** 有可用的网络连接 */
	public static boolean isAvailable(Context context) {
		NetworkInfo info = getActiveInfo(context);
		// With no active network the info is null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/** 当前连的是WiFi */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveInfo(context);
		// A connected mobile network gives false here even though isAvailable gives true.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}
}
