/*
 * Carries device replies back into the controller's flow. what 257 comes from getKsn and either
 * ends sign-in or starts the card search. 259 comes from signDevTpk and reads and routes the card,
 * and 261 comes from searchCard and returns a card number to the calling page. It reads and writes
 * controller fields such as posId, cardInfo and type, so it relies on setArguments having run.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pay.emv.tlv.ApduResponse;
import com.b.a.b.a.command.StatusResponse;
import com.mpos.sdk.model.result.CardResult;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardData;

class MessageHandler extends Handler {
    final CardSignInController controller;

    MessageHandler(CardSignInController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 257:
                StatusResponse dr = (StatusResponse) msg.obj;
                if (controller.posId == null || controller.posId.equals("")) {
                    controller.posId = "4056465121654665";//测试使用
                }
                //获取数据传给来源页面
                if (controller.mode == 1) {
                    // Mode 1 is sign-in only. The POS id and source page go to page 5, the device
                    // is closed with errors ignored, and this page ends.
                    Bundle b = new Bundle();
                    b.putString("posid", controller.posId);
                    b.putInt("fromAct", controller.fromAct);
                    UiEnv.getInstance().openPage(5, b);
                    try {
                        controller.closeDevice();
                    } catch (Exception ex) {
                    }
                    controller.activity.finish();
                } else if (controller.mode == 2) {
                    // Mode 2 continues only if a user is logged in and bound to this reader's id.
                    // Otherwise the status and a toast ask for another reader.
                    if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(controller.posId)) {
                        controller.searchCard();
                    } else {
                        controller.listener.sendMessage(controller.listener.statusMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
                        controller.listener.sendMessage(controller.listener.toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
                    }
                }
                break;
            case 259:
                String sb = ((String) msg.obj);
                Log.e("XgdPosBtDfbService", sb);
                //"false" 表示签到失败
                if (sb.equals("false")) {
                    // Any text other than "false" counts as success.
                    controller.listener.sendMessage(controller.listener.statusMessage("签到失败,请稍后再试"));
                    controller.listener.sendMessage(controller.listener.toastMessage("签到失败,请稍后再试"));
                    controller.activity.finish();
                    break;
                }
                controller.listener.sendMessage(controller.listener.statusMessage("签到成功,请刷卡"));
                controller.listener.sendMessage(controller.listener.toastMessage("签到成功,请刷卡"));
                controller.listener.sendMessage(controller.listener.stateMessage(4));
                CardResult cardResult = null;
                // Balance queries (type 1) read with amount 0, and types 0 and 4 read with the
                // parsed price. Other types read nothing and fall to the failure message.
                if (controller.type == 1) {
                    cardResult = controller.readCardData(Double.valueOf(0));
                } else if (controller.type == 0 || controller.type == 4) {
                    cardResult = controller.readCardData(Double.valueOf(controller.price));
                }
                //读到的卡交给后续页面
                if (cardResult != null) {
                    // Copies the read into a new CardData, with posId as the KSN and field 55 as
                    // the raw chip data.
                    controller.cardInfo = new CardData();
                    controller.cardInfo.setKsn(controller.posId);
                    controller.cardInfo.setMaskedPAN(cardResult.getCardNo());
                    controller.cardInfo.setEncTrack2(cardResult.getTrack2());
                    controller.cardInfo.setEncTrack3(cardResult.getTrack3());
                    controller.cardInfo.setEncPin(cardResult.getPin());
                    controller.cardInfo.setValue55(cardResult.getRawData());
                    // When a receiving card is set, paying with that same card ends the page
                    // instead of paying.
                    if ((controller.type == 0 || controller.type == 4) && controller.cardNumber.length() > 0 && controller.cardInfo.getMaskedPAN().equals(controller.cardNumber)) {
                        controller.listener.sendMessage(controller.listener.toastMessage("支付银行卡不能与收款银行卡相同"));
                        controller.listener.sendMessage(controller.listener.statusMessage("支付银行卡不能与收款银行卡相同"));
                        controller.activity.finish();
                    } else if (controller.type == 4 && (controller.cardInfo.getValue55() == null || controller.cardInfo.getValue55().equals(""))) {
                        //刷卡(无55域)先验证卡
                        new VerifyCardTask(controller, controller.activity, "正在加载", "获取数据失败", true).execute(controller.cardInfo.getMaskedPAN());
                    } else {
                        // Every other case, including type 4 with field 55, goes straight to
                        // dispatchType.
                        controller.dispatchType();
                    }
                } else {
                    // A null read keeps the page open and only shows the message.
                    controller.listener.sendMessage(controller.listener.statusMessage("刷卡失败,请重新刷卡"));
                    controller.listener.sendMessage(controller.listener.toastMessage("刷卡失败,请重新刷卡"));
                }
                break;
            case 261:
                // Returns the card number to the caller with result code 0x111 and the card under
                // "cardinfo". An empty number restarts searchCard and shows retry state 2.
                ApduResponse mg = (ApduResponse) msg.obj;
                String cardNo = mg.getCardNo();
                controller.cardInfo = new CardData();
                controller.cardInfo.setMaskedPAN(cardNo);
                controller.listener.sendMessage(controller.listener.statusMessage("卡号 : " + cardNo));
                if (controller.cardInfo.getMaskedPAN() != null && !controller.cardInfo.getMaskedPAN().equals("")) {
                    Intent intent = controller.activity.getIntent();
                    intent.putExtra("cardinfo", controller.cardInfo);
                    controller.activity.setResult(0x111, intent);
                    controller.activity.finish();
                } else {
                    controller.searchCard();
                    controller.listener.sendMessage(controller.listener.statusMessage("刷卡失败,请重新刷卡"));
                    controller.listener.sendMessage(controller.listener.toastMessage("刷卡失败,请重新刷卡"));
                    controller.listener.sendMessage(controller.listener.stateMessage(2));
                }
                break;
        }
    }
}
