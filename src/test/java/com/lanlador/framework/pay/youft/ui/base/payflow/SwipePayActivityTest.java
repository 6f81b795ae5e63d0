/*
 * Starts youft's swipe screen with reader family 22 for a member who is not yet authenticated. It
 * expects a dialog asking for real-name and merchant authentication, and expects confirming it to
 * open the real-name screen.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.youft.YouftRig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** youft's swipe screen (started by its intent): a reader family that needs authentication first. */
public class SwipePayActivityTest extends YouftRig {

	@After
	public void noReader() {
		// deviceType is static, so it is reset after each test to keep family 22 from leaking into
		// other tests.
		PayConfig.deviceType = 0;
	}

	@Test
	public void unauthenticatedMemberIsSentToRealNameAuth() {
		server.member(phone).authStatus = 1;
		PayConfig.deviceType = 22;
		// pric, trade_no and type are the extras the swipe screen reads; T9 need not match any
		// gateway order here.
		start(intent(SwipePayActivity.class).putExtra("pric", "100").putExtra("trade_no", "T9").putExtra("type", 4));
		// The dialog appears only after a background step, so the test waits for it.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("使用[点付宝]需要先进行[实名认证]再进行[商户认证]",
				org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
		confirm();
		assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuthActivity",
				next().getComponent().getClassName());
	}
}
