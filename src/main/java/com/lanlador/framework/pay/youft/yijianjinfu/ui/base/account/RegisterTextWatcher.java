package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The register button is usable only while phone, code and password are all filled in.
 */
class RegisterTextWatcher implements TextWatcher {

	final RegisterActivity activity;

	RegisterTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This is checked again after every edit, so clearing any field disables the button.
		activity.submitButton.setEnabled(activity.isFormFilled());
	}
}
