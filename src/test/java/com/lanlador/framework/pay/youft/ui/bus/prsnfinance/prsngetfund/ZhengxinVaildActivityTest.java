/*
 * Drives the card check with an SMS code from the intent that checkCard builds. First, tapping the
 * code button before a bank is chosen is refused. Next, a bank is picked on the bank list screen
 * after a search, and that result is handed back to the check screen. Then the holder's details
 * are typed, a wrong code is refused, and the right code opens the hand-signature screen with the
 * trade number. Finally, the same card started again goes straight to the SMS step.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** The payment card check with an SMS code (started by its intent, as the swipe flow does). */
public class ZhengxinVaildActivityTest extends YouftRig {
	/**
	 * Set as the card's masked number, and also the suffix of the key "zx:" + PAN under which the
	 * server keeps the code it sent.
	 */
	static final String PAN = "6222020200112233445";

	/**
	 * Each call builds a fresh intent for the same card and the same extras, so the second start
	 * at the end meets a card the screen has already checked.
	 */
	static Intent checkCard(Class<? extends android.app.Activity> screen) {
		CardData card = new CardData();
		card.setMaskedPAN(PAN);
		return intent(screen).putExtra("cardinfo", card).putExtra("pric", "100").putExtra("trade_no", "T1")
				.putExtra("type", 4).putExtra("goAct", 37);
	}

	@Test
	public void collectsHolderThenSmsCodeOpensNextStep() {
		final ZhengxinVaildActivity screen = (ZhengxinVaildActivity) start(checkCard(ZhengxinVaildActivity.class));
		// Waits until the buy view is gone, which marks the holder form as shown.
		await(() -> activity().findViewById(R.id.tv_buy).getVisibility() == View.GONE); // holder form
		tap(R.id.tv_collect_holder_get);
		assertEquals("请选择银行", toast());

		// the bank list returns the bank picked after a search
		await(() -> AppEnv.getInstance().bankItems != null && AppEnv.getInstance().bankItems.size() == 6);
		// Started on its own rather than by the check screen.
		ZhengxinBankListActivity banks = start(ZhengxinBankListActivity.class);
		type(R.id.edWk, "建设");
		ListView list = (ListView) banks.findViewById(R.id.list_banklist);
		// The search text "建设" narrows the six banks to exactly one row.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// Because the check screen did not start the list, its result is delivered by hand, with
		// request code 0x112 and the list's own result code and intent.
		screen.onActivityResult(0x112, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		show(screen);
		assertEquals("建设银行", text(R.id.tv_collect_holder_bank));

		type(R.id.ed_collect_holder_name, "张三");
		type(R.id.ed_collect_holder_idcard, "11010519491231002X");
		type(R.id.ed_collect_holder_phone, "13800138000");
		tap(R.id.tv_collect_holder_get);
		// Waits both for the server to issue a code for this card and for the screen's timer field
		// to be set.
		await(() -> server.lastCode("zx:" + PAN) != null && screen.timer != null);
		// Seven zeros cannot equal the code the server issued.
		type(R.id.ed_collect_holder_code, "0000000");
		tap(R.id.btn_collect_holder_submit);
		await(() -> "验证码错误".equals(toast()));
		type(R.id.ed_collect_holder_code, server.lastCode("zx:" + PAN));
		tap(R.id.btn_collect_holder_submit);
		Intent sign = next();
		assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity",
				sign.getComponent().getClassName());
		// The trade number "T1" from checkCard's intent is carried through to the signature
		// screen.
		assertEquals("T1", sign.getStringExtra("trade_no"));

		// the card checked once goes straight to the SMS step, showing the holder's phone
		start(checkCard(ZhengxinVaildActivity.class));
		await(() -> text(R.id.tv_vaild_phonesms_phone).length() > 0);
		// The holder's phone 13800138000 is shown with only its first three and last four digits
		// kept.
		assertEquals("138****8000", text(R.id.tv_vaild_phonesms_phone));
	}
}
