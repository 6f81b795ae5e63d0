/*
 * Takes the back photo of the card: it hides the back tip dialog and launches the camera with
 * request code 102. When external storage is mounted, the picture is directed to temp2.jpg in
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

class CardPhotoCaptureSecondListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;
	CardPhotoCaptureSecondListener(CardIdentityPhotoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		try {
			this.activity.behindTipDialog.hide();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可以用，可用进行存储
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try {
					File dir = new File(AppEnv.getInstance().imageDir);
					if (!dir.isDirectory()) {
						dir.mkdirs();
					}
					// temp2.jpg here and temp1.jpg for the front keep the two photos from
					// overwriting each other. Request code 102, distinct from the front's 101,
					// lets a result handler tell the sides apart.
					String str = AppEnv.getInstance().imageDir+File.separator+"temp2.jpg";
					File out = new File(str);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.activity.startActivityForResult(intent, 102);
		} catch (Exception ex) {
			Log.e("CardIdentityPhotoActivity", "btnCamera##" + ex.toString());
		}
	}
}
