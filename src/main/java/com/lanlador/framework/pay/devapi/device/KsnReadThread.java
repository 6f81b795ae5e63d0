/*
 * Reads the reader's serial number on a worker thread and chooses the next step from it. In mode
 * 1, a serial with an allowed prefix opens the binding page. In mode 2, the serial must equal the
 * logged-in user's bound POS id; the thread then either searches for a card or asks the handler to
 * sign in first. Without a connection it hands control to connectDevice, and the handler's
 * connect-success message calls getKsn again.
 */
package com.lanlador.framework.pay.devapi.device;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class KsnReadThread extends Thread {
    final BtPayHelper owner;

    KsnReadThread(BtPayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Stops a second read while one is already running. Only the thread that set the flag
        // reaches the finally block that clears it.
        synchronized (owner) {
            if (owner.ksnBusy) {
                return;
            }
            owner.ksnBusy = true;
        }
        try {
            // No read happens here; after the scan dialog connects, message code 2 starts a new
            // read through getKsn.
            if (!owner.isConnect()) {
                owner.connectDevice();
            } else {
                // The serial is stored on the owner before any check, so card data built later
                // carries it.
                owner.ksn = owner.device.getSerialNo();
                if (owner.ksn != null) {
                    Log.i("NewlandBtDfbService", "ksn  = " + owner.ksn);
                    if (owner.mode == 1) {
                        Bundle data = new Bundle();
                        data.putString("posid", owner.ksn);
                        data.putInt("fromAct", owner.fromAct);
                        // Bind mode: page 5 gets the serial as posid plus fromAct, but only for
                        // serials that start with one of AppEnv's device prefixes.
                        if (PayUtils.startsWithAny(owner.ksn,
                                AppEnv.getInstance().devicePrefixes) == true) {
                            UiEnv.getInstance().openPage(
                                    5, data);
                            owner.activity.finish();
                        } else {
                            owner.callback.sendMessage(owner.callback.statusMessage("不匹配的设备,不能绑定"));
                            owner.callback.sendMessage(owner.callback.toastMessage("不匹配的设备,不能绑定"));
                        }
                    } else if (owner.mode == 2) {
                        // A missing user is handled the same as a mismatched device.
                        if (AppEnv.getInstance().user != null && owner.ksn.equals(AppEnv.getInstance().user.getPosId())) {
                            // SignInThread records the serial with DeviceApi.configure(true, ksn)
                            // after loading the keys; this check decides whether to go straight to
                            // the card search.
                            if (DeviceApi.isEnabledFor(owner.ksn)) {
                                owner.searchCard();
                            } else {
                                // 工作密钥未灌入: 先签到 (消息5), 签到后寻卡
                                owner.handler.sendEmptyMessage(5);
                            }
                        } else {
                            owner.callback.sendMessage(owner.callback.statusMessage("此设备与绑定的不一致,请更换设备"));
                            owner.callback.sendMessage(owner.callback.toastMessage("此设备与绑定的不一致,请更换设备"));
                        }
                    }
                } else {
                    // A null serial stops the flow here with a retry hint.
                    owner.callback.sendMessage(owner.callback.statusMessage("获取序列号失败,请重新打开页面再试"));
                    owner.callback.sendMessage(owner.callback.toastMessage("获取序列号失败,请重新打开页面再试"));
                }
                owner.ksnBusy = false;
            }
        } catch (Exception e) {
            owner.ksnBusy = false;
            e.printStackTrace();
            owner.callback.sendMessage(owner.callback.statusMessage("获取序列号异常,请重新打开页面再试"));
            owner.callback.sendMessage(owner.callback.toastMessage("获取序列号异常,请重新打开页面再试"));
        } finally {
            synchronized (owner) {
                owner.ksnBusy = false;
            }
        }
    }
}
