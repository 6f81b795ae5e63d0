/*
 * Starts the device camera when a list item is clicked. When external storage is mounted, it asks
 * the camera to write the shot to a fixed temporary JPEG in the app image directory. The result
 * comes back to RegisterActivity's onActivityResult under request code 1001.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.OnItemClickListener;

import java.io.File;

class CameraCaptureListener implements OnItemClickListener {
	final RegisterActivity activity;
	CameraCaptureListener(RegisterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(int i) {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Without mounted storage, EXTRA_OUTPUT is left unset and the capture still starts.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = AppEnv.getInstance().imageDir
						+ File.separator + "_temp1.jpg";
				try {
					File file = new File(AppEnv.getInstance().imageDir);
					// The image directory is created on demand, so the temporary path has a parent
					// directory to write into.
					if (!file.isDirectory()) {
						file.mkdirs();
					}
					Uri uri = Uri.fromFile(new File(path));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.startActivityForResult(intent, 1001);
		} catch (Exception e) {
			
		}
	}

}
