/*
 * Declares the callbacks a Bluetooth card reader layer uses to report back to its caller. They
 * cover device scanning (start, progress, timeout, finish), connection changes, card swipe data,
 * PIN payment requests, transaction and transfer results, per-command responses, and messages to
 * show the user.
 */
package com.dalledor.zxbbluetooth.api;

import com.dalledor.zxbbluetooth.sdk.ClsUtils;

/**
 * Implementers also take on every member declared by ClsUtils, besides the callbacks listed here.
 */
public interface CardReaderListener extends ClsUtils {
    /**
     * 收消息
     */
    void onMessage(String od);

    /**
     * 显示刷卡到信息
     */
    void onCardInfo(String maskPan, String trackInfo);

    /**
     * 交易结果，支付完成显示结果界面
     */
    void onTransactionResult(String rspCode, String rspMsg, String traceNo, int f55_Message);

    /**
     * 请求输入PIN密码进行支付工作
     */
    void onPaymentRequest(String txnAmt, String maskPan, String traceNo, String txnDate, String txnTime, String stan);

    /**
     * 显示转账结果
     */
    void onTransferResult(String rspCode, String status, String desc , String txnAmt, String bankCardNo, String bankCustName, String bank, String key);

    /**
     * 连接蓝牙结果
     */
    void onStatusChanged(boolean connectStatus, String connectDesc);

    /**
     * 显示提示信息
     */
    void showError(String msg);

    /**
     * 显示提示信息
     */
    void showInfo(String title, String msg);

    /**
     * 蓝牙连接成功
     */
    void onConnected();

    /**
     * 搜索蓝牙百分比
     */
    void onProgress(int progress);

    /**
     * 命令应答
     */
    void onCommandResponse(String cmd, String rspCode);

    /**
     * 蓝牙断开
     */
    void onDisconnected();

    /**
     * 开始扫描
     */
    void onStart();

    /**
     * 停止扫描
     */
    void onFinish();

    /**
     * 匹配蓝牙成功
     */
    void onReset();

    /**
     * 扫描超时
     */
    void onTimeout();

    /**
     * 关闭连接中...
     */
    void onClose();

}
