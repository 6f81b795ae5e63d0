/*
 * Second registration step: it receives phone, password, id number and name from the previous
 * page, shows the phone, and runs a countdown before another code may be requested. The get-code
 * view's tag holds the state: 0 while counting, and 1 once CodeCountDownTimer reaches zero, which
 * lets GetCodeClickListener send a code. SendCodeTask and VerifyCodeClickListener work on the
 * fields kept here.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

public class RegAccVerifyActivity extends ExActivity {
	EditText codeEdit;
	private TextView registerButton;
	private ImageView backButton;
	TextView getCodeView;
	private TextView phoneView;
	CodeCountDownTimer countDownTimer;
	String phone;
	String password;
	String idNumber;
	String userName;
	PayApi payService;
	private void initViews(){
		((TextView)findViewById(R.id.tv_title)).setText("注 册");
		backButton = (ImageView)findViewById(R.id.img_back);
		codeEdit = (EditText)findViewById(R.id.edCode);
		getCodeView = (TextView)findViewById(R.id.tvGet);
		// The view starts disabled; only the timer sets the tag to 1.
		getCodeView.setTag(0);
		phoneView = (TextView)findViewById(R.id.tvPhone);
		phoneView.setText(phone);
		registerButton = (TextView)findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(new VerifyCodeClickListener(this));
		backButton.setOnClickListener(new VerifyCloseListener(this));
		getCodeView.setOnClickListener(new GetCodeClickListener(this));
		
		// 61 seconds, which CodeCountDownTimer shows starting from 59 after its two-second offset.
		countDownTimer = new CodeCountDownTimer(this, 61*1000, 1000);
		countDownTimer.start();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_acc_verify_com_lanlador_framework_pay);
		Bundle bundle = getIntent().getExtras();
		// Without extras, the four fields stay null and the phone view shows nothing.
		if(bundle != null){
			phone = bundle.getString("phone");
			password = bundle.getString("password");
			idNumber = bundle.getString("id");
			userName = bundle.getString("name");
		}
		initViews();
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// start() restarts the full 61-second countdown, including on the first resume right after
		// onCreate.
		if(countDownTimer != null){
			countDownTimer.start();
		}
	}
	
}
