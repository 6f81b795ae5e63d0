/*
 * Checks the reader-type choice on screen 29. Each test opens the screen through StartRig, with
 * fromAct naming the screen it came from, then clicks a type row, the default checkbox and
 * confirm. It reads the remembered type from PayPreferences, the session type from
 * PayConfig.deviceType and whatever the screen started.
 */
package com.valnenor.zhifu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.valnenor.zhifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Screen 29: choosing the reader type. */
@RunWith(RobolectricTestRunner.class)
public class SelectDeviceTypeActivityTest {

	/**
	 * fromAct tells the screen where to go after confirming.
	 */
	private static Bundle from(int screen) {
		Bundle b = new Bundle();
		b.putInt("fromAct", screen);
		return b;
	}

	@Test
	public void theChosenReaderTypeIsRemembered() {
		SelectDeviceTypeActivity screen = StartRig.openScreen(29, from(30));
		// The rfdeuce row gives reader type 25, and the default box then makes it remembered.
		screen.findViewById(R.id.set_device_fl_rfdeuce).performClick();
		screen.findViewById(R.id.set_device_cb_default).performClick();
		screen.findViewById(R.id.cashier_confirm).performClick();

		// Confirming with a type chosen closes the screen.
		assertTrue(screen.isFinishing());
		assertEquals(25, new PayPreferences(RuntimeEnvironment.getApplication()).getRember());
		assertEquals(25, PayConfig.deviceType);
		// opened from screen 30: it just closes
		assertNull(StartRig.nextStarted());

		SelectDeviceTypeActivity again = StartRig.openScreen(29, from(30));
		// Reopening restores the remembered choice: the box is checked and only the rfdeuce mark
		// is shown.
		assertTrue(((CheckBox) again.findViewById(R.id.set_device_cb_default)).isChecked());
		assertEquals(View.VISIBLE, again.findViewById(R.id.set_device_img_rfdeuce).getVisibility());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.set_device_img_wposorphone).getVisibility());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.set_device_img_daoqiche).getVisibility());
	}

	@Test
	public void aTypeNotMadeDefaultIsUsedOnceAndTheCallerComesBack() {
		// With 25 remembered the default box opens checked, so the click below unchecks it.
		new PayPreferences(RuntimeEnvironment.getApplication()).setRember(25);
		SelectDeviceTypeActivity screen = StartRig.openScreen(29, from(41));
		screen.findViewById(R.id.set_device_cb_default).performClick();
		screen.findViewById(R.id.set_device_fl_daoqiche).performClick();
		screen.findViewById(R.id.cashier_confirm).performClick();

		// Unchecking the default clears the remembered type to 0, while 114 is used for this
		// session only.
		assertEquals(0, new PayPreferences(RuntimeEnvironment.getApplication()).getRember());
		assertEquals(114, PayConfig.deviceType);
		// Opened from screen 41, the choice leads back to screen 41.
		assertEquals(41, com.lanlador.framework.pay.core.UiEnv.getInstance()
				.getActivityId(StartRig.nextStarted().getComponent().getClassName()));
	}

	@Test
	public void confirmingWithoutAChoiceAsksForOne() {
		// No extras: no fromAct, and no type is chosen.
		SelectDeviceTypeActivity screen = StartRig.openScreen(29, null);
		screen.findViewById(R.id.cashier_confirm).performClick();

		assertEquals("请选择一款设备", ShadowToast.getTextOfLatestToast());
		// The screen stays open so a type can still be picked.
		assertFalse(screen.isFinishing());
	}
}
