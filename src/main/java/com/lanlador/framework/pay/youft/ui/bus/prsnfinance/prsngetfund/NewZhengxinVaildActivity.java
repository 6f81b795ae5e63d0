/*
 * Verifies the card passed in as the cardinfo extra. onCreate reads the card plus the price, trade
 * number, type and goAct extras, starts ZhengxinVaildTask with the card's masked PAN, and then
 * builds the views. Requesting a code runs the name, ID number and phone checks before starting
 * NewZhengxinVaildTask. Submitting needs a non-empty code, which goes to NewValidStatusTask.
 * countDownTimer, when set, is cancelled on pause and started again on resume.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.IdCardUtils;

public class NewZhengxinVaildActivity extends ExActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageView backView;
	private TextView cardNoView;
	String cardHolderName;
	EditText nameInput;
	EditText idCardInput;
	EditText phoneInput;
	private EditText codeInput;
	TextView getCodeView;
	private TextView submitView;
	PayApi payApi;
	CodeCountDownTimer countDownTimer;
	String price;
	String tradeNo;
	int type;
	int goAction;
	
	private BankItem selectedBank;
	CardData cardInfo;

	private void initViews() {
		backView = (ImageView) findViewById(R.id.img_back);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("付款卡验证");
		cardNoView = (TextView) findViewById(R.id.tv_collect_holder_cardNo);
		// maskCardNumber is applied on top of the already masked PAN from cardInfo, so cardInfo
		// must be set before initViews runs.
		cardNoView.setText(PayUtils.maskCardNumber(cardInfo.getMaskedPAN()));
		nameInput = ((EditText) findViewById(R.id.ed_collect_holder_name));
		idCardInput = (EditText) findViewById(R.id.ed_collect_holder_idcard);
		phoneInput = (EditText) findViewById(R.id.ed_collect_holder_phone);
		codeInput = (EditText) findViewById(R.id.ed_collect_holder_code);

		getCodeView = (TextView) findViewById(R.id.tv_collect_holder_get);
		getCodeView.setOnClickListener(this);
		submitView = (TextView) findViewById(R.id.btn_collect_holder_submit);
		submitView.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.btn_collect_holder_submit) {
			// Only emptiness is tested; the code text is passed to NewValidStatusTask as its
			// single argument.
			if (codeInput.getText().toString().length() == 0) {
				UiEnv.getInstance().showToast(this, "请输入手机验证码");
			} else {
				NewValidStatusTask likeTask = new NewValidStatusTask(this, this,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay);
				likeTask.execute(new String[] { codeInput.getText().toString() });

			}

		} else if (v.getId() == R.id.tv_collect_holder_get) {
			// Checks run name, then ID number, then phone, and the first failure shows its own
			// toast. The name must be 2 to 5 characters from U+4E00 to U+9FA5, optionally followed
			// by groups of · or @ and another 2 to 5 such characters. A name in Latin letters, or
			// one of a single character, fails.
			if (nameInput.getText().toString().length() != 0
					&& PayUtils.matchesRegex(nameInput.getText().toString(),
							"^[\\u4e00-\\u9fa5]{2,5}(?:(·|@)[\\u4e00-\\u9fa5]{2,5})*$")) {
				if (idCardInput.getText().toString().length() != 0
						&& IdCardUtils.isValidIdNumber(idCardInput.getText()
								.toString().trim())) {
					// Only the length is checked, so any 11 characters pass this step.
					if (phoneInput.getText().toString().length() != 11) {
						UiEnv.getInstance().showToast(this,
								"手机号码输入不正确,请输入11位数字");
					} else {
						NewZhengxinVaildTask task = new NewZhengxinVaildTask(
								this,
								this,
								R.string.loading_com_lanlador_framework_pay,
								R.string.load_fail_com_lanlador_framework_pay);
						task.execute(new String[0]);
					}

				} else {
					UiEnv.getInstance().showToast(this, "身份证号码不正确");
				}
			} else {
				UiEnv.getInstance().showToast(this, "姓名输入不正确,请输入汉字");
			}

		} else if (v.getId() == R.id.tv_collect_holder_bank) {
			// selectedBank travels under the _binid key to page 86 with request 274.
			Bundle para = new Bundle();
			para.putSerializable("_binid", selectedBank);
			UiEnv.getInstance().openPageForResult(86, para, 274);
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_zhengxin_vaild_com_lanlador_framework_pay_youft);
		Bundle para = getIntent().getExtras();
		
		// cardInfo is dereferenced a few lines below, so the cardinfo extra is required; getExtras
		// itself is also used without a null check.
		if (para.containsKey("cardinfo")) {
			cardInfo = (CardData  ) para.getSerializable("cardinfo");
		}

		if (para.containsKey("pric")) {
			price = para.getString("pric");
		}

		if (para.containsKey("trade_no")) {
			tradeNo = para.getString("trade_no");
		}

		if (para.containsKey("type")) {
			type = para.getInt("type");
		}

		if (para.containsKey("goAct")) {
			goAction = para.getInt("goAct");
		}
		
		// The task starts before initViews and receives the raw masked PAN, not the further masked
		// text shown in cardNoView.
		new ZhengxinVaildTask(this, this,
				R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(
				cardInfo.getMaskedPAN()
				);
		initViews();
	}


	protected void onPause() {
		super.onPause();
		if(countDownTimer != null)
			countDownTimer.cancel();
	}

	protected void onResume() {
		super.onResume();
		if(countDownTimer != null)
			countDownTimer.start();
	}
}
