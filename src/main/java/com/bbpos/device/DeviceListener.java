package com.bbpos.device;

import com.bbpos.device.BBDeviceController.ActionType;
import com.bbpos.device.BBDeviceController.CardEvent;
import com.bbpos.device.BBDeviceController.CheckCardMode;
import com.bbpos.device.BBDeviceController.DataType;
import com.bbpos.device.BBDeviceController.ErrorCode;
import com.bbpos.device.BBDeviceController.EventType;
import com.bbpos.device.BBDeviceController.InfoType;
import com.bbpos.device.BBDeviceController.ResponseType;
import com.bbpos.device.BBDeviceController.ResultKind;
import com.bbpos.device.BBDeviceController.StatusType;

import java.util.Hashtable;
import java.util.List;

/**
 * Callbacks of {@link BBDeviceController}. Each one is posted on the handler of the thread that
 * built the controller.
 */
public interface DeviceListener {
    /**
     * All callbacks run on the one handler thread, so a slow callback delays the ones after it.
     */
    void onNoDeviceDetected();
    void onRequestPinEntry();
    void onRequestSetAmount();
    void onWaitingForCard(CheckCardMode mode);
    void onRequestTerminalTime();
    void onRequestServerConnectivity();
    void onRequestFinalConfirm();
    void onRequestClearDisplay();
    void onInfo(InfoType info);
    void onProgress(int value);
    void onBluetoothDisconnected();
    void onBatchData(String text);
    void onResult(ResultKind result);
    /**
     * The List is raw, so this interface does not fix its element type.
     */
    void onDeviceListRefresh(List items);
    void onBluetoothScanStopped();
    void onBluetoothScanTimeout();
    void onReversalData(String text);
    void onDeviceInfo(Hashtable params);
    void onDeviceDetected(boolean flag);
    void onPinEntryResult(boolean success, Hashtable data);
    void onCardNumber(String text);
    void onAmountConfirmed(boolean flag);
    void onAction(ActionType action);
    void onApplicationList(List items);
    void onOnlineRequest(String text);
    /**
     * The Hashtable is raw; keys and values are whatever the controller puts in.
     */
    void onEventData(EventType event, Hashtable data);
    void onEncryptPinResult(Hashtable data);
    void onCardInserted(boolean flag);
    void onEmvCardDataResult(boolean success, String text);
    void onTerminalSettingRead(boolean success, String text);
    void onDisplayText(String text);
    void onSelectApplication(String[] options);
    void onKsnReturned(String text);
    void onEncryptDataResult(Hashtable data);
    void onSelectAccount(String[] options);
    void onPinBypassed(boolean flag);
    void onInjectKeyResult(boolean success, Hashtable data);
    void onEmvCardData(Hashtable data);
    void onTrackData(Hashtable data);
    void onEventMessage(EventType event, String message);
    void onResponse(ResponseType response, String message);
    void onDataResult(DataType dataType, Hashtable data);
    void onFinalConfirmed(boolean flag);
    void onTerminalSettingUpdated(boolean success, Hashtable data);
    void onApduResponse(String text);
    void onStatus(StatusType status);
    void onPowerOnResult(boolean flag);
    void onNfcData(Hashtable data);
    void onTerminalTime(String text);
    void onDevicePlugged();
    void onCardEvent(CardEvent item);
    void onPowerDown();
    void onTimeout();
    void onCancelled();
    void onError(ErrorCode error);
    void onDeviceUnplugged();
    void onPhoneNumber(String text);
}
