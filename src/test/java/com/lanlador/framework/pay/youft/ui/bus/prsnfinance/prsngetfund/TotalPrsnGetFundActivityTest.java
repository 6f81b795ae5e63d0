/*
 * Runs collection with a settlement choice and a trade category. Picking D+0 and then a category
 * fills in that category's first reason and gives a real-time order of type 4. With no choices
 * made, a personal order with the default reason is created.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** Collection with T+1 / D+0 and a trade category (started by its intent). */
public class TotalPrsnGetFundActivityTest extends YouftRig {

	@Test
	public void realtimeOrderTakesTheCategorysFirstReason() {
		start(TotalPrsnGetFundActivity.class);
		loaded();
		// D+0 is chosen before the category, and then the category's first reason fills tv_sub.
		tap(R.id.Linear_chooseD0);
		tap(R.id.Linear_choosePF);
		assertEquals("五金", text(R.id.tv_sub));
		fee("20");
		Intent swipe = submit();
		// The real-time summary uses the 实时收款 prefix, the phone and the reason.
		assertEquals("实时收款-" + phone + "-五金", order(swipe).summary);
		assertEquals(4, swipe.getIntExtra("type", 0));
	}

	@Test
	public void personalOrderByDefault() {
		start(TotalPrsnGetFundActivity.class);
		loaded();
		fee("21");
		Intent swipe = submit();
		// With no choices, the summary uses the personal prefix and 加油, and 21 yuan is 2100 cents.
		assertEquals("个人收款-" + phone + "-加油", order(swipe).summary);
		assertEquals(2100, order(swipe).cents);
	}
}
