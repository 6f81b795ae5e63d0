/*
 * Runs a quick-collection keypad screen. The digit keys pass their label text to appendDigit,
 * which grows inputBuffer and mirrors it into amountText, and deleteDigit trims it. onCreate sets
 * the layout, finds views, binds listeners and installs the message handler, then starts a status
 * task, which runs again on a matching activity result. initViews also inflates a quick-submit
 * dialog layout and wires its three buttons to listener objects holding this activity. submit
 * checks the amount text, the POS id, the fee result and the chosen reason before it starts an
 * order task.
 */
package com.valnenor.zhifu.ui;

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

import com.valnenor.zhifu.R;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.FeeQuery;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 快速收款界面
 */
public class GatheringActivity extends ExActivity implements View.OnClickListener {
	// 支付内容
	private LinearLayout reasonLayout;
	/**
	 * Package-visible, like amountLabel, amountText, feeWidget, progressDialog and feeInfo, so
	 * same-package classes given this activity can reach them.
	 */
	TextView reasonText;
	// 金额后缀
	TextView amountLabel;
	// 金额
	TextView amountText;
	// 键盘按钮
	private TextView digitKey1;
	private TextView digitKey2;
	private TextView digitKey3;
	private TextView digitKey4;
	private TextView digitKey5;
	private TextView digitKey6;
	private TextView digitKey7;
	private TextView digitKey8;
	private TextView digitKey9;
	private TextView digitKey10;
	TextView digitKey11;
	// 返回
	private ImageView closeButton;
	private TextView titleText;
	// 协议
	private ImageView protocolIcon;
	private LinearLayout helpLayout;
	// 键盘删除
	private RelativeLayout deleteButton;
	// 手续费显示
	FeeQuery feeWidget;
	/**
	 * Dismissed in onDestroy when set; nothing in this file assigns it.
	 */
	Dialog progressDialog;

	/**
	 * Must be non-null for submit to start an order; this file only reads it.
	 */
	AmountResult feeInfo;
	// 缓存金额
	private StringBuffer inputBuffer;
	// 提交
	private LinearLayout submitLayout;

	/**
	 * Created during field initialization, before onCreate has set the layout or found any view.
	 */
	Runnable refreshRunnable = new GatheringAmountChecker(this);
	PayApi payApi;

	/**
	 * Must follow setContentView, since each lookup searches keypad_jisushoukuan_main.
	 */
	private void initViews() {
		submitLayout = (LinearLayout) findViewById(R.id.keypad_enter);
		// The help area; bindListeners wires it, and onClick opens page 81 from it.
		helpLayout = (LinearLayout) findViewById(R.id.helper_layout);
		feeWidget = new GatheringCallback(GatheringActivity.this, this)
				.build();

		reasonLayout = (LinearLayout) findViewById(R.id.keypad_money_type);
		reasonLayout.setOnClickListener(this);
		reasonText = (TextView) findViewById(R.id.payment_type_text);
		reasonText.setText(PayConfig.reasons[0]);
		amountText = (TextView) findViewById(R.id.amount_text);
		amountLabel = (TextView) findViewById(R.id.amount_label);
		titleText = (TextView) findViewById(R.id.title_text);
		digitKey1 = (TextView) findViewById(R.id.key_1);
		digitKey2 = (TextView) findViewById(R.id.key_2);
		digitKey3 = (TextView) findViewById(R.id.key_3);
		digitKey4 = (TextView) findViewById(R.id.key_4);
		digitKey5 = (TextView) findViewById(R.id.key_5);
		digitKey6 = (TextView) findViewById(R.id.key_6);
		digitKey7 = (TextView) findViewById(R.id.key_7);
		digitKey8 = (TextView) findViewById(R.id.key_8);
		digitKey9 = (TextView) findViewById(R.id.key_9);
		digitKey10 = (TextView) findViewById(R.id.key_point);
		digitKey11 = (TextView) findViewById(R.id.key_0);
		deleteButton = (RelativeLayout) findViewById(R.id.key_delete);
		closeButton = (ImageView) findViewById(R.id.title_close);
		protocolIcon = (ImageView) findViewById(R.id.agreement_icon);

		// The dialog layout is inflated with no parent. Its ok, cancel and pass buttons each get a
		// listener object that holds this activity.
		View v = LayoutInflater.from(this).inflate(
				R.layout.keypad_quick_submit_dialogt, null);
		v.findViewById(R.id.txt_ok_money).setOnClickListener(
				new CloseClickListener(this));
		v.findViewById(R.id.txt_cancel).setOnClickListener(
				new CancelClickListener(this));
		v.findViewById(R.id.txt_pass_money).setOnClickListener(
				new BankCardAuthClickListener(this));
	}

	/**
	 * Same three guards as a plain keypad. For "0.5" the point sits at index 1 and 3 - 1 = 2, so
	 * "0.55" is allowed; then 4 - 1 = 3, which blocks further keys.
	 */
	private void appendDigit(String nb) {
		if (inputBuffer.length() < 10) {
			if (!inputBuffer.toString().contains(".") || !".".equals(nb)) {
				if (!inputBuffer.toString().contains(".")
						|| (inputBuffer.toString().length() - inputBuffer
								.toString().indexOf(".")) != 3) {
					inputBuffer.append(nb);
					amountText.setText(inputBuffer.toString());
				}
			}
		}
	}

