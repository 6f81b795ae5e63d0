/*
 * Handles messages for the MoreActivity update download on the main thread, driving its progress
 * dialog by message code. It reads the download URL and enforce flag from the activity's
 * dataStore, which MoreVersionCheckTask fills after a successful check. It then starts a
 * DownloadThread that is given the activity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DownloadThread;

class MoreDownloadHandler extends Handler
{
  final MoreActivity activity;

  MoreDownloadHandler(MoreActivity activity)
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
      case 4660:
        this.activity.progressDialog.dismiss();
        UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth, this.activity.dataStore.isEnforceUpdate(), "下载失败请重试", this.activity.dataStore.getDownloadUrl());
        break;
      case 4661:
        if (!this.activity.dataStore.getDownloadUrl().equals(""))
        {
          // The dialog maximum is 100, so the progress values in arg1 are read against that scale.
          this.activity.progressDialog.setMax(100);
          this.activity.progressDialog.setProgress(0);
          this.activity.progressDialog.show();
          new DownloadThread(this.activity.dataStore.getDownloadUrl(), this.activity).start();
        }
        break;
      case 4662:
        int progress = message.arg1;
        this.activity.progressDialog.setProgress(progress);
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
      Log.e("MoreActivity", e.toString());
    }
    // The base handler is called for every message, including after a caught exception.
    super.handleMessage(message);
  }
}
