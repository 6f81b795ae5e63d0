/*
 * Hides the tip dialog that matches its type, then starts the camera capture intent so the owning
 * activity gets the result under the given request code. When external storage is mounted, the
 * photo goes to temp_<type>.jpg in the app image directory, which is the file ImageUploadTask
 * later reads for types 1 to 3.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
	final RealIdentityAuthActivity activity;

	private final int type;
	
	private final int requestCode;

	CameraClickListener(RealIdentityAuthActivity activity, int type, int requestCode) {
		this.activity = activity;
		this.type = type;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View view) {
		try {
			// Only types 1 to 3 hide a dialog; any other type still opens the camera and names its
			// file after the number.
			switch (type) {
				case 1:
					activity.tipDialog1.hide();
					break;
				case 2:
					activity.tipDialog2.hide();
					break;
				case 3:
					activity.tipDialog3.hide();
					break;
			}
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
	        String status=Environment.getExternalStorageState();   
	        if(status.equals(Environment.MEDIA_MOUNTED)){
	        	try {
	        		File f = new File(AppEnv.getInstance().imageDir);
	    			if (!f.isDirectory()) {
	    				f.mkdirs();
	    			}
	    			String path = AppEnv.getInstance().imageDir + File.separator +"temp_" + type + ".jpg";
					File saveFile=new File(path);
					Uri imageUri  = Uri.fromFile(saveFile);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);	
	            } catch (Exception e) {
	                e.printStackTrace();
	            }   
	        }
	        // Without mounted storage the intent has no output file, but the camera is still
	        // started.
	        activity.startActivityForResult(intent, requestCode);
			
		} catch (Exception ex) {
			Log.e("RealIdentityAuthActivity", "btnCamera##" + ex.toString());
		}
	}

}
