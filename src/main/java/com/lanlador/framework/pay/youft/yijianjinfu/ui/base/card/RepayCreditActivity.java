/*
 * Collects a credit-card repayment (card number, amount and phone number) and then starts
 * RepayCreditSubmitTask. The card number comes from the "cardNum" extra, from a scan result
 * (request 274) or from a card picked on page 45 (request 819), and onActivityResult writes the
 * same value into both number views. One onClick handles every registered view by id. The next
 * step runs only while cbSaveUser is checked, and it needs a user token and an amount of at least
 * 10.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.CardData;

/**
 * 信用卡还款
 * 
 */
public class RepayCreditActivity extends ExActivity implements View.OnClickListener {

	/** 返回按钮 */
	private ImageView backButton;
	/** 标题 */
	private TextView titleText;
	/** 信用卡选择 */
	private TextView buyText;
	/** 储蓄卡号1 */
	TextView cardNumberText1;
	/** 储蓄卡号2 */
	private TextView cardNumberText2;
	/** 开户行名称 */
	private TextView bankNameText;
	/** 还款金额 */
	private EditText payMoneyEdit;
	/** 是否使用这张银行卡 */
	private CheckBox saveUserCheckBox;
	/** 下一步 */
	private LinearLayout nextButton;
	/** 同意还款协议 */
	private TextView agreeText;
	/** 进度框 */
	ProgressDialog progressDialog;
	/** 上下文 */
	Context context;
	/** 接口操作 */
	PayApi coreHelper;
	/** 储蓄卡信息 */
	CardData cardInfo;
	/** 还款金额 */
	float money;
	/**数据库操作服务 */
	private PayDatabase loadingHelper;
	/**
	 * Set by a request 819 result or created at submission; before RepayCreditSubmitTask starts
	 * its number is set to the text of cardNumberText2.
	 */
	private BankCard creditCard;
	
	/**
	 *  手机号
	 */
	EditText telEdit;

