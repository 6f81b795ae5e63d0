/*
 * Activates the terminal for the confirm screen's posId and applies the result. doInBackground
 * runs fetchBinding, and onResult hands the returned TerminalInfo to handleBindResult. Code 0
 * updates the shared AppEnv user, merges the device into the activity's "DEVICE_LIST", saves a
 * MemberInfo through PayDatabase, opens the next page and finishes the activity. Other codes only
 * toast or open page 1.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.model.TerminalInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

class BindDeviceTask extends AnimDialogTask {

    final DeviceActiveConfirmActivity activity;

    public BindDeviceTask(DeviceActiveConfirmActivity activity, Activity act, int loadingId, int errorId) {
        super(act, loadingId, errorId);
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        handleBindResult((TerminalInfo) obj);
    }

    @Override
    public Object doInBackground(Object... params) {
        return fetchBinding((String[]) params);
    }

    public TerminalInfo fetchBinding(String... posId) {
        TerminalInfo result = null;
        // Taken from AppEnv only when unset, so later runs keep the instance the activity already
        // holds.
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // Sends the activity's posId, the AppEnv session id and the member id as text. Either
            // caught exception leaves result null, which handleBindResult treats like code -1.
            result = activity.payApi.activateTerminal(activity.posId, AppEnv.getInstance().sessionId,
                    String.valueOf(AppEnv.getInstance().user.getMemberId()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void handleBindResult(TerminalInfo result) {
        Map<String, Object> newDeviceInfo = new HashMap<>();
        // Both cases show the load-failure toast and keep the screen open, so the user can retry.
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
        } else if (result.code == 0) {
            // The user is updated first because the MemberInfo saved below copies posId back out
            // of it.
            AppEnv.getInstance().user.setTermId(result.getTermId());
            AppEnv.getInstance().user.setTermMac(result.getTermMac());
            AppEnv.getInstance().user.setPosId(activity.posId);
            newDeviceInfo.put("term_id", result.getTermId());
            newDeviceInfo.put("term_mac", result.getTermMac());
            newDeviceInfo.put("pos_id", activity.posId);
            newDeviceInfo.put("device_type", PayConfig.deviceType);
            // A value equal to posId in any stored entry, under any key, moves that entry to the
            // top and adds nothing. Otherwise the new record is inserted at index 0 and the list
            // is saved. Example: a stored [{pos_id:P9}] with posId P9 is moved up, and no
            // duplicate is added.
            if (activity.loadDeviceList("DEVICE_LIST") != null) {
                ArrayList<Map<String, Object>> deviceInfoList = activity
                        .loadDeviceList("DEVICE_LIST");
                boolean isExists = false;
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    Map<String, Object> deviceInfo = deviceInfoList.get(i);
                    for (String deviceKey : deviceInfo.keySet()) {
                        if (deviceInfo.get(deviceKey).equals(newDeviceInfo.get("pos_id"))) {
                            isExists = true;
                            activity.moveDeviceToTop("DEVICE_LIST", deviceInfo);
                        }
                    }
                }
                if (!isExists) {
                    deviceInfoList.add(0, newDeviceInfo);
                    activity.saveDeviceList("DEVICE_LIST", deviceInfoList);
                }
            } else {
                // No stored list yet, so a one-entry list is saved.
                ArrayList<Map<String, Object>> deviceInfoList = new ArrayList<>();
                deviceInfoList.add(newDeviceInfo);
                activity.saveDeviceList("DEVICE_LIST", deviceInfoList);
            }
            MemberInfo member = new MemberInfo();
            member.setTermId(result.getTermId());
            member.setTermMac(result.getTermMac());
            member.setIsSave(AppEnv.getInstance().user.getIsSave());
            member.setUid(AppEnv.getInstance().user.getUid());
            member.setCityName(AppEnv.getInstance().user.getCityName());
            member.setPosId(AppEnv.getInstance().user.getPosId());
            PayDatabase payDatabase = new PayDatabase(activity);
            payDatabase.saveUser(member);
            // 91 reopens that page for result with request code 274, 0 falls back to page 8, and
            // any other value reopens the page numbered by fromAct.
            if (activity.fromAct == 91) {
                UiEnv.getInstance().openPageForResult(activity.fromAct, null, 274);
            } else if (activity.fromAct == 0) {
                UiEnv.getInstance().openPage(8, null);
            } else {
                UiEnv.getInstance().openPage(activity.fromAct, null);
            }
            activity.finish();
        } else if (result.code == 29) {
            Bundle bundle = new Bundle();
            bundle.putInt("fromAct", 100);
            UiEnv.getInstance().openPage(1, bundle);
        } else {
            UiEnv.getInstance().showToast(activity, result.msg);
        }
    }
}
