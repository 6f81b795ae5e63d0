/*
 * Checks that the account centre refuses merchant authentication until real-name authentication
 * passes, and that the real-name entry opens the yijianjinfu real-name screen.
 */
package com.lanlador.framework.pay.youft.ui.base.home;

import static org.junit.Assert.assertEquals;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.Test;

/** youft's account centre (started by its intent): authentication entries follow the member's state. */
public class AccountCenterActivityTest extends YouftRig {

	@Test
	public void merchantAuthNeedsRealNameFirst() {
		// authStatus 1 on the gateway member is the state this test treats as not yet real-name
		// authenticated.
		server.member(phone).authStatus = 1;
		start(AccountCenterActivity.class);
		tap(R.id.btnMerchantIden);
		// The toast comes after a background check, so the test polls for it.
		await(() -> "请先通过实名认证".equals(toast()));
		tap(R.id.btnRealIden);
		assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuthActivity",
				next().getComponent().getClassName());
	}
}
