/*
 * Turns the card reader SDK's callbacks into the payment flow held in the shared
 * BluetoothCardReader. Device info chooses between binding (connectMode 1, prefix check) and
 * paying (connectMode 2, bound-device check). In paying, an enabled device starts a card search,
 * while a new one is first signed in via UI message 5; onUpdateWorkKey then marks it enabled and
 * searches. onReadCard picks the read call by status, the track and QPBOC callbacks fill
 * service.cardInfo and open the PIN dialog, and onReadPin hands the PIN block to parseCardData.
 * payType 3 returns the card to the caller without asking for a PIN.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;
import com.dalledor.zxbbluetooth.api.CardReaderListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙读卡器回调
 *
 * @name com.lanlador.framework.pay.devapi.bluetooth4.SwiperListener
 */
class SwiperListener implements CardReaderListener {

    final BluetoothCardReader service;

    SwiperListener(BluetoothCardReader service) {
        this.service = service;
    }

    /**
     * Connection handling takes place in onConnectStateChanged; these connect and disconnect
     * callbacks do nothing.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onUpdateWorkKey() {
        Log.d("ZhifutongBlueEmvSwiperService", "更新工作密钥成功！");
        // DeviceApi.configure is called with true for this ksn, the same id that setDeviceInfo
        // later checks with DeviceApi.isEnabledFor.
        DeviceApi.configure(true, service.deviceId);
        // The card read starts only after the key update has been reported.
        service.searchCard();
    }

    /**
     * 设备信息回调
     */
    @Override
    public void setDeviceInfo(String deviceName, String deviceInfo, String ksn, int battery) {
        // A low battery value only adds a warning toast; the rest of the method still runs.
        if (battery < 3000) {
            service.callback.sendMessage(service.callback.toastMessage("电量不足,请充电"));
        }
        // deviceId is replaced even when ksn is null, and a null value then takes the failure
        // branch below.
        service.deviceId = ksn;

        if (service.deviceId != null) {
            Log.i("ZhifutongBlueEmvSwiperService", "ksn  = " + service.deviceId);
            // connectMode values other than 1 and 2 do nothing once the id is stored.
            if (service.connectMode == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("posid", service.deviceId);
                bundle.putInt("fromAct", service.fromAction);
                //判断前缀是否匹配
                if (PayUtils.startsWithAny(service.deviceId, AppEnv.getInstance().devicePrefixes)) {
                    UiEnv.getInstance().openPage(5, bundle);
                    service.activity.finish();
                } else {
                    service.callback.sendMessage(service.callback.statusMessage("不匹配的设备,不能绑定"));
                    service.callback.sendMessage(service.callback.toastMessage("不匹配的设备,不能绑定"));
                }
            } else if (service.connectMode == 2) {
                // Paying needs a logged-in user whose bound pos id equals this ksn exactly.
                if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(service.deviceId)) {
                    //判断设备是否已灌入
                    boolean result = DeviceApi.isEnabledFor(service.deviceId);
                    if (result) {
                        Log.i("ZhifutongBlueEmvSwiperService", "已经灌入！");
                        // An already enabled device goes straight to the card search without
                        // signing in.
                        service.searchCard();
                    } else {
                        Log.i("ZhifutongBlueEmvSwiperService", "开始灌入！");
                        // Message 5 makes UiHandler start DeviceSignInTask, which fetches a work
                        // key and signs the device in.
                        service.uiHandler.sendEmptyMessage(5);
                    }
                } else {
                    service.callback.sendMessage(service.callback.statusMessage("此设备与绑定的不一致,请更换设备"));
                    service.callback.sendMessage(service.callback.toastMessage("此设备与绑定的不一致,请更换设备"));
                }
            }
        } else {
            // A null ksn ends here with only a status and a toast; nothing is retried.
            service.callback.sendMessage(service.callback.statusMessage("获取序列号失败,请重新打开页面再试"));
            service.callback.sendMessage(service.callback.toastMessage("获取序列号失败,请重新打开页面再试"));
        }

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCloseReader() {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onCommandResponse(String code, String message) {

    }

    @Override
    public void onReadTrackData(String cardNo, String cardSn, String track2, String track3, String expireDate, String icData) {
        Log.d("ZhifutongBlueEmvSwiperService", "getPANPlain-onGetPANSucc");
        // A fresh CardData replaces any earlier card, so no field carries over from a previous
        // read.
        service.cardInfo = new CardData();
        service.cardInfo.setMaskedPAN(cardNo);
        service.cardInfo.setMemo(service.memo);
        service.cardInfo.setEncWorkingKey(cardSn);
        // For payType 3 the card goes back with result code 273 holding only the PAN, memo and
        // card serial; no track data is filled in and no PIN is asked for.
        if (service.payType == 3) {
            // The card is put on the activity's own launching intent under cardinfo.
            Intent intent = service.activity.getIntent();
            intent.putExtra("cardinfo", service.cardInfo);
            service.activity.setResult(273, intent);
            service.activity.finish();
            return;
        }
        Log.d("ZhifutongBlueEmvSwiperService", "track data received");
        service.cardInfo.setKsn(service.deviceId);
        service.cardInfo.setEncTrack2(track2);
        if (service.cardInfo.getEncTrack2() != null) {
            // Lengths are stored as strings of the character count, so a 37-character track 2
            // gives "37" and a null track gives "0".
            service.cardInfo.setTrack2Length(String.valueOf(service.cardInfo.getEncTrack2().length()));
        } else {
            service.cardInfo.setTrack2Length("0");
        }
        service.cardInfo.setEncTrack3(track3);
        if (service.cardInfo.getEncTrack3() != null) {
            service.cardInfo.setTrack3Length(String.valueOf(service.cardInfo.getEncTrack3().length()));
        } else {
            service.cardInfo.setTrack3Length("0");
        }
        service.cardInfo.setExpiryDate(expireDate);
        // Pay type 3 has already returned above; the PIN dialog below is reset and
        // shown.
        if (service.payType != 3) {
            service.callback.sendMessage(service.callback.toastMessage("请输入密码"));
            service.callback.sendMessage(service.callback.statusMessage("请输入密码"));
        }
        // The PIN field and keypad are reset before the dialog is shown, so an earlier entry is
        // not reused.
        service.pinEditText.setText("");
        service.keyboardHelper.reset();
        service.pinDialog.show();
    }

    @Override
    public void onReadQpbocData(String mode, String status, String cardSn, String account, String cardSeqNum, String icData, String track2, String icExtraData) {
        // Same flow as onReadTrackData, except that payType 3 still falls through to set value55
        // before it returns.
        Log.d("ZhifutongBlueEmvSwiperService", "account received");
        service.cardInfo = new CardData();
        service.cardInfo.setMaskedPAN(account);
        service.cardInfo.setMemo(service.memo);
        service.cardInfo.setEncWorkingKey(cardSn);
        if (service.payType == 3) {
            Intent intent = service.activity.getIntent();
            intent.putExtra("cardinfo", service.cardInfo);
            service.activity.setResult(273, intent);
            service.activity.finish();
        } else {
            service.cardInfo.setKsn(service.deviceId);
            service.cardInfo.setEncTrack2(track2);
            // This callback has no track 3 input, so track 3 is set empty with length "0".
            service.cardInfo.setEncTrack3("");
            if (service.cardInfo.getEncTrack2() != null) {
                service.cardInfo.setTrack2Length(String.valueOf(service.cardInfo.getEncTrack2().length()));
            } else {
                service.cardInfo.setTrack2Length("0");
            }
            service.cardInfo.setTrack3Length("0");
            // IC data goes to value14, and a null card sequence number is stored as an empty
            // string in value23.
            service.cardInfo.setValue14(icData);
            service.cardInfo.setValue23(cardSeqNum == null ? "" : cardSeqNum);
        }
        // value55 is set for every payType, including 3, after the result intent has already been
        // prepared.
        service.cardInfo.setValue55(icExtraData);
        if (service.payType == 3) {
            return;
        }
        if (service.payType != 3) {
            service.callback.sendMessage(service.callback.toastMessage("请输入密码"));
            service.callback.sendMessage(service.callback.statusMessage("请输入密码"));
        }
        // As in onReadTrackData, the PIN input is cleared and reset before the dialog opens.
        service.pinEditText.setText("");
        service.keyboardHelper.reset();
        service.pinDialog.show();
    }


    @Override
    public void onReadCard(String status) {
        // The prompt is sent again for every status, including statuses not handled below.
        if (service.payType == 3) {
            service.callback.sendMessage(service.callback.statusMessage("请刷磁条卡或插入芯片卡..."));
            service.callback.sendMessage(service.callback.stateMessage(2));
        } else {
            service.callback.sendMessage(service.callback.statusMessage("请刷磁条卡或插入芯片卡并输入密码..."));
            service.callback.sendMessage(service.callback.stateMessage(2));
        }
        // 00 and 01 request magnetic data and 05 requests IC data; 02, 03 and 04 show an error and
        // start a new search, and any other status only refreshes the prompt.
        if (status.equals("00") || status.equals("01")) {
            Log.d("ZhifutongBlueEmvSwiperService", "00,01：磁条刷卡成功");
            //返回卡片信息
            service.bluetoothApi.readMagneticData();
        } else if (status.equals("05")) {
            Log.d("ZhifutongBlueEmvSwiperService", "05：IC刷卡成功");
            // payType 3 and 1 send the amount "0"; every other type sends service.price.
            if (service.payType == 3) {
                service.bluetoothApi.readPbocData("0", service.getTimestamp(), 60);
            } else if (service.payType == 1) {
                service.bluetoothApi.readPbocData("0", service.getTimestamp(), 60);
            } else {
                // 金额
                service.bluetoothApi.readPbocData(service.price, service.getTimestamp(), 60);
            }
        } else if (status.equals("02")) {
            Log.d("ZhifutongBlueEmvSwiperService", "02：刷卡失败");
            // The status and the toast carry the same text.
            service.callback.sendMessage(service.callback.statusMessage("刷卡失败,请重新刷卡"));
            service.callback.sendMessage(service.callback.toastMessage("刷卡失败,请重新刷卡"));
            // searchCard restarts reading, so the user can try again without reopening the page.
            service.searchCard();
        } else if (status.equals("03")) {
            Log.d("ZhifutongBlueEmvSwiperService", "03：刷卡超时");
            service.callback.sendMessage(service.callback.statusMessage("刷卡超时,请重新刷卡"));
            service.callback.sendMessage(service.callback.toastMessage("刷卡超时,请重新刷卡"));
            service.searchCard();
        } else if (status.equals("04")) {
            Log.d("ZhifutongBlueEmvSwiperService", "04：IC卡已插入，但读卡失败");
            service.callback.sendMessage(service.callback.statusMessage("读卡失败,请重新刷卡"));
            service.callback.sendMessage(service.callback.toastMessage("读卡失败,请重新刷卡"));
            service.searchCard();
        }
    }

    @Override
    public void onUpgradeResult(boolean isSuccess, String respCode) {
        // The progress dialog is dismissed before either result toast.
        service.firmwareDialog.dismiss();
        // respCode is shown only in the failure toast.
        if (isSuccess) {
            service.callback.sendMessage(service.callback.toastMessage("固件升级成功！请重新开关设备！"));
        } else {
            service.callback.sendMessage(service.callback.toastMessage("固件升级失败！响应码 = " + respCode));
        }
    }

    @Override
    public void onUpgradeProgress(int progress) {
        // The dialog is shown on the first progress report and only updated after that.
        if (!service.firmwareDialog.isShowing()) {
            service.firmwareDialog.show();
        }
        service.firmwareDialog.setProgress(progress);
    }

    @Override
    public void onReadPin(String result, String pinBlock) {
        Log.d("ZhifutongBlueEmvSwiperService", "密码输入完成");
        // The PIN block is passed under the key epb together with service.pinStatus; the result
        // string is not read.
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("epb", pinBlock);
        service.parseCardData(service.pinStatus, jsonMap);
    }

    /**
     * The argument is a negative error code. Unlisted codes are ignored
     * silently.
     */
    @Override
    public void onError(int errorCode) {
        if (errorCode == -4) {
            //蓝牙未连接
            service.callback.sendMessage(service.callback.toastMessage("蓝牙未连接"));
        } else if (errorCode == -6) {
            //SDK不支持蓝牙
            service.callback.sendMessage(service.callback.toastMessage("蓝牙不支持"));
        } else if (errorCode == -9) {
            //连接错误
            service.callback.sendMessage(service.callback.toastMessage("连接错误"));
        } else if (errorCode == -1) {
            //连接超时
            service.callback.sendMessage(service.callback.toastMessage("连接超时"));
        } else if (errorCode == -3) {
            //连接失败
            service.callback.sendMessage(service.callback.toastMessage("连接失败"));
        } else if (errorCode == -10) {
            //CRC错误
            service.callback.sendMessage(service.callback.toastMessage("CRC错误"));
        } else if (errorCode == -2) {
            //创建socket失败
            service.callback.sendMessage(service.callback.toastMessage("创建socket失败"));
        } else if (errorCode == -8) {
            //参数长度错误
            service.callback.sendMessage(service.callback.toastMessage("参数长度错误"));
        } else if (errorCode == -7) {
            //参数错误
            service.callback.sendMessage(service.callback.toastMessage("参数错误"));
        }
    }

    @Override
    public void onProgress(int timeout) {

    }

    @Override
    public void showInfo(String publicKeyIndex, String publicKeyModel) {

    }

    @Override
    public void onConnectStateChanged(BluetoothDevice device, int state) {
        // Only the connected state acts, handing the device to the search dialog when one exists;
        // the none and connecting states are only logged.
        switch (state) {
            case 0://STATE_NONE
                Log.i("ZhifutongBlueEmvSwiperService", "onConnectStateChanged,STATE_NONE");
                break;
            case 1://STATE_CONNECTING
                Log.i("ZhifutongBlueEmvSwiperService", "onConnectStateChanged,STATE_CONNECTING");
                break;
            case 2://STATE_CONNECTED
                Log.i("ZhifutongBlueEmvSwiperService", "onConnectStateChanged,STATE_CONNECTED,name:" + device.getName());
                if (service.searchDialog != null) {
                    service.searchDialog.onDeviceSelected(device);
                }
                break;
            default:
                break;
        }
    }

    public void a(BluetoothDevice device, short rssi) {

    }

    public void a(BluetoothDevice device, int state) {

    }

    /**
     * These transaction, transfer and status callbacks are empty; card data arrives through
     * onReadTrackData and onReadQpbocData.
     */
    @Override
    public void onCardInfo(String maskPan, String trackInfo) {

    }

    @Override
    public void onTransactionResult(String rspCode, String rspMsg, String traceNo, int f55_Message) {

    }

    @Override
    public void onPaymentRequest(String txnAmt, String maskPan, String traceNo, String txnDate, String txnTime, String stan) {

    }

    @Override
    public void onTransferResult(String rspCode, String status, String desc, String txnAmt, String bankCardNo, String bankCustName, String bank, String key) {

    }

    @Override
    public void onStatusChanged(boolean connectStatus, String connectDesc) {

    }

    @Override
    public void showError(String msg) {

    }

}
