/*
 * Handles RootActivity messages on the main thread. It updates the guide page indicator, runs the
 * update download and its progress dialog, and can trigger loadConfig. Download data comes from
 * the activity's taskHolder, and a failed download reopens the update dialog through
 * BottomBarHolder with the same URL.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.DownloadThread;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

class RootHandler extends Handler
{
  final RootActivity activity;

  RootHandler(RootActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    try
    {
      switch (message.what)
      {
      case 4656:
        // highlight the page indicator dot of the current guide page
        for (int i = 0; i < this.activity.guidePager.getAdapter().getCount(); i++)
        {
          ImageView dotView = (ImageView)this.activity.dotContainer.findViewWithTag("ivPos" + i);
          if (i == message.arg1)
            dotView.setImageResource(R.drawable.home_dot1);
          else
            dotView.setImageResource(R.drawable.home_dot3);
        }
        break;
      case 4660:
        this.activity.progressDialog.dismiss();
        BottomBarHolder.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth, this.activity.taskHolder.isEnforceUpdate(), "下载失败请重试", this.activity.taskHolder.getDownloadUrl());
        break;
      case 4661:
        // A null or empty URL leaves the dialog hidden and starts no download.
        if ((this.activity.taskHolder.getDownloadUrl() != null) && (!this.activity.taskHolder.getDownloadUrl().equals("")))
        {
          this.activity.progressDialog.setMax(100);
          this.activity.progressDialog.setProgress(0);
          this.activity.progressDialog.show();
          new DownloadThread(this.activity.taskHolder.getDownloadUrl(), this.activity).start();
        }
        break;
      case 4662:
        int progress = message.arg1;
        this.activity.progressDialog.setProgress(progress);
        break;
      case 4663:
        this.activity.loadConfig();
        break;
      case 4673:
        this.activity.progressDialog.dismiss();
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.e("error.Root", e.toString());
    }
    // Exceptions in any case are logged and swallowed, and the base handler still runs afterwards.
    super.handleMessage(message);
  }
}
