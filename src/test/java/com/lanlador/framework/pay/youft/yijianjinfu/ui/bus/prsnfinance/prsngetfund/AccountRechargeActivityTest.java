package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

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
		// The account id shown is the member's phone number.
		assertEquals(PHONE, text(recharge, R.id.tvID));
		type(recharge, R.id.edPrice, "100");
		((CheckBox) recharge.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(recharge, R.id.btnSubmit);
		// The order is placed with the gateway before the swipe screen starts, so the test waits
		// for the next activity.
		await(() -> shadowOf(recharge).peekNextStartedActivity() != null);

		Intent swipe = opened(recharge);
		assertEquals(SwipePayActivity.class.getName(), swipe.getComponent().getClassName());
		// pric keeps the amount as typed, 100, while the order holds 10000 cents.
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
		assertEquals("请输入金额", toast());
		assertNull(opened(recharge));
	}
}
