/*
 * Screen for changing the payment password: it binds the old, new and confirm fields plus submit
 * and back listeners. When request code 2336 returns with result code 2320, it starts
 * ChangePayPwdTask with the shared loading and failure messages.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * 修改交易密码
 */
public class ChangePayPwdActivity extends ExActivity {
	// 控件
	private ImageView backButton;
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	// 服务
	PayApi accountService;

	/**
	 * 初始化界面.
	 */
	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("修改支付密码");

		backButton = (ImageView) findViewById(R.id.img_back);
		// 旧密码
		oldPwdEdit = (EditText) findViewById(R.id.edOldPW);
		// 新密码
		newPwdEdit = (EditText) findViewById(R.id.edPW);
		// 确认新密码
		confirmPwdEdit = (EditText) findViewById(R.id.edPW2);

		// 确定按钮
		TextView submitButton = (TextView) findViewById(R.id.btnSubmit);

		// 返回和确定监听器
		backButton.setOnClickListener(new ChangePayPwdBackListener(this));
		// Both listeners receive the activity and rely on the fields assigned just above, so the
		// order of these steps matters.
		submitButton
				.setOnClickListener(new ChangePayPwdSubmitListener(this));
	}

	/**
	 * 结果返回处理.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or result code other than 2320, is ignored and no task starts.
		if (requestCode == 2336) {
			if (resultCode == 2320) {
				new ChangePayPwdTask(
						this,
						this,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay)
						.execute();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwd_com_lanlador_framework_pay);
		// 初始化界面
		initViews();
	}
}
