/*
 * Tests screen 2, opened from the login screen's register button. A valid phone gets an SMS code
 * and a countdown. The right code with a password registers, activates and logs in the member,
 * finishes the screen and opens result screen 89. A wrong code leaves the member inactive and
 * opens nothing. A seven-digit phone gets no code at all. Each test uses its own phone, so the
 * members do not clash.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.gateway.GatewayServer;

/** Screen 2 (from the login screen): SMS code, registration, automatic login, result screen 89. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class RegisterActivityTest {

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	/**
	 * Returns the register screen that the login screen opened after its register button was
	 * tapped.
	 */
	private RegisterActivity openRegister() {
		Activity login = open(1, null);
		click(login, R.id.btnRegister);
		return (RegisterActivity) next(login);
	}

	@Test
	public void registersWithTheSmsCodeAndShowsTheResult() {
		final RegisterActivity register = openRegister();
		type(register, R.id.edTel, "13900139001");
		click(register, R.id.tvGet);
		// "60" on the button marks the countdown's start, so the test waits for it as well as for
		// the issued code.
		await(() -> server.codes.get("13900139001") != null && "60".equals(text(register, R.id.tvGet)));

		type(register, R.id.edCode, server.codes.get("13900139001"));
		type(register, R.id.edPassword, "abc123");
		((CheckBox) register.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(register, R.id.btnSubmit);
		// The screen finishing marks the end of registration and the login that follows it.
		await(() -> register.isFinishing());

		GatewayServer.Member m = server.members.get("13900139001");
		assertTrue(m.active);
		assertEquals("abc123", m.loginPwd);
		// The gateway's token for the new member is the one the app stored, so registration also
		// logged in.
		assertEquals(m.token, AppEnv.getInstance().user.getToken());
		Activity result = next(register);
		assertTrue(result instanceof RegisterResultActivity);
		assertEquals("恭喜，注册成功！", text(result, R.id.result_msg));
	}

	@Test
	public void aWrongCodeIsRefused() {
		final RegisterActivity register = openRegister();
		type(register, R.id.edTel, "13900139002");
		click(register, R.id.tvGet);
		await(() -> server.codes.get("13900139002") != null);

		// Chooses a code sure to differ from the issued one: 000000, or 111111 if 000000 happens
		// to be the code.
		type(register, R.id.edCode, "000000".equals(server.codes.get("13900139002")) ? "111111" : "000000");
		type(register, R.id.edPassword, "abc123");
		((CheckBox) register.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(register, R.id.btnSubmit);
		await(() -> "验证码错误".equals(toast()));
		// The member record stays inactive after the refused code.
		assertTrue(!server.members.get("13900139002").active);
		assertNull(opened(register));
	}

	@Test
	public void aShortPhoneGetsNoCode() {
		RegisterActivity register = openRegister();
		// Seven digits fail the phone check on the screen itself, so no request reaches the
		// server.
		type(register, R.id.edTel, "1390013");
		click(register, R.id.tvGet);
		assertEquals("请输入正确的手机号码", toast());
		assertNull(server.codes.get("1390013"));
	}
}
