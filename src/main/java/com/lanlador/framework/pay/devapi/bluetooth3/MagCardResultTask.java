/*
 * Packages a magnetic-stripe read result into a string map and hands it to service.handleCardData
 * with kind 0; the chip path in EmvDataTask uses 1. A null result counts as a cancelled swipe and
 * is only logged, and any exception is logged without prompting the user.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.util.Log;

import com.mf.mpos.pub.result.ReadMagcardResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 磁卡处理
 */
class MagCardResultTask implements Runnable {

    /**
     * 蓝牙设备控制器
     */
    final CardReadController service;

    /**
     * 结果对象
     */
    private final ReadMagcardResult magResult;

    /**
     * 构造器
     *
     * @param service 蓝牙设备控制器
     * @param magResult 结果对象
     */
    MagCardResultTask(CardReadController service, ReadMagcardResult magResult) {
        this.service = service;
        this.magResult = magResult;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        try {
            if (magResult == null) {
                // 刷卡撤销
                Log.d("MofangBlueEmvSwiperService", "刷卡撤销");
            } else {
                // 刷卡成功

                // 获取加密的二磁、三磁数据
                String track2 = magResult.sTrack2;
                String track3 = magResult.sTrack3;

                // 初始化卡片信息Map
                Map<String, String> map = new HashMap<>();

                // Each track is included with its length only when present; the length is the
                // character count of the encrypted track string, so a 48-character track2 is
                // stored as "48".
                if (track2 != null) {
                    map.put("encTrack2", track2);
                    map.put("track2Length", String.valueOf(track2.length()));
                }

                if (track3 != null) {
                    map.put("encTrack3", track3);
                    map.put("track3Length", String.valueOf(track3.length()));
                }

                // PAN and expiry are put without a null check, so a missing field is stored as a
                // null value.
                map.put("PAN",
                        magResult.sPan);// 卡号

                map.put("expiryDate",
                        magResult.sExpData);// 到期日

                map.put("randomData",
                        HexUtils.toHexString(magResult.randomdata));// 随机数

                // 处理结果
                service.handleCardData(0, map);
            }
        } catch (Exception e) {
            Log.d("MofangBlueEmvSwiperService", "消费处理异常:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
