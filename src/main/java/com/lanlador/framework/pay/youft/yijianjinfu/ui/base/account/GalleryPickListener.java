/*
 * Opens an image picker when a list item is clicked and hands the choice back to RegisterActivity
 * under request code 1002.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.OnItemClickListener;

import java.io.File;

class GalleryPickListener implements OnItemClickListener {

	final RegisterActivity activity;
	GalleryPickListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(int index) {
		Intent intent = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		} else {
			intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
		}
		intent.setType("image/*");
		String path = AppEnv.getInstance().imageDir
				+ File.separator + "_temp" + ".jpg";
		// The temporary JPEG URI passed as EXTRA_OUTPUT uses a different file name from the
		// camera's.
		Uri uri = Uri.fromFile(new File(path));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, 1002);
	}

}
