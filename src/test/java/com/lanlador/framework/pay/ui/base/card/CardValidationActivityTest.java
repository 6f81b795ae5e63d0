/*
 * Screen 84 refuses an empty number, and for a typed one opens screen 82 with the gateway's state:
 * an unknown card and a card merely bound to the member show as not certified with a prompt to
 * certify, and a card whose images were uploaded shows as certified.
 */
package com.lanlador.framework.pay.ui.base.card;

import static org.junit.Assert.assertEquals;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import org.junit.Test;

import stub.gateway.GatewayServer;

/** Screens 84 and 82: the gateway's state of a card, shown on the identity result screen. */
public class CardValidationActivityTest extends ScreenRig {
	@Test
	public void checksACardAndShowsItsState() throws Throwable {
		GatewayServer.Member m = login("123456", 0);
		// Adding the number to the member's cards makes it bound on the replacement, but not yet
		// certified.
		m.cards.add("6222020200112233445");
		CardValidationActivity check = open(84, null);
		assertEquals("请输入卡号或刷卡取号", toastAfter(() -> tap(check, R.id.lin_submit)));

		type(check, R.id.ed_cardofnumber_1, "6217000010001234567");
		tap(check, R.id.lin_submit);
		CardIdentityResultActivity unknown = next();
		assertEquals("交易卡未认证", text(unknown, R.id.tv_successpay));
		assertEquals("去认证", text(unknown, R.id.tvSubmit));

		type(check, R.id.ed_cardofnumber_1, "6222020200112233445");
		tap(check, R.id.lin_submit);
		assertEquals("交易卡未认证", text(next(), R.id.tv_successpay)); // bound, not certified
		// Uploads the card's two images through the API directly, which turns the bound card into
		// a certified one on the replacement.
		AppEnv.getInstance().payApi.uploadBankCard("6222020200112233445", "Y2FyZA==", "aG9sZGVy");
		// The number stays in the field, so this tap checks the same card again.
		tap(check, R.id.lin_submit);
		CardIdentityResultActivity known = next();
		assertEquals("交易卡已认证", text(known, R.id.tv_successpay));
		assertEquals("确定", text(known, R.id.tvSubmit));
	}
}
