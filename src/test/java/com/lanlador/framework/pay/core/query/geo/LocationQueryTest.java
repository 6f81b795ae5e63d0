/*
 * Tests the service-area check in QueryController. The gateway started through GatewayRig for the
 * whole class judges each location. LocationHelper supplies that location from fixes simulated on
 * Robolectric's LocationManager, and the check's switch is turned on before each test and off
 * after it. Inside the zone the result code is 0, outside it or with no fix it is 1, and with the
 * switch off it is 0.
 */
package com.lanlador.framework.pay.core.query.geo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.query.QueryController;
import com.lanlador.framework.pay.core.query.Result;
import com.lanlador.framework.pay.helper.LocationCallback;
import com.lanlador.framework.pay.GatewayRig;

import java.util.HashMap;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.gateway.GatewayServer;

/** The service-area check asks the gateway about the last fix that the location stand-in gave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationQueryTest {
	/**
	 * The same key is handed to the server and put in zhifu.signKey, so the app and the server
	 * share it.
	 */
	private static final String KEY = "core-test-key";
	private static GatewayServer server;

	@BeforeClass
	public static void startGateway() throws Exception {
		server = GatewayRig.start(KEY);
	}

	@AfterClass
	public static void stopGateway() {
		GatewayRig.stop(server);
	}

	@Before
	public void initApp() {
		Application app = RuntimeEnvironment.getApplication();
		// Location permissions are granted so that LocationHelper can listen for fixes under
		// Robolectric.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		AppEnv.init(app, "", "http://gateway.example:15202/opengw/",
				"http://gateway.example:15404/clientweb/", "other_client/demo/", "YOUR_MERCHANT_NO", "zhifu",
				"com.valnenor.zhifu", 68, 69, new HashMap<Integer, String>(), new int[0]);
		// The check is enabled for every test; the last test turns it off again itself.
		AppEnv.getInstance().queryController.setEnabled(true);
	}

	@After
	public void switchOff() {
		// the switch is process-wide; SoftApplication leaves it off
		AppEnv.getInstance().queryController.setEnabled(false);
	}

	@Test
	public void passesInsideTheZoneAndRefusesOutside() {
		QueryController query = AppEnv.getInstance().queryController;

		moveTo(116.397, 39.909); // Beijing
		// Code 0 means the gateway accepts the point; the location sent is the last fix that
		// moveTo delivered.
		assertEquals(0, query.fetchResult().getCode());

		moveTo(-74.006, 40.713); // New York
		// Outside the zone the result carries code 1 and a message naming the refusal.
		Result outside = query.fetchResult();
		assertEquals(1, outside.getCode());
		assertEquals("您当前位置超出服务范围，错误码88", outside.getMessage());
	}

	@Test
	public void withoutAFixTheCheckFails() {
		// Starting the helper with a null callback and no simulated fix leaves it without any
		// location, which the check reports as code 1 with sub-code -9998.
		AppEnv.getInstance().locationHelper.start(new Handler(Looper.getMainLooper()), null);
		Result r = AppEnv.getInstance().queryController.fetchResult();
		assertEquals(1, r.getCode());
		assertEquals(-9998, r.getSubCode());
	}

	@Test
	public void aSwitchedOffCheckPassesWithoutAsking() {
		AppEnv.getInstance().queryController.setEnabled(false);
		assertEquals(0, AppEnv.getInstance().queryController.fetchResult().getCode());
	}

	/** The stand-in hands the fix on from Android's LocationManager to LocationHelper. */
	private static void moveTo(double lon, double lat) {
		// A one-element array lets the anonymous callback store the fix, since a local variable it
		// captures must be effectively final.
		final Location[] got = new Location[1];
		// Both callback methods record the fix, so the check below holds whichever of them
		// LocationHelper calls.
		AppEnv.getInstance().locationHelper.start(new Handler(Looper.getMainLooper()), new LocationCallback() {
			@Override
			public void notifyLocation(Location location) {
				got[0] = location;
			}

			@Override
			public void notifyLocationWithHandler(Location location, Handler handler) {
				got[0] = location;
			}
		});
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(lon);
		fix.setLatitude(lat);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		// simulateLocation hands the fix to the shadow LocationManager's listeners; idling the
		// main looper runs whatever delivery was queued there.
		shadowOf(Looper.getMainLooper()).idle();
		// Comparing the latitude, within 1e-6 degrees, confirms that the fix reached the helper
		// before the query runs.
		assertEquals(lat, got[0].getLatitude(), 1e-6);
	}
}
