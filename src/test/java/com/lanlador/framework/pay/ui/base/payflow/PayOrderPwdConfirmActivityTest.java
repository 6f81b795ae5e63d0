/*
 * Sets up an active terminal with a known PIN key on the gateway replacement, creates a 12.50
 * order and opens screen 36 with a card carrying that terminal's serial. The PIN is typed on the
 * shuffled keyboard by finding keys by their label; the card handed to the next screen must carry
 * a PIN block that the replacement decrypts back to the typed digits. Those extras then go to the
 * slip screen, whose pay action settles the order and moves 1250 cents from the card to the
 * member.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.ScreenRig;
import com.lanlador.framework.widget.MyKeyboardView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.gateway.GatewayServer;

/**
 * Screens 36 and 39: the card's PIN typed on the shuffled keyboard goes to the gateway as a PIN
 * block, the slip pays the order with it and the result screen shows the outcome.
 */
public class PayOrderPwdConfirmActivityTest extends ScreenRig {
	/**
	 * KEY is 16 hex characters; the terminal's pinKey below is KEY twice, 32 in all.
	 */
	static final String PAN = "6222020200112233445", KEY = "0123456789ABCDEF";

	@Test
	public void paysWithThePinTypedOnTheShuffledKeyboard() throws Throwable {
		GatewayServer.Member m = login("123456", 0);
		GatewayServer.Terminal t = new GatewayServer.Terminal();
		t.posId = "XGD00012345";
		t.active = true;
		t.pinKey = KEY + KEY;
		server.terminals.put(t.posId, t);
		AppEnv.getInstance().user.setPosId(t.posId);
		String tradeNo = AppEnv.getInstance().payApi.createOrder("12.50", "", "张三", "收款", m.id).getTradeNo();
		CardData card = new CardData();
		card.setKsn(t.posId);
		card.setMaskedPAN(PAN);
		card.setEncWorkingKey(KEY);
		Bundle data = new Bundle();
		data.putSerializable("cardinfo", card);
		data.putString("pric", "12.50");
		data.putString("trade_no", tradeNo);
		PayOrderPwdConfirmActivity pin = open(36, data);
		assertEquals("￥12.50", text(pin, R.id.tv_money));

		// Four digits are refused with the toast below.
		press(pin.keyboardView, "1234");
		assertEquals("请正确输入密码", toastAfter(() -> tap(pin, R.id.lin_next)));
		// The field keeps the first four digits, so two more make six.
		press(pin.keyboardView, "56");
		assertEquals("123456", text(pin, R.id.edPassword));
		tap(pin, R.id.lin_next);
		// The started intent is read from the queue without creating its screen; its extras are
		// handed to the slip below.
		Intent sign = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		CardData signed = (CardData) sign.getSerializableExtra("cardinfo");
		assertEquals("123456", GatewayServer.decryptPin(t.pinKey, PAN, signed.getEncPin()));

		// the slip (screen 38) pays the order with the card and opens the result screen
		SaleSlipActivity slip = start(SaleSlipActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SaleSlipActivity.class).putExtras(sign.getExtras()));
		// Paying from the slip settles the order on the replacement and opens the result screen.
		tap(slip, R.id.btnGo);
		PayResultActivity result = next();
		assertEquals("支付成功", text(result, R.id.tv_successpay));
		assertEquals(true, server.orders.get(tradeNo).paid);
		// The card on the replacement starts at 500000 cents, so after the payment it holds 500000
		// - 1250 = 498750.
		assertEquals(500000 - 1250, server.cards.get(PAN).balanceCents);
		// The member logged in with a zero balance, so it now holds exactly the 1250 cents paid.
		assertEquals(1250, m.balanceCents);
	}

	/** Taps the keys that show these digits, wherever the shuffle put them. */
	static void press(MyKeyboardView keyboard, String digits) {
		// Digits are pressed in order; a digit with no matching key is passed over.
		for (char d : digits.toCharArray()) {
			// The shuffle moves labels between keys, so every key is scanned for the one whose
			// label equals the digit.
			for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
				if (String.valueOf(d).equals(String.valueOf(key.label))) {
					// Key coordinates start inside the padding, which is added to hit the key's
					// centre.
					float x = keyboard.getPaddingLeft() + key.x + key.width / 2f;
					float y = keyboard.getPaddingTop() + key.y + key.height / 2f;
					long now = SystemClock.uptimeMillis();
					// A down and an up at the same point, 50 ms apart, register as one key press.
					keyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
					keyboard.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
				}
			}
		}
	}
}
