/*
 * Shows the transfer record that the entry screen passed under "cardinfo": payee name, card number
 * and ID number, plus the "allmoney" total prefixed with ￥. The submit click either sends the user
 * to login and closes this screen, or runs BankcardTransferOrderTask with this activity. That task
 * uses the shared progressDialog field, and onDestroy dismisses the dialog if it is still showing.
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

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.RemitInfo;
import com.lanlador.framework.pay.ui.ExActivity;

public class BankcardTransferOrderActivity extends ExActivity implements
		View.OnClickListener {

	private ImageView backButton; // 返回按钮
	private TextView titleText; // 标题
	private TextView cardNameText; // 收款方姓名
	private TextView cardNumberText; // 银行卡卡号
	private TextView paymentAmountText; // 支付金额
	private TextView idCardText; // 身份证
	private LinearLayout submitLayout; // 去刷卡支付

	Context context;

	PayApi payApi;// 发送消息
	RemitInfo orderInfo; // 汇款订单信息
	Bundle extras;
	/**
	 * Shown and dismissed by BankcardTransferOrderTask; each screen has its own, dismissed at the
	 * latest when the screen is destroyed.
	 */
	ProgressDialog progressDialog;

	// 初始化数据
	private void fillOrderInfo() {
		// With no record the views keep their layout text, and the amount is not shown either.
		if (orderInfo != null) {
			// 收款方姓名
			cardNameText.setText(orderInfo.getShoukname().toString());
			// 卡号
			cardNumberText.setText(orderInfo.getCardNumber().toString());
			// 付款金额
			if (extras.containsKey("allmoney"))
				paymentAmountText.setText("￥" + extras.getString("allmoney"));
			// 身份证
			idCardText.setText(orderInfo.getIdCard());
		}
	}

	
	// 初始化控件
	private void initViews() {
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		// 标题
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(
				R.string.hkxq_com_lanlador_framework_pay));
		// 银行卡卡号
		cardNumberText = (TextView) findViewById(R.id.tv_cardnumber);
		// 付款金额
		paymentAmountText = (TextView) findViewById(R.id.tv_paymoney);
		// 身份证
		idCardText = (TextView) findViewById(R.id.tv_idcard);
		// 收款方姓名
		cardNameText = (TextView) findViewById(R.id.tv_cardname);
		// 去刷卡支付
		submitLayout = (LinearLayout) findViewById(R.id.lin_shuakapay);
		submitLayout.setOnClickListener(this);

	}

	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.lin_shuakapay) {
			// 登陆
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0) {
				// 跳转到登陆界面
				UiEnv.getInstance().openPage(
						4, null);
				finish();
			} else {
				// The task receives this activity and works through its package-private fields
				// such as orderInfo, payApi and progressDialog.
				new BankcardTransferOrderTask(this).execute();
			}
			// 返回按钮
		} else if (view.getId() == R.id.img_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankcard_transfer_order_com_lanlador_framework_pay);
		initViews();
		// 获取初始化数据
		Intent infoIntent = this.getIntent();
		orderInfo = (RemitInfo) infoIntent
				.getSerializableExtra("cardinfo");
		// fillOrderInfo reads extras, so this assignment must come before that call.
		extras = infoIntent.getExtras();
		// 初始化数据
		fillOrderInfo();
		// context is set only after the views are filled, so code that uses it must run after
		// onCreate returns.
		context = this;
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a dialog from outliving its window when the
		// screen closes during a running task.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
