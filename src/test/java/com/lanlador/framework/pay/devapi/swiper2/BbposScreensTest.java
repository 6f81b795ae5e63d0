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
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.bbpos.emvswipe.EmvSwipeController;
import com.valnenor.zhifu.R;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.widget.MyKeyboardView;
import com.lanlador.service.CallStateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import stub.bbpos.AudioReader;
import stub.bbpos.EmvAudioReader;
import stub.bbpos.ReaderCard;
import stub.gateway.GatewayServer;

/**
 * The BBPOS readers from the app's screens: the WisePad with its own keypad (deviceType 25,
 * BbposBtCardService), the audio EMV reader (14, SwipePresenter) and, in the yijianjinfu flavour,
 * the WisePad 2 (17, BbposBlueEmvSwiper), each bound on 4 and collecting on 1005 and 50 through
 * 35, 37, 38 and 39, on 50 with a chip card too (the WisePad's PIN typed on its keypad, the others' on
 * the phone); the audio-jack CSwiper (12/13, SwiperDeviceService), 12 also bound on 4 and
 * collecting, the PIN typed on 36.
 */
@RunWith(RobolectricTestRunner.class)
public class BbposScreensTest {
	private static final String PAN2 = "6228480200556677889";
	/**
	 * PAN2's PIN here must equal the 246810 that collectsWithTwoCards registers for PAN2 at the
	 * gateway. If they differ, the "paid" cases fail as wrong PINs.
	 */
	private static final ReaderCard CARD2 = new ReaderCard(PAN2, "2706", "101", "LI SI", "246810", false);
	/**
	 * This is the same card as CARD2, but its PIN differs from the one the gateway holds for PAN2,
	 * so paying with it must end in 密码错误.
	 */
	private static final ReaderCard WRONG_PIN = new ReaderCard(PAN2, "2706", "101", "LI SI", "135790", false);
	/**
	 * These are the chip versions of CARD2 and WRONG_PIN. They carry the same PINs, so the chip
	 * card's right and wrong PIN cases mirror the swiped ones.
	 */
	private static final ReaderCard CHIP2 = new ReaderCard(PAN2, "2706", "220", "LI SI", "246810", true);
	private static final ReaderCard WRONG_PIN_CHIP = new ReaderCard(PAN2, "2706", "220", "LI SI", "135790", true);
	private WisePadRig rig;
	private final AudioReader audio = new AudioReader();
	private final EmvAudioReader emvAudio = new EmvAudioReader();
	private ShadowAudioTrack.OnAudioDataWrittenListener ear;

