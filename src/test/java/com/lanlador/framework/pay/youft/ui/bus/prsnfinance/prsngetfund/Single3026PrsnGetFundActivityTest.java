/*
 * Runs Single3026PrsnGetFundActivity through YouftRig: a keyed amount submitted with no reason
 * picked is ordered under a default reason, and the member's card is shown masked.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** Single collection 3026 (started by its intent). */
public class Single3026PrsnGetFundActivityTest extends YouftRig {

	@Test
	public void ordersWithDefaultReason() {
		start(Single3026PrsnGetFundActivity.class);
		loaded();
		fee("12.34");
		Intent swipe = submit();
		assertEquals(1234, order(swipe).cents);
		// 12.34 becomes 1234 cents, and the summary joins a fixed prefix, the rig's phone and the
		// default reason with hyphens.
		assertEquals("个人收款-" + phone + "-货款", order(swipe).summary);
	}

	@Test
	public void showsTheMembersCardNumber() {
		start(Single3026PrsnGetFundActivity.class);
		loaded();
		assertEquals(PayUtils.maskCardNumber("6222020200112233445"), text(R.id.tv_cardNo));
	}
}
