/*
 * Exercises the credit-card repayment flow in Robolectric against the stub gateway, which is
 * started once per class and stopped afterwards. Before each test the app is reinitialised and
 * logged in, and the repayment form is built and filled with everything except the amount. One
 * test follows a valid amount to the order screen and then to the swipe payment, and checks the
 * order that the gateway stored. The other test checks that an amount under the minimum is
 * refused.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.bus.BusRig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Credit-card repayment: the repayment form (started by its intent) and its order screen (44). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RepayCreditOrderActivityTest {
	/**
	 * The same number goes into both card fields, and the test expects it back on the order screen
	 * and inside the gateway order.
	 */
	private static final String CARD = "6258021234567890";
	private RepayCreditActivity form;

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
		// setup() takes the activity through create, start and resume, so its views exist before
		// the fields are filled.
		form = Robolectric.buildActivity(RepayCreditActivity.class, new Intent()).setup().get();
		((EditText) form.findViewById(R.id.ed_cardofnumber_1)).setText(CARD);
		((EditText) form.findViewById(R.id.ed_cardofnumber_2)).setText(CARD);
		((EditText) form.findViewById(R.id.ed_tel)).setText("13900001111");
		((CheckBox) form.findViewById(R.id.cbSaveUser)).setChecked(true);
	}

	@Test
	public void repaymentOrderIsCreatedAndGoesToTheCardPayment() throws Exception {
		((EditText) form.findViewById(R.id.ed_paymoney)).setText("88.5");
		form.findViewById(R.id.lin_next).performClick();
		RepayCreditOrderActivity order = BusRig.next();
		// The amount is shown as typed with a ￥ prefix and is not padded to two decimals.
		assertEquals("￥88.5", ((TextView) order.findViewById(R.id.tv_paymoney)).getText().toString());
		assertEquals(CARD, ((TextView) order.findViewById(R.id.tv_cardnumber)).getText().toString());

		order.findViewById(R.id.lin_shuakapay).performClick();
		Intent swipe = BusRig.nextIntent();
		// The swipe intent must name whatever class screen 35 maps to.
		assertEquals(BusRig.screens().get(35), BusRig.screenOf(swipe));
		assertTrue(swipe.getBooleanExtra("FLAG_UN_STAY_REPAY_BILL", false));
		// The trade_no extra is the key that links the swipe intent to the order the stub gateway
		// recorded.
		GatewayServer.Order created = BusRig.server.orders.get(swipe.getStringExtra("trade_no"));
		// 88.5 yuan is 8850 cents.
		assertEquals(8850, created.cents);
		// The card may be in either the summary or the external order number, so both are joined;
		// the failure message shows them separated.
		assertTrue(created.summary + "|" + created.extOrderNo, (created.summary + created.extOrderNo).contains(CARD));
	}

	@Test
	public void lessThanTenYuanIsRefused() throws Exception {
		((EditText) form.findViewById(R.id.ed_paymoney)).setText("5");
		form.findViewById(R.id.lin_next).performClick();
		// 5 is below the 10-yuan minimum, so only the toast is checked and no order screen is
		// expected.
		assertEquals("请输入还款金额,最少金额10元", ShadowToast.getTextOfLatestToast());
	}
}
