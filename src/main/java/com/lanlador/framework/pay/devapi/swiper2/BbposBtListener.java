/*
 * Receives callbacks from a BBPOS WisePad controller and turns them into actions on the owning
 * BbposBtCardService. Bluetooth scan results go to the service's progress dialog, and device
 * errors and prompts become toast or status messages through uiCallback. Card events decide the
 * next controller call. A read runs as a chain: onReturnDeviceInfo checks the device key serial
 * number and calls searchCard, then onReturnCheckCardResult branches on swipe or chip. Card data
 * ends in service.parseCardData or, for a card-number query, in finishing the activity with a
 * result. The listener keeps no state of its own and reads and writes service fields such as ksn,
 * retryCount, cardInfo, tradeType and price, so the service must set those before the controller
 * fires the matching callback.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bbpos.wisepad.WisePadController.BatteryStatus;
import com.bbpos.wisepad.WisePadController.CheckCardMode;
import com.bbpos.wisepad.WisePadController.CheckCardResult;
import com.bbpos.wisepad.WisePadController.CurrencyCharacter;
import com.bbpos.wisepad.WisePadController.DisplayText;
import com.bbpos.wisepad.WisePadController.Error;
import com.bbpos.wisepad.WisePadController.PhoneEntryResult;
import com.bbpos.wisepad.WisePadController.PinEntryResult;
import com.bbpos.wisepad.WisePadController.PinEntrySource;
import com.bbpos.wisepad.WisePadController.PrinterResult;
import com.bbpos.wisepad.WisePadController.StartEmvResult;
import com.bbpos.wisepad.WisePadController.TerminalSettingStatus;
import com.bbpos.wisepad.WisePadController.TransactionResult;
import com.bbpos.wisepad.WisePadController.TransactionType;
import com.bbpos.wisepad.WisePadController.WisePadControllerListener;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * bbpos蓝牙设备的事件回调
 */
class BbposBtListener implements WisePadControllerListener {

    /**
     * Owning service. Every callback reads its fields or calls its methods, so the listener acts
     * on the app only through it.
     */
    final BbposBtCardService service;

    BbposBtListener(BbposBtCardService service) {
        super();
        this.service = service;
    }

    @Override
    public void onAudioDeviceNotFound() {
        Log.d("BbposBtDfbService", "onAudioDeviceNotFound");
    }

    /**
     * Forwards the connected device to the progress dialog when one is open. With no dialog the
     * connection is only logged.
     */
    @Override
    public void onBTv2Connected(BluetoothDevice device) {
        Log.d("BbposBtDfbService", "onBTv2Connected,name:" + device.getName());
        if (service.progressDialog != null) {
            service.progressDialog.onDeviceConnected(device);
        }
    }

    @Override
    public void onBTv2Detected() {
        Log.d("BbposBtDfbService", "onBTv2Detected");
    }

    /**
     * Passes each refreshed scan list straight to the dialog. The list is a raw List in the
     * controller interface, so the unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBTv2DeviceListRefresh(List devices) {
        Log.d("BbposBtDfbService", "onBTv2DeviceListRefresh,size:" + devices.size());
        if (service.progressDialog != null) {
            service.progressDialog.onDeviceList(devices);
        }
    }

    /**
     * Reports an empty result by passing null to onDeviceList, the same signal onBTv2ScanTimeout
     * sends, so the dialog has to accept null as "no devices found".
     */
    @Override
    public void onBTv2DeviceNotFound() {
        Log.d("BbposBtDfbService", "onBTv2DeviceNotFound");
        if (service.progressDialog != null) {
            service.progressDialog.onDeviceList(null);
        }
    }

    /**
     * Disconnects are only logged, and the progress dialog is not told about them.
     */
    @Override
    public void onBTv2Disconnected() {
        Log.d("BbposBtDfbService", "onBTv2Disconnected");
    }

    @Override
    public void onBTv2ScanStopped() {
        Log.d("BbposBtDfbService", "onBTv2ScanStopped");
    }

    @Override
    public void onBTv2ScanTimeout() {
        Log.d("BbposBtDfbService", "onBTv2ScanTimeout");
        if (service.progressDialog != null) {
            service.progressDialog.onDeviceList(null);
        }
    }

    /**
     * The Bluetooth 4 callbacks here are left empty, so BTv4 connection and scan events cause no
     * logging or UI change.
     */
    @Override
    public void onBTv4Connected() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBTv4DeviceListRefresh(List devices) {

    }

