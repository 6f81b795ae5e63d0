/*
 * Tests screen 29, the reader-type choice. Opened from "more" (screen 30), it receives fromAct 30.
 * Choosing the fourth type stores 25 both in PayConfig and in preferences, and the screen only
 * finishes; "more" then shows that type's name once it gets the result back. Opened by number with
 * no caller, it submits type 17 and opens login. PayConfig.deviceType is static, so it is reset
 * after each test.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home.LoginUserActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Screen 29 of the flavour: the reader type, chosen from "more" (30) and remembered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class SelectDeviceTypeActivityTest {
	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@After
	public void reset() {
		// Resets the static device type so neither test's choice affects the other.
		PayConfig.deviceType = 0;
	}

	@Test
	public void theTypeChosenFromMoreIsKeptAndShown() {
		member("13000290001", "123456");
		login("13000290001", "123456");
		Activity more = open(30, null);
		click(more, R.id.btnSelectDevice);
		Intent pick = opened(more);
		assertEquals(SelectDeviceTypeActivity.class.getName(), pick.getComponent().getClassName());
		// The caller's screen number travels as fromAct, and it decides what follows the submit.
		assertEquals(30, pick.getIntExtra("fromAct", 0));

		Activity types = start(pick);
		click(types, R.id.lin_type4);
		click(types, R.id.btnSubmit);
		// The fourth type row maps to device type 25, stored in PayConfig and, since remember
		// stays as the screen set it, in preferences too.
		assertEquals(25, PayConfig.deviceType);
		assertEquals(25, new PayPreferences(RuntimeEnvironment.getApplication()).getRember());
		assertTrue(types.isFinishing());
		assertNull("from 30 no screen follows", opened(types));

		// Hands the picker's intent back to "more" as a cancelled result; the label is then
		// expected to name the chosen type.
		org.robolectric.Shadows.shadowOf(more).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals(more.getString(R.string.devtype_dfb1), ((TextView) more.findViewById(R.id.tv_devicetype)).getText().toString());
	}

	@Test
	public void withoutACallerTheDefaultTypeGoesOnToLogin() {
		Bundle data = new Bundle();
		// Passes type 14, yet 17 is expected below.
		data.putInt("type", 14);
		Activity types = open(29, data);
		((CheckBox) types.findViewById(R.id.cbirember)).setChecked(false);
		click(types, R.id.btnSubmit);
		// the screen always starts on type 17; unchecked "remember" stores 0
		assertEquals(17, PayConfig.deviceType);
		assertEquals(0, new PayPreferences(RuntimeEnvironment.getApplication()).getRember());
		// With no caller given, login follows the submit.
		assertEquals(LoginUserActivity.class.getName(), opened(types).getComponent().getClassName());
	}
}
