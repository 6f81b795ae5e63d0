/*
 * Fills the phone top-up form and follows its order to the card payment, checking the gateway
 * order and the form's refusals. Before each test the form is started by intent, and setup waits
 * until its progress dialog is gone before ticking the save-user box. number sets the phone field
 * and waits the same way, because a new number is looked up again. The test for a member without a
 * phone replaces the form with a new one.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.phonerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.ui.bus.BusRig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Phone top-up: the top-up form (started by its intent), its order (52), then the card payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneRechargeOrderActivityTest {
	private PhoneRechargeActivity form;

	@BeforeClass
	public static void gateway() throws Exception {
		BusRig.startGateway();
	}

	@AfterClass
	public static void stop() {
		BusRig.stopGateway();
	}

	@Before
	public void app() throws Throwable {
		BusRig.initApp();
		BusRig.login();
		form = Robolectric.buildActivity(PhoneRechargeActivity.class, new Intent()).setup().get();
		BusRig.await(() -> !form.progressDialog.isShowing()); // the lookup of the member's own number
		((CheckBox) form.findViewById(R.id.cbSaveUser)).setChecked(true);
	}

	private void number(String phone) throws Exception {
		((EditText) form.findViewById(R.id.ed_telnumber)).setText(phone);
		BusRig.await(() -> !form.progressDialog.isShowing());
	}

	@Test
	public void topUpOrderThenCardPayment() throws Exception {
		number("13800138000");
		assertEquals(0, form.rechargeInfo.getOperateType()); // 移动
		// lin_middle is tapped before next, and the order that follows must carry 10000 cents.
		form.findViewById(R.id.lin_middle).performClick();
		form.findViewById(R.id.lin_next).performClick();

		PhoneRechargeOrderActivity order = BusRig.next();
		assertEquals("13800138000", ((TextView) order.findViewById(R.id.tv_tel)).getText().toString());
		order.findViewById(R.id.lin_shuakapay).performClick();
		Intent swipe = BusRig.nextIntent();
		assertEquals(BusRig.screens().get(35), BusRig.screenOf(swipe));
		GatewayServer.Order created = BusRig.server.orders.get(swipe.getStringExtra("trade_no"));
		// bizCode RECHARGE and the phone as extOrderNo tie the gateway order to this top-up.
		assertEquals(10000, created.cents);
		assertEquals("RECHARGE", created.bizCode);
		assertEquals("13800138000", created.extOrderNo);
	}

	@Test
	public void aWrongNumberIsRefused() throws Exception {
		// An 11-digit number that the form marks as wrong in tvGet. Next must then show the phone
		// toast and start no screen.
		number("12345678901");
		assertEquals("号码不正确", ((TextView) form.findViewById(R.id.tvGet)).getText().toString());
		form.findViewById(R.id.lin_next).performClick();
		assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void aMemberWithoutAPhoneGetsTheFormAndCanTypeANumber() throws Exception {
		// With the member's phone set to 0, the form is rebuilt, replacing the one from setup, and
		// starts with "0" in the number field. Typing a valid number must still lead to screen 52.
		AppEnv.getInstance().user.setPhone(0);
		form = Robolectric.buildActivity(PhoneRechargeActivity.class, new Intent()).setup().get();
		assertEquals("0", ((EditText) form.findViewById(R.id.ed_telnumber)).getText().toString());
		BusRig.await(() -> !form.progressDialog.isShowing());
		((CheckBox) form.findViewById(R.id.cbSaveUser)).setChecked(true);
		number("13800138000");
		form.findViewById(R.id.lin_next).performClick();
		assertEquals(BusRig.screens().get(52), BusRig.screenOf(BusRig.nextIntent()));
	}
}
