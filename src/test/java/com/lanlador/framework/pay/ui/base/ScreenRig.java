package com.lanlador.framework.pay.ui.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.GatewayRig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/**
 * The app as com.valnenor.zhifu.SoftApplication starts it (its screen map and AppEnv.init), with
 * the zhifu.* settings pointing the gateway at the replacement on 127.0.0.1; screens are opened by
 * number through UiEnv and the screen that the app starts next is created, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ScreenRig {
	/**
	 * Every class that extends this rig uses this key both to start its gateway replacement and to
	 * talk to it.
	 */
	public static final String KEY = "screens-base-key";
	public static GatewayServer server;
	/**
	 * Counts logins across the whole run so that each test registers a phone number no earlier
	 * test has used.
	 */
	private static int phones;

	/**
	 * One gateway replacement serves all the tests of a class, and member state on it carries over
	 * from test to test.
	 */
	@BeforeClass
	public static void startGateway() throws Exception {
		server = GatewayRig.start(KEY);
	}

	@AfterClass
	public static void stopGateway() {
		GatewayRig.stop(server);
	}

	/** SoftApplication's screen map (the entries that these screens open) and its AppEnv.init. */
	@Before
	public void initApp() {
		// The keys are the screen numbers that UiEnv.openPage takes; 251 is its own entry and is
		// not a variant of 25.
		String b = "com.lanlador.framework.pay.ui.base.", y = "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.";
		Map<Integer, String> m = new HashMap<Integer, String>();
		m.put(0, "com.valnenor.zhifu.ui.RootActivity");
		m.put(1, y + "home.LoginUserActivity");
		m.put(3, b + "account.RegAccVerifyActivity");
		m.put(4, b + "device.DeviceActiveActivity");
		m.put(5, b + "device.DeviceActiveConfirmActivity");
		m.put(6, b + "device.DeviceActiveVerifyActivity");
		m.put(7, b + "device.DeviceActiveResultActivity");
		m.put(8, y + "home.HomeActivity");
		m.put(10, y + "home.AccountCenterActivity");
		m.put(11, y + "account.AddBankcardActivity");
		m.put(12, b + "account.AccountInfoActivity");
		m.put(15, b + "card.BindedBankcardActivity");
		m.put(16, b + "card.SubmitBankcardActivity");
		m.put(17, b + "order.TradeQueryConditionActivity");
		m.put(19, b + "order.CashFlowQueryResultActivity");
		m.put(20, b + "order.SignShowActivity");
		m.put(21, b + "order.UnpayOrderActivity");
		m.put(25, b + "account.ChangeLoginPwdActivity");
		m.put(251, b + "account.ChangePwdActivity");
		m.put(26, b + "account.ChangePayPwdActivity");
		m.put(28, b + "account.ForgetPwdResetActivity");
		m.put(29, "com.valnenor.zhifu.ui.SelectDeviceTypeActivity");
		m.put(31, b + "assist.SeekDeviceActivity");
		m.put(32, b + "assist.ServiceTelActivity");
		m.put(34, b + "payflow.AccountPayActivity");
		m.put(35, y + "payflow.SwipePayActivity");
		m.put(36, b + "payflow.PayOrderPwdConfirmActivity");
		m.put(37, y + "payflow.HandSignReActivity");
		m.put(39, b + "payflow.PayResultActivity");
		m.put(68, b + "assist.PublicWebActivity");
		m.put(74, b + "assist.PublicImageActivity");
		m.put(82, b + "card.CardIdentityResultActivity");
		m.put(84, b + "card.CardValidationActivity");
		AppEnv.init(RuntimeEnvironment.getApplication(), "", "http://gateway.example:15202/opengw/",
				"http://gateway.example:15404/clientweb/", "other_client/demo/", "YOUR_MERCHANT_NO",
				"YOUR_APP_KEY", RuntimeEnvironment.getApplication().getPackageName(), 68, 69, m,
				new int[] { 0, 8, 10, 1001, 1002 });
		// An empty member for each test, so a token or reader from an earlier test's login does
		// not carry over.
		AppEnv.getInstance().user = new MemberInfo();
		// Clears the starts left from earlier tests and from init, so next() and nextName() only
		// see what this test starts.
		drainStarted();
	}

	/** A new active member on the replacement (login and pay password {@code pwd}), logged in. */
	public static GatewayServer.Member login(String pwd, long balanceCents) throws Throwable {
		// The counter goes up before formatting, so the first call gives 13900000001.
		String phone = "139" + String.format("%08d", ++phones);
		AppEnv env = AppEnv.getInstance();
		env.payApi.registerUser(phone, pwd, "110101199001011234", "张三", null, null);
		// The activation code is read back from the replacement, which keeps the last code it sent
		// to each key.
		env.payApi.activateUser(phone, server.lastCode(phone));
		GatewayServer.Member m = server.member(phone);
		m.balanceCents = balanceCents;
		MemberInfo user = env.payApi.loginOAuth(phone, pwd);
		// A login that returns no token would fail later in a way that is harder to trace, so it
		// is caught here.
		assertTrue(user.getToken().length() > 0);
		env.user = user;
		return m;
	}

	/** Opens screen {@code id} through UiEnv, as the app's screens do, and returns it created. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(int id, Bundle data) {
		UiEnv.getInstance().openPage(id, data);
		return (T) next();
	}

	/** Waits until the app starts a screen, and creates it as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next() {
		final Intent[] started = new Intent[1];
		// Polls because a screen may be started from a background task after a reply arrives. The
		// array is there because a lambda cannot assign a local variable.
		until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
			return (T) start(c, started[0]);
		} catch (ClassNotFoundException e) {
			// A started class that cannot be found is reported as a test failure.
			throw new AssertionError(e);
		}
	}

	/**
	 * Every controller is kept here so that closeScreens can destroy it, including screens that
	 * the app started through next().
	 */
	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	/** Starts an Activity by its intent, as Android would. */
	public static <T extends Activity> T start(Class<T> c, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(c, intent);
		screens.add(screen);
		// setup() runs create, start and resume, so the returned screen is in the resumed state.
		return screen.setup().get();
	}

	/** Closes the screens that the test opened (their readers and threads stop with them). */
	@After
	public void closeScreens() {
		// Newest first, the way a back stack unwinds. Screens that already finished can throw
		// here, and those are skipped.
		for (int i = screens.size() - 1; i >= 0; i--) {
			try {
				screens.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already gone
			}
		}
		// Cleared so that the next test, or a second call, does not try to destroy the same
		// screens again.
		screens.clear();
	}

	/** The class name of the screen that the app started last, without creating it. */
	public static String nextName() {
		// Takes the start off the queue without creating the screen, so its onCreate never runs.
		final Intent[] started = new Intent[1];
		until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0].getComponent().getClassName();
	}

	/**
	 * Each call removes one queued start, so the loop ends once the queue is empty.
	 */
	public static void drainStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		// performClick returns false when the view has no click listener, so a tap on a dead view
		// fails here.
		assertTrue(v.performClick());
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the main looper (and lets the tasks' threads work) until the condition holds. */
	public static void until(BooleanSupplier condition) {
		// At most 500 rounds of 20 ms, which is about 10 seconds of sleep. The main looper is
		// idled before each check so that results posted from threads get delivered.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** Runs the action, waits for the toast that follows and returns its text. */
	public static String toastAfter(Runnable action) {
		// The count is taken before the action so that only a toast the action shows ends the
		// wait. If several toasts appear, the latest one's text is returned.
		final int shown = ShadowToast.shownToastCount();
		action.run();
		until(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}
}
