package com.lanlador.framework.pay.youft.yijianjinfu.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.util.AppUtil;

/**
 * Loads a bank's icon from its URL (cached as PNG in AppEnv's image folder) into a list row's
 * ImageView, off the main thread.
 */
public class CardImageLoader {
	private final Activity activity;

	private CardImageLoader(Activity activity) {
		this.activity = activity;
	}

	public static CardImageLoader create(Activity activity) {
		return new CardImageLoader(activity);
	}

	public void display(final String url, final ImageView view) {
		// The row may be recycled for another card before the load ends: the tag says which
		// URL the view shows now.
		view.setTag(url);
		new Thread() {
			public void run() {
				// Each call starts its own plain thread.
				final Bitmap bitmap = AppUtil.loadBitmapCachedPng(url, AppEnv.getInstance().imageDir);
				// A failed load (null bitmap) leaves the view as it was.
				if (bitmap == null) {
					return;
				}
				// The view is touched only on the UI thread. The activity is held until the load
				// ends.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}
}
