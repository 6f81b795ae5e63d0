/*
 * On click opens page 27 through UiEnv and leaves the login activity open, unlike
 * LoginCloseListener, which finishes it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class LoginUserSkipListener
  implements View.OnClickListener
{
  final LoginUserActivity activity;

  LoginUserSkipListener(LoginUserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    UiEnv.getInstance().openPage(27, null);
  }
}
