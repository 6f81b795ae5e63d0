/*
 * Finishes each wallet page load by turning image loading back on and calling
 * startNearPointLookup. It also keeps every navigation inside the same WebView.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WalletWebViewClient extends WebViewClient
{
	final WalletActivity activity;
  WalletWebViewClient(WalletActivity paramWalletActivity)
  {
	  super();
	  activity=paramWalletActivity;
  }

  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    // Both image settings are turned on after the page finishes, so images load after the text.
    activity.webSettings.setBlockNetworkImage(false);
    boolean arg3=activity.webSettings.getLoadsImagesAutomatically();
    if(!arg3)
    {
    	activity.webSettings.setLoadsImagesAutomatically(true);
    }

   activity.startNearPointLookup();
  }

  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    Log.d("PublicWebActivity", "shouldOverrideUrlLoading,url:" + paramString);
    // Every URL returns true, so URLs that contain tel: anywhere are neither loaded nor handed on.
    // All other URLs load in this same WebView.
    if (paramString.indexOf("tel:")<0)
      paramWebView.loadUrl(paramString);
    return true;
  }
}
