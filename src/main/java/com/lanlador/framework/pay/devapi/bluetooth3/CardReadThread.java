/*
 * Runs one card read on a background thread against the shared CardReadController: it posts a
 * prompt, opens the card reader through Controler and hands the reader result, with the amount in
 * cents, to service.readCard. The controller's cardSwiped flag keeps a second read from starting
 * while one is in progress, and the finally block clears it on every exit after it has been set.
 * When the device is not connected, the thread only calls connectDevice and reads nothing.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.util.Log;

import com.mf.mpos.pub.CommEnum.OPENCARDTYPE;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.result.OpenCardReaderResult;

/**
 * 刷卡相关逻辑
 */
class CardReadThread extends Thread {

    /**
     * 蓝牙设备控制器
     */
    final CardReadController service;

    /**
     * 构造器
     *
     * @param service 蓝牙设备控制器
     */
    CardReadThread(CardReadController service) {
        this.service = service;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        // This return happens before the try, so the finally block does not run and the flag
        // belonging to the read already in progress is left untouched.
        if (service.cardSwiped) {
            return;
        }
        try {

            // 设置刷卡标志位
            service.cardSwiped = true;

            if (service.isConnect()) {
                // 已连接

                if (service.payType == 3) {
                    // 读取余额
                    service.messageSender.sendMessage(
                            service.messageSender.statusMessage("请刷磁条卡或插入芯片卡..."));
                    service.messageSender.sendMessage(
                            service.messageSender.stateMessage(2));
                } else {
                    // 其他交易(需要输入密码)
                    service.messageSender.sendMessage(
                            service.messageSender.statusMessage("请刷磁条卡或插入芯片卡并输入密码..."));
                    service.messageSender.sendMessage(
                            service.messageSender.stateMessage(2));
                }

                Log.i("MofangBlueEmvSwiperService", "card searching");

                // Types 3 and 1 open the reader with the same balance-query label and amount 0;
                // any other type charges service.price, e.g. "12.34" gives Math.round(1234.0) =
                // 1234 cents, while a non-numeric price throws NumberFormatException and ends in
                // the read-error prompt.
                if (service.payType == 3) {
                    // 余额查询

                    // 打开刷卡器，读卡数据(余额查询，金额0)
                    OpenCardReaderResult openCardreaderResult = Controler
                            .OpenCardReader("余额查询",
                                    0,
                                    60,
                                    OPENCARDTYPE.COMBINED, "");
                    // 处理读卡结果
                    service.readCard(openCardreaderResult, 0);
                } else if (service.payType == 1) {
                    // 余额查询

                    // 打开刷卡器，读卡数据(余额查询，金额0)
                    OpenCardReaderResult openCardreaderResult = Controler
                            .OpenCardReader("余额查询",
                                    0,
                                    60,
                                    OPENCARDTYPE.COMBINED, "");
                    // 处理读卡结果
                    service.readCard(openCardreaderResult, 0);
                } else {
                    // 消费

                    // 计算消费金额(单位："分")
                    long e = Math.round(Double.valueOf(service.price) * 100);

                    // 打开刷卡器，读卡数据(消费)
                    OpenCardReaderResult openCardreaderResult = Controler
                            .OpenCardReader("消费",
                                    e,
                                    60,
                                    OPENCARDTYPE.COMBINED, "");
                    // 处理读卡结果
                    service.readCard(openCardreaderResult, e);
                }
            } else {
                // 未连接
                // 尝试连接
                service.connectDevice();
            }
        } catch (Exception e) {
            // 异常
            service.cardSwiped = false;
            // Reached for a bad price string or a throwing reader or readCard call; the user is
            // only told to reopen the page, and no retry is made.
            e.printStackTrace();

            // 提示
            service.messageSender.sendMessage(
                    service.messageSender.statusMessage("读卡异常,请重新打开页面再试"));
            service.messageSender.sendMessage(
                    service.messageSender.toastMessage("读卡异常,请重新打开页面再试"));

        } finally {
            // Runs after both success and the catch, so the flag never stays set once this run has
            // set it.
            service.cardSwiped = false;
        }
    }
}
