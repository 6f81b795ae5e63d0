package com.lanlador.framework.pay.ui.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.GatewayRig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import stub.gateway.GatewayServer;

/** The app as the bus screens see it: gateway replacement, AppEnv with the screen map, a member. */
public class BusRig {
	public static final String KEY = "bus-sign-key";
	public static final String BUS = "com.lanlador.framework.pay.ui.bus.";
	public static GatewayServer server;
	/**
	 * This counter is static, so every login in the same JVM gets a new phone number, even across
	 * test classes.
	 */
	private static int phones;

	public static void startGateway() throws Exception {
		server = GatewayRig.start(KEY);
	}

	public static void stopGateway() {
		GatewayRig.stop(server);
	}

	/** The screens of com.valnenor.zhifu.SoftApplication's map that the bus flows open. */
	public static Map<Integer, String> screens() {
		// Flat pairs of screen id and class name, so the array length must stay even. A stray odd
		// entry makes map[i + 1] throw.
		Object[] map = { 1, "pay.youft.yijianjinfu.ui.base.home.LoginUserActivity", 4, "pay.ui.base.device.DeviceActiveActivity",
				18, "pay.youft.yijianjinfu.ui.base.account.OrderQueryResultActivity",
				24, BUS + "prsnfinance.accountfunds.AccountWithdrawOrderActivity", 34, "pay.ui.base.payflow.AccountPayActivity",
				35, "pay.youft.yijianjinfu.ui.base.payflow.SwipePayActivity", 39, "pay.ui.base.payflow.PayResultActivity",
				40, BUS + "prsnfinance.accounttransfer.AccountTransferActivity", 41, BUS + "prsnfinance.balancequery.BalanceQueryActivity",
				42, BUS + "prsnfinance.balancequery.BalanceQueryResultActivity", 44, BUS + "prsnfinance.repaycredit.RepayCreditOrderActivity",
				47, BUS + "prsnfinance.bankcardtransfer.SuperBankcardTransferOrderActivity", 48, BUS + "utilpage.CommonGetfundBankcardListActivity",
				49, BUS + "prsnfinance.prsnpayfund.PrsnPayFundActivity", 52, BUS + "lifepay.phonerecharge.PhoneRechargeOrderActivity",
				53, BUS + "lifepay.airticket.AirticketConditionActivity", 54, BUS + "lifepay.airticket.AirticketListActivity",
				55, BUS + "lifepay.airticket.AirticketOrderActivity", 56, BUS + "lifepay.airticket.AirticketOrderConfirmActivity",
				57, BUS + "lifepay.trainticket.TrainticketConditionActivity", 58, BUS + "lifepay.trainticket.TrainticketListActivity",
				59, BUS + "lifepay.trainticket.TrainticketOrderActivity", 60, BUS + "lifepay.trainticket.TrainticketOrderConfirmActivity",
				61, BUS + "lifepay.trainticket.TrainticketTypeFilterActivity", 62, BUS + "utilpage.BoardingPersonActivity",
				63, BUS + "utilpage.EditBoardingPersonActivity", 64, BUS + "utilpage.EditLinkPersonActivity",
				65, BUS + "lifepay.utilitiespay.UtilitiesPayActivity", 66, BUS + "lifepay.utilitiespay.UtilitiesPayOrderActivity",
				67, BUS + "utilpage.UtilitiesUnitListActivity", 68, "pay.ui.base.assist.PublicWebActivity",
				69, BUS + "utilpage.SelectBankcardInfoActivity", 70, BUS + "utilpage.BankListActivity",
				71, BUS + "utilpage.BankBranchListActivity", 72, BUS + "utilpage.CityListActivity", 73, BUS + "utilpage.CalendarActivity" };
		Map<Integer, String> screens = new HashMap<Integer, String>();
		for (int i = 0; i < map.length; i += 2) {
			String name = (String) map[i + 1];
			// "pay.ui.base.payflow.PayResultActivity" becomes
			// "com.lanlador.framework.pay.ui.base.payflow.PayResultActivity". BUS names already
			// start with "com." and are kept as they are.
			screens.put((Integer) map[i], name.startsWith("com.") ? name : "com.lanlador.framework." + name);
		}
		return screens;
	}

	/** AppEnv as SoftApplication sets it up, the zhifu.* settings pointing it at the replacement. */
	public static void initApp() {
		AppEnv.init(RuntimeEnvironment.getApplication(), "", "http://gateway.example:15202/opengw/",
				"http://gateway.example:15404/clientweb/", "other_client/demo/", "YOUR_MERCHANT_NO", "zhifu",
				"com.valnenor.zhifu", 68, 69, screens(), new int[] { 8 });
	}

