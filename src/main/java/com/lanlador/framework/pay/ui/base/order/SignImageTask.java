/*
 * Downloads the image for one trade number and puts it into SignShowActivity's signImage view.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lanlador.framework.pay.api.PayUtils;
import com.lanlador.framework.widget.AnimDialogTask;

class SignImageTask extends AnimDialogTask
{
	final SignShowActivity activity;
	
	public SignImageTask(SignShowActivity activity, Activity context, int titleId, int messageId)
	{
		super(context, titleId, messageId);
		
		this.activity = activity;
	}

	public Bitmap loadBitmap(String... paths)
	{
		// The first six characters of the trade number name a folder. "ABCDEF123" gives
		// imageBaseUrl + "ABCDEF/ABCDEF123.jpg"; a number shorter than six characters makes
		// substring throw.
		String path = activity.imageBaseUrl + paths[0].substring(0, 6) + "/" + paths[0] + ".jpg";
		
		return PayUtils.downloadBitmap(path);
	}

	public void showBitmap(Bitmap bitmap)
	{
		// A null bitmap leaves the view as it was.
		if (bitmap != null)
		{
			activity.signImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onResult(Object result)
	{
		showBitmap((Bitmap) result);
	}

	@Override
	public Object doInBackground(Object... params)
	{
		return loadBitmap((String[]) params);
	}
}
