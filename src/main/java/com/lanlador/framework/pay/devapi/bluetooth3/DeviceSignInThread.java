/*
 * Loads a work key into the card reader and, when that succeeds, moves straight on to searching
 * for a card. Like the other controller threads it guards itself with a busy flag on the shared
 * CardReadController, here signBusy, and the local ownsGuard records whether this run set the
 * flag, so that only this run clears it in finally. The first 40 characters of keyData are decoded
 * three times and concatenated into the buffer passed to Controler.LoadWorkKey. The load outcome
 * is recorded through DeviceApi.configure, with the device serial on success and null on failure.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import com.lanlador.framework.pay.devapi.DeviceApi;
import com.mf.mpos.pub.CommEnum.KEYINDEX;
import com.mf.mpos.pub.CommEnum.WORKKEYTYPE;
import com.mf.mpos.pub.Controler;

/**
 * 设备签到相关逻辑
 */
class DeviceSignInThread extends Thread {

    /**
     * 蓝牙设备控制器
     */
    final CardReadController service;

    /**
     * 密钥数据
     */
    private final String keyData;

    /**
     * 构造器
     * 
     * @param service 蓝牙设备控制器
     * @param keyData 密钥数据
     */
    DeviceSignInThread(CardReadController service, String keyData) {
        this.service = service;
        this.keyData = keyData;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        // Stays false when the early return fires, so a thread that finds a sign-in already
        // running does not clear that run's flag.
        boolean ownsGuard = false;
        try {
            if (service.signBusy) {
                return;
            }

            // 设置设备签到标志位
            service.signBusy = true;
            ownsGuard = true;

            if (service.isConnect()) {
                // 已连接

                // 提示
                service.messageSender.sendMessage(
                        service.messageSender.statusMessage("设备签到中,请稍候..."));
                service.messageSender.sendMessage(
                        service.messageSender.toastMessage("设备签到中,请稍候..."));
                service.messageSender.sendMessage(
                        service.messageSender.stateMessage(1));

                // 同一段密钥数据重复三次拼接
                byte[] b1 = HexUtils.fromHexString(keyData.substring(0, 40));
                // A keyData shorter than 40 characters throws StringIndexOutOfBoundsException at
                // these substring calls, and the catch reports it as a sign-in error.
                byte[] b2 = HexUtils.fromHexString(keyData.substring(0, 40));
                byte[] b3 = HexUtils.fromHexString(keyData.substring(0, 40));

                // The buffer holds three times the decoded length of the 40-character prefix, and
                // that full length is passed to LoadWorkKey.
                byte[] magk = new byte[b1.length + b2.length + b3.length];

                int pos = 0;

                // pos advances by each piece's length, so the three copies sit back to back with
                // no gaps.
                System.arraycopy(b1, 0, magk, pos, b1.length);
                pos += b1.length;

                System.arraycopy(b2, 0, magk, pos, b2.length);
                pos += b2.length;

                System.arraycopy(b3, 0, magk, pos, b3.length);
                pos += b3.length;

                // 下载工作密钥
                if (Controler.LoadWorkKey(
                        KEYINDEX.INDEX0, WORKKEYTYPE.DOUBLEMAG, magk, magk.length).loadResult) {
                    // 下载工作密钥成功
                    // 设置工作密钥标志位
                    DeviceApi.configure(true, service.serial);

                    // 搜寻卡
                    service.searchCard();
                } else {
                    // 下载工作密钥失败
                    // 设置工作密钥标志位
                    DeviceApi.configure(false, null);

                    // 提示
                    service.messageSender.sendMessage(
                            service.messageSender.statusMessage("设备签到异常,请重新打开页面再试"));
                    service.messageSender.sendMessage(
                            service.messageSender.toastMessage("设备签到异常,请重新打开页面再试"));
                }
            } else {
                // 未连接
                // 尝试连接
                service.connectDevice();
            }
        } catch (Exception e) {
            // 异常
            service.signBusy = false;
            // Also reached for a non-hex key or a throwing device call; no card search follows,
            // and DeviceApi.configure is not called on this path.
            e.printStackTrace();

            // 提示
            service.messageSender.sendMessage(
                    service.messageSender.statusMessage("设备签到异常,请重新打开页面再试"));
            service.messageSender.sendMessage(
                    service.messageSender.toastMessage("设备签到异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                service.signBusy = false;
            }
        }
    }
}
