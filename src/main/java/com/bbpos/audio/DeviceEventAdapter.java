/*
 * Translates a BBDeviceController's callbacks into the session controller's post calls. Device
 * errors, card events, prompts and statuses are remapped onto AudioSession's enums, while data
 * tables and TLV strings pass through unchanged. Timeout, no-device, cancel and error callbacks
 * set done, which another thread can poll. Most remaining callbacks are empty, so those device
 * results never reach the session.
 */
package com.bbpos.audio;

import com.bbpos.audio.AudioSession.AidType;
import com.bbpos.audio.AudioSession.CardMode;
import com.bbpos.audio.AudioSession.CardType;
import com.bbpos.audio.AudioSession.ErrorCode;
import com.bbpos.audio.AudioSession.KeyType;
import com.bbpos.audio.AudioSession.PinType;
import com.bbpos.device.BBDeviceController;
import com.bbpos.device.DeviceListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Takes the device controller's callbacks when the audio session runs its reader through a
 * BBDeviceController, and gives them to the session as its own events. done is set once the
 * controller has settled its audio link (or failed to).
 */
final class DeviceEventAdapter implements DeviceListener {
  private final EmvSwipeController2 controller;
  /**
   * Volatile so a waiting thread sees the write made on the callback thread; nothing here sets it
   * back to false.
   */
  volatile boolean done = false;

  DeviceEventAdapter(EmvSwipeController2 controller) {
    this.controller = controller;
  }

  /**
   * A timeout only ends the wait; unlike onError, it posts no error event.
   */
  public void onTimeout() {
    done = true;
  }

  public void onNoDeviceDetected() {
    done = true;
    controller.postResumeEvent();
  }

  public void onCancelled() {
    done = true;
  }

  public void onError(BBDeviceController.ErrorCode error) {
    done = true;
    ErrorCode code;
    // A null error is treated as UNKNOWN, as is any device code not listed, so the session always
    // gets one of nine codes.
    switch (error == null ? BBDeviceController.ErrorCode.UNKNOWN : error) {
    case TIMEOUT: code = ErrorCode.TIMEOUT; break;
    case DEVICE_BUSY: code = ErrorCode.DEVICE_BUSY; break;
    case INPUT_INVALID: code = ErrorCode.INPUT_INVALID; break;
    case CRC_ERROR: code = ErrorCode.CRC_ERROR; break;
    case COMM_ERROR: code = ErrorCode.COMM_ERROR; break;
    case CMD_NOT_AVAILABLE: code = ErrorCode.CMD_NOT_AVAILABLE; break;
    case FAIL_TO_START_AUDIO: code = ErrorCode.FAIL_TO_START_AUDIO; break;
    case VOLUME_WARNING_NOT_ACCEPTED: code = ErrorCode.VOLUME_WARNING_NOT_ACCEPTED; break;
    default: code = ErrorCode.UNKNOWN; break;
    }
    controller.postErrorEvent(code);
  }

  public void onEventData(BBDeviceController.EventType event, Hashtable data) {
    KeyType type;
    // A null event counts as NO_CARD and falls to the default. USE_ICC_CARD is reported as
    // SWIPED_THEN_TAPPED, and the data table is passed as given, null included.
    switch (event == null ? BBDeviceController.EventType.NO_CARD : event) {
    case ICC: type = KeyType.ICC_ASYNCHRONOUS_CARD_AND_MCR_STATUS; break;
    case NOT_ICC: type = KeyType.ICC_NON_ASYNCHRONOUS_CARD_AND_MCR_STATUS; break;
    case BAD_SWIPE: type = KeyType.BAD_SWIPE_AND_MCR_STATUS; break;
    case MCR: type = KeyType.MAG_CARD_AND_MCR_STATUS; break;
    case MAG_HEAD_FAIL: type = KeyType.MAG_HEAD_FAIL_AND_MCR_STATUS; break;
    case USE_ICC_CARD: type = KeyType.SWIPED_THEN_TAPPED; break;
    case TAP_CARD_DETECTED: type = KeyType.TAP_CARD_DETECTED; break;
    default: type = KeyType.NO_CARD_AND_MCR_STATUS; break;
    }
    controller.postKeyEventWithData(type, data);
  }

  public void onWaitingForCard(BBDeviceController.CheckCardMode mode) {
    // Null means SWIPE_OR_INSERT; otherwise the lookup is by name, so a mode named TAP becomes
    // CardMode.TAP, and a name with no CardMode twin throws IllegalArgumentException.
    controller.postCardModeEvent(mode == null ? CardMode.SWIPE_OR_INSERT : CardMode.valueOf(mode.name()));
  }

  public void onInfo(BBDeviceController.InfoType info) {
    // No prompt is posted for a null info.
    if (info == null) {
      return;
    }
    CardType type;
    switch (info) {
    case ONLINE_REQUIRED: type = CardType.ONLINE_REQUEST; break;
    case REFER_TO_YOUR_PAYMENT_DEVICE: type = CardType.REFER_YOUR_PAYMENT_DEVICE; break;
    case APPROVED_PLEASE_SIGN: type = CardType.APPROVED_SIGNATURE_REQUIRED; break;
    case PRESENT_ONLY_ONE_CARD: type = CardType.PRESENT_CARD; break;
    case AMOUNT: type = CardType.CHECK_AMOUNT; break;
    case AMOUNT_OK_OR_NOT: type = CardType.OK_OR_CANCEL; break;
    case TAP_CARD_AGAIN: type = CardType.TAP_AGAIN; break;
    // The seven cases above differ in name from CardType. Every other InfoType must share a
    // CardType name, so one named DECLINED becomes CardType.DECLINED; otherwise valueOf throws.
    default: type = CardType.valueOf(info.name()); break;
    }
    controller.postPromptEvent(type);
  }

