/*
 * Performs the action chosen on ChangePwdActivity: a login or pay password update for the current
 * member, or a voice verification code call to the phone number. The constructor snapshots four
 * field texts and the AppEnv service, so the values sent are those present when the task is
 * created. doInBackground runs performAction, and onResult passes the BaseResponse to
 * handleActionResult, which updates the screen by action and code. GetCode has no case in
 * performAction, so it returns null and takes the failure path.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class ChangePwdSubmitTask extends AnimDialogTask {
  final ChangePwdActivity activity;
  private PayApi service = null;
  
  private ChangePwdAction action;
  
  private String oldLoginPwd;
  
  private String newLoginPwd;
  private String phoneNumber;
  private String verifyCode;
  
  public ChangePwdSubmitTask(ChangePwdActivity activity_param, ChangePwdAction paramChangePwdAction, Activity paramActivity, int loadingTextId, int failTextId) {
    super(paramActivity, loadingTextId, failTextId);
    this.activity = activity_param;
    this.action = paramChangePwdAction;
    this.service = AppEnv.getInstance().payApi;
    // oldLoginPwd is filled from oldPwdEdit and newLoginPwd from confirmPwdEdit; the service
    // takes the new password before the old one.
    this.oldLoginPwd = activity_param.oldPwdEdit.getText().toString();
    this.newLoginPwd = activity_param.confirmPwdEdit.getText().toString();
    this.phoneNumber = activity_param.phoneEdit.getText().toString();
    this.verifyCode = activity_param.codeEdit.getText().toString();
  }
  
  public BaseResponse performAction(Void... v) {
    BaseResponse response = null;
    // Caught JSON or message exceptions leave response null, which the handler reports with the
    // generic failure string.
    try {
      switch (this.action) {
      case ChangeLogin:
        response = this.service.updateLoginPassword(AppEnv.getInstance().user.getMemberId()+"", this.newLoginPwd, this.oldLoginPwd);
        break;
      case ChangePay:
        response = this.service.updatePayPassword(AppEnv.getInstance().user.getMemberId()+"", this.newLoginPwd, this.oldLoginPwd);
        break;
      case VoiceVerify:
        // Only the phone number is sent; the typed code and passwords are not used for this
        // action.
        response = this.service.getForgotSmsVoiceCode(this.phoneNumber);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (MessageException e) {
      e.printStackTrace();
    }
    return response;
  }
  
  public void handleActionResult(BaseResponse paramBaseResponse) {
      // A null result, code -1 or, on a password change, code 29 enters this branch; code 29 opens
      // the login page, otherwise the failure toast is shown.
      if ((paramBaseResponse == null) || (paramBaseResponse.code == -1) || (paramBaseResponse.code == 29 && (this.action == ChangePwdAction.ChangePay || this.action == ChangePwdAction.ChangeLogin))) {
          // Inside this branch, code 29 only occurs with a password action, so the inner action
          // check always holds; code 29 with VoiceVerify never gets here and falls to the last
          // else.
          if (paramBaseResponse != null && paramBaseResponse.code == 29) {
              if ((this.action == ChangePwdAction.ChangePay) || (this.action == ChangePwdAction.ChangeLogin)) {
                  UiEnv.getInstance().openPage(1, null);
              }
          } else {
              UiEnv.getInstance().showToast(activity, activity.getString(com.lanlador.framework.pay.commui.R.string.load_fail_com_lanlador_framework_pay));
          }
      } else if (paramBaseResponse.code == 0) {
          // A successful voice request hides the voice button and sets codeSent.
          if (this.action == ChangePwdAction.VoiceVerify) {
              activity.voiceVerifyView.setText("电话回拨中，请注意接听来电获取验证码");
              activity.voiceButton.setVisibility(View.GONE);
              activity.codeSent = true;
          }
          if (this.action == ChangePwdAction.ChangeLogin) {
              UiEnv.getInstance().showToast(activity, "登陆密码修改成功");
              // After the login password changes, a LogoutTask starts on whichever activity UiEnv
              // reports as current, which need not be this one.
              new LogoutTask(UiEnv.getInstance().getCurrentActivity(), "正在加载",
                      "获取数据失败").execute(new Void[0]);
          }
          if (this.action == ChangePwdAction.ChangePay) {
              UiEnv.getInstance().showToast(activity, "支付密码修改成功");
          }
      } else {
          // Any code other than 0, -1 or the handled 29 shows a fixed failure toast instead of the
          // server's msg.
          UiEnv.getInstance().showToast(activity, "密码修改失败");
      }
  }

  @Override
  public void onResult(Object result) {
      handleActionResult((BaseResponse) result);
  }

  @Override
  public Object doInBackground(Object... params) {
      return performAction();
  }
}
