/*
 * Drives CommManager's audio-jack and Bluetooth transports against a LandiReader, and checks how
 * BluetoothNative delegates closing. Each exchange sends a command, sets a timeout and expects a
 * success reply, returned as hex. After every test the reader is stopped and the jack unplugged.
 * The static instance fields of BluetoothCommManager2 and BluetoothNative are also cleared by
 * reflection, so each test starts with new singletons.
 */
package com.landicorp.test.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.landicorp.bluetooth.comm.api.BluetoothCommManager2;
import com.landicorp.mpos.util.ByteUtils;
import com.landicorp.robert.comm.api.AudioJackManager;
import com.landicorp.test.message.ResponseUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import stub.landi.LandiReader;

/** The harness's transports against the Landi reader stand-in: device info (00 00 04 00) and battery (00 0A 02 00). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommManagerTest {
	static final byte[] DEVICE_INFO = { 0x00, 0x00, 0x04, 0x00, 0x00, 0x00 };
	static final byte[] BATTERY = { 0x00, 0x0A, 0x02, 0x00, 0x00, 0x00 };
	private final Application app = RuntimeEnvironment.getApplication();
	private final LandiReader reader = new LandiReader();

	@After
	public void unplug() throws Exception {
		reader.stop();
		AudioJackManager.plug(null);
		for (Class<?> singleton : new Class<?>[] { BluetoothCommManager2.class, BluetoothNative.class }) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/**
	 * Returns the reply as hex. Both calls must return 0 and the reply must pass
	 * ResponseUtils.isSuccessResponse, or the test fails here.
	 */
	private static String exchange(CommManager manager, byte[] command) {
		assertEquals(0, manager.exchangeBytes(command, 5000));
		assertEquals(0, manager.setTimeout(5000));
		byte[] reply = manager.getResponseData();
		assertTrue(ResponseUtils.isSuccessResponse(reply));
		return ByteUtils.byte2hex(reply);
	}

	@Test
	public void audioTransportsExchangeWithTheReaderOnTheJack() {
		reader.battery = 4;
		AudioJackManager.plug(reader);
		// The same two commands run over each of three audio device types. Each is opened on
		// "audiojack" and closed before the next.
		for (int type : new int[] { CommManager.DEVICE_TYPE_3, CommManager.DEVICE_TYPE_1, CommManager.DEVICE_TYPE_5 }) {
			CommManager manager = CommManager.create(app, type, CommManager.MODE_1);
			assertEquals(0, manager.openDevice("audiojack"));
			// The device-info reply must contain the reader's serial, written as hex of its bytes.
			assertTrue(exchange(manager, DEVICE_INFO).contains(ByteUtils.byte2hex(reader.serial.getBytes())));
			// Switches the static mode to MODE_2 before the battery command; create in the next
			// iteration still asks for MODE_1.
			CommManager.configure(CommManager.MODE_2);
			assertTrue(exchange(manager, BATTERY).endsWith("FF540104" + "9000"));
			manager.closeDevice();
		}
		// The reader saw six requests, two per device type, in this order.
		assertEquals("[deviceInfo, battery, deviceInfo, battery, deviceInfo, battery]", reader.handled.toString());
	}

	@Test
	public void bluetoothTransportOpensThePairedReaderAndExchanges() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName("Landi M35");
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		BluetoothCommManager2.setTestBluetoothParameter(true, (short) 13);
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
		ShadowBluetoothSocket s = Shadow.extract(socket);
		// The reader reads what is written to the socket's output sink and answers through its
		// input feeder.
		reader.attach(s.getOutputStreamSink(), s.getInputStreamFeeder());

		CommManager manager = CommManager.create(app, CommManager.DEVICE_TYPE_4, CommManager.MODE_1);
		assertEquals(0, manager.openDevice("00:11:22:33:44:55"));
		assertTrue(exchange(manager, DEVICE_INFO).contains(ByteUtils.byte2hex(reader.serial.getBytes())));
		assertTrue(manager.getRfCommMethodNum() > 0);
		// the reader goes off: the system reports the link down, which the close waits for
		Intent acl = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
		app.sendBroadcast(acl);
		// Gives the broadcast time to be handled before the close.
		Thread.sleep(300);
		manager.closeDevice();
	}

	@Test
	public void bluetoothCloseDeviceClosesTheLinkAndCloseResourceReleasesIt() {
		final StringBuilder calls = new StringBuilder();
		BluetoothNative manager = (BluetoothNative) CommManager.create(app, CommManager.DEVICE_TYPE_4, CommManager.MODE_1);
		// Replaces the native utils with a recorder, so only the delegation is checked.
		manager.utils = new BluetoothNativeUtils(app) {
			@Override
			public void closeDevice() {
				calls.append("closeDevice ");
			}

			@Override
			public void closeResource() {
				calls.append("closeResource");
			}
		};
		manager.closeDevice();
		manager.closeResource();
		// closeDevice and closeResource each reach their own utils method once, in call order.
		assertEquals("closeDevice closeResource", calls.toString());
	}
}
