/*
 * Opens page 13 with the extra step set to the string true, then finishes RegisterResultActivity
 * so only the new page remains.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

class RechargeClickListener implements View.OnClickListener
  {
	
	final RegisterResultActivity activity;

	RechargeClickListener(RegisterResultActivity activity){
		this.activity = activity;
	}
	
    public void onClick(View v)
    {
      Bundle b = new Bundle();
      b.putString("step", "true");
      BottomBarHolder.getInstance().openPage(13, b);
      activity.finish();
    }
  }
