/*
 * Runs SimplePrsnGetFundActivity through YouftRig, started directly and waited on until loaded,
 * with an amount keyed through fee(). The tests then check the reason and fee checks that come
 * before the swipe intent and the order it creates.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** Fast collection with a collection type (started by its intent). */
public class SimplePrsnGetFundActivityTest extends YouftRig {

	@Test
	public void ordersAfterReasonIsChosen() {
		start(SimplePrsnGetFundActivity.class);
		loaded();
		fee("60");
		tap(R.id.cbSaveUser);
		tap(R.id.btnSubmit);
		assertEquals("请选择支付事由", toast());
		tap(R.id.lin_sub);
		pick(3);
		confirm();
		tap(R.id.btnSubmit);
		Intent swipe = next();
		// 60 keyed becomes a 6000-cent order, and the swipe intent carries type 4.
		assertEquals(6000, order(swipe).cents);
		assertEquals(4, swipe.getIntExtra("type", 0));
	}

	@Test
	public void showsTheMembersCardNumber() {
		start(SimplePrsnGetFundActivity.class);
		loaded();
		assertEquals(PayUtils.maskCardNumber("6222020200112233445"), text(R.id.tv_cardNo));
	}

	@Test
	public void amountChangedAfterTheFeeAsksForTheFeeAgain() {
		start(SimplePrsnGetFundActivity.class);
		loaded();
		fee("60");
		tap(R.id.lin_sub);
		pick(3);
		confirm();
		type(R.id.ed_paymoney, "80");
		tap(R.id.cbSaveUser);
		tap(R.id.btnSubmit);
		// Changing the amount to 80 after the fee was worked out for 60 makes submit ask for the
		// fee again.
		assertEquals("请计算手续费", toast());
	}
}
