/*
 * Polls the CSwiper reader once a second until it yields a non-empty KSN or the service is
 * stopped, then acts on service.mode. Mode 1 opens page 5 with the KSN when it starts with one of
 * the configured device prefixes. Mode 2 starts a card search only when the KSN equals the
 * logged-in user's POS id. Other modes do nothing after reading. The ksnReading flag, tested and
 * set under a lock on the service, keeps a second read thread from running alongside.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.itron.cswiper4.CSwiperControllerState;

/**
 * 读设备KSN
 *
 */
class KsnReadThread extends Thread {

    final SwiperService service;

    KsnReadThread(SwiperService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The test and set are atomic only among threads that lock the service; the later clears
        // of ksnReading happen outside the lock.
        synchronized (service) {
            if (service.ksnReading) {
                return;
            }
            service.ksnReading = true;
        }
        try {

            // ksn starts as "", so the loop runs until a read succeeds; a KSN read earlier skips
            // the loop entirely.
            while ((service.ksn == null || "".equals(service.ksn)) && !service.stopped) {
                try {
                    Thread.sleep(1000);
                }catch (InterruptedException ex) {
                    // Interrupts are logged and swallowed, so the loop ends only on a KSN or on
                    // stopped.
                    Log.e("AICEmvSwiperService","getKsn...error sleep");
                }
                if (service.swiper != null && service.swiper.isDevicePresent() && !service.stopped) {
                    // A recording reader is stopped and the pass ends, so getKSN is called only
                    // from idle; any other state just waits another second.
                    if (service.swiper.getCSwiperState() == CSwiperControllerState.STATE_RECORDING) {
                        service.swiper.stopCSwiper();
                        continue;
                    }
                    if (service.swiper.getCSwiperState() == CSwiperControllerState.STATE_IDLE) {
                        service.handler.sendMessage(service.handler.statusMessage("读取中，请稍候..."));
                        service.ksn = service.swiper.getKSN();
                        Log.i("AICEmvSwiperService", "AC KSN:" + service.ksn);
                    }
                }

            }
            service.ksnReading = false;
            // A close during the read skips the mode dispatch, so no page opens after closeDevice.
            if (service.stopped) return;
            if (service.mode == 1) {
                if (PayUtils.startsWithAny(service.ksn ,AppEnv.getInstance().devicePrefixes)) {
                    Bundle data = new Bundle();
                    data.putString("posid", service.ksn);
                    data.putInt("fromAct", service.fromAct);
                    UiEnv.getInstance().openPage(5,data);
                    service.activity.finish();
                } else {
                    service.handler.sendMessage(service.handler.statusMessage("不匹配的设备,不能绑定"));
                    service.handler.sendMessage(service.handler.toastMessage("不匹配的设备,不能绑定"));
                }
            } else if (service.mode == 2) {
                // A null user counts as a mismatch. The stored POS id is compared with equals, so
                // a null id throws a NullPointerException that the IllegalStateException catch
                // does not take.
                if (AppEnv.getInstance().user != null
                        && AppEnv.getInstance().user.getPosId()
                        .equals(service.ksn)) {
                    service.searchCard();
                } else {
                    service.handler.sendMessage(service.handler.toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
                    service.handler.sendMessage(service.handler.statusMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
                }
            }
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught; other runtime exceptions leave run after
            // finally clears the flag.
            service.ksnReading = false;
            e.printStackTrace();
        }
        finally {
            service.ksnReading = false;
        }
    }
}
