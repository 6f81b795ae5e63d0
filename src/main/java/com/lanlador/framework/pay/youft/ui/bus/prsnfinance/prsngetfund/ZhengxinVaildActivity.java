/*
 * Card verification screen with two panels. The collect panel takes the holder's bank, name, ID
 * number and phone and requests a code; the SMS panel resends and submits a code. onCreate reads
 * the card and order details from the intent and starts a task that looks up the card's
 * verification step. If the app has no bank list yet, onCreate also starts a task that loads one,
 * then binds the views. switchMode shows one panel at a time, and the bank row opens a picker
 * whose choice comes back through onActivityResult.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.IdCardUtils;

import java.io.Serializable;

public class ZhengxinVaildActivity extends ExActivity implements
		OnClickListener {
	private TextView titleView;
	private ImageView backImage;

	private TextView buyView;

	// 信息收集父View
	private LinearLayout collectLayout;
	private TextView cardNoView;
	private TextView bankView;
	EditText nameEdit;
	EditText idCardEdit;
	EditText phoneEdit;
	// 手机收集的验证码
	private EditText codeEdit;
	TextView getCodeView;
	private TextView collectSubmitView;

	// 手机验证父View
	private LinearLayout smsLayout;
	private TextView smsCardNoView;
	TextView smsPhoneView;
	private EditText smsCodeEdit;
	TextView smsGetView;
	private TextView smsSubmitView;

	PayApi payCore;

	// 定时器
	SmsCountDownTimer timer;

	private BankItem selectedBank;
	/**
	 * Card passed in as "cardinfo". Its masked number is shown on both panels and sent to the step
	 * lookup, so it must be present before initViews runs.
	 */
	CardData cardInfo;
	/**
	 * Amount, trade number, type and goAct are copied from the intent extras; a missing key leaves
	 * null or 0.
	 */
	String price;
	String tradeNo;
	int type;
	int goAct;
	/**
	 * Code of the chosen bank as text, filled in when the picker returns.
	 */
	String bankIdText;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("付款卡验证");
		buyView = (TextView) findViewById(R.id.tv_buy);
		buyView.setText("重新采集");
		buyView.setOnClickListener(this);

		collectLayout = (LinearLayout) findViewById(R.id.layout_collect_holder);

		cardNoView = (TextView) findViewById(R.id.tv_collect_holder_cardNo);
		cardNoView.setText(PayUtils.maskCardNumber(cardInfo
				.getMaskedPAN()));

		bankView = (TextView) findViewById(R.id.tv_collect_holder_bank);
		bankView.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.ed_collect_holder_name);

		idCardEdit = (EditText) findViewById(R.id.ed_collect_holder_idcard);

		phoneEdit = (EditText) findViewById(R.id.ed_collect_holder_phone);

		codeEdit = (EditText) findViewById(R.id.ed_collect_holder_code);

		getCodeView = (TextView) findViewById(R.id.tv_collect_holder_get);
		getCodeView.setOnClickListener(this);

		collectSubmitView = (TextView) findViewById(R.id.btn_collect_holder_submit);
		collectSubmitView.setOnClickListener(this);

		smsLayout = (LinearLayout) findViewById(R.id.layout_vaild_phonesms);

		smsCardNoView = (TextView) findViewById(R.id.tv_vaild_phonesms_cardNo);
		smsCardNoView
				.setText(PayUtils.maskCardNumber(cardInfo
						.getMaskedPAN()));

		smsPhoneView = (TextView) findViewById(R.id.tv_vaild_phonesms_phone);

		smsCodeEdit = (EditText) findViewById(R.id.ed_vaild_phonesms_code);

		smsGetView = (TextView) findViewById(R.id.tv_vaild_phonesms_get);
		smsGetView.setOnClickListener(this);

		smsSubmitView = (TextView) findViewById(R.id.btn_vaild_phonesms_submit);
		smsSubmitView.setOnClickListener(this);
	}

	/**
	 * Only the two steps shown switch panels. The re-collect button is visible only on the SMS
	 * panel, and pressing it goes back to collecting.
	 */
	final void switchMode(CardValidStep step) {
		if (step == CardValidStep.COLLECT) {
			this.collectLayout.setVisibility(View.VISIBLE);
			this.smsLayout.setVisibility(View.GONE);
			buyView.setVisibility(View.GONE);
		} else if (step == CardValidStep.SMSVALID) {
			this.collectLayout.setVisibility(View.GONE);
			this.smsLayout.setVisibility(View.VISIBLE);
			buyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0x112:
			// The picker answers request 0x112, which the bank row sends, with result 0x111. Any
			// other result, or an extra that is not a BankItem, leaves the bank choice unchanged.
			if (resultCode == 0x111) {
				Serializable obj = data.getSerializableExtra("_binid");
				if (obj != null && obj instanceof BankItem) {
					selectedBank = (BankItem) obj;
					bankView.setText(selectedBank.getBankName().toString());
					bankIdText = String.valueOf(selectedBank.getCode());
				}
			}
			break;
		default:
			break;
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.tv_buy) {
			switchMode(CardValidStep.COLLECT);
		} else if (v.getId() == R.id.btn_collect_holder_submit) {
			// Both submit buttons run the same submit task with the code from their own panel, and
			// refuse only an empty field.
			if (codeEdit.getText().toString().length() == 0) {
				UiEnv.getInstance().showToast(ZhengxinVaildActivity.this,
						"请输入手机验证码");
				return;
			}
			CardSubmitTask submitUserTask = new CardSubmitTask(
					ZhengxinVaildActivity.this, ZhengxinVaildActivity.this,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay);
			submitUserTask.execute(new String[] { codeEdit.getText().toString() });

		} else if (v.getId() == R.id.btn_vaild_phonesms_submit) {
			if (smsCodeEdit.getText().toString().length() == 0) {
				UiEnv.getInstance().showToast(ZhengxinVaildActivity.this,
						"请输入手机验证码");
				return;
			}
			CardSubmitTask submitUserTask = new CardSubmitTask(
					ZhengxinVaildActivity.this, ZhengxinVaildActivity.this,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay);
			submitUserTask.execute(new String[] { smsCodeEdit.getText()
					.toString() });
		} else if (v.getId() == R.id.tv_collect_holder_get) {
			// Before a code is requested, the fields are checked in order and the first failure
			// stops with its toast: bank shown, then name, ID number and phone.
			if (this.bankView.getText().toString().length() == 0) {
				UiEnv.getInstance().showToast(ZhengxinVaildActivity.this,
						"请选择银行");
				return;
			}
			// The name must be 2 to 5 Chinese characters, optionally followed by more groups of 2
			// to 5 joined by · or @. Example: a three-character name passes, while one character
			// or Latin letters fail.
			if (nameEdit.getText().toString().length() == 0
					|| !PayUtils.matchesRegex(nameEdit.getText()
							.toString(), "^[一-龥]{2,5}(?:(·|@)[一-龥]{2,5})*$")) {
				UiEnv.getInstance().showToast(ZhengxinVaildActivity.this,
						"姓名输入不正确,请输入汉字");
				return;
			}
			if (idCardEdit.getText().toString().length() == 0
					|| !IdCardUtils.isValidIdNumber(idCardEdit.getText()
							.toString().trim())) {
				UiEnv.getInstance().showToast(ZhengxinVaildActivity.this,
						"身份证号码不正确");
				return;
			}

			// The phone check counts characters, so exactly 11 are needed.
			if(phoneEdit.getText().toString().length()!=11){
				UiEnv.getInstance().showToast(ZhengxinVaildActivity.this,
						"手机号码输入不正确,请输入11位数字");
				return;
			}

			SendSmsCodeTask sendSmsCodeTask = new SendSmsCodeTask(
					ZhengxinVaildActivity.this, ZhengxinVaildActivity.this,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay);
			sendSmsCodeTask.execute(new String[] {});
		} else if (v.getId() == R.id.tv_vaild_phonesms_get) {
			// Resending needs no field checks; the task is given an empty argument array.
			ResendSmsCodeTask reSendSmsCodeTask = new ResendSmsCodeTask(
					ZhengxinVaildActivity.this, ZhengxinVaildActivity.this,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay);
			reSendSmsCodeTask.execute(new String[] {});
		} else if (v.getId() == R.id.tv_collect_holder_bank) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("_binid", selectedBank);
			// The current choice, possibly null, goes to page 86 so the picker can mark it; 0x112
			// routes the reply to onActivityResult.
			UiEnv.getInstance().openPageForResult(86, bundle, 0x112);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengxin_vaild_com_lanlador_framework_pay_youft);

		Bundle bundle = this.getIntent().getExtras();

		// The intent is expected to carry extras; each key is read only if present.
		if (bundle.containsKey("cardinfo")) {
			cardInfo = (CardData) bundle
					.getSerializable("cardinfo");
		}
		if (bundle.containsKey("pric")) {
			price = bundle.getString("pric");
		}
		if (bundle.containsKey("trade_no")) {
			tradeNo = bundle.getString("trade_no");
		}
		if (bundle.containsKey("type")) {
			type = bundle.getInt("type");
		}
		if (bundle.containsKey("goAct")) {
			goAct = bundle.getInt("goAct");
		}

		// 查询绑卡的验证步骤
		ValidStatusTask vstask = new ValidStatusTask(this, this,
				R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay);
		// The step lookup starts before the views exist and uses the card's masked number.
		vstask.execute(new String[] { cardInfo.getMaskedPAN() });

		// 请求银行列表
		if (AppEnv.getInstance().bankItems == null) {
			QuickBankLoadTask bankListTask = new QuickBankLoadTask(
					ZhengxinVaildActivity.this);
			bankListTask.execute();
		}
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The timer is stopped while the screen is in the background and started again on resume;
		// while timer is null, both steps do nothing.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (timer != null) {
			timer.start();
		}
	}

}
