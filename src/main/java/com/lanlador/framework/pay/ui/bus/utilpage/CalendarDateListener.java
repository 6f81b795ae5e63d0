/*
 * When a date is selected, returns it to the caller under the "date" extra with result code 368
 * and closes the calendar page.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Intent;

import com.lanlador.framework.widget.calendar.DateSelectionListener;

import java.util.Date;

/**
 * 封装选择日期响应回调处理操作
 *
 */
class CalendarDateListener implements DateSelectionListener {

    final CalendarActivity activity;

    CalendarDateListener(CalendarActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {

        Intent intent = new Intent();
        intent.putExtra("date", date);
        activity.setResult(368, intent);
        activity.finish();

    }

}