  public void onStatus(BBDeviceController.StatusType status) {
    PinType type;
    // Null counts as DEVICE_ERROR, which, like any unlisted status, falls to TERMINATED.
    switch (status == null ? BBDeviceController.StatusType.DEVICE_ERROR : status) {
    case APPROVED: type = PinType.APPROVED; break;
    case TERMINATED: type = PinType.TERMINATED; break;
    case DECLINED: type = PinType.DECLINED; break;
    case CANCEL: type = PinType.CANCEL; break;
    case CAPK_FAIL: type = PinType.CAPK_FAIL; break;
    case NOT_ICC: type = PinType.EMV_NOT_ICC_CART; break;
    case CARD_BLOCKED: type = PinType.CARD_BLOCKED; break;
    case NO_EMV_APPS: type = PinType.NO_EMV_APPS; break;
    case INVALID_ICC_DATA: type = PinType.INVALID_EMV_TAG_VALUE; break;
    case MISSING_MANDATORY_DATA: type = PinType.NO_AUTHORIZATION; break;
    case APPLICATION_BLOCKED: type = PinType.EMV_APP_BLOCKED; break;
    case ICC_CARD_REMOVED: type = PinType.CARD_REMOVED; break;
    case CARD_NOT_SUPPORTED: type = PinType.CARD_NOT_SUPPORTED; break;
    case CONDITION_NOT_SATISFIED: type = PinType.TRANSACTION_CONDITION_NOT_SATISFIED; break;
    default: type = PinType.TERMINATED; break;
    }
    // The status callback carries no TLVs, so an empty table goes with the result, where a 0x4C
    // frame would give its TLVs.
    controller.postDataMapEvent(type, new Hashtable());
  }

  public void onOnlineRequest(String tlv) {
    // The same call a 0x0E reader frame makes, so both paths look alike to the session.
    controller.postRetryTextEvent(tlv);
  }

  public void onCardEvent(BBDeviceController.CardEvent item) {
    if (item != null) {
      // Matched by name, so a card event LOW gives AidType.LOW; a name AidType lacks throws.
      controller.postBatteryEvent(AidType.valueOf(item.name()));
    }
  }

  public void onDeviceInfo(Hashtable params) {
    // Same call as a 0x54 frame, with the flag always true.
    controller.postFlagDataEvent(true, params);
  }

  public void onBatchData(String text) {
    controller.postBatchDataEvent(text);
  }

  public void onReversalData(String text) {
    controller.postReversalEvent(text);
  }

  public void onDeviceListRefresh(List items) {
    // Copied into a new list, so later changes by the device controller do not show; a null list
    // throws NullPointerException.
    controller.postListEvent(new ArrayList(items));
  }

  public void onDevicePlugged() {
  }

  public void onDeviceUnplugged() {
    // Unplugging stops audio, while plugging in (above) does nothing.
    controller.stopAudioAndPost();
  }

  // Callbacks the audio session has no event for.
  public void onRequestPinEntry() {
  }

  public void onRequestSetAmount() {
  }

  public void onRequestTerminalTime() {
  }

  public void onRequestServerConnectivity() {
  }

  public void onRequestFinalConfirm() {
  }

  public void onRequestClearDisplay() {
  }

  public void onProgress(int value) {
  }

  public void onBluetoothDisconnected() {
  }

  public void onResult(BBDeviceController.ResultKind result) {
  }

  public void onBluetoothScanStopped() {
  }

  public void onBluetoothScanTimeout() {
  }

  public void onDeviceDetected(boolean flag) {
  }

  public void onPinEntryResult(boolean success, Hashtable data) {
  }

  public void onCardNumber(String text) {
  }

  public void onAmountConfirmed(boolean flag) {
  }

  public void onAction(BBDeviceController.ActionType action) {
  }

  public void onApplicationList(List items) {
  }

  public void onEncryptPinResult(Hashtable data) {
  }

  public void onCardInserted(boolean flag) {
  }

  public void onEmvCardDataResult(boolean success, String text) {
  }

  public void onTerminalSettingRead(boolean success, String text) {
  }

  public void onDisplayText(String text) {
  }

  public void onSelectApplication(String[] options) {
  }

  public void onKsnReturned(String text) {
  }

  public void onEncryptDataResult(Hashtable data) {
  }

  public void onSelectAccount(String[] options) {
  }

  public void onPinBypassed(boolean flag) {
  }

  public void onInjectKeyResult(boolean success, Hashtable data) {
  }

  public void onEmvCardData(Hashtable data) {
  }

  public void onTrackData(Hashtable data) {
  }

  public void onEventMessage(BBDeviceController.EventType event, String message) {
  }

  public void onResponse(BBDeviceController.ResponseType response, String message) {
  }

  public void onDataResult(BBDeviceController.DataType dataType, Hashtable data) {
  }

  public void onFinalConfirmed(boolean flag) {
  }

  public void onTerminalSettingUpdated(boolean success, Hashtable data) {
  }

  /**
   * APDU responses arriving here are dropped; on the frame path, a 0x76 frame posts the card
   * number as an APDU_RESPONSE notice.
   */
  public void onApduResponse(String text) {
  }

  public void onPowerOnResult(boolean flag) {
  }

  /**
   * NFC data is dropped, so this path gives no NFC_DATA notice.
   */
  public void onNfcData(Hashtable data) {
  }

  /**
   * Not stored; the session's time comes only from sendTerminalTime.
   */
  public void onTerminalTime(String text) {
  }

  public void onPowerDown() {
  }

  public void onPhoneNumber(String text) {
  }
}