	/** A new active member, logged in as the login screen does; returns the member id (phone). */
	public static String login() throws Throwable {
		// The first call gives "139" + "00002001" = 13900002001, eleven digits. %08d keeps that
		// width.
		String phone = "139" + String.format("%08d", 2000 + ++phones);
		assertEquals(0, AppEnv.getInstance().payApi.registerUser(phone, "pw", "110101199001011234", "张三", null, null).getCode());
		// Activation must follow registration: it uses the code the gateway recorded for this
		// phone.
		assertEquals(0, AppEnv.getInstance().payApi.activateUser(phone, server.lastCode(phone)).getCode());
		MemberInfo user = AppEnv.getInstance().payApi.loginOAuth(phone, "pw");
		assertEquals(0, user.getCode());
		// Later screens and gateway calls act as whoever is in AppEnv.user.
		AppEnv.getInstance().user = user;
		return phone;
	}

	/** Opens screen N through UiEnv, as the app's screens do, and brings it up. */
	public static <T extends Activity> T open(int screen, Bundle data) throws Exception {
		UiEnv.getInstance().openPage(screen, data);
		return next();
	}

	/** The screen that was asked for last, brought up. */
	public static <T extends Activity> T next() throws Exception {
		Intent intent = nextIntent();
		try {
			// A name that is not on the test classpath fails the test as an assertion rather than
			// an error.
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The next screen asked for, once the tasks in flight have asked for it. */
	public static Intent nextIntent() throws Exception {
		// This peeks rather than takes, so the intent is still there for getNextStartedActivity
		// below.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The screen asked for with a request code from the given one (taken off the started list too). */
	public static IntentForResult forResult(Activity from) {
		// Runs click work posted to the main looper first, so the request has been made before it
		// is read.
		idle();
		IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
		Intent queued = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		// A request for a result also lands on the application's started list. Dropping it there
		// keeps a later nextIntent from returning the picker. filterEquals compares action, data,
		// type, class and categories, not extras.
		if (queued != null && queued.filterEquals(r.intent)) {
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return r;
	}

	/** Brings up the screen that was asked for with a request code. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T build(IntentForResult asked) throws Exception {
		Class<T> c = (Class<T>) Class.forName(screenOf(asked.intent));
		return Robolectric.buildActivity(c, asked.intent).setup().get();
	}

	/** Hands the result that the picker set back to the screen that asked for it. */
	public static void handBack(Activity picker, Activity caller, IntentForResult asked) {
		// The picker must already have called setResult. Idling afterwards runs whatever the
		// caller posted from onActivityResult.
		shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	/** Makes it the given hour of the local day (the order screens take orders 8:00-22:00 only). */
	public static TimeZone hourOfDay(int hour) {
		TimeZone before = TimeZone.getDefault();
		// Milliseconds since UTC midnight. The offset makes local time exactly hour:00 now. For
		// example, at 03:15 UTC with hour 12 the offset is +8 h 45 min. The offset may be
		// negative.
		long now = System.currentTimeMillis() % (24 * 3600 * 1000L);
		int offset = (int) (hour * 3600 * 1000L - now);
		// This changes the JVM-wide default zone. Callers restore the returned zone themselves.
		TimeZone.setDefault(new SimpleTimeZone(offset, "bus-test"));
		return before;
	}

	public static String screenOf(Intent intent) {
		return intent.getComponent().getClassName();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background tasks finish until the condition holds. */
	public static void await(Callable<Boolean> done) throws Exception {
		// 1500 rounds of 20 ms sleep is about 30 s. Each round idles the main looper, so callbacks
		// from background tasks run before the check.
		for (int i = 0; i < 1500; i++) {
			idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for the screen");
	}

	/** The last alert dialog shown (not a progress dialog). */
	public static AlertDialog alert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			// ProgressDialog is a subclass of AlertDialog, so it has to be excluded explicitly.
			// The search runs newest first.
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
				return (AlertDialog) shown.get(i);
			}
		}
		throw new AssertionError("no alert dialog");
	}

	/** Opens the person list (62) from the order screen, adds one on its edit screen (63 passenger, 64 contact) and picks it. */
	public static void addPerson(Activity order, int row, String name, String phone) throws Exception {
		// A null phone fills the passenger form with an ID number. Otherwise the phone goes into
		// the second row's name field of the contact form.
		order.findViewById(row).performClick();
		IntentForResult asked = forResult(order);
		Activity persons = build(asked);
		persons.findViewById(R.id.lin_xinzeng).performClick();
		IntentForResult add = forResult(persons);
		Activity edit = build(add);
		((EditText) edit.findViewById(R.id.et_name)).setText(name);
		if (phone == null) {
			((EditText) edit.findViewById(R.id.ed_credentials)).setText("110101199001011237");
		} else {
			((EditText) edit.findViewById(R.id.lin_second).findViewById(R.id.et_name)).setText(phone);
		}
		edit.findViewById(R.id.lin_shousuo).performClick();
		handBack(edit, persons, add);
		ListView list = (ListView) persons.findViewById(R.id.lv_personlist);
		// Waits until the list holds exactly the one added person. An entry already there would
		// make this time out.
		await(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		persons.findViewById(R.id.lin_shousuo).performClick();
		handBack(persons, order, asked);
	}
}
