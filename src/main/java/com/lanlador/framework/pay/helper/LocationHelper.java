/*
 * Wraps the AMap LocationManagerProxy. start clears the last location, stores the handler and
 * callback, picks the best enabled provider under coarse, no-altitude, no-bearing, no-cost
 * criteria, and registers one GpsLocationListener built with this helper. notifyListener passes
 * lastLocation to the callback, through the handler when one was given. stop unregisters and
 * destroys the proxy.
 */
package com.lanlador.framework.pay.helper;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;

import com.amap.mapapi.location.LocationManagerProxy;

/**
 * 位置接口的代码帮助类，对高德lbs的api地址服务进行封装，提供完整的定位api接口
 * 
 * 
 */
public class LocationHelper {
	static String TAG="GDLocationUtil";
	private Context context = null;
	private Handler handler;
	private LocationCallback listener;

	private final int updateIntervalMs = 1800000;
	private final int minDistanceM = 5000;
	private LocationManagerProxy proxy = null;

	/**
	 * Starts null and is reset to null by each start, so notifyListener can pass null before a fix
	 * is stored.
	 */
	Location lastLocation = null ;
	private LocationListener locationListener = new GpsLocationListener(this);

	public LocationHelper(Context context) {
		this.context=context;
		proxy = LocationManagerProxy.getInstance(this.context);
	}
	public Location  getLastLocation(){
		return lastLocation;
	}
	/**
	 * 内部回调机制方法，将最近获取到location回传给listener
	 */
	final void notifyListener() {
		// With no callback registered the call does nothing.
		if (listener != null) {
			if (this.handler != null) {
				listener.notifyLocationWithHandler(lastLocation, handler);
			} else {
				listener.notifyLocation(lastLocation);
			}
		}
	}
	
	/**
	 * 启动位置api服务，对位置信息作时刻的采集处理，通过handler传给listener
	 * 
	 * @param handler
	 */
	public boolean start(Handler handler, LocationCallback listener) {
		// Any exception from the proxy, including the null proxy left by stop, makes this return
		// false.
		boolean rt = true;
		lastLocation = null;
		this.handler = handler;
		this.listener = listener;
		try {
			// 1.通过参数构建 criteria 对象
			Criteria cri = new Criteria();
			cri.setAccuracy(Criteria.ACCURACY_COARSE);
			// 2.设置不需要获取海拔方向数据
			cri.setAltitudeRequired(false);
			cri.setBearingRequired(false);
			// 3.不允许产生资费
			cri.setCostAllowed(false);
			// 4.获取最符合criteria条件的provider
			String locationProvider = proxy.getBestProvider(cri, true);

			// 注册监听器，更新间隔30分钟，最小距离5000米
			proxy.requestLocationUpdates(locationProvider, updateIntervalMs,
					minDistanceM, locationListener);
		} catch (Exception e) {
			e.printStackTrace();
			rt = false;
		}
		return rt;
	}

	/**
	 * Nulling the proxy makes a second stop a no-op. start cannot succeed again on this instance.
	 */
	public void stop() {
		if (proxy != null) {
			proxy.removeUpdates(locationListener);
			proxy.destory();
			proxy = null;
		}
	}
}
