/*
 * Runs single collection 3127 with the default reason: it loads the account, calculates the fee
 * for 45 and submits, then checks the order amount.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** Single collection 3127 (started by its intent). */
public class Single3127PrsnGetFundActivityTest extends YouftRig {

	@Test
	public void ordersWithDefaultReason() {
		start(Single3127PrsnGetFundActivity.class);
		loaded();
		// No reason is picked; the screen submits with its default.
		fee("45");
		Intent swipe = submit();
		// 45 yuan is 4500 cents.
		assertEquals(4500, order(swipe).cents);
	}
}
