/*
 * Handles SnFetchThread's device-info result. On success it starts a battery query, stores the
 * serial in the service and branches on mode. Binding mode opens page 5 for a serial with a
 * configured prefix. Payment mode requires the serial to equal the logged-in user's POS id. A
 * device that fails either check, an error or a null serial only posts status and toast messages,
 * which ends the flow.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDeviceInfoListener;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;

/**
 * 处理设备信息回调
 */
class DeviceInfoListener2 implements GetDeviceInfoListener {
    final SnFetchThread owner;

    /**
     * 构造函数初始化
     */
    DeviceInfoListener2(SnFetchThread snFetchThread) {
        owner = snFetchThread;
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.d("LiandiBlueEmvSwiperService", "getDeviceInfo-onError,errCode:" + errorCode + ",errDesc:" + message);
        owner.owner.messenger.sendMessage(owner.owner.messenger.statusMessage(
                "获取序列号失败,请重新打开页面再试"));
        owner.owner.messenger.sendMessage(owner.owner.messenger.toastMessage("获取序列号失败,请重新打开页面再试"));
    }

    @Override
    public void onGetDeviceInfoSucc(MPosDeviceInfo deviceInfo) {
        Log.d("LiandiBlueEmvSwiperService", "getDeviceInfo-onGetDeviceInfoSucc,deviceSN:" + deviceInfo.deviceSN);
        // The battery query starts before the serial is stored. Its result arrives separately
        // through ElectricityListener2 and only produces toasts.
        owner.owner.mposReader.getDeviceElectricity(new ElectricityListener2(DeviceInfoListener2.this));
        owner.owner.deviceSn = deviceInfo.deviceSN;
        if (owner.owner.deviceSn != null) {
            Log.i("LiandiBlueEmvSwiperService", "ksn  = " + owner.owner.deviceSn);
            if (owner.owner.mode == 1) {
                Bundle args = new Bundle();
                args.putString("posid", owner.owner.deviceSn);
                args.putInt("fromAct", owner.owner.sourceAct);

                // A serial matching none of AppEnv's devicePrefixes is refused for binding.
                if (PayUtils.startsWithAny(owner.owner.deviceSn, AppEnv.getInstance().devicePrefixes)) {
                    UiEnv.getInstance().openPage(5, args);
                    owner.owner.activity.finish();
                } else {
                    owner.owner.messenger.sendMessage(owner.owner.messenger.statusMessage(
                            "不匹配的设备,不能绑定"));
                    owner.owner.messenger.sendMessage(owner.owner.messenger.toastMessage("不匹配的设备,不能绑定"));
                }
            } else if (owner.owner.mode == 2) {
                // With no logged-in user, or a POS id that differs from the serial, the device is
                // rejected.
                if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(owner.owner.deviceSn)) {
                    // When isEnabledFor reports this serial ready, card reading starts at once.
                    // Otherwise message 5 runs DeviceSignInTask first.
                    if (DeviceApi.isEnabledFor(owner.owner.deviceSn)) {
                        Log.d("LiandiBlueEmvSwiperService", "已经灌入！");
                        owner.owner.searchCard();
                    } else {
                        Log.d("LiandiBlueEmvSwiperService", "开始灌入！");
                        owner.owner.handler.sendEmptyMessage(5);
                    }
                } else {
                    owner.owner.messenger.sendMessage(owner.owner.messenger.statusMessage(
                            "此设备与绑定的不一致,请更换设备"));
                    owner.owner.messenger.sendMessage((owner.owner.messenger.toastMessage("此设备与绑定的不一致,请更换设备")));
                }
            }
        } else {
            owner.owner.messenger.sendMessage(owner.owner.messenger.statusMessage(
                    "获取序列号失败,请重新打开页面再试"));
            owner.owner.messenger.sendMessage(owner.owner.messenger.toastMessage("获取序列号失败,请重新打开页面再试"));
        }
    }
}
