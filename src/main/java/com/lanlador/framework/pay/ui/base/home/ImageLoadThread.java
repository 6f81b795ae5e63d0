/*
 * Background thread that loads each header image path in order through PayUtils' cached PNG
 * loader. It posts each bitmap to the home activity's handler as message 4658, with the image's
 * index in arg1 and the bitmap as obj.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;

/**
 * 滚动图加载线程
 *
 */

class ImageLoadThread extends Thread {
	final HomeActivity activity;
	private Object[] paths;
	ImageLoadThread(HomeActivity act, ImageView[] iv, Object[] pathArr) {
		this.activity = act;
		this.paths = pathArr;
	}

	@Override
	public void run() {
		for (int i = 0; i < paths.length;i++) {

			Bitmap bit = PayUtils.loadBitmapCachedPng((String) paths[i],
					AppEnv.getInstance().imageDir);

			// 通知主线程第i张图片已加载
			activity.handler
					.sendMessage(activity.handler.obtainMessage(
							4658, i, 0,
							bit));
		}
	}
}
