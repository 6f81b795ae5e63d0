/*
 * Runs a personal receiving screen. It loads account details with SingleQueryAccountTask,
 * calculates the fee with SingleFetchDetailTask and places the order with SingleCreateOrderTask,
 * all given this activity. The account query runs at creation and again after the matching
 * activity result. feeInfo links calculation and submit: each amount edit sets it to null and
 * blanks feeView, and submit will not order while it is null. The reason label starts at the first
 * PayConfig.reasons entry, and only that label's text is checked on submit.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.helper.DecimalInputFilter;

public class Single3026PrsnGetFundActivity extends ExActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backImage;
	TextView cardNoView, branchView, nameView;
	private TextView collectionTypeView;
	EditText amountEdit;
	TextView feeView, reasonView;
	private LinearLayout subLayout;
	private TextView submitView;
	private CheckBox saveUserCheck;
	private TextView calculateView, agreeView;
	
	
	PayApi payApi;
	/**
	 * Null until a fee is calculated for the current amount; submit shows a toast instead of
	 * ordering while it is null.
	 */
	AmountResult feeInfo;

	/**
	 * Built with the activity reference during field initialisation, before onCreate has looked up
	 * any view.
	 */
	Runnable runnable = new SingleSubmitCheckRunnable(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_prsn_get_fund_com_lanlador_framework_pay_youft);
		// Views come first and the handler second, so both exist before the account query starts.
		initViews();
		initHandler();
		new SingleQueryAccountTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("个人收款");
		cardNoView = (TextView) findViewById(R.id.tv_cardNo);
		branchView = (TextView) findViewById(R.id.tv_branch);
		nameView = (TextView) findViewById(R.id.tv_name);
		amountEdit = (EditText) findViewById(R.id.ed_paymoney);
		InputFilter[] filters = {new DecimalInputFilter()};
		amountEdit.setFilters(filters);
		feeView = (TextView) findViewById(R.id.tv_shouxu);
		subLayout = (LinearLayout) findViewById(R.id.lin_sub);
		subLayout.setOnClickListener(this);
		submitView = (TextView) findViewById(R.id.btnSubmit);
		submitView.setOnClickListener(this);
		saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
		saveUserCheck.setOnClickListener(this);
		calculateView = (TextView) findViewById(R.id.btnCalculate);
		calculateView.setOnClickListener(this);
		agreeView = (TextView) findViewById(R.id.tv_agree);
		agreeView.setOnClickListener(this);
		// Looked up but given no click listener, so taps on it never reach onClick.
		collectionTypeView = (TextView) findViewById(R.id.tv_collectiontype);
		// Changing the amount drops the previous feeInfo, so submit needs a new fee calculation.
		amountEdit.addTextChangedListener(new TextWatcher(){

			public void afterTextChanged(Editable s) {
				feeInfo = null;
				// Blanking feeView too keeps a fee for an older amount off the screen.
				feeView.setText("");
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}});
		reasonView = (TextView) findViewById(R.id.tv_sub);
		// The fee text stays blank until a calculation fills it.
		feeView.setText ("");
		// Preselecting payReasons[0] means a submit passes the reason check without opening the
		// dialog; PayConfig.reasons must not be empty.
		reasonView.setText(PayConfig.reasons[0]);

		
	}


	private void initHandler(){
		// handler is not declared in this class, so this assigns the field inherited from
		// ExActivity.
		handler = new SingleMessageHandler(this);
	}
	
	private void showReasonDialog (){
		new AlertDialog.Builder(this)
		.setTitle("选择支付事由")
		.setItems(PayConfig.reasons,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// setItems closes the dialog after the tap; only the label changes and no
						// index is kept.
						reasonView.setText (PayConfig.reasons[whichButton]);
					}
				}).show();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request/result pair reloads the account details.
		if (requestCode == 2336 && resultCode == 2320){
			new SingleQueryAccountTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.img_back) {
			finish();
		} else if (view.getId() == R.id.cbSaveUser) {
			// The checkbox only changes the submit background; the submit branch reads isChecked
			// itself.
			if (saveUserCheck.isChecked())
				submitView.setBackgroundResource(R.drawable.btn_submit_stateful);
			else
				submitView.setBackgroundResource(R.drawable.btn_submit2);
		} else if (view.getId() == R.id.lin_sub){
			showReasonDialog();
		} else if (view.getId() == R.id.tv_agree) {
			Bundle bundle = new Bundle();
			// Page 68 gets this agreement's title and URL in a Bundle under the keys title and
			// url.
			bundle.putString("title", "个人收款服务协议");
			bundle.putString("url", AgreementType.URL_GERENSHOUKUAN.getUrl());
			UiEnv.getInstance().openPage(68, bundle);	
		} 
		else if (view.getId() == R.id.btnCalculate) {
			// A non-numeric amount that gets past the input filter counts as no amount. The
			// toString null test is always true.
			if (amountEdit.getText().toString() != null && amountEdit.getText().toString().length()>0 && PayUtils.parseAmount(amountEdit.getText().toString()) > 0){
				// Without a token the login page opens and this activity finishes instead of
				// calculating.
				if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0){
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish ();
				}else
					new SingleFetchDetailTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute();
			}else
				UiEnv.getInstance().showToast(this, "请输入收款金额!!!");

		} 
		else if (view.getId() == R.id.btnSubmit) {
			// Checks run in order: agreement box, token, positive amount, calculated fee, reason
			// label, and the first to fail shows its own toast. For example, the amount "0" passes
			// the length test, but parseAmount gives 0, so the amount toast is shown.
			if (saveUserCheck.isChecked()){
				if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0){
					UiEnv.getInstance().openPage(4, null);
					finish();
				}else{
					if (amountEdit.getText().toString() != null && amountEdit.getText().toString().length()>0 && PayUtils.parseAmount(amountEdit.getText().toString()) > 0){
						if (feeInfo != null){
									// Only the label is checked, so the preset first reason
									// passes; the placeholder "请选择" or an empty label fails.
									if (!reasonView.getText().toString().equals("请选择") && !reasonView.getText().toString().equals(""))
										new SingleCreateOrderTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
									else
										UiEnv.getInstance().showToast(this, "请选择支付事由");
							}else
								UiEnv.getInstance().showToast(this, "请计算手续费");
					}else
						UiEnv.getInstance().showToast(this, "请输入收款金额");
				}
			}else
				UiEnv.getInstance().showToast(this, "请阅读服务协议并勾选");
		}
	}
}
