/*
 * Tests real-time collection on screen 83. A helper opens the screen, waits for the account and
 * dismisses the dialog shown on load. One test calculates the fee, submits and follows the swipe
 * intent. The other checks that an empty amount is refused and that the fee must be calculated
 * before submitting.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;
import org.robolectric.Shadows;

/** Real-time collection (screen 83): amount, fee, order, then the swipe screen opens. */
public class QuickPrsnGetFundActivityTest extends YouftRig {

	/**
	 * The dialog is dismissed only after the card number appears, which shows that loading has
	 * finished and the dialog exists.
	 */
	private QuickPrsnGetFundActivity open() {
		final QuickPrsnGetFundActivity screen = open(83, null);
		await(() -> screen.tv_cardNo.getText().length() > 0);
		screen.dialog.dismiss();
		return screen;
	}

	@Test
	public void collectsWithFeeThenOpensSwipeScreen() {
		final QuickPrsnGetFundActivity screen = open();
		// The holder name is masked after its first character.
		assertEquals("张*", screen.tv_name.getText().toString());
		type(R.id.ed_paymoney, "100");
		tap(R.id.btnCalculate);
		await(() -> screen.feeInfo != null);
		// 100 yuan gives a fee of 0.60.
		assertEquals("0.60", text(R.id.tv_shouxu));
		tap(R.id.cbSaveUser);
		tap(R.id.btnSubmit);
		Intent swipe = next();
		assertEquals(10000, order(swipe).cents);
		assertEquals("100", swipe.getStringExtra("pric"));
		// The swipe screen receives type 4.
		assertEquals(4, swipe.getIntExtra("type", 0));
	}

	@Test
	public void refusesEmptyAmountAndOrderWithoutFee() {
		QuickPrsnGetFundActivity screen = open();
		tap(R.id.btnCalculate);
		// Calculating with an empty amount gives a toast only.
		assertEquals("请输入收款金额!!!", toast());
		tap(R.id.cbSaveUser);
		type(R.id.ed_paymoney, "50");
		tap(R.id.btnSubmit);
		// Typing a new amount without calculating leaves no fee, so submission is refused.
		assertEquals("请计算手续费", toast());
		assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
	}
}
