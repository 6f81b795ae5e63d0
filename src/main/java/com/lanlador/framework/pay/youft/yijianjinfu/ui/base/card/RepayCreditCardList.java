/*
 * Lists the user's credit cards for repayment and shows either the list or a no-data placeholder.
 * onCreate reads an optional BankCard from the "xyk" extra into creditCard; loadCards then
 * attaches a fresh BankCardAdapter and runs CreditCardListLoadTask. onRestart runs the task again,
 * so the list is reloaded each time the activity comes back from the stopped state.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.adapter.BankCardAdapter;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.BankCard;

import java.util.List;

/**
 * 信用卡 - 银行卡列表
 * 
 */
public class RepayCreditCardList extends ExActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private ListView cardListView;
	BankCardAdapter cardAdapter;
	List cardList;
	private LinearLayout noDataView;
	/******** 数据库操作 ***********/
	PayDatabase loadingHelper;
	private Intent intent;
	BankCard creditCard;

	/**
	 * 加载信用卡列表
	 */
	private void loadCards() {
		// The adapter is attached before the task runs; onRestart keeps this adapter and only runs
		// the task again.
		cardAdapter = new BankCardAdapter(this);
		cardListView.setAdapter(cardAdapter);
		CreditCardListLoadTask loadTask = new CreditCardListLoadTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true);
		loadTask.execute();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("信用卡还款");
		cardListView = (ListView) findViewById(R.id.list_zzhk);
		noDataView = (LinearLayout) findViewById(R.id.noData);
	}

	/**
	 * 显示有数据
	 */
	final void showList() {
		// showList and showEmpty each leave exactly one of the list and the placeholder visible.
		cardListView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
	}

	/**
	 * 显示无数据
	 */
	final void showEmpty() {
		cardListView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			this.finish();
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_getfund_bankcard_list_com_lanlador_framework_pay);
		loadingHelper = new PayDatabase(this);
		initViews();
		intent = getIntent();
		Bundle extras = intent.getExtras();
		// The "xyk" extra is optional; without it creditCard stays null.
		if (extras != null && extras.containsKey("xyk")) {
			creditCard = (BankCard) extras.getSerializable("xyk");
		}
		loadCards();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CreditCardListLoadTask loadTask = new CreditCardListLoadTask(
				this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true);
		loadTask.execute();
	}

}
