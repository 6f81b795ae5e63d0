/*
 * Reacts to a banner page being selected in two ways. It sets tempIndex to the pager's current
 * item, so auto-scroll continues from that page. It also posts message 4656 with the page number
 * in arg1, which ServerHandler uses to highlight the matching dot.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.Message;
import android.support.v4.view.ViewPager;

class PageChangeListener
 implements ViewPager.OnPageChangeListener
{
	final ServerActivity activity;
  PageChangeListener(ServerActivity paramServerActivity)
  {
	
	  activity=paramServerActivity;
  }

  public void onPageScrollStateChanged(int paramInt)
  {
  }

  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  public void onPageSelected(int paramInt)
  {
    Message message = new Message();
    message.what = 4656;
    activity.tempIndex = activity.headPager.getCurrentItem();
    message.arg1 = paramInt;
    activity.handler.sendMessage(message);
  }
}
