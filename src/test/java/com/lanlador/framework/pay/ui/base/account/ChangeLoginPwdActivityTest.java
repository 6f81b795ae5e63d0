/*
 * Exercises the change-login-password screen 25 through ScreenRig. login creates a gateway member,
 * open starts the screen, type and tap drive it, and toastAfter returns the toast a tap produced.
 * The member's loginPwd is read straight from the stub to see whether the gateway changed it.
 */
package com.lanlador.framework.pay.ui.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import org.junit.Test;

import stub.gateway.GatewayServer;

/** Screen 25: the login password changes on the gateway; a wrong old one is refused. */
public class ChangeLoginPwdActivityTest extends ScreenRig {
	@Test
	public void changesTheLoginPassword() throws Throwable {
		GatewayServer.Member m = login("123456", 0);
		ChangeLoginPwdActivity screen = open(25, null);
		// Submitting with every field empty is refused before any request is made.
		assertEquals("请输入完整后再修改", toastAfter(() -> tap(screen, R.id.btnSubmit)));

		type(screen, R.id.edOldPW, "654321");
		type(screen, R.id.edPW, "abcdef");
		type(screen, R.id.edPW2, "abcdef");
		assertEquals("原登录密码错误", toastAfter(() -> tap(screen, R.id.btnSubmit)));
		// After the refusal the stored password is still 123456.
		assertEquals("123456", m.loginPwd);

		// Only the old password is retyped; both new-password fields still hold abcdef.
		type(screen, R.id.edOldPW, "123456");
		assertEquals("密码修改成功", toastAfter(() -> tap(screen, R.id.btnSubmit)));
		assertEquals("abcdef", m.loginPwd);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aConfirmationDifferingInCaseIsRefused() throws Throwable {
		GatewayServer.Member m = login("123456", 0);
		ChangeLoginPwdActivity screen = open(25, null);
		type(screen, R.id.edOldPW, "123456");
		type(screen, R.id.edPW, "abcdef");
		// The confirmation differs from the new password only in case, and the comparison does not
		// ignore case.
		type(screen, R.id.edPW2, "ABCDEF");
		assertEquals("两次新密码不一致", toastAfter(() -> tap(screen, R.id.btnSubmit)));
		assertEquals("123456", m.loginPwd);
	}
}
