/*
 * Signs the user in through the pay API in the background, using the phone and password typed on
 * the login screen. On code 0 it copies the member's profile into AppEnv's shared user and saves
 * any bound card. It then decides whether the stored terminal data is kept and persists a user
 * record to PayDatabase. Finally it leaves the login screen according to sourceAct. Other codes, a
 * null result or code -1 show a toast instead.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.app.Activity;
import android.content.Intent;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 登录之后后台加载数据事务类
 *
 */
class LoginTask extends AnimDialogTask<Void, Void, MemberInfo> {
    final LoginUserActivity loginActivity;

    /**
     * activity supplies the form fields and stores; hostActivity and the two string resources are
     * passed to the AnimDialogTask base.
     */
    public LoginTask(LoginUserActivity activity, Activity hostActivity,
            int loadingRes, int failedRes) {
        super(hostActivity, loadingRes, failedRes);
        loginActivity = activity;
    }

    @Override
    public MemberInfo doInBackground(Void... param) {
        MemberInfo member = null;

        if (loginActivity.payApi == null) {
            loginActivity.payApi = AppEnv.getInstance().payApi;
        }
        try {

            // A JSON or message error leaves member null, which onResult reports with the
            // load-failure toast.
            member = loginActivity.payApi.loginOAuth(
                    loginActivity.phoneInput.getText().toString(), loginActivity.passwordInput
                            .getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return member;
    }

    @Override
    public void onResult(MemberInfo result) {
        if (result != null && result.code != -1) {
            if (result.code == 0) {
                HomeActivity.initialized = true;

                AppEnv.getInstance().user.setToken(result.getToken());
                AppEnv.getInstance().user.setMemberId(result.getMemberId());
                AppEnv.getInstance().user.setPhone(result.getPhone());
                AppEnv.getInstance().user.setName(result.getName());
                AppEnv.getInstance().user.setExpiresIn(result.getExpiresIn());
                // Login time is stored in whole seconds, e.g. 1,234,567 ms becomes 1234. It is
                // kept alongside expiresIn.
                AppEnv.getInstance().user.setTime(
                        System.currentTimeMillis() / 1000);
                AppEnv.getInstance().user.setState(result.getState());
                AppEnv.getInstance().user.setHeadUrl(result.getHeadUrl());
                AppEnv.getInstance().user.setMemo(result.getMemo());
                AppEnv.getInstance().user.setMsg(result.getMsg());
                AppEnv.getInstance().user.setStateMsg(result.getStateMsg());
                AppEnv.getInstance().user.setCard(result.getCard());

                // The card is saved only when it has a non-empty card number, keyed by the member
                // id as a string.
                if(result.getCard()!=null && result.getCard().getCardNumber()!=null && result.getCard().getCardNumber().length()>0) {
                    loginActivity.dataStore.saveBindCard(result.getCard(),
                            String.valueOf(result.getMemberId()));
                }

                // The save-user checkbox becomes 1 or 0 on the shared user, and that value is
                // written into the database record below.
                if (loginActivity.saveUserCheckBox.isChecked()) {
                    AppEnv.getInstance().user.setIsSave(1);
                } else {
                    AppEnv.getInstance().user.setIsSave(0);
                }

                AppEnv.getInstance().user.setCityName(AppEnv.getInstance().locationCity);

                //记录用户id
                if (loginActivity.localStore.getLastUser() != 0 && loginActivity.localStore.getLastUser() != AppEnv.getInstance().user.getMemberId()) {
                    // Reached when a non-zero last user differs from this member, so the terminal
                    // fields are cleared. A last user of 0 keeps them.
                    AppEnv.getInstance().user.setTermId("");
                    AppEnv.getInstance().user.setTermMac("");
                    AppEnv.getInstance().user.setPosId("");
                }
                loginActivity.localStore.setLastUser(AppEnv.getInstance().user.getMemberId());

                // The saved record carries only the terminal, save flag, city and phone fields;
                // token and profile stay in memory on AppEnv's user.
                MemberInfo userInfo = new MemberInfo();
                userInfo.setTermId(AppEnv.getInstance().user.getTermId());
                userInfo.setTermMac(AppEnv.getInstance().user.getTermMac());

                userInfo.setPosId(AppEnv.getInstance().user.getPosId());

                userInfo.setIsSave(AppEnv.getInstance().user.getIsSave());
                userInfo.setCityName(AppEnv.getInstance().user.getCityName());
                userInfo.setPhone(AppEnv.getInstance().user.getPhone());
                new PayDatabase(loginActivity).saveUser(userInfo);

                // sourceAct 100, or any source other than 0, returns result 2320 to the caller.
                // Source 0 instead opens page 8. Every path finishes the login activity.
                if (loginActivity.sourceAct == 100) {
                    loginActivity.setResult(2320, new Intent());
                    loginActivity.finish();
                } else {
                    if (loginActivity.sourceAct == 0) {
                        UiEnv.getInstance().openPage(8, null);
                    } else {
                        loginActivity.setResult(2320, new Intent());
                    }
                    loginActivity.finish();
                }
            } else if (result.code == 918) {

                // Code 918 gets a fixed prompt to register; other codes show the server's msg.
                UiEnv.getInstance().showToast(loginActivity,
                        "无法登录，请注册");
            } else {
                UiEnv.getInstance().showToast(loginActivity,
                        result.msg);
            }
        } else {
            UiEnv.getInstance()
                    .showToast(
                            loginActivity,
                            loginActivity
                                    .getString(R.string.load_fail_com_lanlador_framework_pay));
        }
    }
}
