/*
 * Screen where a start and end date are picked before a query; title and goAct come from the
 * intent extras. initView fills both date fields with defaults. It wires click listeners to them,
 * to the submit button and to the back image. Chosen dates come back through onActivityResult,
 * keyed by request code, or through the date-set listener fields, which write into the shared
 * calendar.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 交易查询条件
 */
public class TradeQueryConditionActivity extends ExActivity
{
	private ImageView backButton;

	/**
	 * Read from the goAct extra; stays 0 when the intent has no extras.
	 */
	int goAct = 0;

	TextView beginText;
	
	TextView endText;

	private String title = "";

	private void initView()
	{
		calendar = Calendar.getInstance();

		// 设置界面title文字   
		((TextView) findViewById(R.id.tv_title)).setText(title);

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new CloseClickListener(this));

		// 开始日期
		beginText = (TextView) findViewById(R.id.tvBegin);
		// Defaults to the first day of the current month, built from DateUtils.formatMonth plus
		// "-01"; endText defaults to today.
		beginText.setText(DateUtils.formatMonth(new Date()) + "-01");
		// 结束日期
		endText = (TextView) findViewById(R.id.tvEnd);
		endText.setText(DateUtils.formatDate(new Date()));

		beginText.setOnClickListener(new StartDateClickListener(this));
		endText.setOnClickListener(new EndDateClickListener(this));
		
		((TextView) findViewById(R.id.btnSubmit)).setOnClickListener(new QueryClickListener(this));

		// A view keeps one click listener, so this BackClickListener replaces the
		// CloseClickListener set above.
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 4656 updates the start date and 4657 the end date, each only with result
		// 368 and a Date in the "date" extra.
		if (data != null)
		{
			if (requestCode == 4656)
			{
				if (resultCode == 368)
				{
					Date date = (Date) data.getSerializableExtra("date");

					beginText.setText(DateUtils.formatDate(date));
				}
			}
			else if (requestCode == 4657)
			{
				if (resultCode == 368)
				{
					Date date = (Date) data.getSerializableExtra("date");
					endText.setText(DateUtils.formatDate(date));
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_condition_com_lanlador_framework_pay);

		Bundle params = this.getIntent().getExtras();

		if (params != null)
		{
			// 类型
			goAct = params.getInt("goAct");
			// 标题
			title = params.getString("title");
		}

		initView();

	}

	Calendar calendar;

	/**
	 * Field initializers run before onCreate, so these listeners only hold the activity reference;
	 * calendar is created later in initView.
	 */
	DatePickerDialog.OnDateSetListener beginDateListener = new TradeDateListener(this);

	DatePickerDialog.OnDateSetListener endDateListener = new DateSetListener(this);

}
