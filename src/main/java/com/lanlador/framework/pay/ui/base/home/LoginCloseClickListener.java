/*
 * Close button on the login screen: when sourceAct is 0 it opens page 8 through UiEnv before
 * finishing the login activity, and for any other source it only finishes.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

/**
 * 关闭登录界面按钮事件
 *
 */
class LoginCloseClickListener implements View.OnClickListener{
    final LoginUserActivity activity;

    LoginCloseClickListener(LoginUserActivity actiity) {
        this.activity = actiity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sourceAct == 0) {
            UiEnv.getInstance().openPage(8, null);
        }
        activity.finish();
    }
}
