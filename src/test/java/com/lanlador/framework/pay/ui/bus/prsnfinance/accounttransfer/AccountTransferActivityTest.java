/*
 * Tests member-to-member transfer on screen 40. Setup logs in two fresh members. The second login,
 * the payer, replaces the current user, so the screen acts as the payer; the payer gets 1000.00.
 * fill enters the payee and the amount, chooses the first reason in the alert, and ticks save. One
 * test gets the fee, confirms the payee's name, checks the order, pays it on 34 and checks both
 * balances. The other checks the minimum amount.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Member transfer (40). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountTransferActivityTest {
	private String payee, payer;
	private AccountTransferActivity screen;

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
		payee = BusRig.login();
		// This login becomes AppEnv's user, so screen 40 transfers from this member.
		payer = BusRig.login();
		BusRig.server.member(payer).balanceCents = 100000;
		screen = BusRig.open(40, null);
		// The balance label stays empty until the screen's balance request returns.
		BusRig.await(() -> ((TextView) screen.findViewById(R.id.tvAccountBalance)).getText().length() > 0);
	}

	private void fill(String amount) {
		((EditText) screen.findViewById(R.id.ed_accountID)).setText(payee);
		((EditText) screen.findViewById(R.id.pay_price)).setText(amount);
		screen.findViewById(R.id.lin_sub).performClick();
		// lin_sub shows the list of reasons; its first item is what the test then expects as 货款 on
		// tv_sub.
		AlertDialog reasons = BusRig.alert();
		shadowOf(reasons).clickOnItem(0);
		reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BusRig.idle();
		((CheckBox) screen.findViewById(R.id.cbSaveUser)).setChecked(true);
	}

	@Test
	public void transferToAnotherMemberCreatesTheOrderAndGoesToPay() throws Exception {
		assertEquals("￥1000.00", ((TextView) screen.findViewById(R.id.tvAccountBalance)).getText().toString());
		fill("200");
		assertEquals("货款", ((TextView) screen.findViewById(R.id.tv_sub)).getText().toString());
		screen.findViewById(R.id.btnCalculate).performClick();
		// feeResult is set once the fee quote is back. 200 plus a 1.20 fee gives the 201.20 total.
		BusRig.await(() -> screen.feeResult != null);
		assertEquals("201.20", ((TextView) screen.findViewById(R.id.tv_allPrice)).getText().toString());

		screen.findViewById(R.id.btnSubmit).performClick();
		// targetAccount is set once the payee lookup returns. Only then does the confirm alert
		// show the payee's name, 张三 as login registers it.
		BusRig.await(() -> screen.targetAccount != null);
		AlertDialog confirm = BusRig.alert();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("张三"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BusRig.idle();

		Intent[] pay = new Intent[1];
		// The array lets the lambda hand out the intent it peeked. Peeking leaves it queued for
		// BusRig.next() below.
		BusRig.await(() -> (pay[0] = shadowOf(screen).peekNextStartedActivity()) != null);
		assertEquals(BusRig.screens().get(34), BusRig.screenOf(pay[0]));
		assertEquals("201.20", pay[0].getStringExtra("pric"));
		GatewayServer.Order order = BusRig.server.orders.get(pay[0].getStringExtra("trade_no"));
		// 201.20 becomes 20120 cents, ordered by the payer.
		assertEquals(20120, order.cents);
		assertEquals(payer, order.memberId);

		// paid from the balance on 34: the payer bears the fee, the payee gets the amount
		Activity account = BusRig.next();
		((EditText) account.findViewById(R.id.edPassword)).setText("pw");
		account.findViewById(R.id.lin_submit).performClick();
		assertEquals("支付成功", BusRig.nextIntent().getStringExtra("suceessdetail"));
		// The payer pays the amount plus the fee (20120), and the payee receives only the 20000.
		assertEquals(100000 - 20120, BusRig.server.member(payer).balanceCents);
		assertEquals(20000, BusRig.server.member(payee).balanceCents);
	}

	@Test
	public void anAmountUnderTheMinimumIsRefused() throws Exception {
		// 50 is under the 100 minimum. The refusal comes at submit, after the fee is calculated.
		fill("50");
		screen.findViewById(R.id.btnCalculate).performClick();
		BusRig.await(() -> screen.feeResult != null);
		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals("会员转账单笔金额最高20万最低100元", ShadowToast.getTextOfLatestToast());
	}
}
