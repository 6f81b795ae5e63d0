/*
 * Forwards every WisePadController listener callback to a BBDeviceController notify call and keeps
 * no state apart from that controller. Enum values cross over in three ways: by matching constant
 * name through valueOf, by an explicit switch (errors and check-card results), or by a two-way
 * choice (PIN source, NO_PIN, setting status). Callbacks with empty bodies are accepted and
 * dropped, so those firmware events produce no notification. Each method calls the controller
 * directly on whatever thread the WisePad controller invokes it on.
 */
package com.bbpos.device;

import android.bluetooth.BluetoothDevice;

import com.bbpos.wisepad.WisePadController;
import com.bbpos.wisepad.WisePadController.BatteryStatus;
import com.bbpos.wisepad.WisePadController.CheckCardMode;
import com.bbpos.wisepad.WisePadController.CheckCardResult;
import com.bbpos.wisepad.WisePadController.DisplayText;
import com.bbpos.wisepad.WisePadController.Error;
import com.bbpos.wisepad.WisePadController.PhoneEntryResult;
import com.bbpos.wisepad.WisePadController.PinEntryResult;
import com.bbpos.wisepad.WisePadController.PinEntrySource;
import com.bbpos.wisepad.WisePadController.PrinterResult;
import com.bbpos.wisepad.WisePadController.StartEmvResult;
import com.bbpos.wisepad.WisePadController.TerminalSettingStatus;
import com.bbpos.wisepad.WisePadController.TransactionResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Passes the callbacks of a WisePad controller (a reader found running WisePad firmware) on to the
 * controller's own notifications, the same ones its reader frames produce.
 */
final class WisePadListenerAdapter implements WisePadController.WisePadControllerListener {
    /**
     * The target of every forwarded callback. It is set once in the constructor and never
     * null-checked, so a null controller throws NullPointerException on the first callback that
     * forwards.
     */
    private final BBDeviceController controller;

    WisePadListenerAdapter(BBDeviceController controller) {
        this.controller = controller;
    }

    /**
     * A missing audio device and a BTv4 connection both reset the session, while onBTv2Connected
     * ends it instead.
     */
    public void onAudioDeviceNotFound() {
        controller.resetSession();
    }

    public void onBTv2Connected(BluetoothDevice device) {
        controller.endSession();
    }

    /**
     * Detection, device-list refreshes and device-not-found are dropped here, and the device lists
     * are ignored.
     */
    public void onBTv2Detected() {
    }

    public void onBTv2DeviceListRefresh(List devices) {
    }

    public void onBTv2DeviceNotFound() {
    }

    public void onBTv2Disconnected() {
        controller.disconnectBluetooth2();
    }

    /**
     * Scan-stopped from either Bluetooth stack goes to the same notifyNEvent, and both timeouts go
     * to the same notifyOEvent, so these calls do not tell the controller which stack raised them.
     */
    public void onBTv2ScanStopped() {
        controller.notifyNEvent();
    }

    public void onBTv2ScanTimeout() {
        controller.notifyOEvent();
    }

    public void onBTv4Connected() {
        controller.resetSession();
    }

    public void onBTv4DeviceListRefresh(List devices) {
    }

    public void onBTv4Disconnected() {
        controller.disconnectBluetooth4();
    }

    public void onBTv4ScanStopped() {
        controller.notifyNEvent();
    }

    public void onBTv4ScanTimeout() {
        controller.notifyOEvent();
    }

    /**
     * The conversion is by constant name, so CardEvent must declare a constant with the same name
     * as each BatteryStatus value. Otherwise valueOf throws IllegalArgumentException inside this
     * callback.
     */
    public void onBatteryLow(BatteryStatus batteryStatus) {
        controller.notifyEvent(BBDeviceController.CardEvent.valueOf(batteryStatus.name()));
    }

    public void onDevicePlugged() {
    }

    public void onDeviceUnplugged() {
    }

