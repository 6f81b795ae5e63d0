package com.valnenor.zhifu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.framework.pay.GatewayRig;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;

import stub.gateway.GatewayServer;

/**
 * The start command (not part of the test suite: run it with -Dtest=AppStart). It starts the
 * gateway replacement on 127.0.0.1, points the app at it with the zhifu.* settings, lets
 * Robolectric create the Application that the manifest names, launches the manifest's launcher
 * Activity and follows the app as a user would: the splash runs on (version check, guide or
 * home); on the guide the user pages to the last picture and taps its start button; an optional
 * update is put off with the dialog's cancel button, a forced one stops there. Every screen
 * reached is printed (its texts) and the last one is written to BUILD_DIR/start-FLAVOUR.png.
 *
 * Settings: -Dflavour=yijianjinfu starts the yijianjinfu flavour (its SoftApplication and its own
 * screen 0); -Dstart.latestVersion / -Dstart.minVersion give the replacement's client versions
 * (default: the version the app reports, so no update is offered); -Dstart.signKey the shared key.
 */
@RunWith(AppStart.FlavourRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.RealSleepClock.class)
public class AppStart {

	/**
	 * SystemClock.sleep (which the app's Thread.sleep calls come to under Robolectric) waits for
	 * real instead of only moving the clock on: the home screen's advert pager sleeps 5 s between
	 * pages on its own thread and would otherwise flood the main looper.
	 */
	@Implements(value = SystemClock.class, isInAndroidSdk = false)
	public static class RealSleepClock extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that catching cleared, so the sleeping thread still
				// sees it.
				Thread.currentThread().interrupt();
			}
		}
	}

	static final String YIJIANJINFU_APP = "com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication";

	/** Chooses the flavour's Application: the manifest's one, or yijianjinfu's. */
	public static class FlavourRunner extends RobolectricTestRunner {
		public FlavourRunner(Class<?> testClass) throws InitializationError {
			// The config is bound globally, so the flavour's Application applies without an
			// annotation. It is read once per runner.
			super(testClass, defaultInjector().bind(GlobalConfigProvider.class, flavourConfig()).build());
		}

		private static GlobalConfigProvider flavourConfig() {
			Config.Builder config = new Config.Builder();
			// Without -Dflavour=yijianjinfu the Config stays empty and Robolectric uses the
			// Application the manifest names.
			if ("yijianjinfu".equals(System.getProperty("flavour", ""))) {
				try {
					// Loaded by name, so this class compiles without the flavour. A missing class
					// stops the run with its name.
					config.setApplication(Class.forName(YIJIANJINFU_APP).asSubclass(Application.class));
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException("the yijianjinfu flavour's Application "
							+ YIJIANJINFU_APP + " is not in the build", e);
				}
			}
			Config built = config.build();
			// Every lookup gets the same Config, built once.
			return () -> built;
		}
	}

	private static GatewayServer server;
	private final List<String> path = new ArrayList<String>();

	@BeforeClass
	public static void startGateway() throws Exception {
		String key = System.getProperty("start.signKey", "start-sign-key");
		server = GatewayRig.start(key);
	}

	@AfterClass
	public static void stopGateway() {
		server.stop();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a phone with its card: the signature (37/38) and photos are saved there
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the version the app itself reports (AppUtil.getVersionName: digits of the versionCode)
		String version = AppEnv.getInstance().appVersion;
		// Unset versions equal the app's own, so the replacement offers no update.
		server.latestVersion = System.getProperty("start.latestVersion", version);
		server.minVersion = System.getProperty("start.minVersion", version);
		say("gateway replacement: " + server.url());
		say("Application: " + app.getClass().getName() + ", version " + version);

		Intent launch;
		if ("yijianjinfu".equals(System.getProperty("flavour", ""))) {
			// the flavour's own screen 0, opened by number over its screen map
			UiEnv.getInstance().openPage(0, null);
			// openPage starts the screen through the Application, so its intent is taken from the
			// Application's started list.
			launch = shadowOf(app).getNextStartedActivity();
		} else {
			launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		}
		Activity screen = open(launch);
		Dialog dialog = null;
		long homeSince = 0;
		// The walk has a 30 s real-time cap, in case no end state is reached.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			settle();
			// Starts can come from the screen or from the Application, as with openPage, so both
			// lists are drained.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null) {
				next = shadowOf(app).getNextStartedActivity();
			}
			if (next != null) {
				String name = next.getComponent().getClassName();
				try {
					// Checked before open(), whose activityClass would throw, so an unbuilt target
					// ends the walk with a message instead.
					Class.forName(name);
				} catch (ClassNotFoundException e) {
					say("the app opens " + name + " (screen " + screenNumber(name)
							+ "), which is not in the build yet: the start stops at " + describe(screen));
					break;
				}
				print(screen, null);
				screen = open(next);
				continue;
			}
			Dialog shown = ShadowDialog.getLatestDialog();
			// Only a newly shown dialog carrying the framework's cancel button counts as the
			// update dialog. The same dialog is not handled twice.
			if (shown != null && shown.isShowing() && shown != dialog
					&& shown.findViewById(com.lanlador.framework.R.id.btnCancel_com_lanlador_framework) != null) {
				dialog = shown;
				// This is the state the walk treats as a forced update. Cancel is not tapped, and
				// the dialog stays for the screenshot.
				if (AppEnv.getInstance().updateState == 2) {
					say("forced update: the start stops at the update dialog");
					break;
				}
				print(screen, dialog);
				say("tap: " + label(dialog.findViewById(com.lanlador.framework.R.id.btnCancel_com_lanlador_framework)));
				dialog.findViewById(com.lanlador.framework.R.id.btnCancel_com_lanlador_framework).performClick();
				// Cleared, so the end of the walk looks again for whatever dialog is showing then.
				dialog = null;
				continue;
			}
			// Only screen 0 is searched, so home's advert pager (screen 8) is never taken for the
			// guide.
			ViewPager guide = screenNumber(screen.getClass().getName()) == 0 ? findPager(screen) : null;
			if (guide != null) {
				say("guide: " + guide.getAdapter().getCount() + " pages");
				print(screen, null);
				// Jump straight to the last page without animation. Settle then lays it out so its
				// button counts as shown.
				guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
				settle();
				// The unqualified R is this package's own. The yijianjinfu guide names its button
				// btnConfirm.
				View button = findShown(guide, R.id.start_usage);
				if (button == null) {
					button = findShown(guide, com.lanlador.framework.pay.youft.yijianjinfu.R.id.btnConfirm);
				}
				if (button == null) {
					// A guide with no shown button ends the walk instead of looping until the cap.
					break;
				}
				say("tap: " + label(button));
				button.performClick();
				continue;
			}
			if (isHome(screen)) {
				// home reached: let its own loading run a little, then stop
				if (homeSince == 0) {
					homeSince = System.currentTimeMillis();
				} else if (System.currentTimeMillis() - homeSince > 3000) {
					break;
				}
			}
			// 50 ms of real time between polls. With settle's 50 ms, each pass moves about 100 ms.
			Thread.sleep(50);
		}
		if (dialog == null) {
			Dialog shown = ShadowDialog.getLatestDialog();
			dialog = shown != null && shown.isShowing() ? shown : null;
		}
		print(screen, dialog);
		String flavour = System.getProperty("flavour", "zhifu");
		File png = new File(System.getProperty("build.dir", "target"), "start-" + flavour + ".png");
		screenshot(screen, dialog, png);
		say("screenshot: " + png.getAbsolutePath());
		say("path: " + path);
	}

	private boolean isHome(Activity screen) {
		return screenNumber(screen.getClass().getName()) == 8;
	}

	private Activity open(Intent intent) {
		// setup() takes the Activity through create, start and resume, and makes it visible, as a
		// launch would.
		Activity a = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
		path.add(describe(a));
		say("screen: " + describe(a) + " " + a.getClass().getName());
		return a;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String describe(Activity a) {
		int n = screenNumber(a.getClass().getName());
		// -1 means the class is not in the screen map, and no number is printed.
		return a.getClass().getSimpleName() + (n >= 0 ? " (screen " + n + ")" : "");
	}

	/** the screen number that the Application's screen map gives the class, or -1 */
	private static int screenNumber(String className) {
		return UiEnv.getInstance().getActivityId(className);
	}

	private static void settle() throws InterruptedException {
		// the main looper's clock moves on with the real time, so delayed posts come due
		for (int i = 0; i < 5; i++) {
			// Five 10 ms steps move the main looper 50 ms, matched by 50 ms of real sleep.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	private static void say(String s) {
		System.out.println("[start] " + s);
	}

	private static String text(View v) {
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}

	/** what the user taps: its text, or the view's id name */
	private static String label(View v) {
		String t = text(v);
		// A view with neither text nor an id would throw here, since no entry name exists for it.
		return t.length() > 0 ? t : v.getResources().getResourceEntryName(v.getId());
	}

	/** the guide: a ViewPager that the user sees */
	private static ViewPager findPager(Activity screen) {
		List<View> shown = new ArrayList<View>();
		collect(screen.getWindow().getDecorView(), shown);
		for (View v : shown) {
			// Returns the first visible pager with an adapter, in depth-first order.
			if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
				return (ViewPager) v;
			}
		}
		return null;
	}

	private static View findShown(View root, int id) {
		List<View> found = new ArrayList<View>();
		collect(root, found);
		for (View v : found) {
			if (v.getId() == id) {
				return v;
			}
		}
		return null;
	}

	/** the views the user can see: shown and with a part inside the window */
	private static void collect(View v, List<View> out) {
		Rect r = new Rect();
		// A view that is hidden or clipped entirely out of the window is dropped with all its
		// children.
		if (!v.isShown() || !v.getGlobalVisibleRect(r)) {
			return;
		}
		out.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	private void print(Activity screen, Dialog dialog) {
		List<View> views = new ArrayList<View>();
		collect(screen.getWindow().getDecorView(), views);
		StringBuilder b = new StringBuilder();
		for (View v : views) {
			String t = text(v).trim();
			if (t.length() > 0) {
				b.append(b.length() > 0 ? " | " : "").append(t);
			}
		}
		say(describe(screen) + " shows: " + (b.length() > 0 ? b : "(no text)"));
		if (dialog != null) {
			views.clear();
			collect(dialog.getWindow().getDecorView(), views);
			b.setLength(0);
			for (View v : views) {
				String t = text(v).trim();
				if (t.length() > 0) {
					b.append(b.length() > 0 ? " | " : "").append(t);
				}
			}
			say("dialog shows: " + b);
		}
	}

	private static void screenshot(Activity screen, Dialog dialog, File png) throws Exception {
		View decor = screen.getWindow().getDecorView();
		// At least 1×1, because Bitmap.createBitmap rejects a zero width or height before layout.
		int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		if (dialog != null) {
			View d = dialog.getWindow().getDecorView();
			// Dims the screen with translucent black, then draws the dialog centred over it.
			canvas.drawColor(0x99000000);
			canvas.save();
			canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
			d.draw(canvas);
			canvas.restore();
		}
		// The build directory may not exist yet when the flag points somewhere new.
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
