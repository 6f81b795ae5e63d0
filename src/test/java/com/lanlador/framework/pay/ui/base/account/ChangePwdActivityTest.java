/*
 * Screen 251 shows the member's phone, refuses a submit before a code was requested, refuses a
 * wrong old password even with a valid code, and on success stores the new password on the
 * replacement, clears the token and opens the login screen.
 */
package com.lanlador.framework.pay.ui.base.account;

import static org.junit.Assert.assertEquals;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import org.junit.Test;

import stub.gateway.GatewayServer;

/**
 * Screen 251: the login password changes after the SMS code, a wrong old password is refused,
 * and a changed password logs the member out.
 */
public class ChangePwdActivityTest extends ScreenRig {
	@Test
	public void changesTheLoginPasswordWithTheSmsCode() throws Throwable {
		GatewayServer.Member m = login("123456", 0);
		ChangePwdActivity screen = open(251, null);
		// Waits for the view before reading the phone from it.
		until(() -> screen.findViewById(R.id.edTel) != null);
		assertEquals(m.phone, text(screen, R.id.edTel));
		type(screen, R.id.originPwd, "123456");
		type(screen, R.id.newPwd, "abcdef");
		type(screen, R.id.newPwdAgain, "abcdef");
		// No code has been requested at this point, so the submit is refused.
		assertEquals("请先获取验证码", toastAfter(() -> tap(screen, R.id.btnSubmit)));

		assertEquals("验证码已发送", toastAfter(() -> tap(screen, R.id.tvGet)));
		// The code typed is the one the replacement last issued for the member's id after tvGet.
		type(screen, R.id.edCode, server.lastCode(m.id));
		type(screen, R.id.originPwd, "999999");
		assertEquals("密码修改失败", toastAfter(() -> tap(screen, R.id.btnSubmit)));
		// The failed attempt leaves the stored login password unchanged.
		assertEquals("123456", m.loginPwd);

		type(screen, R.id.originPwd, "123456");
		assertEquals("登陆密码修改成功", toastAfter(() -> tap(screen, R.id.btnSubmit)));
		until(() -> screen.isFinishing());
		assertEquals("abcdef", m.loginPwd);
		// An empty token shows the member was logged out by the change.
		assertEquals("", AppEnv.getInstance().user.getToken());
		assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.LoginUserActivity", nextName());
	}
}
