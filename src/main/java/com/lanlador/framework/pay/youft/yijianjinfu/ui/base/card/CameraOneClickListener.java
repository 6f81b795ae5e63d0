/*
 * Starts the system camera for the front-side card photo. It hides the front tip dialog, then
 * launches an image-capture intent. When external storage is mounted, the camera is asked to write
 * to temp1.jpg under the app image directory. The result returns to the photo activity under
 * request code 101, which keeps it apart from the back-side capture's 102.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.AppEnv;

import java.io.File;

class CameraOneClickListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;

	CameraOneClickListener(CardIdentityPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.frontTipDialog.hide();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// When storage is not mounted, no EXTRA_OUTPUT is set, but the intent is still started
			// without a target file.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					File file = new File(AppEnv.getInstance().imageDir);//代表指定文件路径
					if (!file.isDirectory()) {
						// The image directory is created on demand, so the output path exists
						// before the camera writes to it.
						file.mkdirs();
					}

					File mFile = new File(AppEnv.getInstance().imageDir + File.separator
							+ "temp1.jpg");

					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.startActivityForResult(intent, 101);
		} catch (Exception e) {
			Log.e("CardIdentityPhotoActivity", "btnCamera##" + e.toString());
		}
	}
}
