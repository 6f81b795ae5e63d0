/*
 * Location listener that stores each new fix in its LocationHelper and then asks that helper to
 * notify its listeners. Provider enable, disable and status events are ignored.
 */
package com.lanlador.framework.pay.helper;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * 定位回调
 */
class GpsLocationListener implements LocationListener {
    final LocationHelper owner;
    GpsLocationListener(final LocationHelper owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void onLocationChanged(final Location location) {
        // Assigned before notifyListener is called, so the helper already holds this fix when
        // notification starts.
        this.owner.lastLocation = location;
        Log.i(LocationHelper.TAG, "###location changed,lon-" + location.getLongitude()
                + ",lat-" + location.getLatitude()+",accuracy:"+location.getAccuracy());
        owner.notifyListener();
    }

    @Override
    public void onProviderDisabled(final String provider) {}

    @Override
    public void onProviderEnabled(final String provider) {}

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {

    }
}
