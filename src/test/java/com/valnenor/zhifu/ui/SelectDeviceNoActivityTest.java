/*
 * Tests device list screen 91 for a member whose two POS ids are stored as a JSON array under
 * DEVICE_LIST in preferences named after the member id, each entry with a terminal id, MAC and
 * device type. Choosing a row makes it the current device on AppEnv's user, sets
 * PayConfig.deviceType from the entry, remembers that type in PayPreferences and saves the user to
 * the database. Further tests cover a cancelled add screen, deleting the current device, and the
 * count of change notices while the list is first shown.
 */
package com.valnenor.zhifu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.MemberInfo;
import com.valnenor.zhifu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Screen 91: the member's POS ids, the chosen one becoming the current device. */
@RunWith(RobolectricTestRunner.class)
public class SelectDeviceNoActivityTest {
	private Context app;

	@Before
	public void memberWithTwoDevices() {
		app = RuntimeEnvironment.getApplication();
		MemberInfo user = AppEnv.getInstance().user;
		user.setMemberId(13800000001L);
		user.setPosId("P1");
		// P1 is current and saved, so the database starts in step with the list.
		new PayDatabase(app).saveUser(user);
		// Member id 13800000001 names the preferences file that the list is read from.
		app.getSharedPreferences("13800000001", 0).edit().putString("DEVICE_LIST",
				"[{\"pos_id\":\"P1\",\"term_id\":\"T1\",\"term_mac\":\"M1\",\"device_type\":\"14\"},"
						+ "{\"pos_id\":\"P2\",\"term_id\":\"T2\",\"term_mac\":\"M2\",\"device_type\":\"25\"}]").commit();
	}

	private static ListView list(SelectDeviceNoActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.set_device_list_view);
		// populateItems makes the ListView create the child rows that getChildAt needs.
		shadowOf(list).populateItems();
		return list;
	}

	private static String posIdAt(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.device_name)).getText().toString();
	}

	@Test
	public void theChosenPosIdIsRemembered() {
		SelectDeviceNoActivity screen = StartRig.openScreen(91, null);
		ListView list = list(screen);
		assertEquals("P1", posIdAt(list, 0));
		list.getChildAt(1).findViewById(R.id.device_check).performClick();

		assertEquals("P2", AppEnv.getInstance().user.getPosId());
		assertEquals("T2", AppEnv.getInstance().user.getTermId());
		// Row 1 carries device type 25, which becomes both the configured type and the remembered
		// one.
		assertEquals(25, PayConfig.deviceType);
		assertEquals(25, new PayPreferences(app).getRember());
		MemberInfo saved = new PayDatabase(app).loadUser();
		assertEquals("P2", saved.getPosId());
		assertEquals("M2", saved.getTermMac());

		// next time the chosen device comes first
		SelectDeviceNoActivity again = StartRig.openScreen(91, null);
		// A fresh screen lists the chosen P2 first.
		assertEquals("P2", posIdAt(list(again), 0));
	}

	@Test
	public void backFromTheAddScreenTheChosenDeviceStaysCurrent() {
		SelectDeviceNoActivity screen = StartRig.openScreen(91, null);
		list(screen).getChildAt(1).findViewById(R.id.device_check).performClick();
		screen.findViewById(R.id.cashier_feedback).performClick();
		// The add screen, opened for a result by cashier_feedback, returns cancelled.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

		assertEquals("P2", AppEnv.getInstance().user.getPosId());
		assertEquals("P2", new PayDatabase(app).loadUser().getPosId());
		ListView list = list(screen);
		// P2 stays first and current after the cancelled add; choosing row 1 then switches to P1.
		assertEquals("P2", posIdAt(list, 0));
		list.getChildAt(1).findViewById(R.id.device_check).performClick();
		assertEquals("P1", AppEnv.getInstance().user.getPosId());
	}

	@Test
	public void deletingTheCurrentDeviceMakesTheNextOneCurrent() {
		SelectDeviceNoActivity screen = StartRig.openScreen(91, null);
		ListView list = list(screen);
		// The status icon on row 0, the current P1, asks for confirmation before deleting.
		list.getChildAt(0).findViewById(R.id.iv_status).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work that the confirm click posts.
		shadowOf(Looper.getMainLooper()).idle();

		// loadDevices reads the stored array back, which now holds only P2.
		assertEquals(1, screen.loadDevices("DEVICE_LIST").size());
		assertEquals("P2", AppEnv.getInstance().user.getPosId());
		assertEquals("P2", new PayDatabase(app).loadUser().getPosId());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void showingTheListAsksForNoFurtherRedrawWhenTheCurrentDeviceIsNotFirst() {
		AppEnv.getInstance().user.setPosId("P2");
		UiEnv.getInstance().openPage(91, null);
		// Created but not yet started, so the observer below is in place before the list is shown.
		ActivityController<SelectDeviceNoActivity> controller = Robolectric.buildActivity(SelectDeviceNoActivity.class, StartRig.nextStarted()).create();
		final int[] redraws = {0};
		controller.get().adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});
		controller.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, redraws[0]);
		// With P2 current only in memory, P1 is still listed first.
		assertEquals("P1", posIdAt(list(controller.get()), 0));
	}
}
