/*
 * Takes the front photo of the card: it hides the front tip dialog and launches the camera with
 * request code 101. When external storage is mounted, the camera is asked to write to temp1.jpg in
 * AppEnv's image directory, which is created first if missing. Otherwise no output file is set.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.AppEnv;

import java.io.File;

class CardPhotoCaptureListener implements OnClickListener{
	final CardIdentityPhotoActivity activity;
	CardPhotoCaptureListener(CardIdentityPhotoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		try {
			this.activity.frontTipDialog.hide();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可以用，可用进行存储
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					File dir = new File(AppEnv.getInstance().imageDir);
					if (!dir.isDirectory()) {
						dir.mkdirs();
					}
					String str = AppEnv.getInstance().imageDir+File.separator+"temp1.jpg";
					File out = new File(str);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.activity.startActivityForResult(intent, 101);
		} catch (Exception ex) {
			Log.e("CardIdentityPhotoActivity", "btnCamera##" + ex.toString());
		}
	}
}
