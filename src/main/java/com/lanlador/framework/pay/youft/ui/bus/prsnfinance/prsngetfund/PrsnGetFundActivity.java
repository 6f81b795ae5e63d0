/*
 * Runs a personal collection screen: the user picks a transaction type and a reason, enters an
 * amount, has the fee calculated, agrees to the terms and submits. onCreate builds the views,
 * installs PrsnGetFundHandler as the handler and starts PrsnGetFundAccountTask. The same task
 * reruns when a page returns with request 2336 and result 2320. Calculation runs
 * PrsnGetFundCheckTask and submission runs PrsnGetFundSubmitTask, each after its own input checks.
 * The dialog listeners, the amount watcher and the submit runnable all receive this activity.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.ui.ExActivity;

public class PrsnGetFundActivity extends ExActivity implements View.OnClickListener {
	/**
	 * The whole array feeds the type dialog, and its first entry is the default label for the type
	 * view.
	 */
	final String merchantTypes[] = { "民生", "批发", "零售", "餐娱" };
	final String reasonOptions[] = { "加油", "超市", "交通票", "水电", "便民" };
	final String materialCategories[] = { "五金", "建材", "其他" };
	final String serviceCategories[] = { "百货", "中介", "培训", "门票" };
	final String luxuryCategories[] = { "餐饮", "宾馆", "娱乐", "珠宝", "工艺品", "房产" };
	private TextView titleView;
	private ImageView backView;
	TextView cardNoView;
	TextView branchView;
	TextView nameView;
	TextView typeView;
	EditText amountInput;
	TextView feeView;
	TextView reasonView;
	private LinearLayout submitLayout;
	private TextView submitView;
	/**
	 * Set to 0 both in the constructor and in initViews, at the point where the type label becomes
	 * merchantTypes[0].
	 */
	int selectedIndex;
	PayApi payApi;
	/**
	 * Holds whichever list the reason dialog shows; initViews points it at reasonOptions and
	 * displays its first entry.
	 */
	String reasons[];
	Runnable startupTask;
	/**
	 * This class never assigns feeInfo. Submit reads it, and a null value gives the calculate-fee
	 * toast instead of a submission.
	 */
	AmountResult feeInfo;
	private CheckBox agreeCheckBox;
	private TextView calculateView;
	private TextView agreeView;

	public PrsnGetFundActivity() {
		selectedIndex = 0;
		startupTask = new PrsnGetFundSubmitRunnable(this);
	}

	private void initViews() {
		backView = (ImageView) findViewById(R.id.img_back);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("个人收款");
		cardNoView = (TextView) findViewById(R.id.tv_cardNo);
		branchView = (TextView) findViewById(R.id.tv_branch);
		nameView = (TextView) findViewById(R.id.tv_name);
		amountInput = (EditText) findViewById(R.id.ed_paymoney);
		// DecimalInputFilter becomes the only filter, since setFilters replaces any filters set in
		// the layout.
		InputFilter filter[] = { new DecimalInputFilter() };
		amountInput.setFilters(filter);
		feeView = (TextView) findViewById(R.id.tv_shouxu);
		submitLayout = (LinearLayout) findViewById(R.id.lin_sub);
		submitLayout.setOnClickListener(this);
		submitView = (TextView) findViewById(R.id.btnSubmit);
		submitView.setOnClickListener(this);
		agreeCheckBox = (CheckBox) findViewById(R.id.cbSaveUser);
		agreeCheckBox.setOnClickListener(this);
		calculateView = (TextView) findViewById(R.id.btnCalculate);
		calculateView.setOnClickListener(this);
		agreeView = (TextView) findViewById(R.id.tv_agree);
		agreeView.setOnClickListener(this);
		typeView = (TextView) findViewById(R.id.tv_collectiontype);
		typeView.setOnClickListener(this);
		amountInput.addTextChangedListener(new PrsnGetFundAmountWatcher(this));
		reasonView = (TextView) findViewById(R.id.tv_sub);
		typeView.setText(merchantTypes[0]);
		selectedIndex = 0;
		feeView.setText("");
		reasons = reasonOptions;
		reasonView.setText(reasons[0]);
	}

	private void initHandler() {
		// handler is an inherited field; onCreate sets it after initViews and before the account
		// task starts.
		handler = new PrsnGetFundHandler(this);
	}

	private void showReasonDialog() {
		(new android.app.AlertDialog.Builder(
				this)).setTitle("选择支付事由").setItems(reasons,
				new PrsnGetFundItemDialogListener(this)).show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2336 paired with result 2320 reloads the account. 2336 is also the request
		// code PayInfoLoadTask uses when a member record has code 29.
		if (requestCode == 2336 && resultCode == 2320) {
			PrsnGetFundAccountTask likeTask = new PrsnGetFundAccountTask(this, this,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay);
			likeTask.execute(new Void[0]);
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.cbSaveUser) {
			// Ticking the box only changes the submit button's look; btnSubmit still checks
			// isChecked itself.
			if (agreeCheckBox.isChecked())
				submitView
						.setBackgroundResource(R.drawable.btn_submit_stateful);
			else
				submitView.setBackgroundResource(R.drawable.btn_submit2);
		} else if (v.getId() == R.id.lin_sub) {
			showReasonDialog();
		} else if (v.getId() == R.id.tv_agree) {
			Bundle para = new Bundle();
			para.putString("title", "个人收款服务协议");
			para.putString("url", AgreementType.URL_GERENSHOUKUAN.getUrl());
			UiEnv.getInstance().openPage(68,
					para);
		} else if (v.getId() == R.id.tv_collectiontype) {

			(new android.app.AlertDialog.Builder(
					this)).setTitle("请选择交易类型").setItems(merchantTypes,
					new PrsnGetFundTypeDialogListener(this)).show();
		} else if (v.getId() == R.id.btnCalculate) {
			// getText().toString() is never null, so the null test always passes; text that does
			// not parse counts as no amount.
			if (amountInput.getText().toString() != null
					&& amountInput.getText().toString().length() > 0
					&& PayUtils.parseAmount(amountInput.getText().toString()) > 0) {
				// With no token, page 4 is opened for result and this screen closes. Otherwise the
				// check task runs with its extra flag set to true.
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null,
							0);
					finish();
				} else
					new PrsnGetFundCheckTask(
							this,
							this,
							R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay, true)
							.execute(new Void[0]);
			} else {
				UiEnv.getInstance().showToast(this, "请输入收款金额!!!");
			}
		} else if (v.getId() == R.id.btnSubmit) {
			// Submit checks run in this order: agreement, token, a positive parsed amount, a
			// non-null feeInfo, then a chosen reason. Any amount whose parsed value is 0 or less
			// gets the enter-amount toast.
			if (agreeCheckBox.isChecked()) {
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPage(4, null);
					finish();
				} else if (amountInput.getText().toString() != null
						&& amountInput.getText().toString().length() > 0
						&& PayUtils.parseAmount(amountInput.getText().toString()) > 0) {
					// The inner if already has its own else, so the last else here binds to the
					// feeInfo test and shows the calculate-fee toast. A reason label of 请选择, or an
					// empty one, blocks submission.
					if (feeInfo != null)
						if (reasonView.getText().toString().equals("请选择")
								|| reasonView.getText().toString().equals(""))
							UiEnv.getInstance().showToast(this, "请选择支付事由");
						else
							new PrsnGetFundSubmitTask(
									this,
									this,
									R.string.loading_com_lanlador_framework_pay,
									R.string.load_fail_com_lanlador_framework_pay)
									.execute(new Void[0]);
					else
						UiEnv.getInstance().showToast(this, "请计算手续费");
				} else {
					UiEnv.getInstance().showToast(this, "请输入收款金额");
				}
			} else {
				UiEnv.getInstance().showToast(this, "请阅读服务协议并勾选");
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prsn_get_fund_com_lanlador_framework_pay_youft);
		initViews();
		initHandler();
		// The account load starts last, once the views and the handler are ready.
		PrsnGetFundAccountTask likeTask = new PrsnGetFundAccountTask(this, this,
				R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay);
		likeTask.execute(new Void[0]);
	}
}
