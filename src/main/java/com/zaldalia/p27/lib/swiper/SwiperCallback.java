package com.zaldalia.p27.lib.swiper;

import java.util.List;
import java.util.Map;

/**
 * 刷卡器回调：CdcSwiperController 与 SwiperHandler 通过它报告扫描、连接、读卡与错误。
 */
public interface SwiperCallback {

    /** 开始搜索设备 */
    void onStart();

    /** 搜索到设备，列表为 DeviceInfo */
    void onScanned(List devices);

    /** 搜索结束 */
    void onScanOver();

    /** 设备已连接 */
    void onOpen();

    /** 无错误码的错误 */
    void onError();

    /** 设备已断开 */
    void onDisconnected();

    /** 设备未连接 */
    void onNotReady();

    /** 等待刷卡或插卡 */
    void onWaiting();

    /** 检测到卡片 */
    void onCardDetected();

    /** 卡片信息：CARDNUMBER、TRACK2、TRACK3、EXPIRED、ICDATA、ICCARDFLAG… */
    void onCardInfo(Map cardInfo);

    /** 设备信息：TERMINALSN、KSN */
    void onDeviceInfo(Map deviceInfo);

    /** 刷卡超时 */
    void onTimeout();

    /** 操作被取消 */
    void onCancel();

    /** 错误码：1002～1009 读卡错误，2000～2003 交易与蓝牙错误，10001 一般错误 */
    void onError(int errCode);
}
