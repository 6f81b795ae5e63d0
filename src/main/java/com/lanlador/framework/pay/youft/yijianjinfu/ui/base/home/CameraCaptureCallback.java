/*
 * Starts the system image-capture activity when an item is clicked, ignoring which item it was,
 * and routes the photo back to AccountCenterActivity under the CAMERA_WITH_DATA request code.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.OnItemClickListener;

import java.io.File;

class CameraCaptureCallback
  implements OnItemClickListener
{
  final AccountCenterActivity activity;

  CameraCaptureCallback(AccountCenterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int which)
  {
    try
    {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      // The output file is requested only when external storage is mounted. Otherwise, or if
      // preparing the directory throws, the camera is launched without an output location.
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        try
        {
          File photoDir = new File(AppEnv.getInstance().imageDir);
          if (!photoDir.isDirectory())
            photoDir.mkdirs();
          intent.putExtra("output", Uri.fromFile(new File(AppEnv.getInstance().imageDir + File.separator + "_temp1.jpg")));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      this.activity.startActivityForResult(intent, AccountCenterActivity.CAMERA_WITH_DATA);
    }
    catch (Exception ignored)
    {
    }
  }
}
