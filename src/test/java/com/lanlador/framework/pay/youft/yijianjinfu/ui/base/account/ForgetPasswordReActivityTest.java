/*
 * Tests screen 27, opened from the login screen (screen 1) by its forgot-password button, with the
 * phone already typed. The first test uses an SMS code. The second uses the voice code offered
 * once the one-minute countdown ends. The third shows that submitting before any code is requested
 * is refused. Each test adds the member with password 123456 first. The reset screen it opens must
 * carry the code and the member id.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanlador.framework.pay.ui.base.account.ForgetPwdResetActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen 27 (from the login screen): the forgotten password's SMS or voice code, then screen 28. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class ForgetPasswordReActivityTest {
	/**
	 * Both phone and member id, since member() uses the phone as id.
	 */
	private static final String PHONE = "13700137001";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void addMember() {
		member(PHONE, "123456");
	}

	/**
	 * Every test starts here, so the phone field is already filled before any code is requested.
	 */
	private ForgetPasswordReActivity openForgot() {
		Activity login = open(1, null);
		click(login, R.id.btnForgetPW);
		ForgetPasswordReActivity forgot = (ForgetPasswordReActivity) next(login);
		type(forgot, R.id.edTel, PHONE);
		return forgot;
	}

	/**
	 * Pops the screen opened by forgot, so it can be checked only once per opening; memberId
	 * equals PHONE because the rig's members use the phone as id.
	 */
	private void assertResetOpened(Activity forgot, String code) {
		Intent reset = opened(forgot);
		assertEquals(ForgetPwdResetActivity.class.getName(), reset.getComponent().getClassName());
		assertEquals(code, reset.getStringExtra("yzm"));
		assertEquals(PHONE, reset.getStringExtra("memberId"));
	}

	@Test
	public void smsCodeLeadsToTheReset() {
		final ForgetPasswordReActivity forgot = openForgot();
		click(forgot, R.id.tv_getYZM);
		// The code button turning unclickable shows the countdown has started, not just that the
		// server issued a code.
		await(() -> server.codes.get(PHONE) != null && !forgot.findViewById(R.id.tv_getYZM).isClickable());

		type(forgot, R.id.edYZM, server.codes.get(PHONE));
		click(forgot, R.id.btnSubmit);
		await(() -> shadowOf(forgot).peekNextStartedActivity() != null);
		assertResetOpened(forgot, server.codes.get(PHONE));
	}

	@Test
	public void voiceCodeAfterTheCountdown() {
		final ForgetPasswordReActivity forgot = openForgot();
		click(forgot, R.id.tv_getYZM);
		await(() -> !forgot.findViewById(R.id.tv_getYZM).isClickable());
		// Removes the SMS code so that any code found later can only be the voice one.
		server.codes.remove(PHONE);
		// a minute on, the code button comes back and the voice code is offered
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		assertEquals("获取验证码", text(forgot, R.id.tv_getYZM));
		assertEquals(View.VISIBLE, forgot.findViewById(R.id.lv_voice).getVisibility());

		click(forgot, R.id.voiceVerify);
		// The voice button hides once the call-back request has gone through.
		await(() -> forgot.findViewById(R.id.voiceVerify).getVisibility() == View.GONE);
		assertEquals("电话回拨中，请注意接听来电获取验证码", text(forgot, R.id.voice_tip));
		type(forgot, R.id.edYZM, server.codes.get(PHONE));
		click(forgot, R.id.btnSubmit);
		await(() -> shadowOf(forgot).peekNextStartedActivity() != null);
		assertResetOpened(forgot, server.codes.get(PHONE));
	}

	@Test
	public void noCodeAskedYetIsRefused() {
		ForgetPasswordReActivity forgot = openForgot();
		type(forgot, R.id.edYZM, "123456");
		click(forgot, R.id.btnSubmit);
		assertEquals("请先获取验证码", toast());
		// Nothing opened, since the toast stopped the submit before any request.
		assertNull(opened(forgot));
	}
}
