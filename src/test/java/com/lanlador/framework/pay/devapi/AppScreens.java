package com.lanlador.framework.pay.devapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Environment;
import android.os.SystemClock;
import android.inputmethodservice.Keyboard;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.R;
import com.lanlador.framework.widget.MyKeyboardView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.gateway.GatewayServer;

/**
 * The app's own screens in front of a reader rig: the manifest's Application (SoftApplication:
 * its screen map and AppEnv.init) started again with the zhifu.* settings pointing at the rig's
 * gateway replacement, the reader type chosen on screen 29, screens opened by number through UiEnv
 * and created as Android would.
 */
public final class AppScreens {
	/**
	 * Read by the Application on onCreate; start() sets them only around that call and puts back
	 * whatever was there before.
	 */
	private static final String[] SETTINGS = { "zhifu.gatewayUrl", "zhifu.clientWebUrl", "zhifu.signKey" };
	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	private AppScreens() {
	}

	/** The Application's start over again, pointed at the gateway that the rig runs. */
	public static void start(String gatewayUrl, String clientWebUrl, String signKey) {
		// a phone with its card: the signature (37/38) is saved there
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String[] values = { gatewayUrl, clientWebUrl, signKey }, saved = new String[3];
		// Prior values are kept so later tests see the properties unchanged; an unset property is
		// saved as null.
		for (int i = 0; i < 3; i++) {
			saved[i] = System.getProperty(SETTINGS[i]);
			System.setProperty(SETTINGS[i], values[i]);
		}
		try {
			// Runs the Application's start again, so AppEnv.init takes the rig's gateway values.
			RuntimeEnvironment.getApplication().onCreate();
		} finally {
			for (int i = 0; i < 3; i++) {
				if (saved[i] == null) {
					// A null value cannot be set as a property, so a property that was unset
					// before is cleared instead.
					System.clearProperty(SETTINGS[i]);
				} else {
					System.setProperty(SETTINGS[i], saved[i]);
				}
			}
		}
		// Screens started during the Application's start are discarded, so the next nextIntent()
		// sees only screens the test causes.
		drainStarted();
	}

	/**
	 * The reader type as the app takes it: the type the holder chose before and the app remembers,
	 * confirmed on screen 29 (opened from the settings, screen 30).
	 */
	public static void choose(int deviceType) {
		// Screen 29 confirms the type the app remembers, so it is stored before the screen opens.
		new PayPreferences(RuntimeEnvironment.getApplication()).setRember(deviceType);
		Bundle from = new Bundle();
		// Opened as if from the settings screen 30.
		from.putInt("fromAct", 30);
		Activity select = open(29, from);
		assertTrue(select.findViewById(com.valnenor.zhifu.R.id.cashier_confirm).performClick());
		// Confirming sets the global PayConfig.deviceType; close() puts it back to 0.
		assertEquals(deviceType, PayConfig.deviceType);
	}

	/** Screen 4 as the app opens it to add a reader: the add button of the device list (screen 91). */
	public static <T extends Activity> T openBinding() {
		Activity devices = open(91, null);
		assertTrue(devices.findViewById(com.valnenor.zhifu.R.id.cashier_feedback).performClick());
		return next();
	}

	/** The payment that a screen hands to 35: price, order number, a plain payment (type 0). */
	public static Bundle payment() {
		Bundle b = new Bundle();
		b.putString("pric", "12.34");
		// These two values are checked again by signatureScreenCard.
		b.putString("trade_no", "T20240101");
		b.putInt("type", 0);
		return b;
	}

	/** Opens screen {@code id} through UiEnv, as the app's screens do, and returns it created. */
	public static <T extends Activity> T open(int id, Bundle data) {
		UiEnv.getInstance().openPage(id, data);
		return next();
	}

