package com.lanlador.framework.pay.devapi.adapter;

import android.util.Log;

import com.b.a.mpos.InstructCallback;
import com.mpos.sdk.core.util.HexUtil;

/**
 * 刷卡头主动上送的指令: 拔卡和出错通知界面, 其余只记日志
 */
class InstructListener implements InstructCallback {

    final CardSignInController controller;

    InstructListener(CardSignInController controller) {
        this.controller = controller;
    }

    @Override
    public void onStatusChange(byte[] data) {
        Log.d("XgdPosBtDfbService", "status: " + HexUtil.bytesToHex(data));
    }

    @Override
    public void onCardRead(byte[] data, int type) {
        Log.d("XgdPosBtDfbService", "card read(" + type + ")");
    }

    @Override
    public void onPinInput(byte[] data) {
        Log.d("XgdPosBtDfbService", "pin input");
    }

    @Override
    public void onEmvStep(byte[] data) {
        Log.d("XgdPosBtDfbService", "emv step: " + HexUtil.bytesToHex(data));
    }

    @Override
    public void onCardEject(byte[] data) {
        controller.listener.sendMessage(controller.listener.statusMessage("卡片已移除"));
    }

    @Override
    public void onDataReceived(byte[] data) {
        Log.d("XgdPosBtDfbService", "data: " + HexUtil.bytesToHex(data));
    }

    @Override
    public void onError(byte[] data) {
        controller.listener.sendMessage(controller.listener.statusMessage("刷卡器出错,请重新刷卡"));
    }
}
