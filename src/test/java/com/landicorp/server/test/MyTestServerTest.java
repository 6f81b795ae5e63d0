/*
 * Starts MyTestServer under Robolectric and follows it through the shadow log. onStartCommand must
 * answer START_STICKY, show a toast and send a "debug" broadcast. A counter logged as "#1", "#2"
 * under the service's tag then keeps going until onDestroy stops it.
 */
package com.landicorp.server.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyTestServerTest {

	/**
	 * Collects the counter values in log order: only messages starting with "#" count, and the "#"
	 * is stripped, so "#2" becomes "2".
	 */
	private static List<String> counts() {
		List<String> counts = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("landi_tag_andcomlib_MyTestServer")) {
			if (item.msg.startsWith("#")) {
				counts.add(item.msg.replace("#", ""));
			}
		}
		return counts;
	}

	@Test
	public void countsEverySecondFromStartUntilDestroyed() throws Exception {
		ServiceController<MyTestServer> controller = Robolectric.buildService(MyTestServer.class).create();
		assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 1));
		assertEquals("onStartCommand", ShadowToast.getTextOfLatestToast());
		assertEquals("debug", shadowOf((Application) RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());
		// The counter runs off the test thread, so the test polls up to 100 times at 100 ms, about
		// ten seconds, for two values rather than sleeping a fixed time.
		for (int i = 0; i < 100 && counts().size() < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals("[1, 2]", counts().subList(0, 2).toString());

		controller.destroy();
		int counted = counts().size();
		Thread.sleep(1500);
		// One more value is tolerated after destroy because a tick may already be under way when
		// the service stops; two or more would mean counting went on.
		assertTrue(counts().size() <= counted + 1);
		assertEquals("onDestroy", ShadowToast.getTextOfLatestToast());
	}
}
