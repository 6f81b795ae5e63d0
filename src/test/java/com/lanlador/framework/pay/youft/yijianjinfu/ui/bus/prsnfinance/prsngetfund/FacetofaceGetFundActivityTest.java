/*
 * Types amounts on the face-to-face collection keypad and waits for the fee the screen fills in.
 * It then checks both the order the screen creates on the stub gateway and the Intent it sends to
 * the swipe screen. Every test logs a member in first. The terminal id set on AppEnv's user
 * decides the path: with an id the keypad leads to payment, and with an empty id it leads to
 * binding a reader.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SwipePayActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.gateway.GatewayServer;

/** Screen 50 of the flavour: face-to-face collection typed on the keypad, its fee, then the swipe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class FacetofaceGetFundActivityTest {
	private static final String PHONE = "13000500001";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		member(PHONE, "123456");
		login(PHONE, "123456");
	}

	/**
	 * Presses the keys in the order given, as a user would on the keypad.
	 */
	private static void keys(FacetofaceGetFundActivity a, int... ids) {
		for (int id : ids) {
			click(a, id);
		}
	}

	@Test
	public void collectsTheTypedAmountOnTheSwipeScreen() {
		AppEnv.getInstance().user.setTermId("T500");
		final FacetofaceGetFundActivity pad = open(50, null);
		keys(pad, R.id.btnNum1, R.id.btnNum2, R.id.btnNum3, R.id.btnNumPoint, R.id.btnNum4, R.id.btnNum5, R.id.btnNum6);
		// Seven keys give 123.45, not 123.456: the 6 typed after two decimal places is not taken.
		assertEquals("123.45", text(pad, R.id.btn_feeNum));
		// The fee appears some time after the amount changes, so the test waits for it before
		// comparing.
		await(() -> text(pad, R.id.tv_fee).length() > 0);
		assertEquals("0.75", text(pad, R.id.tv_fee));

		click(pad, R.id.pay);
		await(() -> shadowOf(pad).peekNextStartedActivity() != null);
		Intent swipe = opened(pad);
		assertEquals(SwipePayActivity.class.getName(), swipe.getComponent().getClassName());
		assertEquals("123.45", swipe.getStringExtra("pric"));
		GatewayServer.Order order = server.orders.get(swipe.getStringExtra("trade_no"));
		// 123.45 typed becomes 12345 cents on the server's order.
		assertEquals(12345, order.cents);
		assertEquals("个人收款-" + PHONE + "-货款", order.summary);
	}

	@Test
	public void anAmountEndingInAPointIsRefused() {
		AppEnv.getInstance().user.setTermId("T500");
		final FacetofaceGetFundActivity pad = open(50, null);
		// 8 followed by a point leaves an amount ending in the point, which the pay button
		// refuses.
		keys(pad, R.id.btnNum8, R.id.btnNumPoint);
		click(pad, R.id.pay);
		assertEquals("请输入正确收款金额", toast());
		// Deleting the point leaves 8. The pay button then refuses with a toast about the fee
		// instead, and no screen has been opened.
		keys(pad, R.id.btnNumDel);
		click(pad, R.id.pay);
		assertEquals("请计算手续费", toast());
		assertNull(opened(pad));
	}

	@Test
	public void withoutABoundReaderTheAmountLeadsToBinding() {
		// With an empty terminal id, the first digit already makes the keypad finish and open
		// DeviceActiveActivity.
		AppEnv.getInstance().user.setTermId("");
		final FacetofaceGetFundActivity pad = open(50, null);
		keys(pad, R.id.btnNum5);
		await(pad::isFinishing);
		assertEquals(DeviceActiveActivity.class.getName(), opened(pad).getComponent().getClassName());
	}
}
