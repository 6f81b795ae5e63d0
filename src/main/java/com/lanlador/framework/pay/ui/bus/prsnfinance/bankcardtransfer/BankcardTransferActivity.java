/*
 * Collects a bank-card transfer and passes it to the confirmation page. The payee's card number
 * can be typed, scanned, or filled from a saved payee, and the branch can be picked from a bank
 * list; those pages return through onActivityResult by request code. transferInfo, created in
 * onCreate, is the one record that onActivityResult and the next-step handler both write. The next
 * step requires a fee calculation first: FeeQueryTask runs on the calculate click, and the next
 * step refuses to continue while amountResult is null. The record is then saved through
 * PayDatabase.savePerson and sent under "cardinfo" with the total text under "allmoney".
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.BranchType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.RemitInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.IdCardUtils;

import java.util.regex.Pattern;

public class BankcardTransferActivity extends ExActivity implements View.OnClickListener {

	private ImageView backButton; // 返回按钮
	private TextView titleText; // 标题
	private LinearLayout scanCardLayout;// 扫卡拍卡
	private EditText cardNumberEdit; // 银行卡卡号
	private EditText cardNumberConfirmEdit; // 收款方卡号再次输入
	private EditText payeeNameEdit; // 收款方户名
	/**
	 * Package-private rather than private, like the other unmarked fields, so classes in this
	 * package can reach it, including the watchers and tasks that receive this activity.
	 */
	EditText amountEdit; // 付款金额
	private EditText idCardEdit; // 身份证号码
	private CheckBox saveUserCheck; // 同意协议
	private LinearLayout nextLayout; // 下一步
	private EditText phoneEdit; // 手机号
	private TextView selectBankText; // 收款银行信息
	private TextView bankNameText;// 收款银行名称
	private TextView calculateButton; // 计算手续费
	TextView allPriceText; // 转账总金额
	TextView feeText; // 手续费
	private TextView agreeText;

	CardData cardInfo; // 刷卡信息
	private RemitInfo transferInfo; // 信息
	TextView buyText; // 常用收款方
	/**
	 * The next-step handler stops with a prompt to calculate the fee while this is still null.
	 */
	AmountResult amountResult; // 计算的信息
	PayApi payApi; // 网络访问类
	private PayDatabase presenter;

	
	/**
	 * Built with this activity as its argument when the instance is constructed, before onCreate
	 * has found any views.
	 */
	Runnable refreshTask = new CalcFeeRunnable(this);
	
	// 初始化控件
	private void initViews() {
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		// 标题
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(
				R.string.zzhk_com_lanlador_framework_pay));
		// 常用收款方按钮
		buyText = (TextView) findViewById(R.id.tv_buy);
		buyText.setText("常用收款方");
		buyText.setOnClickListener(this);
		buyText.setVisibility(View.VISIBLE);

		// 手续费
		feeText = (TextView) findViewById(R.id.tv_shouxu);
		// 扫卡拍卡
		scanCardLayout = (LinearLayout) findViewById(R.id.lin_btnshuakaquhao);
		scanCardLayout.setOnClickListener(this);
		cardNumberEdit = (EditText) findViewById(R.id.ed_cardofnumber_1);
		cardNumberConfirmEdit = (EditText) findViewById(R.id.ed_cardofnumber_2);
		payeeNameEdit = (EditText) findViewById(R.id.ed_name);
		amountEdit = (EditText) findViewById(R.id.ed_paymoney);
		idCardEdit = (EditText) findViewById(R.id.ed_idcard);
		idCardEdit.setOnClickListener(this);
		saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
		saveUserCheck.setOnClickListener(this);
		nextLayout = (LinearLayout) findViewById(R.id.lin_next);
		nextLayout.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.ed_tel);
		selectBankText = (TextView) findViewById(R.id.tv_selectbank);
		bankNameText = (TextView) findViewById(R.id.tv_bankname);
		bankNameText.setOnClickListener(this);

		calculateButton = (TextView) findViewById(R.id.btnCalculate);
		calculateButton.setOnClickListener(this);

		// 总金额
		allPriceText = (TextView) findViewById(R.id.tv_allPrice);
		
		buyText.setOnTouchListener(new TextColorTouchListener(this));
		
		agreeText = (TextView) findViewById(R.id.tv_agree);
		agreeText.setOnClickListener(this);

		// The watchers are attached only after every view has been found, since they are given the
		// whole activity.
		cardNumberEdit.addTextChangedListener(new CardNumberWatcher(this));
		amountEdit.addTextChangedListener(new AmountChangeWatcher(this));
	}
	

	private void initBankListLoader() {
		// handler is not declared in this class, so it is inherited; this replaces it with one
		// bound to this screen.
		handler = new BankcardTransferHandler(this);
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 扫卡拍卡
		if (requestCode == 0x112) {
			// Every branch accepts only result code 0x111; any other result leaves the fields as
			// they were.
			if (resultCode == 0x111) {
				// 获取扫卡信息
				cardInfo = (CardData) intent.getSerializableExtra("cardinfo");
				// The scanned number is used only when it has more than 10 characters and is all
				// digits (not one the reader masks). The same test later decides which card check
				// the next step uses.
				if (cardInfo != null && cardInfo.getMaskedPAN() != null
						&& cardInfo.getMaskedPAN().length() > 10 && cardInfo.getMaskedPAN().matches("\\d+")) {
					// 卡号
					cardNumberEdit.setText(PayUtils.maskCardNumber(cardInfo
							.getMaskedPAN()));
				}
			}
			// 选择转账人信息
		} else if (requestCode == 0x333) {
			if (resultCode == 0x111) {
				// 获取收款方信息
				transferInfo = (RemitInfo) intent
						.getSerializableExtra("zzhk");
				// Both card fields get the same saved number, so the confirmation check in the
				// next step passes unless the user edits one of them.
				cardNumberEdit.setText(transferInfo.getCardNumber());
				cardNumberConfirmEdit.setText(transferInfo.getCardNumber());
				payeeNameEdit.setText(transferInfo.getShoukname());
				if (transferInfo.getBranch() != null) {
					// When the saved payee has no branch or phone, the text already on screen is
					// kept.
					selectBankText.setText(transferInfo.getBranch().toString());
				}
				if (transferInfo.getTel() != null) {
					phoneEdit.setText(transferInfo.getTel().toString());
				}
			}
			// 选择银行列表的结果
		} else if (requestCode == 0x311) {
			if (resultCode == 0x111) {
				// 收款银行支行信息
				String bankBranchInfo = intent.getStringExtra("_binid");
				selectBankText.setText(bankBranchInfo);
			}
		}
	}

	

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.img_back) {
			finish();
			// 转账银行卡
		} else if (view.getId() == R.id.lin_btnshuakaquhao) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 3);
			UiEnv.getInstance().openPageForResult(
					35, bundle,
					0x112);
			// 同意协议
		} else if (view.getId() == R.id.cbSaveUser) {
			// This only changes the button's look. The next-step handler checks isChecked itself,
			// so a click while unchecked does nothing.
			if (saveUserCheck.isChecked()) {
				nextLayout
						.setBackgroundResource(R.drawable.btn_submit_stateful);
			} else {
				nextLayout.setBackgroundResource(R.drawable.btn_submit2);
			}
			// 跳转到收款银行界面
		} else if (view.getId() == R.id.tv_bankname) {
			UiEnv.getInstance().openPageForResult(
					69, null,
					0x311);
			// 计算手续费
		} else if (view.getId() == R.id.btnCalculate) {
			// This test only checks that the text is non-empty and positive. Text that does not
			// parse as a number is treated as no amount.
			if ((amountEdit.getText().toString()) != null
					&& amountEdit.getText().toString().length() > 0
					&& PayUtils.parseAmount(amountEdit.getText().toString()) > 0) {
				// 登陆
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0) {
					// 跳转到登陆界面
					UiEnv.getInstance().openPageForResult(
							4, null, 0);
					// Going to login closes this screen, so everything typed so far is lost.
					finish();
				} else {
					//手续费查询中...
					new FeeQueryTask(this, this,
							R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay,
							true).execute();
				}
			}
			else {
				UiEnv.getInstance().showToast(this,
						"请输入转账金额!!!");
			}
		} else if (view.getId() == R.id.lin_next) {
			if (saveUserCheck.isChecked()) {
				if (AppEnv.getInstance().user.getToken() == null
						|| AppEnv.getInstance().user.getToken().length() == 0) {// 请登录

					// 跳转到登陆界面
					UiEnv.getInstance().openPageForResult(
							4, null, 0);
					finish();
					return;
				}

				// 收款开户行
				if (selectBankText.getText().toString() == null
						|| selectBankText.getText().toString().equals("")) {
					//请填写或选择收款开户行
					UiEnv.getInstance().showToast(this,
							"请填写或选择收款开户行");
					return;
				}
				// Fields of transferInfo are written one by one as each check passes. A later
				// failed check returns with the earlier values already set on the shared record.
				transferInfo.setBranch(selectBankText.getText().toString());
				// 输入银行卡卡号
				if (!(cardNumberEdit.getText().toString().trim().equals(""))) {
					// Only the raw text is checked for spaces, so a space anywhere rejects it; an
					// empty field skips this check.
					if (cardNumberEdit.getText().toString().indexOf(" ") > -1) {
						UiEnv.getInstance().showToast(this,
								"银行卡卡号不能有空格");
						return;
					}
				}
				if (!cardNumberConfirmEdit.getText().toString().trim()
						.equals("")) {
					if (cardNumberConfirmEdit.getText().toString().indexOf(" ") > -1) {
						UiEnv.getInstance().showToast(this,
								"银行卡卡号不能有空格");
						return;
					}
				}
				// If the scan produced an all-digit number longer than 10 characters, the typed
				// confirmation is compared with that raw scanned number, not with the first field,
				// which holds the masked form. Example: scanned 6222000011112222 means the user
				// must type those 16 digits into the second field. Otherwise the second field must
				// be non-empty and equal the first after trimming.
				if (cardInfo == null
						|| cardInfo.getMaskedPAN() == null
						|| !(cardInfo.getMaskedPAN().length() > 10 && cardInfo.getMaskedPAN().matches("\\d+"))) {
					if (cardNumberConfirmEdit.getText().toString().trim()
							.equals("")) {
						UiEnv.getInstance().showToast(this,
								"请输入收款方卡号", "");
						return;
					}
					if (!cardNumberEdit
							.getText()
							.toString()
							.trim()
							.equals(cardNumberConfirmEdit.getText().toString()
									.trim())) {
						UiEnv.getInstance().showToast(this,
								"两次输入的卡号不匹配", "");
						return;
					}
				} else {
					if (!(cardInfo.getMaskedPAN().equals(cardNumberConfirmEdit
							.getText().toString().trim()))) {

						UiEnv.getInstance().showToast(this,
								"两次输入的卡号不匹配", "");
						return;
					}
				}
				// The stored card number always comes from the confirmation field.
				transferInfo.setCardNumber(cardNumberConfirmEdit.getText()
						.toString().trim());
				// 收款方户名
				if (payeeNameEdit.getText().toString().trim().equals("")) {

					UiEnv.getInstance().showToast(this,
							"请填写收款方户名", "");
					return;
				}

				if (!Pattern.matches("[\u4e00-\u9fa5_a-zA-Z.]+", payeeNameEdit
						.getText().toString().trim())) {
					UiEnv.getInstance().showToast(this,
							"户名只能输入中文、大小写字母、英文\".\"", "");
					return;
				}
				transferInfo.setShoukname(payeeNameEdit.getText().toString()
						.trim());
				// 付款金额
				if (amountEdit.getText().toString() != null
						&& amountEdit.getText().toString().length() > 0
						&& PayUtils.parseAmount(amountEdit.getText().toString()) > 0) {

				} else {
					UiEnv.getInstance().showToast(this,
							"请填写付款金额");
					return;
				}
				// The limit is exclusive: 50000 passes, 50000.01 is rejected.
				if (Float.valueOf(amountEdit.getText().toString()) > 50000) {
					UiEnv.getInstance().showToast(this,
							"转账汇款金额不能超过5万");
					return;
				}
				// 检查手续费。
				if(amountResult!=null){
				} else {
					UiEnv.getInstance().showToast(this,
							"请计算手续费");
					return;
				}
				// Stores the entered amount, not the total; the total travels separately as the
				// "allmoney" text.
				transferInfo.setSwapMoney(Float.valueOf(amountEdit.getText()
						.toString()));
				
				// 手机号码
				if (phoneEdit.getText().toString().trim().length() != 11) {

					UiEnv.getInstance().showToast(this,
							"手机号码格式不正确", "");
					return;
				}
				transferInfo.setTel(phoneEdit.getText().toString().trim());
				// 身份证号码

				if (idCardEdit.getText().toString().length() == 0
						|| !IdCardUtils.isValidIdNumber(idCardEdit.getText()
								.toString().trim())) {
					UiEnv.getInstance().showToast(this,
							"身份证号码不正确");
					return;
				}
				transferInfo.setIdCard(idCardEdit.getText().toString());

				// 保存到数据库
				presenter.savePerson(transferInfo);

				// 传递转账信息
				Bundle bundle = new Bundle();
				// Passes whatever text allPriceText currently shows, unparsed.
				bundle.putString("allmoney",
						allPriceText.getText().toString());

				bundle.putSerializable("cardinfo", transferInfo);
				// 进入转账确认界面
				UiEnv.getInstance().openPage(
						47, bundle);
			}
		} else if (view.getId() == R.id.tv_buy) {// 常用收款方

			Bundle bundle = new Bundle();
			// After onCreate, transferInfo is never null here, so the current record is always
			// handed to the saved-payee page.
			if (transferInfo != null)
				bundle.putSerializable(
						"zzhk", transferInfo);
			bundle.putInt(
					"flag_type_brach",
					BranchType.TYPE_HAVE_BRACH.getValue());

			UiEnv.getInstance()
					.openPageForResult(
							48,
							bundle,
							0x333);

			// 同意协议
		} else if (view.getId() == R.id.tv_agree) {// 同意协议文件

			Bundle bundle = new Bundle();
			bundle.putString("title", "转账汇款服务协议");
			// The page is given a title and the URL held by AgreementType.URL_ZZHK.
			bundle.putString("url",
					AgreementType.URL_ZZHK.getUrl());
			UiEnv.getInstance().openPage(68, bundle);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankcard_transfer_com_lanlador_framework_pay);
		initViews();
		// transferInfo and presenter must exist before any result or next-step click arrives,
		// since both paths use them without null checks.
		presenter = new PayDatabase(this);
		transferInfo = new RemitInfo();
		initBankListLoader();
	}

	

}
