/*
 * Reads RegisterActivity's save-user checkbox at each click and swaps the submit button's drawable
 * to match. Only the background changes, not whether the button can be pressed.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * 勾选框点击时切换提交按钮背景
 */

class RegisterAgreementClickListener implements OnClickListener {


	final RegisterActivity activity;

	RegisterAgreementClickListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Checked gives the stateful submit background; unchecked gives the btn_submit2 drawable.
		if (activity.saveUserCheck.isChecked()) {
			activity.submitButton.setBackgroundResource(R.drawable.btn_submit_stateful);
		} else {
			activity.submitButton.setBackgroundResource(R.drawable.btn_submit2);
		}
	}
}
