/*
 * Opens page 8 through BottomBarHolder with no extras and then finishes the held
 * RegisterResultActivity, closing the result screen.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

class ExitClickListener
  implements View.OnClickListener
{
	
	final RegisterResultActivity activity;

	ExitClickListener(RegisterResultActivity activity){
		this.activity = activity;
	}
	public void onClick(View v)
  {
	  BottomBarHolder.getInstance().openPage(8, null);
    activity.finish();
  }
}
