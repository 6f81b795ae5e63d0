/*
 * Pauses banner auto-scroll while the pager is being touched and resumes it when the touch ends.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.MotionEvent;
import android.view.View;

class CarouselTouchListener
 implements View.OnTouchListener
{
	final ServerActivity activity;
  CarouselTouchListener(ServerActivity paramServerActivity)
  {
	 activity=paramServerActivity;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 1 (up) or 3 (cancel) turns autoPlay back on and resets tempIndex to the page the user
    // left. Returning false lets the pager still handle the gesture.
    if ((paramMotionEvent.getAction() == 3) || (paramMotionEvent.getAction() == 1))
    {
    	activity.autoPlay = true;
    	activity.tempIndex = activity.headPager.getCurrentItem();
      return false;
    }
    if (paramMotionEvent.getAction() == 0)
    	activity.autoPlay = false;
    return false;
  }
}