	/**
	 * 信用卡还款按钮初始化
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(R.string.repaymentofcard_com_lanlador_framework_pay));
		buyText = (TextView) findViewById(R.id.tv_buy);
		buyText.setText("信用卡还款");
		buyText.setOnClickListener(this);
		buyText.setVisibility(View.GONE);
		cardNumberText1 = (TextView) findViewById(R.id.ed_cardofnumber_1);
		cardNumberText2 = (TextView) findViewById(R.id.ed_cardofnumber_2);
		bankNameText = (TextView) findViewById(R.id.ed_cardBankName);
		payMoneyEdit = (EditText) findViewById(R.id.ed_paymoney);
		// 使用这张信用卡还款
		saveUserCheckBox = (CheckBox) findViewById(R.id.cbSaveUser);
		saveUserCheckBox.setOnClickListener(this);
		nextButton = (LinearLayout) findViewById(R.id.lin_next);
		nextButton.setOnClickListener(this);
		telEdit = (EditText)findViewById(R.id.ed_tel);
		// Prefills the phone from the current user; concatenating with "" makes the value a
		// String.
		telEdit.setText( AppEnv.getInstance().user.getPhone() + "");
		agreeText = (TextView) findViewById(R.id.tv_agree);
		agreeText.setOnClickListener(this);
		InputFilter[] filters = new InputFilter[] { new DecimalInputFilter() };
		payMoneyEdit.setFilters(filters);
		cardNumberText1.addTextChangedListener(new CardNumberWatcher(this));
		// The "bankName" and "cardNum" extras are optional; "cardNum" fills only cardNumberText1.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			if (bundle.containsKey("bankName")){
				bankNameText.setText(bundle.getString("bankName"));
			}
			if (bundle.containsKey("cardNum")){
				cardNumberText1.setText(bundle.getString("cardNum"));
			}
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 274) {
			if (resultCode == 273) {
				cardInfo = (CardData) data
						.getSerializableExtra("cardinfo");
				// Any masked PAN longer than 10 characters is accepted here, whether or not it is
				// all digits.
				if (cardInfo != null && cardInfo.getMaskedPAN() != null
						&& cardInfo.getMaskedPAN().length() > 10) {
					cardNumberText1.setText(cardInfo.getMaskedPAN());
					cardNumberText2.setText(cardInfo.getMaskedPAN());
				}
			}
		} else if (requestCode == 819) {
			if (resultCode == 273) {
				// Request 819 returns the chosen BankCard under "xyk", with the same result code
				// 273 as the scan.
				creditCard = (BankCard) data.getSerializableExtra("xyk");
				cardNumberText1.setText(creditCard.getCardNumber());
				cardNumberText2.setText(creditCard.getCardNumber());
			}
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			this.finish();
		} else if (v.getId() == R.id.tv_buy) {
			Bundle bundle = new Bundle();
			// The current card, when there is one, goes to page 45 under "xyk"; the reply arrives
			// as request 819.
			if (creditCard != null) {
				bundle.putSerializable("xyk", creditCard);
			}
			UiEnv.getInstance().openPageForResult(45, bundle, 819);			
		}else if (v.getId() == R.id.lin_btnshuakaquhao) {
			Bundle bundle = new Bundle();
			// Page 35 is opened with type 3 and replies through request 274.
			bundle.putInt("type", 3);
			UiEnv.getInstance().openPageForResult(35, bundle, 274);
		}else if (v.getId() == R.id.cbSaveUser) {
			// The checkbox only switches the next button between btn_submit_stateful and
			// btn_submit2; tapping next while it is unchecked does nothing.
			if (saveUserCheckBox.isChecked()) {
				nextButton.setBackgroundResource(R.drawable.btn_submit_stateful);
			} else {
				nextButton.setBackgroundResource(R.drawable.btn_submit2);
			}
		} else if (v.getId() == R.id.lin_next) {
			if (saveUserCheckBox.isChecked()) {
				// Without a token, page 4 opens and this screen finishes, so the amount is never
				// read.
				if ((AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user
						.getToken().length() == 0)) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish();
				} else {
					// money is a field, so it is reset to 0 before parsing; an empty amount field
					// leaves it at 0.
					money = 0;
					if (!payMoneyEdit.getText().toString().trim().equals("")) {
						money = Float.valueOf(payMoneyEdit.getText().toString()
								.trim());
					}
					// Examples: "9.5" parses to 9.5 and gets the toast, an empty field stays 0 and
					// gets the toast, and "10" passes.
					if (money == 0 || money < 10) {
						UiEnv.getInstance().showToast(this, "请输入还款金额,最少金额10元");
					} else if (AppEnv.getInstance().user.getToken() == null
							|| AppEnv.getInstance().user.getToken().length() == 0) {
						UiEnv.getInstance().openPage(4, null);
						finish();
					} else {
						Bundle bundle = new Bundle();
						bundle.putFloat("money", money);
						bundle.putString("cardnumber", cardNumberText2.getText()
								.toString().trim());
						bundle.putString("telnumber", telEdit.getText()
								.toString().trim());
						if(creditCard == null) {
							creditCard = new BankCard();
						}
						// creditCard is created when no card was picked, then takes the untrimmed
						// text of cardNumberText2 before the task runs.
						creditCard.setCardNumber(cardNumberText2.getText().toString());
						RepayCreditSubmitTask repayCredit=new RepayCreditSubmitTask(
								this);
						repayCredit.execute();
					}
				}
			}
		} else if (v.getId() == R.id.tv_agree) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "信用卡还款服务协议");
			// Page 68 receives the agreement title and the URL_XYKHK address to display.
			bundle.putString("url", AgreementType.URL_XYKHK.getUrl());
			UiEnv.getInstance().openPage(68, bundle);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repay_credit_com_lanlador_framework_pay);
		initViews();
		context = this;
		loadingHelper = new PayDatabase(this);
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed before super.onDestroy.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
