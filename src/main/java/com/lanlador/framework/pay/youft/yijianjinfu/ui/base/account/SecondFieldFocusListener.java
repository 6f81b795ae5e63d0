/*
 * When the second input field gains focus, paints line2 in the c_yt colour and line1 grey, the
 * mirror of FirstFieldFocusListener; losing focus changes nothing.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class SecondFieldFocusListener implements View.OnFocusChangeListener {
	final RealIdentityAuthActivity activity;
	SecondFieldFocusListener(RealIdentityAuthActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.line1.setBackgroundColor(activity.getResources().getColor(R.color.linegrey));
			activity.line2.setBackgroundColor(activity.getResources().getColor(R.color.c_yt));
		}
	}
}
