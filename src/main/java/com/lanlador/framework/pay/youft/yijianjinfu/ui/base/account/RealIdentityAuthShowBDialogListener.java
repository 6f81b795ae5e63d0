/*
 * Keeps one RealIdentityAuthActivity reference and calls show() on its tipDialog2 at each click.
 * The dialog must already exist when the click happens.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击显示第二个提示框
 */

class RealIdentityAuthShowBDialogListener implements OnClickListener {

	final RealIdentityAuthActivity activity;
	RealIdentityAuthShowBDialogListener(RealIdentityAuthActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog2.show();
	}

}
