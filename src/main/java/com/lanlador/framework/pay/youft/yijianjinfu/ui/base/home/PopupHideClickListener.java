/*
 * Hides the server screen's advert dialog on any click. Dialog.hide keeps the dialog available for
 * a later show instead of dismissing it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

class PopupHideClickListener
 implements View.OnClickListener
{
	final ServerActivity activity;
  PopupHideClickListener(ServerActivity paramServerActivity)
  {
	  activity=paramServerActivity;
  }

  public void onClick(View paramView)
  {
	  activity.adDialog.hide();
  }
}
