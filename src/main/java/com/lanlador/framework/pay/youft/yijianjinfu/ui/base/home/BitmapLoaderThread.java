/*
 * Loads each banner URL as a cached PNG on a background thread. Each bitmap is posted to the
 * server screen's handler as message 4658, with the URL's index in arg1. ServerHandler then sets
 * it into bannerImages at that index on the main thread.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class BitmapLoaderThread extends Thread
{
private Object[] paths;
final ServerActivity activity;
  BitmapLoaderThread(ServerActivity serverActivity, ImageView[] bannerImages, Object[] bannerUrls)
  {
	  super();
	  activity=serverActivity;
	  this.paths=bannerUrls;
  }

  public void run()
  {
    for (int i = 0; i < this.paths.length; i++)
    {
        Bitmap mBitMap = PayUtils.loadBitmapCachedPng((String)this.paths[i], AppEnv.getInstance().imageDir);
        activity.handler.sendMessage(activity.handler.obtainMessage(4658, i, 0, mBitMap));
    }
  }
}
