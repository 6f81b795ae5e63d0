/*
 * Keeps the RealIdentityAuthActivity passed in at construction and ends it with finish() on any
 * click of the view it is attached to.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭实名认证页面
 */

class RealIdentityAuthFinishListener implements OnClickListener {

	final RealIdentityAuthActivity activity;
	RealIdentityAuthFinishListener(RealIdentityAuthActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
