/*
 * Drives the update download dialog for the service screen on the main thread. Message 4661 resets
 * and shows the progress dialog, then starts a DownloadThread for taskHolder's URL. 4662 sets the
 * progress from arg1, and 4673 dismisses the dialog. 4660 dismisses it and reopens the update
 * message with a download-failed retry note.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DownloadThread;

class ServiceHandler extends Handler
{
	final ServiceActivity activity;
  ServiceHandler(ServiceActivity paramServiceActivity)
  {
	 
	  activity=paramServiceActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    try
    {
      switch (paramMessage.what)
      {
      case 4660:
      	 activity.progressDialog.dismiss();
      	UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth, activity.taskHolder.isEnforceUpdate(), "下载失败请重试", activity.taskHolder.getDownloadUrl());
        break;
      case 4661:
        // An empty download URL makes 4661 do nothing, and no dialog is shown.
        if (!activity.taskHolder.getDownloadUrl().equals(""))
        {
        	// Progress runs from 0 to 100, so 4662 expects a percentage in arg1.
        	activity.progressDialog.setMax(100);
        	activity.progressDialog.setProgress(0);
        	activity.progressDialog.show();
          new DownloadThread(activity.taskHolder.getDownloadUrl(), activity).start();
        }
        break;
      case 4662:
      {
  			 int progress = paramMessage.arg1;
  			activity.progressDialog.setProgress(progress);
  			break;
      }
      case 4673:
      	activity.progressDialog.dismiss();
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.e("ServiceActivity", e.toString());
    }
    super.handleMessage(paramMessage);
  }
}
