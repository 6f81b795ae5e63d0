/*
 * Drives screen 50 through its keypad against one gateway shared by the class. Each test logs a
 * member in through StartRig, with reader P1 or with none, opens the screen by number and clicks
 * key views. It then waits for the fee or the next started Intent and checks the order the gateway
 * recorded in server.orders.
 */
package com.valnenor.zhifu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lanlador.framework.pay.core.UiEnv;
import com.valnenor.zhifu.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Screen 50: face-to-face collection, against the gateway replacement. */
@RunWith(RobolectricTestRunner.class)
public class FacetofaceGetFundActivityTest {
	/**
	 * Shared by all tests of the class; loggedIn puts the same member into it again before each
	 * test.
	 */
	private static GatewayServer server;

	@BeforeClass
	public static void startGateway() throws Exception {
		server = StartRig.startGateway();
	}

	@AfterClass
	public static void stopGateway() {
		StartRig.stopGateway(server);
	}

	/**
	 * Clicks the views in the given order, as a user taps the keypad.
	 */
	private static void type(FacetofaceGetFundActivity screen, int... keys) {
		for (int key : keys) {
			screen.findViewById(key).performClick();
		}
	}

	@Test
	public void takesAnAmountFetchesTheFeeCreatesTheOrderAndOpensTheSwipeScreen() throws Exception {
		StartRig.loggedIn(server, "P1");
		final FacetofaceGetFundActivity screen = StartRig.openScreen(50, null);
		type(screen, R.id.key_1, R.id.key_2, R.id.key_0);
		assertEquals("120", ((TextView) screen.findViewById(R.id.amount_text)).getText().toString());

		final TextView fee = (TextView) screen.findViewById(R.id.amount_label);
		StartRig.waitFor("the fee", 10000, () -> fee.getText().length() > 0);
		// 0.72 is 0.6% of 120. The figure comes from the gateway, hence the wait above.
		assertEquals("0.72", fee.getText().toString());

		screen.findViewById(R.id.keypad_enter).performClick();
		final Intent[] next = new Intent[1];
		// A one-element array lets the lambda hand back the Intent it consumed.
		StartRig.waitFor("the swipe screen", 10000, () -> (next[0] = StartRig.nextStarted()) != null);

		// 35 is the swipe screen's number in UiEnv.
		assertEquals(35, UiEnv.getInstance().getActivityId(next[0].getComponent().getClassName()));
		assertEquals("120", next[0].getStringExtra("pric"));
		GatewayServer.Order order = server.orders.get(next[0].getStringExtra("trade_no"));
		// Stored in cents: 120 × 100 = 12000. The order is created unpaid.
		assertEquals(12000, order.cents);
		assertEquals("个人收款-" + StartRig.PHONE + "-货款", order.summary);
		assertFalse(order.paid);
	}

	@Test
	public void withoutABoundReaderTheAmountLeadsToDeviceActivation() throws Exception {
		// An empty reader id also leaves termId and termMac empty in loggedIn.
		StartRig.loggedIn(server, "");
		FacetofaceGetFundActivity screen = StartRig.openScreen(50, null);
		type(screen, R.id.key_5);
		// A timed run rather than a wait, so delayed posts that lead to the next screen come due.
		StartRig.runFor(1200);

		// Screen 4 is device activation, and the collection screen finishes itself on the way.
		assertEquals(4, UiEnv.getInstance().getActivityId(StartRig.nextStarted().getComponent().getClassName()));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anAmountIsRequiredAndAtMostTwoDecimals() throws Exception {
		StartRig.loggedIn(server, "P1");
		FacetofaceGetFundActivity screen = StartRig.openScreen(50, null);
		// Enter with nothing typed is refused with a toast.
		screen.findViewById(R.id.keypad_enter).performClick();
		assertEquals("请输入收款金额", ShadowToast.getTextOfLatestToast());

		// Typing 8 . 5 5 5 . shows 8.55: the third decimal and the second point are dropped.
		type(screen, R.id.key_8, R.id.key_point, R.id.key_5, R.id.key_5, R.id.key_5, R.id.key_point);
		assertEquals("8.55", ((TextView) screen.findViewById(R.id.amount_text)).getText().toString());
	}
}
