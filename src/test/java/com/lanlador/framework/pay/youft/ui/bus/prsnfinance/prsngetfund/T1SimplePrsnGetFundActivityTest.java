/*
 * Runs T+1 collection. It picks the second collection type, calculates the fee for 70, then picks
 * and confirms the first reason. It then submits and checks the order amount.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** T+1 collection with a collection type (started by its intent). */
public class T1SimplePrsnGetFundActivityTest extends YouftRig {

	@Test
	public void ordersSecondTypeWithReason() {
		start(T1SimplePrsnGetFundActivity.class);
		loaded();
		// The type picker is a dialog; pick(1) chooses its second item.
		tap(R.id.tv_collectiontype);
		pick(1);
		fee("70");
		tap(R.id.lin_sub);
		pick(0);
		// The reason dialog needs confirming before submission.
		confirm();
		Intent swipe = submit();
		assertEquals(7000, order(swipe).cents);
	}
}
