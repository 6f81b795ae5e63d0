/*
 * Register button on the login screen: each click opens page 2 through UiEnv without finishing the
 * login activity.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

/**
 * 注册按钮事件监听类
 * 
 */
class LoginRegisterClickListener implements View.OnClickListener{
    final LoginUserActivity activity;

    LoginRegisterClickListener(LoginUserActivity actiity) {
        this.activity = actiity;
    }

    @Override
    public void onClick(View v) {
        UiEnv.getInstance().openPage(2, null);
    }
}
