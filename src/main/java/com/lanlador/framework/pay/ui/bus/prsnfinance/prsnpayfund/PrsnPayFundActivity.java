/*
 * Collects a personal payment: the payee card number (typed twice, or read through a card page),
 * account name, phone, bank branch, amount and payment reason, and then starts
 * PrsnPayFundSubmitTask. onCreate builds the views, creates the store, the payee record and the
 * handler, and starts a balance task. Amount edits flow through AmountWatcher and the handler into
 * DelayedCalcTask, which, like the calculate button, starts PrsnPayFundQueryTask for the fee.
 * Pages opened for result return card data, a saved payee, or a bank name through
 * onActivityResult. The helper listener classes read and write this activity's package-private
 * fields directly.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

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

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.BranchType;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.database.PayStore;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.RemitInfo;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.regex.Pattern;

public class PrsnPayFundActivity extends ExActivity implements
		View.OnClickListener {
	PayStore payHelper;
	private ImageView backButton;

	/**
	 * -1 means no reason chosen. ReasonItemListener stores each tapped item here, and cancelling
	 * the dialog does not reset it.
	 */
	int reasonIndex = -1;
	/**
	 * Created empty in onCreate and replaced by a saved payee returned for request 819. Submission
	 * writes the branch, card number, name and phone into it.
	 */
	RemitInfo payee;
	/**
	 * Stays null until the card page returns data, and it decides which card-matching rule
	 * submission applies.
	 */
	CardData cardInfo;
	/**
	 * Null means no fee has been calculated for the current amount text. AmountWatcher clears it
	 * on every edit, and submission refuses while it is null.
	 */
	AmountResult feeResult;
	String serviceCode;
	/**
	 * Kept as one instance so that AmountWatcher can cancel the pending post with removeCallbacks
	 * before reposting it.
	 */
	Runnable calcRunnable = new DelayedCalcTask(this);

	/** 标题 */
	private TextView titleText;
	private TextView buyText;
	/** 收款方卡填写界面的控件 */
	private LinearLayout cardButton;
	private EditText cardNumberEdit1;
	EditText cardNumberEdit2;
	EditText nameEdit, phoneEdit, amountEdit;
	TextView reasonText, feeText, balanceText, accountBalanceText;
	private TextView bankSelectText, bankNameText, agreeText, calculateText;
	/**
	 * While this is null, submission stops with a toast asking to fetch the balance again.
	 */
	String balance;
	private LinearLayout subLayout;
	private CheckBox saveUserCheckBox;
	private LinearLayout nextButton;
	PayApi payApi;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);

		// 标题
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("个人付款");
		buyText = (TextView) findViewById(R.id.tv_buy);
		buyText.setText("常用收款方");
		buyText.setOnClickListener(this);
		buyText.setVisibility(View.VISIBLE);

		feeText = (TextView) findViewById(R.id.tv_shouxu);
		// 收款方卡填写
		cardButton = (LinearLayout) findViewById(R.id.lin_btnshuakaquhao);
		cardButton.setOnClickListener(this);
		cardNumberEdit1 = (EditText) findViewById(R.id.ed_cardofnumber_1);
		cardNumberEdit2 = (EditText) findViewById(R.id.ed_cardofnumber_2);
		nameEdit = (EditText) findViewById(R.id.ed_name);
		amountEdit = (EditText) findViewById(R.id.ed_paymoney);
		// 设置支付金额的小数位数
		InputFilter[] filters={new DecimalInputFilter()}; 
		amountEdit.setFilters(filters);
		reasonText = (TextView) findViewById(R.id.tv_sub);
		subLayout = (LinearLayout) findViewById(R.id.lin_sub);
		subLayout.setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.tv_allPrice);
		agreeText = (TextView) findViewById(R.id.tv_agree);
		agreeText.setOnClickListener(this);
		accountBalanceText = (TextView) findViewById(R.id.tvAccountBalance);

		// 监听卡号和金额输入
		cardNumberEdit1.addTextChangedListener(new CardNumberWatcher(this));
		amountEdit.addTextChangedListener(new AmountWatcher(this));

		saveUserCheckBox = (CheckBox) findViewById(R.id.cbSaveUser);
		saveUserCheckBox.setOnClickListener(this);
		nextButton = (LinearLayout) findViewById(R.id.lin_next);
		nextButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.ed_tel);
		bankSelectText = (TextView) findViewById(R.id.tv_selectbank);
		bankNameText = (TextView) findViewById(R.id.tv_bankname);
		bankNameText.setOnClickListener(this);
		calculateText = (TextView) findViewById(R.id.btnCalculate);
		calculateText.setOnClickListener(this);

		serviceCode = "3011";

	}

	/**
	 * Opens the reason list with no item preselected (-1). Taps go to ReasonItemListener, Confirm
	 * checks the index and fills reasonText, and Cancel only dismisses.
	 */
	private void showReasonDialog() {

		new AlertDialog.Builder(this)
				.setTitle("选择支付事由")
				.setInverseBackgroundForced(false)
				.setSingleChoiceItems(PayConfig.reasons, -1,
						new ReasonItemListener(this))
				.setPositiveButton("确定", new PayReasonConfirmListener(this))
				.setNegativeButton("取消", new PayCancelListener(this)).show();

	}

	/**
	 * AmountWatcher posts through this handler, so it must exist before the amount text changes.
	 * initViews attaches the watcher earlier but sets no amount text.
	 */
	private void initHandler() {
		handler = new PayFundHandler(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 274 comes from the card button (page 35, type 3). For requests 274, 819 and 785,
		// result code 273 is the only one acted on.
		if (requestCode == 274) {
			if (resultCode == 273) {
				cardInfo = (CardData) data
						.getSerializableExtra("cardinfo");
					// A masked PAN of 10 characters or fewer, or one that is not all digits (a
					// number the reader masks), is not copied into the first card field.
					if (cardInfo != null && cardInfo.getMaskedPAN() != null
							&& cardInfo.getMaskedPAN().length() > 10 && cardInfo.getMaskedPAN().matches("\\d+")) {
						cardNumberEdit1.setText(PayUtils.maskCardNumber(cardInfo.getMaskedPAN()));
					}
			}
		} else if (requestCode == 819) {
			if (resultCode == 273) {
				// The saved payee replaces the current one, and its card number goes into both
				// fields so that the typed-card check passes on submit. Branch and phone are
				// filled only when present.
				payee = (RemitInfo) data
						.getSerializableExtra("zzhk");

				cardNumberEdit1.setText(payee.getCardNumber());
				cardNumberEdit2.setText(payee.getCardNumber());
				nameEdit.setText(payee.getShoukname());

				if (payee.getBranch() != null) {
					bankSelectText.setText(payee.getBranch().toString());
				}
				if (payee.getTel() != null) {
					phoneEdit.setText(payee.getTel().toString());
				}
			}
		} else if (requestCode == 785) {
			if (resultCode == 273) {
				// The chosen bank name comes back under the key "_binid" and is shown as the
				// selected branch.
				String bankname = data.getStringExtra("_binid");
				bankSelectText.setText(bankname);
			}
		} else if (requestCode == 2336) {
			// Request 2336 with result 2320 refreshes the account balance with a new
			// PrsnPayFundBalanceTask.
			if (resultCode == 2320) {
				PrsnPayFundBalanceTask task = new PrsnPayFundBalanceTask(this,
						this, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay);
				task.execute();
			}
		}else if (requestCode == 819) {
			PrsnPayFundBalanceTask task = new PrsnPayFundBalanceTask(this,
					this, R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay);
			task.execute();
		}
	}
	/**
	 * Dispatches on the clicked view's id. Each branch either opens a page or runs a check that
	 * ends in a toast or a task.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.img_back){
			finish();
		}
		else if (v.getId() == R.id.btnCalculate){
			// An empty, lone "." or zero amount gets the toast.
			if (amountEdit.getText().toString() != null && amountEdit.getText().toString().length() > 0 
					&& !amountEdit.getText().toString().equals(".")
					&& Double.valueOf(amountEdit.getText().toString()) > 0) {
				// 判断是否登录
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish();
				} else {
					new PrsnPayFundQueryTask(this,
							this, R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay, true).execute();
				}
			} else {
				UiEnv.getInstance().showToast(PrsnPayFundActivity.this,"请输入付款金额!!!");
			}
		}
		else if (v.getId() == R.id.tv_agree){
			Bundle bundle = new Bundle();
			bundle.putString("title", "个人付款服务协议");
			// The agreement page 68 receives its title and URL in the bundle.
			bundle.putString("url", AgreementType.URL_GERENFUKUAN.getUrl());
			UiEnv.getInstance()
					.openPage(68, bundle);
		}
		else if (v.getId() == R.id.lin_btnshuakaquhao){
			Bundle bundle = new Bundle();
			// Type 3 opens page 35 for card data, and the result returns to onActivityResult as
			// request 274.
			bundle.putInt("type", 3);
			UiEnv.getInstance().openPageForResult(
					35, bundle,274);
		}
		else if (v.getId() == R.id.cbSaveUser) {
			// Toggling the checkbox only swaps the next button's background; the submit branch
			// does nothing while it is unchecked.
			if (saveUserCheckBox.isChecked()) {
				nextButton.setBackgroundResource(R.drawable.btn_submit_stateful);
			} else {
				nextButton.setBackgroundResource(R.drawable.btn_submit2);
			}
		} else if (v.getId() == R.id.tv_bankname) {
			UiEnv.getInstance().openPageForResult(
					69, null, 785);
		} else if (v.getId() == R.id.lin_next) {
			// Checks run in a fixed order (login, card number, branch, name, amount, phone,
			// balance, fee, reason). The first failure shows a toast and returns, so later checks
			// and the submit task never run.
			if (saveUserCheckBox.isChecked()) {
				// 判断是否登录
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish();
				} else {
					// Without card data, field two must be non-empty and equal field one after
					// trimming; for example, "6222 " and "6222" match.
					if (cardInfo == null) {
				
						if (cardNumberEdit2.getText().toString().trim().equals("")) {
							UiEnv.getInstance().showToast(
									PrsnPayFundActivity.this, "请输入收款方卡号",
									"");
							return;
						}
						if (!cardNumberEdit1.getText().toString().trim().equals(cardNumberEdit2.getText().toString().trim())) {
							UiEnv.getInstance().showToast(
									PrsnPayFundActivity.this, "两次输入的卡号不匹配",
									"");
							return;
						}
					} else {
						// Card data whose PAN is null, 10 characters or shorter, or not all digits
						// falls back to the typed-field rule.
						if (cardInfo.getMaskedPAN() == null
								|| cardInfo.getMaskedPAN().length() <= 10 || !cardInfo.getMaskedPAN().matches("\\d+")) {
							if (cardNumberEdit2.getText().toString().trim()
									.equals("")) {
								UiEnv.getInstance().showToast(
										PrsnPayFundActivity.this, "请输入收款方卡号",
										"");
								return;
							}
							if (!cardNumberEdit1.getText().toString().trim()
									.equals(cardNumberEdit2.getText().toString().trim())) {
								UiEnv.getInstance()
										.showToast(
												PrsnPayFundActivity.this,
												"两次输入的卡号不匹配",
												"");
								return;
							}
						} else {
							// Once a card number has been read (all digits), the second field must
							// equal it, not the masked text shown in field one.
							if (!cardInfo.getMaskedPAN().equals(
									cardNumberEdit2.getText().toString().trim())) {
								UiEnv.getInstance()
										.showToast(
												PrsnPayFundActivity.this,
												"两次输入的卡号不匹配",
												"");
								return;
							}
						}
					}
					if (bankSelectText.getText().toString() == null
							|| bankSelectText.getText().toString().equals("")) {
						UiEnv.getInstance().showToast(PrsnPayFundActivity.this,
								"请选择收款开户行");
						return;
					}
					// Branch and card number are written into payee before the name and later
					// checks. A later failure leaves them set, and the next attempt overwrites
					// them.
					payee.setBranch(bankSelectText.getText().toString());
					payee.setCardNumber(cardNumberEdit2.getText().toString().trim());
					if (nameEdit.getText().toString().trim().equals("")) {
						UiEnv.getInstance().showToast(PrsnPayFundActivity.this,
								"请填写收款方户名", "");
						return;
					} else {
						// The name must be Chinese characters from 一 to 龥, underscore, letters or
						// dots; for example, "Zhang.San" passes, while "Zhang San" fails because
						// of the space.
						if (!Pattern.matches("[一-龥_a-zA-Z.]+", nameEdit.getText().toString().trim())) {
							UiEnv.getInstance().showToast(PrsnPayFundActivity.this, "户名只能输入中文、大小写字母、英文\".\"", "");
							return;
						}
						payee.setShoukname(nameEdit.getText().toString()
								.trim());
					}
					// Rejects the same inputs as the calculate button: empty, ".", or any value of
					// 0 or less, such as "0" or "0.00".
					if (amountEdit.getText().toString() == null 
							|| amountEdit.getText().toString().length() <= 0 
							|| amountEdit.getText().toString().equals(".")
							|| Double.valueOf(amountEdit.getText().toString()) <= 0) {
						UiEnv.getInstance().showToast(PrsnPayFundActivity.this,
								"请填写付款金额");
						return;
					}
					// Only the trimmed length is checked, and it must be exactly 11 characters.
					if(phoneEdit.getText().toString().trim().length()!=11){
						UiEnv.getInstance().showToast(
								PrsnPayFundActivity.this, "手机号码格式不正确",
								"");
						return;
					}
					payee.setTel(phoneEdit.getText().toString().trim());
					// For example, a total of 100.50 against a balance of 100.00 is refused. The
					// total comparison is skipped while feeResult is null, and the fee check below
					// then stops the submit.
					if (balance != null) {
						// Compares the total from balanceText with the account balance; without a
						// fee the total is empty, and the fee check below asks for it.
						if (feeResult != null && Double.valueOf(balanceText.getText().toString()) > Double.valueOf(balance)) {
							UiEnv.getInstance().showToast(PrsnPayFundActivity.this,"实付金额不能超过账户余额");
							return;
						}
					} else {
						UiEnv.getInstance().showToast(PrsnPayFundActivity.this,"未获取到目标账户余额，请重新获取");
						return;
					}
					if (feeResult == null) {
						UiEnv.getInstance().showToast(PrsnPayFundActivity.this,"请计算手续费");
						return;
					}
					// Both the index and the shown label are checked, because cancelling the
					// dialog can leave a tapped index while reasonText still shows "请选择" or is
					// empty.
					if (reasonIndex == -1 
							|| reasonText.getText().toString().equals("请选择") 
							|| reasonText.getText().toString().equals("") ) {
						UiEnv.getInstance().showToast(PrsnPayFundActivity.this,"请选择支付事由");
						return;
					}
					// 交易
					new PrsnPayFundSubmitTask(
							this, this, R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay).execute();
				}
			}
		} else if (v.getId() == R.id.lin_sub) {
			// Opens the single-choice reason dialog.
			showReasonDialog();
		} else if (v.getId() == R.id.tv_buy) {
			// Opens the saved payee page 48, passing the current payee when there is one and the
			// branch flag; the chosen payee returns as request 819.
			Bundle bundle = new Bundle();
			if (payee != null) {
				bundle.putSerializable("zzhk", payee);
			}
			bundle.putInt("flag_type_brach", BranchType.TYPE_HAVE_BRACH.getValue());
			UiEnv.getInstance().openPageForResult(
					48, bundle ,819);
		} 
	}

	/**
	 * The layout must be set before initViews looks up the views. payee is created before any
	 * submit can write into it, and the account balance is fetched once at startup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prsn_pay_fund_com_lanlador_framework_pay);
		initViews();
		payHelper = new PayDatabase(this);
		payee = new RemitInfo();
		initHandler();
		PrsnPayFundBalanceTask task = new PrsnPayFundBalanceTask(this, this,
				R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
		task.execute();
	}

}
