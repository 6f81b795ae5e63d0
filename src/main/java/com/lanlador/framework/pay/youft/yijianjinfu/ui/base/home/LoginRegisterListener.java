/*
 * Click handler on the login screen that opens page 2 through UiEnv without finishing the login
 * activity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class LoginRegisterListener
  implements View.OnClickListener
{
  final LoginUserActivity activity;

  LoginRegisterListener(LoginUserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    UiEnv.getInstance().openPage(2, null);
  }
}
