/*
 * Keeps one RealIdentityAuthActivity reference and calls show() on its tipDialog1 at each click.
 * The dialog must already exist when the click happens.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击显示第一个提示框
 */

class RealIdentityAuthShowADialogListener implements OnClickListener {

	final RealIdentityAuthActivity activity;
	RealIdentityAuthShowADialogListener(RealIdentityAuthActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog1.show();
	}

}
