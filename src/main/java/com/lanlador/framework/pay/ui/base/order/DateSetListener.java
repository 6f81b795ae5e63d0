/*
 * Receives the date chosen in a picker dialog. It stores that date in the activity's shared
 * calendar, so the next picker opens on it, and writes it as year-month-day text into the end-date
 * field.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final TradeQueryConditionActivity activity;

	DateSetListener(TradeQueryConditionActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		String time = "";
		// monthOfYear is zero-based, so a value below 9 is a displayed month of 1 to 9 and needs a
		// leading zero. For example, year Y with monthOfYear 2 and dayOfMonth 5 gives Y-03-05.
		if (monthOfYear < 9 && dayOfMonth < 10) {
			time = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
		} else if (monthOfYear < 9) {
			time = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
		} else if (dayOfMonth < 10) {
			time = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
		} else {
			time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		}
		activity.endText.setText(time);
	}
}
