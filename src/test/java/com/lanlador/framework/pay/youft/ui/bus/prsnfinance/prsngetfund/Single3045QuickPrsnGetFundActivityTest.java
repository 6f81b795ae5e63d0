/*
 * Runs quick collection 3045, the yijianjinfu flavour's screen 87. It checks that submitting
 * without an amount is refused, then calculates the fee, picks and confirms a reason, and checks
 * the swipe order and type.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import java.util.Map;

import org.junit.Test;

/** Quick collection 3045: screen 87 of the yijianjinfu flavour. */
public class Single3045QuickPrsnGetFundActivityTest extends YouftRig {

	/**
	 * The rig calls this before AppEnv.init, so entry 87 points at 3045 instead of 3043.
	 */
	@Override
	protected void flavour(Map<Integer, String> screens) {
		screens.put(87, Single3045QuickPrsnGetFundActivity.class.getName());
	}

	@Test
	public void collectsWithReasonThenOpensSwipeScreen() {
		final Single3045QuickPrsnGetFundActivity screen = open(87, null);
		await(() -> screen.cardNoView.getText().length() > 0);
		screen.dialog.dismiss();
		tap(R.id.cbSaveUser);
		tap(R.id.btnSubmit);
		// Submission with no amount is refused even with the agreement ticked.
		assertEquals("请输入收款金额", toast());
		type(R.id.ed_paymoney, "80");
		tap(R.id.btnCalculate);
		await(() -> screen.feeResult != null);
		tap(R.id.lin_sub);
		pick(0);
		// The reason is shown only after the dialog's confirm button is tapped.
		confirm();
		assertEquals("货款", text(R.id.tv_sub));
		tap(R.id.btnSubmit);
		Intent swipe = next();
		// 80 yuan is 8000 cents.
		assertEquals(8000, order(swipe).cents);
		assertEquals(4, swipe.getIntExtra("type", 0));
	}
}
