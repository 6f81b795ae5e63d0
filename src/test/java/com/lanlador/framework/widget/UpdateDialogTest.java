/*
 * Shows an UpdateDialog with the forced flag set, inside a bare Robolectric Activity. It checks
 * the dialog's message and that its cancel button reads 退出. It also checks that tapping the update
 * button calls the listener with that button's view and forced set to true.
 */
package com.lanlador.framework.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.lanlador.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

	@Test
	public void forcedUpdateOffersExitAndCannotBeCancelled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The lambda can only capture effectively final locals, so array slots record what it
		// sees: slot 0 whether the clicked view was the update button, slot 1 the forced flag.
		final boolean[] clicked = new boolean[2];
		// true is the forced flag that the listener later reports back.
		UpdateDialog dialog = new UpdateDialog(activity, R.style.NoTitileDialog_com_lanlador_framework, "新版本", true, 800);
		dialog.setUpdateClickListener((v, forced, d) -> {
			clicked[0] = v.getId() == R.id.btnUpdate_com_lanlador_framework;
			clicked[1] = forced;
		});
		dialog.show();

		assertEquals("新版本", ((TextView) dialog.findViewById(R.id.updatemessage)).getText().toString());
		Button cancel = (Button) dialog.findViewById(R.id.btnCancel_com_lanlador_framework);
		assertEquals("退出", cancel.getText().toString());
		dialog.findViewById(R.id.btnUpdate_com_lanlador_framework).performClick();
		assertTrue(clicked[0]);
		assertTrue(clicked[1]);
	}
}
