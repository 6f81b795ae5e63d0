package com.lanlador.framework.pay.youft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.ui.ExActivity;
import com.lanlador.framework.pay.GatewayRig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/**
 * Base of the youft screen tests. The app as SoftApplication starts it (AppEnv over the screen map, the gateway addresses pointed
 * at the replacement on 127.0.0.1 by the zhifu.* settings), a logged-in member, and opening
 * screens by number the way the screens do: UiEnv.openPage from the current screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class YouftRig {
	/**
	 * The key the replacement gateway is started with in startGateway.
	 */
	public static final String KEY = "youft-sign-key";
	/**
	 * Static, so one replacement serves every test of a class, from startGateway until
	 * stopGateway.
	 */
	public static GatewayServer server;
	/**
	 * Static because JUnit builds a new instance for each test; login draws a fresh phone from it
	 * every time.
	 */
	private static int phones;
	public String phone;
	private Activity current;

	/** Before the Application starts: the replacement and the settings that point the app at it. */
	@BeforeClass
	public static void startGateway() throws Exception {
		server = GatewayRig.start(KEY);
	}

	@AfterClass
	public static void stopGateway() {
		GatewayRig.stop(server);
	}

	/**
	 * AppEnv.init as com.valnenor.zhifu.SoftApplication calls it (the entries these screens use),
	 * then a logged-in member.
	 */
	@Before
	public void startApp() throws Throwable {
		// Keys are the screen numbers that open() and UiEnv.openPage take; only the screens these
		// tests reach are mapped.
		Map<Integer, String> screens = new HashMap<Integer, String>();
		String yj = "com.lanlador.framework.pay.youft.yijianjinfu.ui.", ui = "com.lanlador.framework.pay.ui.",
				yf = "com.lanlador.framework.pay.youft.ui.";
		screens.put(1, yj + "base.home.LoginUserActivity");
		screens.put(4, ui + "base.device.DeviceActiveActivity");
		screens.put(8, ExActivity.class.getName()); // the home tab: a plain screen stands in for it
		screens.put(13, yj + "base.account.RealIdentityAuthActivity");
		screens.put(14, yj + "base.account.RealIdentityAuthResultActivity");
		screens.put(24, ui + "bus.prsnfinance.accountfunds.AccountWithdrawOrderActivity");
		screens.put(35, yj + "base.payflow.SwipePayActivity");
		screens.put(37, yj + "base.payflow.HandSignReActivity");
		screens.put(68, ui + "base.assist.PublicWebActivity");
		screens.put(79, yf + "base.account.MerchantAuthActivity");
		screens.put(83, yf + "bus.prsnfinance.prsngetfund.QuickPrsnGetFundActivity");
		screens.put(84, ui + "base.card.CardValidationActivity");
		screens.put(87, yf + "bus.prsnfinance.prsngetfund.Single3043QuickPrsnGetFundActivity");
		// Runs before AppEnv.init receives the map, so a subclass's entries take effect.
		flavour(screens);
		AppEnv.init(RuntimeEnvironment.getApplication(), "", "http://gateway.example:15202/opengw/",
				"http://gateway.example:15404/clientweb/", "other_client/demo/", "YOUR_MERCHANT_NO",
				"YOUR_APP_KEY", "com.valnenor.zhifu", 68, 69, screens, new int[] { 0, 8, 10, 1001, 1002 });
		// openPage starts from the current screen, so a plain one is on top before a test opens
		// anything.
		current = Robolectric.buildActivity(ExActivity.class).setup().get();
		login();
	}

	/** The yijianjinfu flavour's map differs in a few entries: a test puts them here. */
	protected void flavour(Map<Integer, String> screens) {
	}

	/** A registered, active member with a bound card, logged in through the gateway. */
	public MemberInfo login() throws Throwable {
		// The first login gives 13900002001 and the next 13900002002, so no phone is registered
		// twice.
		phone = "139" + String.format("%08d", 2000 + ++phones);
		assertEquals(0, AppEnv.getInstance().payApi.registerUser(phone, "pw", "110101199001011234", "张三", null, null).getCode());
		// Activation takes the code the replacement recorded for this phone when it was
		// registered.
		assertEquals(0, AppEnv.getInstance().payApi.activateUser(phone, server.lastCode(phone)).getCode());
		// The bound card is written straight into the replacement's record before logging in.
		GatewayServer.Member m = server.member(phone);
		m.bankName = "工商银行";
		m.cardHolder = "张三";
		m.cardNo = "6222020200112233445";
		m.cards.add(m.cardNo);
		MemberInfo user = AppEnv.getInstance().payApi.loginOAuth(phone, "pw");
		assertEquals(0, user.getCode());
		AppEnv.getInstance().user = user;
		return user;
	}

	/** Opens screen n from the current screen as the app does, and starts what Android would start. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T open(int n, Bundle data) {
		// UiEnv only asks the current screen to start the next one. Robolectric does not launch
		// it, so follow() builds it.
		UiEnv.getInstance().openPage(n, data);
		return (T) follow();
	}

	/** Starts the screen that the current one has just opened (null when none). */
	public Activity follow() {
		// Taking the intent removes it from the shadow's list, so a started screen is followed at
		// most once.
		Intent next = shadowOf(current).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		return start(next);
	}

	/** Starts a screen by its intent, as Android would. */
	public Activity start(Intent intent) {
		try {
			// Takes only explicit intents. A class missing from the classpath fails the test as an
			// AssertionError.
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() runs create, start and resume. The new screen becomes current while the old
			// one stays built.
			current = Robolectric.buildActivity(c, intent).setup().get();
			return current;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent of the screen that the current one opens next (waits for its task). */
	public Intent next() {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The order that the opened swipe screen is to pay. */
	public static GatewayServer.Order order(Intent swipe) {
		assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.SwipePayActivity",
				swipe.getComponent().getClassName());
		return server.orders.get(swipe.getStringExtra("trade_no"));
	}

	/** Taps item i of the dialog on top (reason, type pickers). */
	public static void pick(int i) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
		idle();
	}

	/** Waits for the screen's account (card number) to load. */
	public void loaded() {
		await(() -> text(R.id.tv_cardNo).length() > 0);
	}

	/** Types the amount and has the screen calculate the fee. */
	public void fee(String amount) {
		type(R.id.ed_paymoney, amount);
		tap(R.id.btnCalculate);
		await(() -> text(R.id.tv_shouxu).length() > 0);
	}

	/** Ticks the agreement and submits: the screen opened next. */
	public Intent submit() {
		tap(R.id.cbSaveUser);
		tap(R.id.btnSubmit);
		return next();
	}

	/** Taps the dialog's confirm button. */
	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T start(Class<T> c) {
		return (T) start(intent(c));
	}

	/** Goes back to a screen still open. */
	public void show(Activity a) {
		// Makes no lifecycle calls. It only changes which screen tap, type, text, follow and next
		// act on.
		current = a;
	}

	/** The screen on top. */
	public Activity activity() {
		return current;
	}

	public static Intent intent(Class<? extends Activity> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c);
	}

	public void tap(int id) {
		View v = current.findViewById(id);
		assertNotNull("no view " + id, v);
		v.performClick();
		idle();
	}

	public void type(int id, String text) {
		((TextView) current.findViewById(id)).setText(text);
		idle();
	}

	public String text(int id) {
		return ((TextView) current.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (tasks run on a background thread). */
	public static void await(BooleanSupplier done) {
		// About 500 rounds of 20 ms before it gives up with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idles first so callbacks posted from the background thread can run on the main
			// looper.
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, with the condition not met.
				return;
			}
		}
	}
}
