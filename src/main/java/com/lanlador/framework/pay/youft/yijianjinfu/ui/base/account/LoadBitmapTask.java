/*
 * Loads an image from a URL on a worker thread through PayUtils, passing it the app's image and
 * big-image directories. It then sets the bitmap on the given ImageView on the main thread.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap>{
		final RealIdentityAuthResult2Activity activity;
		private String imageUrl;
		private ImageView imageView;

		public LoadBitmapTask(RealIdentityAuthResult2Activity activity, String url, ImageView i) {
			this.activity = activity;
			this.imageUrl = url;
			this.imageView = i;
		}

		public Bitmap loadBitmap(Void... params) {
			return PayUtils.loadBitmapCachedJpeg(imageUrl, 2,
					AppEnv.getInstance().imageDir,
					AppEnv.getInstance().bigImageDir);
		}

		protected void showBitmap(Bitmap result) {
			super.onPostExecute(result);
			// A null result leaves the ImageView showing whatever it had before.
			if(result != null){
				imageView.setImageBitmap(result);
			}
		}

		@Override
		public Bitmap doInBackground(Void... params) {
			// doInBackground and onPostExecute only delegate, so loadBitmap runs on the worker
			// thread and showBitmap on the main thread.
			return loadBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showBitmap(result);
		}
}
