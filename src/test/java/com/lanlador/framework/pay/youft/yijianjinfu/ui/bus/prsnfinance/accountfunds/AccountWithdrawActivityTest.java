/*
 * Starts AccountWithdrawActivity from a bare Intent and drives it against the gateway. Each test
 * begins with a logged-in member holding 300.00 and a bound card, waits for the balance query,
 * then types an amount and asks for the fee. One test follows the cash order through the pay
 * screen and a second withdrawal on screen 23 to check what the card receives; the others check
 * the refusals for too large an amount and for a lone decimal point.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.gateway.GatewayServer;

/**
 * The older withdraw screen, which no screen number opens: started as Android would, it shows the
 * balance, asks the fee and places the cash order for screen 24.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class AccountWithdrawActivityTest {
	private static final String PHONE = "15900159002";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		// Balance (30000 cents) and card fields are set on the gateway's member before login, so
		// the login reply already carries the card.
		GatewayServer.Member m = member(PHONE, "654321");
		m.balanceCents = 30000;
		m.bankName = "中国银行";
		m.cardHolder = "李四";
		m.cardNo = "6216600000000001234";
		login(PHONE, "654321");
	}

	private static AccountWithdrawActivity started() {
		final AccountWithdrawActivity w = (AccountWithdrawActivity) start(
				new Intent(RuntimeEnvironment.getApplication(), AccountWithdrawActivity.class));
		// cashInfo is filled by the balance query; waiting for it keeps the typing below from
		// racing the gateway reply.
		await(() -> w.cashInfo != null);
		return w;
	}

	@Test
	public void placesTheCashOrderAfterTheFee() {
		final AccountWithdrawActivity w = started();
		assertEquals("￥300.00", text(w, R.id.tvPrice));
		type(w, R.id.edPrice, "100");
		click(w, R.id.btnCalculate);
		await(() -> w.amountResult != null);
		((CheckBox) w.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(w, R.id.btnSubmit);
		await(() -> shadowOf(w).peekNextStartedActivity() != null);

		Intent order = opened(w);
		// The typed amount reaches the order screen as a double's text (100 gives 100.0), and the
		// fee as this screen shows it.
		assertEquals("100.0", order.getStringExtra("money"));
		assertEquals(text(w, R.id.tv_shouxufei), order.getStringExtra("charger"));
		// The trade_no extra names the gateway order: 100 yuan is 10000 cents, paid by this
		// member.
		GatewayServer.Order o = server.orders.get(order.getStringExtra("trade_no"));
		assertEquals(10000, o.cents);
		assertEquals(PHONE, o.memberId);

		// paid on 24 (the card gets 99.40), which takes the quote: then 100 on 23 shows no fee, the card gets all 100
		GatewayServer.Card card = server.addCard("6216600000000001234", "123456", 0);
		final Activity pay = start(order);
		type(pay, R.id.edPassword, "654321");
		click(pay, R.id.btnSubmit);
		await(() -> pay.isFinishing());
		assertEquals("提现成功", opened(pay).getStringExtra("suceessdetail"));
		// 200.00 is the balance left after the first withdrawal, 30000 - 10000 cents; keys 1, 0, 0
		// type 100.
		final Activity confirm = next(withdrawOn23("200.00", R.id.num1, R.id.zero, R.id.zero));
		type(confirm, R.id.inputPwd, "654321");
		click(confirm, R.id.confirm);
		await(() -> confirm.isFinishing());
		assertEquals(19940, card.balanceCents);
	}

	@Test
	public void moreThanTheBalanceIsRefused() {
		final AccountWithdrawActivity w = started();
		type(w, R.id.edPrice, "400");
		click(w, R.id.btnCalculate);
		await(() -> w.amountResult != null);
		((CheckBox) w.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(w, R.id.btnSubmit);
		// 400 is more than the 300.00 balance: the screen toasts 余额不足 and starts nothing.
		assertEquals("余额不足", toast());
		assertNull(opened(w));
	}

	@Test
	public void aLonePointAsksForTheAmount() {
		AccountWithdrawActivity w = started();
		// A point alone is no amount, so the fee is not asked and the amount prompt is toasted.
		type(w, R.id.edPrice, ".");
		click(w, R.id.btnCalculate);
		assertEquals("请输入提现金额!!!", toast());
	}
}
