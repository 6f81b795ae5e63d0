package com.lanlador.framework.pay.youft.yijianjinfu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.GatewayRig;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/**
 * Test rig of the yijianjinfu screens: the gateway replacement on 127.0.0.1 (the app's zhifu.*
 * settings point at it before SoftApplication starts), members, screens opened by number through
 * UiEnv as the app opens them, taps, typing and waiting for the screens' background tasks.
 */
public final class YjjfRig {
	public static final String SIGN_KEY = "yjjf-test-key";
	public static GatewayServer server;

	private YjjfRig() {
	}

	/**
	 * SystemClock.sleep really waits (Robolectric only moves its clock on): the screens' advert
	 * pagers sleep 5 s between pages on their own threads and would otherwise flood the main
	 * looper.
	 */
	@Implements(value = SystemClock.class, isInAndroidSdk = false)
	public static class RealSleepClock extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Starts the gateway replacement once and points the app's settings at it. */
	public static synchronized GatewayServer startServer() {
		if (server == null) {
			try {
				server = GatewayRig.start(SIGN_KEY);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** An activated member of the replacement (member id = phone). */
	public static GatewayServer.Member member(String phone, String password) {
		GatewayServer.Member m = new GatewayServer.Member();
		m.id = phone;
		m.phone = phone;
		m.loginPwd = password;
		m.payPwd = password;
		m.active = true;
		server.members.put(phone, m);
		return m;
	}

	/** Logs the member in through the gateway client, as the login screen stores it. */
	public static MemberInfo login(String phone, String password) {
		MemberInfo info;
		try {
			info = AppEnv.getInstance().payApi.loginEnjoyfin(phone, password);
		} catch (Throwable e) {
			throw new IllegalStateException(e);
		}
		MemberInfo user = AppEnv.getInstance().user;
		user.setToken(info.getToken());
		user.setMemberId(info.getMemberId());
		user.setPhone(info.getPhone());
		user.setName(info.getName());
		user.setState(info.getState());
		user.setCard(info.getCard());
		user.setTime(System.currentTimeMillis() / 1000L);
		return user;
	}

	/** Opens screen N through UiEnv and starts the activity Android would start for it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(int screen, Bundle data) {
		UiEnv.getInstance().openPage(screen, data);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity current = UiEnv.getInstance().getCurrentActivity();
		if (intent == null && current != null) {
			intent = shadowOf(current).getNextStartedActivity();
		}
		return (T) start(intent);
	}

	/** Starts the activity of an intent (created, started, resumed). */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity a = Robolectric.buildActivity(cls, intent).setup().get();
			idle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The screen that {@code from} opened last (null if none), without starting it. */
	public static Intent opened(Activity from) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return intent;
	}

	/** Starts the screen that {@code from} opened last. */
	public static Activity next(Activity from) {
		Intent intent = opened(from);
		if (intent == null) {
			throw new AssertionError("no screen opened by " + from.getClass().getSimpleName()
					+ " (toast: " + ShadowToast.getTextOfLatestToast() + ")");
		}
		return start(intent);
	}

	/** Screen 23 once it shows the balance, the amount keyed in and 提现 tapped, until it opens its next screen. */
	public static Activity withdrawOn23(String balance, int... keys) {
		final Activity withdraw = open(23, null);
		await(() -> text(withdraw, R.id.inputTips).contains(balance));
		for (int key : keys) click(withdraw, key);
		click(withdraw, R.id.withDraw);
		await(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
		return withdraw;
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
		}
		v.performClick();
		idle();
	}

	/** Taps the control that opens the card reader's screen and answers it with the card number the reader gave. */
	public static void swipe(Activity a, int tapped, int resultCode, String readNumber) {
		CardData read = new CardData();
		read.setMaskedPAN(readNumber);
		click(a, tapped);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, resultCode,
				new Intent().putExtra("cardinfo", read));
		idle();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
		idle();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background tasks post their results). */
	public static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000L;
		try {
			while (true) {
				// the fake clock moves on too, for the screens' delayed posts
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					Activity a = UiEnv.getInstance().getCurrentActivity();
					throw new AssertionError("timed out (toast: " + toast() + ", screen: "
							+ (a == null ? null : a.getClass().getSimpleName()) + ")");
				}
				Thread.sleep(20L);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
