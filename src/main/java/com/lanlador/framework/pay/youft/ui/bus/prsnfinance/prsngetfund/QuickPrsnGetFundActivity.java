/*
 * Drives a real-time collection screen. The user enters an amount, picks a transaction type and a
 * pay reason, calculates the fee, and submits an order once the agreement box is ticked. onCreate
 * lays out the views, shows a tip dialog straight away, installs the message handler and starts
 * FundInfoTask. A new FundInfoTask also runs when a page returns request 2336 with result 2320.
 * The helper listener, watcher and task classes are built with this activity and share its
 * package-visible fields, such as feeInfo, index, payResons and the text views. Submitting is
 * refused while feeInfo is still null.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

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
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.ui.ExActivity;

public class QuickPrsnGetFundActivity extends ExActivity implements View.OnClickListener {

	private CheckBox cbSaveUser;
	private TextView btnEnter;
	private ImageView imgBack;
	private TextView tvTitle;
	private TextView tv_buy;
	private TextView btnCalculate;
	private TextView tv_agree;
	TextView tv_name;
	TextView tv_cardNo;
	TextView tv_branch;
	EditText et_paymoney;
	TextView tv_shouxufei;
	TextView tv_collectiontype;
	TextView tv_sub;
	private LinearLayout linear_schoice;
	/**
	 * Fee result that the submit path requires; while it is null, submission stops with a toast
	 * asking for the fee to be calculated.
	 */
	AmountResult feeInfo;
	PayApi payApi;
	/**
	 * Reason list that showReasonDialog offers. initViews points it at payNoteList, and tv_sub
	 * shows that list's first entry.
	 */
	String[] payResons;
	/**
	 * Transaction types offered by the tv_collectiontype dialog; initViews preselects the first
	 * one, together with index 0.
	 */
	final String[] collTylist = new String[] { "民生", "批发", "零售", "餐娱" };
	final String[] payNoteList = new String[] { "加油", "超市", "交通票", "水电", "便民" };
	final String[] creditType = new String[] { "五金", "建材", "其他" };
	final String[] highConsume = new String[] { "百货", "中介", "培训",
			"门票" };
	final String[] consumers = new String[] { "餐饮", "宾馆", "娱乐", "珠宝",
			"工艺品", "房产" };
	/**
	 * Position of the chosen transaction type in collTylist; it starts at 0 to match the
	 * preselected first entry.
	 */
	int index = 0;
	/**
	 * Tip dialog shown each time this screen is created and dismissed in onDestroy.
	 */
	Dialog dialog;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);

		tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_buy.setText("卡验证");
		tv_buy.setOnClickListener(this);
		tv_buy.setVisibility(View.VISIBLE);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("实时收款");

		tv_cardNo = (TextView) findViewById(R.id.tv_cardNo);

		tv_branch = (TextView) findViewById(R.id.tv_branch);

		tv_name = (TextView) findViewById(R.id.tv_name);

		et_paymoney = (EditText) findViewById(R.id.ed_paymoney);
		// The amount field gets exactly one filter, the decimal filter, which replaces any filters
		// set in the layout.
		InputFilter filter[] = new InputFilter[1];
		filter[0] = new DecimalInputFilter();
		et_paymoney.setFilters(filter);

		tv_shouxufei = (TextView) findViewById(R.id.tv_shouxu);
		linear_schoice = (LinearLayout) findViewById(R.id.lin_sub);
		linear_schoice.setOnClickListener(this);

		btnEnter = (TextView) findViewById(R.id.btnSubmit);
		btnEnter.setOnClickListener(this);

		cbSaveUser = (CheckBox) findViewById(R.id.cbSaveUser);
		cbSaveUser.setOnClickListener(this);

		btnCalculate = (TextView) findViewById(R.id.btnCalculate);
		btnCalculate.setOnClickListener(this);

		tv_agree = (TextView) findViewById(R.id.tv_agree);
		tv_agree.setOnClickListener(this);

		tv_collectiontype = (TextView) findViewById(R.id.tv_collectiontype);
		tv_collectiontype.setOnClickListener(this);
		// Every change to the amount goes to this watcher, which holds the activity.
		et_paymoney.addTextChangedListener(new QuickPrsnGetFundAmountWatcher(this));
		tv_sub = (TextView) findViewById(R.id.tv_sub);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent because it becomes the content of the dialog built below.
		View view = inflater.inflate(
				R.layout.tip_remember_vaildcard_com_lanlador_framework_pay, null);
		View vaildcardBtn = view.findViewById(R.id.btn_remember);
		// Each of the tip's two buttons gets its own listener class holding this activity.
		vaildcardBtn
				.setOnClickListener(new QuickPrsnGetFundHideClickListener(this));
		View notCardBtn = view.findViewById(R.id.btn_not_remember);
		notCardBtn.setOnClickListener(new QuickPrsnGetFundHelpClickListener(this));
		dialog = new Dialog(this, R.style.Transparent_com_lanlador_framework);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		// Shown at once, so the tip covers the form every time the screen is created; being
		// cancelable, the back key closes it.
		dialog.show();

		// Sets the defaults: the first transaction type, an empty fee text and the first pay
		// reason, so tv_sub does not start on the placeholder.
		tv_collectiontype.setText(collTylist[0]);
		index = 0;
		tv_shouxufei.setText("");
		payResons = payNoteList;
		tv_sub.setText(this.payResons[0]);
	}

	/**
	 * 初始化消息处理器
	 */
	private void initLoader() {
		// handler is inherited from ExActivity; here it is built around this activity.
		this.handler = new QuickPrsnGetFundHandler(this);
	}

	/**
	 * 弹出支付事由选择框
	 */
	private void showReasonDialog() {
		// The list shown is whatever payResons points at when the dialog opens, and the tapped
		// item goes to the item listener.
		new AlertDialog.Builder(this).setTitle("选择支付事由").setItems(
				payResons, new QuickPrsnGetFundItemDialogListener(this)).show();
	}

	/**
	 * 处理activity切换带回来的信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pairing of request 2336 with result 2320 reloads the fund info; any other
		// return is ignored here.
		if (requestCode == 2336
				&& resultCode == 2320) {
			FundInfoTask task = new FundInfoTask(this, this,
					R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
			task.execute();
		}
	}

	/**
	 * 各控件点击相应事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			this.finish();
		} else if (v.getId() == R.id.cbSaveUser) {
			// The submit button background follows the agreement box. The submit path still checks
			// the box itself, so the look alone does not gate anything.
			if (cbSaveUser.isChecked())
				btnEnter.setBackgroundResource(R.drawable.btn_submit_stateful);
			else
				btnEnter.setBackgroundResource(R.drawable.btn_submit2);
		} else if (v.getId() == R.id.lin_sub) {
			showReasonDialog();
		} else if (v.getId() == R.id.tv_agree) {
			
			Bundle data_bund =new Bundle();
			data_bund.putString("title", "实时收款协议");
			data_bund.putString("url", AgreementType.URL_SHISHISHOUKUAN.getUrl());
			// The agreement is opened as page 68, given its title and the URL of the matching
			// agreement type.
			UiEnv.getInstance().openPage(68, data_bund);
		} else if (v.getId() == R.id.tv_collectiontype) {
			new AlertDialog.Builder(this).setTitle("请选择交易类型")
					.setItems(collTylist, new QuickPrsnGetFundTypeDialogListener(this)).show();
		} else if (v.getId() == R.id.btnCalculate) // 计算手续费
		{
			// getText().toString() never returns null, so only the empty and non-positive checks
			// apply. Text that is not a number, such as a lone ".", counts as no amount.
			if (et_paymoney.getText().toString() == null
					|| et_paymoney.getText().toString().length() <= 0
					|| !(PayUtils.parseAmount(et_paymoney.getText().toString()) > 0)) {
				UiEnv.getInstance().showToast(this, "请输入收款金额!!!");
				return;
			}
			// Without a token, no fee is calculated: page 4 is opened for result and this screen
			// closes.
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0)
			{
				UiEnv.getInstance().openPageForResult(4, null, 0);
				finish();
			} else {
				// By this point a positive amount and a token are present; input such as "" or "0"
				// has already stopped with a toast.
				QuickPrsnGetFundCheckTask task = new QuickPrsnGetFundCheckTask(this, this,
						R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,true);
				task.execute();
			}

		} else if (v.getId() == R.id.btnSubmit) {
			// Checks run in a fixed order and stop at the first failure: agreement, token, amount,
			// fee result, pay reason. Only after all of them pass is the order task started.
			if (cbSaveUser.isChecked()) {
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0)
				{
					UiEnv.getInstance().openPage(4, null);
					finish();
					return;
				}
				if (et_paymoney.getText().toString() == null
						|| et_paymoney.getText().toString().length() <= 0
						|| !(PayUtils.parseAmount(et_paymoney.getText().toString()) > 0)) {
					UiEnv.getInstance().showToast(this,
							"请输入收款金额");
					return;
				}

				if (feeInfo == null) {
					UiEnv.getInstance().showToast(this,
							"请计算手续费");
					return;
				}
				// A reason counts as missing when tv_sub still shows the placeholder "请选择" or is
				// empty.
				if (tv_sub.getText().toString().equals("请选择")
						|| tv_sub.getText().toString().equals("")) {
					UiEnv.getInstance().showToast(this,
							"请选择支付事由");
					return;
				}
				OrderSubmitTask task = new OrderSubmitTask(this, this,
						R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
				task.execute();
			} else {
				UiEnv.getInstance().showToast(this, "请阅读服务协议并勾选");
			}

		} else if (v.getId() == R.id.tv_buy) {
			UiEnv.getInstance().openPage(84, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_prsn_get_fund_com_lanlador_framework_pay_youft);
		initViews();
		initLoader();

		FundInfoTask task = new FundInfoTask(this, this,
				R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the tip dialog from outliving the window of its activity.
		if (dialog != null)
			dialog.dismiss();
	}

	Runnable refreshTask = new QuickPrsnGetFundSubmitRunnable(this);

}
