/*
 * Opens page 8 through BottomBarHolder with no extras, then finishes the RegisterResultActivity it
 * holds.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

class HomeClickListener implements View.OnClickListener
  {
	
	final RegisterResultActivity activity;

	HomeClickListener(RegisterResultActivity activity){
		this.activity = activity;
	}
    public void onClick(View v)
    {
      BottomBarHolder.getInstance().openPage(8, null);
      activity.finish();
    }
  }
