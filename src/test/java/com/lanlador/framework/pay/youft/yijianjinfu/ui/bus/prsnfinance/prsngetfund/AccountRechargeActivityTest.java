/*
 * Drives the account recharge screen 22 for a logged-in member: an amount is typed, the order is
 * placed with the gateway server, and the swipe screen opens with the trade number the server
 * recorded. Other tests cover an empty amount and a screen destroyed while its order is still
 * pending. That screen must dismiss its wait dialog and still lead on to the swipe screen.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.CheckBox;

import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SwipePayActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.gateway.GatewayServer;

/** Screen 22: an account recharge order, paid on the swipe screen 35. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class AccountRechargeActivityTest {
	private static final String PHONE = "13000130001";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		member(PHONE, "123456");
		login(PHONE, "123456");
	}

	@Test
	public void placesTheOrderAndOpensTheSwipeScreen() {
		final AccountRechargeActivity recharge = open(22, null);
		// The account field shows the member's phone.
		assertEquals(PHONE, text(recharge, R.id.tvID));
		type(recharge, R.id.edPrice, "100");
		((CheckBox) recharge.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(recharge, R.id.btnSubmit);
		await(() -> shadowOf(recharge).peekNextStartedActivity() != null);

		Intent swipe = opened(recharge);
		assertEquals(SwipePayActivity.class.getName(), swipe.getComponent().getClassName());
		// The amount is passed on as typed under the key pric; the server holds it as 100 × 100 =
		// 10000 cents against this member.
		assertEquals("100", swipe.getStringExtra("pric"));
		GatewayServer.Order order = server.orders.get(swipe.getStringExtra("trade_no"));
		assertEquals(10000, order.cents);
		assertEquals(PHONE, order.memberId);
	}

	@Test
	public void anEmptyAmountIsRefused() {
		AccountRechargeActivity recharge = open(22, null);
		((CheckBox) recharge.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(recharge, R.id.btnSubmit);
		// With the price field left empty, the toast appears and no screen is started.
		assertEquals("请输入金额", toast());
		assertNull(opened(recharge));
	}

	@Test
	public void closedWhileTheOrderIsPlacedTheScreenTakesItsDialogAlong() {
		// Built with a controller, not by screen number, so the test can destroy it.
		ActivityController<AccountRechargeActivity> screen = Robolectric.buildActivity(AccountRechargeActivity.class).setup();
		final AccountRechargeActivity recharge = screen.get();
		type(recharge, R.id.edPrice, "100");
		((CheckBox) recharge.findViewById(R.id.cbSaveUser)).setChecked(true);
		CountDownLatch held = new CountDownLatch(1); // the order waits until the screen is gone
		// The serial executor runs one task at a time, so this blocked task holds back anything
		// queued after it, such as the order, while the wait dialog shows.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			click(recharge, R.id.btnSubmit);
			Dialog wait = ShadowDialog.getLatestDialog();
			assertTrue(wait.isShowing());
			screen.pause().stop().destroy();
			assertFalse(wait.isShowing());
		} finally {
			// Released in finally, so the executor is freed even when an assertion fails.
			held.countDown();
		}
		// Once freed, the held order completes and the swipe screen is started, with 10000 cents
		// recorded.
		await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		assertEquals(10000, server.orders.get(opened(recharge).getStringExtra("trade_no")).cents);
	}
}
