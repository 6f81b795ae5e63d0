/*
 * Refills the shared face-value adapter when the carrier changes: the prompt gets only "-", 电信
 * gets 50/100/300 and 联通 gets 50/100.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.telrecharge;

import android.view.View;
import android.widget.AdapterView;

/**
 * 充值 screen -- 点击切换充值面额
 */
class TelRechargeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final TelRechargeActivity activity;

	TelRechargeSpinnerListener(TelRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		activity.faceValueAdapter.clear();
		if (position == 0) {
			activity.faceValueAdapter.add("-");
		} else if (position == 1) {
			for (String name : activity.faceValuesFull) {
				activity.faceValueAdapter.add(name);
			}
		} else if (position == 2) {
			for (String name : activity.faceValuesLimited) {
				activity.faceValueAdapter.add(name);
			}
		}
		// Resetting to position 0 brings back the prompt, so an amount picked earlier must be
		// chosen again.
		activity.faceValueSpinner.setSelection(0, true);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
