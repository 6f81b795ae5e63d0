/*
 * Runs personal collection. It loads the account, calculates the fee for 300, picks the third
 * reason and submits. It then checks the amount and summary of the gateway order.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** Personal collection (no screen opens it: started by its intent). */
public class PrsnGetFundActivityTest extends YouftRig {

	@Test
	public void ordersWithChosenReason() {
		start(PrsnGetFundActivity.class);
		loaded();
		fee("300");
		// 300 yuan gives a fee of 1.80.
		assertEquals("1.80", text(R.id.tv_shouxu));
		tap(R.id.lin_sub);
		// Index 2 is the third dialog item, which the summary below expects to be 交通票.
		pick(2);
		Intent swipe = submit();
		assertEquals(30000, order(swipe).cents);
		// The summary is the prefix, the member's phone and the reason, joined by dashes.
		assertEquals("个人收款-" + phone + "-交通票", order(swipe).summary);
	}
}
