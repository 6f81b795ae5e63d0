/*
 * Drives screen 26 through its refusals in order: mismatched new passwords, then a wrong old
 * password, and finally the right one, which changes only the pay password on the member record
 * and closes the screen.
 */
package com.lanlador.framework.pay.ui.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import org.junit.Test;

import stub.gateway.GatewayServer;

/** Screen 26: the pay password changes on the gateway; a wrong old one is refused. */
public class ChangePayPwdActivityTest extends ScreenRig {
	@Test
	public void changesThePayPassword() throws Throwable {
		GatewayServer.Member m = login("123456", 0);
		ChangePayPwdActivity screen = open(26, null);
		type(screen, R.id.edOldPW, "000000");
		type(screen, R.id.edPW, "112233");
		type(screen, R.id.edPW2, "112234");
		// The repeat differs from the new password in its last digit, so this submit is refused
		// with the mismatch toast.
		assertEquals("两次新密码不一致", toastAfter(() -> tap(screen, R.id.btnSubmit)));

		type(screen, R.id.edPW2, "112233");
		assertEquals("原支付密码错误", toastAfter(() -> tap(screen, R.id.btnSubmit)));
		type(screen, R.id.edOldPW, "123456");
		assertEquals("密码修改成功", toastAfter(() -> tap(screen, R.id.btnSubmit)));
		assertEquals("112233", m.payPwd);
		// The login password stays as login set it; only payPwd changed.
		assertEquals("123456", m.loginPwd);
		assertTrue(screen.isFinishing());
	}
}
