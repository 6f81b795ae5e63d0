/*
 * Verifies the SMS code typed in ForgetPasswordReActivity against its phone number while the
 * AnimDialogTask dialog shows, then routes by the response code. doInBackground calls request,
 * which reads both inputs from the activity and sets its payApi from AppEnv when null. onResult
 * passes the response to handleResult.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CheckCodeTask
  extends AnimDialogTask<String, Void, BaseResponse>
{
  public CheckCodeTask(ForgetPasswordReActivity f,Activity activity, int title, int message)
  {
    super(activity, title, message);
    this.activity = f;
  }
  final ForgetPasswordReActivity activity;
  
  public BaseResponse request(String... params)
  {
    BaseResponse result = null;
    if (activity.payApi == null) {
      activity.payApi= AppEnv.getInstance().payApi;
    }
    try
    {
      // The String params given to execute are ignored; the code and phone come straight from the
      // trimmed input fields.
      result = activity.payApi.verifySmsCode(activity.codeInput.getText().toString().trim(), activity.phoneInput.getText().toString().trim());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (MessageException e1)
    {
      e1.printStackTrace();
    }
    return result;
  }
  
  public void handleResult(BaseResponse result)
  {
    // A null result, which is what a swallowed JSON or message error leaves, is treated the same
    // as code -1 and shows the generic load-failure text.
    if ((result == null) || (result.code == -1))
    {
       UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
    }
    else if (result.getCode() == 0)
    {
      // On code 0 the trimmed code and phone are passed under the keys yzm and memberId when page
      // 28 opens.
      Bundle bundle = new Bundle();
      bundle.putString("yzm", activity.codeInput.getText().toString().trim());
      bundle.putString("memberId", activity.phoneInput.getText().toString().trim());
       UiEnv.getInstance().openPage(28, bundle);
    }
    else if (result.code == 29)
    {
       // Code 29 opens page 1 with no extras; any other code shows the server's message.
       UiEnv.getInstance().openPage(1, null);
    }
    else
    {
       UiEnv.getInstance().showToast(activity, result.msg);
    }
  }
  
  @Override
  public void onResult(BaseResponse result)
  {
    handleResult(result);
  }
  
  @Override
  public BaseResponse doInBackground(String... params)
  {
    return request(params);
  }
}
