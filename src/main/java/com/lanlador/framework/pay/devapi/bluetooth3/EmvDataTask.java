/*
 * Turns the chip-card results of a read into a string map and passes it to service.handleCardData
 * with kind 1; MagCardResultTask uses 0 for a magnetic-stripe read. Nothing is passed on unless
 * both the IC-data and the EMV-data results report COMMRET.NOERROR; otherwise, and on any
 * exception, the run only writes to the log.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.util.Log;

import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.result.GetEmvDataResult;
import com.mf.mpos.pub.result.GetEmvICDataResult;

import java.util.HashMap;
import java.util.Map;

/**
 * EMV数据处理
 */
class EmvDataTask implements Runnable {

    /**
     * 蓝牙设备控制器
     */
    final CardReadController service;

    /**
     * IC卡结果
     */
    private final GetEmvICDataResult icResult;

    /**
     * EMV结果
     */
    private final GetEmvDataResult emvResult;

    /**
     * 构造器
     *
     * @param service 蓝牙设备控制器
     * @param icResult IC卡结果
     * @param emvResult EMV结果
     */
    EmvDataTask(CardReadController service, GetEmvICDataResult icResult,
            GetEmvDataResult emvResult) {
        this.service = service;
        this.icResult = icResult;
        this.emvResult = emvResult;
    }

    @Override
    public void run() {
        try {
            // A null icResult fails here with a NullPointerException, which the catch logs.
            Log.d("提示", "GetEmvData " + icResult.commResult.toDisplayName());

            // A failed result on either side drops the whole read, and no prompt is sent from
            // here.
            if (icResult.commResult.equals(COMMRET.NOERROR)
                    && emvResult.commResult.equals(COMMRET.NOERROR)) {
                // 成功

                // 初始化卡片信息Map
                Map<String, String> resultMap = new HashMap<String, String>();
                // The track-2 equivalent and the random data are added only when present, so
                // handleCardData may get a map without those keys.
                if (icResult.TRACK2EQUDATA_57 != null) {
                    // 等效二磁道
                    resultMap.put("encTrack2Eq",
                            HexUtils.toHexString(icResult.TRACK2EQUDATA_57));
                }

                // Further down, the card sequence number is stored as "0" plus pansn, so "1"
                // becomes "01", or as an empty string when pansn is null; the PAN and expiry date
                // are stored as given.
                if (emvResult.randomdata != null) {
                    // 随机数
                    resultMap.put("randomData",
                            HexUtils.toHexString(emvResult.randomdata));
                }

                // 卡号
                resultMap.put("maskedPAN", emvResult.pan);

                // 到期日
                resultMap.put("5F24", emvResult.expiredate);

                // 卡片序列号
                resultMap.put("5F34", emvResult.pansn == null ? "" : "0"
                        + emvResult.pansn);

                // TLV数据
                resultMap.put("encOnlineMessage",
                        HexUtils.toHexString(emvResult.tlvData));

                // 处理结果
                service.handleCardData(1, resultMap);
            }
        } catch (Exception e) {
            Log.d("MofangBlueEmvSwiperService", "消费处理异常:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
