/*
 * Drives the newer card-check form. It checks that a Latin name is refused before any SMS request,
 * then fills in valid holder details, requests a code from the stub gateway and submits it. The
 * amount is expected to carry through into the signature screen's intent.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** The newer card check form: holder, SMS code, next step (started by its intent). */
public class NewZhengxinVaildActivityTest extends YouftRig {

	@Test
	public void smsCodeOpensNextStep() {
		// The intent comes from ZhengxinVaildActivityTest.checkCard, which both card-check tests
		// share.
		start(ZhengxinVaildActivityTest.checkCard(NewZhengxinVaildActivity.class));
		type(R.id.ed_collect_holder_name, "Zhang");
		tap(R.id.tv_collect_holder_get);
		// The name check runs before any SMS request is sent.
		assertEquals("姓名输入不正确,请输入汉字", toast());
		type(R.id.ed_collect_holder_name, "张三");
		type(R.id.ed_collect_holder_idcard, "11010519491231002X");
		type(R.id.ed_collect_holder_phone, "13800138000");
		tap(R.id.tv_collect_holder_get);
		// The stub stores the code under "zx:" plus the card number.
		String key = "zx:" + ZhengxinVaildActivityTest.PAN;
		// Both conditions are needed: the code must exist on the gateway and the get-code button
		// must carry a tag.
		await(() -> server.lastCode(key) != null && activity().findViewById(R.id.tv_collect_holder_get).getTag() != null);
		type(R.id.ed_collect_holder_code, server.lastCode(key));
		tap(R.id.btn_collect_holder_submit);
		Intent sign = next();
		assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity",
				sign.getComponent().getClassName());
		// "100" is the amount from the shared intent, passed on to the signature screen.
		assertEquals("100", sign.getStringExtra("pric"));
	}
}
