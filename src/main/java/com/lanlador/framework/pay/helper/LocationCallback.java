/*
 * Callback contract for delivering a location, either alone or together with a Handler supplied by
 * the caller.
 */
package com.lanlador.framework.pay.helper;

import android.location.Location;
import android.os.Handler;

/**
 * 定位回调接口
 */
public interface LocationCallback {
    void notifyLocation(final Location location);

    void notifyLocationWithHandler(final Location location, final Handler handler);
}
