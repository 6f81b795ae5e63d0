/*
 * Tests withdrawal from a 500-yuan balance. Each test types an amount, picks a settlement channel
 * to get the fee and submits. T+1 goes straight to the withdrawal order screen, D+0 first opens
 * the card-check list, and an amount above the balance is refused.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Before;
import org.junit.Test;

import stub.gateway.GatewayServer;

/** Withdrawal with its fee; same-day (D+0) first checks the member's cards (started by its intent). */
public class WithdrawActivityTest extends YouftRig {

	@Before
	public void balance() {
		// The balance is set before the screen starts, because the screen loads the account as it
		// opens; 50000 cents is 500 yuan.
		server.member(phone).balanceCents = 50000;
		start(WithdrawActivity.class);
		await(() -> text(R.id.tvCard).length() > 0);
		// The agreement is ticked once here for every test.
		tap(R.id.cbSaveUser);
	}

	/**
	 * Picking the channel triggers the fee request, so the helper waits for the fee text.
	 */
	private void fee(int channel, String amount) {
		type(R.id.edPrice, amount);
		tap(channel);
		await(() -> text(R.id.tv_shouxufei).length() > 0);
	}

	@Test
	public void nextDayWithdrawOrders() {
		fee(R.id.Linear_chooseT1, "100");
		tap(R.id.btnSubmit);
		Intent result = next();
		assertEquals("com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds.AccountWithdrawOrderActivity",
				result.getComponent().getClassName());
		GatewayServer.Order o = server.orders.get(result.getStringExtra("trade_no"));
		assertEquals(10000, o.cents);
		// The amount is passed as "100.0", in decimal form, not as typed.
		assertEquals("100.0", result.getStringExtra("money"));
		// The charge passed on must match the fee shown on screen.
		assertEquals(text(R.id.tv_shouxufei), result.getStringExtra("charger"));
	}

	@Test
	public void sameDayWithdrawShowsTheCardCheck() {
		fee(R.id.Linear_chooseD0, "100");
		tap(R.id.btnSubmit);
		Intent check = next();
		assertEquals(CardNoIdentityListActivity.class.getName(), check.getComponent().getClassName());
		// The D+0 path passes the amount under "price" instead of "money".
		assertEquals("100.0", check.getStringExtra("price"));
		start(check);
		final ListView cards = (ListView) activity().findViewById(R.id.lvCard);
		// At least two cards are needed, because the row at index 1 is inspected.
		await(() -> cards.getAdapter().getCount() > 1);
		assertEquals("未审核", ((android.widget.TextView) cards.getAdapter().getView(1, null, cards)
				.findViewById(R.id.tv_status)).getText().toString());
	}

	@Test
	public void refusesAmountAboveBalance() {
		fee(R.id.Linear_chooseT1, "600");
		tap(R.id.btnSubmit);
		// 600 yuan is more than the 500-yuan balance.
		assertEquals("余额不足", toast());
	}
}
