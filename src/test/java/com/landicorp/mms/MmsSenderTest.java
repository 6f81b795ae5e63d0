/*
 * Tests MmsSender under Robolectric with the MmsNetwork shadow taking the connectivity manager's
 * legacy network-feature calls. One test sends a photo to an MmsCentre reached through the proxy
 * set in system properties, then checks the network calls, Wi-Fi state and the message received.
 * The other test makes the route request fail and checks that no connectivity receiver stays
 * registered. The shadow's static call log and start result, and the proxy properties, are reset
 * after every test.
 */
package com.landicorp.mms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

import stub.landitools.MmsCentre;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = MmsSenderTest.MmsNetwork.class)
public class MmsSenderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The phone's legacy network-feature calls: the MMS APN is already up (0) or coming up (1); no route is given. */
	@Implements(ConnectivityManager.class)
	public static class MmsNetwork extends ShadowConnectivityManager {
		static final List<String> calls = new ArrayList<String>();
		/**
		 * The value startUsingNetworkFeature returns: 0 by default, set to 1 in the failing-route
		 * test.
		 */
		static int started = 0;

		@Implementation
		protected int startUsingNetworkFeature(int networkType, String feature) {
			calls.add("start " + networkType + " " + feature);
			return started;
		}

		@Implementation
		protected boolean requestRouteToHost(int networkType, int hostAddress) {
			// Every route request is refused.
			return false;
		}

		@Implementation
		protected int stopUsingNetworkFeature(int networkType, String feature) {
			calls.add("stop " + networkType + " " + feature);
			return 1;
		}
	}

	@After
	public void clear() {
		MmsNetwork.calls.clear();
		MmsNetwork.started = 0;
		// System properties are process-wide, so they are cleared for the next test.
		System.clearProperty("landi.mmsProxy");
		System.clearProperty("landi.mmsProxyPort");
	}

	@Test
	public void sendsThePhotoToTheMmsCentreThroughTheOperatorsProxy() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567890");
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts on; after the send it is expected off.
		wifi.setWifiEnabled(true);
		File photo = tmp.newFile("photo.jpg");
		byte[] jpeg = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F' };
		Files.write(photo.toPath(), jpeg);

		try (MmsCentre centre = new MmsCentre()) {
			// Points the sender's proxy at the local MmsCentre's port.
			System.setProperty("landi.mmsProxy", "127.0.0.1");
			System.setProperty("landi.mmsProxyPort", String.valueOf(centre.getPort()));
			assertTrue(new MmsSender(context).sendMms("13900139000", photo.getPath(), "13800138000"));

			assertFalse(wifi.isWifiEnabled());
			// Exactly one start and one stop of the enableMMS feature, both on network type 0.
			assertEquals("[start 0 enableMMS, stop 0 enableMMS]", MmsNetwork.calls.toString());
			MmsCentre.Message message = centre.received().get(0);
			// A trailing slash on the received target is dropped before comparing with
			// MOBILE_MMSC_URL.
			assertEquals(MmsSender.MOBILE_MMSC_URL, message.target.replaceAll("/$", ""));
			// Numbers are addressed with the /TYPE=PLMN suffix, for recipient and sender alike.
			assertEquals("[13800138000/TYPE=PLMN]", message.to.toString());
			assertEquals("13900139000/TYPE=PLMN", message.from);
			MmsCentre.Part part = message.parts.get(0);
			assertEquals("image/jpeg", part.contentType);
			assertEquals("附件1", part.location);
			// The attachment must carry the file's bytes unchanged.
			assertArrayEquals(jpeg, part.data);
		}
	}

	@Test
	public void aRouteThatFailsUnregistersTheConnectivityReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		// 1 means the MMS network is still coming up, so the sender waits on routeCondition.
		MmsNetwork.started = 1;
		MmsSender sender = new MmsSender(app);
		sender.routeCondition.open(); // the MMS network is up by the end of the 5 s wait
		// The send fails because the shadow refuses the route.
		assertFalse(sender.sendMms("13900139000", "photo.jpg", "13800138000"));
		// After that failure the CONNECTIVITY_ACTION receiver must be gone.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
	}
}
