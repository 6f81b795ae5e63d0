/*
 * Checks that the flavour, run under SoftApplication, starts as the app does: screen 0 through
 * UiEnv, then its splash opening home. A gateway stub runs for the whole class. Before the screens
 * open, the test makes the app's version both the gateway's latest and its minimum, and stores
 * that version as the last one the guide was shown for. Home must then open within ten seconds of
 * real time, with screen number 8 and updateState 0.
 */
package com.lanlador.framework.pay.youft.yijianjinfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.HomeActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.RootActivity;
import com.lanlador.framework.pay.GatewayRig;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.gateway.GatewayServer;

/** The yijianjinfu flavour starts as the app does: its Application, its own screen 0, then home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class SoftApplicationTest {
	/**
	 * Key handed to GatewayRig.start for this class's gateway stub.
	 */
	private static final String KEY = "flavour-start-key";
	/**
	 * Shared by the class's tests: set in startGateway and stopped in stopGateway.
	 */
	private static GatewayServer server;

	@BeforeClass
	public static void startGateway() throws Exception {
		server = GatewayRig.start(KEY);
	}

	@AfterClass
	public static void stopGateway() {
		GatewayRig.stop(server);
	}

	/**
	 * Pops the next activity the application started, or returns null; each call consumes one
	 * intent.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theFlavourStartReachesItsHome() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SoftApplication);
		// Both versions equal the app's own, which the test later pairs with updateState 0.
		server.latestVersion = server.minVersion = AppEnv.getInstance().appVersion;
		new PayPreferences(RuntimeEnvironment.getApplication())
				.setLastShowguideAppversion(AppEnv.getInstance().appVersion);

		// screen 0 of the flavour's own map
		UiEnv.getInstance().openPage(0, null);
		// openPage only records the intent, so this intent must be read here before anything else
		// pops it.
		Intent start = nextStarted();
		assertEquals(RootActivity.class.getName(), start.getComponent().getClassName());
		// Robolectric does not run a started activity by itself, so RootActivity is built from
		// that intent and set up.
		Robolectric.buildActivity(RootActivity.class, start).setup();

		Intent home = null;
		long end = System.currentTimeMillis() + 10000;
		// Each pass moves the fake clock 20 ms for the splash's delayed posts and sleeps 20 ms of
		// real time for its background threads, for up to 10 s in all.
		while (home == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
			home = nextStarted();
		}
		assertNotNull("the flavour's splash opened no screen", home);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// UiEnv maps HomeActivity back to screen 8.
		assertEquals(8, UiEnv.getInstance().getActivityId(HomeActivity.class.getName()));
		assertEquals(0, AppEnv.getInstance().updateState);
	}
}
