/*
 * Loads the current member's info off the main thread and, back on the UI thread, turns the reply
 * into navigation. doInBackground fills in the host screen's shared API session when it is unset,
 * then asks it for the member's info. A JSON or message failure is printed and yields null.
 * onResult shows a load-failure toast for null or code -1. Code 0 copies the data into the global
 * user and picks a page from the user state. Code 29 opens a page for result, and any other code
 * toasts the server message.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CertifyStatusTask extends AnimDialogTask<Void, Void, CashInfo> {
    final HomeActivity homeActivity;
    /**
     * The constructor overwrites this default. Only a TYPE_REAL_IDENTITY argument leads to a page
     * when the code is 0.
     */
    private IdentityType identityType = IdentityType.TYPE_REAL_IDENTITY;

    public CertifyStatusTask(HomeActivity homeActivity, Activity owner,
                             int promptResId, int tipResId, IdentityType it) {
        super(owner, promptResId, tipResId);
        this.homeActivity = homeActivity;
        this.identityType = it;
    }

    @Override
    public CashInfo doInBackground(Void... params) {
        CashInfo cashInfo = null;
        // The session is stored on the activity, so later tasks reuse it. It is taken from
        // AppEnv's payApi only while still null.
        if (homeActivity.appSession == null)
            homeActivity.appSession = com.lanlador.framework.pay.core.AppEnv.getInstance().payApi;
        try {
            // The numeric member id becomes a string by concatenation, e.g. 1024 becomes "1024".
            cashInfo = homeActivity.appSession
                    .getEnjoyfinMemberInfo(AppEnv.getInstance().user.getMemberId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return cashInfo;
    }

    @Override
    public void onResult(CashInfo result) {
        if (result == null || result.code == -1) {
            BottomBarHolder.getInstance().showToast(
                    homeActivity,
                    homeActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
            return;
        }
        if(result.code == 0){
            // The copy happens before the state checks, so getState and getCard below read the
            // freshly loaded values.
            AppEnv.getInstance().user.copyFrom(result);
            if (identityType == IdentityType.TYPE_REAL_IDENTITY) {
                // States 1 to 4 each open a page, and any other state opens nothing.
                if (AppEnv.getInstance().user.getState() == 3) {
                    Bundle bd = new Bundle();
                    bd.putString("suceessdetail", "商户认证失败");
                    bd.putBoolean("SORF", false);
                    BottomBarHolder.getInstance().openPage(14, bd);
                } else if (AppEnv.getInstance().user.getState() == 4) {
                    // A null card, a null number or an empty number opens page 11. Otherwise page
                    // 14 opens with a detail text and no SORF flag.
                    if (AppEnv.getInstance().user.getCard() == null
                            || AppEnv.getInstance().user.getCard().getCardNumber() == null
                            || AppEnv.getInstance().user.getCard().getCardNumber().length() == 0) {
                        BottomBarHolder.getInstance().openPage(
                                11, null);
                    } else {
                        Bundle bd = new Bundle();
                        bd.putString("suceessdetail","商户认证成功");
                        BottomBarHolder.getInstance().openPage(
                                14, bd);
                    }
                } else if (AppEnv.getInstance().user.getState() == 2) {
                    Bundle bd = new Bundle();
                    bd.putString("suceessdetail", "资料审核中");
                    bd.putString("detail", "服务时间为08:00-21:00，我们将在5分钟内完成审核。");
                    bd.putBoolean("SORF", false);
                    BottomBarHolder.getInstance().openPage(14, bd);
                } else if (AppEnv.getInstance().user.getState() == 1) {
                    BottomBarHolder.getInstance().openPage(13, null);
                }

            }
        }else if(result.code ==29){
            // 2336 is also the request code that AccountPayActivity.onActivityResult checks.
            BottomBarHolder.getInstance().openPageForResult(1, new Bundle(), 2336);
        }else{
            BottomBarHolder.getInstance().showToast(homeActivity, result.msg);
        }
    }
}
