/*
 * Drives screen 1005 the way screen 50 is tested, but with a payment type chosen from a dialog.
 * The type picked sets the order summary's suffix, and the typed amount brings a fee from the
 * gateway. Only once that fee is shown does enter create the order and start the swipe screen.
 */
package com.valnenor.zhifu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanlador.framework.pay.core.UiEnv;
import com.valnenor.zhifu.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Screen 1005: quick collection, against the gateway replacement. */
@RunWith(RobolectricTestRunner.class)
public class GatheringActivityTest {
	private static GatewayServer server;

	@BeforeClass
	public static void startGateway() throws Exception {
		server = StartRig.startGateway();
	}

	@AfterClass
	public static void stopGateway() {
		StartRig.stopGateway(server);
	}

	private static void type(GatheringActivity screen, int... keys) {
		for (int key : keys) {
			screen.findViewById(key).performClick();
		}
	}

	@Test
	public void takesAnAmountFetchesTheFeeCreatesTheOrderAndOpensTheSwipeScreen() throws Exception {
		StartRig.loggedIn(server, "P1");
		GatheringActivity screen = StartRig.openScreen(1005, null);
		screen.findViewById(R.id.keypad_money_type).performClick();
		// Item 1 is the second entry of the type list, whose label is checked next.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("服务费", ((TextView) screen.findViewById(R.id.payment_type_text)).getText().toString());

		type(screen, R.id.key_3, R.id.key_0, R.id.key_0);
		final TextView fee = (TextView) screen.findViewById(R.id.amount_label);
		StartRig.waitFor("the fee", 10000, () -> fee.getText().length() > 0);
		// 1.80 is 0.6% of 300, fetched from the gateway after the typing.
		assertEquals("1.80", fee.getText().toString());

		screen.findViewById(R.id.keypad_enter).performClick();
		final Intent[] next = new Intent[1];
		StartRig.waitFor("the swipe screen", 10000, () -> (next[0] = StartRig.nextStarted()) != null);

		assertEquals(35, UiEnv.getInstance().getActivityId(next[0].getComponent().getClassName()));
		assertEquals("300", next[0].getStringExtra("pric"));
		// The swipe screen gets type 4 here; the default 0 would show that the extra was missing.
		assertEquals(4, next[0].getIntExtra("type", 0));
		GatewayServer.Order order = server.orders.get(next[0].getStringExtra("trade_no"));
		// 300 × 100 = 30000 cents.
		assertEquals(30000, order.cents);
		// The summary is built as prefix-phone-type, with this screen's own prefix and the chosen
		// type.
		assertEquals("实时收款-" + StartRig.PHONE + "-服务费", order.summary);
	}

	@Test
	public void noOrderBeforeTheFeeIsKnown() throws Exception {
		StartRig.loggedIn(server, "P1");
		GatheringActivity screen = StartRig.openScreen(1005, null);
		// Lets the screen settle before typing. Enter is then pressed at once, before any fee for
		// 9 can come back.
		StartRig.runFor(300);
		type(screen, R.id.key_9);
		screen.findViewById(R.id.keypad_enter).performClick();

		assertEquals("请计算手续费", ShadowToast.getTextOfLatestToast());
		assertNull(StartRig.nextStarted());
	}
}
