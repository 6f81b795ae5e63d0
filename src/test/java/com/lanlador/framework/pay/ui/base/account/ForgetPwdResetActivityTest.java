/*
 * Screen 28 takes the member id and the SMS code from its bundle; the test opens it once with a
 * code that cannot match, walking through the empty, too-short and wrong-code refusals, then again
 * with the issued code to set the new password.
 */
package com.lanlador.framework.pay.ui.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import org.junit.Test;

import stub.gateway.GatewayServer;

/** Screen 28: a forgotten login password is reset with the SMS code. */
public class ForgetPwdResetActivityTest extends ScreenRig {
	@Test
	public void resetsTheLoginPassword() throws Throwable {
		GatewayServer.Member m = login("123456", 0);
		// Asks the replacement to issue a reset code so that lastCode has one for this member.
		AppEnv.getInstance().payApi.getForgotSmsCode(m.id);
		Bundle data = new Bundle();
		data.putString("memberId", m.id);
		// Picks a code sure to differ from the issued one: 111111 when the issued code is 000000,
		// otherwise 000000.
		data.putString("yzm", "000000".equals(server.lastCode(m.id)) ? "111111" : "000000");
		ForgetPwdResetActivity wrongCode = open(28, data);
		assertEquals("请填写新密码", toastAfter(() -> tap(wrongCode, R.id.btnSubmit)));
		type(wrongCode, R.id.edPW, "abc");
		type(wrongCode, R.id.edPW2, "abc");
		assertEquals("密码长度不符", toastAfter(() -> tap(wrongCode, R.id.btnSubmit)));
		type(wrongCode, R.id.edPW, "newpass");
		type(wrongCode, R.id.edPW2, "newpass");
		assertEquals("验证码错误", toastAfter(() -> tap(wrongCode, R.id.btnSubmit)));

		// The same bundle now carries the issued code and opens a fresh instance of screen 28.
		data.putString("yzm", server.lastCode(m.id));
		ForgetPwdResetActivity reset = open(28, data);
		type(reset, R.id.edPW, "newpass");
		type(reset, R.id.edPW2, "newpass");
		assertEquals("密码设置成功", toastAfter(() -> tap(reset, R.id.btnSubmit)));
		assertEquals("newpass", m.loginPwd);
		assertTrue(reset.isFinishing());
	}
}
