/*
 * Signs the device in on a worker thread by loading working keys taken from keyData into the
 * service's swiper, then starts a card search when all keys load. The device must be connected. If
 * it is not, the thread asks the service to connect and stops. The service's signBusy flag is set
 * for the run and released on every exit.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.util.Log;

import com.lanlador.framework.pay.devapi.DeviceApi;

class SignInThread extends Thread {
    final BtCardSwiper service;
    /**
     * Each key argument below is taken from the first 40 characters of this string. A shorter
     * string throws StringIndexOutOfBoundsException, which the catch reports as a sign-in error.
     */
    private final String keyData;

    SignInThread(BtCardSwiper btCardSwiper, String str) {
        super();
        this.service = btCardSwiper;
        this.keyData = str;
    }

    @Override
    public void run() {
        boolean ownsGuard = false;
        try {
            // The service's signBusy flag keeps a second sign-in from running at once; finally clears it
            // for the run that set it.
            if (!this.service.signBusy) {
                this.service.signBusy = true;
                ownsGuard = true;
                if (this.service.isConnect()) {
                    this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("设备签到中,请稍候..."));
                    this.service.messageHub.sendMessage(this.service.messageHub.toastMessage("设备签到中,请稍候..."));
                    this.service.messageHub.sendMessage(this.service.messageHub.stateMessage(1));
                    boolean[] results = this.service.swiper.updateWorkingKey(this.keyData.substring(0, 40), this.keyData.substring(0, 40), this.keyData.substring(0, 40));
                    // All three update results must be true. Only then is DeviceApi configured
                    // with the service's ksn and the card search started. A failed update is only
                    // logged; the user sees no message.
                    if (results[0] && results[1] && results[2]) {
                        Log.d("TyPosBtSwiperService", "更新工作密钥成功！");
                        DeviceApi.configure(true, this.service.ksn);
                        this.service.searchCard();
                    } else {
                        Log.d("TyPosBtSwiperService", "更新工作密钥失败！");
                    }
                    this.service.signBusy = false;
                    return;
                }
                // Without a connection, no keys are loaded and the thread only asks the service to
                // connect.
                this.service.connectDevice();
                return;
            }
        } catch (Exception e) {
            // Any exception, including one from searchCard or connectDevice, is logged and shown
            // as both a status message and a toast.
            this.service.signBusy = false;
            e.printStackTrace();
            this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("设备签到异常,请重新打开页面再试"));
            this.service.messageHub.sendMessage(this.service.messageHub.toastMessage("设备签到异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                this.service.signBusy = false;
            }
        }
    }
}
