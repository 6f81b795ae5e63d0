/*
 * Exercises the member's reader list, stored as a JSON array under DEVICE_LIST in shared
 * preferences named after the member's phone, while the current reader is held on AppEnv's user.
 * The tests seed that array, open the list screen, and check how adding, choosing and deleting a
 * reader change the stored order, the user's pos and terminal ids, the database copy and the
 * server's terminals. The static settings that the itron reader test changes (device type, id
 * prefixes, headset state) are reset after every test, since they would otherwise carry over into
 * later tests in the same JVM.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.media.AudioManager;
import android.widget.ListView;
import android.widget.TextView;

import com.itron.standin.ItronStandIn;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Screen 91 of the flavour: the member's readers (POS ids); one is added through the binding screen
 * 4, another chosen as the active one, one deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class SelectDeviceNoActivityTest {
	private static final String PHONE = "13000910001";
	/**
	 * One reader in JSON array form; the tests put it after another entry by dropping its leading
	 * bracket.
	 */
	private static final String OLD = "[{\"pos_id\":\"5001000000000910\",\"term_id\":\"T910\",\"term_mac\":\"M910\"}]";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		member(PHONE, "123456");
		login(PHONE, "123456");
	}

	@After
	public void unplug() {
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(false);
		PayConfig.deviceType = 0;
		AppEnv.getInstance().devicePrefixes = null;
	}

	/** The device list as an earlier binding left it in the member's preferences. */
	private static void boundBefore(String json) {
		// commit writes synchronously, so the list is in place before the screen reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(PHONE, 0).edit().putString("DEVICE_LIST", json).commit();
	}

	private static JSONArray stored() throws Exception {
		// new JSONArray throws on an empty string, so this is only called once a list has been
		// stored.
		return new JSONArray(RuntimeEnvironment.getApplication().getSharedPreferences(PHONE, 0).getString("DEVICE_LIST", ""));
	}

	private static ListView list(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.deviceNoList);
		// A ListView only creates child rows when it is laid out, so it is measured and laid out
		// at 480 by 800 before getChildAt is used.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return list;
	}

	@Test
	public void aReaderAddedFromTheListCanGiveWayToAnother() throws Exception {
		boundBefore(OLD);
		// Screen 30 holds the button that leads to the reader list.
		Activity more = open(30, null);
		click(more, R.id.btntDeviceNo);
		Activity devices = next(more);
		assertEquals(1, list(devices).getAdapter().getCount());

		// add: the binding screen 4 reads the itron audio reader's serial
		PayConfig.deviceType = 11;
		// Set before the binding screen opens; the serial given below starts with this 5001
		// prefix.
		AppEnv.getInstance().devicePrefixes = new String[] { "5001" };
		ItronStandIn.ksn = "5001000000000911";
		click(devices, R.id.tv_buy);
		Activity bind = next(devices);
		assertTrue(bind instanceof DeviceActiveActivity);
		android.app.Application app = RuntimeEnvironment.getApplication();
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
		// A wired headset turned on and a plug broadcast with state 1 report a reader in the audio
		// jack, from which the serial is read.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		// The next screen may be started from the activity or from the application context, so
		// both queues are watched.
		await(() -> shadowOf(bind).peekNextStartedActivity() != null
				|| shadowOf(app).peekNextStartedActivity() != null);
		Activity confirm = next(bind);
		click(confirm, com.lanlador.framework.pay.commui.R.id.btnSubmit);
		await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

		// back on the list: the new reader first and active
		Activity after = next(confirm);
		assertTrue(after instanceof SelectDeviceNoActivity);
		ListView rows = list(after);
		// Two rows now: the new reader and the old one.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("5001000000000911", stored().getJSONObject(0).getString("pos_id"));
		assertEquals("5001000000000911", AppEnv.getInstance().user.getPosId());
		assertTrue(server.terminals.get("5001000000000911").active);

		// Row 1 is the old reader 910; choosing it makes it current, puts it first in the stored
		// array and saves it to the database.
		rows.getChildAt(1).findViewById(R.id.btn_change_device).performClick();
		idle();
		assertEquals("5001000000000910", AppEnv.getInstance().user.getPosId());
		assertEquals("T910", AppEnv.getInstance().user.getTermId());
		assertEquals("5001000000000910", stored().getJSONObject(0).getString("pos_id"));
		assertEquals("5001000000000910", new PayDatabase(app).loadUser().getPosId());
	}

	@Test
	public void backFromTheBindingScreenTheChosenReaderStaysActive() throws Exception {
		// Dropping OLD's leading bracket and appending it gives a two-entry array, 912 first and
		// 910 second.
		boundBefore("[{\"pos_id\":\"5001000000000912\",\"term_id\":\"T912\",\"term_mac\":\"M912\"},"
				+ OLD.substring(1));
		Activity devices = open(91, null);
		// Row 1 is 910; it is chosen before the binding screen is opened and then cancelled.
		list(devices).getChildAt(1).findViewById(R.id.btn_change_device).performClick();
		click(devices, R.id.tv_buy);
		shadowOf(devices).receiveResult(shadowOf(devices).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		idle();

		assertEquals("5001000000000910", AppEnv.getInstance().user.getPosId());
		assertEquals("T910", AppEnv.getInstance().user.getTermId());
		ListView rows = list(devices);
		assertEquals("5001000000000910", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_device_no)).getText().toString());
		// Row 1 is now 912, and choosing it switches back.
		rows.getChildAt(1).findViewById(R.id.btn_change_device).performClick();
		assertEquals("5001000000000912", AppEnv.getInstance().user.getPosId());
	}

	@Test
	public void deletingTheActiveReaderMakesTheNextOneActive() throws Exception {
		boundBefore("[{\"pos_id\":\"5001000000000912\",\"term_id\":\"T912\",\"term_mac\":\"M912\"},"
				+ OLD.substring(1));
		// 912 is current and first in the array.
		AppEnv.getInstance().user.setPosId("5001000000000912");
		Activity devices = open(91, null);
		ListView rows = list(devices);
		assertEquals(2, rows.getAdapter().getCount());

		rows.getChildAt(0).findViewById(R.id.btn_delete_device).performClick();
		// Idle runs the work that each click posts to the main looper; the delete only happens
		// once the latest dialog is confirmed.
		idle();
		AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
		sure.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "确认"
		idle();
		assertEquals(1, list(devices).getAdapter().getCount());
		assertEquals(1, stored().length());
		// With 912 gone, 910 becomes current and its terminal MAC comes from its own entry.
		assertEquals("5001000000000910", AppEnv.getInstance().user.getPosId());
		assertEquals("M910", AppEnv.getInstance().user.getTermMac());
	}

	@Test
	public void showingTheListAsksForNoFurtherRedraw() throws Exception {
		boundBefore(OLD);
		AppEnv.getInstance().user.setPosId("5001000000000910");
		SelectDeviceNoActivity devices = open(91, null);
		final int[] redraws = {0};
		// The observer is registered after the screen opens but before list lays out the rows, so
		// a change notice caused by showing the list would be counted.
		devices.adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});
		list(devices);
		idle();
		// Zero means that showing the list raised no change notice on the adapter.
		assertEquals(0, redraws[0]);
	}
}
