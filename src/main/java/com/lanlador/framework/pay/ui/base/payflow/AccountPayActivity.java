/*
 * Screen for paying a trade from the member's account. On creation it starts a background task
 * that loads account info, reads the trade number and amount from the launching intent, and shows
 * the amount. Submitting with a non-blank password starts a pay task, and the recharge row opens
 * page 22 for a result. Coming back from request 819, or from request 2336 with result 2320,
 * reloads the account info. A progress dialog that is still showing is dismissed on destroy.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;

public class AccountPayActivity extends ExActivity implements View.OnClickListener{
	private TextView titleView,paymentView;
	/**
	 * These fields are package-visible, unlike most of the views, so other classes in this package
	 * can reach them.
	 */
	TextView accountView,balanceView;
	EditText passwordEdit;
	private LinearLayout rechargeLayout,submitLayout;
	private ImageView backButton;
	ProgressDialog progressDialog;
	PayApi payApi;
	private Context context;
	String tradeNo,memberId;
	private String price;
	
	private void initViews()
	{
		backButton=(ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.accountpay_com_lanlador_framework_pay));
		accountView=(TextView) findViewById(R.id.tv_account);
		balanceView=(TextView) findViewById(R.id.tv_balance);
		paymentView=(TextView) findViewById(R.id.tv_payment);
		
		passwordEdit=(EditText) findViewById(R.id.edPassword);
		rechargeLayout=(LinearLayout) findViewById(R.id.lin_recharge);
		submitLayout=(LinearLayout) findViewById(R.id.lin_submit);
		
		
		rechargeLayout.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2336 reloads account info only when the result code is 2320. Request 819 reloads
		// whatever the result code is.
		if (requestCode == 2336) {
			if (resultCode == 2320) {
				AccountInfoTask task = new AccountInfoTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
				task.execute();
			}
		}else if(requestCode==819) { // 充值返回
			AccountInfoTask task = new AccountInfoTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
			task.execute();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_submit) {
			// The text is trimmed first, so a password made only of spaces is rejected with a
			// toast and no task starts.
			if(!passwordEdit.getText().toString().trim().equals("")){
				AccountPayTask task = new AccountPayTask(this);
				task.execute();
			}
			else{
				UiEnv.getInstance().showToast(this, "请输入密码","");
			}
			
		} else if (v.getId() == R.id.lin_recharge) {
			UiEnv.getInstance().openPageForResult(22,null,819);
			
		}
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accout_pay_com_lanlador_framework_pay);
		context=this;
		initViews();
		// The account info task is started before initDatas reads the trade number and amount from
		// the intent extras.
		AccountInfoTask task = new AccountInfoTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
		task.execute();
		initDatas();
		
	}

	private void initDatas(){
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("trade_no")) {
				tradeNo = extras.getString("trade_no");
			}
		}
		// 金额
		if (extras != null) {
			if (extras.containsKey("pric")) {
				price = extras.getString("pric");
			}
		}
		paymentView.setText("￥"+price);
	}

	@Override
	protected void onDestroy() {
		// A progress dialog that is still showing is dismissed before the activity goes away, so
		// its window does not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
