/*
 * Gives apps one object per reader session: getInstance pairs a new EmvSwipeController2 with the
 * caller's context and listener, and each command afterwards forwards its argument unchanged to
 * one controller method, except sendTerminalTime, which writes the shared Config instead. The
 * listener receives the session's events, typed by the enums here. ResponseHandler turns the first
 * payload byte of reader frames into KeyType, CardType, CardMode, AidType and PinType by position.
 * DeviceEventAdapter turns device controller values into CardMode, CardType and AidType by name.
 * So both the order and the spelling of those constants are part of the protocol.
 */
package com.bbpos.audio;

import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The public face of the audio-jack reader session: its types, its listener, and the commands,
 * each handed to the session's controller (EmvSwipeController2).
 */
public final class AudioSession {

  /** Results of reading or updating the reader's settings. */
  public enum AccountType { SUCCESS, TAG_NOT_FOUND, TAG_INCORRECT, LENGTH_INCORRECT, TLV_INCORRECT, BOOTLOADER_NOT_SUPPORT }

  /** Battery states. */
  public enum AidType { LOW, CRITICALLY_LOW }

  public enum ApprovalResult { APPROVED, DECLINED }

  /** Ways a card may be presented. */
  public enum CardMode { SWIPE, INSERT, TAP, SWIPE_OR_INSERT }

  /** Messages the reader asks to show. */
  public enum CardType {
    /**
     * Position matters: a 0x40 frame's first byte indexes this list, so 0x08 shows DECLINED, and a
     * value of 36 or more, past WELCOME, shows nothing. Device controller InfoType values not
     * mapped case by case are looked up here by name, so renaming a constant makes valueOf throw.
     */
    APPROVED, APPROVED_SIGNATURE_REQUIRED, AUTHORISING, CALL_YOUR_BANK, CANCEL_OR_ENTER, CAPK_LOADING_FAILED,
    CARD_ERROR, CHECK_AMOUNT, DECLINED, ENTER_AMOUNT, ENTER_PIN, INCORRECT_PIN, INSERT_CARD, INSERT_OR_SWIPE_CARD,
    INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD, INSERT_OR_TAP_CARD, LAST_PIN_TRY, MULTIPLE_CARDS_DETECTED,
    NOT_ACCEPTED, OK_OR_CANCEL, ONLINE_REQUEST, PIN_OK, PLEASE_WAIT, PRESENT_CARD, PROCESSING, PROCESSING_ERROR,
    REFER_YOUR_PAYMENT_DEVICE, REMOVE_CARD, SELECT_ACCOUNT, TAP_AGAIN, TRANSACTION_TERMINATED, TRY_AGAIN,
    TRY_ANOTHER_INTERFACE, USE_CHIP_READER, USE_MAG_STRIPE, WELCOME
  }

  /** Kinds of upload progress. */
  public enum DataType { BOOT_LOADER, PUBLIC_KEY, UPDATE }

  public enum EmvOption { START, START_WITH_FORCE_ONLINE }

  /**
   * Device controller errors map onto eight of these case by case. A null or any other device code
   * becomes UNKNOWN, as does a reader frame whose result number is out of range.
   */
  public enum ErrorCode {
    TIMEOUT, DEVICE_BUSY, INPUT_INVALID_FORMAT, INPUT_ZERO_VALUES, INPUT_NULL_OR_EMPTY, INPUT_INVALID,
    INPUT_OUT_OF_RANGE, WRONG_KEY_TYPE, CRC_ERROR, FAIL_TO_START_AUDIO, COMM_ERROR, VOLUME_TOO_LOW_NOT_ACCEPTED,
    VOLUME_WARNING_NOT_ACCEPTED, CMD_NOT_AVAILABLE, CASHBACK_NOT_SUPPORTED, UNKNOWN
  }

  /** Card check results. */
  public enum KeyType {
    /**
     * A 0x7A frame's first byte indexes these nine constants, so 4 gives MAG_CARD_AND_MCR_STATUS,
     * while 9 or more is reported as ErrorCode.UNKNOWN instead; device events reach only eight of
     * them, never EMV_GOT_TRACKS.
     */
    NO_CARD_AND_MCR_STATUS, ICC_ASYNCHRONOUS_CARD_AND_MCR_STATUS, ICC_NON_ASYNCHRONOUS_CARD_AND_MCR_STATUS,
    BAD_SWIPE_AND_MCR_STATUS, MAG_CARD_AND_MCR_STATUS, MAG_HEAD_FAIL_AND_MCR_STATUS, EMV_GOT_TRACKS,
    SWIPED_THEN_TAPPED, TAP_CARD_DETECTED
  }

