/*
 * Runs the quick-collection keypad: it types 200, waits for the fee, picks the second entry from
 * the reasons dialog and pays. It then checks the Intent to SwipePayActivity and the order the
 * stub gateway stored. The member logs in and a terminal id is set on AppEnv's user before the
 * screen opens.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SwipePayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.gateway.GatewayServer;

/** Screen 1005 of the flavour: quick collection with a chosen reason, paid on the swipe screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class GatheringActivityTest {
	private static final String PHONE = "13001005001";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Test
	public void collectsWithTheChosenReason() {
		member(PHONE, "123456");
		login(PHONE, "123456");
		AppEnv.getInstance().user.setTermId("T1005");
		final GatheringActivity pad = open(1005, null);
		click(pad, R.id.btnNum2);
		click(pad, R.id.btnNum0);
		click(pad, R.id.btnNum0);
		// The fee appears some time after the amount changes, so the test waits for it before
		// comparing.
		await(() -> text(pad, R.id.tv_fee).length() > 0);
		assertEquals("1.20", text(pad, R.id.tv_fee));

		click(pad, R.id.lin_sub);
		// The reason row opens an AlertDialog list. Index 1 is its second entry, whose text 服务费
		// must then show in tv_sub.
		AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(reasons).clickOnItem(1);
		// Runs pending main-looper work so the picked reason is on screen before it is read.
		idle();
		assertEquals("服务费", text(pad, R.id.tv_sub));

		click(pad, R.id.pay);
		await(() -> shadowOf(pad).peekNextStartedActivity() != null);
		Intent swipe = opened(pad);
		assertEquals(SwipePayActivity.class.getName(), swipe.getComponent().getClassName());
		assertEquals(4, swipe.getIntExtra("type", 0));
		GatewayServer.Order order = server.orders.get(swipe.getStringExtra("trade_no"));
		// 200 typed becomes 20000 cents on the server's order.
		assertEquals(20000, order.cents);
		// The summary joins the flow's name, the member's phone and the chosen reason with
		// hyphens.
		assertEquals("实时收款-" + PHONE + "-服务费", order.summary);
	}
}
