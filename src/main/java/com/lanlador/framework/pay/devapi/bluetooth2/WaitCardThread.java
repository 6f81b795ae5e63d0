/*
 * Runs one card wait on the reader. If the reader is connected, it shows the swipe prompt, builds
 * a 12-digit amount and calls waitingCard with a WaitingCardListener, which carries the result
 * onward; otherwise it asks the service to connect. Failures, such as a price that is not a
 * number, reach the user as status and toast messages.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * Waits for a magnetic or IC card once connected, or else connects. cardReading acts as the busy
 * guard.
 */
class WaitCardThread extends Thread {

    final BluetoothEmvSwiper service;

    WaitCardThread(BluetoothEmvSwiper service) {
        super();
        this.service = service;
    }

    public void run() {
        boolean ownsGuard = false;
        try {
            // skip if a card wait is already running
            if (service.cardReading) {
                return;
            }
            // Set before any reader call, so a second thread started in the meantime returns at
            // once; the finally block clears it on every exit once this thread has claimed it.
            service.cardReading = true;
            ownsGuard = true;
            if (service.isConnect()) {
                if (service.type == 3) {
                    service.notifier.sendMessage(service.notifier.statusMessage("请刷磁条卡或插入芯片卡..."));
                    service.notifier.sendMessage(service.notifier.stateMessage(2));
                } else {
                    service.notifier.sendMessage(service.notifier.statusMessage("请刷磁条卡或插入芯片卡并输入密码..."));
                    service.notifier.sendMessage(service.notifier.stateMessage(2));
                }
                android.util.Log.d("LiandiBlueEmvSwiperService", "card searching");
                // Types 3 and 1 always wait with a zero amount, overwriting any price the service
                // held.
                if (service.type == 3 || service.type == 1) {
                    service.price = "0";
                }
                android.util.Log.d("price:", String.format("%012d", new Object[]{
                    Integer.valueOf((int) Math.round(100D * Double.valueOf(service.price).doubleValue()))
                }));
                BasicReaderListeners.WaitCardType waitcardtype = BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD;
                // The price is scaled by 100, rounded and zero-padded to 12 digits. A price of
                // 12.34 gives 1234 and the string 000000001234; rounding covers 12.34 times 100
                // not being exactly 1234 in floating point.
                String amount = String.format("%012d", new Object[]{
                    Integer.valueOf((int) Math.round(100D * Double.valueOf(service.price).doubleValue()))
                });
                String prompt = "请刷卡";
                service.landiMPos.waitingCard(waitcardtype, amount, prompt, 100, new WaitingCardListener(this));
                service.cardReading = false;
                return;
            }
            service.connectDevice();
        } catch (Exception exception) {
            service.cardReading = false;
            exception.printStackTrace();
            service.notifier.sendMessage(service.notifier.statusMessage("读卡异常,请重新打开页面再试"));
            service.notifier.sendMessage(service.notifier.toastMessage("读卡异常,请重新打开页面再试"));
            return;
        } finally {
            if (ownsGuard) {
                service.cardReading = false;
            }
        }
    }

}
