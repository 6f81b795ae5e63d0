package com.lanlador.framework.pay.ui.base.order;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.TradeDetail;
import com.lanlador.framework.pay.ui.base.ScreenRig;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.gateway.GatewayServer;

/** Screens 17 and 19: dates are checked, then the account's statement for them is listed. */
public class TradeQueryConditionActivityTest extends ScreenRig {
	@Test
	public void listsTheStatementOfTheChosenDays() throws Throwable {
		// A 12.50 order paid from a balance of 10000 cents gives exactly one row in the statement.
		GatewayServer.Member m = login("123456", 10000);
		PayApi api = AppEnv.getInstance().payApi;
		String tradeNo = api.createOrder("12.50", "", "张三", "话费", "").getTradeNo();
		api.payWithPassword("PAY_MEMBER", m.id, tradeNo, "123456", ",");

		Bundle data = new Bundle();
		// goAct is the screen number opened on submit, here the statement result, screen 19.
		data.putInt("goAct", 19);
		data.putString("title", "账户明细");
		TradeQueryConditionActivity query = open(17, data);
		Calendar today = Calendar.getInstance();
		Calendar lastMonth = Calendar.getInstance();
		// Calendar.add rolls January back to December of the previous year.
		lastMonth.add(Calendar.MONTH, -1);
		// The begin date moves into the previous month, so the two dates fall in different months.
		pick(query, R.id.tvBegin, lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 2);
		assertEquals("日期不能跨月，请重新选择", toastAfter(() -> tap(query, R.id.btnSubmit)));
		// Day 1 of the same month as a begin date on day 2 puts the end before the begin.
		pick(query, R.id.tvEnd, lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), 1);
		assertEquals("结束日期不能小于开始日期", toastAfter(() -> tap(query, R.id.btnSubmit)));

		// From day 1 of this month to today: both dates are in the same month, in order, and
		// include today's payment.
		pick(query, R.id.tvBegin, today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
		pick(query, R.id.tvEnd, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		tap(query, R.id.btnSubmit);
		CashFlowQueryResultActivity result = next();
		// The result screen starts at midnight of the chosen begin date.
		assertEquals(text(query, R.id.tvBegin) + " 00:00:00", result.gmtStart);
		until(() -> result.items.size() == 1);
		TradeDetail paid = (TradeDetail) result.items.get(0);
		// The payment made above is listed with trade type 2 and its amount.
		assertEquals(2, paid.getTradeType());
		assertEquals("12.50", paid.getAmount());
	}

	/**
	 * month is zero-based, as in Calendar. The method waits for the picker to close so that the
	 * chosen date has been applied.
	 */
	private static void pick(TradeQueryConditionActivity screen, int field, int year, int month, int day) {
		tap(screen, field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> !picker.isShowing());
	}
}
