/*
 * Sends JPush broadcasts to the app under Robolectric and checks what comes of them. An opened
 * notification starts PopupActivity carrying the alert text, and the popup shows that text under a
 * fixed title and finishes on its close button. A custom message starts no screen.
 */
package com.lanlador.framework.messagenotify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lanlador.framework.messagenotify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A pushed notification, once opened, is shown by PopupActivity through MessageNotifyReceiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupActivityTest {

	@Test
	public void showsAPushedMessageWhenTheNotificationIsOpened() {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// The category and the explicit package limit the broadcast to a receiver declared for
		// this app's package.
		push.addCategory("com.valnenor.zhifu");
		push.setPackage(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_ALERT, "您的账户已到账100.00元");
		app.sendBroadcast(push);
		// Broadcasts are delivered on the main looper, so it is idled before looking for the
		// started activity.
		shadowOf(Looper.getMainLooper()).idle();

		Intent shown = shadowOf(app).getNextStartedActivity();
		assertEquals(PopupActivity.class.getName(), shown.getComponent().getClassName());
		// The popup is built from the very intent the receiver started, so the alert extra it
		// reads is the one put in above.
		PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, shown).setup().get();
		assertEquals("通知", ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("您的账户已到账100.00元", ((TextView) popup.findViewById(R.id.tvMsg)).getText().toString());

		popup.findViewById(R.id.btnClose).performClick();
		assertTrue(popup.isFinishing());
	}

	@Test
	public void aReceivedMessageOpensNoPopup() {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		push.addCategory("com.valnenor.zhifu");
		push.setPackage(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_MESSAGE, "custom");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();

		// No next started activity means the custom message was handled without opening any
		// screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
