package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;

/**
 * Loads home's head advert pictures (cached in the image folder) and hands each to the handler
 * as message 4658 with its index.
 */
class BitmapLoadThread extends Thread {
    final HomeActivity activity;
    private final Object[] urls;

    BitmapLoadThread(HomeActivity activity, ImageView[] images, Object[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void run() {
        // Pictures load one after another, and each is posted as soon as it is ready.
        for (int i = 0; i < urls.length; i++) {
            Bitmap bitmap = PayUtils.loadBitmapCachedPng((String) urls[i], AppEnv.getInstance().imageDir);
            // arg1 carries the index, which the handler uses to pick the slot in headAdvImages.
            activity.handler.sendMessage(activity.handler.obtainMessage(4658, i, 0, bitmap));
        }
    }
}
