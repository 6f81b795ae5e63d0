/*
 * Covers both withdrawal paths against the gateway, each starting from a logged-in member holding
 * 500.00 whose bound card is the one the gateway creates when built. Screen 23 takes the amount on
 * its keypad and hands over to ConfirmWithdrawActivity, where the gateway charges the balance once
 * the pay password matches. Screen 1004 asks for the fee once the amount settles, places the
 * order, then takes the pay password on a six-key pad dialog, and the card is credited the amount
 * less that fee. Assertions read the gateway's live member, orders and cards.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lanlador.framework.pay.ui.base.payflow.PayResultActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.gateway.GatewayServer;

/**
 * Withdrawing from the account: 23 (amount) then 241 (pay password), and the instant settlement
 * 1004 (amount, fee, then the six-digit PIN pad).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class WithdrawTest {
	private static final String PHONE = "15900159001";
	/**
	 * The gateway's own Member object, so the balances asserted are the ones payment changed.
	 */
	private GatewayServer.Member member;

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		member = member(PHONE, "654321");
		member.balanceCents = 50000;
		member.bankName = "中国工商银行";
		member.cardHolder = "张三";
		// The number of the card GatewayServer adds with 500000 cents and PIN 123456 when built,
		// so the instant test credits an existing card entry.
		member.cardNo = "6222020200112233445";
		login(PHONE, "654321");
	}

	/**
	 * Newest order of this member: server.orders keeps insertion order and trade numbers come from
	 * a growing counter, so the last match is the latest; null when there is none.
	 */
	private static GatewayServer.Order lastOrder() {
		GatewayServer.Order last = null;
		for (GatewayServer.Order o : server.orders.values()) {
			if (PHONE.equals(o.memberId)) last = o;
		}
		return last;
	}

	private static void assertWithdrawResult(Activity from) {
		Intent result = opened(from);
		assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("提现成功", result.getStringExtra("suceessdetail"));
	}

	@Test
	public void withdrawsThenConfirmsWithThePayPassword() {
		final Activity withdraw = open(23, null);
		// The tips show the 50000-cent balance as 500.00 once the balance query returns.
		await(() -> text(withdraw, R.id.inputTips).contains("500.00"));
		click(withdraw, R.id.num1);
		click(withdraw, R.id.zero);
		click(withdraw, R.id.zero);
		assertEquals("￥100", text(withdraw, R.id.amount));
		click(withdraw, R.id.withDraw);
		await(() -> shadowOf(withdraw).peekNextStartedActivity() != null);

		final ConfirmWithdrawActivity confirm = (ConfirmWithdrawActivity) next(withdraw);
		type(confirm, R.id.inputPwd, "654321");
		click(confirm, R.id.confirm);
		await(() -> confirm.isFinishing());
		assertTrue(lastOrder().paid);
		// Paying from the account takes the order's 10000 cents: 50000 - 10000.
		assertEquals(40000, member.balanceCents);
		assertWithdrawResult(confirm);
	}

	@Test
	public void aWrongPayPasswordIsRefused() {
		// Keys 5, 0 type an amount of 50 on a screen showing the 500.00 balance.
		ConfirmWithdrawActivity confirm = (ConfirmWithdrawActivity) next(withdrawOn23("500.00", R.id.num5, R.id.zero));
		type(confirm, R.id.inputPwd, "111111");
		click(confirm, R.id.confirm);
		// The gateway compares the MD5 of the member's pay password with the one sent; a mismatch
		// answers 4004 and changes nothing, hence the unpaid order and untouched balance.
		await(() -> "支付密码错误".equals(toast()));
		assertFalse(lastOrder().paid);
		assertEquals(50000, member.balanceCents);
	}

	@Test
	public void instantSettlementWithThePinPad() {
		final InstantCollectionActivity instant = open(1004, null);
		await(() -> instant.cashInfo != null);
		click(instant, R.id.btnNum2);
		click(instant, R.id.btnNum0);
		click(instant, R.id.btnNum0);
		// the fee is asked for a moment after the last key
		await(() -> instant.amountResult != null);
		assertEquals("1.20", text(instant, R.id.tv_fee));
		GatewayServer.Card card = server.cards.get(member.cardNo);
		// Taken before paying because the card entry lives as long as the server and other tests
		// may have moved its balance.
		long before = card.balanceCents;
		click(instant, R.id.pay);
		// orderNo is set once the order is placed, before the pad dialog is used.
		await(() -> instant.orderNo != null);

		Dialog pad = null;
		// The PIN pad is the showing dialog that holds tv_1; if several match, the last is used.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.tv_1) != null) pad = d;
		}
		// Keys 6 down to 1 enter 654321, the member's pay password.
		for (int id : new int[] { R.id.tv_6, R.id.tv_5, R.id.tv_4, R.id.tv_3, R.id.tv_2, R.id.tv_1 }) {
			pad.findViewById(id).performClick();
		}
		await(() -> instant.isFinishing());
		assertTrue(server.orders.get(instant.orderNo).paid);
		// The account pays the order's 20000 cents: 50000 - 20000.
		assertEquals(30000, member.balanceCents); // the amount is paid
		assertEquals(before + 20000 - 120, card.balanceCents); // the card gets it less the fee shown
		assertWithdrawResult(instant);
	}

	@Test
	public void aSecondPointIsIgnored() {
		final InstantCollectionActivity instant = open(1004, null);
		await(() -> instant.cashInfo != null);
		// Keys 1, point, point, 5: the second point is dropped, leaving 1.5.
		for (int id : new int[] { R.id.btnNum1, R.id.btnNumPoint, R.id.btnNumPoint, R.id.btnNum5 }) {
			click(instant, id);
		}
		assertEquals("1.5", text(instant, R.id.btn_feeNum));
		// The fee is still asked for 1.5, so the test ends only after that quote returns.
		await(() -> instant.amountResult != null);
	}
}
