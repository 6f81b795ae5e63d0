/*
 * Checks where the collection button of OtherModuleActivity leads, depending on the member's
 * authStatus on the stub gateway. A member with status 4 and bank card details reaches
 * FacetofaceGetFundActivity. One with status 3 is sent to RealIdentityAuthActivity instead. Each
 * test registers its own member and logs in before the screen is built, so the screen sees that
 * member's state.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account.RealIdentityAuthActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund.FacetofaceGetFundActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.gateway.GatewayServer;

/** Screen 1003 ("more" modules), which no screen opens by number: collection by the member's state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class OtherModuleActivityTest {
	@BeforeClass
	public static void gateway() {
		startServer();
	}

	private static Activity modules() {
		return start(new Intent(RuntimeEnvironment.getApplication(), OtherModuleActivity.class));
	}

	@Test
	public void aVerifiedMemberWithACardCollects() {
		GatewayServer.Member m = member("13001003001", "123456");
		// Status and card fields are set on the server's member before login and before the screen
		// opens, so both see them already in place.
		m.authStatus = 4;
		m.bankName = "中国银行";
		m.cardHolder = "王五";
		m.cardNo = "6216600000000005678";
		login("13001003001", "123456");
		Activity more = modules();
		click(more, R.id.btn_main_grsk);
		assertEquals(FacetofaceGetFundActivity.class.getName(), opened(more).getComponent().getClassName());
	}

	@Test
	public void anUnverifiedMemberIsSentToRealNameAuthentication() {
		// Status 3 instead of the first test's 4, and no card details are given.
		member("13001003002", "123456").authStatus = 3;
		login("13001003002", "123456");
		Activity more = modules();
		click(more, R.id.btn_main_grsk);
		assertEquals(RealIdentityAuthActivity.class.getName(), opened(more).getComponent().getClassName());
		// A second button on the same screen answers with an alert dialog rather than a new
		// screen; only that the dialog is showing is checked.
		click(more, R.id.btn_main_zssc);
		AlertDialog working = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(working.isShowing());
	}
}
