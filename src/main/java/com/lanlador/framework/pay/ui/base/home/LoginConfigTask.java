/*
 * Loads the cs configuration in the background. On the main thread it publishes the result's
 * string array as AppEnv's devicePrefixes and caches it locally as one comma-joined string. When
 * the fetch fails, the cached string is split back into the array instead. If the current user's
 * posId starts with none of the prefixes, posId, termId and termMac are cleared and a record
 * reflecting the reset is saved to PayDatabase.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.CsInfo;
import com.lanlador.framework.pay.model.MemberInfo;

import org.json.JSONException;

/**
 * 加载配置信息
 * 
 */
class LoginConfigTask extends AsyncTask<Void, Void, CsInfo> {
    final LoginUserActivity activity;

    LoginConfigTask(LoginUserActivity act) {
        this.activity = act;
    }

    @Override
    protected CsInfo doInBackground(Void... params) {
        CsInfo _info = null;

        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        try {

            _info = activity.payApi.getCsInfo();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return _info;
    }

    @Override
    protected void onPostExecute(CsInfo result) {
        super.onPostExecute(result);

        // Stops if the login activity was destroyed while the request ran, so no activity state is
        // touched after teardown.
        if (activity.destroyed) {
            return;
        }

        try {

            // A null result or code -1 falls back to the cached list; any other code except 1 does
            // nothing further.
            if (result != null && result.code != -1) {
                if(result.getCode()==1){
                    AppEnv.getInstance().devicePrefixes = result.getCsArray();
                    String cs = "";

                    //保存城市字符串到本地
                    for (int i = 0; i < result.getCsArray().length; i++) {
                        cs += result.getCsArray()[i] + ",";
                    }
                    // cs holds each entry followed by a comma, e.g. {"a","b"} gives "a,b,". The
                    // last comma is cut before saving, and an empty array leaves cs empty, so
                    // nothing is saved.
                    if(cs!=null && cs.length()>0) {
                        cs = cs.substring(0,cs.length()-1);
                        activity.localStore.setCst(cs);
                    }

                    // posId is kept when it starts with any prefix, e.g. posId "ab12" with prefix
                    // "ab"; the return skips the reset below.
                    if (AppEnv.getInstance().user.getPosId() != null) {
                        for (int i = 0; i < result.getCsArray().length; i++) {
                            if (AppEnv.getInstance().user.getPosId().startsWith(result.getCsArray()[i]))
                                return;
                        }

                        // No prefix matched: clear the terminal fields in memory, then persist a
                        // record copied from the updated user.
                        AppEnv.getInstance().user.setPosId("");
                        AppEnv.getInstance().user.setTermId("");
                        AppEnv.getInstance().user.setTermMac("");
                        MemberInfo info = new MemberInfo();
                        info.setTermId(AppEnv.getInstance().user.getTermId());
                        info.setTermMac(AppEnv.getInstance().user.getTermMac());

                        info.setPosId(AppEnv.getInstance().user.getPosId());

                        info.setIsSave(AppEnv.getInstance().user.getIsSave());
                        info.setPhone(AppEnv.getInstance().user.getPhone());

                        new PayDatabase(activity).saveUser(info);
                    }
                }
            }else{
                if(activity.localStore.getCst()!=null && !activity.localStore.getCst().equals("")){
                    String cityList = activity.localStore.getCst();
                    // Reverses the join above, e.g. "a,b" becomes {"a","b"}.
                    String [] citysArr = cityList.split(",");
                    if(citysArr!=null && citysArr.length>0){
                        AppEnv.getInstance().devicePrefixes = citysArr;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
