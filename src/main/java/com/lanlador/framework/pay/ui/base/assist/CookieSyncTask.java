/*
 * Posts the activity's url and postParams in the background through a LoadingTask. On the result
 * it copies the server's session cookie into the web view and shows the returned HTML in the
 * activity's WebView. fetchHtml must run before showHtml, because showHtml reads the cookie store
 * that fetchHtml fills.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.app.Activity;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

import com.lanlador.framework.http.NetHelper;
import com.lanlador.framework.widget.LoadingTask;

class CookieSyncTask extends LoadingTask {
	final PublicWebActivity webActivity; // ref to parent

	public CookieSyncTask(PublicWebActivity a, Activity activity, boolean canCancel,
			boolean canBackKey) {
		super(activity, canCancel, canBackKey);
		this.webActivity = a;
	}

	public CookieStore cookieStore;

	@Override
	public Object doInBackground(Object... params) {
		return fetchHtml((String[]) params);
	}

	@Override
	public void onResult(Object result) {
		showHtml((String) result);
	}

	public String fetchHtml(String... params) {
		// A new store is made for each fetch, so cookies from an earlier post never reach this
		// sync.
		cookieStore = new BasicCookieStore();

		return NetHelper.httpPost(webActivity.url, webActivity.postParams, cookieStore);

	}

	public void showHtml(String html) {
		// sync cookie
		Cookie sessionCookie = null;
		List<Cookie> cookies = cookieStore.getCookies();
		if (!cookies.isEmpty()) {
			// Walks from the last cookie to the first, so the earliest match wins: with
			// [JSESSIONID=a, PHPSESSID=b], b is taken first and then replaced by a.
			for (int i = cookies.size(); i > 0; i--) {
				Cookie cookie = cookies.get(i - 1);

				if (cookie.getName().equalsIgnoreCase("jsessionid")
						|| cookie.getName().equalsIgnoreCase(
								"PHPSESSID")) { 
					sessionCookie = cookie;
				}
			}
		}
		if (sessionCookie != null) {
			PublicWebActivity.syncCookie(webActivity, webActivity.url, sessionCookie);
		}
		// A null result from the post is passed to loadDataWithBaseURL as is.
		webActivity.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

}
