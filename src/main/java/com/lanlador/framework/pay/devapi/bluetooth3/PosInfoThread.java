/*
 * Reads the reader's device information, warns about low battery, and uses the returned serial
 * number to choose the next step for the current connection mode. In pairing mode (connectMode 1),
 * a serial starting with one of the configured device prefixes opens the binding page and closes
 * the activity. In bound mode (connectMode 2), the serial must equal the logged-in user's POS id,
 * and the thread then either searches for a card directly or asks the controller's handler to load
 * a work key. serialBusy keeps a second read from starting while one runs. Without a connection
 * the thread only calls connectDevice.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.result.ReadPosInfoResult;

/**
 * 获取序列号相关逻辑
 */
class PosInfoThread extends Thread {

    /**
     * 蓝牙设备控制器
     */
    final CardReadController service;

    /**
     * 构造器
     *
     * @param service 蓝牙设备控制器
     */
    PosInfoThread(CardReadController service) {
        this.service = service;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        // The check-then-set on serialBusy is not atomic, so two threads started together can
        // both pass it; it only stops a second read while the first is still running.
        boolean ownsGuard = false;
        try {
            if (service.serialBusy) {
                return;
            }

            // 设置获取序列号标志位
            service.serialBusy = true;
            ownsGuard = true;

            if (service.isConnect()) {
                // 已连接

                // 获取数据
                ReadPosInfoResult posInfo = Controler.ReadPosInfo();

                // btype 1 and btype 0 raise different battery warnings; any other value shows
                // none, and the read carries on in every case.
                if (posInfo.btype == 1) {
                    // 电量不足
                    service.messageSender.sendMessage(
                            service.messageSender.toastMessage("电量不足,请充电"));
                } else if (posInfo.btype == 0) {
                    // 电量严重不足
                    service.messageSender.sendMessage(
                            service.messageSender.toastMessage("电量严重不足,无法使用,请充电"));
                }

                // The assignment runs before the null test, so a failed read also overwrites
                // service.serial with null.
                if ((service.serial = posInfo.sn) != null) {
                    // 获取序列号成功
                    Log.i("MofangBlueEmvSwiperService", "ksn  = " + service.serial);

                    // A connectMode other than 1 or 2 stops once the serial is stored, with no
                    // prompt.
                    if (service.connectMode == 1) {
                        // 配对

                        Bundle data = new Bundle();
                        data.putString("posid", service.serial);
                        data.putInt("fromAct", service.fromAct);

                        // The serial is checked against AppEnv's devicePrefixes; the bundle
                        // carries the serial and fromAct to page 5.
                        if (PayUtils.startsWithAny(service.serial,
                                AppEnv.getInstance().devicePrefixes)) {
                            // 序列号匹配
                            // 绑定该设备
                            UiEnv.getInstance().openPage(5, data);
                            service.activity.finish();
                        } else {
                            // 序列号不匹配
                            // 提示
                            service.messageSender.sendMessage(
                                    service.messageSender.statusMessage("不匹配的设备,不能绑定"));
                            service.messageSender.sendMessage(
                                    service.messageSender.toastMessage("不匹配的设备,不能绑定"));
                        }
                    } else if (service.connectMode == 2) {
                        // 已绑定设备

                        if (AppEnv.getInstance().user != null
                                && service.serial.equals(AppEnv.getInstance().user.getPosId())) {
                            // 绑定的设备正确

                            if (DeviceApi.isEnabledFor(service.serial)) {
                                // 已经进入到工作密钥状态
                                // 搜寻卡
                                Log.d("MofangBlueEmvSwiperService", "工作密钥已经灌入！");

                                // Skips sign-in because DeviceApi already reports a key for this
                                // serial; DeviceSignInThread records a loaded key through
                                // DeviceApi.configure with the same serial.
                                service.searchCard();
                            } else {
                                // 没有进入到工作密钥状态
                                // 灌入工作密钥
                                Log.d("MofangBlueEmvSwiperService", "工作密钥开始灌入！");

                                // Message 5 is logged as the start of work-key loading; the card
                                // search then waits on that path.
                                service.handler.sendEmptyMessage(5);
                            }
                        } else {
                            // 绑定的设备不匹配
                            // 提示
                            service.messageSender.sendMessage(
                                    service.messageSender.statusMessage("此设备与绑定的不一致,请更换设备"));
                            // Also reached when no user is logged in, since a null user fails the
                            // first test.
                            service.messageSender.sendMessage(
                                    service.messageSender.toastMessage("此设备与绑定的不一致,请更换设备"));
                        }
                    }
                } else {
                    // 获取序列号失败
                    // 提示
                    service.messageSender.sendMessage(
                            service.messageSender.statusMessage("获取序列号失败,请重新打开页面再试"));
                    service.messageSender.sendMessage(
                            service.messageSender.toastMessage("获取序列号失败,请重新打开页面再试"));
                }
            } else {
                // 未连接
                // 尝试连接
                service.connectDevice();
            }
        } catch (Exception e) {
            // 异常
            service.serialBusy = false;
            // Reached when ReadPosInfo or a later step throws; finally clears the flag again.
            e.printStackTrace();

            // 提示
            service.messageSender.sendMessage(
                    service.messageSender.statusMessage("获取序列号异常,请重新打开页面再试"));
            service.messageSender.sendMessage(
                    service.messageSender.toastMessage("获取序列号异常,请重新打开页面再试"));
        } finally {
            // Cleared on every exit of the run that set it; the early return leaves it to the
            // running read.
            if (ownsGuard) {
                service.serialBusy = false;
            }
        }
    }
}
