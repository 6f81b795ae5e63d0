/*
 * Runs the quick receipt screen: onCreate builds the views, installs a QuickPrsnGetFundHandler and
 * starts a QuickAccountInfoTask to load the account. Amount edits go through
 * QuickAmountTextWatcher, which clears service and schedules calcRunnable on the handler, while
 * the calculate button starts a QuickFeeQueryTask at once. The reason is picked in a single-choice
 * dialog whose tapped position lands in reasonIndex. Submitting checks, in order, the agreement
 * checkbox, the login token, the amount, a non-null service and a chosen reason, then starts
 * PaymentSubmitTask.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.ui.ExActivity;

public class QuickPrsnGetFundActivity extends ExActivity implements View.OnClickListener {
	private ImageView backButton;
	TextView cardNoView;
	TextView nameView;
	EditText amountEdit;
	TextView branchView;
	private TextView agreeView;
	private TextView titleView;
	/**
	 * -1 means no reason has been picked yet. QuickReasonSelectListener overwrites it with the
	 * tapped item's position.
	 */
	int reasonIndex = -1;
	private LinearLayout reasonLayout;
	private CheckBox saveUserCheck;
	private TextView submitButton; 
	private TextView calcButton;
	PayApi payApi;
	/**
	 * The fee result that the submit check requires. QuickAmountTextWatcher resets it to null on
	 * each amount edit.
	 */
	AmountResult service;
	TextView typeView;
	TextView feeView;
	Dialog tipDialog;
	/**
	 * Built once at field initialisation. QuickAmountTextWatcher posts and removes this same
	 * instance, which is what lets removeCallbacks cancel a pending run.
	 */
	Runnable calcRunnable = new QuickFeeCalcRunnable(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_prsn_get_fund_com_lanlador_framework_pay);

		initViews();
		initHandler();
		new QuickAccountInfoTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
	}

	private void showReasonDialog() {
    	// Passing -1 as the checked item shows the list with nothing preselected. Tapping an item
    	// records it in reasonIndex before either button is pressed.
    	new AlertDialog.Builder(this)
    		.setTitle("选择支付事由")
    		.setInverseBackgroundForced(false)
    		.setSingleChoiceItems(PayConfig.reasons, -1, new QuickReasonSelectListener(this))
    		.setPositiveButton("确定", new GetFundReasonConfirmListener(this))
    		.setNegativeButton("取消", new GetFundCancelListener(this))
    		.show();
	}

	private void initHandler() {
		handler = new QuickPrsnGetFundHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The tip dialog's buttons only hide it, so it is dismissed here to release its window
		// together with the activity.
		if (tipDialog != null) {
			tipDialog.dismiss();
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("实时收款");
		cardNoView = (TextView) findViewById(R.id.tv_cardNo);
		branchView = (TextView) findViewById(R.id.tv_branch);
		nameView = (TextView) findViewById(R.id.tv_name);
		amountEdit = (EditText) findViewById(R.id.ed_paymoney);
		// setFilters takes the whole array, so DecimalInputFilter replaces any filters already set
		// on the amount field.
		InputFilter[] filters = {new DecimalInputFilter()};
		amountEdit.setFilters(filters);

		feeView = (TextView)findViewById(R.id.tv_shouxu);
		reasonLayout = (LinearLayout)findViewById(R.id.lin_sub);
		reasonLayout.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
		saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
		saveUserCheck.setOnClickListener(this);
		calcButton = (TextView)findViewById(R.id.btnCalculate);
		calcButton.setOnClickListener(this);
		agreeView = (TextView)findViewById(R.id.tv_agree);
		agreeView.setOnClickListener(this);
		amountEdit.addTextChangedListener(new QuickAmountTextWatcher(this));
		typeView = (TextView)findViewById(R.id.tv_sub);

		View dialogView = LayoutInflater.from(this).inflate(R.layout.tip_remember_vaildcard_com_lanlador_framework_pay, null);
		View remember = dialogView.findViewById(R.id.btn_remember);
		remember.setOnClickListener(new QuickHideTipListener(this));
		View notRemember = dialogView.findViewById(R.id.btn_not_remember);
		notRemember.setOnClickListener(new QuickNotRememberListener(this));
		// The tip dialog is built once here with its remember and not-remember buttons wired up,
		// and those listeners reuse it.
		tipDialog = new Dialog(this, R.style.Transparent_com_lanlador_framework);
		tipDialog.setContentView(dialogView);
		tipDialog.setCancelable(true);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The account query reruns only when request 2336 comes back with result code 2320.
		// AccountInfoTask opens a page with request 2336 when the server returns code 29.
		if (requestCode == 2336 && resultCode == 2320) {
			new QuickAccountInfoTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.cbSaveUser) {
			// The submit button's background follows the checkbox: the stateful drawable when it
			// is checked, btn_submit2 otherwise. Submit still checks the box itself.
			if (saveUserCheck.isChecked()) {
				submitButton.setBackgroundResource(R.drawable.btn_submit_stateful);
			} else {
				submitButton.setBackgroundResource(R.drawable.btn_submit2);
			}
		} else if (v.getId() == R.id.lin_sub) {
			showReasonDialog();
		} else if (v.getId() == R.id.tv_agree) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "实时收款协议");
			// Agreement page 68 gets its title and the URL from AgreementType in a Bundle.
			bundle.putString("url", AgreementType.URL_SHISHISHOUKUAN.getUrl());
			UiEnv.getInstance().openPage(68, bundle);
		} else if (v.getId() == R.id.btnCalculate) {
			// The check runs in order: empty text or a lone "." stops before Double.valueOf.
			if ( amountEdit.getText().toString() == null || amountEdit.getText().toString().length() <= 0 || amountEdit.getText().toString().equals(".") || Double.valueOf(amountEdit.getText().toString()) <= 0) {
				UiEnv.getInstance().showToast(this, "请输入收款金额!!!");
				return;
			}
			// Same token rule as the delayed calculation: no token opens page 4 for request code 0
			// and finishes this screen.
			if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
				UiEnv.getInstance().openPageForResult(4, null, 0);
				finish();
				return;
			}
			// Unlike the debounced path, the calculate button queries the fee right away.
			new QuickFeeQueryTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
		} else if (v.getId() == R.id.btnSubmit) {
			// The agreement checkbox is checked first, so an unticked box shows only the agreement
			// toast even when other fields are empty.
			if (saveUserCheck.isChecked()) {
				if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish();
					return;
				}

				if (amountEdit.getText().toString() == null || amountEdit.getText().toString().length() <= 0 || amountEdit.getText().toString().equals(".") || Double.valueOf(amountEdit.getText().toString()) <= 0) {
					UiEnv.getInstance().showToast(this, "请输入收款金额");
					return;
				}

				// Every amount edit nulls service, so submit needs a fee result stored after the
				// latest edit.
				if (service == null) {
					UiEnv.getInstance().showToast(this, "请计算手续费");
					return;
				}
				// A reason counts as chosen only when reasonIndex is set and typeView shows
				// neither the placeholder text nor an empty string.
				if (reasonIndex == -1 || typeView.getText().toString().equals("请选择") || typeView.getText().toString().equals("")) {
					UiEnv.getInstance().showToast(this, "请选择支付事由");
					return;
				}

				new PaymentSubmitTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
			} else {
				UiEnv.getInstance().showToast(this, "请阅读服务协议并勾选");
			}
		}
	}
}
