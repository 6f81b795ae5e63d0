/*
 * Tests screens 17 and 19 through ScreenRig against the gateway. Screen 17 checks the date range
 * picked in its DatePickerDialogs before it opens 19. Screen 19 lists the member's statement page
 * by page as the list scrolls. withOnePaidOrder gives each test a logged-in member with one paid
 * order; the paging test copies that order's report row to fill its pages.
 */
package com.lanlador.framework.pay.ui.base.order;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.TradeDetail;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.gateway.GatewayServer;

/** Screens 17 and 19: dates are checked, then the account's statement for them is listed. */
public class TradeQueryConditionActivityTest extends ScreenRig {
	/** A member who has paid one order of 12.50 from the account. */
	private static GatewayServer.Member withOnePaidOrder() throws Throwable {
		GatewayServer.Member m = login("123456", 10000);
		PayApi api = AppEnv.getInstance().payApi;
		// Creates a 12.50 order through the app's PayApi and pays it with the member's password,
		// so the gateway holds one report row for the statement.
		String tradeNo = api.createOrder("12.50", "", "张三", "话费", "").getTradeNo();
		api.payWithPassword("PAY_MEMBER", m.id, tradeNo, "123456", ",");
		return m;
	}

	@Test
	public void listsTheStatementOfTheChosenDays() throws Throwable {
		withOnePaidOrder();

		Bundle data = new Bundle();
		// goAct names the screen, 19, that 17 opens with the chosen dates.
		data.putInt("goAct", 19);
		data.putString("title", "账户明细");
		TradeQueryConditionActivity query = open(17, data);
		Calendar today = Calendar.getInstance();
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		// Begin on the 2nd of last month, with the end not picked yet: 17 refuses the range as
		// crossing months.
		pick(query, R.id.tvBegin, lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 2);
		assertEquals("日期不能跨月，请重新选择", toastAfter(() -> tap(query, R.id.btnSubmit)));
		// An end on the 1st, the day before the begin in the same month, is refused for ending
		// before the start.
		pick(query, R.id.tvEnd, lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 1);
		assertEquals("结束日期不能小于开始日期", toastAfter(() -> tap(query, R.id.btnSubmit)));

		// The 1st of this month to today is a valid range and opens 19.
		pick(query, R.id.tvBegin, today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
		pick(query, R.id.tvEnd, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		tap(query, R.id.btnSubmit);
		CashFlowQueryResultActivity result = next();
		// 19 receives the begin date from 17 with 00:00:00 appended.
		assertEquals(text(query, R.id.tvBegin) + " 00:00:00", result.gmtStart);
		until(() -> result.items.size() == 1);
		TradeDetail paid = (TradeDetail) result.items.get(0);
		assertEquals(2, paid.getTradeType());
		assertEquals("12.50", paid.getAmount());
	}

	@Test
	public void scrollingToTheBottomLoadsEachFurtherPage() throws Throwable {
		GatewayServer.Member m = withOnePaidOrder();
		// 45 rows: three pages of 20
		for (int i = 1; i < 45; i++) {
			m.reports.add(m.reports.get(0));
		}

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Bundle data = new Bundle();
		data.putString("gmt_start", today + " 00:00:00");
		data.putString("gmt_end", today + " 23:59:59");
		CashFlowQueryResultActivity result = open(19, data);
		until(() -> result.items.size() == 20);
		ListView list = (ListView) result.findViewById(R.id.myList);
		CashFlowScrollListener scroll = new CashFlowScrollListener(result);
		// The touch-scroll state is set first; then 0 + 6 of 21 stays short of the end, while 15 +
		// 6 = 21 reaches it and loads the second page.
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		scroll.onScroll(list, 0, 6, 21);
		scroll.onScroll(list, 15, 6, 21);
		until(() -> result.items.size() == 40);
		scroll.onScroll(list, 10, 6, 41);
		// With 41 items, 35 + 6 = 41 reaches the end and loads the last 5 rows.
		scroll.onScroll(list, 35, 6, 41);
		until(() -> result.items.size() == 45);
	}

	private static void pick(TradeQueryConditionActivity screen, int field, int year, int month, int day) {
		tap(screen, field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// month is zero-based, as Calendar.MONTH gives it.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the picker to close before the next tap, so the field already shows the chosen
		// date.
		until(() -> !picker.isShowing());
	}
}
