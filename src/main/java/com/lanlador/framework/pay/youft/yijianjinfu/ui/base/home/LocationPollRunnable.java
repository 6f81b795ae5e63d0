/*
 * After a three-second delay, sends message 1 to the wallet handler every ten seconds until alive
 * becomes false. The flag is read only between sleeps.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.SystemClock;

class LocationPollRunnable implements Runnable
{
	final WalletActivity activity;
  LocationPollRunnable(WalletActivity paramWalletActivity)
  {
	  activity=paramWalletActivity;
  }

  public void run()
  {
    SystemClock.sleep(3000L);
    while (true)
    {
      if (!activity.alive)
        return;
      activity.handler.sendEmptyMessage(1);
      SystemClock.sleep(10000L);
    }
  }
}
