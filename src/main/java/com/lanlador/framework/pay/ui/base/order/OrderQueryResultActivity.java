/*
 * Lists payment orders for a date range, adding pages as the user scrolls. onCreate reads the
 * range from the intent. It builds the list with its footer, adapter, item-click and scroll
 * listeners, then starts a modal OrderQueryTask for the first page. The task and
 * OrderScrollListener coordinate through this activity's package-private fields: items, totalCount
 * and pageIndex hold the loaded data and paging position, while scrollState, loading and
 * loadFinished gate further requests.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.OrderQueryAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.PaymentOrder;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.ArrayList;

/**
 * 交易查询结果界面
 * 
 */
public class OrderQueryResultActivity extends ExActivity
{
	private ImageView backButton;
	private ListView listView;

	/**
	 * Passed unchanged to every query; both stay null when the intent carries no extras.
	 */
	String gmtStart;
	String gmtEnd;

	private void initView()
	{
		((TextView) findViewById(R.id.tv_title)).setText("交易查询");
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new OrderBackListener(this));

		listView = (ListView) findViewById(R.id.myList);
		listView.setDivider(null);

		footerView = LayoutInflater.from(this).inflate(R.layout.load_more_footer_com_lanlador_framework_pay, null);
		footerView.setVisibility(View.GONE);
		listView.setFooterDividersEnabled(false);
		// The footer starts hidden and is shown by the scroll listener when a further page is
		// requested.
		listView.addFooterView(footerView);

		// 加载提示符
		loadMoreBar = (LinearLayout) findViewById(R.id.llyLoadMoreBar);
		// 没有更多记录
		loadMoreNull = (LinearLayout) findViewById(R.id.llyLoadMoreNull);

		// This is the same list the adapter displays and the query task appends to, so orders
		// accumulate across pages.
		items = new ArrayList<PaymentOrder>();
		adapter = new OrderQueryAdapter(this);
		adapter.setItems(items);

		listView.setAdapter(adapter);
		// 点击事件
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		// 滚动
		listView.setOnScrollListener(new OrderScrollListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 2336 is the request code the query task passes to openPageForResult when the server
		// answers with code 29. With result 2320 the query is repeated for the current pageIndex.
		if (requestCode == 2336)
		{
			// 登陆成功
			if (resultCode == 2320)
			{
				// 调用查询
				OrderQueryTask queryTask = new OrderQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true);
				queryTask.execute(new Void[0]);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_query_result_com_lanlador_framework_pay);

		Bundle params = this.getIntent().getExtras();

		if (params != null)
		{
			// 开始日期
			gmtStart = params.getString("gmt_start");
			gmtEnd = params.getString("gmt_end");
		}

		initView();

		// 调用查询
		OrderQueryTask queryTask = new OrderQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay, true);
		queryTask.execute(new Void[0]);
	}

	/** 列表数据适配器 */
	OrderQueryAdapter adapter;

	/**
	 * Filled lazily by the query task from AppEnv's payApi and reused for later pages.
	 */
	PayApi service;

	/** 列表内容 */
	ArrayList items;

	/** 列表总长度 */
	int totalCount = 0;

	/** 当前一页 */
	int pageIndex = 0;

	/** 底部指示行 */
	View footerView;

	/** 底部加载指示器 */
	LinearLayout loadMoreBar;

	/** 底部没有更多记录指示器 */
	LinearLayout loadMoreNull;

	/** 滚动状态 */
	int scrollState;

	/** 是否正在加载更多 */
	boolean loading;

	/** 是否已经加载完成 */
	boolean loadFinished = false;

}
