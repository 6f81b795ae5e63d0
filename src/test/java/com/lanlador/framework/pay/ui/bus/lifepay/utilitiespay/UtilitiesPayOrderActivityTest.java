/*
 * Drives the water bill flow. Each test logs in a fresh member, opens the bill screen (65) with
 * biz_type water, and picks province, city and company, each on the unit list (67) opened for a
 * result. It then waits for the single account field the company brings, fills it and ticks save.
 * The main test submits and checks the order screen (66) against the bill the gateway holds. It
 * orders twice through account pay, pays from the account, and reads the fee back on the trade
 * query (18). The other test checks the phone number rule.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.base.payflow.AccountPayActivity;
import com.lanlador.framework.pay.ui.bus.BusRig;
import com.lanlador.framework.pay.ui.bus.utilpage.UtilitiesUnitListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Utility bill: province, city and company (67), the bill (65) and its order (66). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilitiesPayOrderActivityTest {
	private UtilitiesPayActivity screen;
	/**
	 * Member id from login; the main test uses it to reach the gateway member and set its balance.
	 */
	private String phone;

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
		phone = BusRig.login();
		Bundle water = new Bundle();
		water.putString("biz_type", "water");
		water.putString("title", "水费");
		screen = BusRig.open(65, water);
		unit(R.id.btnProvince, "广东");
		unit(R.id.btnCity, "深圳");
		unit(R.id.btnCompany, "深圳公用事业公司");
		LinearLayout form = (LinearLayout) screen.findViewById(R.id.lin_add);
		// Picking the company makes the screen build the account form. Its one row is the 户号
		// field, whose value the gateway later records as bill.account.
		BusRig.await(() -> form.getChildCount() == 1);
		assertEquals("户号", ((TextView) form.getChildAt(0).findViewById(R.id.tv_theme)).getText().toString());
		((EditText) form.getChildAt(0).findViewById(R.id.ed_detail)).setText("20240001");
		((CheckBox) screen.findViewById(R.id.cbSaveUser)).setChecked(true);
	}

	/** Picks the named entry on the list (67) that the row opens. */
	private void unit(int row, String name) throws Exception {
		screen.findViewById(row).performClick();
		IntentForResult asked = BusRig.forResult(screen);
		UtilitiesUnitListActivity units = BusRig.build(asked);
		ListView list = (ListView) units.findViewById(R.id.myList);
		// Waits until the list has loaded more than one row. The loop stops before the last row,
		// so only the rows before it are matched by name.
		BusRig.await(() -> list.getAdapter().getCount() > 1);
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			// There is no break, so every row with that name is clicked.
			if (list.getAdapter().getItem(i).toString().equals(name)) list.performItemClick(null, i, i);
		}
		// handBack delivers the picked entry and idles the looper, so the row's label is set
		// before the next pick opens.
		BusRig.handBack(units, screen, asked);
	}

	@Test
	public void theBillIsFetchedAndOrderedForAccountPayment() throws Exception {
		assertEquals("广东", ((TextView) screen.findViewById(R.id.tvProvince)).getText().toString());
		((EditText) screen.findViewById(R.id.ed_tel)).setText("13900007777");
		screen.findViewById(R.id.btnSubmit).performClick();

		UtilitiesPayOrderActivity order = BusRig.next();
		// The bill that the submit fetched from the gateway.
		GatewayServer.Bill bill = BusRig.server.bills.values().iterator().next();
		assertEquals("20240001", bill.account);
		assertEquals(bill.userName, ((TextView) order.findViewById(R.id.tv_owner)).getText().toString());
		// totalAmount is in yuan; 154.63 yuan must equal the bill's 15463 cents.
		assertEquals(bill.cents, Math.round(order.totalAmount * 100));
		// 66 quotes the fee of the bill (154.63) under business 0007
		BusRig.await(() -> "￥0.93".equals(((TextView) order.findViewById(R.id.tv_fee)).getText().toString()));

		// an order backed out of on 34 leaves the quote to the order made again
		order.findViewById(R.id.lin_zhanghupay).performClick();
		// The first press opens 34, and its intent is taken off the queue without building the
		// screen, as if the member backed out. The second press must open 34 again.
		assertEquals(BusRig.screens().get(34), BusRig.screenOf(BusRig.nextIntent()));
		order.findViewById(R.id.lin_zhanghupay).performClick();
		Intent pay = BusRig.nextIntent();
		assertEquals(BusRig.screens().get(34), BusRig.screenOf(pay));
		// The order is found by the trade number the second intent carries. billKey ties it to the
		// fetched bill, which stays unpaid until the account pays.
		GatewayServer.Order created = BusRig.server.orders.get(pay.getStringExtra("trade_no"));
		assertEquals(bill.key, created.billKey);
		assertEquals(bill.cents, created.cents);
		assertTrue(!bill.paid);

		// paid from the account (34), which pays the bill's amount; the trade query (18) shows 66's fee
		GatewayServer.Member m = BusRig.server.members.get(phone);
		// 20000 cents (200.00) covers the 154.63 bill.
		m.balanceCents = 20000;
		AccountPayActivity account = Robolectric.buildActivity(AccountPayActivity.class, pay).setup().get();
		((EditText) account.findViewById(R.id.edPassword)).setText("pw");
		account.findViewById(R.id.lin_submit).performClick();
		// A successful payment opens the result screen (39).
		assertEquals(BusRig.screens().get(39), BusRig.screenOf(BusRig.nextIntent()));
		assertTrue(bill.paid);
		// Only the bill's amount is taken, not the fee: 20000 - 15463 leaves 4537.
		assertEquals(20000 - bill.cents, m.balanceCents);
		Bundle range = new Bundle();
		// The first ten characters of the order's creation time are its date. The range spans that
		// whole day, so the query covers the order.
		range.putString("gmt_start", created.created.substring(0, 10) + " 00:00:00");
		range.putString("gmt_end", created.created.substring(0, 10) + " 23:59:59");
		ListView query = (ListView) BusRig.open(18, range).findViewById(R.id.myList);
		// Waits until the list holds rows besides its footers. The first two rows must both show
		// the fee quoted on 66.
		BusRig.await(() -> query.getAdapter().getCount() > query.getFooterViewsCount());
		for (int i = 0; i < 2; i++) assertEquals("手续费：￥0.93", ((TextView) query.getAdapter().getView(i, null, query).findViewById(R.id.tvFee)).getText().toString());
	}

	@Test
	public void theBillNeedsThePhoneNumber() throws Exception {
		((EditText) screen.findViewById(R.id.ed_tel)).setText("1390000");
		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
	}
}
