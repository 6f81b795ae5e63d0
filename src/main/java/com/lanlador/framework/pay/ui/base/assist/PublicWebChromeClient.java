/*
 * Mirrors page load progress on the activity's progress bar, showing the bar below 100 and fading
 * it out and hiding it at 100.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PublicWebChromeClient extends WebChromeClient {
	final PublicWebActivity activity; //ref to parent
	PublicWebChromeClient(PublicWebActivity a) {
			this.activity = a;
	}
	/**
	 * 进度变化了
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Log.d("PublicWebActivity", "---" + newProgress);
		if (newProgress < 100) {
			// Progress is set only when the bar becomes visible: 10 shows it at 10, a later 60
			// leaves it at 10, and 100 sets 100 before it fades.
			if (!activity.progressBar.isShown()) {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.progressBar.setProgress(newProgress);
			}
		} else {// 加载到100%
			if (activity.progressBar.isShown()) {
				activity.progressBar.setProgress(100);
				activity.progressBar.startAnimation(activity.fadeOutAnim);
				activity.progressBar.setVisibility(View.GONE);
			}
		}
	}
}
