/*
 * Waits on a background thread for a card swipe or insert. It skips the run if a read is already
 * under way, prompts the user, converts the price to cents and calls waitingCard with a
 * WaitingCardHandler. A disconnected reader falls back to connectDevice. Only the run that set
 * cardReading clears it again.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 执行刷卡操作流程
 */
class CardWaitThread extends Thread {

    final BluetoothSwiperService owner;

    /**
     * 构造函数初始化
     */
    CardWaitThread(BluetoothSwiperService blueEmvSwiperService) {
        owner = blueEmvSwiperService;
    }

    @Override
    public void run() {
        boolean ownsGuard = false;
        try {
            // A run that finds cardReading already set returns without touching the flag. Because
            // the flag is a plain field, two threads starting together can both get past this
            // check.
            if (owner.cardReading) return;
            owner.cardReading = true;
            ownsGuard = true;
            if (owner.isConnect()) {
                // Type 3 only reads the card, so its prompt leaves out the PIN request.
                if (owner.actionType == 3) {
                    owner.messenger.sendMessage(owner.messenger.statusMessage(
                            "请刷磁条卡或插入芯片卡..."));
                    owner.messenger.sendMessage(owner.messenger.stateMessage(2));
                } else {
                    owner.messenger.sendMessage(owner.messenger.statusMessage(
                            "请刷磁条卡或插入芯片卡并输入密码..."));
                    owner.messenger.sendMessage(owner.messenger.stateMessage(2));
                }
                Log.i("LiandiBlueEmvSwiperService", "card searching");
                // Types 1 and 3 always send a zero amount, which is sent as "000000000000".
                if (owner.actionType == 3 || owner.actionType == 1) {
                    owner.price = "0";
                }
                // Price is in yuan and is sent as twelve-digit cents, so "12.5" becomes
                // "000000001250". The amount is rounded to the nearest cent, and an empty price throws
                // NumberFormatException, which ends in the error branch.
                Log.i("price:", String.format("%012d", (int) Math.round(Double.valueOf(owner.price) * 100)));
                owner.mposReader
                        .waitingCard(
                                BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD,
                                String.format("%012d", (int) Math.round(Double.valueOf(owner.price) * 100)),
                                "请刷卡",
                                100,
                                new WaitingCardHandler(CardWaitThread.this));
                owner.cardReading = false;
            } else {
                owner.connectDevice();
            }
        } catch (Exception e) {
            owner.cardReading = false;
            e.printStackTrace();
            owner.messenger.sendMessage(owner.messenger.statusMessage(
                    "读卡异常,请重新打开页面再试"));
            owner.messenger.sendMessage((owner.messenger.toastMessage("读卡异常,请重新打开页面再试")));
        } finally {
            if (ownsGuard) {
                owner.cardReading = false;
            }
        }
    }
}
