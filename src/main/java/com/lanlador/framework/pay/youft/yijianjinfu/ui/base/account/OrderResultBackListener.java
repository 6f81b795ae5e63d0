package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

/**
 * Leaves the order query result screen.
 */
class BackClickListener2 implements View.OnClickListener
  {
	
	final OrderQueryResultActivity activity;

	BackClickListener2(OrderQueryResultActivity activity){
		this.activity = activity;
	}
    public void onClick(View v)
    {
      activity.finish();
    }
  }
