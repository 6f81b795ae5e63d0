/*
 * Help button on the login screen: each click opens page 27 through UiEnv and leaves the login
 * activity open.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

/**
 * 登录帮助按钮监听事件
 * 
 */
class LoginHelpClickListener implements View.OnClickListener{
    final LoginUserActivity activity;

    LoginHelpClickListener(LoginUserActivity actiity) {
        this.activity = actiity;
    }

    @Override
    public void onClick(View v) {
        UiEnv.getInstance().openPage(27, null);
    }
}
