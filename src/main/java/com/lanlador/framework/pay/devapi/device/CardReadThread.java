/*
 * Starts one card read on a worker thread. When the reader is connected, it shows a prompt chosen
 * by payType and hands an EMV transaction to the device with the owner's card listener; otherwise
 * it falls back to connectDevice. The owner's cardBusy flag keeps a second read from starting
 * while one runs, and any exception becomes a read-error status and toast.
 */
package com.lanlador.framework.pay.devapi.device;

import android.util.Log;

import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

class CardReadThread extends Thread {

    final BtPayHelper owner;

    CardReadThread(BtPayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // True only when this run set cardBusy, so the finally block never clears a flag that
        // another run owns.
        boolean ownsGuard = false;
        try {
            if (owner.cardBusy) {
                return;
            }
            owner.cardBusy = true;
            ownsGuard = true;
            if (owner.isConnect()) {
                // payType 3 gets no PIN request in handleCardData, so it shows the swipe-or-insert
                // prompt with state 2; other payTypes also ask for the PIN, with state 4.
                if (owner.payType == 3) {
                    owner.callback.sendMessage(owner.callback.statusMessage("请刷磁条卡或插入芯片卡..."));
                    owner.callback.sendMessage(owner.callback.stateMessage(2));

                } else {
                    owner.callback.sendMessage(owner.callback.statusMessage("请刷磁条卡或插入芯片卡并输入密码..."));
                    owner.callback.sendMessage(owner.callback.stateMessage(4));
                }
                Log.i("NewlandBtDfbService", "card searching");
                // Every call allows swipe or chip with a 60-second limit. payTypes 3 and 1 pass a
                // zero amount and the rest pass the price, so an empty or non-numeric price makes
                // new BigDecimal throw and lands in the catch below.
                if (owner.payType == 3) {
                    owner.device.startEmvTransaction(owner.activity, 1,
                            new OpenCardType[]{OpenCardType.SWIPER,
                                    OpenCardType.ICCARD}, "请刷卡或者插入IC卡",
                            new BigDecimal(0), 60, TimeUnit.SECONDS,
                            CardRule.ALLOW_LOWER, owner.cardListener);
                } else if (owner.payType == 1) {
                    owner.device.startEmvTransaction(owner.activity, 0,
                            new OpenCardType[]{OpenCardType.SWIPER,
                                    OpenCardType.ICCARD}, "请刷卡或者插入IC卡",
                            new BigDecimal(0), 60, TimeUnit.SECONDS,
                            CardRule.ALLOW_LOWER, owner.cardListener);
                } else
                    owner.device.startEmvTransaction(owner.activity, 0,
                            new OpenCardType[]{OpenCardType.SWIPER,
                                    OpenCardType.ICCARD}, "请刷卡或者插入IC卡",
                            new BigDecimal(owner.price), 60,
                            TimeUnit.SECONDS, CardRule.ALLOW_LOWER,
                            owner.cardListener);
                owner.cardBusy = false;
            } else {
                // Not connected: the scan dialog is shown instead and no read starts.
                owner.connectDevice();
            }
        } catch (Exception e) {
            owner.cardBusy = false;
            e.printStackTrace();
            owner.callback.sendMessage(owner.callback.statusMessage("读卡异常,请重新打开页面再试"));
            owner.callback.sendMessage(owner.callback.toastMessage("读卡异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                owner.cardBusy = false;
            }
        }
    }

}
