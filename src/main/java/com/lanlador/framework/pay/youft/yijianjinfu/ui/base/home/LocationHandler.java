/*
 * Runs on the wallet screen's handler thread and answers message 1, which LocationPollRunnable
 * sends every ten seconds. It pushes the last known location into the page through the page's
 * SetLoc script function. Other codes are only logged and passed to the base handler.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;

class LocationHandler extends Handler
{
	final WalletActivity activity;
  LocationHandler(WalletActivity paramWalletActivity)
  {
	activity=paramWalletActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    Log.d("PublicWebActivity", "handleMessage,what:" + paramMessage.what);
    switch (paramMessage.what)
    {
    case 1:
      // pass the current position (longitude, latitude) to the page script
      try
      {
        // Without a location fix nothing is sent, and currentUrl and lastUrl keep their earlier
        // values. Exceptions are logged, and the next poll tries again.
        if (AppEnv.getInstance().locationHelper.getLastLocation() != null)
        {
        	activity.currentUrl = String.valueOf(AppEnv.getInstance().locationHelper.getLastLocation().getLatitude());
        	activity.lastUrl=String.valueOf(AppEnv.getInstance().locationHelper.getLastLocation().getLongitude());
          activity.webView.loadUrl("javascript:SetLoc('" + activity.lastUrl + "','" + activity.currentUrl + "')");
          
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Log.e("PublicWebActivity", e.toString());
      }
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
