package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.SystemClock;

/**
 * Loops on its own thread until the screen finishes; while auto play is off it spins without
 * sleeping.
 */
class AutoScrollRunnable implements Runnable
{
	final ServerActivity activity;
  AutoScrollRunnable(ServerActivity serverActivity)
  {
	  activity=serverActivity;
  }

  public void run()
  {
    while (!activity.isFinishing())
    {
      if (!activity.autoPlay)
        continue;
      // Every 5 seconds both counters advance and message 4657 asks the handler to move the banner
      // and text list.
      SystemClock.sleep(5000L);
      if (!activity.autoPlay)
        continue;
      activity.tempIndex = (1 + activity.tempIndex);
      activity.tempCount = (1 + activity.tempCount);
      activity.handler.sendEmptyMessage(4657);
    }
  }
}
