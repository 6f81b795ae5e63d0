/*
 * Shows the wallet page's loading bar while progress is below 100 and fades it out when progress
 * reaches 100.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WalletChromeClient extends WebChromeClient
{
	final WalletActivity activity;
  WalletChromeClient(WalletActivity paramWalletActivity)
  {
	  super();
	  activity=paramWalletActivity;
  }

  public void onProgressChanged(WebView paramWebView, int paramInt)
  {
    super.onProgressChanged(paramWebView, paramInt);
    Log.d("PublicWebActivity", "---" + paramInt);
    // Progress is written only when the bar first becomes visible, so later values under 100 do
    // not move it. Visibility 0 is VISIBLE and 8 is GONE.
    if (paramInt < 100)
    {
      if (!activity.loadingBar.isShown())
      {
        activity.loadingBar.setVisibility(0);
        activity.loadingBar.setProgress(paramInt);
      }
    }
    else if (activity.loadingBar.isShown())
    {
      activity.loadingBar.setProgress(100);
      activity.loadingBar.startAnimation(activity.fadeOut);
      activity.loadingBar.setVisibility(8);
    }
  }
}
