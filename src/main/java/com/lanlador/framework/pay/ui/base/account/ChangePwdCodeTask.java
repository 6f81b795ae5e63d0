/*
 * Verifies an SMS code and, on success, chains into a ChangePwdSubmitTask for the login or pay
 * action. The constructor copies trimmed text from the activity's codeEdit and phoneEdit once, so
 * later edits don't reach this task. doInBackground runs requestVerifyCode, and onResult routes
 * the BaseResponse to handleCodeResult. Caught JSON or message exceptions produce null, which is
 * handled like code -1.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class ChangePwdCodeTask extends AnimDialogTask {
  final ChangePwdActivity activity;
  private PayApi service;
  private String accountNumber;
  private String smsCode;
  private ChangePwdAction action;
  
  public ChangePwdCodeTask(ChangePwdActivity paramChangePwdActivity, ChangePwdAction paramChangePwdAction, Activity paramActivity, int loadingTextId, int failTextId) {
    super(paramActivity, loadingTextId, failTextId);
    this.activity = paramChangePwdActivity;
    this.accountNumber = paramChangePwdActivity.codeEdit.getText().toString().trim();
    this.smsCode = paramChangePwdActivity.phoneEdit.getText().toString().trim();
    this.action = paramChangePwdAction;
  }
  
  public BaseResponse requestVerifyCode(String... params) {
    // The service is fetched from AppEnv on every run instead of being cached on the activity.
    this.service = AppEnv.getInstance().payApi;
    BaseResponse baseResponse = null;
    
    try {
        baseResponse = service.verifySmsCode(accountNumber, smsCode);
    } catch (final JSONException e) {
        e.printStackTrace();
    } catch (final MessageException e) {
        e.printStackTrace();
    }
    
    return baseResponse;
  }
  
  public void handleCodeResult(BaseResponse baseResponse) {
      if ((baseResponse == null) || (baseResponse.code == -1)) {
          UiEnv.getInstance().showToast(activity, activity.getString(com.lanlador.framework.pay.commui.R.string.load_fail_com_lanlador_framework_pay));
      } else if (baseResponse.getCode() == 0) {
          // Only ChangeLogin and ChangePay start a submit task, each passing its own action;
          // VoiceVerify and GetCode match no case and do nothing more.
          switch (this.action) {
          case ChangeLogin:
              new ChangePwdSubmitTask(activity, ChangePwdAction.ChangeLogin, activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
              break;
          case ChangePay:
              new ChangePwdSubmitTask(activity, ChangePwdAction.ChangePay, activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
          }
      } else if (baseResponse.code == 29) {
          // Code 29 opens page 1 without a request code; every other code shows the server's msg.
          UiEnv.getInstance().openPage(1, null);
      } else {
          UiEnv.getInstance().showToast(activity, baseResponse.msg);
      }
  }

  @Override
  public void onResult(Object result) {
      handleCodeResult((BaseResponse) result);
  }

  @Override
  public Object doInBackground(Object... params) {
      return requestVerifyCode();
  }
}
