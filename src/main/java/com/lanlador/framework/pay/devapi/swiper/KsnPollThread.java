/*
 * Runs on a background thread to read the connected reader's PSAM number into the service's ksn
 * field, then checks it against the service's mode. In mode 1 (binding), a number with an allowed
 * prefix opens the binding page and finishes the activity. In mode 2 (payment), the number must
 * equal the logged-in user's bound POS ID and be enabled before a card search starts. If the
 * reader is not connected, it asks the service to connect instead. The service's readerOpened flag
 * keeps two of these threads from running the check at once.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;

/**
 * 读取终端序列号并绑定或校验设备的线程
 */
class KsnPollThread extends Thread {
    /**
     * The shared service this thread reads from and writes to: ksn, readerOpened, mode, callback
     * and handler.
     */
    final BluetoothPosService service;

    KsnPollThread(BluetoothPosService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        // The flag is checked and set under the service's lock, so a second thread that starts
        // while this one runs returns at once.
        synchronized (this.service) {
            if (this.service.readerOpened) {
				return;
			}
            this.service.readerOpened = true;
        }
        try {
            boolean ret = this.service.isConnect();
            if (ret) {
                // readPsamNo returns null on any failure, and that leads to the failure message
                // below.
                this.service.ksn = this.service.connection.readPsamNo();
                if (this.service.ksn != null) {
                    Log.i("AICBtSkbService", "ksn  = " + this.service.ksn);

                    // mode 1 is used for binding a device, and mode 2 is used for payment.
                    if (this.service.mode == 1) {

                        final Bundle data = new Bundle();
                        data.putString("posid", this.service.ksn);
                        data.putInt("fromAct", this.service.fromAct);
                        // Binding is allowed only for IDs that start with one of the configured
                        // device prefixes. The new ID goes to page 5 together with fromAct.
                        if (PayUtils.startsWithAny(this.service.ksn, AppEnv.getInstance().devicePrefixes)) {
                            UiEnv.getInstance().openPage(5, data);
                            this.service.activity.finish();
                        } else {

                            this.service.callback.sendMessage(this.service.callback.statusMessage("不匹配的设备,不能绑定"));
                            this.service.callback.sendMessage(this.service.callback.toastMessage("不匹配的设备,不能绑定"));
                        }

                    } else if (this.service.mode == 2) {
                        // 支付只需要跟当前已经绑定的设备相匹配即可

                        if (AppEnv.getInstance().user != null
                                && AppEnv.getInstance().user.getPosId().equals(this.service.ksn)) {
                            // Even when the ID matches the bound one, the device must also be
                            // enabled according to DeviceApi; otherwise message 5 goes to the
                            // service's handler.
                            ret = DeviceApi.isEnabledFor(this.service.ksn);
                            if (ret) {
                                this.service.searchCard();
                            } else {
                                this.service.handler.sendEmptyMessage(5);
                            }

                        } else {
                            this.service.callback.sendMessage(this.service.callback.statusMessage("此设备与绑定的不一致,请更换设备"));
                            this.service.callback.sendMessage(this.service.callback.toastMessage("此设备与绑定的不一致,请更换设备"));
                        }
                    }

                } else {

                    this.service.callback.sendMessage(this.service.callback.statusMessage("获取序列号失败,请重新打开页面再试"));
                    this.service.callback.sendMessage(this.service.callback.toastMessage("获取序列号失败,请重新打开页面再试"));

                }
                this.service.readerOpened = false;
            } else {
                // If the reader is not connected, this thread does not retry the read; it only
                // asks the service to connect.
                this.service.connectDevice();
            }
        } catch (final Exception e) {
            this.service.readerOpened = false;
            e.printStackTrace();
            this.service.callback.sendMessage(this.service.callback.statusMessage("获取序列号异常,请重新打开页面再试"));
            this.service.callback.sendMessage(this.service.callback.toastMessage("获取序列号异常,请重新打开页面再试"));
        } finally {
            // Clears the flag on every path, including the early connect branch and exceptions, so
            // a later thread can poll again.
            this.service.readerOpened = false;
        }

    }
}
