/*
 * Shows a single-date picker whose date range depends on whether the caller passed a "fromAct"
 * extra, and can take a custom title. Date picks are handled by CalendarDateListener.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.widget.calendar.CalendarPickerView;
import com.lanlador.framework.widget.calendar.SelectionMode;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历选择页面
 */
public class CalendarActivity extends ExActivity implements View.OnClickListener {

	private TextView titleView;
	private CalendarPickerView calendarView;

	private ImageView backImage;

	/** 进入方式，1 为带 fromAct 参数进入 */
	private int selectMode = -1;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);

		calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
		calendarView.setDateListener(new CalendarDateListener(this));

		titleView = (TextView) findViewById(R.id.tv_title);
	}

	private void setupCalendar() {
		Calendar nextYear = Calendar.getInstance();

		// Without fromAct the range starts today and ends six months ahead. With fromAct it starts
		// twelve months back and ends tomorrow. In both cases today is preselected.
		if (selectMode == -1) {
			nextYear.add(Calendar.MONTH, 6);

			calendarView.init(new Date(), nextYear.getTime())
					.setMode(SelectionMode.SINGLE).setSelectedDate(new Date());
		} else {
			Calendar tomorrow = Calendar.getInstance();

			nextYear.add(Calendar.MONTH, -12);
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);

			calendarView.init(nextYear.getTime(), tomorrow.getTime())
					.setMode(SelectionMode.SINGLE).setSelectedDate(new Date());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectdate_com_lanlador_framework_pay);

		Bundle extras = getIntent().getExtras();
		// The extras bundle is used directly, so callers must start this page with at least one
		// extra.
		if (extras.containsKey("fromAct")) {
			selectMode = 1;
		} else {
			selectMode = -1;
		}

		// initViews must run before setupCalendar and the title override, because both use views
		// it looks up.
		initViews();
		setupCalendar();

		// 自定义标题
		if (extras.containsKey("title"))
			titleView.setText(extras.getString("title"));
	}
}
