/*
 * Sends the user to page 1 when the stored user token is null or empty, and otherwise acts as the
 * Back key of OrderQueryResultActivity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class FilterClickListener implements View.OnClickListener
  {
	
	final OrderQueryResultActivity activity;

	FilterClickListener(OrderQueryResultActivity activity){
		this.activity = activity;
	}
	public void onClick(View v)
    {
      // The null test comes first, so length() is never called on a null token.
      if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0)) {
    	  UiEnv.getInstance().openPage(1, null);
      } else {
        activity.onBackPressed();
      }
    }
  }
