package com.lanlador.framework.pay.ui.base.assist;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PublicWebViewClient extends WebViewClient {
	final PublicWebActivity activity; //ref to parent
	PublicWebViewClient(PublicWebActivity a) {
			this.activity = a;
	}
	/**
	 * Give the host application a chance to take over the control when a new url
	 * is about to be loaded in the current WebView.
	 * 
	 * @param view
	 *            The WebView that is initiating the callback.
	 * @param url
	 *            The url to be loaded.
	 * @return True if the host application wants to leave the current WebView
	 *         and handle the url itself, otherwise return false.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d("PublicWebActivity", "shouldOverrideUrlLoading,url:" + url);
		// Every URL is reported as handled: a non-tel link is loaded in this same WebView, and a
		// tel: link is dropped, so no dialer opens.
		if (url.indexOf("tel:") < 0) {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Images are unblocked only once the page finishes, so the page text shows first; then
		// location polling starts.
		activity.settings.setBlockNetworkImage(false);
		if (!activity.settings.getLoadsImagesAutomatically()) {
			activity.settings.setLoadsImagesAutomatically(true);
		}
		activity.startNearPointTask();
	}
}
