/*
 * Builds a swiped-card Bundle the way a card reader hands it to the payment screens. It then walks
 * through the signature screen, the sale slip and the result against the stub gateway. A @Before
 * step registers a member, logs in, puts an active terminal with a known PIN key on the server and
 * stores an unpaid order of 10000 cents. The tests check the order's paid flag, the stored
 * signature slip, and the balances of the server's cards and member. A wrong PIN, an empty
 * signature, and a repayment whose money goes to a credit card are covered as well.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.payflow.PayResultActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import java.util.Base64;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stub.gateway.GatewayServer;

/**
 * After a swipe: the card as a reader hands it to the screens (signed-in terminal, PIN block
 * under its PIN key), the signature (37), the sale slip (38) and the payment's result (39).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class HandSignReActivityTest {
	private static final String PHONE = "15500155001";
	/**
	 * The full card number: it is used to encrypt the PIN block and to look up the card's balance
	 * in server.cards, while the screens only get the masked form.
	 */
	private static final String PAN = "6222020200112233445";
	/**
	 * swiped() encrypts the PIN under this key and the server's terminal holds the same key, so
	 * the gateway can check the PIN.
	 */
	private static final String PIN_KEY = "0123456789ABCDEF";
	private GatewayServer.Member member;
	private GatewayServer.Order order;

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void orderAndTerminal() {
		// The signature screen stores its image on external storage, so the emulated card must be
		// mounted before any screen opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		member = member(PHONE, "123456");
		login(PHONE, "123456");
		// The terminal id equals the KSN that swiped() puts on the card, which ties the card to
		// this terminal's PIN key.
		GatewayServer.Terminal t = new GatewayServer.Terminal();
		t.posId = "YJ0000000001";
		t.active = true;
		t.pinKey = PIN_KEY;
		server.terminals.put(t.posId, t);
		order = new GatewayServer.Order();
		// A time-based suffix gives each test its own trade number on the shared server. For
		// example, a nanoTime ending in 123456 gives 123456 % 100000 = 23456, so the trade number
		// is T15500123456.
		order.tradeNo = "T155001" + System.nanoTime() % 100000;
		order.memberId = PHONE;
		// 10000 cents, matching the price of 100.00 that swiped() passes as pric.
		order.cents = 10000;
		order.bizCode = "TRADE";
		order.summary = "收款";
		order.payee = PHONE;
		order.created = "2030-01-01 10:00:00";
		server.orders.put(order.tradeNo, order);
	}

	/**
	 * The PIN block is built from the same key and card number the gateway checks against, so
	 * passing any PIN other than the member's makes the payment fail with a PIN error.
	 */
	private Bundle swiped(String pin) {
		CardData card = new CardData();
		card.setKsn("YJ0000000001");
		card.setMaskedPAN("622202*********3445");
		card.setEncPin(GatewayServer.encryptPin(PIN_KEY, PAN, pin));
		Bundle b = new Bundle();
		b.putSerializable("cardinfo", card);
		b.putString("pric", "100.00");
		b.putString("trade_no", order.tradeNo);
		return b;
	}

	/**
	 * Down, move and up at three points make one stroke, enough for the pad to count as signed, as
	 * the OK tap then proceeds.
	 */
	private static void sign(View pad) {
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 60, 0));
	}

	@Test
	public void signsShowsTheSlipAndPays() {
		// Kept so the test can check that exactly 10000 cents left the card.
		long cardBalance = server.cards.get(PAN).balanceCents;
		HandSignReActivity signature = open(37, swiped("123456"));
		assertEquals("100.00元", text(signature, R.id.tv_price));
		sign(signature.findViewById(R.id.myView));
		click(signature, R.id.tv_ok);
		// The move to the slip screen does not happen within the click, so the test polls until an
		// activity has been started.
		await(() -> shadowOf(signature).peekNextStartedActivity() != null);

		final SaleSlipActivity slip = (SaleSlipActivity) next(signature);
		// The expected text is computed with the same masking helper the slip uses, instead of
		// being written out.
		assertEquals(PayUtils.maskCardNumber("622202*********3445"), text(slip, R.id.tv_card_no));
		assertEquals(order.tradeNo, text(slip, R.id.tv_orderno));
		click(slip, R.id.btnGo);
		await(() -> shadowOf(slip).peekNextStartedActivity() != null);

		Intent result = opened(slip);
		assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("支付成功", result.getStringExtra("suceessdetail"));
		assertTrue(order.paid);
		assertNotNull(server.slips.get(order.tradeNo));
		// The card is charged and the member, as payee, is credited with the full 10000 cents.
		assertEquals(cardBalance - 10000, server.cards.get(PAN).balanceCents);
		assertEquals(10000, member.balanceCents);

		// the slip view (20) shows the signature stored with the order
		Bundle trade = new Bundle();
		trade.putString("trade_no", order.tradeNo);
		ImageView shown = (ImageView) open(20, trade).findViewById(R.id.img_sign);
		// MIME decoding tolerates line breaks inside the stored Base64 text.
		byte[] stored = Base64.getMimeDecoder().decode(server.slips.get(order.tradeNo));
		int width = BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth();
		// Widths only are compared, as a check that the bitmap shown is the stored signature.
		await(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == width);
	}

	@Test
	public void aRepaymentPaidByCardPaysTheCreditCardNotTheMember() throws Throwable {
		String credit = "6258021234567890";
		server.addCard(credit, "000000", 0);
		Bundle card = swiped("123456");
		// A transfer order made through the app's own pay API replaces the @Before order's trade
		// number; its summary names the credit card.
		card.putString("trade_no", AppEnv.getInstance().payApi.createTransferOrder("100.00", "0003", "",
				"信用卡还款-" + credit, credit, "13800138000").getTradeNo());
		SaleSlipActivity slip = open(38, card);
		click(slip, R.id.btnGo);
		await(() -> shadowOf(slip).peekNextStartedActivity() != null);
		assertEquals("支付成功", opened(slip).getStringExtra("suceessdetail"));
		// The credit card, added with a balance of 0, receives all 10000 cents, and the member
		// receives nothing.
		assertEquals(10000, server.cards.get(credit).balanceCents);
		assertEquals(0, member.balanceCents);
	}

	@Test
	public void aWrongPinFailsThePayment() {
		// 654321 differs from the PIN the gateway checks, so the payment must fail with 密码错误.
		SaleSlipActivity slip = open(38, swiped("654321"));
		click(slip, R.id.btnGo);
		await(() -> shadowOf(slip).peekNextStartedActivity() != null);
		Intent result = opened(slip);
		assertEquals("支付失败", result.getStringExtra("suceessdetail"));
		assertEquals("密码错误", result.getStringExtra("detail"));
		assertTrue(!order.paid);
	}

	@Test
	public void anEmptySignatureIsRefused() {
		HandSignReActivity signature = open(37, swiped("123456"));
		click(signature, R.id.tv_ok);
		// Nothing was drawn, so the OK tap stays on the screen and only raises this toast.
		assertEquals("请在空白区域手写签名!!!", toast());
	}
}
