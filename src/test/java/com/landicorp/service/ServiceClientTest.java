/*
 * Exercises ServiceConfig and ServiceClient against the AndComLibService stub, registered with the
 * shadow package manager under the "com.landicorp.aidl.AndComLibAidl" action so that binding
 * resolves to it. Binding does not connect until Build's manufacturer is set to "LANDI". Once
 * connected, the client's device calls land in the stub's openDevices, params and state, and
 * unbinding disconnects again.
 */
package com.landicorp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.landicorp.communication.MobileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import stub.landitools.AndComLibService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceClientTest {

	@Test
	public void bindsTheBackgroundServiceOnALandiTerminalAndCallsIt() {
		Application app = RuntimeEnvironment.getApplication();
		AndComLibService service = Robolectric.setupService(AndComLibService.class);
		ComponentName name = new ComponentName("com.landicorp.andcomlib", AndComLibService.class.getName());
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
		shadowOf(app.getPackageManager()).addIntentFilterForService(name,
				new IntentFilter("com.landicorp.aidl.AndComLibAidl"));
		// A bindService call with this intent hands back the stub's own binder, so the stub's
		// fields checked below record exactly what the client sent.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.landicorp.aidl.AndComLibAidl").setComponent(name), name, service.onBind(null));

		ServiceConfig.bind(app);
		// The connection callback is posted to the main looper, so the looper must be idled before
		// isServerConnected can change.
		ShadowLooper.idleMainLooper();
		assertFalse("not a Landi terminal", ServiceConfig.isServerConnected());

		ShadowBuild.setManufacturer("LANDI");
		ServiceConfig.bind(app);
		ShadowLooper.idleMainLooper();
		assertTrue(ServiceConfig.isServerConnected());
		ServiceClient client = ServiceConfig.getClient();
		assertSame(client, ServiceClient.getInstance(app));

		// Opening a device before initDevice fails, so initDevice has to come first for the later
		// device calls to succeed.
		assertFalse(client.openDevice("M35-01"));
		assertTrue(client.initDevice());
		assertTrue(client.openDevice("M35-01"));
		assertTrue(client.checkDevice("M35-01"));
		client.setParam(3, 9600);
		assertTrue(client.setState(true));
		// The stub holds the opened device name, the parameter pair 3 to 9600 and the state flag
		// as the client passed them.
		assertEquals("[M35-01] {3=9600} true", service.openDevices + " " + service.params + " " + service.state);
		client.closeDevice("M35-01");
		assertFalse(client.checkDevice("M35-01"));

		MobileManager mobile = new MobileManager(app);
		mobile.setAirplaneMode(true);
		assertTrue(mobile.isAirplaneModeOn());

		ServiceConfig.unbind();
		ShadowLooper.idleMainLooper();
		assertFalse(ServiceConfig.isServerConnected());
	}
}
