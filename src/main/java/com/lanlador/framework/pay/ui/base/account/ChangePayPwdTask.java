/*
 * Sends a pay password change for the current member and reacts to the answer. doInBackground runs
 * submitPayPwdChange, which fills the activity's accountService from AppEnv if it is still empty
 * and passes the new password before the old one. onResult hands the BaseResponse to
 * handlePayPwdResult. Caught JSON or message exceptions leave the result null.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class ChangePayPwdTask extends AnimDialogTask {
  final ChangePayPwdActivity activity;
  
  public ChangePayPwdTask(ChangePayPwdActivity paramChangePayPwdActivity, Activity paramActivity, int loadingTextId, int failTextId) {
    super(paramActivity, loadingTextId, failTextId);
    activity = paramChangePayPwdActivity;
  }
  
  public BaseResponse submitPayPwdChange(Void... v) {
    BaseResponse response = null;
    if (activity.accountService == null) {
      activity.accountService = AppEnv.getInstance().payApi;
    }
    try {
      // The field text is read when this method runs, not in the constructor.
      response = activity.accountService.updatePayPassword(AppEnv.getInstance().user.getMemberId()+"", activity.newPwdEdit.getText().toString(), activity.oldPwdEdit.getText().toString());
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (MessageException e) {
      e.printStackTrace();
    }
    return response;
  }
  
  public void handlePayPwdResult(BaseResponse paramBaseResponse) {
    // Null and code -1 both show the generic failure string.
    if ((paramBaseResponse == null) || (paramBaseResponse.code == -1)) {
      UiEnv.getInstance().showToast(activity, activity.getString(com.lanlador.framework.pay.commui.R.string.load_fail_com_lanlador_framework_pay));
    } else if (paramBaseResponse.code == 0) {
      // Success shows a toast and closes the screen; code 29 opens page 1 for a result with
      // request code 2336 and an empty Bundle, and any other code shows the server's msg.
      UiEnv.getInstance().showToast(activity, "密码修改成功");
      activity.finish();
    } else if (paramBaseResponse.code == 29) {
      UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
    } else {
      UiEnv.getInstance().showToast(activity, paramBaseResponse.msg);
    }
  }

  @Override
  public void onResult(Object result) {
    handlePayPwdResult((BaseResponse) result);
  }

  @Override
  public Object doInBackground(Object... params) {
    return submitPayPwdChange();
  }
}
