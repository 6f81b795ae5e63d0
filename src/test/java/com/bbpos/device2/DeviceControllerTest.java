/*
 * Drives DeviceController over a simulated headset link. Every PCM buffer the controller writes
 * through Robolectric's AudioTrack goes to the AudioReader, and every AudioRecord read is filled
 * from it. Listener callbacks are captured by a dynamic proxy into a shared event list, which
 * await drains by callback name while pumping the main looper. Each test plugs or unplugs the
 * headset by broadcast, starts audio mode and issues one command.
 */
package com.bbpos.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bbpos.device2.DeviceController.DeviceMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import stub.bbpos.AudioReader;
import stub.bbpos.ReaderCard;

/**
 * The audio-jack DeviceController, its sound going to and coming from the reader stand-in through
 * Robolectric's AudioTrack and AudioRecord.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceControllerTest {
	/**
	 * The swipe test expects tag C4 to keep this number's first six and last four digits, with the
	 * nine digits between turned into F and one F appended to reach 20 digits.
	 */
	static final ReaderCard CARD = new ReaderCard("6222020200112233445", "2512", "101", "ZHANG SAN", "123456", false);

	/**
	 * Synchronized so the proxy can add entries from whatever thread calls back. await still locks
	 * the list by hand while iterating, as a synchronized list requires.
	 */
	final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());
	final AudioReader reader = new AudioReader();
	final ShadowAudioTrack.OnAudioDataWrittenListener ear = (track, data, format) -> reader.hear(data);
	DeviceController controller;

	@Before
	public void setUp() {
		ShadowAudioTrack.addAudioDataListener(ear);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				try {
					// Each recorder read waits 2 ms before taking samples from the reader, which
					// paces the capture loop.
					Thread.sleep(2);
				} catch (InterruptedException ignored) {
				}
				return reader.record(audioData, offsetInBytes, sizeInBytes);
			}
		});
		// Stores each Listener callback as {method name, args} and returns null for every call.
		// Calls to Object methods are not recorded.
		Listener listener = (Listener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Listener.class },
				(proxy, method, args) -> {
					if (method.getDeclaringClass() == Listener.class) {
						events.add(new Object[] { method.getName(), args });
					}
					return null;
				});
		controller = new DeviceController(RuntimeEnvironment.getApplication(), listener);
	}

	@After
	public void tearDown() {
		controller.release();
		// The track listener and the record source are held statically by the shadows, so they are
		// removed here to keep them out of later tests.
		ShadowAudioTrack.removeAudioDataListener(ear);
		ShadowAudioRecord.clearSource();
	}

	/**
	 * Sends the headset-plug broadcast with state 1 or 0, then idles the main looper so receivers
	 * handle it before the test goes on.
	 */
	private void plugHeadset(boolean plugged) {
		Intent intent = new Intent("android.intent.action.HEADSET_PLUG");
		intent.putExtra("state", plugged ? 1 : 0);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls for up to 15 s. Each round idles the main looper, then takes the oldest event with
	 * this name off the list and returns its argument array, so a second await for the same name
	 * needs a new call. On timeout it fails, listing the names that did arrive.
	 */
	private Object[] await(String callback) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (events) {
				for (Object[] e : events) {
					if (e[0].equals(callback)) {
						// Removing inside the for-each is harmless only because the method returns
						// right after.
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
		List<String> seen = new ArrayList<String>();
		for (Object[] e : events) {
			seen.add((String) e[0]);
		}
		throw new AssertionError("no " + callback + " in " + seen);
	}

	@Test
	public void queryDeviceInfoOverAudioAfterTheHandshake() {
		plugHeadset(true);
		controller.startAudioMode();

		controller.queryDeviceInfo();

		// onMap delivers the device information as a Hashtable in its first argument. Its PIN KSN
		// must match the one the reader's channel holds.
		Hashtable info = (Hashtable) await("onMap")[0];
		assertEquals(reader.channel.pinKsn, info.get("pinKsn"));
		assertEquals("2.10.00", info.get("firmwareVersion"));
		assertTrue(reader.channel.isReady());
		assertEquals(DeviceMode.AUDIO, controller.getDeviceMode());
	}

	@Test
	public void startSwipeReturnsTheSwipedCardsData() {
		plugHeadset(true);
		controller.startAudioMode();

		controller.startSwipe();
		long end = System.currentTimeMillis() + 10000;
		// Pumps the main looper for up to 10 s until the reader has received command 822E, so the
		// card is swiped only after the controller has asked for it.
		while (!reader.channel.sawCommand("822E") && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		reader.channel.swipe(CARD);

		// onBooleanString reports success as a Boolean and the card data as a TLV string, which is
		// parsed below into a tag map.
		Object[] data = await("onBooleanString");
		assertEquals(Boolean.TRUE, data[0]);
		Hashtable tags = DeviceController.parseTlvToMap((String) data[1]);
		assertEquals("622202FFFFFFFFF3445F", tags.get("C4"));
		assertEquals(reader.channel.workingKey, tags.get("encWorkingKey"));
	}

	@Test
	public void anUnpluggedReaderIsReportedInsteadOfSwiping() {
		plugHeadset(false);
		controller.startAudioMode();

		controller.startSwipe();

		await("onHeadsetRemoved");
		// With the headset unplugged, the controller must report the removal without ever sending
		// the swipe command.
		assertTrue(!reader.channel.sawCommand("822E"));
	}
}
