/*
 * Shows the list of card identity records and lets the user start a new identity check. onCreate
 * reads the optional go_identity flag. When it is set, page 81 opens for a result straight away;
 * otherwise CardIdentityListQueryTask runs. Returning from a page and the pull-to-refresh gesture
 * both reload the list, and each load builds a fresh task.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.widget.RefreshListener;
import com.lanlador.framework.widget.ScrollUpdateListView;

/**
 * 卡认证列表
 * 
 */
public class CardIdentityListActivity extends ExActivity implements
		OnClickListener, RefreshListener {
	private ImageView backButton;
	private TextView buyButton;
	private TextView titleText;
	private ScrollUpdateListView listView;
	/**
	 * Set only from the go_identity extra. When true, the list is not queried at start, only after
	 * page 81 returns.
	 */
	private boolean goIdentity = false;
	com.lanlador.framework.pay.api.PayApi cardRecord;
	com.lanlador.framework.pay.adapter.CardIdentityAdapter adapter;

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("卡认证");
		Bundle b = getIntent().getExtras();
		// The extra title, when present, replaces the default title set just above.
		if (b != null && b.containsKey("title")) {
			titleText.setText(b.getString("title"));
		}
		// 卡片
		listView = (ScrollUpdateListView) findViewById(R.id.lvCard);
		adapter = new com.lanlador.framework.pay.adapter.CardIdentityAdapter(this);
		listView.setAdapterWithTimestamp(adapter);
		listView.setOnRefreshListener(this);
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		buyButton = (TextView) findViewById(R.id.tv_buy);
		// The top-right button is reused as the start-identity action and made visible.
		buyButton.setText("认证");
		buyButton.setVisibility(View.VISIBLE);
		buyButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_identity_list_com_lanlador_framework_pay);
		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey("go_identity")) {
			goIdentity = b.getBoolean("go_identity");
		}
		initViews();
		if (goIdentity == true) {
			UiEnv.getInstance().openPageForResult(81, null, 0);
		} else {
			loadIdentityList();
		}
	}

	private void loadIdentityList() {
		CardIdentityListQueryTask ct = new CardIdentityListQueryTask(this,
				this, R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay);
		ct.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request and result code, so coming back from page 81 reloads the list
		// whatever that page returned.
		loadIdentityList();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.tv_buy) {
			UiEnv.getInstance().openPageForResult(81, null, 0);
		}
	}

	@Override
	public void onRefresh(View v) {
		loadIdentityList();
		listView.refreshComplete();
	}
}
