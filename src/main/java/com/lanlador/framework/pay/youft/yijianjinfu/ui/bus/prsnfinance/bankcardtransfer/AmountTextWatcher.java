/*
 * Watches the amount field. Each edit resets the fee and total shown on screen and restarts the
 * delayed amount check on the activity's handler. Text that starts with a dot raises a warning
 * toast.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class AmountTextWatcher implements TextWatcher {
	final SuperBankcardTransferReActivity activity;

	 AmountTextWatcher(
			SuperBankcardTransferReActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (arg0.toString().startsWith(".")) {
			UiEnv.getInstance().showToast(activity, "请输入合理的数字");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// The fee is replaced on every edit, so it is non-null once the amount has changed; for
		// example, typing 12 shows fee 0.0 and total 12.
		activity.fee = new AmountResult();
		activity.fee.setAmount("0.0");
		activity.tvShouXu.setText("0.0");
		activity.tvAllPrice.setText(activity.ed_paymoney.getText());
		activity.handler.removeCallbacks(activity.calcFeeThread);
		activity.handler.postDelayed(activity.calcFeeThread, activity
				.getResources().getInteger(R.integer.cal_waittime));
	}
}
