/*
 * Closes the ForgetPasswordReActivity it was built with when the view is tapped, which returns to
 * the screen beneath it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

class BackClickListener implements View.OnClickListener
  {
	
	final ForgetPasswordReActivity activity;

	BackClickListener(ForgetPasswordReActivity activity){
		this.activity = activity;
	}
	public void onClick(View v)
    {
      activity.finish();
    }
  }
