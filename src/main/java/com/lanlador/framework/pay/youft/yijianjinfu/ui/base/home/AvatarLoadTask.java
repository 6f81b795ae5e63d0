/*
 * Loads the current user's head image off the main thread and shows it in the account screen's
 * avatar view. doInBackground calls loadAvatar, which fetches the image through PayUtils' cached
 * JPEG loader using AppEnv's two image directories. onPostExecute passes the bitmap to showAvatar,
 * which leaves the view unchanged when the result is null.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class AvatarLoadTask extends AsyncTask
{
	final AccountCenterActivity activity;
  AvatarLoadTask(AccountCenterActivity paramAccountCenterActivity)
  {
    activity=paramAccountCenterActivity;
  }

  public Bitmap loadAvatar(Void[] paramArrayOfVoid)
  {
    return PayUtils.loadBitmapCachedJpeg(AppEnv.getInstance().user.getHeadUrl(), 1, AppEnv.getInstance().imageDir, AppEnv.getInstance().bigImageDir);
  }

  protected void showAvatar(Bitmap paramBitmap)
  {
    super.onPostExecute(paramBitmap);
    if (paramBitmap != null)
      activity.avatarImage.setImageBitmap(paramBitmap);
  }

  @Override
	public Object doInBackground(Object... arg0) {
	  return loadAvatar(new Void[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
	  showAvatar((Bitmap)result);
	}
}
