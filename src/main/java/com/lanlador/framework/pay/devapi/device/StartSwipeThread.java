/*
 * Reads the reader's serial number on a worker thread and acts on it according to
 * controller.scene. Scene 1 binds the device if its serial starts with a configured prefix. Scene
 * 2 starts a transaction for the device bound to the signed-in user. In scene 2 it searches for a
 * card directly when DeviceApi reports the serial as enabled, and otherwise fetches working keys
 * from the server and signs in first. The serial, cut to 16 characters, is stored in
 * controller.accountNo, where PinEntryThread also reads it. With no connection it asks for a
 * reconnect, and any other scene does nothing after the serial is read.
 */
package com.lanlador.framework.pay.devapi.device;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.KeyInfo;

/**
 * 读取设备序列号,绑定机具或开始交易
 */
class StartSwipeThread extends Thread {
    final CardSwipeController controller;

    StartSwipeThread(CardSwipeController c) {
        controller = c;
    }

    @Override
    public void run() {
        boolean ownsGuard = false;
        try {

            // The cardBusy flag is used as a busy guard, so a second thread started while one is
            // running returns at once. It is a plain field, not a lock.
            if (controller.cardBusy) {
                return;
            }
            controller.cardBusy = true;
            ownsGuard = true;
            if (controller.isConnect()) {
                // 连接设备成功

                controller.accountNo = controller.driver.getSerialNo();

                if (controller.accountNo != null) {

                    Log.i("NewlandEmvSwiperService", "ksn  = " + controller.accountNo);

                    // A serial of 16 characters or more keeps only its first 16, so a 20-character
                    // serial becomes its first 16 characters and a shorter one stays whole.
                    if (controller.accountNo.length() >= 16) {
                        controller.accountNo = controller.accountNo
                                .substring(0, 16);

                    }
                    if (controller.scene == 1) {
                        // 绑定机具
                        Bundle bundle = new Bundle();
                        bundle.putString("posid", controller.accountNo);
                        bundle.putInt("fromAct", controller.fromAct);

                        // Only a matching serial opens the binding page with posid and fromAct and
                        // closes this activity; a mismatch leaves the page open and shows an
                        // error.
                        if (PayUtils.startsWithAny(controller.accountNo, AppEnv.getInstance().devicePrefixes)) {
                            // 匹配机具 发送绑定请求
                            UiEnv.getInstance()
                                    .openPage(5,
                                            bundle);

                            controller.activity.finish();
                        } else {
                            controller.uiHandler
                                    .sendMessage(controller.uiHandler
                                            .toastMessage("不匹配的设备,不能绑定"));
                            controller.uiHandler
                                    .sendMessage(controller.uiHandler
                                            .statusMessage("不匹配的设备,不能绑定"));
                        }
                    } else if (controller.scene == 2) {

                        // 交易
                        if (AppEnv.getInstance().user == null
                                || !controller.accountNo
                                .equals(AppEnv.getInstance().user
                                .getPosId())) {

                            // A missing user, or a serial that differs from the user's bound
                            // posId, stops the transaction here.
                            controller.uiHandler
                                    .sendMessage(controller.uiHandler
                                            .toastMessage("此设备与绑定的不一致,请更换设备"));
                            controller.uiHandler
                                    .sendMessage(controller.uiHandler
                                            .statusMessage("此设备与绑定的不一致,请更换设备"));
                        } else if (com.lanlador.framework.pay.devapi.DeviceApi.isEnabledFor(controller.accountNo)) {

                            controller.searchCard();
                        } else {
                            // 工作密钥未灌入: 先签到, 签到后寻卡 (as KsnReadThread does for the ME3x)
                            try {
                                // Each key string is cut to its first 40 characters, the length
                                // PinEntryThread splits into a 32-character key and an 8-character
                                // check value. A shorter string throws, and the outer catch
                                // handles it.
                                KeyInfo keys = controller.payApi.getDoubleWorkKey(controller.accountNo);
                                controller.signDevTpk(keys.getPinkey().substring(0, 40), keys.getTrackkey().substring(0, 40));
                            } catch (com.lanlador.framework.http.MessageException e) {
                                // A network failure only posts a toast; cardBusy is still released
                                // below.
                                controller.uiHandler.sendMessage(controller.uiHandler.toastMessage("获取数据失败,请检查网络设置"));
                            }
                        }
                    }
                } else {

                    controller.uiHandler
                            .sendMessage(controller.uiHandler
                                    .toastMessage("获取序列号失败,请重新打开页面再试"));
                    controller.uiHandler
                            .sendMessage(controller.uiHandler
                                    .statusMessage("获取序列号失败,请重新打开页面再试"));
                }
                controller.cardBusy = false;
            } else {
                // 尝试重连
                controller.connectDevice();
            }
        } catch (Exception e) {
            controller.cardBusy = false;
            e.printStackTrace();
            controller.uiHandler.sendMessage(controller.uiHandler
                    .toastMessage("获取序列号异常,请重新打开页面再试"));
            controller.uiHandler.sendMessage(controller.uiHandler
                    .statusMessage("获取序列号异常,请重新打开页面再试"));
        } finally {
            // Clearing the flag in finally frees the guard on every path of the run that set it,
            // including the early reconnect branch.
            if (ownsGuard) {
                controller.cardBusy = false;
            }
        }
    }
}
