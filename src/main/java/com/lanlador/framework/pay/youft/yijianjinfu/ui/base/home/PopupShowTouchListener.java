/*
 * Shows the server screen's advert dialog on every touch event. It returns true, which consumes
 * the event, so the view's own touch handling and clicks never run.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.MotionEvent;
import android.view.View;

class PopupShowTouchListener
 implements View.OnTouchListener
{
	final ServerActivity activity;
  PopupShowTouchListener(ServerActivity paramServerActivity)
  {
	  activity=paramServerActivity;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
	  activity.adDialog.show();
    return true;
  }
}
