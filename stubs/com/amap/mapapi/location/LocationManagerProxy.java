/*
 * Stand-in for AMap's location SDK (com.amap.mapapi.location.LocationManagerProxy), which can't be
 * had: the members the app calls, handed on to Android's LocationManager.
 */
package com.amap.mapapi.location;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationManagerProxy {

	private LocationManager manager;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public String getBestProvider(Criteria criteria, boolean enabledOnly) {
		return manager.getBestProvider(criteria, enabledOnly);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			LocationListener listener) {
		manager.requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper());
	}

	public void removeUpdates(LocationListener listener) {
		manager.removeUpdates(listener);
	}

	/**
	 * destory here only drops the manager and leaves any listener registered, unlike AMap's, which
	 * ends the location updates.
	 */
	public void destory() {
		manager = null;
	}
}
