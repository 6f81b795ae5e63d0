/*
 * Checks the login form on click and starts a LoginTask, with the loading and failure string
 * resources, only when both the phone and password fields are non-empty.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class LoginSubmitListener
  implements View.OnClickListener
{
  final LoginUserActivity activity;

  LoginSubmitListener(LoginUserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The phone field is checked first, so when both fields are empty only the phone prompt is
    // shown.
    if (this.activity.telEdit.getText().toString().length() == 0)
    {
      UiEnv.getInstance().showToast(this.activity, "请输入手机号码");
      return;
    }
    if (this.activity.passwordEdit.getText().toString().length() == 0)
    {
      UiEnv.getInstance().showToast(this.activity, "请输入密码");
      return;
    }
    new LoginTask(this.activity, this.activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
  }
}
