/*
 * Tests screen 18, which lists the member's orders for a date range. It first makes two real
 * orders through the app: a collection of 200 on screen 1005 and a withdrawal of 200 on screen 23.
 * It then queries today's range and expects both orders under the default tab. The collection tab
 * must show one order of 20000 cents with fee 1.20, and the withdrawal tab one order with fee
 * 0.00.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;

import stub.gateway.GatewayServer;

/** Screen 18: the member's orders of a date range, all of them and those of one tab, with their fees. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class OrderQueryResultActivityTest {
	private static final String PHONE = "13100131001";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	@Before
	public void loggedIn() {
		// A balance of 50000 cents, which screen 23 shows as 500.00.
		GatewayServer.Member m = member(PHONE, "123456");
		m.balanceCents = 50000;
		m.bankName = "中国工商银行";
		m.cardHolder = "张三";
		m.cardNo = "6222020200112233445";
		login(PHONE, "123456");
		AppEnv.getInstance().user.setTermId("T1310");
	}

	/**
	 * Renders a row through the screen's adapter with no view to reuse, and reads its fee text.
	 */
	private static String fee(OrderQueryResultActivity query, int row) {
		return ((TextView) query.adapter.getView(row, null, query.listView).findViewById(R.id.tvFee)).getText().toString();
	}

	@Test
	public void eachTabListsTheOrdersOfItsKind() {
		final Activity pad = open(1005, null); // a collection of 200, its fee 1.20
		click(pad, R.id.btnNum2);
		click(pad, R.id.btnNum0);
		click(pad, R.id.btnNum0);
		// Waits until the pad has quoted a fee for the amount keyed in.
		await(() -> text(pad, R.id.tv_fee).length() > 0);
		click(pad, R.id.lin_sub);
		// Picks the second item of the dialog opened by lin_sub.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(pad, R.id.pay);
		await(() -> shadowOf(pad).peekNextStartedActivity() != null);
		withdrawOn23("500.00", R.id.num2, R.id.zero, R.id.zero); // a withdrawal of 200, no fee, whatever 200 was quoted for before

		// The range runs from 00:00:00 to 23:59:59 of today's local date, so it covers the orders
		// just made.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Bundle range = new Bundle();
		range.putString("gmt_start", today + " 00:00:00");
		range.putString("gmt_end", today + " 23:59:59");
		final OrderQueryResultActivity query = open(18, range);
		await(() -> query.adapter.getCount() == 2);
		click(query, R.id.txt_cdt_sk);
		await(() -> query.adapter.getCount() == 1);
		// 20000 cents is the 200 keyed in, read from the gateway's own record of the listed trade.
		assertEquals(20000, server.orders.get(((PaymentOrder) query.adapter.getItem(0)).getTradeNo()).cents);
		assertEquals("手续费：￥1.20", fee(query, 0));
		click(query, R.id.txt_cdt_tx);
		// The summary test is needed because the previous tab also left a single row, so a count
		// of one alone could match the old list.
		await(() -> query.adapter.getCount() == 1 && ((PaymentOrder) query.adapter.getItem(0)).getSummary().startsWith("会员提现"));
		assertEquals("手续费：￥0.00", fee(query, 0));
	}
}
