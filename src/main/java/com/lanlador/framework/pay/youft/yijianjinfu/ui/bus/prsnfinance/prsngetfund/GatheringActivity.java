/*
 * Runs a second collection keypad screen with the same amount rules and pay checks as
 * FacetofaceGetFundActivity, each step handed to its own helper: GatheringTask pays,
 * CollectInfoTask loads on create and on the matching activity result, GatheringAmountWatcher
 * follows feeNumView. On top of that it opens page 81 from a card-identify row, wires the three
 * buttons of an inflated tip layout to their listeners, and dismisses loadingDialog on destroy.
 * amountBuffer holds the typed text and feeNumView mirrors it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class GatheringActivity extends ExActivity implements View.OnClickListener {
	private TextView digit1Button;
	private TextView digit2Button;
	private TextView digit3Button;
	private TextView digit4Button;
	private TextView digit5Button;
	private TextView digit6Button;
	private TextView digit7Button;
	private TextView digit8Button;
	private TextView digit9Button;
	private TextView digit0Button;
	TextView pointButton;
	private LinearLayout payLayout;
	private LinearLayout cardIdentifyLayout;
	/**
	 * Not created in this class; onDestroy dismisses it whenever it is set.
	 */
	Dialog loadingDialog;
	/**
	 * Typed amount text; appendDigit and deleteDigit mirror it into feeNumView after each change.
	 */
	private StringBuffer amountBuffer;
	TextView feeNumView;
	private RelativeLayout deleteButton;
	private ImageView backButton;

	private ImageView agreementButton;
	private TextView tipView;
	TextView feeView;

	private LinearLayout submitLayout;
	Runnable refreshTask = new GatheringStarter(this);

	TextView submitText;
	com.lanlador.framework.pay.api.PayApi payInfo;
	/**
	 * Never assigned in this class; submitPayment will not pay while it is null.
	 */
	AmountResult feeResult;
	com.lanlador.framework.pay.youft.yijianjinfu.widget.FeeQuery feeQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gathering_calculate_layout);
		// Read before initViews, so it is already set when the fee-query callback is built.
		payInfo = AppEnv.getInstance().payApi;
		amountBuffer = new StringBuffer();
		initViews();
		bindListeners();
		initCallbacks();

		// Runs last, after views, listeners and handler are ready.
		new CollectInfoTask(this, this,
				R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay).execute();
	}

	private void initViews() {
		payLayout = (LinearLayout) this.findViewById(R.id.pay);
		cardIdentifyLayout = (LinearLayout) this
				.findViewById(R.id.goto_card_identify);
		// Built before feeNumView and the other views below are looked up.
		feeQuery = new GatheringCallback(this, this).build();
		submitLayout = (LinearLayout) this.findViewById(R.id.lin_sub);
		submitLayout.setOnClickListener(this);
		submitText = (TextView) this.findViewById(R.id.tv_sub);
		// Preselects the first reason; submitPayment needs this text to be neither empty nor
		// "请选择".
		submitText.setText(PayConfig.reasons[0]);
		feeNumView = (TextView) findViewById(R.id.btn_feeNum);
		feeView = (TextView) this.findViewById(R.id.tv_fee);
		tipView = (TextView) this.findViewById(R.id.tv_tip);
		digit1Button = (TextView) findViewById(R.id.btnNum1);
		digit2Button = (TextView) findViewById(R.id.btnNum2);
		digit3Button = (TextView) findViewById(R.id.btnNum3);
		digit4Button = (TextView) findViewById(R.id.btnNum4);
		digit5Button = (TextView) findViewById(R.id.btnNum5);
		digit6Button = (TextView) findViewById(R.id.btnNum6);
		digit7Button = (TextView) findViewById(R.id.btnNum7);
		digit8Button = (TextView) findViewById(R.id.btnNum8);
		digit9Button = (TextView) findViewById(R.id.btnNum9);
		digit0Button = (TextView) findViewById(R.id.btnNum0);
		pointButton = (TextView) findViewById(R.id.btnNumPoint);
		deleteButton = (RelativeLayout) findViewById(R.id.btnNumDel);
		backButton = (ImageView) findViewById(R.id.btn_back);
		agreementButton = (ImageView) findViewById(R.id.btn_xieyi);

		// Inflated without a parent; its three buttons get GatheringDismissListener,
		// GatheringCancelListener and GatheringBankCertListener.
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.gather_dialog_tip_layout, null);
		dialogView.findViewById(R.id.btn_remember).setOnClickListener(
				new GatheringDismissListener(this));
		dialogView.findViewById(R.id.btn_remember_IC).setOnClickListener(
				new GatheringCancelListener(this));
		dialogView.findViewById(R.id.btn_not_remember).setOnClickListener(
				new GatheringBankCertListener(this));
	}

	/**
	 * Caps the amount at 10 characters, one point and two decimals. Example: "9.05" has length 4
	 * with the point at 1, and 4-1=3, so no key is added; "123456789" has 9 characters, so one
	 * more key is taken and then the cap stops input.
	 */
	private void appendDigit(String digit) {
		if (amountBuffer.length() < 10) {
			if (amountBuffer.toString().contains(".")) {
				if (".".equals(digit))
					return;
			}
			// at most two digits after the decimal point
			if (amountBuffer.toString().contains(".")
					&& (amountBuffer.toString().length() - amountBuffer
							.toString().indexOf(".")) == 3)
				return;
			amountBuffer.append(digit);
			feeNumView.setText(amountBuffer.toString());
		}
	}

	private void bindListeners() {
		payLayout.setOnClickListener(this);
		cardIdentifyLayout.setOnClickListener(this);
		digit1Button.setOnClickListener(this);
		digit2Button.setOnClickListener(this);
		digit3Button.setOnClickListener(this);
		digit4Button.setOnClickListener(this);
		digit5Button.setOnClickListener(this);
		digit6Button.setOnClickListener(this);
		digit7Button.setOnClickListener(this);
		digit8Button.setOnClickListener(this);
		digit9Button.setOnClickListener(this);
		digit0Button.setOnClickListener(this);
		pointButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		agreementButton.setOnClickListener(this);
		// Added once feeNumView exists; each append or delete fires it through setText.
		feeNumView.addTextChangedListener(new GatheringAmountWatcher(this));
	}

	/**
	 * Each check that fails shows a toast or leaves for page 4 and stops; only a well-formed
	 * positive amount, a login token, a fee result and a chosen reason together start
	 * GatheringTask.
	 */
	private void submitPayment() {
		if (feeNumView.getText().toString().startsWith(".")
				|| feeNumView.getText().toString().endsWith(".")) {
			UiEnv.getInstance().showToast(this, "请输入正确收款金额");
			return;
		}
		// The length test short-circuits before Double.valueOf, so empty text is not parsed.
		if (feeNumView.getText().toString() == null
				|| feeNumView.getText().toString().length() <= 0
				|| Double.valueOf(feeNumView.getText().toString()) <= 0) {
			UiEnv.getInstance().showToast(this, "请输入收款金额");
			return;
		}

		// No token: page 4 opens and this screen finishes.
		if (AppEnv.getInstance().user.getToken() == null
				|| AppEnv.getInstance().user.getToken().length() == 0) {
			UiEnv.getInstance().openPage(4, null);
			finish();
			return;
		}
		// Without a fee result the user is asked to calculate the fee first.
		if (feeResult != null) {
			if (submitText.getText().toString().equals("请选择")
					|| submitText.getText().toString().equals("")) {
				UiEnv.getInstance().showToast(this, "请选择支付事由");
			} else {
				new GatheringTask(this, this,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay).execute();
			}
		} else {
			UiEnv.getInstance().showToast(this, "请计算手续费");
		}

	}

	/**
	 * Removes one trailing character, e.g. "12.34" becomes "12.3"; an empty buffer is left alone.
	 */
	private void deleteDigit() {
		if (amountBuffer.toString().length() > 0) {
			amountBuffer.deleteCharAt(amountBuffer.toString().length() - 1);
			feeNumView.setText(amountBuffer.toString());
		}
	}

	private void initCallbacks() {
		// Replaces the inherited handler with a GatheringHandler bound to this activity.
		handler = new GatheringHandler(this);
	}

	private void showPayTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择支付事由");
		builder.setItems(com.lanlador.framework.pay.core.PayConfig.reasons,
				new GatheringAccountChoiceListener(this));
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result pair reloads with CollectInfoTask.
		if (requestCode == 2336
				&& resultCode == 2320) {
			new CollectInfoTask(this, this,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay).execute();
		}
	}

	@Override
	public void onClick(View v) {
		// Separate ifs: every id test runs on each click.
		if (v.getId() == R.id.pay) {
			submitPayment();
		}
		if (v.getId() == R.id.lin_sub) {
			showPayTypeDialog();
		}
		if (v.getId() == R.id.btn_xieyi) {
			Bundle filter = new Bundle();
			filter.putString("title", "极速收款服务协议");
			filter.putString("url", AgreementType.URL_JISUSHOUKUAN.getUrl());
			UiEnv.getInstance().openPage(68, filter);
		}
		// Each digit key appends its own label text.
		if (v.getId() == R.id.btnNum1) {
			appendDigit(digit1Button.getText().toString());
		}
		if (v.getId() == R.id.btnNum2) {
			appendDigit(digit2Button.getText().toString());
		}
		if (v.getId() == R.id.btnNum3) {
			appendDigit(digit3Button.getText().toString());
		}
		if (v.getId() == R.id.btnNum4) {
			appendDigit(digit4Button.getText().toString());
		}
		if (v.getId() == R.id.btnNum5) {
			appendDigit(digit5Button.getText().toString());
		}
		if (v.getId() == R.id.btnNum6) {
			appendDigit(digit6Button.getText().toString());
		}
		if (v.getId() == R.id.btnNum7) {
			appendDigit(digit7Button.getText().toString());
		}
		if (v.getId() == R.id.btnNum8) {
			appendDigit(digit8Button.getText().toString());
		}
		if (v.getId() == R.id.btnNum9) {
			appendDigit(digit9Button.getText().toString());
		}
		if (v.getId() == R.id.btnNum0) {
			appendDigit(digit0Button.getText().toString());
		}
		if (v.getId() == R.id.btnNumPoint) {
			appendDigit(pointButton.getText().toString());
		}
		if (v.getId() == R.id.btnNumDel) {
			deleteDigit();
		}
		// Closes the screen without a result.
		if (v.getId() == R.id.btn_back) {
			finish();
		}
		// Uses request code 0, which onActivityResult does not match, so the returned result
		// triggers no reload.
		if (v.getId() == R.id.goto_card_identify) {
			UiEnv.getInstance().openPageForResult(81, null, 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked for null because nothing in this class creates the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