  /** Transaction results. */
  public enum PinType {
    /**
     * A 0x4C frame's first byte indexes these fifteen constants, so 2 gives DECLINED with the
     * remaining TLVs as data, while 15 or more becomes ErrorCode.UNKNOWN; inserting a constant in
     * the middle shifts every later result.
     */
    APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, EMV_NOT_ICC_CART, ONLINE_REQUEST, CARD_BLOCKED, NO_EMV_APPS,
    INVALID_EMV_TAG_VALUE, NO_AUTHORIZATION, EMV_APP_BLOCKED, CARD_REMOVED, CARD_NOT_SUPPORTED,
    TRANSACTION_CONDITION_NOT_SATISFIED
  }

  /** Kinds of notices carrying reader data. */
  public enum TagType { APDU_RESPONSE, NFC_DATA }

  public enum TransactionType { GOODS, SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT, REFUND }

  /**
   * Session events. The first group is what every listener takes; the session's other events
   * are optional and do nothing unless overridden.
   */
  public interface ResultListener {
    /**
     * Every method from here to onPhoneSelected is abstract, so each listener must implement all
     * of them even when it ignores most. Adding one breaks every existing listener, which is why
     * optional events go below as defaults.
     */
    void setFinished();
    void onBatteryLevel(AidType aidType);
    void onApproved();
    void onReset();
    void onStart();
    void onStop();
    void onFinish();
    void onCompleted();
    void onTransactionResult(PinType pinType);
    void onInputMode(CardMode inputMode);
    void onCardEvent(KeyType keyType, Hashtable decodeData);
    void onDisplayMessage(CardType cardType);
    void onError(ErrorCode errorCode);
    void onCardStatus(AccountType accountType);
    void onCardStatusMessage(AccountType accountType, String message);
    void onText(String message);
    void onCandidateList(ArrayList list);
    void onTlvData(Hashtable tlvData);
    void onCardInfoList(List systemList);
    void onStatusFlag(boolean flag);
    void onStatusMessage(boolean flag, String message);
    void onAidInfo(AidInfo aidInfo);
    void onApduReceived(boolean flag, String sw, int length);
    void onAtrReceived(boolean flag, String sw, String model, int length);
    void onDataReceived(boolean flag, Hashtable dataTable);
    void onDisplay(String message);
    void onTagsReport(Hashtable tagsTable);
    void onBoolState(boolean flag);
    void onToggleMessage(boolean flag, String message);
    void onPrompt(String message);
    void onResultData(Hashtable resultDataTable);
    void onConfigData(Hashtable configTable);
    void onKeyData(Hashtable keyDataTable);
    void onFlag(boolean flag);
    void onLabel(String message);
    void onAlert(String message);
    void onNotice(String message);
    void onMessage(String message);
    void onErrorText(String message);
    void onDetail(String message);
    void onComplete();
    void onPhoneSelected();

    /**
     * Empty defaults: a listener overrides only the events it wants, and the rest are silently
     * dropped.
     */
    default void createMifareCard(String[] items) {}
    default void onAddError(boolean flag, String text) {}
    default void onCompleteWithSignatureData() {}
    default void onFinishMifareCardResult(Object result) {}
    default void onInputEmvCvmListResult(String text) {}
    default void onNewPendingFallbackData(String text) {}
    default void onPackingLeftDataResult(Object result) {}
    default void onReqMagHashResult(String text) {}
    default void onResumed(String text, String extra) {}
    default void onReturnBatchData(String tlv) {}
    default void onReturnClearBufferResult() {}
    default void onReturnDownloadRsaPublicKeyResult(Object result) {}
    default void onReturnLeftAndPackingDataResult(String text) {}
    default void onReturnNFCApduResult(TagType tagType, String value) {}
    default void onReturnPrintLeftAndPackingDataResult(Hashtable result) {}
    default void onReturnReadyResult(String text) {}
    default void onReturnReversalData(String tlv) {}
    default void onReturnRsaResult(Hashtable result) {}
    default void onReturnSecondaryResult(boolean flag, String text, int code) {}
    default void onReturnSetSleepTimeResult(Hashtable result) {}
    default void onReturnTlvResponse(String tlv) {}
    default void onReturnTransactionLog(Object log, int index, Object extra) {}
    default void onReturnUpdateEmvResult(Hashtable result) {}
    default void onSelectApplication(String[] applications) {}
    default void onSelectEmvApp(Object result) {}
    default void onSetPosBluetoothMode(Object result) {}
    default void onSetSleepTimeResult(Hashtable result) {}
    default void onSignBatchData() {}
    default void onStopped(String text) {}
    default void onUpdateBootLoaderProgress(String name, int percent) {}
    default void onUpdateFirmwareProgress(int percent) {}
    default void onUploadSystemLog(String text) {}
    default void onWaitUploadIcFsba(boolean flag, String text) {}
    default void onWaitingInsertIcCardAgain() {}
    default void onWaitingMagAndIc(boolean flag) {}
    default void onWaitingOperatorSure(boolean flag) {}
    default void onWaitingReprintOrPrintNext(boolean flag) {}
    default void onWaitingSign(boolean flag, String text) {}
    default void onWaitingSignatureAndUpload(boolean flag) {}
    default void onWaitingUploadIcData(String text) {}
    default void onWritePrintDataResult() {}
  }

