/*
 * Drives the train ticket flow against the gateway replacement, which is started once for the
 * class. Each test begins as a fresh member at local noon: it searches, narrows the list to
 * high-speed trains through the type filter screen that is opened for a result, and opens the
 * order screen for the first seat of the first train. One test adds a passenger and a contact
 * through the person screens, submits, and checks the order the gateway recorded and the intent
 * sent to pay. The other submits with neither and expects the refusal toast.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.TrainInfo;
import com.lanlador.framework.pay.ui.bus.BusRig;

import java.util.TimeZone;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Train tickets: search (57), the list (58) filtered by type (61), order (59) and confirm (60). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrainticketOrderConfirmActivityTest {
	/**
	 * The default zone in force before hourOfDay replaced it; clock puts it back so that the fake
	 * hour does not leak into later tests.
	 */
	private TimeZone zone;
	private TrainticketOrderActivity order;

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
		// Noon lies inside the hours the order screens accept, so submitting is not refused for
		// the time of day. This runs before any screen opens.
		zone = BusRig.hourOfDay(12);
		BusRig.initApp();
		BusRig.login();
		TrainticketConditionActivity search = BusRig.open(57, null);
		// Waits until the screen marks the search button clickable before pressing it.
		BusRig.await(() -> search.findViewById(R.id.lin_shousuo).isClickable());
		search.findViewById(R.id.lin_shousuo).performClick();
		TrainticketListActivity trains = BusRig.next();
		// allTickets is set once the list screen has the search result back, so the filter below
		// has trains to work on.
		BusRig.await(() -> trains.allTickets != null);

		// filter: high-speed trains only
		trains.findViewById(R.id.lin_shaixuan).performClick();
		trains.findViewById(R.id.rel_shuaixuan).performClick();
		// forResult also drops the filter intent from the application's started queue. The
		// BusRig.next() below then finds the order screen and not the filter screen.
		IntentForResult asked = BusRig.forResult(trains);
		TrainticketTypeFilterActivity filter = BusRig.build(asked);
		filter.findViewById(R.id.lin_gd).performClick();
		BusRig.handBack(filter, trains, asked);
		ExpandableListView list = (ExpandableListView) trains.findViewById(R.id.list_tickets);
		ExpandableListAdapter shown = list.getExpandableListAdapter();
		// Two trains survive the filter, one per group. Each group's type must be one of G, D or
		// C.
		assertEquals(2, shown.getGroupCount());
		for (int i = 0; i < shown.getGroupCount(); i++) {
			assertTrue("GDC".contains(((TrainInfo) shown.getGroup(i)).getTrainType()));
		}
		// The first child of the first group is a seat class, which the test later expects to be
		// 二等座; its rel_2 opens the order screen (59).
		shown.getChildView(0, 0, false, null, list).findViewById(R.id.rel_2).performClick();
		order = BusRig.next();
	}

	@After
	public void clock() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void orderTheChosenSeatAndConfirm() throws Exception {
		// The passenger is added with an ID number (phone null) and the contact with a phone
		// number. Both are in place before submit.
		BusRig.addPerson(order, R.id.lin_btn_dengjiren, "李雷", null);
		BusRig.addPerson(order, R.id.lin_recharge_2, "韩梅梅", "13900006666");
		order.findViewById(R.id.bottom_1).performClick();

		TrainticketOrderConfirmActivity confirm = BusRig.next();
		String tradeNo = ((TextView) confirm.findViewById(R.id.tv_dindanhao_value)).getText().toString();
		// The trade number shown on the confirm screen is the key to the gateway's order map.
		GatewayServer.Order created = BusRig.server.orders.get(tradeNo);
		// totalPrice is in yuan and the gateway stores cents, so 553.50 yuan must be 55350.
		assertEquals(Math.round(order.totalPrice * 100), created.cents);
		assertEquals("火车票 " + order.trainInfo.getTrainCode(), created.summary);
		assertEquals("二等座", order.ticketInfo.getName());

		// Account payment opens screen 34, carrying the trade number of the order just made.
		confirm.findViewById(R.id.lin_zhanghupay).performClick();
		Intent pay = BusRig.nextIntent();
		assertEquals(BusRig.screens().get(34), BusRig.screenOf(pay));
		assertEquals(tradeNo, pay.getStringExtra("trade_no"));
	}

	@Test
	public void passengerAndContactAreNeeded() throws Exception {
		order.findViewById(R.id.bottom_1).performClick();
		// With no person picked, submit only shows this toast.
		assertEquals("乘客和联系人必选", ShadowToast.getTextOfLatestToast());
	}
}
