/*
 * Tests the card balance query. Each test logs in a member, opens 41, presses the card button,
 * answers the swipe request with the card built by swipe(), enters a PIN and presses next. A right
 * PIN leads to the result screen (42). A wrong one leads to the pay result screen (39) marked
 * failed. A short one is refused by toast and the screen stays open.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.balancequery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.bus.BusRig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Card balance query (41) and its result (42). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BalanceQueryActivityTest {
	/**
	 * Card number of the swiped card; the result screen must show it ending in its last four
	 * digits.
	 */
	private static final String PAN = "6222020200112233445";

	@BeforeClass
	public static void gateway() throws Exception {
		BusRig.startGateway();
	}

	@AfterClass
	public static void stop() {
		BusRig.stopGateway();
	}

	@Before
	public void app() throws Throwable {
		BusRig.initApp();
		BusRig.login();
	}

	/** The swiped card as screen 35 hands it back: PAN, the reader's ksn and its PIN working key. */
	private CardData swipe() {
		// The same key is the card's working key and, written twice, the terminal's PIN key. The
		// gateway finds the terminal through the ksn, which is set to the terminal's id.
		String key = "0123456789ABCDEF";
		GatewayServer.Terminal t = new GatewayServer.Terminal();
		t.posId = "POS-BAL";
		t.active = true;
		t.pinKey = key + key;
		BusRig.server.terminals.put(t.posId, t);
		CardData card = new CardData();
		card.setKsn(t.posId);
		card.setMaskedPAN(PAN);
		card.setEncWorkingKey(key);
		return card;
	}

	private BalanceQueryActivity queryWith(String pin) throws Exception {
		BalanceQueryActivity screen = BusRig.open(41, new Bundle());
		screen.findViewById(R.id.tvGet).performClick();
		ShadowActivity.IntentForResult swipe = BusRig.forResult(screen);
		// The screen must ask for the swipe with request code 0x112. The card comes back under
		// result code 0x111 in the cardinfo extra.
		assertEquals(0x112, swipe.requestCode);
		Intent data = new Intent().putExtra("cardinfo", swipe());
		shadowOf(screen).receiveResult(swipe.intent, 0x111, data);
		((EditText) screen.findViewById(R.id.edPassword)).setText(pin);
		screen.findViewById(R.id.lin_next).performClick();
		return screen;
	}

	@Test
	public void balanceOfTheSwipedCardShowsOnTheResultScreen() throws Exception {
		BalanceQueryActivity screen = queryWith("123456");
		BusRig.await(() -> screen.isFinishing());
		BalanceQueryResultActivity result = BusRig.next();
		// The balance as the result screen formats it, with one decimal.
		assertEquals("￥5000.0", ((TextView) result.findViewById(R.id.tv_amount)).getText().toString());
		assertTrue(((TextView) result.findViewById(R.id.tv_cardnumber)).getText().toString().endsWith("3445"));
	}

	@Test
	public void wrongPinOpensTheFailedResult() throws Exception {
		BalanceQueryActivity screen = queryWith("654321");
		BusRig.await(() -> screen.isFinishing());
		Intent failed = BusRig.nextIntent();
		assertEquals(BusRig.screens().get(39), failed.getComponent().getClassName());
		// SORF false marks a failure. Its default is true, so a missing extra fails the check. The
		// detail must start with the gateway's [5002] code.
		assertFalse(failed.getBooleanExtra("SORF", true));
		assertTrue(failed.getStringExtra("detail").startsWith("[5002]"));
	}

	@Test
	public void aShortPinIsRefusedBeforeAnyQuery() throws Exception {
		BalanceQueryActivity screen = queryWith("1234");
		assertEquals("请正确输入密码", ShadowToast.getTextOfLatestToast());
		// A four-digit PIN is refused before any query, so the screen does not finish.
		assertFalse(screen.isFinishing());
	}
}
