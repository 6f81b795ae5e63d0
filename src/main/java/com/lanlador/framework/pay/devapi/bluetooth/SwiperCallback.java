/*
 * Receives the card-reader library's callbacks and moves the shared controller through its flow.
 * onDeviceInfo checks the battery and reads the KSN. In flow type 1, a serial that starts with a
 * configured prefix opens the binding page. In flow type 2, the logged-in user's POS id must
 * match, and then the code either searches for a card or posts message 5 to sign in. onCardInfo
 * builds a CardData from the read fields. For pay type 3 it returns the card to the caller, and
 * for every pay type it opens the password dialog. Listed error codes become toasts, and the
 * remaining callbacks only log.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;

import java.util.List;
import java.util.Map;

class SwiperCallback implements com.zaldalia.p27.lib.swiper.SwiperCallback {

    private final BluetoothCardReader controller;

    SwiperCallback(BluetoothCardReader controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        Log.d("DonglianBlueEmvSwiperService", "onDeviceScanning....");
    }

    @Override
    public void onError(int errCode) {
        Log.d("DonglianBlueEmvSwiperService", "onError...." + String.valueOf(errCode));
        if (errCode == 10001) // 一般错误
        {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("一般错误"));
        } else if (errCode == 1002) // 读卡号错误
        {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("读卡号错误"));
        } else if (errCode == 1003) // 读卡号错误
        {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("读卡号错误"));
        } else if (errCode == 1004) // 读卡号错误
        {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("读卡号错误"));
        } else if (errCode == 1005) // 读卡号错误
        {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("读卡号错误"));
        } else if (errCode == 1006)
        {
            // Each of these codes only produces a toast; nothing here restarts the swiper or the
            // connection.
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("请刷IC卡"));
        } else if (errCode == 1007)
        {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("设备正在通信中"));
        } else if (errCode == 1008)
        {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("卡操作错误"));
        } else if (errCode == 2000) {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("交易拒绝"));
        } else if (errCode == 2001) {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("服务不允许"));
        } else if (errCode == 2002) {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("交易异常"));
        } else if (errCode == 2003) {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("蓝牙没有打开"));
        }
    }

    @Override
    public void onScanned(List list) {
        Log.d("DonglianBlueEmvSwiperService", "onDeviceListRefresh....");
    }

    @Override
    public void onDeviceInfo(Map deviceInfoList) {
        // A battery status of -1 only triggers a warning, and reading the KSN continues
        // regardless.
        if (controller.cardReader.getBatteryStatus() == -1) {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("电量极低,请充电"));
        }
        Log.d("DonglianBlueEmvSwiperService", "onReturnDeviceInfo....");
        // The serial number is stored on the controller before any check. Later steps, such as the
        // sign-in task, read it from there even when binding is rejected.
        controller.serialNo = (String) deviceInfoList.get("KSN");
        if (controller.serialNo != null) {
            Log.i("DonglianBlueEmvSwiperService", "ksn  = " + controller.serialNo);
            // 绑定流程
            if (controller.flowType == 1) {
                // Flow type 1 binds a device. The bundle carries the serial and the activity to
                // return to, and only a serial that starts with one of the app-wide prefixes
                // proceeds.
                Bundle bundle = new Bundle();
                bundle.putString("posid", controller.serialNo);
                bundle.putInt("fromAct", controller.fromActivity);
                if (PayUtils.startsWithAny(controller.serialNo, AppEnv.getInstance().devicePrefixes)) {
                    // The reader is disconnected before page 5 opens, because this activity
                    // finishes right afterwards.
                    controller.cardReader.disconnectDevice();
                    UiEnv.getInstance().openPage(5, bundle);
                    controller.activity.finish();
                } else {
                    controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("不匹配的设备,不能绑定"));
                    controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("不匹配的设备,不能绑定"));
                }
            } else if (controller.flowType == 2) {
                // A null user or a different POS id rejects the device. The null check comes
                // first, so getPosId is never called on a missing user.
                if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(controller.serialNo)) {
                    // A serial that is already enabled goes straight to card search. Otherwise,
                    // message 5 starts the server sign-in task on the handler.
                    if (DeviceApi.isEnabledFor(controller.serialNo)) {
                        Log.i("DonglianBlueEmvSwiperService", "已经灌入！");
                        controller.searchCard();
                    } else {
                        Log.i("DonglianBlueEmvSwiperService", "开始灌入！");
                        controller.handler.sendEmptyMessage(5);
                    }
                } else {
                    controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("此设备与绑定的不一致,请更换设备"));
                    controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("此设备与绑定的不一致,请更换设备"));
                }
            }
        } else {
            // A missing KSN entry leaves serialNo null and only reports the failure; nothing
            // retries here.
            controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("获取序列号失败,请重新打开页面再试"));
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("获取序列号失败,请重新打开页面再试"));
        }
    }

    @Override
    public void onScanOver() {
        Log.d("DonglianBlueEmvSwiperService", "onDeviceScanStopped....");
    }

    @Override
    public void onCardInfo(Map cardInfoList) {
        Log.d("DonglianBlueEmvSwiperService", "onReturnCardInfo....");
        String iccardflag = (String) cardInfoList.get("ICCARDFLAG");
        // An ICCARDFLAG of "01" takes the chip-card path. Any other value, including a missing
        // flag, is treated as a magnetic swipe.
        if (iccardflag != null && iccardflag.equals("01")) {
            controller.cardInfo = new CardData();
            controller.cardInfo.setMaskedPAN((String) cardInfoList.get("CARDNUMBER"));
            controller.cardInfo.setMemo(controller.memo);
            controller.cardInfo.setEncWorkingKey("");
            // For pay type 3, only the card number, memo and empty key go back to the calling
            // activity with result code 273, and the activity finishes. Other pay types add the
            // KSN, track 2, expiry and card sequence fields.
            if (controller.payType == 3) {
                Intent intent = controller.activity.getIntent();
                intent.putExtra("cardinfo", controller.cardInfo);
                controller.activity.setResult(273, intent);
                controller.activity.finish();
            } else {
                controller.cardInfo.setKsn(controller.serialNo);
                controller.cardInfo.setEncTrack2((String) cardInfoList.get("TRACK2"));
                controller.cardInfo.setEncTrack3("");
                if (controller.cardInfo.getEncTrack2() != null) {
                    // The track length is the string length of the returned track; for example, a
                    // 37-character track 2 gives "37", and a missing track gives "0".
                    controller.cardInfo.setTrack2Length(String.valueOf(controller.cardInfo.getEncTrack2().length()));
                } else {
                    controller.cardInfo.setTrack2Length("0");
                }
                controller.cardInfo.setTrack3Length("0");
                controller.cardInfo.setValue14((String) cardInfoList.get("EXPIRED"));
                // A missing card sequence number becomes an empty string rather than null.
                controller.cardInfo.setValue23(cardInfoList.get("CRDSQN") == null ? "" : (String) cardInfoList.get("CRDSQN"));
            }
            // This is set after the pay-type branch, so both chip paths store the IC data.
            controller.cardInfo.setValue55((String) cardInfoList.get("ICDATA"));
            if (controller.payType != 3) {
                controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("请输入密码"));
                controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("请输入密码"));
            }
            // The password input and keyboard helper are cleared before the dialog opens, so an
            // earlier entry does not carry over. The dialog opens for every pay type; only the
            // prompts are skipped for type 3.
            controller.passwordInput.setText("");
            controller.keyboardHelper.reset();
            controller.passwordDialog.show();
        } else {
            controller.cardInfo = new CardData();
            controller.cardInfo.setMaskedPAN((String) cardInfoList.get("CARDNUMBER"));
            controller.cardInfo.setMemo(controller.memo);
            controller.cardInfo.setEncWorkingKey("");
            if (controller.payType == 3) {
                Intent intent = controller.activity.getIntent();
                intent.putExtra("cardinfo", controller.cardInfo);
                controller.activity.setResult(273, intent);
                controller.activity.finish();
            }
            controller.cardInfo.setKsn(controller.serialNo);
            controller.cardInfo.setEncTrack2((String) cardInfoList.get("TRACK2"));
            if (controller.cardInfo.getEncTrack2() != null) {
                controller.cardInfo.setTrack2Length(String.valueOf(controller.cardInfo.getEncTrack2().length()));
            } else {
                controller.cardInfo.setTrack2Length("0");
            }
            // Swipe reads also carry track 3, and its length is measured the same way as track 2.
            controller.cardInfo.setEncTrack3((String) cardInfoList.get("TRACK3"));
            if (controller.cardInfo.getEncTrack3() != null) {
                controller.cardInfo.setTrack3Length(String.valueOf(controller.cardInfo.getEncTrack3().length()));
            } else {
                controller.cardInfo.setTrack3Length("0");
            }
            // Swipe reads store the expiry through setExpiryDate, whereas chip reads put it in
            // value 14.
            controller.cardInfo.setExpiryDate((String) cardInfoList.get("EXPIRED"));
            if (controller.payType != 3) {
                controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("请输入密码"));
                controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("请输入密码"));
            }
            controller.passwordInput.setText("");
            controller.keyboardHelper.reset();
            controller.passwordDialog.show();
        }
    }

    @Override
    public void onOpen() {
        Log.d("DonglianBlueEmvSwiperService", "onDeviceConnected....");
        // Once the device connects, the connection dialog's scan is cancelled; a null dialog is
        // skipped.
        if (controller.connectDialog != null) {
            controller.connectDialog.cancelScan();
        }
    }

    @Override
    public void onError() {
        Log.d("DonglianBlueEmvSwiperService", "onDeviceConnectedFailed....");
    }

    @Override
    public void onDisconnected() {
        Log.d("DonglianBlueEmvSwiperService", "onDeviceDisconnected....");
    }

    @Override
    public void onNotReady() {
        Log.d("DonglianBlueEmvSwiperService", "onWaitingForDevice....");
    }

    @Override
    public void onCardDetected() {
        Log.d("DonglianBlueEmvSwiperService", "onDetectedCard....");
    }

    @Override
    public void onWaiting() {
        Log.d("DonglianBlueEmvSwiperService", "onWaitingForCardSwipe....");
    }

    @Override
    public void onTimeout() {
        Log.d("DonglianBlueEmvSwiperService", "onTimeout....");
    }

    @Override
    public void onCancel() {
        Log.d("DonglianBlueEmvSwiperService", "onNeedInsertICCard....");
    }
}
