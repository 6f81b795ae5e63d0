package com.valnenor.zhifu.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lanlador.framework.pay.GatewayRig;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.MemberInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.gateway.GatewayServer;

/**
 * The app as the manifest starts it (SoftApplication), pointed at the gateway replacement on
 * 127.0.0.1; screens are opened by number through UiEnv, as the app opens them.
 */
final class StartRig {
	/**
	 * The gateway replacement is started with this sign key.
	 */
	static final String KEY = "start-test-sign-key";
	/**
	 * This also serves as the member id and the name of that member's preferences file.
	 */
	static final String PHONE = "13800000001";

	private StartRig() {
	}

	/** Call from @BeforeClass: the settings must be in place before the Application starts. */
	static GatewayServer startGateway() throws Exception {
		return GatewayRig.start(KEY);
	}

	static void stopGateway(GatewayServer server) {
		GatewayRig.stop(server);
	}

	/** A member that has logged in (the replacement holds its token) with a bound terminal. */
	static MemberInfo loggedIn(GatewayServer server, String posId) {
		GatewayServer.Member m = new GatewayServer.Member();
		m.id = m.phone = PHONE;
		m.name = "张三";
		m.loginPwd = m.payPwd = "111111";
		m.active = true;
		m.token = "TK-start";
		// The token stays valid for an hour from now, which is long enough for any test.
		m.tokenExpiry = System.currentTimeMillis() + 3600000L;
		server.members.put(m.id, m);
		MemberInfo user = AppEnv.getInstance().user;
		user.setMemberId(Long.parseLong(PHONE));
		user.setToken(m.token);
		user.setPosId(posId);
		// An empty posId gives an empty term id and MAC; otherwise they are derived from it, so
		// "P1" gives "TP1" and "MP1".
		user.setTermId(posId.length() > 0 ? "T" + posId : "");
		user.setTermMac(posId.length() > 0 ? "M" + posId : "");
		return user;
	}

	/** Opens screen N through UiEnv and creates the Activity that the app asked for. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T openScreen(int screen, Bundle data) {
		UiEnv.getInstance().openPage(screen, data);
		// Opening a screen only records a start intent; the Activity is built from that intent.
		Intent intent = nextStarted();
		assertNotNull("screen " + screen + " was not opened", intent);
		try {
			// The class comes from the intent, so the unchecked cast holds only if the caller asks
			// for the type that screen number opens.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Runs the main looper until the condition holds; its clock moves on with the real time, so
	 * delayed posts come due while AsyncTasks' threads work.
	 */
	static void waitFor(String what, long millis, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Each pass moves the looper clock 20 ms and runs what came due; the sleep lets
			// AsyncTask threads progress in real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// The condition is checked once more only on the next pass, so a timeout means it never
		// held within the given time.
		fail("timed out waiting for " + what);
	}

	/** Runs the main looper for the given time (AsyncTasks and delayed posts included). */
	static void runFor(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}
