/*
 * Writes a date chosen in a DatePickerDialog into TradeQueryConditionActivity's calendar and shows
 * it as year-month-day text in beginText.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class TradeDateListener implements DatePickerDialog.OnDateSetListener
{
	final TradeQueryConditionActivity activity;
	
	TradeDateListener(TradeQueryConditionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		activity.calendar.set(Calendar.YEAR, year);
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		String date = null;
		
		// monthOfYear is zero-based, so values below 9 are months 1 to 9 and need a leading zero;
		// monthOfYear 2 with day 5 gives the year + "-03-05".
		if(monthOfYear < 9 && dayOfMonth < 10)
		{
			date = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
		}
		else if(monthOfYear < 9)
		{
			date = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
		}
		else if(dayOfMonth < 10)
		{
			date = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
		}
		else
		{
			date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		}
		activity.beginText.setText(date);
	}

}