	@Before
	public void setUp() throws Exception {
		rig = new WisePadRig();
		AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.clientWebUrl(), "rig-key");
	}

	@After
	public void tearDown() {
		AppScreens.close();
		ShadowAudioTrack.removeAudioDataListener(ear);
		ShadowAudioRecord.clearSource();
		EmvSwipeController.getInstance(rig.app, null).resetEmvSwipeController(); // one per process
		rig.close();
	}

	/** Screen 4 finds the reader that {@code connect} offers, 5 shows its serial, 提交 binds it. */
	private void bind(Runnable connect, String serial) {
		AppScreens.openBinding();
		connect.run();
		AppScreens.confirmBinding(rig.gateway, serial);
	}

	/** 12.34 collected on screen 1005 or 50, {@code present} handing the card over on 35; returns 39's intent. */
	private static Intent collect(int screen, Runnable present) {
		// The keys 1, 2, point, 3, 4 type the amount 12.34, which is 1234 cents. The fee and
		// balance checks below assume exactly this amount.
		AppScreens.collect(screen, R.id.key_1, R.id.key_2, R.id.key_point, R.id.key_3, R.id.key_4);
		present.run();
		return AppScreens.signAndPay();
	}

	/**
	 * The bound reader collects with two cards, each order paid, the card debited and the slip
	 * shown on 20; a wrong PIN ends in the gateway's message.
	 */
	private void collectsWithTwoCards(BiFunction<Integer, Runnable, Intent> collect, Runnable first, Runnable second, Runnable wrongPin)
			throws IOException {
		// PAN must already be a gateway card, because this reads its record before the first
		// payment. The balance is taken here, not assumed, because the rig sets it.
		long before = rig.gateway.cards.get(PAN).balanceCents;
		// PAN2 starts at 100000 cents, which is the balance the second payment is checked against.
		rig.gateway.addCard(PAN2, "246810", 100000);
		AppScreens.certify(PAN); // else 35 goes on to 82, 交易卡未认证
		AppScreens.certify(PAN2);
		assertPaid(collect.apply(1005, first), PAN, before);
		assertEquals(1234 - 8, rig.gateway.members.get("13800000000").balanceCents); // less the fee (0.08) shown on 1005
		// The member's balance is checked only after the first payment, so 1226 cents means
		// exactly one credited order of 12.34 less the 0.08 fee.
		assertPaid(collect.apply(50, second), PAN2, 100000);
		assertEquals("密码错误", collect.apply(50, wrongPin).getStringExtra("detail"));
	}

	/**
	 * Then 50 paid with a chip card, its PIN inside the online request, 37 given the card's sequence
	 * number (23) and the amount handed to the reader (field 55); a wrong PIN refused, nothing debited.
	 */
	private void paysWithAChipCard(BiFunction<Integer, Runnable, Intent> collect, Runnable chip, Runnable wrongPin) {
		// The card and member balances are read before the chip payment, because the swiped
		// payments have already changed both.
		long before = rig.gateway.cards.get(PAN2).balanceCents, member = rig.gateway.members.get("13800000000").balanceCents;
		assertPaid(collect.apply(50, () -> {
			chip.run();
			Intent[] sign = new Intent[1];
			// Uses peek, not get, so the started intent stays queued for signAndPay. The loop
			// waits until the driver has actually left 35.
			AppScreens.until(() -> (sign[0] = shadowOf(rig.app).peekNextStartedActivity()) != null);
			CardData card = (CardData) sign[0].getSerializableExtra("cardinfo");
			assertEquals("001", card.getValue23());
			// The amount goes to the reader as tag 9F02, length 06, then 12.34 as twelve cent
			// digits: 000000001234.
			assertTrue(card.getValue55(), card.getValue55().contains("9F0206000000001234"));
		}), PAN2, before);
		// The member gains 1234 − 8 = 1226 cents for the chip payment, on top of whatever was
		// there before.
		assertEquals(member + 1234 - 8, rig.gateway.members.get("13800000000").balanceCents);
		long paid = rig.gateway.cards.get(PAN2).balanceCents;
		assertEquals("密码错误", collect.apply(50, wrongPin).getStringExtra("detail"));
		// The refused chip payment must leave the card exactly as the paid one left it.
		assertEquals(paid, rig.gateway.cards.get(PAN2).balanceCents);
	}

	/**
	 * Checks that 39's intent reports 支付成功 and that the latest gateway order is paid and debited
	 * from pan. It then waits until that order's signature slip is drawn on screen 20. The detail
	 * extra is the failure message, so a refusal shows its reason.
	 */
	private void assertPaid(Intent result, String pan, long balanceBefore) {
		assertEquals(result.getStringExtra("detail"), "支付成功", result.getStringExtra("suceessdetail"));
		GatewayServer.Order order = null;
		// The order checked is the last one orders.values() yields, and it has to be the one just
		// paid. With no orders at all, order stays null and the next check throws.
		for (GatewayServer.Order o : rig.gateway.orders.values()) {
			order = o;
		}
		assertTrue(order.paid);
		assertEquals(balanceBefore - order.cents, rig.gateway.cards.get(pan).balanceCents);
		Bundle trade = new Bundle();
		trade.putString("trade_no", order.tradeNo);
		ImageView slip = (ImageView) AppScreens.open(20, trade).findViewById(R.id.img_sign);
		// The slip is loaded after screen 20 opens, so the test waits until the ImageView holds a
		// bitmap.
		AppScreens.until(() -> slip.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void wisePadBoundOnScreen4CollectsOn1005And50WithTwoCards() throws IOException {
		AppScreens.login(rig.gateway, "13800000000");
		AppScreens.choose(25);
		bind(() -> rig.pickReader(CardReadDialog.class), WisePadRig.SERIAL);
		// the link stays open from screen 4: 35 reads the reader's serial again and waits for a card
		collectsWithTwoCards(BbposScreensTest::collect, () -> rig.reader.swipe(WisePadRig.CARD), () -> rig.reader.swipe(CARD2), () -> rig.reader.swipe(WRONG_PIN));
		rig.reader.keypad = true; // a chip card's PIN typed on the reader too
		List<String> status = new ArrayList<String>();
		paysWithAChipCard(BbposScreensTest::collect, () -> { watchStatus(status); rig.reader.insert(CHIP2); }, () -> rig.reader.insert(WRONG_PIN_CHIP));
		// the chip card found: a toast, then 35's status line
		assertTrue(status.toString(), status.contains("感应到芯片卡,正在处理中..."));
		// The toast and the status line carry different texts: the toast has the short one, the
		// status line the one ending in 正在处理中. Both checks together pin down which text goes
		// where.
		assertTrue(ShadowToast.showedToast("感应到芯片卡"));
		assertFalse(ShadowToast.showedToast("感应到芯片卡,正在处理中..."));
	}

	/** Records each text that 35's status line shows from now on. */
	private static void watchStatus(List<String> shown) {
		((TextView) UiEnv.getInstance().getActivity(35).findViewById(com.lanlador.framework.pay.R.id.tv_message)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown.add(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** The flavour's collection screens: 12.34 on their keypad, the reason (1005), the fee, 确认; then 35 as above. */
	private static Intent collectInFlavour(int screen, Runnable present) {
		AppScreens.collect(screen, new int[] { R.id.btnNum1, R.id.btnNum2, R.id.btnNumPoint, R.id.btnNum3, R.id.btnNum4 }, R.id.lin_sub, R.id.tv_fee, R.id.pay);
		present.run();
		return AppScreens.signAndPay();
	}

	/** The yijianjinfu flavour's WisePad 2 (17): chosen on its screen 29, bound from 91 -> 4, paid with swiped cards. */
	@Test
	@Config(application = com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication.class)
	public void wisePad2BoundOnScreen4OfTheFlavourCollectsOn1005And50WithTwoCards() throws IOException {
		AppScreens.login(rig.gateway, "13800000000");
		Bundle from = new Bundle();
		from.putInt("fromAct", 30);
		Activity types = AppScreens.open(29, from);
		types.findViewById(com.lanlador.framework.pay.youft.yijianjinfu.R.id.lin_type9).performClick();
		types.findViewById(R.id.btnSubmit).performClick();
		// Tapping lin_type9 and submitting on 29 must select deviceType 17. Everything after this
		// relies on the WisePad 2 driver.
		assertEquals(17, PayConfig.deviceType);
		AppScreens.open(91, null).findViewById(R.id.tv_buy).performClick();
		AppScreens.next();
		rig.pickReader(CardReadDialog.class);
		AppScreens.confirmBinding(rig.gateway, WisePadRig.SERIAL);
		// This reader takes the PIN on the phone's keypad, so each card presentation is followed
		// by typing the PIN there.
		collectsWithTwoCards(BbposScreensTest::collectInFlavour, () -> { rig.reader.swipe(WisePadRig.CARD); rig.typePin("123456"); },
				() -> { rig.reader.swipe(CARD2); rig.typePin("246810"); }, () -> { rig.reader.swipe(CARD2); rig.typePin("135790"); });
		paysWithAChipCard(BbposScreensTest::collectInFlavour, () -> { rig.reader.insert(CHIP2); rig.typePin("246810"); },
				() -> { rig.reader.insert(CHIP2); rig.typePin("135790"); });
		assertTrue(rig.reader.sawCommand("823A")); // the online result handed back
	}

	@Test
	public void aWisePadThatNoLongerAnswersIsReportedOnScreen35() {
		AppScreens.choose(17);
		rig.bindReader(WisePadRig.SERIAL);
		rig.reader.stop(); // switched off: the link opens, nothing answers
		Activity pay = AppScreens.open(35, AppScreens.payment());
		rig.pickReader(CardReadDialog.class);

		AppScreens.until(() -> ShadowToast.showedToast("装置没有回覆"));
		// After the toast, screen 35 stays open rather than closing.
		assertFalse(pay.isFinishing());
	}

	/** The audio CSwiper (12): bound from screen 4 by its KSN's first 14 characters; the PIN typed on screen 36. */
	@Test
	public void audioReaderBoundOnScreen4CollectsOn1005And50WithTwoCards() throws IOException {
		jack(audio);
		AppScreens.login(rig.gateway, "13800000000");
		AppScreens.choose(12);
		// Plugging in the reader is what offers it to screen 4. The binding expects the KSN's
		// first 14 characters as the serial.
		bind(() -> plug(1), audio.channel.pinKsn.substring(0, 14));
		collectsWithTwoCards(BbposScreensTest::collect, () -> swipeOn35(WisePadRig.CARD, "123456"), () -> swipeOn35(CARD2, "246810"),
				() -> swipeOn35(CARD2, "135790"));
	}

	/** The card swiped once 35 waits for it (asked twice: the KSN is read on opening and on the plug-in); the PIN typed on 36. */
	private void swipeOn35(ReaderCard card, String pin) {
		// Waits for two 822E requests, because the KSN is asked for both when 35 opens and on
		// plug-in. Swiping earlier could reach the reader before it reads.
		AppScreens.until(() -> audio.channel.received.stream().filter("822E"::equals).count() == 2);
		audio.channel.swipe(card);
		AppScreens.typePin((MyKeyboardView) AppScreens.next().findViewById(R.id.keyboard_view), pin);
		// The list is cleared so the next call counts its own two requests, not these.
		audio.channel.received.clear();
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
		// The listener is kept in a field so tearDown can remove it again.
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
		// The broadcast is sticky, so a receiver registered later still gets the last state. State
		// 1 means plugged in, 0 means pulled out.
		rig.app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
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
		// The card's KSN begins with the same 14 characters that the reader was bound by.
		assertTrue(card.getKsn().startsWith(audio.channel.pinKsn.substring(0, 14)));
	}

	@Test
	public void anIncomingCallStopsTheAudioSwipeOnScreen35() {
		Activity pay = audioReaderOn35(13);
		// reader plugged in: KSN read and checked against the bound one, then the swipe starts
		AppScreens.until(() -> audio.channel.sawCommand("822E") && "请刷卡...".equals(message(pay)));

		// the call-state service that the driver asked for rings
		Intent asked = shadowOf(rig.app).getNextStartedService();
		// The intent the driver started must resolve to CallStateService. The service is then
		// built from that same intent.
		assertEquals(CallStateService.class.getName(), rig.app.getPackageManager().resolveService(asked, 0).serviceInfo.name);
		Robolectric.buildService(CallStateService.class, asked).create();
		shadowOf((TelephonyManager) rig.app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");

		AppScreens.until(() -> audio.channel.sawCommand("8010"));
		// a card swiped during the call goes nowhere
		audio.channel.swipe(WisePadRig.CARD);
		// Waits 1.5 s of real time so that a swipe handled despite the call would have had time to
		// start the next screen.
		long end = System.currentTimeMillis() + 1500;
		AppScreens.until(() -> System.currentTimeMillis() > end);
		assertFalse(pay.isFinishing());
		// Nothing started means the swipe was not carried on to 36.
		assertNull(shadowOf(rig.app).getNextStartedActivity());
	}

	@Test
	public void anUnpluggedAudioReaderIsReportedOnScreen35() {
		audioReaderOn35(12);
		AppScreens.until(() -> audio.channel.sawCommand("822E"));
		plug(0);

		AppScreens.until(() -> ShadowToast.showedToast("刷卡器已拔出"));
	}

	/** The audio EMV reader (14, SwipePresenter): bound from screen 4 by its serial, then paid with in the same run. */
	@Test
	public void audioEmvReaderBoundOnScreen4CollectsOn1005And50WithTwoCards() throws IOException {
		jack(emvAudio);
		AppScreens.login(rig.gateway, "13800000000");
		AppScreens.choose(14);
		bind(() -> plug(1), "8844000000000002");
		collectsWithTwoCards(BbposScreensTest::collect, () -> { emvAudio.swipe(WisePadRig.CARD); rig.typePin("123456"); },
				() -> { emvAudio.swipe(CARD2); rig.typePin("246810"); }, () -> { emvAudio.swipe(CARD2); rig.typePin("135790"); });
		paysWithAChipCard(BbposScreensTest::collect, () -> { emvAudio.insert(CHIP2); rig.typePin("246810"); },
				() -> { emvAudio.insert(CHIP2); rig.typePin("135790"); });
		assertTrue(String.valueOf(emvAudio.lastData.get("0E")).endsWith("8A023030")); // the online result handed back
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
