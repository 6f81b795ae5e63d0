/*
 * Shows a transfer order passed in the launching intent and starts payment when the pay area is
 * tapped. onCreate reads the RemitInfo extra cardinfo and keeps the extras bundle before
 * showOrderInfo fills the payee name, card number and the allmoney total prefixed with ￥. A tap
 * with no user token opens page 4 and finishes; otherwise SuperBankcardTransferOrderTask runs with
 * this activity. onDestroy dismisses progressDialog if it is still showing.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.commui.R.id;
import com.lanlador.framework.pay.commui.R.string;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.RemitInfo;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 转账汇款单
 * 
 */
public class SuperBankcardTransferOrderActivity extends ExActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;

	private LinearLayout payButtonLayout;

	private TextView cardNumberText;
	private TextView payMoneyText;
	private TextView cardNameText;

	Context activityContext;

	Bundle extras;
	RemitInfo cardInfo;

	ProgressDialog progressDialog;

	PayApi paymentHelper;

	/**
	 * Nothing is filled when cardinfo is absent, and the total stays blank when no allmoney extra
	 * was sent; extras must already be set when this runs.
	 */
	private void showOrderInfo() {
		if (cardInfo != null) {

			cardNameText.setText(cardInfo.getShoukname().toString());
			cardNumberText.setText(cardInfo.getCardNumber().toString());

			if (extras.containsKey("allmoney")) {
				payMoneyText.setText("￥" + extras.getString("allmoney"));
			}

		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(id.img_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(id.tv_title);
		titleText.setText(getResources().getString(string.hkxq_com_lanlador_framework_pay));

		cardNumberText = (TextView) findViewById(id.tv_cardnumber);
		payMoneyText = (TextView) findViewById(id.tv_paymoney);
		cardNameText = (TextView) findViewById(id.tv_cardname);

		payButtonLayout = (LinearLayout) findViewById(id.lin_shuakapay);
		payButtonLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == id.lin_shuakapay) {
			// 支付消费

			// 判断是不是已经登陆

			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0) {
				UiEnv.getInstance().openPage(4, null);
				finish();
				return;
			}

			new SuperBankcardTransferOrderTask(this).execute(new Void[0]);

		} else if (v.getId() == id.img_back) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.superbankcard_transfer_order_com_lanlador_framework_pay);

		initViews();

		Intent intent = getIntent();
		cardInfo = (RemitInfo) intent.getSerializableExtra("cardinfo");

		// The same bundle carries both cardinfo and allmoney, so it is kept here for showOrderInfo
		// to read.
		extras = intent.getExtras();

		showOrderInfo();

		activityContext = this;
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops a dialog that is still showing from outliving the activity's
		// window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
