package com.lanlador.framework.pay.devapi.swiper2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bbpos.cswiper.CSwiperController.CSwiperControllerState;
import com.lanlador.framework.pay.devapi.DriverRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.HashMap;
import java.util.Map;

import stub.bbpos.AudioReader;
import stub.bbpos.ReaderCard;

/**
 * The audio-jack swiper's driver (CSwiper, deviceType 12/13) as SwipePay drives it: new
 * SwiperDeviceService(activity, 2, PayCallback, params), openDevice(); the reader stand-in hears
 * the phone through AudioTrack and answers through AudioRecord.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwiperDeviceServiceTest {

	static final ReaderCard CARD = new ReaderCard(DriverRig.PAN, "2512", "101", "ZHANG SAN", "123456", false);

	final AudioReader reader = new AudioReader();
	final ShadowAudioTrack.OnAudioDataWrittenListener ear = (track, data, format) -> reader.hear(data);
	DriverRig rig;
	SwiperDeviceService driver;

	@Before
	public void setUp() throws Exception {
		ShadowAudioTrack.addAudioDataListener(ear);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				try {
					Thread.sleep(2);
				} catch (InterruptedException ignored) {
				}
				return reader.record(audioData, offsetInBytes, sizeInBytes);
			}
		});
		rig = new DriverRig("00:11:22:33:44:77", "none");
	}

	@After
	public void tearDown() {
		if (driver != null) {
			driver.closeDevice();
		}
		ShadowAudioTrack.removeAudioDataListener(ear);
		ShadowAudioRecord.clearSource();
		rig.close();
	}

	@Test
	public void anIncomingCallStopsTheSwipe() throws Exception {
		rig.bindReader(reader.channel.pinKsn.substring(0, 14));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("price", "12.34");
		params.put("type", 0);
		params.put("trade_no", "T20240101");
		params.put("isAccountpay", 0);
		params.put("cardnumber", "");
		params.put("memo", "");
		driver = new SwiperDeviceService(rig.activity, 2, rig.screen, params);
		driver.openDevice();
		Intent plug = new Intent("android.intent.action.HEADSET_PLUG");
		plug.putExtra("state", 1);
		rig.app.sendBroadcast(plug);
		// reader plugged in: KSN read and checked against the bound one, then the swipe starts
		rig.idleUntil(() -> reader.channel.sawCommand("822E"));
		assertEquals(CSwiperControllerState.STATE_RECORDING, driver.controller.getCSwiperState());
		assertTrue(rig.screen.texts.contains("请刷卡..."));

		rig.app.sendBroadcast(new Intent(SwiperDeviceService.INCOMING_CALL).setPackage(rig.app.getPackageName()));

		rig.idleUntil(() -> reader.channel.sawCommand("8010"));
		assertEquals(CSwiperControllerState.STATE_IDLE, driver.controller.getCSwiperState());
		// a card swiped during the call goes nowhere
		reader.channel.swipe(CARD);
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertFalse(rig.activity.isFinishing());
		assertEquals(null, rig.nextScreen());
	}
}
