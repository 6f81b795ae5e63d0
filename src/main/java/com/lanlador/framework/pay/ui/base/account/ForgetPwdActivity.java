/*
 * Shows the first step of recovering a login password: phone, ID number and verification-code
 * fields, a send-code link and a submit button. The click work lives in separate listener classes
 * that get this activity and use its package-visible fields. onDestroy cancels countDownTimer when
 * one is set, so a running countdown stops with the screen.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 找回登录密码
 * 
 */
public class ForgetPwdActivity extends ExActivity {
	PayApi payApi;
	ForgetPwdCountDownTimer countDownTimer;
	TextView submitView;

	EditText telEdit;
	private EditText idNumberEdit;// 身份证号
	EditText codeEdit;
	TextView getCodeView;

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("找回密码");
		((ImageView) findViewById(R.id.img_back))
				.setOnClickListener(new CloseClickListener(this));

		submitView = ((TextView) findViewById(R.id.btnSubmit));
		// Tag 0 is the submit button's starting state, read by ForgetPwdSubmitListener.
		submitView.setTag(0);
		submitView.setOnClickListener(new ForgetPwdSubmitListener(this));

		telEdit = (EditText) findViewById(R.id.edTel);
		idNumberEdit = ((EditText) findViewById(R.id.edIdN));

		codeEdit = (EditText) findViewById(R.id.edYZM);
		getCodeView = (TextView) findViewById(R.id.tv_getYZM);
		getCodeView.setOnClickListener(new SendCodeClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd_com_lanlador_framework_pay);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Nothing in this class assigns countDownTimer, so it can be null here; the check then
		// skips cancel.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

}
