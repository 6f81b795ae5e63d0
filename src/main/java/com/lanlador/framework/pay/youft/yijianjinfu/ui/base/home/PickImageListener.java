/*
 * Opens an image picker for the account screen, whichever item was clicked. The chosen image comes
 * back in the activity's result under PHOTO_PICKED_WITH_DATA.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.widget.OnItemClickListener;

import java.io.File;

class PickImageListener
 implements OnItemClickListener
{
	final AccountCenterActivity activity;
  PickImageListener(AccountCenterActivity paramAccountCenterActivity)
  {
	  activity=paramAccountCenterActivity;
  }

  @Override
  public void onItemClick(int paramInt)
  {
    Intent intent;
    // Below API 19 a GET_CONTENT chooser is used. From API 19 on, PICK is used against the
    // internal images store.
    if (Build.VERSION.SDK_INT < 19)
    {
      intent = new Intent();
      intent.setAction("android.intent.action.GET_CONTENT");
    }
    else
    {
      intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.INTERNAL_CONTENT_URI);
    }
    intent.setType("image/*");
    // The output extra names _temp.jpg inside AppEnv's imageDir as the target file.
    intent.putExtra("output", Uri.fromFile(new File(AppEnv.getInstance().imageDir + File.separator + "_temp" + ".jpg")));
    activity.startActivityForResult(intent, AccountCenterActivity.PHOTO_PICKED_WITH_DATA);
  }
}
