/*
 * Member-to-member transfer screen: the user enters a target account ID, an amount and a payment
 * reason, gets a fee quote, then submits. All shared state lives in package-private fields that
 * the listener and task classes read and write directly: the views, selectedReasonIndex,
 * feeResult, targetBalance, targetAccount and apiService. Typing an amount clears the quote and
 * reschedules FeeCalcRunnable on the handler, while the fee button runs FeeTask at once.
 * Submitting validates the form and runs TargetAccountTask, whose confirm dialog starts
 * TransferTask. An AccountTransferTask runs at creation and after certain activity results.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 功能描述：  会员转账
 */
public class AccountTransferActivity extends ExActivity {
	private ImageView backButton;

	EditText accountIdInput;
	EditText amountInput;
	TextView feeView;
	TextView totalView;
	TextView reasonView;

	TextView balanceView;
	/**
	 * Built once in initViews as non-cancelable with a fixed title; TargetAccountTask sets its
	 * message and buttons after each successful recipient lookup and then shows it.
	 */
	AlertDialog.Builder dialogBuilder = null;

	private LinearLayout subLayout;
	/**
	 * -1 means no reason chosen yet; otherwise an index into PayConfig.reasons, set by
	 * ReasonSelectListener and checked by ReasonConfirmListener and SubmitClickListener.
	 */
	int selectedReasonIndex = -1;

	private TextView calculateButton;
	TextView invalidView;

	CheckBox saveUserCheckBox;

	private TextView agreeView;

	TextView submitButton;
	/**
	 * A single shared instance, so that removeCallbacks can cancel the pending delayed calculation
	 * before a new one is posted.
	 */
	Runnable calculateRunnable = new FeeCalcRunnable(this);

	/**
	 * Non-null only after a successful fee quote; it is cleared when the amount text changes or a
	 * quote fails, and SubmitClickListener refuses to proceed while it is null.
	 */
	AmountResult feeResult;
	/**
	 * Filled lazily from AppEnv by whichever task runs first.
	 */
	PayApi apiService;

	/**
	 * Compared against the fee-inclusive total in SubmitClickListener; while it is null,
	 * submission stops with a prompt to fetch it again.
	 */
	String targetBalance;
	CashInfo targetAccount;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads through AccountTransferTask only for request 2336 returning result 2320, or for
		// request 819 with any result code; any other result leaves the screen as it is.
		if (requestCode == 2336 && resultCode == 2320) {
			new AccountTransferTask(this, this, R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
		} else {
			if (requestCode == 819)
				new AccountTransferTask(this, this, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_transfer_com_lanlador_framework_pay);
		initViews();
		// Sets the handler that AmountWatcher posts the debounced FeeCalcRunnable to and that
		// CalculateClickListener cancels it on.
		initHandler();
		new AccountTransferTask(this, this, R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
	}

	private void initViews() {
		TextView topTitle = (TextView) findViewById(R.id.tv_title);
		topTitle.setText("会员转账");
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new BackClickListener(this));

		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setTitle("确认支付");

		balanceView = (TextView) findViewById(R.id.tvAccountBalance);
		accountIdInput = (EditText) findViewById(R.id.ed_accountID);
		reasonView = (TextView) findViewById(R.id.tv_sub);
		subLayout = (LinearLayout) findViewById(R.id.lin_sub);
		subLayout.setOnClickListener(new ReasonClickListener(this));
		accountIdInput.addTextChangedListener(new AccountIdWatcher(this));

		amountInput = (EditText) findViewById(R.id.pay_price);
		// The amount text can still begin with '.', a case that AmountWatcher warns about and
		// FeeCalcRunnable skips.
		InputFilter[] filters = new InputFilter[] { new DecimalInputFilter() };
		amountInput.setFilters(filters);
		amountInput.addTextChangedListener(new AmountWatcher(this));

		totalView = (TextView) findViewById(R.id.tv_allPrice);
		feeView = (TextView) findViewById(R.id.tvShouxufei);
		calculateButton = (TextView) findViewById(R.id.btnCalculate);

		invalidView = (TextView) findViewById(R.id.tv_Invalid);

		saveUserCheckBox = (CheckBox) findViewById(R.id.cbSaveUser);
		agreeView = (TextView) findViewById(R.id.tv_agree);
		agreeView.setOnClickListener(new AgreementClickListener(this));
		// The checkbox also gates submission: SubmitClickListener ignores taps while it is
		// unchecked.
		saveUserCheckBox.setOnClickListener(new SaveUserClickListener(this));

		calculateButton.setOnClickListener(new CalculateClickListener(this));

		submitButton = (TextView) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	private void initHandler() {
		handler = new MessageHandler(this);
	}

	final void showReasonDialog() {
		// The list opens with nothing checked (-1), but selectedReasonIndex is not reset here, so
		// an earlier pick stays in effect if the dialog is reopened and confirmed without a new
		// tap.
		new AlertDialog.Builder(this).setTitle("选择支付事由").setInverseBackgroundForced(false)
				.setSingleChoiceItems(PayConfig.reasons, -1, new ReasonSelectListener(this))
				.setPositiveButton("确定", new ReasonConfirmListener(this))
				.setNegativeButton("取消", new DismissListener(this)).show();
	}

}
