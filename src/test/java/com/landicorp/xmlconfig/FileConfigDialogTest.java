/*
 * Tests FileConfigDialog editing one config case read from an XML file. The case whose name
 * attribute is BtCtsSdk shows as a check box for the boolean field and as text fields for the two
 * numbers. onResult receives a ChannelListener with the edits applied. collect walks the dialog's
 * view tree depth first so the test can find the controls.
 */
package com.landicorp.xmlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileConfigDialogTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Adds the view, then recurses into each child of a ViewGroup in index order.
	 */
	private static void collect(View view, List<View> out) {
		out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void editsTheCaseReadFromTheFileIntoTheConfigObject() throws Exception {
		File file = tmp.newFile("channel.xml");
		// The outer config element holds the case, and the case's children give the field values.
		Files.write(file.toPath(), ("<config><config name=\"BtCtsSdk\"><exchangeDataTimeout>3000</exchangeDataTimeout>"
				+ "<isDisBond>false</isDisBond><openTime>5000</openTime></config></config>")
				.getBytes(StandardCharsets.UTF_8));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Object[] edited = new Object[1];
		FileConfigDialog dialog = new FileConfigDialog(activity, file.getPath(),
				ChannelListener.class.getName(), "name", "BtCtsSdk") {
			@Override
			public void onResult(Object configObject) {
				edited[0] = configObject;
			}
		};
		dialog.show();
		// Lets the dialog finish building its views.
		ShadowLooper.idleMainLooper();

		List<View> views = new ArrayList<View>();
		collect(dialog.getWindow().getDecorView(), views);
		List<EditText> fields = new ArrayList<EditText>();
		CheckBox disBond = null;
		Button ok = null;
		for (View v : views) {
			if (v instanceof CheckBox) {
				// The last check box found is kept; the form has one.
				disBond = (CheckBox) v;
			} else if (v instanceof EditText) {
				fields.add((EditText) v);
			} else if (v instanceof Button && "OK".contentEquals(((TextView) v).getText())) {
				ok = (Button) v;
			}
		}
		assertEquals("isDisBond", disBond.getText().toString());
		assertFalse(disBond.isChecked());
		// The text fields come in file order: exchangeDataTimeout, then openTime.
		assertEquals(2, fields.size());
		assertEquals("5000", fields.get(1).getText().toString());

		disBond.performClick();
		fields.get(1).setText("8000");
		// 9999999999 exceeds the int maximum of 2147483647. The result still holds 8000, the last
		// value typed that fits.
		fields.get(1).setText("9999999999");
		// A cleared field keeps the value read from the file, 3000.
		fields.get(0).setText("");
		ok.performClick();

		ChannelListener channel = (ChannelListener) edited[0];
		assertTrue(channel.isDisBond);
		assertEquals(8000, channel.openTime);
		assertEquals(3000, channel.exchangeDataTimeout);
	}
}
