package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import static com.lanlador.framework.pay.youft.yijianjinfu.YjjfRig.*;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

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

/** Screen 18: the member's orders of a date range, all of them and one category. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SoftApplication.class)
public class OrderQueryResultActivityTest {
	private static final String PHONE = "13100131001";

	@BeforeClass
	public static void gateway() {
		startServer();
	}

	private static void order(String tradeNo, String bizCode, long cents, String summary) {
		GatewayServer.Order o = new GatewayServer.Order();
		o.tradeNo = tradeNo;
		o.memberId = PHONE;
		o.bizCode = bizCode;
		o.cents = cents;
		o.summary = summary;
		o.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		o.paid = true;
		server.orders.put(tradeNo, o);
	}

	@Before
	public void ordersOfTheMember() {
		member(PHONE, "123456");
		login(PHONE, "123456");
		order("T1310001", "RECHARGE", 5000, "会员充值");
		order("T1310002", "1002", 2000, "会员提现");
	}

	@Test
	public void listsTheOrdersThenOnlyTheRecharges() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Bundle range = new Bundle();
		range.putString("gmt_start", today + " 00:00:00");
		range.putString("gmt_end", today + " 23:59:59");
		final OrderQueryResultActivity query = open(18, range);
		await(() -> query.adapter.getCount() == 2);

		click(query, R.id.txt_cdt_cz);
		await(() -> query.adapter.getCount() == 1);
		assertEquals("T1310001", ((PaymentOrder) query.adapter.getItem(0)).getTradeNo());
	}
}
