/*
 * Runs account recharge by card. It enters 120.5 on the keypad, picks a channel to get its fee and
 * submits. It then checks the order in cents and the extras passed to the swipe screen; a second
 * test checks that an empty amount is refused.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.RechargeType;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** Account recharge by card: keypad amount, channel fee, order, swipe screen (started by its intent). */
public class RechargeActivityTest extends YouftRig {

	@Test
	public void rechargesWithChannelFee() {
		start(RechargeActivity.class);
		// Keypad taps build the amount one character at a time: 1, 2, 0, then the point and 5.
		tap(R.id.btn_1);
		tap(R.id.btn_2);
		tap(R.id.btn_0);
		tap(R.id.btn_point);
		tap(R.id.btn_5);
		assertEquals("120.5", text(R.id.edPrice));
		// Choosing the channel triggers the fee request, and its result arrives asynchronously.
		tap(R.id.Linear_chooseYPF);
		await(() -> text(R.id.tvShouxufei).length() > 0);
		tap(R.id.cbSaveUser);
		tap(R.id.btnSubmit);
		Intent swipe = next();
		// 120.5 yuan is 12050 cents.
		assertEquals(12050, order(swipe).cents);
		// The swipe intent carries result 22 alongside the recharge type.
		assertEquals(22, swipe.getIntExtra("result", 0));
		assertEquals(RechargeType.TYPE_ACCOUNT_RECHARGE, swipe.getSerializableExtra("FLAG_TYPE_BILL"));
	}

	@Test
	public void refusesEmptyAmount() {
		start(RechargeActivity.class);
		tap(R.id.cbSaveUser);
		tap(R.id.btnSubmit);
		// The agreement is ticked, so the refusal comes from the empty amount.
		assertEquals("请输入金额", toast());
		tap(R.id.btn_0); // the keypad takes no leading 0
		assertEquals("", text(R.id.edPrice));
	}
}
