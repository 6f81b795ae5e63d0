/*
 * Handles the reader's device-info reply to the request that DeviceInfoThread starts. It keeps the
 * serial number in the service's extraText, asks for the battery state, then acts on the service's
 * mode. In mode 1, a serial with an allowed prefix opens page 5 with it for binding. In mode 2,
 * the serial must match the logged-in user's posId before card search or sign-in goes on. Each
 * failure handled here reaches the user as a status message and a toast.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.os.Bundle;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;

class DeviceInfoListener implements BasicReaderListeners.GetDeviceInfoListener {

    final DeviceInfoThread thread;

    DeviceInfoListener(DeviceInfoThread deviceinfothread) {
        thread = deviceinfothread;
    }

    /**
     * A failed read leaves extraText untouched and only tells the user to reopen the page.
     */
    public void onError(int errCode, String errDesc) {
        android.util.Log.d("LiandiBlueEmvSwiperService", (new StringBuilder("getDeviceInfo-onError,errCode:")).append(errCode).append(",errDesc:").append(errDesc).toString());
        thread.service.notifier.sendMessage(thread.service.notifier.statusMessage("获取序列号失败,请重新打开页面再试"));
        thread.service.notifier.sendMessage(thread.service.notifier.toastMessage("获取序列号失败,请重新打开页面再试"));
    }

    public void onGetDeviceInfoSucc(MPosDeviceInfo mposdeviceinfo) {
        android.util.Log.d("LiandiBlueEmvSwiperService", (new StringBuilder("getDeviceInfo-onGetDeviceInfoSucc,deviceSN:")).append(mposdeviceinfo.deviceSN).toString());
        // The battery query goes out before the serial is checked, so battery toasts can appear
        // even when the serial turns out to be missing.
        thread.service.landiMPos.getDeviceElectricity(new ElectricityListener(this));
        thread.service.extraText = mposdeviceinfo.deviceSN;
        if (thread.service.extraText == null) {
            thread.service.notifier.sendMessage(thread.service.notifier.statusMessage("获取序列号失败,请重新打开页面再试"));
            thread.service.notifier.sendMessage(thread.service.notifier.toastMessage("获取序列号失败,请重新打开页面再试"));
            return;
        }
        android.util.Log.i("LiandiBlueEmvSwiperService", (new StringBuilder("ksn  = ")).append(thread.service.extraText).toString());
        if (thread.service.mode == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("posid", thread.service.extraText);
            bundle.putInt("fromAct", thread.service.fromAct);
            // Only serials that start with one of the app's configured device prefixes may be
            // bound; the activity finishes once the next page is opened.
            if (PayUtils.startsWithAny(thread.service.extraText, AppEnv.getInstance().devicePrefixes)) {
                UiEnv.getInstance().openPage(5, bundle);
                thread.service.activity.finish();
            } else {
                thread.service.notifier.sendMessage(thread.service.notifier.statusMessage("不匹配的设备,不能绑定"));
                thread.service.notifier.sendMessage(thread.service.notifier.toastMessage("不匹配的设备,不能绑定"));
            }
        } else {
            if (thread.service.mode == 2) {
                // A missing user is treated the same as a different posId.
                if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(thread.service.extraText)) {
                    // If working keys are already loaded for this serial, the card search starts
                    // at once; otherwise the service's handler is asked to sign in first.
                    if (DeviceApi.isEnabledFor(thread.service.extraText)) {
                        android.util.Log.d("LiandiBlueEmvSwiperService", "工作密钥已经灌入！");
                        thread.service.searchCard();
                    } else {
                        android.util.Log.d("LiandiBlueEmvSwiperService", "工作密钥开始灌入！");
                        thread.service.handler.sendEmptyMessage(BluetoothEmvSwiper.MESSAGE_SIGNIN_TO_SERVER);
                    }
                } else {
                    thread.service.notifier.sendMessage(thread.service.notifier.statusMessage("此设备与绑定的不一致,请更换设备"));
                    thread.service.notifier.sendMessage(thread.service.notifier.toastMessage("此设备与绑定的不一致,请更换设备"));
                }
                return;
            }
        }
    }

}
