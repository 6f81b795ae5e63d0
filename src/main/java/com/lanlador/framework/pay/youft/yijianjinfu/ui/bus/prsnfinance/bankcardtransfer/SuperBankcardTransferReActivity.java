/*
 * Screen for entering a bank transfer: the payee card number twice, payee and payer names and
 * phones, the payer ID card and the amount. Card numbers, the bank and payee details can come back
 * from pages opened with openPageForResult, and onActivityResult matches each one by its request
 * code. Helper listeners and the handler share this activity's package-private fields; the amount
 * watcher resets fee and total and reposts calcFeeThread on handler. While the save box is
 * checked, the next button validates the fields in order, copies them into transferInfo, saves it
 * through PayDatabase and opens page 47.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer;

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

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.BranchType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.RemitInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

import java.util.regex.Pattern;

public class SuperBankcardTransferReActivity extends ExActivity implements View.OnClickListener {
	private TextView groupColorTitle;
	private ImageView back;

	private LinearLayout shuakaquhao;// 刷卡取号
	private EditText cardofnumber_1;// 银行卡号
	private EditText cardofnumber_2;// 银行卡号
	
	/**
	 * Set from a card-read result. When it holds an all-digit number longer than 10 characters,
	 * the next button compares the second card field to it instead of to the first field.
	 */
	CardData cardinfo;
	private EditText name;// 收款方户名
	private EditText tel;
	private LinearLayout next;// 下一步
	private TextView agreement;// 转账服务协议

	private TextView selectbank;
	private TextView bankname;// 银行名称

	private EditText edFKNmae;// 付款方户名
	private EditText edFKTel;// 付款方电话
	private EditText edFKIdCard;// 付款人身份证
	private TextView calculate; // 计算
	TextView tvAllPrice;// 总价
	/**
	 * Null until the amount field first changes; the next button will not proceed while it is
	 * null.
	 */
	AmountResult fee;// 手续费

	private PayDatabase transferSubmitter;

	TextView commonlyUse;
	TextView tvShouXu;// 手续费

	/**
	 * Created in onCreate and replaced by a record returned from the payee page. The next button
	 * fills it one field at a time as each check passes, so a later failed check leaves the
	 * earlier fields already written.
	 */
	private RemitInfo transferInfo;
	private CheckBox isSave;// 是否保存用户信息
	/**
	 * Must exist before the amount field is edited, because the amount watcher posts on it.
	 */
	ActivityHandler handler;
	EditText ed_paymoney;

	/**
	 * Finds each view and sets titles. It attaches this activity as the click listener, gives the
	 * amount field a DecimalInputFilter and the amount watcher, and gives the first card field a
	 * ChannelListener.
	 */
	private void initViews() {
		back = (ImageView) findViewById(R.id.img_back);
		back.setOnClickListener(this);

		groupColorTitle = (TextView) findViewById(R.id.tv_title);
		groupColorTitle.setText("转账汇款");

		commonlyUse = (TextView) findViewById(R.id.tv_buy);
		commonlyUse.setText("常用");
		commonlyUse.setOnClickListener(this);
		commonlyUse.setVisibility(View.VISIBLE);

		tvShouXu = (TextView) findViewById(R.id.tv_shouxu);

		shuakaquhao = (LinearLayout) findViewById(R.id.lin_btnshuakaquhao);// 刷卡取号
		shuakaquhao.setOnClickListener(this);

		cardofnumber_1 = (EditText) findViewById(R.id.ed_cardofnumber_1);// 银行卡号
		cardofnumber_2 = (EditText) findViewById(R.id.ed_cardofnumber_2);// 银行卡号

		name = (EditText) findViewById(R.id.ed_name);// 收款方户名
		edFKNmae = (EditText) findViewById(R.id.ed_fkname);// 付款方户名
		ed_paymoney = (EditText) findViewById(R.id.ed_paymoney);
		InputFilter[] filters = { new DecimalInputFilter() };
		ed_paymoney.setFilters(filters);

		isSave = (CheckBox) findViewById(R.id.cbSaveUser);
		isSave.setOnClickListener(this);// 收款人是否保存

		edFKIdCard = (EditText) findViewById(R.id.ed_fkIdCard);// 付款人身份证
		next = (LinearLayout) findViewById(R.id.lin_next);
		next.setOnClickListener(this);

		tel = (EditText) findViewById(R.id.ed_tel);// 电话
		edFKTel = (EditText) findViewById(R.id.ed_fktel);// 付款方电话
		selectbank = (TextView) findViewById(R.id.tv_selectbank);

		bankname = (TextView) findViewById(R.id.tv_bankname);
		bankname.setOnClickListener(this);
		calculate = (TextView) findViewById(R.id.btnCalculate);
		calculate.setOnClickListener(this);
		tvAllPrice = (TextView) findViewById(R.id.tv_allPrice);
		// commonlyUse has both a click listener and a touch listener; the touch listener only
		// recolors the button and lets the click through.
		commonlyUse.setOnTouchListener(new BuyButtonTouchListener(this));

		agreement = (TextView) findViewById(R.id.tv_agree);
		agreement.setOnClickListener(this);
		cardofnumber_1.addTextChangedListener(new ChannelListener(this));
		ed_paymoney.addTextChangedListener(new AmountTextWatcher(this));
	}

	private void initHandler() {
		handler = new ActivityHandler(this);
	}

	/**
	 * Chooses a branch by the request code given to openPageForResult and acts only when the
	 * result code is 273. Each branch copies the returned data into the form fields.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent intent) {
		super.onActivityResult(arg0, arg1, intent);
		if (arg0 == 274) {// 刷卡取号
			if (arg1 == 273) {
				cardinfo = (CardData) intent.getSerializableExtra("cardinfo");
				// A card number of 10 characters or fewer, or one that is not all digits (a number
				// the reader masks), is ignored and leaves both card fields unchanged.
				if (cardinfo != null && cardinfo.getMaskedPAN() != null && cardinfo.getMaskedPAN().length() > 10
						&& cardinfo.getMaskedPAN().matches("\\d+")) {
					cardofnumber_1.setText(cardinfo.getMaskedPAN());
					cardofnumber_2.setText(cardinfo.getMaskedPAN());
				}
			}
		}else if(arg0==819)// 常用收款人
		{
			if (arg1 == 273) {
				// The returned record replaces transferInfo, so the next button works on it.
				// Branch and phone are copied only when they are not null.
				transferInfo = (RemitInfo) intent.getSerializableExtra("zzhk");
				cardofnumber_1.setText(transferInfo.getCardNumber());
				cardofnumber_2.setText(transferInfo.getCardNumber());
				name.setText(transferInfo.getShoukname());
				if (transferInfo.getBranch() != null) {
					selectbank.setText(transferInfo.getBranch().toString());
				}

				if (transferInfo.getTel() != null) {
					tel.setText(transferInfo.getTel().toString());
				}
			}
		} else if (arg0 == 785) {// 选择银行
			if (arg1 == 273) {
				// The bank page returns its text under _binid, and that text is shown in
				// selectbank.
				String text = intent.getStringExtra("_binid");
				selectbank.setText(text);
			}
		}
	}

	/**
	 * Routes clicks by view id. The card-read, bank and payee buttons open pages whose results
	 * onActivityResult handles.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_btnshuakaquhao) {
			Bundle cardReadBundle = new Bundle();
			cardReadBundle.putInt("type", 3);
			UiEnv.getInstance().openPageForResult(35, cardReadBundle,
					274);

		} else if (v.getId() == R.id.cbSaveUser) {
			// The next button's background follows this box, and the next button acts only while
			// the box is checked.
			if (isSave.isChecked()) {
				next.setBackgroundResource(R.drawable.btn_submit_stateful);
			} else {
				next.setBackgroundResource(R.drawable.btn_submit2);
			}
		} else if (v.getId() == R.id.tv_bankname) {
			UiEnv.getInstance().openPageForResult(69, null,
					785);
		} else if (v.getId() == R.id.btnCalculate) {
			// A null toString() is never returned, so the emptiness and positive-value tests are
			// what decide here; a lone "." counts as no amount.
			if (ed_paymoney.getText().toString() == null
					|| ed_paymoney.getText().toString().length() <= 0
					|| ed_paymoney.getText().toString().equals(".")
					|| !(Double.valueOf(ed_paymoney.getText().toString()) > 0)) {
				// For example, 0.00 parses to 0.0 and fails the positive test, so this toast
				// shows.
				UiEnv.getInstance().showToast(this, "请输入转账金额!!!");
				return;
			}

		} else if (v.getId() == R.id.lin_next) {
			// The checks run in a fixed order. Each failure shows a toast and stops the flow, so
			// no later step runs after the first failed check.
			if (isSave.isChecked()) {
				// 验证用户是否登录
				if (AppEnv.getInstance().user.getMemberId() != 0) {
				} else {
					// Without a logged-in member (id 0), the login page opens and this screen
					// closes.
					UiEnv.getInstance().openPageForResult(4, null,
							0);
					finish();
					return;
				}
				// An empty field passes here; only embedded spaces are rejected. Emptiness of the
				// second field is tested in the matching step below.
				if (cardofnumber_1.getText().toString().trim().equals("")) {
				} else if (cardofnumber_1.getText().toString().indexOf(" ") > -1) {
					UiEnv.getInstance().showToast(this, "银行卡卡号不能有空格");
					return;
				}
				if (cardofnumber_2.getText().toString().trim().equals("")) {
				} else if (cardofnumber_2.getText().toString().indexOf(" ") > -1) {
					UiEnv.getInstance().showToast(this, "银行卡卡号不能有空格");
					return;
				}

				// With a card number read by the reader (all digits, not one it masks), the second
				// field must equal the read number and the first field is not compared.
				if (cardinfo != null && cardinfo.getMaskedPAN() != null
						&& cardinfo.getMaskedPAN().length() > 10 && cardinfo.getMaskedPAN().matches("\\d+")) {
					if (cardinfo.getMaskedPAN().equals(cardofnumber_2.getText().toString().trim())) {
					} else {
						UiEnv.getInstance().showToast(this, "两次输入的卡号不匹配",new Object[]{""} );
						return;
					}
				} else {
					// Without a usable read number, both trimmed fields must be equal and the
					// second must be non-empty; for example, 1234 and 1235 show the mismatch
					// toast.
					if (cardofnumber_2.getText().toString().trim().equals("")) {
						UiEnv.getInstance().showToast(this, "请输入收款方卡号",new Object[]{""} );
						return;
					} else {
						if (cardofnumber_1.getText().toString()
								.trim()
								.equals(cardofnumber_2.getText().toString()
										.trim())) {
						} else {
							UiEnv.getInstance().showToast(this, "两次输入的卡号不匹配",new Object[]{""} );
							return;
						}
					}
				}

				// The second field is stored here, because under either branch above it is the
				// number that was checked.
				transferInfo.setCardNumber(cardofnumber_2.getText().toString()
						.trim());
				if (name.getText().toString().trim().equals("")) {
					UiEnv.getInstance().showToast(this, "请填写收款方户名",new Object[]{""} );
				} else {
					if (!Pattern.matches("[\u4e00-\u9fa5_a-zA-Z.]+", name
							.getText().toString().trim())) {
						UiEnv.getInstance().showToast(this, "户名只能输入中文、大小写字母、英文\".\"",new Object[]{""} );
					} else {
						transferInfo
								.setShoukname(name.getText().toString().trim());
						if (edFKNmae.getText().toString().trim().equals("")) {
							UiEnv.getInstance().showToast(this, "请填写付款方户名",new Object[]{""} );
						} else {
							if (!Pattern.matches("[\u4e00-\u9fa5_a-zA-Z.]+",
									edFKNmae.getText().toString().trim())) {
								UiEnv.getInstance().showToast(this,
										"户名只能输入中文、大小写字母、英文\".\"",new Object[]{""} );
							} else {
								transferInfo.setFkname(edFKNmae.getText()
										.toString().trim());
								// The amount must be positive and at most 50000; for example,
								// 50000 passes and 50000.5 is over the limit.
								if (ed_paymoney.getText().toString() == null
										|| ed_paymoney.getText().toString().length() <= 0
										|| ed_paymoney.getText().toString().equals(".")
										|| !(Double.valueOf(ed_paymoney
												.getText().toString()) > 0)) {
									UiEnv.getInstance().showToast(this, "请填写付款金额");
									return;
								}else if(Float.valueOf(ed_paymoney.getText().toString())>50000){
									UiEnv.getInstance().showToast(this, "转账汇款金额不能超过5万");
									return;
								}
								if (fee == null) {
									UiEnv.getInstance().showToast(this, "请计算手续费");
									return;
								}
								
								transferInfo.setSwapMoney(Float.valueOf(ed_paymoney
										.getText().toString()));

								// Both phone numbers are checked only by trimmed length, which
								// must be exactly 11.
								if (tel.getText().toString().trim().length() != 11) {
									UiEnv.getInstance().showToast(this, "手机号码格式不正确",new Object[]{""} );
								} else {
									transferInfo.setTel(tel.getText()
											.toString().trim());

									if (edFKTel.getText().toString().trim()
											.length() != 11) {
										UiEnv.getInstance().showToast(this, "手机号码格式不正确",new Object[]{""} );
									} else {
										transferInfo.setFktel(edFKTel
												.getText().toString().trim());

										// The payer ID must be 15 or 18 characters long after
										// trimming.
										if (edFKIdCard.getText().toString()
												.trim().length() != 15
												&& edFKIdCard
														.getText()
														.toString()
														.trim()
														.length() != 18) {
											UiEnv.getInstance().showToast(this, "身份证格式不正确",new Object[]{""} );
										} else
										{
											// 身份证末位小写x转为大写X
											if (edFKIdCard.getText().toString()
													.endsWith("x")) {
												// A trailing lowercase x in the untrimmed text is
												// replaced by X and written back to the field before
												// it is stored; for example, an ID ending in 123x
												// ends in 123X.
												StringBuffer pwd = new StringBuffer(
														edFKIdCard.getText()
																.toString());
												pwd.deleteCharAt(pwd.length() - 1);
												pwd = pwd.append("X");
												edFKIdCard.setText(pwd
														.toString());
											}
											transferInfo
													.setIdCard(edFKIdCard
															.getText()
															.toString().trim());

											// The record is saved before page 47 opens. That page
											// receives the total text under allmoney and the
											// record under cardinfo.
											transferSubmitter.savePerson(transferInfo);
											Bundle bundle = new Bundle();
											bundle.putString("allmoney", tvAllPrice.getText().toString());
											bundle.putSerializable("cardinfo", transferInfo);
											UiEnv.getInstance().openPage(47, bundle);
										}
									}
								}
							}
						}
					}
				}
			}
		} else if (v.getId() == R.id.tv_buy) {
			// Sends the current record to page 48 with the not-branch flag. Its result comes back
			// under request code 819 and fills the payee fields.
			Bundle cuBundle = new Bundle();
			if (transferInfo != null) {
				cuBundle.putSerializable("zzhk", transferInfo);
			}
			cuBundle.putInt("flag_type_brach", BranchType.TYPE_NOT_BRACH.getValue());
			UiEnv.getInstance().openPageForResult(48, cuBundle,
					819);
		} else if (v.getId() == R.id.tv_agree) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "转账服务协议");
			bundle.putString("url", AgreementType.URL_CJZZ.getUrl());
			UiEnv.getInstance().openPage(68, bundle);
		}else if (v.getId() == 0) {
			// The same listItems array goes to both setItems and the listener, so a chosen index
			// maps to the same label.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);  
			final String[] listItems = new String[] { "押金", "通行费" , "服务费"};
			 
			builder.setTitle("请选择消费类型");  
			builder.setIcon(R.drawable.ic_launcher);  
			builder.setItems(listItems, new   
			        ConsumeTypeListener(this, listItems));
			builder.show();  
		}
	}

	/**
	 * Created at construction, before onCreate. The amount watcher removes it and reposts it on
	 * every edit, so only the task from the last edit runs after the wait.
	 */
	Runnable calcFeeThread = new AmountCalcTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_transfer_layout);

		// initViews attaches the amount watcher, which uses handler and fee. initHandler and the
		// creation of transferInfo must finish before the user edits the amount or presses next.
		initViews();
		transferSubmitter = new PayDatabase(this);
		transferInfo = new RemitInfo();
		initHandler();

	}
}
