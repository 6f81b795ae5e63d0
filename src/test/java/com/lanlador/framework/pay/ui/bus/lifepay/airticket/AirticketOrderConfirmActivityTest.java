/*
 * Walks the air-ticket screens from the search form through the flight list and the order to the
 * confirmation, and checks the refusals on the way. Before each test the clock is moved to noon
 * with BusRig.hourOfDay, the app is reset, a member logged in, and the search screen opened and
 * awaited. After each test the saved default time zone is put back. The city and date helpers
 * answer the search form's pickers: each builds the picker screen from its for-result intent,
 * chooses an entry and hands the result back. One test holds background work with a latch to check
 * that leaving the flight list closes its loading dialog.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.CitySectionAdapter;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.bus.BusRig;
import com.lanlador.framework.pay.ui.bus.lifepay.trainticket.TrainticketConditionActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.CalendarActivity;
import com.lanlador.framework.pay.ui.bus.utilpage.CityListActivity;
import com.lanlador.framework.widget.calendar.CalendarPickerView;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/** Air tickets: search (53, with the city and date pickers 72, 73), flights (54), order with passenger and contact (55, 62-64), confirm (56). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AirticketOrderConfirmActivityTest {
	/**
	 * Holds the default zone returned by hourOfDay before the clock is moved; clock() restores it.
	 */
	private TimeZone zone;
	/**
	 * The search screen is opened fresh before each test and shared by the helpers, which read the
	 * pickers' intents from it.
	 */
	private AirticketConditionActivity search;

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
		zone = BusRig.hourOfDay(12);
		BusRig.initApp();
		BusRig.login();
		search = BusRig.open(53, null);
		BusRig.await(() -> search.findViewById(R.id.lin_shousuo).isClickable());
	}

	@After
	public void clock() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Scans the city adapter for the first entry whose city equals name and clicks it. If none
	 * matches, nothing is clicked and the hand-back still runs.
	 */
	private void city(int row, String name) throws Exception {
		search.findViewById(row).performClick();
		IntentForResult asked = BusRig.forResult(search);
		CityListActivity cities = BusRig.build(asked);
		ListView list = (ListView) cities.findViewById(R.id.citys_list);
		CitySectionAdapter adapter = (CitySectionAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getEntry(i).getCity().equals(name)) {
				list.performItemClick(null, i, i);
				break;
			}
		}
		BusRig.handBack(cities, search, asked);
	}

	/** Taps the given day on the calendar screen that the row opens. */
	private void date(int include, Calendar day) throws Exception {
		search.findViewById(include).findViewById(R.id.rel_click_date).performClick();
		IntentForResult asked = BusRig.forResult(search);
		CalendarActivity calendar = BusRig.build(asked);
		CalendarPickerView months = (CalendarPickerView) calendar.findViewById(R.id.calendar_view);
		Calendar now = Calendar.getInstance();
		// Months are counted from the current one, so m is the adapter position of day's month.
		// For example, with now in December and day three days later in January, m is 1 * 12 + 0 -
		// 11 = 1.
		int m = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
		LinearLayout month = (LinearLayout) months.getAdapter().getView(m, null, months);
		// The scan starts at child 2, so the first two children of the month view are not read as
		// weeks. Every cell whose text equals the day number is clicked.
		for (int r = 2; r < month.getChildCount(); r++) {
			ViewGroup week = (ViewGroup) month.getChildAt(r);
			for (int c = 0; c < 7; c++) {
				TextView cell = (TextView) week.getChildAt(c);
				if (cell.getText().toString().equals("" + day.get(Calendar.DAY_OF_MONTH))) cell.performClick();
			}
		}
		BusRig.handBack(calendar, search, asked);
	}

	/**
	 * The offset counts from the current clock, which app() has moved to noon.
	 */
	private static Calendar inDays(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	@Test
	public void searchChooseAFlightAddAPassengerOrderAndConfirm() throws Exception {
		city(R.id.rel_go, "上海");
		city(R.id.rel_arriv, "成都");
		assertEquals("上海", ((TextView) search.findViewById(R.id.rel_in_itme1_go).findViewById(R.id.tv_go)).getText().toString());
		// Three days ahead keeps the date after today.
		Calendar day = inDays(3);
		date(R.id.lin_in_go, day);
		search.findViewById(R.id.lin_shousuo).performClick();

		AirticketListActivity flights = BusRig.next();
		BusRig.await(() -> flights.singleList != null);
		ExpandableListView list = (ExpandableListView) flights.findViewById(R.id.list_tickets);
		// The first flight of the first group is chosen by building its row view from the adapter
		// and clicking rel_1 on it.
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.rel_1).performClick();

		AirticketOrderActivity order = BusRig.next();
		// The first call adds the passenger. The second, with a phone, adds the contact, who must
		// then show in tv_lianxiren.
		BusRig.addPerson(order, R.id.lin_btn_dengjiren, "李雷", null);
		BusRig.addPerson(order, R.id.lin_recharge_2, "韩梅梅", "13900005555");
		assertEquals("韩梅梅", ((TextView) order.findViewById(R.id.tv_lianxiren)).getText().toString());
		order.findViewById(R.id.bottom_1).performClick();

		AirticketOrderConfirmActivity confirm = BusRig.next();
		String tradeNo = ((TextView) confirm.findViewById(R.id.tv_dindanhao_value)).getText().toString();
		GatewayServer.Order created = BusRig.server.orders.get(tradeNo);
		// The order's cents are its total price times 100, rounded, for example 1234.5 becomes
		// 123450, so float error does not break the match.
		assertEquals(Math.round(order.totalPrice * 100), created.cents);
		assertTrue(created.summary.startsWith("机票 "));
		assertTrue(((TextView) confirm.findViewById(R.id.tv_go_dengjiren)).getText().toString().contains("李雷"));
		assertTrue(((TextView) confirm.findViewById(R.id.tv_go_date)).getText().toString()
				.equals(String.format("%tF", day)));

		confirm.findViewById(R.id.lin_zhanghupay).performClick();
		Intent pay = BusRig.nextIntent();
		assertEquals(BusRig.screens().get(34), BusRig.screenOf(pay));
		assertEquals(tradeNo, pay.getStringExtra("trade_no"));
	}

	@Test
	public void aReturnDateBeforeTheDepartureIsRefused() throws Exception {
		// lin_double switches to a return trip, so the back date is read. Four days ahead is
		// before the five-day departure.
		search.findViewById(R.id.lin_double).performClick();
		date(R.id.lin_in_go, inDays(5));
		date(R.id.lin_in_back, inDays(4));
		search.findViewById(R.id.lin_shousuo).performClick();
		assertEquals("返程时间大于出发时间", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ordersAreTakenOnlyInServiceHours() throws Exception {
		search.findViewById(R.id.lin_shousuo).performClick();
		AirticketListActivity flights = BusRig.next();
		BusRig.await(() -> flights.singleList != null);
		ExpandableListView list = (ExpandableListView) flights.findViewById(R.id.list_tickets);
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.rel_1).performClick();
		AirticketOrderActivity order = BusRig.next();
		// The clock moves to 23:00 only after the order screen is open, so the hour is checked
		// when the order is submitted.
		BusRig.hourOfDay(23);
		order.findViewById(R.id.bottom_1).performClick();
		assertEquals("请在8:00-22:00之间下订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTrainSearchOpenedAfterThisOneOffersStations() throws Exception {
		TrainticketConditionActivity trains = BusRig.open(57, null);
		BusRig.await(() -> trains.findViewById(R.id.lin_shousuo).isClickable());
		trains.findViewById(R.id.rel_go).performClick();
		CityListActivity cities = BusRig.build(BusRig.forResult(trains));
		CitySectionAdapter adapter = (CitySectionAdapter) ((ListView) cities.findViewById(R.id.citys_list)).getAdapter();
		// The loop keeps the code of the last entry named 北京; it stays null if there is none.
		String code = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			if ("北京".equals(adapter.getEntry(i).getCity())) {
				code = adapter.getEntry(i).getCode2();
			}
		}
		assertEquals("BJP", code);
	}

	@Test
	public void flightsLeftWhileTheyLoadTakeTheirDialogAlong() throws Exception {
		search.findViewById(R.id.lin_shousuo).performClick();
		Intent asked = BusRig.nextIntent();
		CountDownLatch held = new CountDownLatch(1); // the flight query waits until the screen is gone
		// The serial executor runs one task at a time, so this blocked task holds back any
		// AsyncTask queued behind it.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
		ActivityController<AirticketListActivity> flights;
		try {
			flights = Robolectric.buildActivity(AirticketListActivity.class, asked).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			flights.pause().stop().destroy(); // e.g. turned: a new screen takes its place
			assertFalse(loading.isShowing());
		} finally {
			// The latch is released in finally, so later work is never stuck behind the held task.
			// The final wait shows the list still loads singleList after release.
			held.countDown();
		}
		BusRig.await(() -> flights.get().singleList != null);
	}
}
