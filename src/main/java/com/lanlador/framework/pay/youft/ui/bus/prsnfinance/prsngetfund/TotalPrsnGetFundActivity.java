/*
 * Runs a collection form: the user types an amount, picks a mode tile (collectionMode 1 or 0) and
 * one of four category tiles that selects a reason list, then calculates a fee and submits an
 * order. onCreate loads the layout, wires the views in initViews, sets the handler and starts
 * TotalPrsnGetFundAccountTask; the same task runs again after one specific activity result. Mode
 * and category taps clear the fee text and, when amount text is present, start
 * TotalPrsnGetFundQueryTask if a token exists, or open page 4 and finish if it does not. The tasks
 * and listeners all receive this activity and share its package-private fields, such as
 * collectionMode, selectedIndex, currentItems and feeResult.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * Every view wired in initViews comes back to onClick, except the amount watcher, the two
 * reminder-dialog buttons and the reason list, which each get their own listener object.
 */
public class TotalPrsnGetFundActivity extends ExActivity implements
		OnClickListener {
	
	/**
	 * Package-private and only looked up here; nothing in this class sets their text.
	 */
	TextView cardNoText;
	TextView branchText;
	TextView nameText;
	
	TextView collectionTypeView;
	/**
	 * Any non-blank text here is enough for a tile tap to start a fee query, while calculate and
	 * submit also require parseAmount to return more than zero.
	 */
	EditText paymoneyEdit;
	TextView feeText;
	
	private TextView titleText;
	private ImageView backImage;
	
	PayApi payApi;
	private TextView agreeText;
	private TextView buyText;
	
	private LinearLayout chooseT1Layout;
	private LinearLayout chooseD0Layout;
	private LinearLayout chooseMsLayout;
	private LinearLayout choosePfLayout;
	private LinearLayout chooseLsLayout;
	private LinearLayout chooseCyLayout;
	private ImageView chooseT1Image;
	private ImageView chooseD0Image;
	private TextView chooseT1Text;
	private TextView chooseD0Text;
	private TextView chooseMsText;
	private TextView choosePfText;
	private TextView chooseLsText;
	private TextView chooseCyText;
	// 1: T1, 0: D0
	int collectionMode = 1;
	/**
	 * Both arrays hold the same four labels; tv_collectiontype lists collectionTypes with
	 * TotalFirstTypeListener when collectionMode is 0 and collectionTypeItems with
	 * TotalSecondTypeListener when it is 1.
	 */
	final String[] collectionTypes = {"民生","批发","零售","餐娱"};
	final String[] collectionTypeItems = {"民生","批发","零售","餐娱"};
	
	/**
	 * Reason lists for the four category tiles in tile order, matching selectedIndex 0 to 3; the
	 * chosen list becomes currentItems and its first entry becomes the shown reason.
	 */
	final String[] billCategories = {"加油","超市","交通票","水电","便民"};
	final String[] hardwareCategories = {"五金","建材","其他"};
	final String[] serviceCategories = {"百货","中介","培训","门票"};
	final String[] luxuryCategories = {"餐饮","宾馆","娱乐","珠宝","工艺品","房产"};
	
	/**
	 * Never assigned in this class; submit shows a toast and places no order while it is null.
	 */
	AmountResult feeResult;
	TextView subText;
	private LinearLayout subLayout;
	
	private CheckBox saveUserBox;
	private TextView submitButton;
	private TextView calculateButton;
	
	/**
	 * Built once in initViews and shown on every tap of the D0 tile; it is dismissed in onDestroy.
	 */
	Dialog remindDialog;
	
	/**
	 * A dialog still showing when its activity is destroyed leaks its window, so the reminder
	 * dialog is dismissed here.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if(this.remindDialog != null) 
			this.remindDialog.dismiss();
	}
	
	
	/**
	 * Must run after setContentView, because every lookup searches the current layout; the
	 * defaults at the end put the form in mode 1 with the first category and its first reason
	 * before any click.
	 */
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		buyText = (TextView) findViewById(R.id.tv_buy);
		buyText.setText("卡验证");
		buyText.setOnClickListener(this);
		// Hidden while mode 1 is selected; only the D0 branch of onClick makes it visible.
		buyText.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("收款");
		cardNoText = (TextView) findViewById(R.id.tv_cardNo);
		branchText = (TextView) findViewById(R.id.tv_branch);
		nameText = (TextView) findViewById(R.id.tv_name);
		
		paymoneyEdit = (EditText) findViewById(R.id.ed_paymoney);
		// Only DecimalInputFilter runs on the amount field; text it lets through that is not a
		// number, such as ".", counts as no amount in onClick.
		InputFilter[] filters = {new DecimalInputFilter()}; 
		paymoneyEdit.setFilters(filters);
		
		feeText = (TextView) findViewById(R.id.tv_shouxu);
		
		subLayout = (LinearLayout) findViewById(R.id.lin_sub);
		subLayout.setOnClickListener(this);
		
		submitButton = (TextView) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
		saveUserBox = (CheckBox) findViewById(R.id.cbSaveUser);
		saveUserBox.setOnClickListener(this);
		calculateButton = (TextView) findViewById(R.id.btnCalculate);
		calculateButton.setOnClickListener(this);
		
		agreeText = (TextView) findViewById(R.id.tv_agree);
		agreeText.setOnClickListener(this);

		chooseT1Layout = (LinearLayout) findViewById(R.id.Linear_chooseT1);
		chooseD0Layout = (LinearLayout) findViewById(R.id.Linear_chooseD0);
		chooseMsLayout = (LinearLayout) findViewById(R.id.Linear_chooseMS);
		choosePfLayout = (LinearLayout) findViewById(R.id.Linear_choosePF);
		chooseLsLayout = (LinearLayout) findViewById(R.id.Linear_chooseLS);
		chooseCyLayout = (LinearLayout) findViewById(R.id.Linear_chooseCY);
		
		chooseT1Image = (ImageView) findViewById(R.id.img_chooseT1);
		chooseD0Image = (ImageView) findViewById(R.id.img_chooseD0);
		chooseT1Text = (TextView) findViewById(R.id.txt_chooseT1);
		chooseD0Text = (TextView) findViewById(R.id.txt_chooseD0);
		chooseMsText = (TextView) findViewById(R.id.txt_chooseMS);
		choosePfText = (TextView) findViewById(R.id.txt_choosePF);
		chooseLsText = (TextView) findViewById(R.id.txt_chooseLS);
		chooseCyText = (TextView) findViewById(R.id.txt_chooseCY);
		
		chooseT1Layout.setOnClickListener(this);
		chooseD0Layout.setOnClickListener(this);
		chooseMsLayout.setOnClickListener(this);
		choosePfLayout.setOnClickListener(this);
		chooseLsLayout.setOnClickListener(this);
		chooseCyLayout.setOnClickListener(this);
		
		collectionTypeView = (TextView) findViewById(R.id.tv_collectiontype);
		collectionTypeView.setOnClickListener(this);
		// The watcher gets this activity so it can react to every edit of the amount.
		paymoneyEdit.addTextChangedListener(new TotalAmountTextWatcher(this));
		
		subText = (TextView) findViewById(R.id.tv_sub);
		
		 //使用自定义布局
		View view = LayoutInflater.from(this).inflate(R.layout.tip_remember_vaildcard_com_lanlador_framework_pay, null);
		view.findViewById(R.id.btn_remember).setOnClickListener(new HidePopupListener(this));
		view.findViewById(R.id.btn_not_remember).setOnClickListener(new HidePopupServiceListener(this));
        
		// Uses the custom tip layout inflated above with no parent; setCancelable(true) lets the
		// back key close it.
		remindDialog = new Dialog(this,R.style.Transparent_com_lanlador_framework);
		remindDialog.setContentView(view);
		remindDialog.setCancelable(true);

		//设置默认值
		collectionMode = 1;
		// selectedIndex 0 and currentItems = billCategories match the first category tile, so the
		// index and the reason list agree when the screen opens.
		collectionTypeView.setText(collectionTypeItems[0]);
		selectedIndex = 0;
		feeText.setText("");
		currentItems = billCategories;
		subText.setText(currentItems[0]);
	}
	
	
	/**
	 * setContentView must come first so initViews can find its views; the account task is started
	 * last, after the handler exists.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.total_prsn_get_fund_com_lanlador_framework_pay_youft);
		initViews();
		initHandler();
		new TotalPrsnGetFundAccountTask(this, this, R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay).execute();
	}
	
	/**
	 * Sets the handler field this class inherits, using a handler class that is given this
	 * activity.
	 */
	private void initHandler() {
		handler = new TotalPrsnGetFundHandler(this);
	}
	
	
	/**
	 * Lists whatever currentItems holds at that moment, for example six entries after the 餐娱 tile;
	 * PrsnGetFundItemClickListener receives the pick.
	 */
	private void showReasonDialog() {
		new AlertDialog.Builder(this).setTitle("选择支付事由")
		.setItems(currentItems, new PrsnGetFundItemClickListener(this)).show();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this one request and result code pair reloads the account details; every other
		// result goes to the superclass alone.
		if(requestCode == 2336 && resultCode == 2320){
			new TotalPrsnGetFundAccountTask(this, this, R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay).execute();
		}
	}
	
	/**
	 * Compares the clicked view's id with each known id in turn, so exactly one branch runs per
	 * click.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.cbSaveUser) {
			// The submit background follows the checkbox, so it shows the stateful style only
			// while the agreement is ticked.
			if (this.saveUserBox.isChecked()) {
				submitButton.setBackgroundResource(R.drawable.btn_submit_stateful);
			} else {
				submitButton.setBackgroundResource(R.drawable.btn_submit2);
			}
		} else if (v.getId() == R.id.lin_sub) {
			showReasonDialog();
		} 
		else if(v.getId() == R.id.tv_agree){
			Bundle b = new Bundle();
			b.putString("title", "收款协议");
			b.putString("url", AgreementType.URL_SHOUKUAN.getUrl());
			// Opens page 68 with a title and the agreement URL from AgreementType.URL_SHOUKUAN.
			UiEnv.getInstance().openPage(68, b);
		} else if (v.getId() == R.id.Linear_chooseT1) {
			// Selecting T1 makes its own tile unclickable and the D0 tile clickable again, so only
			// the unselected mode can be tapped.
			buyText.setVisibility(View.GONE);
			chooseT1Image.setVisibility(View.VISIBLE);
			chooseT1Text.setTextColor(getResources().getColor(R.color.c_yt));
			chooseT1Layout.setBackgroundResource(R.color.white);
			chooseT1Layout.setClickable(false);
			chooseD0Image.setVisibility(View.GONE);
			chooseD0Text.setTextColor(getResources().getColor(R.color.black));
			chooseD0Layout.setBackgroundResource(R.drawable.shape_line_right);
			chooseD0Layout.setClickable(true);
			
			collectionMode = 1;
			feeText.setText("");
			// The new collectionMode is set before this check, so a query started here uses it;
			// without a token, page 4 opens for a result and this screen finishes.
			if(paymoneyEdit.getText().toString().trim().length() >= 1){
				if(AppEnv.getInstance().user.getToken() == null ||
						AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					this.finish();
				} else {
					new TotalPrsnGetFundQueryTask(this, this, R.string.loading_com_lanlador_framework_pay, 
							R.string.load_fail_com_lanlador_framework_pay,true).execute();
				}
			}
		} else if (v.getId() == R.id.Linear_chooseD0) {
			// The buy link and the reminder dialog appear first; because the D0 tile then becomes
			// unclickable, the dialog shows again only after T1 has been chosen in between.
			buyText.setVisibility(View.VISIBLE);
			remindDialog.show();
			chooseD0Image.setVisibility(View.VISIBLE);
			chooseD0Text.setTextColor(getResources().getColor(R.color.c_yt));
			chooseD0Layout.setBackgroundResource(R.color.white);
			chooseD0Layout.setClickable(false);
			chooseT1Image.setVisibility(View.GONE);
			chooseT1Text.setTextColor(getResources().getColor(R.color.black));
			chooseT1Layout.setBackgroundResource(R.drawable.shape_line_left);
			chooseT1Layout.setClickable(true);
			
			collectionMode = 0;
			feeText.setText("");
			if(paymoneyEdit.getText().toString().trim().length() >= 1){
				if(AppEnv.getInstance().user.getToken() == null ||
						AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					this.finish();
				} else {
					new TotalPrsnGetFundQueryTask(this, this, R.string.loading_com_lanlador_framework_pay, 
							R.string.load_fail_com_lanlador_framework_pay,true).execute();
				}
			}
		} else if (v.getId() == R.id.Linear_chooseMS) {
			// selectedIndex changes before the token check, but the reason list and tile colours
			// change only after it; with no token the method returns early and they stay as they
			// were.
			selectedIndex = 0;
			feeText.setText("");
			if(paymoneyEdit.getText().toString().trim().length() >= 1){
				if(AppEnv.getInstance().user.getToken() == null ||
						AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					this.finish();
					return;
				} else {
					new TotalPrsnGetFundQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay,true).execute();
				}
			}
			// Picking a category resets the shown reason to the first entry of its list, for
			// example 加油 for this tile.
			currentItems = billCategories;
			subText.setText(currentItems[0]);
			chooseMsText.setTextColor(getResources().getColor(R.color.c_yt));
			chooseMsLayout.setBackgroundResource(R.color.white);
			choosePfText.setTextColor(getResources().getColor(R.color.black));
			choosePfLayout.setBackgroundResource(R.drawable.shape_line_center);
			chooseLsText.setTextColor(getResources().getColor(R.color.black));
			chooseLsLayout.setBackgroundResource(R.drawable.shape_line_center);
			chooseCyText.setTextColor(getResources().getColor(R.color.black));
			chooseCyLayout.setBackgroundResource(R.drawable.shape_line_right);
		} else if (v.getId() == R.id.Linear_choosePF) {
			selectedIndex = 1;
			feeText.setText("");
			if(paymoneyEdit.getText().toString().trim().length() >= 1){
				if(AppEnv.getInstance().user.getToken() == null ||
						AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					this.finish();
					return;
				} else {
					new TotalPrsnGetFundQueryTask(this, this, R.string.loading_com_lanlador_framework_pay, 
							R.string.load_fail_com_lanlador_framework_pay,true).execute();
				}
			}
			// Each category tile marks itself with c_yt text on white and gives the others their
			// left, centre or right outline shape by position.
			currentItems = hardwareCategories;
			subText.setText(currentItems[0]);
			chooseMsText.setTextColor(getResources().getColor(R.color.black));
			chooseMsLayout.setBackgroundResource(R.drawable.shape_line_left);
			choosePfText.setTextColor(getResources().getColor(R.color.c_yt));
			choosePfLayout.setBackgroundResource(R.color.white);
			chooseLsText.setTextColor(getResources().getColor(R.color.black));
			chooseLsLayout.setBackgroundResource(R.drawable.shape_line_center);
			chooseCyText.setTextColor(getResources().getColor(R.color.black));
			chooseCyLayout.setBackgroundResource(R.drawable.shape_line_right);
		} else if (v.getId() == R.id.Linear_chooseLS) {
			selectedIndex = 2;
			feeText.setText("");
			if(paymoneyEdit.getText().toString().trim().length() >= 1){
				if(AppEnv.getInstance().user.getToken() == null ||
						AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					this.finish();
					return;
				} else {
					new TotalPrsnGetFundQueryTask(this, this, R.string.loading_com_lanlador_framework_pay, 
							R.string.load_fail_com_lanlador_framework_pay,true).execute();
				}
			}
			currentItems = serviceCategories;
			subText.setText(currentItems[0]);
			chooseMsText.setTextColor(getResources().getColor(R.color.black));
			chooseMsLayout.setBackgroundResource(R.drawable.shape_line_left);
			choosePfText.setTextColor(getResources().getColor(R.color.black));
			choosePfLayout.setBackgroundResource(R.drawable.shape_line_center);
			chooseLsText.setTextColor(getResources().getColor(R.color.c_yt));
			chooseLsLayout.setBackgroundResource(R.color.white);
			chooseCyText.setTextColor(getResources().getColor(R.color.black));
			chooseCyLayout.setBackgroundResource(R.drawable.shape_line_right);
		} else if (v.getId() == R.id.Linear_chooseCY) {
			selectedIndex = 3;
			feeText.setText("");
			if(paymoneyEdit.getText().toString().trim().length() >= 1){
				if(AppEnv.getInstance().user.getToken() == null ||
						AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPageForResult(4, null, 0);
					this.finish();
					return;
				} else {
					new TotalPrsnGetFundQueryTask(this, this, R.string.loading_com_lanlador_framework_pay, 
							R.string.load_fail_com_lanlador_framework_pay,true).execute();
				}
			}
			// For this tile selectedIndex is 3 and the shown reason becomes luxuryCategories[0],
			// 餐饮.
			currentItems = luxuryCategories;
			subText.setText(currentItems[0]);
			chooseMsText.setTextColor(getResources().getColor(R.color.black));
			chooseMsLayout.setBackgroundResource(R.drawable.shape_line_left);
			choosePfText.setTextColor(getResources().getColor(R.color.black));
			choosePfLayout.setBackgroundResource(R.drawable.shape_line_center);
			chooseLsText.setTextColor(getResources().getColor(R.color.black));
			chooseLsLayout.setBackgroundResource(R.drawable.shape_line_center);
			chooseCyText.setTextColor(getResources().getColor(R.color.c_yt));
			chooseCyLayout.setBackgroundResource(R.color.white);
		} else if (v.getId() == R.id.tv_collectiontype) {
			// Only modes 0 and 1 open a type dialog; any other value leaves the tap with no
			// effect.
			if(collectionMode == 0) {
				new AlertDialog.Builder(this).setTitle("请选择交易类型")
						.setItems(collectionTypes, new TotalFirstTypeListener(
								this)).show();
			}
			else if(collectionMode == 1) {
				new AlertDialog.Builder(this).setTitle("请选择交易类型")
				.setItems(collectionTypeItems, new TotalSecondTypeListener(
						this)).show();
			}
		} else if (v.getId() == R.id.btnCalculate) {
			// Checks run in order: empty text shows a toast, then an amount not above zero such as
			// "0" shows the same toast, then a missing token opens page 4; "12.5" with a token
			// starts the query task.
			if(paymoneyEdit.getText().toString()==null || 
			   paymoneyEdit.getText().toString().length() <= 0) {
				UiEnv.getInstance().showToast(this, "请输入收款金额!!!");
			} else if(!(PayUtils.parseAmount(paymoneyEdit.getText().toString()) > 0)) {
				UiEnv.getInstance().showToast(this, "请输入收款金额!!!");
			} else if(AppEnv.getInstance().user.getToken() == null ||
					AppEnv.getInstance().user.getToken().length() == 0) {
				UiEnv.getInstance().openPageForResult(4, null, 0);
				this.finish();
			} else {
				new TotalPrsnGetFundQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay,true).execute();
			}
		} else if (v.getId() == R.id.btnSubmit) {
			// Submit needs, in order, the ticked agreement box, a token, a positive amount, a
			// non-null feeResult and a chosen reason; the first check that fails shows its own
			// toast or opens page 4.
			if (this.saveUserBox.isChecked()) {
				if(AppEnv.getInstance().user.getToken() == null ||
				   AppEnv.getInstance().user.getToken().length() == 0) {
					UiEnv.getInstance().openPage(4, null);
					this.finish();
				} else {
					
					if(paymoneyEdit.getText().toString()==null || 
					   paymoneyEdit.getText().toString().length() <= 0) {
						UiEnv.getInstance().showToast(this, "请输入收款金额");
					} else if(!(PayUtils.parseAmount(paymoneyEdit.getText().toString()) > 0)) {
						UiEnv.getInstance().showToast(this, "请输入收款金额");
					} else {
						if(feeResult==null) {
							UiEnv.getInstance().showToast(this, "请计算手续费");
						} else {
							// "请选择" and the empty string both count as no reason chosen.
							if(subText.getText().toString().equals("请选择") ||
								subText.getText().toString().equals("")) {
								UiEnv.getInstance().showToast(this, "请选择支付事由");	
							}
							else {
								new TotalPrsnGetFundOrderTask(this, this, R.string.loading_com_lanlador_framework_pay, 
										R.string.load_fail_com_lanlador_framework_pay).execute();
							}
						}
					}
				} 
			} else {
				UiEnv.getInstance().showToast(this, "请阅读服务协议并勾选");				
			}
		} else if(v.getId() == R.id.tv_buy) {
			// Opens page 84 with no arguments; this link is visible only in mode 0.
			UiEnv.getInstance().openPage(84, null);
		}
	}
	
	/**
	 * Runs 0 to 3 in tile order 民生, 批发, 零售, 餐娱, and starts at 0 to match billCategories.
	 */
	int selectedIndex = 0;
	/**
	 * Null until initViews assigns billCategories, so showReasonDialog can only run after
	 * initViews.
	 */
	String [] currentItems;
	
	/**
	 * Built in a field initializer, so it is created with the activity object, before onCreate and
	 * before any view lookup.
	 */
	Runnable reloadTask = new TotalAmountCheckRunnable(this);

	
	
}
