/*
 * Checks screen 12 against the gateway replacement: a logged-in member with a reader serial set on
 * the user sees name, balance and serial, and confirming the unbind dialog clears the serial both
 * in memory and in the stored user before the app moves on to the device-binding screen.
 */
package com.lanlador.framework.pay.ui.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Screen 12: the member's account from the gateway, and unbinding the reader. */
public class AccountInfoActivityTest extends ScreenRig {
	@Test
	public void showsTheAccountAndUnbindsTheReader() throws Throwable {
		// The balance is given in cents, so 12345 shows below as 123.45 after the fullwidth
		// currency sign.
		login("123456", 12345);
		AppEnv.getInstance().user.setPosId("XGD00012345");
		AccountInfoActivity info = open(12, null);
		// The account data reaches the screen after a gateway call, so the test waits for the name
		// before reading any field.
		until(() -> text(info, R.id.tvName).length() > 0);
		assertEquals("张三", text(info, R.id.tvName));
		assertEquals("\uffe5123.45", text(info, R.id.tvPrice));
		assertEquals("XGD00012345", text(info, R.id.tv_csnumber));

		tap(info, R.id.tv_changecsbtn);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The unbind runs after the confirm button, not at once, so the test waits for the screen
		// to finish.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> info.isFinishing());
		assertEquals("", AppEnv.getInstance().user.getPosId());
		// A fresh PayDatabase reads the stored user, showing the serial was cleared on disk as
		// well as in AppEnv.
		assertEquals("", new PayDatabase(info).loadUser().getPosId());
		assertEquals("com.lanlador.framework.pay.ui.base.device.DeviceActiveActivity", nextName());
		assertTrue(info.isFinishing());
	}
}
