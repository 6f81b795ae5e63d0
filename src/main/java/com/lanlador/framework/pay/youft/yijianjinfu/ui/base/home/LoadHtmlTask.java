/*
 * Posts the wallet screen's url and postParams in the background, then shows the returned HTML in
 * its WebView. fetchHtml creates a fresh cookie store for each run and passes it to
 * NetHelper.httpPost. showHtml later reads that same store, copies a session cookie into the
 * WebView via WalletActivity.syncCookie, and loads the HTML.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.Activity;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

import com.lanlador.framework.http.NetHelper;
import com.lanlador.framework.widget.SimpleAnimTask;

class LoadHtmlTask extends SimpleAnimTask
{
  /**
   * Set only in fetchHtml, so showHtml depends on doInBackground of the same task having run
   * first.
   */
  public CookieStore cookieStore;
	final WalletActivity activity;

  public LoadHtmlTask(WalletActivity paramWalletActivity, Activity arg3, boolean paramBoolean1, boolean paramBoolean2)
  {
    super(arg3);
    activity=paramWalletActivity;
  }

  public String fetchHtml(String[] paramArrayOfString)
  {
    this.cookieStore = new BasicCookieStore();
    return NetHelper.httpPost(activity.url, activity.postParams, this.cookieStore);
  }

  @Override
  public void onResult(Object paramObject)
  {
    showHtml((String)paramObject);
  }

  public void showHtml(String paramString)
  {
    Cookie sessionCookie = null;
    List cookies = this.cookieStore.getCookies();
    if (!cookies.isEmpty())
    {
      // walk the cookies from last to first and keep the first session cookie found
      int i = cookies.size();
      while (i > 0)
      {
        Cookie cookie = (Cookie)cookies.get(i - 1);
        // Names are matched ignoring case, and each match overwrites the one before. For cookies
        // [A, jsessionid, PHPSESSID], the backward scan ends holding jsessionid, the match nearest
        // the start of the list.
        if ((cookie.getName().equalsIgnoreCase("jsessionid")) || (cookie.getName().equalsIgnoreCase("PHPSESSID")))
          sessionCookie = cookie;
        i--;
      }
    }
    if (sessionCookie != null)
      WalletActivity.syncCookie(activity,activity.url, sessionCookie);
    activity.webView.loadDataWithBaseURL(null, paramString, "text/html", "UTF-8", null);
  }

  @Override
	public Object doInBackground(Object... params) {
	  return fetchHtml(java.util.Arrays.copyOf(params, params.length, String[].class));
	}
}
