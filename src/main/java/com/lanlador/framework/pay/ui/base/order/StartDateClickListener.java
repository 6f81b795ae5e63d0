/*
 * Opens a light-themed date picker preset to the activity's shared calendar date and sends the
 * chosen date to the activity's begin-date listener.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class StartDateClickListener implements View.OnClickListener {

	final TradeQueryConditionActivity activity;

	StartDateClickListener(TradeQueryConditionActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onClick(View arg0) {
		new DatePickerDialog(activity, AlertDialog.THEME_HOLO_LIGHT, activity.beginDateListener, activity.calendar.get(Calendar.YEAR),
				activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
