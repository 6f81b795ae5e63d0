/*
 * Runs quick collection 3043 on screen 87. It waits for the account, dismisses the tip dialog,
 * calculates the fee and expects submission to be refused until a reason is picked. It then checks
 * the order's cents and member, and the amount passed to the swipe screen.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

import stub.gateway.GatewayServer;

/** Quick collection 3043 (screen 87): account, fee, reason, order, then the swipe screen. */
public class Single3043QuickPrsnGetFundActivityTest extends YouftRig {

	@Test
	public void collectsWithReasonThenOpensSwipeScreen() {
		final Single3043QuickPrsnGetFundActivity screen = open(87, null);
		await(() -> screen.cardNoView.getText().length() > 0);
		// tipDialog exists once the card number has loaded.
		screen.tipDialog.dismiss();
		// The branch view shows the bank name that the rig gave the member.
		assertEquals("工商银行", text(R.id.tv_branch));
		type(R.id.ed_paymoney, "250.5");
		tap(R.id.btnCalculate);
		await(() -> screen.feeInfo != null);
		tap(R.id.cbSaveUser);
		tap(R.id.btnSubmit);
		// A calculated fee is not enough; a reason is also required.
		assertEquals("请选择支付事由", toast());
		tap(R.id.lin_sub);
		pick(1);
		tap(R.id.btnSubmit);
		Intent swipe = next();
		GatewayServer.Order o = order(swipe);
		// 250.5 yuan is 25050 cents.
		assertEquals(25050, o.cents);
		assertEquals(phone, o.memberId);
		assertEquals("250.5", swipe.getStringExtra("pric"));
	}
}
