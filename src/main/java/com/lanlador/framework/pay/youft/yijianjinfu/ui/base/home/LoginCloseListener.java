/*
 * Closes the login screen when clicked. If the activity was opened with fromActivity 93, it first
 * opens page 8, as LoginTask does after a login.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class LoginCloseListener
  implements View.OnClickListener
{
  final LoginUserActivity activity;

  LoginCloseListener(LoginUserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.fromActivity == 93)
      UiEnv.getInstance().openPage(8, null);
    this.activity.finish();
  }
}