    /**
     * Five codes keep their own name, and five input-related codes fold into INPUT_INVALID; for
     * example, CASHBACK_NOT_SUPPORTED becomes INPUT_INVALID. Every other WisePad error becomes
     * UNKNOWN, which loses its detail.
     */
    public void onError(Error error) {
        BBDeviceController.ErrorCode code;
        switch (error) {
        case CMD_NOT_AVAILABLE: code = BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE; break;
        case COMM_ERROR: code = BBDeviceController.ErrorCode.COMM_ERROR; break;
        case CRC_ERROR: code = BBDeviceController.ErrorCode.CRC_ERROR; break;
        case DEVICE_BUSY: code = BBDeviceController.ErrorCode.DEVICE_BUSY; break;
        case TIMEOUT: code = BBDeviceController.ErrorCode.TIMEOUT; break;
        case INPUT_INVALID:
        case INPUT_INVALID_FORMAT:
        case INPUT_OUT_OF_RANGE:
        case INPUT_ZERO_VALUES:
        case CASHBACK_NOT_SUPPORTED: code = BBDeviceController.ErrorCode.INPUT_INVALID; break;
        default: code = BBDeviceController.ErrorCode.UNKNOWN; break;
        }
        controller.notifyError(code);
    }

    public void onPrinterOperationEnd() {
        controller.notifyUEvent();
    }

    /**
     * Advice requests are dropped, and the TLV string is not passed on.
     */
    public void onRequestAdviceProcess(String tlv) {
    }

    public void onRequestCheckServerConnectivity() {
        controller.notifyJEvent();
    }

    public void onRequestClearDisplay() {
        controller.notifyLEvent();
    }

    public void onRequestDisplayText(DisplayText displayText) {
        // The same name-matching rule applies here: each DisplayText constant needs an InfoType
        // constant with the same name.
        controller.notifyInfo(BBDeviceController.InfoType.valueOf(displayText.name()));
    }

    public void onRequestFinalConfirm() {
        controller.notifyKEvent();
    }

    public void onRequestInsertCard() {
        controller.notifyInfo(BBDeviceController.InfoType.INSERT_CARD);
    }

    public void onRequestOnlineProcess(String tlv) {
        controller.notifyTextD(tlv);
    }

    /**
     * Only PHONE maps to PHONE. Every other source, including null (which fails the == test), is
     * reported as KEYPAD.
     */
    public void onRequestPinEntry(PinEntrySource pinEntrySource) {
        controller.notifyResultEvent(pinEntrySource == PinEntrySource.PHONE ? BBDeviceController.ResultKind.PHONE : BBDeviceController.ResultKind.KEYPAD);
    }

    public void onRequestPrinterData(int index, boolean isReprint) {
        controller.notifyStatusFlag(index, isReprint);
    }

    public void onRequestReferProcess(String pan) {
    }

    /**
     * The list is handed over as the same reference, always with a false flag.
     */
    public void onRequestSelectApplication(ArrayList applicationNameList) {
        controller.notifyListFlag(applicationNameList, false);
    }

    public void onRequestSetAmount() {
        controller.notifyHEvent();
    }

    public void onRequestTerminalTime() {
        controller.notifyIEvent();
    }

    public void onRequestVerifyID(String idData) {
    }

    public void onReturnAmount(Hashtable amount) {
        controller.notifyTableE(amount);
    }

    public void onReturnAmountConfirmResult(boolean confirmed) {
        controller.notifyFlag(confirmed);
    }

    public void onReturnBatchData(String batchData) {
        controller.notifyMessage(batchData);
    }

    public void onReturnCancelCheckCardResult(boolean success) {
        controller.notifyFlagC(success);
    }

