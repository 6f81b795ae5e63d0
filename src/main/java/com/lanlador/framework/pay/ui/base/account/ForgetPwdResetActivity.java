/*
 * Shows the second step of password recovery. onCreate reads memberId and the verification code
 * from the launching Intent's extras into fields, then builds two password fields whose submit
 * click goes to ResetPwdClickListener along with this activity.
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
 * 找回登录密码-重置密码
 * 
 */
public class ForgetPwdResetActivity extends ExActivity {
	PayApi payApi;
	String memberId;
	String yzmCode;

	EditText pwdEdit;
	EditText pwdAgainEdit;

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("找回密码");
		((ImageView) findViewById(R.id.img_back))
				.setOnClickListener(new CloseResetClickListener(this));

		pwdEdit = (EditText) findViewById(R.id.edPW);
		pwdAgainEdit = (EditText) findViewById(R.id.edPW2);

		((TextView) findViewById(R.id.btnSubmit)).setOnClickListener(new ResetPwdClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd_reset_com_lanlador_framework_pay);

		// getExtras returns null when the Intent has no extras, and the containsKey call below
		// would then throw; a missing key only leaves its field null.
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("memberId")) {
			this.memberId = bundle.getString("memberId");
		}
		if (bundle.containsKey("yzm")) {
			this.yzmCode = bundle.getString("yzm");
		}

		initViews();
	}
}