	/** The screen that the app started next, created as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next() {
		Intent started = nextIntent();
		try {
			// The class comes from the recorded intent; it must be on the test classpath,
			// otherwise the test fails with an AssertionError.
			Class<T> c = (Class<T>) Class.forName(started.getComponent().getClassName());
			ActivityController<T> screen = Robolectric.buildActivity(c, started);
			// Kept so that close() and dropFinished() can destroy it later.
			screens.add(screen);
			// setup() takes the screen through create, start and resume, as Android would when
			// showing it.
			return screen.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the app starts a screen and returns its intent. */
	public static Intent nextIntent() {
		Application app = RuntimeEnvironment.getApplication();
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each started screen is handed
		// out once.
		until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Screen 5 shows the reader's serial; 提交 binds it at the gateway and goes on to the device list 91. */
	public static void confirmBinding(GatewayServer gateway, String serial) {
		Activity confirm = next();
		assertEquals(serial, ((TextView) confirm.findViewById(com.valnenor.zhifu.R.id.tvPosid)).getText().toString());
		confirm.findViewById(com.valnenor.zhifu.R.id.btnSubmit).performClick();
		// Submitting leads to the device list 91; by then the gateway must hold the terminal as
		// active.
		assertEquals(91, UiEnv.getInstance().getActivityId(nextIntent().getComponent().getClassName()));
		assertTrue(gateway.terminals.get(serial).active);
	}

	/** Screen 37 (signature) is created with the paid card; returns that card. */
	public static CardData signatureScreenCard() {
		Activity sign = next();
		assertEquals(37, UiEnv.getInstance().getActivityId(sign.getClass().getName()));
		assertEquals("12.34", sign.getIntent().getStringExtra("pric"));
		assertEquals("T20240101", sign.getIntent().getStringExtra("trade_no"));
		return (CardData) sign.getIntent().getSerializableExtra("cardinfo");
	}

	/** Discovery finds the reader, shown in the driver's search dialog; the holder picks it. */
	public static void pickFound(Class<? extends Dialog> dialogClass, String address, String name) {
		// The dialog must be showing before the device is reported, so the report arrives while it
		// is on screen.
		until(() -> dialogClass.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		ReaderTestEnv.found(ReaderTestEnv.device(address, name));
		ListView list = DriverRig.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// Picks the first row: the reported reader is taken to be the first entry.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
	}

	/**
	 * The holder types the PIN on the shuffled keyboard of the driver's PIN dialog and taps 完成,
	 * which hands it to the screen (message 256: the driver's enterPin(99)).
	 */
	public static void typePin(String pin) {
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_view_com_lanlador_framework) != null);
		typePin((MyKeyboardView) ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_view_com_lanlador_framework), pin);
	}

	/** The PIN tapped on a shuffled keyboard (a screen's own: 36), then 完成. */
	public static void typePin(MyKeyboardView keyboard, String pin) {
		// The '#' added at the end stands for 完成, so a PIN that itself holds '#' would press 完成
		// early.
		for (char d : (pin + "#").toCharArray()) {
			String label = d == '#' ? "完成" : String.valueOf(d);
			// Keys are found by label because the keyboard is shuffled and their places change.
			for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
				if (label.equals(String.valueOf(key.label))) {
					// Middle of the key in view coordinates, since key.x is measured inside the
					// padding: padding 10, key.x 0, width 100 gives x = 60.
					float x = keyboard.getPaddingLeft() + key.x + key.width / 2f;
					float y = keyboard.getPaddingTop() + key.y + key.height / 2f;
					long now = SystemClock.uptimeMillis();
					// Down and then up 50 ms later, as one tap.
					keyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
					keyboard.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
				}
			}
		}
	}

	/** Runs the main looper (the readers and the gateway answer on other threads) until it holds. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000; // a slow machine under a full run
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Runs what other threads have posted to the main looper so far; the sleep gives them
			// time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Destroys the screens that the test opened, newest first (their readers close with them). */
	public static void close() {
		// Newest first, the reverse of the order they were opened.
		for (int i = screens.size() - 1; i >= 0; i--) {
			try {
				screens.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already gone
			}
		}
		screens.clear();
		// The next test must not inherit the reader type that choose() set.
		PayConfig.deviceType = 0;
	}

	/** A member of the gateway logs in on screen 1 with phone and password 111111. */
	public static void login(GatewayServer gateway, String phone) {
		GatewayServer.Member m = new GatewayServer.Member();
		// The member's id and phone are the same string.
		m.id = m.phone = phone;
		m.loginPwd = m.payPwd = "111111";
		m.active = true;
		gateway.members.put(m.id, m);
		Activity login = open(1, null);
		((TextView) login.findViewById(com.valnenor.zhifu.R.id.edTel_)).setText(phone);
		((TextView) login.findViewById(com.valnenor.zhifu.R.id.edPassword_)).setText("111111");
		login.findViewById(com.valnenor.zhifu.R.id.btnLogin).performClick();
		// Login finishes the screen; screens started on the way are discarded afterwards.
		until(login::isFinishing);
		drainStarted();
	}

	/** The holder keys in an amount on a collection screen (1005 or 50) and confirms it: screen 35. */
	public static Activity collect(int screen, int... keys) {
		return collect(screen, keys, com.valnenor.zhifu.R.id.keypad_money_type, com.valnenor.zhifu.R.id.amount_label, com.valnenor.zhifu.R.id.keypad_enter);
	}

	/** The same on a keypad of other ids (the flavour's): the reason (1005), the fee shown and the confirm button. */
	public static Activity collect(int screen, int[] keys, int reason, int feeLabel, int enter) {
		// Screens finished by an earlier payment are destroyed first, so their readers are closed
		// before the new one opens.
		dropFinished();
		Activity amount = open(screen, null);
		for (int key : keys) {
			amount.findViewById(key).performClick();
		}
		// Only screen 1005 asks for a reason; the first item in its dialog is picked.
		if (screen == 1005) { // the reason for the money
			amount.findViewById(reason).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		}
		TextView fee = (TextView) amount.findViewById(feeLabel);
		until(() -> {
			// idleFor moves the clock forward 200 ms on each round; the plain idle() in until()
			// would not run the delayed fee request.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the fee is asked for after a pause
			return fee.getText().length() > 0;
		});
		amount.findViewById(enter).performClick();
		return next();
	}

	/** The screens that finished are gone, as on a phone (their readers closed). */
	public static void dropFinished() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (screens.get(i).get().isFinishing()) {
				// Walking backwards keeps the remaining indexes valid while entries are removed.
				screens.remove(i).pause().stop().destroy();
			}
		}
	}

	/** A next payment: 35 opened again with {@link #payment()} once the screens of the last one are gone. */
	public static <T extends Activity> T payAgain() {
		dropFinished();
		return open(35, payment());
	}

	/** Signs on 37, goes on from the slip 38, and returns the result that 39 is opened with. */
	public static Intent signAndPay() {
		Activity signature = next();
		View pad = signature.findViewById(com.valnenor.zhifu.R.id.myView);
		long t = SystemClock.uptimeMillis();
		// A down, move and up stroke, so the pad holds a signature before 确定.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 60, 0));
		signature.findViewById(com.valnenor.zhifu.R.id.tv_ok).performClick();
		Activity slip = next();
		assertEquals(38, UiEnv.getInstance().getActivityId(slip.getClass().getName()));
		ImageView sign = (ImageView) slip.findViewById(com.valnenor.zhifu.R.id.img_sign);
		assertTrue("the signature on the slip", sign.getDrawable() instanceof BitmapDrawable);
		slip.findViewById(com.valnenor.zhifu.R.id.btnGo).performClick();
		return nextIntent();
	}

	/**
	 * The member certifies a card as the app has it done: the card list (80), 添加 opens 81, the
	 * number typed twice, the card and the holder photographed, 提交; the replacement reviews it.
	 */
	public static void certify(String pan) {
		Activity list = open(80, null);
		list.findViewById(com.valnenor.zhifu.R.id.tv_buy).performClick();
		Activity photos = next();
		((TextView) photos.findViewById(com.valnenor.zhifu.R.id.ed_cardofnumber_1)).setText(pan);
		((TextView) photos.findViewById(com.valnenor.zhifu.R.id.ed_cardofnumber_2)).setText(pan);
		// Each pair holds a button id and the number in the photo's file name: temp1.jpg, then
		// temp2.jpg.
		int[][] shots = { { com.valnenor.zhifu.R.id.btnIdPic, 1 }, { com.valnenor.zhifu.R.id.btnMyPic, 2 } };
		for (int[] shot : shots) {
			photos.findViewById(shot[0]).performClick();
			ShadowDialog.getLatestDialog().findViewById(com.valnenor.zhifu.R.id.goPictures).performClick();
			// The camera request is taken from the screen and answered without a camera.
			ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
			// The photo file is written before the result is delivered, so it is in place when the
			// screen gets RESULT_OK.
			try (FileOutputStream out = new FileOutputStream(new File(AppEnv.getInstance().imageDir, "temp" + shot[1] + ".jpg"))) {
				// Any small picture will do: 60x40, JPEG at quality 90.
				Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
			shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		}
		photos.findViewById(com.valnenor.zhifu.R.id.btnSubmit).performClick();
		until(photos::isFinishing);
		drainStarted();
	}

	/**
	 * Discards every started intent still queued; later waits then see only screens started after
	 * this point.
	 */
	public static void drainStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}
}
