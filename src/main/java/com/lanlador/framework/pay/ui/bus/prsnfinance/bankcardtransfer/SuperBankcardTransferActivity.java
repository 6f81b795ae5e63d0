/*
 * Collects a bank-card transfer: the payee card number typed twice or read from a swiped card,
 * payee and payer names, amount, two phone numbers and an ID card, then validates them, saves the
 * order and opens page 47 with it. Sub-pages report back through onActivityResult, keyed by the
 * request code their click used: 274 from the swipe area, 819 from the frequent-payee text, 785
 * from the bank-name text, each accepted only with result code 273. transferOrder, created in
 * onCreate, collects field values as each check passes, and submission also needs feeResult to be
 * non-null.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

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
import com.lanlador.framework.pay.commui.R.drawable;
import com.lanlador.framework.pay.commui.R.id;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.BranchType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.RemitInfo;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.regex.Pattern;

/**
 * 转账汇款
 */
public class SuperBankcardTransferActivity extends ExActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	/**
	 * Package-visible, as are amountInput, feeText, allPriceText, swipedCardInfo and feeResult, so
	 * helper classes in this package can read and change them.
	 */
	TextView frequentPayeeText;
	private TextView agreeText;
	private LinearLayout swipeCardLayout;// 刷卡
	private EditText cardNumberInput;
	private EditText cardNumberConfirmInput;
	private EditText payeeNameInput;
	private EditText payerNameInput;
	EditText amountInput;
	private EditText idCardInput;
	private EditText phoneInput;
	private EditText payeePhoneInput;
	private LinearLayout nextButtonLayout;
	private CheckBox saveUserCheckBox;
	private TextView selectBankText;
	private TextView bankNameText;
	private TextView calculateButton;

	TextView feeText;
	/**
	 * Its text is sent on submit as the allmoney extra, so whatever total it shows at that moment
	 * becomes the amount the order screen displays.
	 */
	TextView allPriceText;

	/**
	 * Assigned only by a 274 result and never cleared afterwards, so a number typed later is still
	 * checked against the swiped one.
	 */
	CardData swipedCardInfo;
	/**
	 * Replaced by a 819 result; it is sent to the frequent-payee page and, once every check
	 * passes, saved and passed on as cardinfo.
	 */
	private RemitInfo transferOrder;
	private PayDatabase cardInfoStore;

	/**
	 * Submission is refused with a toast while this is null; this class only reads it.
	 */
	AmountResult feeResult;

	Runnable feeRunnable = new AmountCheckRunnable(this);

	/**
	 * Must run after setContentView, since findViewById searches that layout; it also gives the
	 * amount field a DecimalInputFilter and attaches text watchers to the first card field and the
	 * amount field.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(id.img_back);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(id.tv_title);
		titleText.setText("转账汇款");

		frequentPayeeText = (TextView) findViewById(id.tv_buy);
		frequentPayeeText.setText("常用收款方");
		frequentPayeeText.setOnClickListener(this);
		frequentPayeeText.setVisibility(View.VISIBLE);

		feeText = (TextView) findViewById(id.tv_shouxu);

		swipeCardLayout = (LinearLayout) findViewById(id.lin_btnshuakaquhao);
		swipeCardLayout.setOnClickListener(this);

		cardNumberInput = (EditText) findViewById(id.ed_cardofnumber_1);
		cardNumberConfirmInput = (EditText) findViewById(id.ed_cardofnumber_2);
		payeeNameInput = (EditText) findViewById(id.ed_name);
		payerNameInput = (EditText) findViewById(id.ed_fkname);

		amountInput = (EditText) findViewById(id.ed_paymoney);
		InputFilter[] amountFlts = { new DecimalInputFilter() };
		amountInput.setFilters(amountFlts);

		saveUserCheckBox = (CheckBox) findViewById(id.cbSaveUser);
		idCardInput = (EditText) findViewById(id.ed_fkIdCard);
		// A click here only switches the next button's background; the submit branch reads
		// isChecked, so with the box unchecked the next button does nothing.
		saveUserCheckBox.setOnClickListener(this);

		nextButtonLayout = (LinearLayout) findViewById(id.lin_next);
		nextButtonLayout.setOnClickListener(this);

		phoneInput = (EditText) findViewById(id.ed_tel);
		payeePhoneInput = (EditText) findViewById(id.ed_fktel);

		selectBankText = (TextView) findViewById(id.tv_selectbank);
		bankNameText = (TextView) findViewById(id.tv_bankname);
		bankNameText.setOnClickListener(this);

		calculateButton = (TextView) findViewById(id.btnCalculate);
		calculateButton.setOnClickListener(this);

		allPriceText = (TextView) findViewById(id.tv_allPrice);

		frequentPayeeText.setOnTouchListener(new SuperTextColorTouchListener(this));

		agreeText = (TextView) findViewById(id.tv_agree);
		agreeText.setOnClickListener(this);

		cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));

		amountInput.addTextChangedListener(new AmountTextWatcher(this));
	}

	private void initHandler() {
		handler = new ActivityHandler(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each branch ignores result codes other than 273, so the form is unchanged when a
		// sub-page returns without one.
		if (requestCode == 274) {
			if (resultCode == 273) {
				swipedCardInfo = (CardData) data
						.getSerializableExtra("cardinfo");
				if (swipedCardInfo != null
						&& swipedCardInfo.getMaskedPAN() != null) {
					// A number of 10 characters or fewer, or one that is not all digits (a
					// number the reader masks), is ignored. Submission then requires the two
					// typed card numbers to match.
					if (swipedCardInfo.getMaskedPAN().length() > 10
							&& swipedCardInfo.getMaskedPAN().matches("\\d+")) {
						// The raw number stays in swipedCardInfo while this field shows
						// PayUtils.maskCardNumber's form of it, which is why submit compares the
						// confirm field with the raw number.
						cardNumberInput.setText(PayUtils
								.maskCardNumber(swipedCardInfo
										.getMaskedPAN()));
					}
				}
			}
		} else if (requestCode == 819) {
			if (resultCode == 273) {
				// The returned RemitInfo replaces transferOrder, so values it carries that the
				// form never edits, such as its branch, stay in the order saved on submit; both
				// card fields get the same number so the match check passes.
				transferOrder = (RemitInfo) data.getSerializableExtra("zzhk");
				cardNumberInput.setText(transferOrder.getCardNumber());
				cardNumberConfirmInput.setText(transferOrder.getCardNumber());
				payeeNameInput.setText(transferOrder.getShoukname());
				if (transferOrder.getBranch() != null) {
					selectBankText.setText(transferOrder.getBranch().toString());
				}
				if (transferOrder.getTel() != null) {
					phoneInput.setText(transferOrder.getTel().toString());
				}
			}
		} else if (requestCode == 785) {
			if (resultCode == 273) {
				String binId = data.getStringExtra("_binid");
				selectBankText.setText(binId);

			}
		}

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == id.img_back) {
			// 返回
			finish();
		} else if (v.getId() == id.lin_btnshuakaquhao) {
			// 刷卡
			Bundle bundle = new Bundle();
			// Opens the swipe page with type 3 under request code 274, whose result fills
			// swipedCardInfo.
			bundle.putInt("type", 3);
			UiEnv.getInstance().openPageForResult(35, bundle, 274);
		} else if (v.getId() == id.cbSaveUser) {
			if (saveUserCheckBox.isChecked()) {
				nextButtonLayout
						.setBackgroundResource(drawable.btn_submit_stateful);
			} else {
				nextButtonLayout.setBackgroundResource(drawable.btn_submit2);
			}
		} else if (v.getId() == id.tv_bankname) {
			UiEnv.getInstance().openPageForResult(69, null, 785);
		} else if (v.getId() == id.btnCalculate) {

			// A lone "." counts as no amount. This branch only checks the amount and starts no
			// fee query.
			if (amountInput.getText().toString() == null
					|| amountInput.getText().toString().length() <= 0
					|| amountInput.getText().toString().equals(".")
					|| !(Double.valueOf(amountInput.getText().toString()) > 0)) {

				UiEnv.getInstance().showToast(this, "请输入转账金额!!!");
				return;
			}
		} else if (v.getId() == id.lin_next) {
			// Checks run in screen order and stop at the first failure with a toast; values that
			// already passed are written into transferOrder, and a later attempt overwrites them.
			if (saveUserCheckBox.isChecked()) {
				// 判断是不是已经登陆

				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish();
					return;
				}

				// Only non-blank input is checked for spaces, so "1234 5678" is refused; an
				// all-blank first field passes here and is then caught by the match check below.
				if (!cardNumberInput.getText().toString().trim().equals("")
						&& cardNumberInput.getText().toString().indexOf(" ") > -1) {
					UiEnv.getInstance().showToast(this, "银行卡卡号不能有空格");
					return;
				}

				if (!cardNumberConfirmInput.getText().toString().trim()
						.equals("")
						&& cardNumberConfirmInput.getText().toString()
								.indexOf(" ") > -1) {
					UiEnv.getInstance().showToast(this, "银行卡卡号不能有空格");
					return;
				}

				// When a swiped card gave a number longer than 10 characters and all digits (not
				// one the reader masks), the confirm field must equal that number instead of the
				// first field.
				if (swipedCardInfo != null
						&& swipedCardInfo.getMaskedPAN() != null) {
					if (swipedCardInfo.getMaskedPAN().length() > 10
							&& swipedCardInfo.getMaskedPAN().matches("\\d+")) {
						if (!swipedCardInfo.getMaskedPAN().equals(
								cardNumberConfirmInput.getText().toString()
										.trim())) {
							UiEnv.getInstance().showToast(this, "两次输入的卡号不匹配",
									new Object[] { "" });
							return;
						}
					} else {
						if (cardNumberConfirmInput.getText().toString().trim()
								.equals("")) {
							UiEnv.getInstance().showToast(this, "请输入收款方卡号",
									new Object[] { "" });
							return;
						}
						if (!cardNumberInput.getText().toString().trim()
								.equals(cardNumberConfirmInput.getText()
										.toString().trim())) {
							UiEnv.getInstance().showToast(this, "两次输入的卡号不匹配",
									new Object[] { "" });
							return;
						}
					}
				} else {
					// With no usable swiped number, the confirm field must be non-blank and equal
					// the first field after trimming both.
					if (cardNumberConfirmInput.getText().toString().trim()
							.equals("")) {
						UiEnv.getInstance().showToast(this, "请输入收款方卡号",
								new Object[] { "" });
						return;
					}
					if (!cardNumberInput.getText().toString().trim()
							.equals(cardNumberConfirmInput.getText().toString()
									.trim())) {
						UiEnv.getInstance().showToast(this, "两次输入的卡号不匹配",
								new Object[] { "" });
						return;
					}
				}

				// The confirm field is stored because, after a swipe, it holds the full number
				// while the first field holds the masked form.
				transferOrder.setCardNumber(cardNumberConfirmInput.getText()
						.toString().trim());

				// The class allows CJK ideographs, ASCII letters, "." and "_": "Anna" or "A.B"
				// pass, while "Anna B" fails on the space.
				if (!payeeNameInput.getText().toString().trim().equals("")) {
					// 限制为中文、大小写、英文.
					String regex = "[一-龥_a-zA-Z.]+";
					// 如果不匹配.
					if (!Pattern
							.matches(regex, payeeNameInput.getText().toString()
									.trim())) {
						UiEnv.getInstance().showToast(this,
								"户名只能输入中文、大小写字母、英文\".\"",
								new Object[] { "" });
						return;
					}
				} else {
					UiEnv.getInstance().showToast(this, "请填写收款方户名",
							new Object[] { "" });
					return;
				}

				transferOrder.setShoukname(payeeNameInput.getText().toString()
						.trim());

				// The payer name gets the same character check, and an empty payer name shows the
				// same toast text as an empty payee name.
				if (!payerNameInput.getText().toString().trim().equals("")) {
					// 限制为中文、大小写、英文.
					String regex = "[一-龥_a-zA-Z.]+";
					// 如果不匹配.
					if (!Pattern
							.matches(regex, payerNameInput.getText().toString()
									.trim())) {
						UiEnv.getInstance().showToast(this,
								"户名只能输入中文、大小写字母、英文\".\"",
								new Object[] { "" });
						return;
					}
				} else {
					UiEnv.getInstance().showToast(this, "请填写收款方户名",
							new Object[] { "" });
					return;
				}

				transferOrder
						.setFkname(payerNameInput.getText().toString().trim());

				// 转账汇款
				if (amountInput.getText().toString() != null
						&& amountInput.getText().toString().length() > 0
						&& !amountInput.getText().toString().equals(".")
						&& Double.valueOf(amountInput.getText().toString()) > 0) {

				} else {
					UiEnv.getInstance().showToast(this, "请填写付款金额");
					return;
				}

				// The ceiling is inclusive: "50000" passes, "50000.5" is refused.
				if (Float.valueOf(amountInput.getText().toString()) > 50000) {

					UiEnv.getInstance().showToast(this, "转账汇款金额不能超过5万");
					return;

				}

				// A missing fee result blocks submission before the amount is stored on the order
				// as a float.
				if (feeResult == null) {
					UiEnv.getInstance().showToast(this, "请计算手续费");
					return;
				}

				transferOrder.setSwapMoney(Float.valueOf(amountInput.getText()
						.toString()));

				// Only the trimmed length is checked: each of the two phone fields needs exactly
				// 11 characters.
				if (phoneInput.getText().toString().trim().length() != 11) {
					UiEnv.getInstance().showToast(this, "手机号码格式不正确",
							new Object[] { "" });
					return;
				}

				transferOrder.setTel(phoneInput.getText().toString().trim());

				if (payeePhoneInput.getText().toString().trim().length() != 11) {
					UiEnv.getInstance().showToast(this, "手机号码格式不正确",
							new Object[] { "" });
					return;
				}

				transferOrder.setFktel(payeePhoneInput.getText().toString()
						.trim());

				if (idCardInput.getText().toString().trim().length() != 15
						&& idCardInput.getText().toString().trim().length() != 18) {
					UiEnv.getInstance().showToast(this, "身份证格式不正确",
							new Object[] { "" });
					return;
				}

				// A trailing lowercase x is rewritten as X in the field itself before storing, so
				// an 18-character value ending in x is saved ending in X.
				if (idCardInput.getText().toString().endsWith("x")) {
					// 返回内容char 替换,先转为StringBuffer
					StringBuffer sb = new StringBuffer(idCardInput.getText()
							.toString());
					sb.deleteCharAt(sb.length() - 1);

					StringBuffer sbu = sb.append("X");
					idCardInput.setText(sbu.toString());
				}

				transferOrder.setIdCard(idCardInput.getText().toString().trim());

				// The order is saved through PayDatabase.savePerson before page 47 opens; the
				// extras allmoney and cardinfo are the names SuperBankcardTransferOrderActivity
				// reads.
				cardInfoStore.savePerson(transferOrder);

				Bundle bundle = new Bundle();
				bundle.putString("allmoney", allPriceText.getText().toString());
				bundle.putSerializable("cardinfo", transferOrder);
				UiEnv.getInstance().openPage(47, bundle);

			}
		} else if (v.getId() == id.tv_buy) {
			// The current order goes to the frequent-payee page as zzhk with the TYPE_NOT_BRACH
			// flag, and the chosen payee returns under request code 819.
			Bundle bundle = new Bundle();
			if (transferOrder != null) {
				bundle.putSerializable("zzhk", transferOrder);
			}

			bundle.putInt("flag_type_brach", BranchType.TYPE_NOT_BRACH.getValue());
			UiEnv.getInstance().openPageForResult(48, bundle, 819);
		} else if (v.getId() == id.tv_agree) {

			Bundle bundle = new Bundle();
			bundle.putString("title", "转账服务协议");
			bundle.putString("url", AgreementType.URL_CJZZ.getUrl());
			UiEnv.getInstance().openPage(68, bundle);
		} else if (v.getId() == 0) {
			// 选择消费类型
			AlertDialog.Builder builderChoose = new AlertDialog.Builder(this);
			builderChoose.setIcon(R.drawable.ic_launcher);
			builderChoose.setTitle("请选择消费类型");

			// setItems reports the tapped index into this array, and the listener is built with
			// the same array.
			final String[] choices = { "押金", "通行费", "服务费" };

			ChoiceClickListener choiceListener = new ChoiceClickListener(this,
					choices);

			builderChoose.setItems(choices, choiceListener);
			builderChoose.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initViews, and transferOrder and cardInfoStore are
		// created here before any click can reach onClick.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.superbankcard_transfer_com_lanlador_framework_pay);

		initViews();

		cardInfoStore = new PayDatabase(this);
		transferOrder = new RemitInfo();

		initHandler();
	}

}
