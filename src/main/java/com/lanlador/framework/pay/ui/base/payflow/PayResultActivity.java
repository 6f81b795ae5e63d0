/*
 * Result page at the end of a pay flow. onCreate reads the title, result type, success flag, code,
 * message, detail texts and an optional print bill from the intent. showResult then fills the
 * views, and setupPrintService offers receipt printing. Submit leaves the pay flow on failure; on
 * success it finishes the page, first opening page 80 when the message says the bank card is not
 * verified. On success with a bill, a print row and a confirm dialog appear, and a Bluetooth POS
 * may be opened, which is closed on destroy.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.swiper.BluetoothPosService;
import com.lanlador.framework.pay.devapi.print.PrintBill;
import com.lanlador.framework.pay.ui.ExActivity;

public class PayResultActivity extends ExActivity implements View.OnClickListener{
	private String resultText;
	private int resultType;
	
	/**
	 * Defaults to success when the intent carries no SORF flag.
	 */
	private boolean success = true;;
	private ImageView backButton;
	private TextView titleView, detailView, successView;
	private LinearLayout submitLayout;

	private TextView telView;
	private LinearLayout withdrawLayout;
	private TextView amountView;
	private TextView chargerView, submitView;
	private int code;
	private String message;
	private String successDetail;
	/**
	 * Empty by default, so the detail view is cleared when the intent has no detail extra.
	 */
	private String detail = "";
	private ImageView iconView;
	private RelativeLayout serverDescLayout;
	private LinearLayout printLayout;
	private Bundle extras;
	private AlertDialog printDialog;
	DeviceApi printer;
	PrintBill printBill;

	private void setupPrintService(){
		if(success&&printBill!=null){
			printLayout=(LinearLayout) findViewById(R.id.lin_print);
			printLayout.setVisibility(View.VISIBLE);
			printLayout.setOnClickListener(this);

			AlertDialog.Builder alter=new AlertDialog.Builder(this);
			alter.setMessage("确定打印回单？");
			alter.setPositiveButton("确定", new PrintDialogClickListener(this)).setNegativeButton("取消",null);
			printDialog=alter.create();
			
			// Integer division keeps the tens digit. Device type 31 or 35 gives 3 and opens the
			// Bluetooth POS; 42 gives 4 and skips it.
			if(PayConfig.deviceType/10==3){
				printer=new BluetoothPosService(this, 3, new PayResultHandler(this,this), null);
				printer.openDevice();
			}
			
		}
	}
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		
		titleView=(TextView) findViewById(R.id.tv_title);
		submitLayout=(LinearLayout) findViewById(R.id.lin_submit);
		submitLayout.setOnClickListener(this);
		
		telView=(TextView) findViewById(R.id.tv_tel);
		telView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		telView.setOnClickListener(this);
		
		successView=(TextView) findViewById(R.id.tv_successpay);
		detailView=(TextView) findViewById(R.id.tv_detail);
		withdrawLayout=(LinearLayout) findViewById(R.id.lin_tixian);
		
		amountView=(TextView) findViewById(R.id.textView1);
		
		chargerView=(TextView) findViewById(R.id.textView3);
		submitView=(TextView) findViewById(R.id.tvSubmit);
		
		iconView=(ImageView) findViewById(R.id.ivIcon);
		
		if (PayConfig.hideBackButton) {
			backButton.setVisibility(View.INVISIBLE);
		}
		
		serverDescLayout = (RelativeLayout) findViewById(R.id.re_server_discrip);
	}
	
	private void showResult(){
		titleView.setText(resultText);
		successView.setText(successDetail);
		// Type 1 shows a fixed bank-account note and hides the withdrawal rows. Type 2 shows the
		// money and charger rows from the extras. Other types keep the layout defaults.
		if (resultType == 1) {
			detailView.setText("该卡将作为个人收款,提现,个人还款的银行账户");
			withdrawLayout.setVisibility(View.GONE);
			submitView.setText("确定");
		}else if(resultType == 2) { // 提现
			detailView.setVisibility(View.GONE);
			withdrawLayout.setVisibility(View.VISIBLE);
			
			if (extras.containsKey("money")) {
				amountView.setText("￥" + extras.getString("money"));
			}
			if (extras.containsKey("charger")) {
				chargerView.setText("￥" + extras.getString("charger"));
			}
			
			// A charger value of -1 hides both the charger row and the service description.
			if ("-1".equals(extras.getString("charger"))) {
				chargerView.setVisibility(View.GONE);
				serverDescLayout.setVisibility(View.GONE);
			}
		}
		
		// Both branches set the detail view from the detail extra, replacing the type 1 note. On
		// success, code 101 with a message containing the unverified-card text swaps in a prompt
		// to verify the card.
		if(success){
			iconView.setImageResource(R.drawable.image_smileface);
			detailView.setText(detail);
			if(code==101&&message!=null&&message.indexOf("银行卡未认证")!=-1){
				detailView.setText("您的扣款银行卡未认证，请去认证您的扣款银行卡，否则将影响到账时间");

				submitView.setText("去卡认证");
			}
		}
		else{
			iconView.setImageResource(R.drawable.image_cryface);
			detailView.setText(detail);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			this.finish();
		} else if (v.getId() == R.id.lin_submit) {
			if(!success){
				UiEnv.getInstance().exitPayFlow();
			}
			else{
				// This is the same code 101 and message test as in showResult, so a button
				// labelled for card verification opens page 80 with go_identity before the page
				// finishes.
				if(code==101&&message!=null&&message.indexOf("银行卡未认证")!=-1){
					Bundle extras=new Bundle();
					extras.putBoolean("go_identity", true);
					UiEnv.getInstance().openPage(80, extras);
				}
					
				this.finish();
			}
				
		} else if (v.getId() == R.id.tv_tel) {
			// Dashes are removed from the configured phone number before it is passed to the
			// dialer.
			String phone = getResources().getString(R.string.demand_tel1).replaceAll("-", "");
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if (v.getId() == R.id.lin_print) {
			printDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proc_result_com_lanlador_framework_pay);
		Intent intent = getIntent();
		resultText = intent.getStringExtra("result");
		initViews();
		
		 // The extras are kept in a field because showResult reads the money and charger values
		 // from it.
		 extras = intent.getExtras();
		if (extras.containsKey("type")) {
			resultType = extras.getInt("type");
		}
		if(extras.containsKey("suceessdetail"))
			successDetail=extras.getString("suceessdetail");
		if (extras.containsKey("SORF")) {
			success = extras.getBoolean("SORF");
		}
		
		if(extras.containsKey("_code"))
		{
			code=extras.getInt("_code");
		}
		if(extras.containsKey("_message"))
		{
			message=extras.getString("_message");
		}
		if(extras.containsKey("detail"))
		{
			detail=extras.getString("detail");
		}
		if(extras.containsKey("FLAG_PRINT_BILL"))
		{
			printBill=(PrintBill) extras.getSerializable("FLAG_PRINT_BILL");
		}
		
		// showResult must run after every extra has been read, and setupPrintService must run
		// after success and printBill are set.
		showResult();
		setupPrintService();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. When the back button is hidden, back acts as a submit click, so
		// the user leaves through the same path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (PayConfig.hideBackButton) {
				
				submitLayout.performClick();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Releases the Bluetooth POS that setupPrintService opened for printing.
		if (printer != null) {
			printer.closeDevice();
		}
		super.onDestroy();
	}
}