    /**
     * This uses the table overload of notifyTableEvent. The mag-stripe callback below reuses the
     * same result mapping but passes the card number string instead.
     */
    public void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable decodeData) {
        controller.notifyTableEvent(toEventType(checkCardResult), decodeData);
    }

    public void onReturnDeviceInfo(Hashtable deviceInfo) {
        controller.notifyData(deviceInfo);
    }

    public void onReturnDisableInputAmountResult(boolean success) {
        controller.notifyFlagD(success);
    }

    public void onReturnEmvCardBalance(boolean balanceSupported, String balance) {
    }

    public void onReturnEmvCardDataResult(boolean success, String cardData) {
        controller.notifyFlagTextB(success, cardData);
    }

    public void onReturnEmvCardNumber(String cardNumber) {
        controller.notifyTextC(cardNumber);
    }

    public void onReturnEmvLoadLog(String[] emvLoadLog) {
    }

    public void onReturnEmvTransactionLog(String[] transactionLogs) {
    }

    public void onReturnEnableInputAmountResult(boolean success) {
        controller.notifyFlagB(success);
    }

    public void onReturnEncryptDataResult(boolean success, Hashtable data) {
        controller.notifyFlagDataB(success, data);
    }

    public void onReturnInjectSessionKeyResult(boolean success) {
        controller.notifyFlagE(success);
    }

    public void onReturnMagStripeCardNumber(CheckCardResult checkCardResult, String cardNumber) {
        controller.notifyTableEvent(toEventType(checkCardResult), cardNumber);
    }

    public void onReturnPhoneNumber(PhoneEntryResult phoneEntryResult, String phoneNumber) {
        // Every PhoneEntryResult name must exist in ResponseType, or valueOf throws.
        controller.notifyDataEvent(BBDeviceController.ResponseType.valueOf(phoneEntryResult.name()), phoneNumber);
    }

    public void onReturnPinEntryResult(PinEntryResult pinEntryResult, Hashtable pinResult) {
        // NO_PIN is the one value renamed, to BYPASS. Every other PinEntryResult must have a
        // DataType constant with the same name.
        BBDeviceController.DataType type = pinEntryResult == PinEntryResult.NO_PIN ? BBDeviceController.DataType.BYPASS
                : BBDeviceController.DataType.valueOf(pinEntryResult.name());
        controller.notifyDataEvent(type, pinResult);
    }

    public void onReturnPrinterResult(PrinterResult printerResult) {
        controller.notifyStateEvent(BBDeviceController.StateType.valueOf(printerResult.name()));
    }

    public void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String value) {
        // Only SUCCESS yields true. Any other status yields false, and the value is still passed
        // through.
        controller.notifyFlagText(status == TerminalSettingStatus.SUCCESS, value);
    }

    public void onReturnReversalData(String reversalData) {
        controller.notifyRaw(reversalData);
    }

    /**
     * Start-EMV results and their KSN are dropped.
     */
    public void onReturnStartEmvResult(StartEmvResult startEmvResult, String ksn) {
    }

    public void onReturnTransactionLog(String transactionLog) {
    }

    public void onReturnTransactionResult(TransactionResult transactionResult) {
        controller.notifyStatusEvent(BBDeviceController.StatusType.valueOf(transactionResult.name()));
    }

    /**
     * This two-argument overload is dropped, so only the one-argument transaction result reaches
     * the controller and the data table is discarded.
     */
    public void onReturnTransactionResult(TransactionResult transactionResult, Hashtable data) {
    }

    public void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status) {
        // Status names must match ProgressType constants.
        controller.notifyProgress(BBDeviceController.ProgressType.valueOf(status.name()));
    }

    public void onReturnViposBatchExchangeApduResult(Hashtable data) {
        controller.notifyTableF(data);
    }

    public void onReturnViposExchangeApduResult(String apdu) {
        controller.notifyTextG(apdu);
    }

    public void onWaitingForCard(CheckCardMode checkCardMode) {
        // This needs a BBDeviceController.CheckCardMode constant for every WisePad CheckCardMode
        // name.
        controller.notifyCheckCardMode(BBDeviceController.CheckCardMode.valueOf(checkCardMode.name()));
    }

    /**
     * Six results keep their name and NONE becomes NO_CARD. The default sends any other
     * CheckCardResult to USE_ICC_CARD, and a null result throws NullPointerException at the
     * switch.
     */
    private static BBDeviceController.EventType toEventType(CheckCardResult result) {
        switch (result) {
        case NONE: return BBDeviceController.EventType.NO_CARD;
        case ICC: return BBDeviceController.EventType.ICC;
        case MCR: return BBDeviceController.EventType.MCR;
        case NOT_ICC: return BBDeviceController.EventType.NOT_ICC;
        case BAD_SWIPE: return BBDeviceController.EventType.BAD_SWIPE;
        case MAG_HEAD_FAIL: return BBDeviceController.EventType.MAG_HEAD_FAIL;
        case TAP_CARD_DETECTED: return BBDeviceController.EventType.TAP_CARD_DETECTED;
        default: return BBDeviceController.EventType.USE_ICC_CARD;
        }
    }
}
