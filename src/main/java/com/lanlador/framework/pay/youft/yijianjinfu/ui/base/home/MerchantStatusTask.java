/*
 * Fetches the current member's info in the background and routes the user by the reply. The fetch
 * and the handling of null, -1, 29 and other codes match CertifyStatusTask. On code 0 the result
 * is copied into the global user, then the branch depends on the account type. For real identity a
 * page is chosen from the user state. For the merchant type the merchant name and card number
 * decide between a toast and card pages. Any other type does nothing on success.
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

class MerchantStatusTask extends AnimDialogTask<Void, Void, CashInfo> {
    final HomeActivity homeActivity;
    /**
     * Set from the constructor argument. Only TYPE_REAL_IDENTITY and TYPE_MERCHANT produce any
     * action in onResult.
     */
    private IdentityType accountType = IdentityType.TYPE_REAL_IDENTITY;

    public MerchantStatusTask(HomeActivity homeActivity, Activity owner,
                              int promptResId, int tipResId, IdentityType it) {
        super(owner, promptResId, tipResId);
        this.homeActivity = homeActivity;
        this.accountType =it;
    }
    @Override
    public CashInfo doInBackground(Void... params) {
        CashInfo cashInfo = null;
        // The session is cached on the activity. It is taken from AppEnv's payApi only while still
        // null, so later tasks reuse it.
        if (homeActivity.appSession == null)
            homeActivity.appSession = com.lanlador.framework.pay.core.AppEnv.getInstance().payApi;
        try {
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
            // The global user is updated first, so every getState, getCard and getMerchantName
            // call below sees the new data.
            AppEnv.getInstance().user.copyFrom(result);
            if (accountType == IdentityType.TYPE_REAL_IDENTITY) {
                if (AppEnv.getInstance().user.getState() == 3) {
                    Bundle bd = new Bundle();
                    bd.putString("suceessdetail", "商户认证失败");
                    bd.putBoolean("SORF",false);
                    BottomBarHolder.getInstance().openPage(14, bd);
                } else if ( AppEnv.getInstance().user.getState() == 2) {
                    Bundle bd = new Bundle();
                    bd.putString("suceessdetail", "资料审核中");
                    bd.putString("detail","服务时间为08:00-21:00，我们将在5分钟内完成审核。");
                    bd.putBoolean("SORF",false);
                    BottomBarHolder.getInstance().openPage(14, bd);
                } else if(AppEnv.getInstance().user.getState() == 1) {
                    Bundle bd = new Bundle();
                    bd.putString("title", "商户认证");
                    BottomBarHolder.getInstance().openPage(13, bd);
                }else if (AppEnv.getInstance().user.getState() == 4) {
                    // In state 4 a member id of 0 goes straight to page 1005. Otherwise the card
                    // check under the inner state-4 branch picks page 11 or page 1005.
                    if (AppEnv.getInstance().user.getMemberId() == 0) {
                        BottomBarHolder.getInstance().openPage(1005, null);
                    } else if (AppEnv.getInstance().user.getState() == 3) {
                        Bundle bd = new Bundle();
                        bd.putString("suceessdetail", "商户认证失败");
                        bd.putBoolean("SORF",false);
                        BottomBarHolder.getInstance().openPage(14, bd);
                    } else if (AppEnv.getInstance().user.getState() == 4) {
                        // A missing card, a null number or an empty number opens page 11 with an
                        // empty bundle. equals("") here matches the length checks used in the
                        // other branches.
                        if (AppEnv.getInstance().user == null
                                || AppEnv.getInstance().user.getCard() == null
                                || AppEnv.getInstance().user.getCard().getCardNumber() == null
                                || AppEnv.getInstance().user.getCard().getCardNumber().equals("")) {
                            Bundle bd = new Bundle();
                            BottomBarHolder.getInstance().openPage(
                                    11, bd);
                        } else {
                            BottomBarHolder.getInstance().openPage(1005,
                                    null);
                        }
                    } else if ( AppEnv.getInstance().user.getState() == 2) {
                        Bundle bd = new Bundle();
                        bd.putString("suceessdetail", "资料审核中");
                        bd.putString("detail","服务时间为08:00-21:00，我们将在5分钟内完成审核。");
                        bd.putBoolean("SORF",false);
                        BottomBarHolder.getInstance().openPage(14, bd);
                    }else if (AppEnv.getInstance().user.getState() == 1) {
                        Bundle bd = new Bundle();
                        bd.putString("title", "商户认证");
                        BottomBarHolder.getInstance().openPage(13, bd);
                    }

                }
            }else if(accountType == IdentityType.TYPE_MERCHANT){
                // The merchant type needs a non-empty merchant name. For example, a name of ""
                // skips every page and shows the toast below.
                if(AppEnv.getInstance().user.getMerchantName() != null && !AppEnv.getInstance().user.getMerchantName().equals("")){
                    // With a name, a missing card number opens page 11. A present number opens
                    // page 15 with a title.
                    if (AppEnv.getInstance().user.getCard() == null
                            || AppEnv.getInstance().user.getCard().getCardNumber() == null
                            || AppEnv.getInstance().user.getCard().getCardNumber().length() <= 0) {
                        BottomBarHolder.getInstance().openPage(
                                11, null);
                    } else {
                        Bundle bd = new Bundle();
                        bd.putString("title", "结算卡管理");
                        BottomBarHolder.getInstance().openPage(15, bd);
                    }

                }else{
                    BottomBarHolder.getInstance().showToast(activity,
                            "请先通过商户认证");
                }
            }
        }else if(result.code ==29){
            // This uses the same request code 2336 as CertifyStatusTask.
            BottomBarHolder.getInstance().openPageForResult(1, new Bundle(), 2336);
        }else{
            BottomBarHolder.getInstance().showToast(homeActivity, result.msg);
        }
    }
}
