/*
 * List screen that takes its title, task type, business type, province, city and selected-row
 * value from the launching intent's extras, and keeps the field defaults when no extras are sent.
 * initViews builds the list with a hidden footer and a SelectableStringAdapter, giving the adapter
 * the selected-row value through setFilter. onCreate then starts one of three loading tasks chosen
 * by type 0, 1 or 2, and any other type starts none.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.SelectableStringAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.ArrayList;

public class UtilitiesUnitListActivity extends ExActivity {


	/**
	 * 决定加载哪个任务（0、1、2）
	 */
	int type = 0;

	
	String bizType = "electric";
	
	
	/**  省份和城市 */
	String province = "省份";
	String city = "城市";

	/** 标题 */
	private String title = "标题";
	private String selectedRow = "已选中行";String keyword="";
	PayApi payApi;
	SelectableStringAdapter adapter;
	ArrayList results;
	ArrayList items;
	private ListView listView;

	/** 返回按钮 */
	private ImageView backButton;

	

	/**
	 * 初始化界面布局
	 */
	private void initViews() {

		TextView v = (TextView) findViewById(R.id.tv_title);
		v.setText(title);

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new UtilitiesUnitBackClickListener(this));
		listView = (ListView) findViewById(R.id.myList);
		listView.setDivider(null);
		LayoutInflater li = LayoutInflater.from(this);
		View footer = li.inflate(R.layout.load_null_footer20_com_lanlador_framework_pay, null);
		// The footer starts hidden and is added before setAdapter, which older Android versions
		// require for footers.
		footer.setVisibility(View.GONE);
		listView.setFooterDividersEnabled(false);
		listView.addFooterView(footer);
		adapter = new SelectableStringAdapter(this);
		
		listView.setAdapter(adapter);
		adapter.setFilter(selectedRow);

		listView.setOnItemClickListener(new UtilitiesUnitItemClickListener(this));
		
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utilities_unit_list_com_lanlador_framework_pay);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// When extras exist, title and biz_type are read without a containsKey check, so a
			// missing key sets them to null instead of keeping the default. A missing type reads
			// as 0.
			title = bundle.getString("title");
			type = bundle.getInt("type");
			bizType = bundle.getString("biz_type");
			if (bundle.containsKey("province")) {
				province = bundle.getString("province");
			}
			if (bundle.containsKey("city")) {
				city = bundle.getString("city");
			}
			if (bundle.containsKey("isSelect")) {
				selectedRow = bundle.getString("isSelect");
			}
		}
		initViews();
		// 按类型加载数据
		if (type == 0) {
			new UtilitiesUnitInfoTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,
					true).execute();
		}else if(type==1){
			new UtilitiesUnitDataTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,
					true).execute();
		}else if (type == 2) {
			
			new UtilitiesUnitListTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,
					true).execute();
		}

	}

	
}
