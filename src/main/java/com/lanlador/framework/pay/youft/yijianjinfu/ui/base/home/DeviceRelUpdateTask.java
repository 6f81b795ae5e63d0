/*
 * Sends the device's push registration id to the server on a background thread, together with the
 * app key and the first task argument, and logs the outcome on the UI thread. Like the other login
 * tasks, it fills the activity's shared appSession from AppEnv when that field is still null.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import com.lanlador.framework.http.MessageException;
import android.os.AsyncTask;
import android.util.Log;

import com.lanlador.framework.messagenotify.push.PushHelper;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BaseResponse;

import org.json.JSONException;

class DeviceRelUpdateTask extends AsyncTask<String, Void, BaseResponse>
{
  final LoginUserActivity activity;

  DeviceRelUpdateTask(LoginUserActivity activity)
  {
    super();
    this.activity = activity;
  }

  protected BaseResponse updateDeviceRel(String... params)
  {
    BaseResponse response = null;
    if (this.activity.appSession == null)
      this.activity.appSession = AppEnv.getInstance().payApi;
    try
    {
      // Callers must pass at least one argument, because params[0] is read unconditionally.
      response = this.activity.appSession.insertMessage(AppEnv.getInstance().appKey, params[0], PushHelper.getRegistrationId(this.activity.getApplicationContext()));
    }
    catch (JSONException | MessageException e)
    {
      e.printStackTrace();
    }
    return response;
  }

  protected void handleResult(BaseResponse response)
  {
    try
    {
      // A null response, left behind by a JSON or message error, is not logged, and neither is a
      // code of -1.
      if ((response != null) && (response.code != -1))
        Log.d("LoginUserActivity", "updAppMemberDeviceRel:" + response.success);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected BaseResponse doInBackground(String... params)
  {
    return updateDeviceRel(params);
  }

  @Override
  protected void onPostExecute(BaseResponse response)
  {
    handleResult(response);
  }
}
