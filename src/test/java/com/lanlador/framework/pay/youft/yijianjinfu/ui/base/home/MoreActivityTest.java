/*
 * Checks that the More screen and the About screen both ask the stub gateway for its version and
 * show an UpdateDialog carrying the server's version memo. When the gateway's latest version
 * equals the installed one, the About screen shows a toast instead. Each test sets AppEnv's
 * updateState before opening a screen. The server's latestVersion is shared by every test in the
 * class, so an @After hook puts it back.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist.AboutSoftActivity;
import com.lanlador.framework.widget.UpdateDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** More (30) and About (33): the update check against the gateway's version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class MoreActivityTest {

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	/**
	 * The second test overwrites server.latestVersion on the class-wide server; restoring it after
	 * every test keeps the tests independent of their run order.
	 */
	@After
	public void sameVersionAgain() {
		server.latestVersion = "2.0.0";
	}

	/**
	 * Fails first if the latest dialog is not an UpdateDialog. The message id comes from the
	 * framework library's R, not from the flavour's.
	 */
	private static String updateMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof UpdateDialog);
		return ((TextView) d.findViewById(com.lanlador.framework.R.id.updatemessage)).getText().toString();
	}

	@Test
	public void moreAndAboutOfferTheNewVersion() {
		// the start screen found a new version
		AppEnv.getInstance().updateState = 1;
		Activity more = open(30, null);
		click(more, R.id.btnCheckUpdate);
		await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		assertEquals(server.versionMemo, updateMessage());

		click(more, R.id.btnAboutSoft);
		Activity about = next(more);
		assertTrue(about instanceof AboutSoftActivity);
		// Clears the dialog left by the More screen; otherwise the await below would pass at once
		// on that old dialog.
		ShadowDialog.reset();
		click(about, R.id.rel_version);
		await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		assertEquals(server.versionMemo, updateMessage());
	}

	@Test
	public void theLatestVersionIsSaidSo() {
		AppEnv.getInstance().updateState = 1;
		// the installed version (0.0.1, from the version code 1) is the latest
		server.latestVersion = PayUtils.getVersionName(RuntimeEnvironment.getApplication());
		Activity about = open(33, null);
		click(about, R.id.rel_version);
		// Passes only once the latest toast carries the up-to-date message, so no UpdateDialog is
		// expected on this path.
		await(() -> "当前已是最新版本".equals(toast()));
	}
}
