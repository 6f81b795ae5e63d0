/*
 * Shows the user's saved payee bank cards from the local database. onCreate sets up the views,
 * opens the database and reads the current card and a branch type filter from the extras. loadData
 * then creates the adapter over that database and starts CommonBankcardLoadTask. These fields have
 * package visibility. The noData layout is looked up here, but this class never changes its
 * visibility.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.PayeeCardAdapter;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.BranchType;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.RemitInfo;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.List;

/**
 * 常用银行卡列表
 */
public class CommonGetfundBankcardListActivity extends ExActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageView backImage;

	ListView listView;
	PayeeCardAdapter cardAdapter;
	PayDatabase cardStore;

	/** 提现银行卡备选列表 */
	List cardList;

	/** 类型 */
	int typeFilter = BranchType.TYPE_ALL.getValue();
	/**
	 * Card the caller passed under "zzhk"; null when that extra is absent.
	 */
	RemitInfo bankCard;

	LinearLayout noDataLayout;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(
				R.string.cyskf_com_lanlador_framework_pay));

		listView = (ListView) findViewById(R.id.list_zzhk);
		noDataLayout = (LinearLayout) findViewById(R.id.noData);
	}

	private void loadData() {
		// The adapter takes cardStore, so the database must be created before loadData runs, as
		// onCreate does.
		cardAdapter = new PayeeCardAdapter(this, cardStore);
		listView.setAdapter(cardAdapter);

		new CommonBankcardLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_getfund_bankcard_list_com_lanlador_framework_pay);

		initViews();

		cardStore = new PayDatabase(this);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			if (extras.containsKey("zzhk"))
				bankCard = (RemitInfo) intent.getSerializableExtra("zzhk");

			if (extras.containsKey("flag_type_brach")) {
				// getIntExtra falls back to the TYPE_ALL value when the extra cannot be read as an
				// int.
				typeFilter = intent.getIntExtra("flag_type_brach",
						BranchType.TYPE_ALL.getValue());
			}
		}

		loadData();
	}
}
