/*
 * Checks that a registered, logged-in member is kept both in AppEnv and in PayDatabase, and that
 * logout clears the member or, when it fails, keeps it. GatewayRig starts one stub gateway for the
 * whole class and stops it afterwards. initApp reruns AppEnv.init before each test with a screen
 * map holding keys 1 and 10. Once logout has started, waitFor drives the main looper until the
 * task reports back. The test then inspects AppEnv, the database, the gateway's member and the
 * next started screen.
 */
package com.lanlador.framework.pay.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.ui.ExActivity;
import com.lanlador.framework.ui.ExFragmentActivity;
import com.lanlador.framework.pay.GatewayRig;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.gateway.GatewayServer;

/** The logged-in member is kept in AppEnv and PayDatabase, and the logout dialog clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutTaskTest {
	private static final String KEY = "core-test-key";
	private static GatewayServer server;
	/**
	 * Counts registrations across tests so that each one uses a new phone number on the shared
	 * gateway.
	 */
	private static int phones;

	@BeforeClass
	public static void startGateway() throws Exception {
		server = GatewayRig.start(KEY);
	}

	@AfterClass
	public static void stopGateway() {
		GatewayRig.stop(server);
	}

	@Before
	public void initApp() {
		Map<Integer, String> screens = new HashMap<Integer, String>();
		screens.put(1, ExFragmentActivity.class.getName());
		screens.put(10, ExActivity.class.getName());
		AppEnv.init(RuntimeEnvironment.getApplication(), "", "http://gateway.example:15202/opengw/",
				"http://gateway.example:15404/clientweb/", "other_client/demo/", "YOUR_MERCHANT_NO", "zhifu",
				"com.valnenor.zhifu", 68, 69, screens, new int[] { 10 });
	}

	@Test
	public void keepsTheMemberAndTheLogoutDialogClearsIt() throws Throwable {
		// The count is zero-padded to eight digits, so the first run uses 13700000001.
		String phone = "137" + String.format("%08d", ++phones);
		PayApi api = AppEnv.getInstance().payApi;
		assertEquals(0, api.registerUser(phone, "pw", "110101199001011234", "LiLei", null, null).getCode());
		// Activation uses the code the stub gateway last issued for this phone.
		assertEquals(0, api.activateUser(phone, server.lastCode(phone)).getCode());
		MemberInfo member = api.loginOAuth(phone, "pw");
		AppEnv.getInstance().user = member;
		PayDatabase db = new PayDatabase(RuntimeEnvironment.getApplication());
		db.saveUser(member);
		// The member reads back from the database with the same non-empty token, so the later
		// empty token proves that logout changed it.
		assertEquals(member.getToken(), db.loadUser().getToken());
		assertTrue(member.getToken().length() > 0);

		ExActivity account = Robolectric.buildActivity(ExActivity.class).setup().get();
		PayUtils.showLogoutDialog(account);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// In this dialog the negative button is the one that starts the logout.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(account);

		// The token is blanked in memory and in the database while the member record stays; the
		// gateway drops its copy to null.
		assertEquals("", AppEnv.getInstance().user.getToken());
		assertEquals("", db.loadUser().getToken());
		assertNull(server.member(phone).token);
		// The screen mapped to key 1 in initApp is started next, and the current one finishes.
		Intent next = shadowOf(account).getNextStartedActivity();
		assertEquals(ExFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(account.isFinishing());
	}

	@Test
	public void aFailedLogoutKeepsTheMember() throws Throwable {
		MemberInfo member = new MemberInfo();
		// The member's token must come through the failed request unchanged.
		member.setToken("expired-token");
		AppEnv.getInstance().user = member;
		ExActivity account = Robolectric.buildActivity(ExActivity.class).setup().get();
		// nothing listens on port 1: the request fails
		AppEnv.getInstance().gatewayUrl = "http://127.0.0.1:1/opengw/";
		// The second and third arguments are the progress text and the failure text; the failure
		// text is expected back as a toast.
		new LogoutTask(account, "正在加载", "获取数据失败").execute(new Void[0]);
		waitFor(account);

		assertEquals("获取数据失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals("expired-token", AppEnv.getInstance().user.getToken());
		// Unlike a successful logout, a failure leaves the screen open.
		assertTrue(!account.isFinishing());
	}

	/** Runs the main looper until the task's result has been handled. */
	private static void waitFor(ExActivity account) throws InterruptedException {
		// Up to 500 rounds 20 ms apart, about ten seconds. If time runs out it returns without
		// failing, and the assertions report the problem.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// A toast (failure) or a finishing activity (success) means the task's result has been
			// handled.
			if (org.robolectric.shadows.ShadowToast.shownToastCount() > 0 || account.isFinishing()) {
				return;
			}
			Thread.sleep(20);
		}
	}
}
