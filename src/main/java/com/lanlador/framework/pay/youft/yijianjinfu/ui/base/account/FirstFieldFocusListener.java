/*
 * When the first input field gains focus, paints line1 in the c_yt colour and line2 grey; losing
 * focus changes nothing, so SecondFieldFocusListener does the reverse swap.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class FirstFieldFocusListener implements View.OnFocusChangeListener {
	
	final RealIdentityAuthActivity activity;

	FirstFieldFocusListener(RealIdentityAuthActivity activity) {
	this.activity = activity;
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.line1.setBackgroundColor(activity.getResources().getColor(R.color.c_yt));
			activity.line2.setBackgroundColor(activity.getResources().getColor(R.color.linegrey));
		}
	}
}
