/*
 * Opens UiEnv page 30 with no extra data on every click, whichever view was clicked.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class ServiceClickListener
 implements View.OnClickListener
{
	final android.app.Activity activity;
  ServiceClickListener(android.app.Activity paramServerActivity)
  {
	  activity=paramServerActivity;
  }

  public void onClick(View paramView)
  {
	  UiEnv.getInstance().openPage(30, null);
  }
}
