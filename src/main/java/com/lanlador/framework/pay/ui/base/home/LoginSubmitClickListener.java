/*
 * Validates the login form on click and starts a LoginTask only when both the phone and password
 * fields are non-empty. Otherwise it shows a toast for the first empty field, checking phone
 * before password.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * 登录提交按钮事件监听类
 * 
 */
class LoginSubmitClickListener implements View.OnClickListener{
    final LoginUserActivity activity;

    LoginSubmitClickListener(LoginUserActivity actiity) {
        this.activity = actiity;
    }

    @Override
    public void onClick(View v) {
        if (activity.phoneInput.getText().toString().length() == 0) {
            UiEnv.getInstance().showToast(activity,
                    "请输入手机号码");
        } else if (activity.passwordInput.getText().toString().length() == 0) {
            UiEnv.getInstance().showToast(activity,"请输入密码");
        } else {
            // The login activity is passed both as the owner of the form and stores and as the
            // host activity for the task.
            LoginTask task = new LoginTask(activity, activity,
                    R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
            task.execute(new Void[0]);
        }
    }
}
