/*
 * Runs the home screen and its neighbours under Robolectric against the local gateway that
 * gateway() starts once for the class, and each test that logs in uses its own phone number. One
 * test walks the bottom tabs from home to account, wallet, the service page and back, checking
 * which tab icon is in its pressed state on each screen. The others check where each home module
 * leads, the service screen's advert strip and its login-gated top-up, and today's amount, which
 * home shows only while a token is set.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.base.assist.PublicWebActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist.PhoneRechargeActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card.RepayCreditCardList;
import com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer.SuperBankcardTransferReActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Home (8), its bottom tabs (10, 1001, the message page of 1002) and its modules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class, shadows = RealSleepClock.class)
public class HomeActivityTest {

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	/**
	 * Gives the drawable resource id the ImageView was made from, read through its Robolectric
	 * shadow, so a tab's state is checked by resource and not by pixels.
	 */
	private static int icon(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bottomTabsOpenTheirScreens() {
		Activity home = open(8, null);
		// On home the module tab carries its pressed drawable and the account tab the stateful
		// one; each tab screen below flips the pair for its own tab.
		assertEquals(R.drawable.final_bottom_btn_module_down, icon(home, R.id.btnTab_module));
		assertEquals(R.drawable.bottom_acc_stateful, icon(home, R.id.btnTab_acc));

		click(home, R.id.btnTab_acc);
		// Each tab opens its screen as a new activity, taken here from the screen the tab was
		// clicked on.
		Activity account = next(home);
		assertTrue(account instanceof AccountCenterActivity);
		assertEquals(R.drawable.home_bottom_btn_acc_down, icon(account, R.id.btnTab_acc));
		assertEquals(R.drawable.bottom_module_stateful, icon(account, R.id.btnTab_module));

		click(account, R.id.btnTab_wallet);
		Activity wallet = next(account);
		assertTrue(wallet instanceof WalletActivity);
		assertEquals(R.drawable.home_bottom_btn_wallet_down, icon(wallet, R.id.btnTab_wallet));

		// the service tab shows the message page
		click(wallet, R.id.btnTab_server);
		// The service tab leaves the native screens: only the Intent the wallet screen started is
		// checked, by target class and title extra.
		Intent messages = opened(wallet);
		assertEquals(PublicWebActivity.class.getName(), messages.getComponent().getClassName());
		assertEquals("消息", messages.getStringExtra("title"));

		// The module tab on any tab screen leads back to a HomeActivity.
		click(wallet, R.id.btnTab_module);
		assertTrue(next(wallet) instanceof HomeActivity);
	}

	@Test
	public void modulesOpenTheirScreens() {
		Activity home = open(8, null);
		// Card repayment, transfer and phone top-up open with no login in this test; each is
		// checked only by the target class of the Intent home started.
		click(home, R.id.lv_xykhk);
		assertEquals(RepayCreditCardList.class.getName(), opened(home).getComponent().getClassName());
		click(home, R.id.lv_zzhk);
		assertEquals(SuperBankcardTransferReActivity.class.getName(), opened(home).getComponent().getClassName());
		click(home, R.id.lv_phoneRecharge);
		assertEquals(PhoneRechargeActivity.class.getName(), opened(home).getComponent().getClassName());
		// a module that needs the account asks for the login first
		click(home, R.id.lv_bankCardIdentify);
		assertEquals(LoginUserActivity.class.getName(), opened(home).getComponent().getClassName());
	}

	@Test
	public void serviceScreenModules() {
		// Creates the member on the gateway without logging in, so the first top-up below takes
		// the logged-out path.
		member("13600136001", "123456");
		ServerActivity server = open(1002, null);
		// the text strip shows the text advert's words
		await(() -> server.textAdapter.getCount() == 3);
		assertEquals("广告位1第1条消息", ((TextView) server.textAdapter.getView(0, null, server.textList).findViewById(R.id.tv_text)).getText().toString());
		// logged out, phone top-up first binds a reader (4)
		click(server, R.id.btn_main_sjcz);
		assertEquals("com.lanlador.framework.pay.ui.base.device.DeviceActiveActivity", opened(server).getComponent().getClassName());
		// After login the same button opens phone top-up directly.
		login("13600136001", "123456");
		click(server, R.id.btn_main_sjcz);
		assertEquals(PhoneRechargeActivity.class.getName(), opened(server).getComponent().getClassName());
		click(server, R.id.btn_main_fjp);
		// The fjp button has no screen behind it; it only toasts the no_function string.
		assertEquals(server.getString(R.string.no_function), toast());
	}

	@Test
	public void loggedOutHomeShowsNoAmount() throws Exception {
		member("13600136002", "123456");
		login("13600136002", "123456");
		// setup() drives create, start, resume and visible, which queues the amount tasks.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// the amount tasks have put today's amount
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so this countdown, and the await,
		// finish only after every task queued before it; idle() then lets their main-thread
		// results reach the views.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await();
		idle();
		// A new member has no paid orders or account reports, so the amount shown is ￥0.00.
		assertEquals("￥0.00", text(home.get(), R.id.btnOrder_today));
		// logged out (as 10's logout leaves the user), home shows again
		AppEnv.getInstance().user.setToken("");
		home.pause().resume();
		assertEquals("---", text(home.get(), R.id.btnOrder_today));
	}
}
