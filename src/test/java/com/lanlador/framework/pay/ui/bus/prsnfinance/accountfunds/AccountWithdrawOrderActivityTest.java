/*
 * Tests withdrawal from a member's balance to the bound card. Setup gives a fresh member 500.00
 * and a card on the gateway, builds the withdraw form straight from an empty intent, and waits for
 * its card info. fill enters an amount, waits for the fee quote, ticks save and submits. One test
 * follows the order screen (24) through the pay password to the result (39) and checks balance,
 * card and order on the gateway. The other asks for more than the balance.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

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

/** Withdraw to the bound card: the withdraw form (started by its intent) and its order screen (24). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountWithdrawOrderActivityTest {
	private GatewayServer.Member member;
	private AccountWithdrawActivity form;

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
		member = BusRig.server.member(BusRig.login());
		// 50000 cents is the ￥500.00 the form must show.
		member.balanceCents = 50000;
		member.bankName = "中国工商银行";
		member.cardHolder = "张三";
		member.cardNo = "6222020200112233445";
		form = Robolectric.buildActivity(AccountWithdrawActivity.class, new Intent()).setup().get();
		// cardInfo is set once the form has loaded the bound card; the bank label checked later
		// comes from it.
		BusRig.await(() -> form.cardInfo != null);
	}

	private void fill(String amount) throws Exception {
		((EditText) form.findViewById(R.id.edPrice)).setText(amount);
		form.findViewById(R.id.btnCalculate).performClick();
		// Submit only runs after the fee quote is back.
		BusRig.await(() -> form.calcResult != null);
		((CheckBox) form.findViewById(R.id.cbSaveUser)).setChecked(true);
		form.findViewById(R.id.btnSubmit).performClick();
	}

	@Test
	public void withdrawsToTheBoundCardWithThePayPassword() throws Exception {
		assertEquals("￥500.00", ((TextView) form.findViewById(R.id.tvPrice)).getText().toString());
		assertTrue(((TextView) form.findViewById(R.id.tvCard)).getText().toString().startsWith("中国工商银行"));
		fill("100");
		AccountWithdrawOrderActivity order = BusRig.next();
		assertEquals("￥100.00", ((TextView) order.findViewById(R.id.tvPrice2)).getText().toString());
		// 100.00 less the 0.60 fee arrives on the card: 99.40.
		assertEquals("￥99.40", ((TextView) order.findViewById(R.id.tv_dzmoney)).getText().toString());
		GatewayServer.Card card = BusRig.server.cards.get(member.cardNo);
		// The card's balance is read first, so the later check is relative to it.
		long before = card.balanceCents;

		((EditText) order.findViewById(R.id.edPassword)).setText("pw");
		order.findViewById(R.id.btnSubmit).performClick();
		// The order screen finishes once the payment goes through; only then is the result intent
		// queued.
		BusRig.await(() -> order.isFinishing());
		Intent result = BusRig.nextIntent();
		assertEquals(BusRig.screens().get(39), BusRig.screenOf(result));
		assertEquals("提现成功", result.getStringExtra("suceessdetail"));
		// The full 100.00 leaves the balance (50000 - 10000), while the card gets 9940.
		assertEquals(40000, member.balanceCents); // the amount is paid
		assertEquals(before + 9940, card.balanceCents); // the card gets 到账: the amount less the fee shown
		assertTrue(BusRig.server.orders.get(order.tradeNo).paid);
	}

	@Test
	public void moreThanTheBalanceIsRefused() throws Exception {
		// 600 is more than the 500.00 balance.
		fill("600");
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
	}
}