	/**
	 * Keys, help, submit, delete, close and agreement views all share this activity as listener,
	 * so initViews must run first or these calls throw NullPointerException.
	 */
	private void bindListeners() {
		submitLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		digitKey1.setOnClickListener(this);
		digitKey2.setOnClickListener(this);
		digitKey3.setOnClickListener(this);
		digitKey4.setOnClickListener(this);
		digitKey5.setOnClickListener(this);
		digitKey6.setOnClickListener(this);
		digitKey7.setOnClickListener(this);
		digitKey8.setOnClickListener(this);
		digitKey9.setOnClickListener(this);
		digitKey10.setOnClickListener(this);
		digitKey11.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		protocolIcon.setOnClickListener(this);

		// The watcher fires on each setText made by appendDigit and deleteDigit.
		amountText.addTextChangedListener(new GatheringAmountWatcher(this));
	}

	private void initHandler() {
		// handler is not declared in this file; it is replaced by a handler built around this
		// activity.
		handler = new GatheringHandler(this);
	}

	/**
	 * The layout must be set before initViews, inputBuffer created before any key press, and the
	 * views found before listeners are bound. The status task starts last.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keypad_jisushoukuan_main);
		payApi = AppEnv.getInstance().payApi;
		inputBuffer = new StringBuffer();
		initViews();
		bindListeners();
		initHandler();
		new StatusTask(GatheringActivity.this, this, R.string.tip_loading,
				R.string.network_error).execute();
	}

	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where no dialog was ever created. Dismissing it here
		// keeps the dialog from outliving the activity window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	/**
	 * 删除金额
	 */
	private void deleteDigit() {
		// Does nothing when the buffer is empty.
		if (inputBuffer.toString().length() > 0) {
			inputBuffer.deleteCharAt(inputBuffer.toString().length() - 1);
			amountText.setText(inputBuffer.toString());
		}
	}

	/**
	 * 收款提交
	 */
	private void submit() {
		// Each failing check shows a toast and returns. Amounts starting or ending with a point,
		// such as ".8" or "8.", are refused first.
		if (amountText.getText().toString().startsWith(".")
				|| amountText.getText().toString().endsWith(".")) {
			UiEnv.getInstance().showToast(this, "请输入正确收款金额");
			return;
		}

		// Empty text, or a value that parses to zero or less, stops submission.
		if (amountText.getText().toString() == null
				|| amountText.getText().toString().length() <= 0
				|| Double.valueOf(amountText.getText().toString()) <= 0) {
			UiEnv.getInstance().showToast(this, "请输入收款金额");
			return;
		}
		// A missing or empty POS id opens page 4 and closes this screen instead of checking the
		// fee and reason.
		if (AppEnv.getInstance().user.getPosId() == null
				|| AppEnv.getInstance().user.getPosId().length() == 0) {
			UiEnv.getInstance().openPage(4, null);
			finish();
			return;
		} else {
			if (feeInfo == null) {
				UiEnv.getInstance().showToast(this, "请计算手续费");
				return;
			}
			// "请选择" or an empty label counts as no reason chosen.
			if (reasonText.getText().toString().equals("请选择")
					|| reasonText.getText().toString().equals("")) {
				UiEnv.getInstance().showToast(this, "请选择支付事由");
				return;
			}
			// Reached only when every check has passed.
			new OrderTask(this, this, R.string.tip_loading,
					R.string.network_error).execute();
		}
	}

	/**
	 * 显示收款理由
	 */
	private void showReasonDialog() {
		// A selection is handled by ItemSelectListener, which holds this activity.
		new AlertDialog.Builder(this).setTitle("选择收款理由")
				.setItems(PayConfig.reasons, new ItemSelectListener(this))
				.show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2336 with result code 2320 reruns the status task; every other result
		// is ignored.
		if ((requestCode == 2336) && (resultCode == 2320)) {
			new StatusTask(GatheringActivity.this, this, R.string.tip_loading,
					R.string.network_error).execute();
			return;
		}
	}

	public void onClick(View view) {
		// Case labels must be compile-time constants, so this switch relies on the R.id values
		// being final, as they are in an application module.
		switch (view.getId()) {
		case R.id.keypad_money_type:
			showReasonDialog();
			break;
		case R.id.key_1:
			appendDigit(digitKey1.getText().toString());
			break;
		case R.id.key_2:
			appendDigit(digitKey2.getText().toString());
			break;
		case R.id.key_3:
			appendDigit(digitKey3.getText().toString());
			break;
		case R.id.key_4:
			appendDigit(digitKey4.getText().toString());
			break;
		case R.id.key_5:
			appendDigit(digitKey5.getText().toString());
			break;
		case R.id.key_6:
			appendDigit(digitKey6.getText().toString());
			break;
		case R.id.key_7:
			appendDigit(digitKey7.getText().toString());
			break;
		case R.id.key_8:
			appendDigit(digitKey8.getText().toString());
			break;
		case R.id.key_9:
			appendDigit(digitKey9.getText().toString());
			break;
		case R.id.key_point:
			appendDigit(digitKey10.getText().toString());
			break;
		case R.id.key_0:
			appendDigit(digitKey11.getText().toString());
			break;
		case R.id.key_delete:
			deleteDigit();
			break;
		case R.id.keypad_enter:
			submit();
			break;
		case R.id.title_close:
			finish();
			break;
		case R.id.agreement_icon:
			// Opens page 68 with this screen's agreement title and URL.
			Bundle args2 = new Bundle();
			args2.putString("title", "极速收款服务协议");
			args2.putString("url", AgreementType.URL_JISUSHOUKUAN.getUrl());
			UiEnv.getInstance().openPage(68, args2);
			break;
		case R.id.helper_layout:
			// Started with request code 0, which onActivityResult does not match, so a result from
			// this page triggers nothing here.
			UiEnv.getInstance().openPageForResult(81, null, 0);
			break;
		default:
			break;
		}

	}
}
