/*
 * Drives the single 3126 collection screen through YouftRig: load, compute the fee for an amount,
 * pick a reason and submit. The test then checks the order the gateway holds.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** Single collection 3126 (started by its intent). */
public class Single3126PrsnGetFundActivityTest extends YouftRig {

	@Test
	public void ordersWithPickedReason() {
		start(Single3126PrsnGetFundActivity.class);
		loaded();
		fee("99");
		tap(R.id.lin_sub);
		pick(4);
		Intent swipe = submit();
		assertEquals(9900, order(swipe).cents);
		// The summary is built as 个人收款-phone-reason; the reason picked at index 4 is 其他.
		assertEquals("个人收款-" + phone + "-其他", order(swipe).summary);
	}

	@Test
	public void loggedOutFeeOpensDeviceActivation() {
		start(Single3126PrsnGetFundActivity.class);
		loaded();
		// Once the token is emptied the member counts as logged out, and computing the fee opens
		// the device activation screen instead.
		com.lanlador.framework.pay.core.AppEnv.getInstance().user.setToken("");
		type(R.id.ed_paymoney, "99");
		tap(R.id.btnCalculate);
		assertEquals("com.lanlador.framework.pay.ui.base.device.DeviceActiveActivity", next().getComponent().getClassName());
	}

	@Test
	public void aLoneDecimalPointAsksForTheAmount() {
		start(Single3126PrsnGetFundActivity.class);
		loaded();
		// Typing 5. and then deleting its first character leaves only ".", the lone decimal point
		// that must be refused.
		type(R.id.ed_paymoney, "5.");
		((EditText) activity().findViewById(R.id.ed_paymoney)).getText().delete(0, 1);
		tap(R.id.btnCalculate);
		assertEquals("请输入收款金额!!!", toast());
	}
}
