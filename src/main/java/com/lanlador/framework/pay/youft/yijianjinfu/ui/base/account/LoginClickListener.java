/*
 * Opens page 2 with RegisterResultActivity's phone number under the key phone, then finishes that
 * activity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

class LoginClickListener
  implements View.OnClickListener
{
	
	final RegisterResultActivity activity;

	LoginClickListener(RegisterResultActivity activity){
		this.activity = activity;
	}
	public void onClick(View v)
  {
    Bundle b = new Bundle();
    b.putString("phone",activity.phone);
    BottomBarHolder.getInstance().openPage(2, b);
    activity.finish();
  }
}
