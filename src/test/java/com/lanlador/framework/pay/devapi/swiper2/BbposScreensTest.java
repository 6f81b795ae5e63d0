package com.lanlador.framework.pay.devapi.swiper2;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.bbpos.emvswipe.EmvSwipeController;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;
import com.lanlador.service.CallStateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import stub.bbpos.AudioReader;
import stub.bbpos.EmvAudioReader;
import stub.gateway.GatewayServer;

/**
 * The WisePad reader with its own keypad (deviceType 25, BbposBtCardService) from the app's
 * screens: bound on 4, paid with on 35 (the PIN typed on the reader) up to the signature screen;
 * the WisePad 2 (17, BbposBlueEmvSwiper) paying by chip card (EMV) with the PIN typed on the phone;
 * the audio-jack readers: CSwiper (12/13, SwiperDeviceService) and the EMV reader (14, SwipePresenter).
 */
@RunWith(RobolectricTestRunner.class)
public class BbposScreensTest {
	private WisePadRig rig;
	private final AudioReader audio = new AudioReader();
	private final EmvAudioReader emvAudio = new EmvAudioReader();
	private ShadowAudioTrack.OnAudioDataWrittenListener ear;

	@Before
	public void setUp() throws Exception {
		rig = new WisePadRig();
		AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.url(), "rig-key");
	}

	@After
	public void tearDown() {
		AppScreens.close();
		ShadowAudioTrack.removeAudioDataListener(ear);
		ShadowAudioRecord.clearSource();
		EmvSwipeController.getInstance(rig.app, null).resetEmvSwipeController(); // one per process
		rig.close();
	}

	@Test
	public void bindingOnScreen4HandsTheReaderSerialToScreen5() {
		AppScreens.choose(25);
		AppScreens.openBinding();
		rig.pickReader(CardReadDialog.class);

		DeviceActiveConfirmActivity confirm = AppScreens.next();
		assertEquals(WisePadRig.SERIAL, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
	}

	@Test
	public void swipedCardOnScreen35TakesThePinFromTheReadersKeypadAndGoesOnToSigning() {
		AppScreens.choose(25);
		rig.bindReader(WisePadRig.SERIAL);
		AppScreens.open(35, AppScreens.payment());
		rig.pickReader(CardReadDialog.class);
		rig.reader.swipe(WisePadRig.CARD); // the holder types the card's PIN 123456 on the reader

		CardData card = AppScreens.signatureScreenCard();
		assertEquals(PAN, card.getMaskedPAN());
		assertTrue(rig.reader.sawCommand("8206"));
		assertEquals("123456", GatewayServer.decryptPin(rig.reader.workingKey, PAN, card.getEncPin()));
		assertEquals(rig.reader.workingKey + "|" + rig.reader.workingKey, card.getEncWorkingKey());
	}

	@Test
	public void chipCardOnScreen35RunsEmvWithThePinTypedOnThePhoneHandedToTheReader() {
		AppScreens.choose(17);
		rig.bindReader(WisePadRig.SERIAL);
		AppScreens.open(35, AppScreens.payment());
		rig.pickReader(CardReadDialog.class);
		rig.reader.insert(WisePadRig.CHIP);
		rig.typePin("123456");

		CardData card = AppScreens.signatureScreenCard();
		assertEquals("622202XXXXXXXXX3445", card.getMaskedPAN());
		assertEquals("001", card.getValue23());
		assertTrue(card.getValue55(), card.getValue55().contains("9F0206000000001234"));
		assertNull(card.getEncPin()); // the chip's PIN went to the reader
		assertTrue(rig.reader.lastData.get("8252").contains("313233343536"));
		AppScreens.until(() -> rig.reader.sawCommand("823A")); // online result handed back
	}

	@Test
	public void aWisePadThatNoLongerAnswersIsReportedOnScreen35() {
		AppScreens.choose(17);
		rig.bindReader(WisePadRig.SERIAL);
		rig.reader.stop(); // switched off: the link opens, nothing answers
		Activity pay = AppScreens.open(35, AppScreens.payment());
		rig.pickReader(CardReadDialog.class);

		AppScreens.until(() -> ShadowToast.showedToast("装置没有回覆"));
		assertFalse(pay.isFinishing());
	}

	/** An audio reader (12/13 CSwiper) bound and plugged in while screen 35 is open. */
	private Activity audioReaderOn35(int deviceType) {
		jack(audio);
		AppScreens.choose(deviceType);
		rig.bindReader(audio.channel.pinKsn.substring(0, 14));
		Activity pay = AppScreens.open(35, AppScreens.payment());
		plug(1);
		return pay;
	}

	/** The reader at the phone's audio jack: it hears what the phone plays, the phone records it. */
	private void jack(AudioReader reader) {
		ear = (track, data, format) -> reader.hear(data);
		ShadowAudioTrack.addAudioDataListener(ear);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				SystemClock.sleep(2);
				return reader.record(audioData, offsetInBytes, sizeInBytes);
			}
		});
	}

	private void plug(int state) {
		rig.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
	}

	private static String message(Activity pay) {
		return ((TextView) pay.findViewById(com.lanlador.framework.pay.R.id.tv_message)).getText().toString();
	}

	@Test
	public void audioReaderSwipedOnScreen35GoesOnToThePinScreen() {
		audioReaderOn35(12);
		AppScreens.until(() -> audio.channel.sawCommand("822E"));
		audio.channel.swipe(WisePadRig.CARD);

		Activity next = AppScreens.next(); // 36: the PIN is typed there
		assertEquals(36, UiEnv.getInstance().getActivityId(next.getClass().getName()));
		assertEquals("12.34", next.getIntent().getStringExtra("pric"));
		CardData card = (CardData) next.getIntent().getSerializableExtra("cardinfo");
		assertEquals("622202XXXXXXXXX3445", card.getMaskedPAN());
		assertTrue(card.getKsn().startsWith(audio.channel.pinKsn.substring(0, 14)));
	}

	@Test
	public void anIncomingCallStopsTheAudioSwipeOnScreen35() {
		Activity pay = audioReaderOn35(13);
		// reader plugged in: KSN read and checked against the bound one, then the swipe starts
		AppScreens.until(() -> audio.channel.sawCommand("822E") && "请刷卡...".equals(message(pay)));

		// the call-state service that the driver asked for rings
		Intent asked = shadowOf(rig.app).getNextStartedService();
		assertEquals(CallStateService.class.getName(), rig.app.getPackageManager().resolveService(asked, 0).serviceInfo.name);
		Robolectric.buildService(CallStateService.class, asked).create();
		shadowOf((TelephonyManager) rig.app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");

		AppScreens.until(() -> audio.channel.sawCommand("8010"));
		// a card swiped during the call goes nowhere
		audio.channel.swipe(WisePadRig.CARD);
		long end = System.currentTimeMillis() + 1500;
		AppScreens.until(() -> System.currentTimeMillis() > end);
		assertFalse(pay.isFinishing());
		assertNull(shadowOf(rig.app).getNextStartedActivity());
	}

	@Test
	public void anUnpluggedAudioReaderIsReportedOnScreen35() {
		audioReaderOn35(12);
		AppScreens.until(() -> audio.channel.sawCommand("822E"));
		plug(0);

		AppScreens.until(() -> ShadowToast.showedToast("刷卡器已拔出"));
	}

	/** The audio EMV reader (14, SwipePresenter): bound from screen 4 by its serial. */
	@Test
	public void audioEmvReaderPluggedInOnScreen4IsBoundBySerial() {
		jack(emvAudio);
		AppScreens.choose(14);
		AppScreens.openBinding();
		plug(1);

		DeviceActiveConfirmActivity confirm = AppScreens.next();
		assertEquals("8844000000000002", ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
	}

	private Activity emvAudioReaderOn35(Bundle data) {
		jack(emvAudio);
		AppScreens.choose(14);
		rig.bindReader("8844000000000002");
		Activity pay = AppScreens.open(35, data);
		plug(1);
		AppScreens.until(() -> emvAudio.sawCommand("7A")); // KSN checked, waiting for a card
		return pay;
	}

	@Test
	public void audioEmvReaderSwipedOnScreen35TakesThePinOnThePhoneAndGoesOnToSigning() {
		emvAudioReaderOn35(AppScreens.payment());
		emvAudio.swipe(WisePadRig.CARD);
		rig.typePin("123456");

		CardData card = AppScreens.signatureScreenCard();
		assertEquals("622202XXXXXXXXX3445", card.getMaskedPAN());
		assertEquals("123456", GatewayServer.decryptPin(emvAudio.workingKey, card.getMaskedPAN().replace('X', '0'), card.getEncPin()));
	}

	@Test
	public void audioEmvReaderRunsEmvForAChipCardOnScreen35() {
		emvAudioReaderOn35(AppScreens.payment());
		emvAudio.insert(WisePadRig.CHIP);
		rig.typePin("123456");

		CardData card = AppScreens.signatureScreenCard();
		assertEquals("622202XXXXXXXXX3445", card.getMaskedPAN());
		assertEquals("001", card.getValue23());
		assertTrue(card.getValue55(), card.getValue55().contains("9F0206000000001234")); // the amount went to the reader
		AppScreens.until(() -> emvAudio.sawCommand("0E")); // online result handed back
		assertTrue(emvAudio.lastData.get("0E").endsWith("8A023030"));
	}

	@Test
	public void audioEmvReaderHandsAChipCardsNumberBackToTheAskingScreen() {
		Bundle read = AppScreens.payment();
		read.putInt("type", 3);
		Activity pay = emvAudioReaderOn35(read);
		emvAudio.insert(WisePadRig.CHIP);

		AppScreens.until(pay::isFinishing);
		assertEquals(273, shadowOf(pay).getResultCode());
		assertEquals(PAN, ((CardData) shadowOf(pay).getResultIntent().getSerializableExtra("cardinfo")).getMaskedPAN());
	}
}
