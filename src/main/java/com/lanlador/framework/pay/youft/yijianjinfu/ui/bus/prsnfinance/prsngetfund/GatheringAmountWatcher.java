/*
 * Watches the amount field of GatheringActivity. Each edit throws away the previous fee result.
 * Text that begins with a dot or contains two or more dots triggers a toast; otherwise the
 * screen's refreshTask is rescheduled after a delay. After the edit the point button can be
 * clicked only while the text has no dot.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class GatheringAmountWatcher implements TextWatcher {

	final GatheringActivity activity;

	GatheringAmountWatcher(GatheringActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each character is appended to "a" and the pair is tested for a dot, which counts the dots.
	 * "12.5" counts 1 and returns false; "1..5" counts 2 and returns true.
	 */
	private boolean hasMultipleDots(String str) {
		boolean hasDot = false;
		if (str.contains(".")) {
			int count = 0;
			StringBuffer sb = new StringBuffer(str);
			for (int i = 0; i < sb.length(); i++) {

				char c = sb.charAt(i);
				StringBuffer sb1 = new StringBuffer("a");
				sb1.append(c);
				if (sb1.toString().contains(".")) {
					count++;
				}
			}
			if (count > 1) {
				hasDot = true;
			}
		}
		return hasDot;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (arg0.toString().contains(".")) {
			activity.pointButton.setClickable(false);
		} else {
			activity.pointButton.setClickable(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// feeView is emptied before the checks, so rejected text never sits next to an old fee.
		activity.feeResult = null;
		activity.feeView.setText("");
		if (activity.feeNumView.getText().toString().startsWith(".")) {
			UiEnv.getInstance().showToast(activity, "请输入正确的数字");
		} else {
			if (hasMultipleDots(activity.feeNumView.getText().toString())) {
				UiEnv.getInstance().showToast(activity, "请输入正确的数字");
			} else {
				// Cancelling the queued run first means a burst of edits leads to one refresh,
				// cal_waittime after the last valid edit.
				activity.handler.removeCallbacks(activity.refreshTask);
				activity.handler
						.postDelayed(
								activity.refreshTask,
								activity.getResources().getInteger(
										R.integer.cal_waittime));
			}
		}
	}
}
