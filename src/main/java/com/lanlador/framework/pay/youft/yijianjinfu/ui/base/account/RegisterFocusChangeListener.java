/*
 * On any focus change in the register form, recolours the phone, code and password underline
 * dividers. The field that now has focus gets the activity's highlight colour and the others get
 * the default colour.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ImageView;

class RegisterFocusChangeListener implements OnFocusChangeListener {

	final RegisterActivity activity;
	RegisterFocusChangeListener(RegisterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field's own hasFocus() is read instead of the hasFocus argument, so the listener
		// refreshes all three dividers whichever view fired it.
		activity.phoneDivider.setBackgroundColor(activity.phoneEdit.hasFocus() ? activity.color : activity.defaultColor);
		activity.codeDivider.setBackgroundColor(activity.codeEdit.hasFocus() ? activity.color : activity.defaultColor);
		activity.passwordDivider.setBackgroundColor(activity.passwordEdit.hasFocus() ? activity.color : activity.defaultColor);
		// The clear-code button is visible only while the code field has focus.
		activity.clearCodeButton.setVisibility(activity.codeEdit.hasFocus() ? View.VISIBLE : View.GONE);
		ImageView imageView = activity.clearPasswordButton;
		// 密码清除按钮始终隐藏
		imageView.setVisibility(activity.passwordEdit.hasFocus() ? View.GONE : View.GONE);
	}

}