    @Override
    public void onBTv4Disconnected() {

    }

    @Override
    public void onBTv4ScanStopped() {

    }

    @Override
    public void onBTv4ScanTimeout() {

    }

    /**
     * Shows one toast for LOW and a different toast for CRITICALLY_LOW. Any other battery status
     * is only logged.
     */
    @Override
    public void onBatteryLow(BatteryStatus batteryStatus) {
        Log.d("BbposBtDfbService", "onBatteryLow,batteryStatus:" + batteryStatus.name());
        if (batteryStatus == BatteryStatus.LOW) {
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u7535\u91cf\u4e0d\u8db3,\u8bf7\u5145\u7535"));
        } else if (batteryStatus == BatteryStatus.CRITICALLY_LOW) {
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u7535\u91cf\u4e25\u91cd\u4e0d\u8db3,\u65e0\u6cd5\u4f7f\u7528,\u8bf7\u5145\u7535"));
        }
    }

    /**
     * Plug and unplug events are only logged.
     */
    @Override
    public void onDevicePlugged() {
        Log.d("BbposBtDfbService", "onDevicePlugged");
    }

    @Override
    public void onDeviceUnplugged() {
        Log.d("BbposBtDfbService", "onDeviceUnplugged");
    }

    /**
     * Maps each listed Error value to its own toast through uiCallback. DEVICE_BUSY matches a
     * branch with no body, so it is only logged, as is any Error value not listed in this chain.
     */
    @Override
    public void onError(Error errorState) {
        Log.d("BbposBtDfbService", "onError-errorState:" + errorState.name());
        if (errorState == Error.CMD_NOT_AVAILABLE) { // 命令不可用
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u547d\u4ee4\u4e0d\u53ef\u7528"));
        } else if (errorState == Error.TIMEOUT) { // 装置没有回覆
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u88c5\u7f6e\u6ca1\u6709\u56de\u8986"));
        } else if (errorState == Error.DEVICE_RESET) { // 装置已重置
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u88c5\u7f6e\u5df2\u91cd\u7f6e"));
        } else if (errorState == Error.UNKNOWN) { // 未知的错误
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u672a\u77e5\u7684\u9519\u8bef"));
        } else if (errorState == Error.DEVICE_BUSY) { //装置忙碌中
        } else if (errorState == Error.INPUT_OUT_OF_RANGE) { // 超出范围的输入
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u8d85\u51fa\u8303\u56f4\u7684\u8f93\u5165"));
        } else if (errorState == Error.INPUT_INVALID_FORMAT) { // 输入格式无效
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u8f93\u5165\u683c\u5f0f\u65e0\u6548"));
        } else if (errorState == Error.INPUT_ZERO_VALUES) { // 输入是零值
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u8f93\u5165\u662f\u96f6\u503c"));
        } else if (errorState == Error.INPUT_INVALID) { // 输入无效
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u8f93\u5165\u65e0\u6548"));
        } else if (errorState == Error.CASHBACK_NOT_SUPPORTED) { // 不支持提款
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u4e0d\u652f\u6301\u63d0\u6b3e"));
        } else if (errorState == Error.CRC_ERROR) { // crc 错误
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("CRC\u9519\u8bef"));
        } else if (errorState == Error.COMM_ERROR) { // 通讯错误
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u901a\u8baf\u9519\u8bef"));
        }
    }

    @Override
    public void onPrinterOperationEnd() {
        Log.d("BbposBtDfbService", "onPrinterOperationEnd");
    }

    @Override
    public void onRequestAdviceProcess(String s) {
        Log.d("BbposBtDfbService", "onRequestAdviceProcess,s:" + s);
    }

    @Override
    public void onRequestCheckServerConnectivity() {
        Log.d("BbposBtDfbService", "onRequestCheckServerConnectivity");
    }

    @Override
    public void onRequestClearDisplay() {
        Log.d("BbposBtDfbService", "onRequestClearDisplay");
    }

    @Override
    public void onRequestDisplayText(DisplayText displayText) {
        Log.d("BbposBtDfbService", "onRequestClearDisplay,msg:" + displayText.name());
    }

    /**
     * Answers every final-confirm request with true, without asking the user. Nothing is sent when
     * wisePad is null.
     */
    @Override
    public void onRequestFinalConfirm() {
        Log.d("BbposBtDfbService", "onRequestFinalConfirm");
        if (service.wisePad != null) {
            service.wisePad.sendFinalConfirmResult(true);
        }
    }

    @Override
    public void onRequestInsertCard() {
        Log.d("BbposBtDfbService", "onRequestInsertCard");
    }

    /**
     * End point of the chip flow. The fixed online result string is sent to the controller before
     * the TLV is decoded. The decoded table then goes to parseCardData with first argument 1,
     * while the swipe and PIN paths pass 0. A null tlvData or null wisePad skips all of these
     * steps.
     */
    @Override
    public void onRequestOnlineProcess(String tlvData) {
        Log.d("BbposBtDfbService", "onRequestOnlineProcess");
        if (service.wisePad != null && tlvData != null) {
            service.wisePad.sendOnlineProcessResult("8A023030");
            Hashtable tlv = com.bbpos.wisepad.WisePadController.decodeTlv(tlvData);
            service.parseCardData(1, tlv);
        }
    }

    /**
     * Sends the same prompt twice, once as a toast and once as a status line. The PIN itself comes
     * back later through onReturnPinEntryResult.
     */
    @Override
    public void onRequestPinEntry(PinEntrySource pinEntrySource) {
        Log.d("BbposBtDfbService", "onRequestPinEntry,arg0:" + pinEntrySource.name());
        service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u8bf7\u8f93\u5165\u5bc6\u7801"));
        service.uiCallback.sendMessage(service.uiCallback.statusMessage("\u8bf7\u8f93\u5165\u5bc6\u7801"));

    }

    @Override
    public void onRequestPrinterData(int index, boolean flag) {
        Log.d("BbposBtDfbService", "onRequestPrinterData");
    }

    @Override
    public void onRequestReferProcess(String s) {
        Log.d("BbposBtDfbService", "onRequestReferProcess");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSelectApplication(ArrayList applicationNameList) {
        Log.d("BbposBtDfbService", "onRequestSelectApplication");
    }

    /**
     * Picks the amount the controller loads. When tradeType is 3 or 1 and price is null or the
     * literal text "null", it sends 0.01 as an INQUIRY; otherwise price goes through unchanged as
     * GOODS. Example: tradeType 1 with price "null" sends "0.01" as INQUIRY, while tradeType 2
     * with a null price sends null as GOODS.
     */
    @Override
    public void onRequestSetAmount() {
        Log.d("BbposBtDfbService", "onRequestSetAmount,amount:" + service.price);
        if (service.wisePad != null) {
            if ((service.tradeType == 3 || service.tradeType == 1)
                    && (("null".equals(service.price)) || (service.price == null))) {
                service.wisePad.setAmount("0.01", "", "156", TransactionType.INQUIRY, new CurrencyCharacter[]{CurrencyCharacter.Y});
            } else {
                service.wisePad.setAmount(service.price, "", "156", TransactionType.GOODS, new CurrencyCharacter[]{CurrencyCharacter.Y});
            }
        }
    }

    /**
     * Answers with the phone's current time, formatted by DateUtils.formatTerminalTime.
     */
    @Override
    public void onRequestTerminalTime() {
        Log.d("BbposBtDfbService", "onRequestTerminalTime");
        if (service.wisePad != null) {
            service.wisePad.sendTerminalTime((DateUtils.formatTerminalTime(new Date())));
        }
    }

    @Override
    public void onRequestVerifyID(String s) {
        Log.d("BbposBtDfbService", "onRequestVerifyID");
    }

    @Override
    public void onReturnAmount(Hashtable amount) {
    }

    @Override
    public void onReturnAmountConfirmResult(boolean confirmed) {
    }

    @Override
    public void onReturnBatchData(String batchData) {
    }

    @Override
    public void onReturnCancelCheckCardResult(boolean success) {

    }

    /**
     * Branches on how the card was read. NONE and NOT_ICC restart the search silently, and
     * BAD_SWIPE restarts it after showing a prompt. ICC and MCR set retryCount, which
     * onReturnPinEntryResult reads to decide whether an entered PIN is handled there. Nothing
     * happens when wisePad is null.
     */
    @Override
    public void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable decodeData) {
        Log.d("BbposBtDfbService", "onReturnCheckCardResult-checkCardResult:" + checkCardResult.name());
        if (service.wisePad != null) {
            if (checkCardResult == CheckCardResult.NONE) {
                service.searchCard();
            } else if (checkCardResult == CheckCardResult.ICC) {
                service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u611f\u5e94\u5230\u82af\u7247\u5361"));
                service.uiCallback.sendMessage(service.uiCallback.statusMessage("\u611f\u5e94\u5230\u82af\u7247\u5361,\u6b63\u5728\u5904\u7406\u4e2d..."));
                // 1 marks the chip flow. A PIN entered later is then ignored by
                // onReturnPinEntryResult, because chip data reaches parseCardData through
                // onRequestOnlineProcess instead.
                service.retryCount = 1;
                // tradeType 3 reads only the card number, which comes back through
                // onReturnEmvCardNumber and ends the activity. Every other trade type starts the
                // full EMV transaction with service.cardOptions.
                if (service.tradeType == 3) {
                    service.wisePad.getEmvCardNumber();
                } else {
                    service.wisePad.startEmv(service.cardOptions);
                }
            } else if (checkCardResult == CheckCardResult.NOT_ICC) {
                service.searchCard();
            } else if (checkCardResult == CheckCardResult.BAD_SWIPE) {
                service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u5237\u5361\u4e0d\u826f\u597d,\u8bf7\u91cd\u5237"));
                service.uiCallback.sendMessage(service.uiCallback.statusMessage("\u5237\u5361\u4e0d\u826f\u597d,\u8bf7\u91cd\u5237"));
                service.searchCard();
            } else if (checkCardResult == CheckCardResult.MCR) {
                service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u611f\u5e94\u5230\u78c1\u6761\u5361"));
                // 0 lets a later entered PIN be passed on to parseCardData.
                service.retryCount = 0;
                // Swipe data with a non-empty encWorkingKey is parsed at once. When that key is
                // absent or empty, MaskedPanTask is run on the decoded data instead.
                if (decodeData.containsKey("encWorkingKey") && !("".equals(decodeData.get("encWorkingKey")))) {
                    service.parseCardData(0, decodeData);
                } else {
                    new MaskedPanTask(service, service.activity, "\u6b63\u5728\u52a0\u8f7d", "\u83b7\u53d6\u6570\u636e\u5931\u8d25", true, decodeData).execute();
                }
            }
        }
    }

    /**
     * Derives the serial number from pinKsn. The value is cut before the first "E0", else before
     * the first "e0", else cut to its first 16 characters, so pinKsn needs at least 16 characters
     * when neither marker appears. Example: a pinKsn of "12345678E0..." gives "12345678".
     */
    @Override
    public void onReturnDeviceInfo(Hashtable deviceInfo) {
        Log.d("BbposBtDfbService", "onReturnDeviceInfo,map:" + deviceInfo.keySet().size());
        if (service.wisePad != null) {
            if (service.connectMode == 1) { // 绑定设备
                if (((String) deviceInfo.get("pinKsn")).indexOf("E0") != -1) {
                    service.ksn = ((String) deviceInfo.get("pinKsn")).substring(0, ((String) deviceInfo.get("pinKsn")).indexOf("E0"));
                } else if (((String) deviceInfo.get("pinKsn")).indexOf("e0") != -1) {
                    service.ksn = ((String) deviceInfo.get("pinKsn")).substring(0, ((String) deviceInfo.get("pinKsn")).indexOf("e0"));
                } else {
                    service.ksn = ((String) deviceInfo.get("pinKsn")).substring(0, 16);
                }
                // Binding mode. A serial number that starts with any of AppEnv's device prefixes
                // opens page 5 with posid and fromAct, then closes this activity. Any other serial
                // number shows a mismatch message as toast and status, and the activity stays
                // open.
                if (PayUtils.startsWithAny(service.ksn, AppEnv.getInstance().devicePrefixes)) {
                    Bundle args = new Bundle();
                    args.putString("posid", service.ksn);
                    args.putInt("fromAct", service.fromAct);
                    UiEnv.getInstance().openPage(5, args);
                    service.activity.finish();
                } else {
                    service.uiCallback.sendMessage(service.uiCallback.statusMessage("\u4e0d\u5339\u914d\u7684\u8bbe\u5907,\u4e0d\u80fd\u7ed1\u5b9a"));
                    service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u4e0d\u5339\u914d\u7684\u8bbe\u5907,\u4e0d\u80fd\u7ed1\u5b9a"));
                }
            } else if (service.connectMode == 2) { // 校验已绑定的设备
                // Checks against the bound device. The prefix, cut by the same E0/e0/16-character
                // rule, must equal the logged-in user's posId. On a match, ksn is set to the first
                // 16 characters of pinKsn rather than to the cut prefix, and the card search
                // starts. On no match, or when no user is logged in, a mismatch toast is shown and
                // no search begins.
                if (((String) deviceInfo.get("pinKsn")).indexOf("E0") != -1) {
                    if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(((String) deviceInfo.get("pinKsn")).substring(0, ((String) deviceInfo.get("pinKsn")).indexOf("E0")))) {
                        service.ksn = ((String) deviceInfo.get("pinKsn")).substring(0, 16);
                        service.searchCard();
                    } else {
                        service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u6b64\u5237\u5361\u5668\u4e0e\u7ed1\u5b9a\u7684\u4e0d\u4e00\u81f4,\u8bf7\u66f4\u6362\u5237\u5361\u5668"));
                    }
                } else if (((String) deviceInfo.get("pinKsn")).indexOf("e0") != -1) {
                    if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(((String) deviceInfo.get("pinKsn")).substring(0, ((String) deviceInfo.get("pinKsn")).indexOf("e0")))) {
                        service.ksn = ((String) deviceInfo.get("pinKsn")).substring(0, 16);
                        service.searchCard();
                    } else {
                        service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u6b64\u5237\u5361\u5668\u4e0e\u7ed1\u5b9a\u7684\u4e0d\u4e00\u81f4,\u8bf7\u66f4\u6362\u5237\u5361\u5668"));
                    }
                } else {
                    if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(((String) deviceInfo.get("pinKsn")).substring(0, 16))) {
                        service.ksn = ((String) deviceInfo.get("pinKsn")).substring(0, 16);
                        service.searchCard();
                    } else {
                        service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u6b64\u5237\u5361\u5668\u4e0e\u7ed1\u5b9a\u7684\u4e0d\u4e00\u81f4,\u8bf7\u66f4\u6362\u5237\u5361\u5668"));
                    }
                }
            }
        }
    }

    @Override
    public void onReturnDisableInputAmountResult(boolean success) {

    }

    @Override
    public void onReturnEmvCardBalance(boolean balanceSupported, String balance) {
        Log.d("BbposBtDfbService", "onReturnEmvCardBalance,isSuccess:" + balanceSupported);
    }

    @Override
    public void onReturnEmvCardDataResult(boolean success, String cardData) {
    }

    /**
     * Ends a tradeType 3 query. The number is wrapped in a new CardData as maskedPAN and attached
     * to the activity's own intent under "cardinfo". The activity then sets result code 273 and
     * finishes.
     */
    @Override
    public void onReturnEmvCardNumber(String cardNumber) {
        Log.d("BbposBtDfbService", "onReturnEmvCardNumber-cardNumber:" + cardNumber);
        service.cardInfo = new CardData();
        service.cardInfo.setMaskedPAN(cardNumber);
        Intent intent = service.activity.getIntent();
        intent.putExtra("cardinfo", service.cardInfo);
        service.activity.setResult(273, intent);
        service.activity.finish();
    }

    @Override
    public void onReturnEmvLoadLog(String[] emvLoadLog) {
    }

    @Override
    public void onReturnEmvTransactionLog(String[] transactionLogs) {
        Log.d("BbposBtDfbService", "onReturnEmvTransactionLog,transactionLogs:" + transactionLogs.length);
    }

    @Override
    public void onReturnEnableInputAmountResult(boolean success) {

    }

    @Override
    public void onReturnEncryptDataResult(boolean success, Hashtable dataList) {
        Log.d("BbposBtDfbService", "onReturnEncryptDataResult,arg0:" + success + ",arg1:" + dataList);
    }

    @Override
    public void onReturnInjectSessionKeyResult(boolean success) {
    }

    @Override
    public void onReturnMagStripeCardNumber(CheckCardResult checkCardResult, String cardNumber) {

    }

    @Override
    public void onReturnPhoneNumber(PhoneEntryResult phoneEntryResult, String phoneNumber) {

    }

    /**
     * Handles PIN entry for swiped cards. An entered PIN returns at once when retryCount is 1,
     * which marks the chip flow. Otherwise the encrypted PIN block is put in a new map together
     * with encWorkingKey, when pinResult holds a non-empty one, or with randomNumber instead. The
     * map is then passed to parseCardData with 0.
     */
    @Override
    public void onReturnPinEntryResult(PinEntryResult pinEntryResult, Hashtable pinResult) {
        Log.d("BbposBtDfbService", "onReturnPinEntryResult,pinEntryResult:" + pinEntryResult.name());
        if (pinEntryResult == PinEntryResult.ENTERED) {
            if (service.retryCount == 1) {
                return;
            }
            String encodePinBlock = (String) pinResult.get("epb");
            // This ksn is only logged, and service.ksn is left unchanged.
            String ksn = (String) pinResult.get("ksn");
            String randomNumber = (String) pinResult.get("randomNumber");
            String encryptedWorkingKey = (String) pinResult.get("encWorkingKey");
            Log.d("BbposBtDfbService", ">pinEntryResult:" + pinEntryResult.name() + ",ksn:" + ksn);
            Map data = new HashMap();
            data.put("epb", encodePinBlock); // 密码栏
            if(pinResult.containsKey("encWorkingKey") && !("".equals(pinResult.get("encWorkingKey")))){
                data.put("encWorkingKey", encryptedWorkingKey);
            } else {
                data.put("randomNumber", randomNumber);
            }
            service.parseCardData(0, data);
        } else if (pinEntryResult == PinEntryResult.BYPASS || pinEntryResult == PinEntryResult.CANCEL
                || pinEntryResult == PinEntryResult.TIMEOUT || pinEntryResult == PinEntryResult.KEY_ERROR
                || pinEntryResult == PinEntryResult.NO_PIN) {
            // BYPASS, CANCEL, TIMEOUT, KEY_ERROR and NO_PIN all end the flow: a toast is shown and
            // the activity finishes. Any other result is only logged.
            Log.d("BbposBtDfbService", "onReturnPinEntryResult,pinEntryResult:" + pinEntryResult.name());
            service.uiCallback.sendMessage(service.uiCallback.toastMessage("\u6ca1\u6709\u8f93\u5165\u5bc6\u7801"));
            service.activity.finish();
        }
    }

    @Override
    public void onReturnPrinterResult(PrinterResult printerResult) {

    }

    @Override
    public void onReturnReadTerminalSettingResult(TerminalSettingStatus statusEnum, String sResult) {

    }

    @Override
    public void onReturnReversalData(String reversalData) {

    }

    /**
     * Reports the EMV start only as a status line. A failure does not retry or close the activity.
     */
    @Override
    public void onReturnStartEmvResult(StartEmvResult startEmvResult, String sRecordCount) {
        Log.d("BbposBtDfbService", "onReturnStartEmvResult,startEmvResult:" + startEmvResult.name());
        if (startEmvResult == StartEmvResult.SUCCESS) {
            service.uiCallback.sendMessage(service.uiCallback.statusMessage("\u5237\u5361\u5668\u542f\u52a8\u6210\u529f"));
        } else {
            service.uiCallback.sendMessage(service.uiCallback.statusMessage("\u5237\u5361\u5668\u542f\u52a8\u5931\u8d25"));
        }
    }

    @Override
    public void onReturnTransactionLog(String transactionLog) {

    }

    @Override
    @Deprecated
    public void onReturnTransactionResult(TransactionResult transactionResult) {

    }

    @Override
    public void onReturnTransactionResult(TransactionResult transactionResult, Hashtable transactionDataResult) {

    }

    @Override
    public void onReturnUpdateTerminalSettingResult(TerminalSettingStatus statusEnum) {

    }

    @Override
    public void onReturnViposBatchExchangeApduResult(Hashtable list) {

    }

    @Override
    public void onReturnViposExchangeApduResult(String viposExchangeApduResult) {

    }

    /**
     * On each wait for a card, shows the swipe-or-insert prompt and sends state 2 to the UI.
     */
    @Override
    public void onWaitingForCard(CheckCardMode checkCardMode) {
        Log.d("BbposBtDfbService", "onWaitingForCardSwipe,checkCardMode:" + checkCardMode.name());
        service.uiCallback.sendMessage(service.uiCallback.statusMessage("\u8bf7\u5237\u78c1\u6761\u5361\u6216\u63d2\u5165\u82af\u7247\u5361..."));
        service.uiCallback.sendMessage(service.uiCallback.stateMessage(2));
    }
}
