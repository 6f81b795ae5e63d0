/*
 * Tests screen 51, opened through YjjfRig for a member logged in before each test. The main path
 * waits for the number's area lookup, chooses an amount and pays from the account, then checks the
 * order on the gateway. It then opens the trade list (18) for today to see how that order is
 * named. The other tests cover a profile phone of 0 and a number the lookup rejects.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.PaymentOrder;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.SoftApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.gateway.GatewayServer;

/** Screen 51: the number's area looked up, an amount chosen, the top-up order paid from the account (34). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class PhoneRechargeActivityTest {
	private static final String PHONE = "13812340001";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		member(PHONE, "123456");
		login(PHONE, "123456");
	}

	@Test
	public void looksUpTheNumberAndOrdersTheTopUp() {
		final PhoneRechargeActivity recharge = open(51, null);
		// The number field is filled in from the logged-in user's phone.
		assertEquals(PHONE, text(recharge, R.id.ed_telnumber));
		// The area lookup runs in the background and sets attribution on the screen's model.
		await(() -> recharge.rechargeModel.getAttribution() != null);
		click(recharge, R.id.lin_middle);
		// The amount is parsed from the amount_2 string resource, and the order must hold it in
		// cents, times 100: 50 would give 5000.
		int amount = Integer.parseInt(recharge.getString(R.string.amount_2_com_lanlador_framework_pay));
		((CheckBox) recharge.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(recharge, R.id.rel_zhanghu);
		// Paying goes through a background order request, so the test waits until a screen has
		// been started.
		await(() -> shadowOf(recharge).peekNextStartedActivity() != null);

		Intent pay = opened(recharge);
		assertTrue(pay.getComponent().getClassName().endsWith(".AccountPayActivity"));
		GatewayServer.Order order = server.orders.get(pay.getStringExtra("trade_no"));
		assertEquals("RECHARGE", order.bizCode);
		assertEquals(amount * 100L, order.cents);
		assertEquals(String.valueOf(amount), pay.getStringExtra("pric"));

		// the trade list (18) names the order by what was sent
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Bundle range = new Bundle();
		range.putString("gmt_start", today + " 00:00:00");
		range.putString("gmt_end", today + " 23:59:59");
		final ListView list = (ListView) open(18, range).findViewById(R.id.myList);
		// The ListView's adapter counts its footer views, so rows are loaded only once the count
		// goes above them.
		await(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
		// The business name joins a fixed prefix, the phone and the looked-up area with hyphens.
		assertEquals("手机充值-" + PHONE + "-" + recharge.rechargeModel.getAttribution(),
				((PaymentOrder) list.getAdapter().getItem(0)).getBizName());
	}

	@Test
	public void opensWithAProfilePhoneThatIsNotElevenDigits() {
		AppEnv.getInstance().user.setPhone(0);
		PhoneRechargeActivity recharge = open(51, null);
		assertEquals("0", text(recharge, R.id.ed_telnumber));
	}

	@Test
	public void anUnknownNumberIsRefused() {
		final PhoneRechargeActivity recharge = open(51, null);
		type(recharge, R.id.ed_telnumber, "12312345678");
		// The lookup rejects 12312345678 and says so in tvGet; paying is then refused with a toast
		// and no screen opens.
		await(() -> "号码不正确".equals(text(recharge, R.id.tvGet)));
		((CheckBox) recharge.findViewById(R.id.cbSaveUser)).setChecked(true);
		click(recharge, R.id.rel_zhanghu);
		assertEquals("请正确填写手机号码", toast());
		assertNull(opened(recharge));
	}
}
