/*
 * Runs a receiving-payment screen. It loads the account shown in the card, branch and name fields,
 * and lets the user enter an amount, pick a collection type and a payment reason, calculate the
 * fee and then place the order. The work runs in QueryAccountTask, FetchFundTask and
 * CreateOrderTask, each given this activity, while initHandler puts a MessageHandler into the
 * handler field. feeInfo links calculation and submit: any edit to the amount sets it to null, and
 * submit will not start CreateOrderTask while it is null. A tip dialog opens on every creation and
 * is dismissed in onDestroy.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.helper.DecimalInputFilter;

public class SimplePrsnGetFundActivity extends ExActivity implements View.OnClickListener {

	private TextView titleView, buyView;
	private ImageView backImage;
	TextView cardNoView, branchView, nameView;
	TextView collectionTypeView;
	EditText amountEdit;
	TextView feeView, reasonView;
	private LinearLayout subLayout;
	private TextView submitView;
	private CheckBox saveUserCheck;
	private TextView calculateView, agreeView;
	
	/**
	 * Kept in a field so both tip buttons and onDestroy can dismiss the same dialog built in
	 * initViews.
	 */
	Dialog tipDialog;
	
	PayApi payApi;
	/**
	 * Null until a fee is known for the current amount; the submit branch shows a toast instead of
	 * ordering while it is null.
	 */
	AmountResult feeInfo;
	
	/**
	 * Labels for the collection-type dialog; selectedTypeIndex is an index into this array, so it
	 * is 0 or 1.
	 */
	final String[] collectionTypes = new String[] {"极速A - 0.5%", "极速B - 1%"};

	/**
	 * Starts at the first entry, but collectionTypeView's text is not set here, so the label shown
	 * before a pick comes from the layout.
	 */
	int selectedTypeIndex = 0;
	/**
	 * -1 means no reason picked in showReasonDialog; submit requires a real index, so reason text
	 * that comes only from the layout is not enough.
	 */
	int selectedReasonIndex = -1;

	/**
	 * Built with the activity reference during field initialisation, which runs before onCreate,
	 * so no view has been looked up when its constructor runs.
	 */
	Runnable runnable = new SubmitCheckRunnable(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_prsn_get_fund_com_lanlador_framework_pay_youft);
		// Views are found first, then the handler is set, and the account query starts last, once
		// both exist.
		initViews();
		initHandler();
		new QueryAccountTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();

	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		buyView = (TextView) findViewById(R.id.tv_buy);
		buyView.setText("卡验证");
		buyView.setOnClickListener(this);
		buyView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("极速收款");
		cardNoView = (TextView) findViewById(R.id.tv_cardNo);
		branchView = (TextView) findViewById(R.id.tv_branch);
		nameView = (TextView) findViewById(R.id.tv_name);
		amountEdit = (EditText) findViewById(R.id.ed_paymoney);
		InputFilter[] filters = {new DecimalInputFilter()};
		amountEdit.setFilters(filters);
		feeView = (TextView) findViewById(R.id.tv_shouxu);
		subLayout = (LinearLayout) findViewById(R.id.lin_sub);
		subLayout.setOnClickListener(this);
		submitView = (TextView) findViewById(R.id.btnSubmit);
		submitView.setOnClickListener(this);
		saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
		saveUserCheck.setOnClickListener(this);
		calculateView = (TextView) findViewById(R.id.btnCalculate);
		calculateView.setOnClickListener(this);
		agreeView = (TextView) findViewById(R.id.tv_agree);
		agreeView.setOnClickListener(this);
		collectionTypeView = (TextView) findViewById(R.id.tv_collectiontype);
		collectionTypeView.setOnClickListener(this);
		// Editing the amount clears feeInfo, so the fee must be calculated again for the new
		// amount before the submit check passes.
		amountEdit.addTextChangedListener(new TextWatcher(){

			public void afterTextChanged(Editable s) {
				feeInfo = null;
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}});
		reasonView = (TextView) findViewById(R.id.tv_sub);
		
		
		// The tip layout is inflated with no parent; the Dialog created below becomes its
		// container.
		View view = LayoutInflater.from(this).inflate(
				R.layout.tip_remember_vaildcard_com_lanlador_framework_pay, null);
		// This button closes the tip, opens page 4 and finishes this activity, so the user leaves
		// the screen.
		view.findViewById(R.id.btn_remember)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
							tipDialog.dismiss();
							UiEnv.getInstance().openPage(4, null);
							finish();
					}
				});
		// This button only closes the tip and keeps the user on this screen.
		view.findViewById(R.id.btn_not_remember).setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				tipDialog.dismiss();
			}});
		tipDialog = new Dialog(this, R.style.Transparent_com_lanlador_framework);
		tipDialog.setContentView(view);
		// Cancelable, so the back key can also close the tip without either button.
		tipDialog.setCancelable(true);
		tipDialog.show();
		
	}


	private void initHandler(){
		// handler is not declared in this class, so this assigns the field inherited from
		// ExActivity.
		handler = new MessageHandler(this);
	}
	
	private void showReasonDialog (){
		new AlertDialog.Builder(this)
		.setTitle("选择支付事由")
		.setInverseBackgroundForced(false)
		.setSingleChoiceItems(PayConfig.reasons, -1, new DialogInterface.OnClickListener(){

			// A tap updates both the index and the label at once, before OK or Cancel is pressed.
			public void onClick(DialogInterface dialog, int which) {
				selectedReasonIndex = which;
				reasonView.setText (PayConfig.reasons[which]);
			}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener(){

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();				
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener(){

				// Cancel only dismisses; a reason tapped before Cancel stays selected and shown.
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}}).show();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request/result pair reloads the account; other results get nothing beyond the
		// superclass call.
		if (requestCode == 2336 && resultCode == 2320){
			new QueryAccountTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.img_back) {
			finish();
		} else if (view.getId() == R.id.cbSaveUser) {
			// The checkbox only changes the submit background; the submit branch reads isChecked
			// itself.
			if (saveUserCheck.isChecked())
				submitView.setBackgroundResource(R.drawable.btn_submit_stateful);
			else
				submitView.setBackgroundResource(R.drawable.btn_submit2);
		} else if (view.getId() == R.id.lin_sub){
			showReasonDialog();
		} else if (view.getId() == R.id.tv_agree) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "极速收款协议");
			bundle.putString("url", AgreementType.URL_JISUSHOUKUAN.getUrl());
			// Page 68 gets the agreement title and URL in a Bundle under the keys title and url.
			UiEnv.getInstance().openPage(68, bundle);	
		}else if (view.getId() == R.id.tv_collectiontype ) {
			new AlertDialog.Builder(this)
			.setTitle("请选择交易类型")
			.setItems(collectionTypes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// setItems closes the dialog after a tap, so one tap both stores the index and
					// shows its label.
					selectedTypeIndex = which;
					collectionTypeView.setText(collectionTypes[which]);

				}
			}).show();
		} else if (view.getId() == R.id.btnCalculate) {
			// Text that DecimalInputFilter lets through but that is not a number, such as "." alone,
			// counts as no amount. The null test never fails because toString does not return
			// null.
			if (amountEdit.getText().toString() != null && amountEdit.getText().toString().length()>0 && PayUtils.parseAmount(amountEdit.getText().toString()) > 0){
				// Without a token the login page is opened and this activity finishes instead of
				// calculating.
				if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0){
					UiEnv.getInstance().openPageForResult(4, null, 0);
					finish ();
				}else
					new FetchFundTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute();
			}else
				UiEnv.getInstance().showToast(this, "请输入收款金额!!!");

		} 
		else if (view.getId() == R.id.btnSubmit) {
			// Checks run in order: agreement box, token, positive amount, calculated fee, chosen
			// reason, and the first to fail shows its own toast. For example, the amount "0"
			// passes the length test, but parseAmount gives 0, so the amount toast is shown.
			if (saveUserCheck.isChecked()){
				if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0){
					UiEnv.getInstance().openPage(4, null);
					finish();
				}else{
					if (amountEdit.getText().toString() != null && amountEdit.getText().toString().length()>0 && PayUtils.parseAmount(amountEdit.getText().toString()) > 0){
						if (feeInfo != null){
								// Needs both an index from the dialog and a label that is neither
								// the placeholder "请选择" nor empty.
								if (selectedReasonIndex != -1 && !reasonView.getText().toString().equals("请选择") && !reasonView.getText().toString().equals(""))
									new CreateOrderTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute();
								else
									UiEnv.getInstance().showToast(this, "请选择支付事由");
						}else
							UiEnv.getInstance().showToast(this, "请计算手续费");
					}else
						UiEnv.getInstance().showToast(this, "请输入收款金额");
				}
			}else
				UiEnv.getInstance().showToast(this, "请阅读服务协议并勾选");
		} else if (view.getId() == R.id.tv_buy) {
				// The button labelled in initViews opens page 84 and leaves this activity open.
				UiEnv.getInstance().openPage(84, null);
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the tip dialog from outliving the activity's window.
		if (tipDialog!=null){
			tipDialog.dismiss();
		}
	}

}
