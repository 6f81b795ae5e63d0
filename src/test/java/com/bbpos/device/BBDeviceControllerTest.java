/*
 * Robolectric tests of BBDeviceController, connected through a shadow Bluetooth socket to a
 * ChannelReader thread. A proxy DeviceListener records each callback name with its arguments in
 * events. await polls that list while idling the main looper, so each test issues a command and
 * then waits for the callbacks it expects. The tests cover device info, a swipe, a full chip
 * transaction, a read timeout and an unconnected controller.
 */
package com.bbpos.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.bbpos.device.BBDeviceController.CheckCardMode;
import com.bbpos.device.BBDeviceController.DataType;
import com.bbpos.device.BBDeviceController.EmvOption;
import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.EventType;
import com.bbpos.device.BBDeviceController.ResultKind;
import com.bbpos.device.BBDeviceController.StatusType;
import com.bbpos.device.BBDeviceController.TransactionType;
import com.bbpos.device.BBDeviceController.WorkMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stub.bbpos.ChannelReader;
import stub.bbpos.ReaderCard;
import stub.bbpos.ReaderCrypto;

/**
 * BBDeviceController over a Bluetooth socket whose streams lead to the reader stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBDeviceControllerTest {
	/**
	 * Both cards share the PAN and expiry; they differ in the third field and in the last flag,
	 * which is true on the card inserted for EMV.
	 */
	static final ReaderCard SWIPE_CARD = new ReaderCard("6222020200112233445", "2512", "101", "ZHANG SAN", "123456", false);
	static final ReaderCard CHIP_CARD = new ReaderCard("6222020200112233445", "2512", "220", "ZHANG SAN", "123456", true);

	/** Every DeviceListener callback, by name, with its arguments. */
	final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());
	BBDeviceController controller;
	ChannelReader reader;

	private void connect(boolean silentReader) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DeviceListener listener = (DeviceListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { DeviceListener.class },
				(proxy, method, args) -> {
					// Records only methods declared by DeviceListener; Object methods such as
					// toString also reach this handler and are skipped.
					if (method.getDeclaringClass() == DeviceListener.class) {
						events.add(new Object[] { method.getName(), args });
					}
					return null;
				});
		controller = new BBDeviceController(app, listener);
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		ShadowBluetoothSocket shadow = shadowOf(socket);
		// The controller's writes land in the output sink, which the reader consumes, and the
		// reader answers through the input feeder, which the controller reads.
		reader = new ChannelReader(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
		// Set before start(), so the setting is in place before the connect below.
		reader.silent = silentReader;
		reader.start();
		// Connects only after the reader thread is running, so the first exchange finds it
		// listening.
		controller.connectBluetooth2Device(device, socket);
	}

	@After
	public void tearDown() {
		if (reader != null) {
			reader.stop();
		}
		if (controller != null) {
			controller.close();
		}
		// Channel.timeouts is static, so the 1000 ms value is restored for later tests after one
		// of them lowers it to 50.
		Channel.timeouts.put(WorkMode.BLUETOOTH_2, Integer.valueOf(1000));
	}

	/**
	 * Polls for up to 10 s, idling the main looper on each pass so that callbacks posted there
	 * run, and returns the arguments of the first matching event.
	 */
	private Object[] await(String callback) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (events) {
				for (Object[] e : events) {
					if (e[0].equals(callback)) {
						// Removing the matched event means a later await of the same name needs a
						// new callback. Returning right away keeps the removal from disturbing the
						// loop.
						events.remove(e);
						return (Object[]) e[1];
					}
				}
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException ignored) {
			}
		}
		// The failure message lists the callbacks that did arrive but were not consumed.
		throw new AssertionError("no " + callback + " in " + names());
	}

	private List<String> names() {
		List<String> n = new ArrayList<String>();
		synchronized (events) {
			for (Object[] e : events) {
				n.add((String) e[0]);
			}
		}
		return n;
	}

	@Test
	public void getDeviceInfoReturnsTheReadersKeySerialNumbersAndVersions() throws Exception {
		connect(false);
		await("onDevicePlugged");

		controller.getDeviceInfo();

		Hashtable info = (Hashtable) await("onDeviceInfo")[0];
		assertEquals(reader.pinKsn, info.get("pinKsn"));
		assertEquals(reader.trackKsn, info.get("trackKsn"));
		assertEquals("2.10.00", info.get("firmwareVersion"));
		assertEquals("true", info.get("isSupportedTrack2"));
		assertEquals(WorkMode.BLUETOOTH_2, controller.getMode());
	}

	@Test
	public void checkCardReportsTheWaitThenTheSwipedTracks() throws Exception {
		connect(false);
		await("onDevicePlugged");
		Hashtable params = new Hashtable();
		params.put("checkCardMode", CheckCardMode.SWIPE_OR_INSERT);
		params.put("checkCardTimeout", Integer.valueOf(30));

		controller.checkCard(params);
		assertEquals(CheckCardMode.SWIPE_OR_INSERT, await("onWaitingForCard")[0]);
		reader.swipe(SWIPE_CARD);

		Object[] result = await("onEventData");
		assertEquals(EventType.MCR, result[0]);
		Hashtable data = (Hashtable) result[1];
		assertEquals("6222020200112233445", data.get("PAN"));
		// Masking keeps the first 6 and the last 4 of the 19 digits: "622202" followed by 9 X and
		// then "3445".
		assertEquals("622202XXXXXXXXX3445", data.get("maskedPAN"));
		assertEquals(reader.workingKey, data.get("encWorkingKey"));
		assertEquals("37", data.get("track2Length"));
		// The acknowledgement can reach the reader after onEventData is delivered, so this polls
		// for up to 3 s.
		long end = System.currentTimeMillis() + 3000;
		while (!reader.sawCommand("8209") && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertTrue("the result was acknowledged", reader.sawCommand("8209"));
	}

	@Test
	public void startEmvRunsAmountPinOnlineRequestAndApproval() throws Exception {
		connect(false);
		await("onDevicePlugged");
		// The card is inserted before checkCard, so the check reports ICC.
		reader.insert(CHIP_CARD);
		controller.checkCard(new Hashtable());
		assertEquals(EventType.ICC, await("onEventData")[0]);
		Hashtable emv = new Hashtable();
		emv.put("emvOption", EmvOption.START);

		controller.startEmv(emv);
		await("onRequestSetAmount");
		Hashtable amount = new Hashtable();
		amount.put("amount", "12.34");
		amount.put("currencyCode", "156");
		amount.put("transactionType", TransactionType.GOODS);
		assertTrue(controller.setAmount(amount));
		assertEquals(ResultKind.PHONE, await("onResult")[0]);
		controller.runStringCommand("123456");
		// The PIN data is captured here but checked only after approval, so the transaction runs
		// to the end first.
		Object[] pin = await("onDataResult");
		String tlv = (String) await("onOnlineRequest")[0];
		controller.sendOnlineResult("8A023030");

		assertEquals(StatusType.APPROVED, await("onStatus")[0]);
		assertEquals(DataType.ENTERED, pin[0]);
		assertEquals(ReaderCrypto.pinBlock(reader.workingKey, CHIP_CARD.pan, "123456"), ((Hashtable) pin[1]).get("epb"));
		// The amount "12.34" becomes 1234 minor units, zero-padded to 12 digits, after tag 9F02
		// and length 06, giving "9F0206000000001234".
		assertTrue(reader.lastData.get("8100").startsWith("9F0206000000001234"));
		assertTrue(tlv.contains("5F3401") && tlv.startsWith("C4"));
	}

	@Test
	public void aSilentReaderIsReportedAsTimedOut() throws Exception {
		// Shortened to 50 ms so that the silent reader's missing reply times out quickly; tearDown
		// restores the value.
		Channel.timeouts.put(WorkMode.BLUETOOTH_2, Integer.valueOf(50));
		connect(true);

		assertEquals(ErrorCode.TIMEOUT, await("onError")[0]);
	}

	@Test
	public void commandsWithoutALinkReportAnUninitializedLink() {
		// This listener records every call without the declaring-class filter, and no link is ever
		// connected.
		controller = new BBDeviceController(RuntimeEnvironment.getApplication(), (DeviceListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { DeviceListener.class }, (proxy, method, args) -> {
					events.add(new Object[] { method.getName(), args });
					return null;
				}));

		controller.getDeviceInfo();

		// With no connect, getDeviceInfo reports COMM_LINK_UNINITIALIZED. tearDown still closes
		// this controller, while reader stays null and is skipped.
		assertEquals(ErrorCode.COMM_LINK_UNINITIALIZED, await("onError")[0]);
	}
}
