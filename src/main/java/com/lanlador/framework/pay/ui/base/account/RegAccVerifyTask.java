/*
 * Activates an account by sending the activity's phone and the typed code to activateUser, then
 * reacts to the reply. verifyAccount fills the activity's payService from AppEnv if it is still
 * empty before the call, and caught JSON or message exceptions give null. onResult passes the
 * BaseResponse to handleVerifyResult.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class RegAccVerifyTask extends AnimDialogTask {
  final RegAccVerifyActivity activity;

  public RegAccVerifyTask(RegAccVerifyActivity paramRegAccVerifyActivity, Activity paramActivity, int loadingTextId, int failTextId) {
    super(paramActivity, loadingTextId, failTextId);
    activity = paramRegAccVerifyActivity;
  }
  
  public BaseResponse verifyAccount(Void... v) {
    BaseResponse response = null;
    if (activity.payService == null) {
      activity.payService = AppEnv.getInstance().payApi;
    }
    try {
      response = activity.payService.activateUser(activity.phone, activity.codeEdit
        .getText().toString());
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (MessageException e) {
      e.printStackTrace();
    }
    return response;
  }
  
  public void handleVerifyResult(BaseResponse paramBaseResponse) {
    Activity pageActivity;
    if ((paramBaseResponse == null) || (paramBaseResponse.code == -1)) {
      UiEnv.getInstance().showToast(activity,
        activity.getString(com.lanlador.framework.pay.commui.R.string.load_fail_com_lanlador_framework_pay));
    } else if (paramBaseResponse.code == 0) {
      // On success this activity finishes first, then the page registered under 2 is finished if
      // UiEnv still holds it.
      activity.finish();
      pageActivity = UiEnv.getInstance()
        .getActivity(Integer.valueOf(2));
      if (pageActivity != null) {
        pageActivity.finish();
      }
      // The success msg is optional and is shown only when present, with this activity as context
      // even though it is finishing.
      if (paramBaseResponse.msg != null) {
        UiEnv.getInstance().showToast(activity, paramBaseResponse.msg);
      }
    } else {
      // Every other code, including 29, shows the server's msg; this task opens no other page.
      UiEnv.getInstance().showToast(activity, paramBaseResponse.msg);
    }
  }

  @Override
  public void onResult(Object result) {
    handleVerifyResult((BaseResponse) result);
  }

  @Override
  public Object doInBackground(Object... params) {
    return verifyAccount();
  }
}
