/*
 * Closes OrderQueryResultActivity when the attached view is clicked, which returns to the screen
 * beneath it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

/**
 * Leaves the order query result screen.
 */
class OrderResultBackListener implements View.OnClickListener
  {
	
	final OrderQueryResultActivity activity;

	OrderResultBackListener(OrderQueryResultActivity activity){
		this.activity = activity;
	}
    public void onClick(View v)
    {
      activity.finish();
    }
  }
