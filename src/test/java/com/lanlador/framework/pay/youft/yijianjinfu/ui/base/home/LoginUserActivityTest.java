/*
 * Tests screen 1, reached from home's merchant-authentication entry while logged out. The right
 * password stores the gateway's token and member id and finishes the login screen. Home, resumed,
 * then loads the day's amount. A wrong password shows a toast and leaves the token empty. An empty
 * phone is refused before any request reaches the gateway.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen 1: logging in from home, and the login form's refusals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class LoginUserActivityTest {

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void addMember() {
		member("13800138001", "123456");
	}

	private LoginUserActivity loginFromHome(HomeActivity home) {
		// logged out, the merchant authentication entry asks for the login screen
		click(home, R.id.lv_merchantIdentify);
		return (LoginUserActivity) next(home);
	}

	@Test
	public void logsInAndHomeShowsTheAccount() {
		final HomeActivity home = open(8, null);
		// Before any login, home shows "---" for today's amount.
		assertEquals("---", text(home, R.id.btnOrder_today));
		final LoginUserActivity login = loginFromHome(home);

		type(login, R.id.edTel_, "13800138001");
		type(login, R.id.edPassword_, "123456");
		click(login, R.id.btnLogin);
		await(() -> login.isFinishing());

		assertEquals(server.members.get("13800138001").token, AppEnv.getInstance().user.getToken());
		// The member id equals the phone, since the rig's members use the phone as id.
		assertEquals(13800138001L, AppEnv.getInstance().user.getMemberId());
		// back on home: the day's amount is loaded for the member
		home.onResume();
		await(() -> text(home, R.id.btnOrder_today).startsWith("￥"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_account_visble).getVisibility());
	}

	@Test
	public void wrongPasswordIsRefused() {
		HomeActivity home = open(8, null);
		final LoginUserActivity login = loginFromHome(home);
		type(login, R.id.edTel_, "13800138001");
		type(login, R.id.edPassword_, "654321");
		click(login, R.id.btnLogin);
		await(() -> "密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		// The refused login leaves the app's stored token empty.
		assertEquals("", AppEnv.getInstance().user.getToken());
	}

	@Test
	public void emptyPhoneIsChecked() {
		HomeActivity home = open(8, null);
		LoginUserActivity login = loginFromHome(home);
		type(login, R.id.edPassword_, "123456");
		click(login, R.id.btnLogin);
		assertEquals("请输入手机号码", toast());
		assertNull(opened(login));
		// No token means the gateway was never asked to log this member in.
		assertTrue(server.members.get("13800138001").token == null);
	}
}
