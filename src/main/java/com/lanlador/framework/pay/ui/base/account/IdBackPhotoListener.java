/*
 * Opens the camera for the back photo of the identity flow and first hides the activity's tip
 * dialog. It aims the capture at temp2.jpg in the app image directory and starts it with request
 * code 102, distinct from the 101 used by IdFrontPhotoListener.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;

import java.io.File;

class IdBackPhotoListener implements View.OnClickListener {
	final RealIdentityAuthActivity activity;

	IdBackPhotoListener(RealIdentityAuthActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.tipDialog.hide();
			Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
			String status = Environment.getExternalStorageState();
			// Without mounted storage, or if preparing the file throws, the camera still opens,
			// but with no EXTRA_OUTPUT file.
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				try {
					File fp= new File(AppEnv.getInstance().imageDir);
					if (!fp.isDirectory()) {
						fp.mkdirs();
					}
					i.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(AppEnv.getInstance().imageDir + File.separator
									+ "temp2.jpg")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.startActivityForResult(i, 102);
		} catch (Exception e) {
			Log.e("RealIdentityAuthActivity","btnCamera##" + e.toString());
		}
	}

}
