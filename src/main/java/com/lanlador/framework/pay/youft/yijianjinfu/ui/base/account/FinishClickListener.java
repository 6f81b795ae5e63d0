/*
 * Finishes the RegisterResultActivity it was given when the view is tapped, with no page opened
 * first.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final RegisterResultActivity activity;

	FinishClickListener(RegisterResultActivity activity){
		this.activity = activity;
	}
	public void onClick(View v)
    {
      activity.finish();
    }
  }
