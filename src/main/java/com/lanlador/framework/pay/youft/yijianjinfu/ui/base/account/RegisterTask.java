/*
 * Reports this device to the server in the background after registration and logs the outcome.
 * request fills the activity's userSession from AppEnv's payApi when it is null. It then sends the
 * device id, the first execute parameter and the push registration id. handleResult only logs the
 * success flag.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import com.lanlador.framework.http.MessageException;
import android.os.AsyncTask;
import android.util.Log;

import com.lanlador.framework.messagenotify.push.PushHelper;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BaseResponse;

import org.json.JSONException;

class RegisterTask
  extends AsyncTask<String, Void, BaseResponse>
{
  RegisterTask(RegisterActivity activity) {
	  this.activity = activity;
  }
  final RegisterActivity activity;
  
  protected BaseResponse request(String... params)
  {
    BaseResponse result = null;
    if (activity.userSession == null) {
      activity.userSession = AppEnv.getInstance().payApi;
    }
    try
    {
      // execute must be given at least one String, because params[0] is read here and an
      // out-of-bounds error is not among the caught exceptions.
      result = activity.userSession.insertMessage(AppEnv.getInstance().deviceId, params[0], PushHelper.getRegistrationId(activity.getApplicationContext()));
    }
    catch (JSONException | MessageException e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  protected void handleResult(BaseResponse result)
  {
    try
    {
      if ((result != null) && (result.code != -1)) {
        Log.d("RegisterActivity", "updAppMemberDeviceRel:" + result.success);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  protected BaseResponse doInBackground(String... arg0)
  {
    return request(arg0);
  }
  
  @Override
  protected void onPostExecute(BaseResponse result)
  {
    handleResult(result);
  }
}
