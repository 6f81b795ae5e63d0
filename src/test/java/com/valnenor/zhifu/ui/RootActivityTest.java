/*
 * Exercises the real start path. Each test launches the manifest's launcher Activity with the
 * intent the package manager gives, then watches what it starts, which dialog it shows and what it
 * stores. The gateway's version fields decide the update branch, and PayPreferences decide whether
 * the guide shows and which reader type is restored. The @Before hook puts the versions back to no
 * update, so each test sets only what it needs. Results are read from AppEnv.updateState, the next
 * started Intent and the banner pager's visibility.
 */
package com.valnenor.zhifu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.HomeActivity;
import com.lanlador.framework.widget.UpdateDialog;
import com.valnenor.zhifu.R;
import com.valnenor.zhifu.SoftApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.gateway.GatewayServer;

/** The start: the manifest's Application and launcher, the splash, version check, guide and home. */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {
	/**
	 * Home's class name, used to match started Intents.
	 */
	static final String HOME = HomeActivity.class.getName();
	private static GatewayServer server;
	private Application app;
	/**
	 * Created per test over the current Application; these are the preferences the app reads at
	 * start.
	 */
	private PayPreferences prefs;

	@BeforeClass
	public static void startGateway() throws Exception {
		server = StartRig.startGateway();
	}

	@AfterClass
	public static void stopGateway() {
		StartRig.stopGateway(server);
	}

	@Before
	public void upToDate() {
		app = RuntimeEnvironment.getApplication();
		prefs = new PayPreferences(app);
		// the replacement offers the version the app reports: no update
		server.latestVersion = server.minVersion = AppEnv.getInstance().appVersion;
	}

	/** the manifest's launcher, started the way the launcher starts it */
	private RootActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher is not RootActivity.
		assertEquals(RootActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the Activity through create, start and resume, so the splash logic begins
		// here.
		return Robolectric.buildActivity(RootActivity.class, intent).setup().get();
	}

	private Intent waitForNextScreen() throws Exception {
		final Intent[] next = new Intent[1];
		// Polls for up to 10 s and consumes the Intent it returns.
		StartRig.waitFor("the next screen", 10000, () -> (next[0] = StartRig.nextStarted()) != null);
		return next[0];
	}

	@Test
	public void startReachesHomeThroughTheSplash() throws Exception {
		assertTrue(app instanceof SoftApplication);
		// Storing the current version as the one the guide was last shown for skips the guide. 25
		// is the remembered reader type.
		prefs.setLastShowguideAppversion(AppEnv.getInstance().appVersion);
		prefs.setRember(25);

		RootActivity root = launch();
		Intent home = waitForNextScreen();

		assertEquals(HOME, home.getComponent().getClassName());
		// Home is screen 8 in UiEnv.
		assertEquals(8, UiEnv.getInstance().getActivityId(HOME));
		// 0 when the gateway's versions equal the app's. The other tests see 2 for a forced update
		// and 1 or 3 for an optional one.
		assertEquals(0, AppEnv.getInstance().updateState);
		assertEquals(View.GONE, root.findViewById(R.id.banner_pager).getVisibility());
		// the remembered reader type is the one the app uses from now on
		assertEquals(25, PayConfig.deviceType);
	}

	@Test
	public void forcedUpdateStopsAtTheUpdateDialog() throws Exception {
		// A minimum above the app's version makes the update forced.
		server.latestVersion = server.minVersion = "9.0.0";
		server.versionMemo = "必须升级";

		RootActivity root = launch();
		StartRig.waitFor("the update dialog", 10000, () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		// Four more seconds show that the splash stays put behind the dialog rather than only
		// being slow.
		StartRig.runFor(4000);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("必须升级", ((TextView) dialog.findViewById(com.lanlador.framework.R.id.updatemessage)).getText().toString());
		assertEquals("退出", ((TextView) dialog.findViewById(com.lanlador.framework.R.id.btnCancel_com_lanlador_framework)).getText().toString());
		// 2 marks the forced case.
		assertEquals(2, AppEnv.getInstance().updateState);
		// the splash never runs on: no guide, no home
		assertNull(StartRig.nextStarted());
		assertEquals(View.GONE, root.findViewById(R.id.banner_pager).getVisibility());
	}

	@Test
	public void optionalUpdateIsOfferedOncePerVersion() throws Exception {
		// Only the latest version is raised and the minimum stays at the app's, so the update is
		// optional.
		server.latestVersion = "9.0.0";
		prefs.setLastShowguideAppversion(AppEnv.getInstance().appVersion);

		launch();
		StartRig.waitFor("the update dialog", 10000, () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(1, AppEnv.getInstance().updateState);
		// The offered version is stored. The second launch below then skips the dialog, with
		// updateState 3.
		assertEquals("9.0.0", prefs.getVersion());
		// "later": the app goes on to home
		dialog.findViewById(com.lanlador.framework.R.id.btnCancel_com_lanlador_framework).performClick();
		assertEquals(HOME, waitForNextScreen().getComponent().getClassName());

		// Clears the latest dialog, so the check below sees only what the second launch shows.
		ShadowDialog.reset();
		launch();
		assertEquals(HOME, waitForNextScreen().getComponent().getClassName());
		assertEquals(3, AppEnv.getInstance().updateState);
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
	}

	@Test
	public void firstStartShowsTheGuideAndTheNextGoesStraightHome() throws Exception {
		// This test stores no guide version, so this start shows the guide instead of going on.
		RootActivity first = launch();
		final ViewPager guide = (ViewPager) first.findViewById(R.id.banner_pager);
		StartRig.waitFor("the guide", 10000, () -> guide.getVisibility() == View.VISIBLE);
		StartRig.runFor(500);
		// While the guide shows, nothing is started even after 500 ms.
		assertNull(StartRig.nextStarted());
		assertEquals(5, guide.getAdapter().getCount());

		// Jumps to the fifth and last page without animation; runFor then lets it lay out.
		guide.setCurrentItem(4, false);
		StartRig.runFor(100);
		View start = null;
		// The pager keeps neighbouring pages as children too, so the button is taken as the one
		// visible start_usage.
		for (int i = 0; i < guide.getChildCount(); i++) {
			View button = guide.getChildAt(i).findViewById(R.id.start_usage);
			if (button.getVisibility() == View.VISIBLE) {
				start = button;
			}
		}
		assertEquals("立即体验", ((TextView) start).getText().toString());
		start.performClick();
		// The click starts home at once, with no waiting, and stores the current version as the
		// last guide shown.
		assertEquals(HOME, StartRig.nextStarted().getComponent().getClassName());
		assertEquals(AppEnv.getInstance().appVersion, prefs.getLastShowguideAppversion());

		// The stored version now skips the guide on the next start.
		RootActivity next = launch();
		assertEquals(HOME, waitForNextScreen().getComponent().getClassName());
		assertEquals(View.GONE, next.findViewById(R.id.banner_pager).getVisibility());
	}
}