  /**
   * Set once at construction; every command goes through it, so a session cannot be pointed at
   * another controller.
   */
  private final EmvSwipeController2 controller;

  private AudioSession(EmvSwipeController2 controller) {
    this.controller = controller;
  }

  /** A new session; it takes over the audio link from any earlier one. */
  public static AudioSession getInstance(Context context, ResultListener listener) {
    // Each call builds a separate controller and session; nothing here caches or returns an
    // earlier instance.
    return new AudioSession(new EmvSwipeController2(context, listener));
  }

  /** Starts playing and recording, with the reader's start-up answer already in hand. */
  public void setData(byte[] data) {
    controller.startAndSendData(data);
  }

  public void setEnabled(boolean headsetPlugged) {
    controller.setHeadsetState(headsetPlugged);
  }

  /**
   * Same controller call as showMessage; the string is passed unchanged, with no check for null.
   */
  public void setConfig(String mode) {
    controller.startNamedCommand(mode);
  }

  public void showMessage(String mode) {
    controller.startNamedCommand(mode);
  }

  public void startAudio() {
    controller.startAudioRecording();
  }

  /** Asks for the reader's information. */
  public void open() {
    controller.startInfoRequest();
  }

  public void getKsn() {
    controller.startSerialRequest();
  }

  /**
   * Starts the controller's data request; no bypass flag is sent, and enableBypass starts a key
   * request instead.
   */
  public void disableBypass() {
    controller.startDataRequest();
  }

  public void enableBypass() {
    controller.startKeyRequest();
  }

  /**
   * sendPrompt, displayText, showText and stop all cancel the current command the same way; none
   * of them sends text.
   */
  public void sendPrompt() {
    controller.cancelCommand();
  }

  public void displayText() {
    controller.cancelCommand();
  }

  public void showText() {
    controller.cancelCommand();
  }

  public void stop() {
    controller.cancelCommand();
  }

  /**
   * Stops the device through stopDevice, a different controller call from close, which calls
   * shutdown.
   */
  public void release() {
    controller.stopDevice();
  }

  /**
   * The parameter table goes over unchecked, so null or missing entries surface only inside the
   * controller.
   */
  public void checkCard(Hashtable params) {
    controller.startCheckCard(params);
  }

  public void startEmv(Hashtable params) {
    controller.startTransaction(params);
  }

  public void setTags(Hashtable params) {
    controller.setTagTable(params);
  }

  public void sendOnlineResult(String tlv) {
    controller.startTextRequest(tlv);
  }

  public void sendResult(ApprovalResult result) {
    controller.runCommandTask(result);
  }

  public void setCompleted(boolean completed) {
    controller.startCardProcess(completed);
  }

  public void selectApplication(int index) {
    controller.selectBatchItem(index);
  }

  public void sendFinalConfirm(boolean confirmed) {
    controller.startSignatureProcess(confirmed);
  }

  public void sendPinEntryResult(String pin) {
    controller.startPinInput(pin);
  }

  /** Kept for the next EMV start, which sends it. */
  public void sendTerminalTime(String terminalTime) {
    // A null time is stored as an empty string, so Config.terminalTime is never null. Being
    // static, it is shared by every session, and the last call wins.
    Config.terminalTime = terminalTime == null ? "" : terminalTime;
  }

  public void resetConfig() {
    controller.clearState();
  }

  public void close() {
    controller.shutdown();
  }
}
