/*
 * Stand-in for com.bbpos.emvswipe.EmvSwipeController, the BBPOS SDK of the audio-jack EMV readers.
 * Only the members the app calls are here. The work is handed on to the tree's own audio session
 * (com.bbpos.audio.AudioSession); its events are turned into EmvSwipeControllerListener calls. The
 * online-request TLV is decoded into the named fields the app reads (see decodeTlv).
 */
package com.bbpos.emvswipe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bbpos.audio.AidInfo;
import com.bbpos.audio.AudioSession;
import com.bbpos.wisepad.WisePadController;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Keeps one controller per process and, when it is built, reads the sticky headset-plug broadcast
 * to set the plugged flag. The AudioSession is created lazily, and its events come back through
 * the inner Bridge. checkCard and startEmv copy the caller's Hashtable and swap app enums for
 * AudioSession enums by name. checkCard adds a 60-second card timeout when none is given, and
 * startEmv adds the amount fields kept by the last setAmount. Bridge maps session events to
 * listener callbacks, falls back to NONE, TERMINATED or UNKNOWN, and leaves the rest empty.
 * resetEmvSwipeController releases the session and clears the singleton, so the next getInstance
 * builds a fresh controller.
 */
public class EmvSwipeController {

	public enum AutoConfigError { PHONE_NOT_SUPPORTED, INTERRUPTED }

	public enum BatteryStatus { LOW, CRITICALLY_LOW }

	public enum CheckCardMode { SWIPE, INSERT, TAP, SWIPE_OR_INSERT }

	public enum CheckCardResult { NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, MAG_HEAD_FAIL, USE_ICC_CARD, TAP_CARD_DETECTED }

	public enum DisplayText {
		APPROVED, APPROVED_SIGNATURE_REQUIRED, AUTHORISING, CALL_YOUR_BANK, CANCEL_OR_ENTER, CAPK_LOADING_FAILED,
		CARD_ERROR, CHECK_AMOUNT, DECLINED, ENTER_AMOUNT, ENTER_PIN, INCORRECT_PIN, INSERT_CARD, INSERT_OR_SWIPE_CARD,
		INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD, INSERT_OR_TAP_CARD, LAST_PIN_TRY, MULTIPLE_CARDS_DETECTED,
		NOT_ACCEPTED, OK_OR_CANCEL, ONLINE_REQUEST, PIN_OK, PLEASE_WAIT, PRESENT_CARD, PROCESSING, PROCESSING_ERROR,
		REFER_YOUR_PAYMENT_DEVICE, REMOVE_CARD, SELECT_ACCOUNT, TAP_AGAIN, TRANSACTION_TERMINATED, TRY_AGAIN,
		TRY_ANOTHER_INTERFACE, USE_CHIP_READER, USE_MAG_STRIPE, WELCOME
	}

	public enum Error {
		CASHBACK_NOT_SUPPORTED, CMD_NOT_AVAILABLE, COMM_ERROR, CRC_ERROR, DEVICE_BUSY, DEVICE_RESET, INPUT_INVALID,
		INPUT_INVALID_FORMAT, INPUT_OUT_OF_RANGE, INPUT_ZERO_VALUES, TIMEOUT, UNKNOWN
	}

	public enum NfcDataExchangeStatus { SUCCESS, FAIL }

	public enum StartEmvResult { SUCCESS, FAIL }

	public enum TerminalSettingStatus { SUCCESS, TAG_NOT_FOUND, TAG_INCORRECT, LENGTH_INCORRECT, TLV_INCORRECT, BOOTLOADER_NOT_SUPPORT }

	public enum TransactionResult {
		APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, CARD_BLOCKED, DEVICE_ERROR, CARD_NOT_SUPPORTED,
		MISSING_MANDATORY_DATA, NO_EMV_APPS, INVALID_ICC_DATA, CONDITION_NOT_SATISFIED, APPLICATION_BLOCKED,
		NOT_ACCEPTED, ICC_CARD_REMOVED
	}

	public enum TransactionType { GOODS, SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT, REFUND }

	public interface EmvSwipeControllerListener {
		void onRequestSetAmount();
		void onReturnNfcDataResult(NfcDataExchangeStatus status, String tlv, int length);
		void onRequestCheckServerConnectivity();
		void onReturnDeviceInfo(Hashtable<String, String> deviceInfo);
		void onRequestClearDisplay();
		void onReturnTransactionResult(TransactionResult result);
		void onRequestTerminalTime();
		void onError(Error error);
		void onReturnEmvCardBalance(boolean supported, String balance);
		void onReturnTransactionResult(TransactionResult result, Hashtable<String, String> data);
		void onReturnTransactionLog(String tlv);
		void onReturnReversalData(String tlv);
		void onReturnViposExchangeApduResult(String apdu);
		void onReturnPowerOffIccResult(boolean success);
		void onWaitingForCard(CheckCardMode mode);
		void onDeviceHere(boolean here);
		void onReturnCancelCheckCardResult(boolean success);
		void onReturnViposBatchExchangeApduResult(Hashtable<Integer, String> data);
		void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status);
		void onReturnCheckCardResult(CheckCardResult result, Hashtable<String, String> decodeData);
		void onRequestVerifyID(String reason);
		void onRequestSelectApplication(ArrayList<String> appList);
		void onPowerDown();
		void onDeviceUnplugged();
		void onReturnKsn(Hashtable<String, String> ksn);
		void onReturnEncryptDataResult(String encryptedData, String randomNumber);
		void onReturnPowerOnNfcResult(boolean success, String atr, int length);
		void onRequestFinalConfirm();
		void onDevicePlugged();
		void onReturnPowerOnIccResult(boolean success, String ksn, String atr, int length);
		void onReturnApduResult(boolean success, String apdu, int length);
		void onRequestOnlineProcess(String tlv);
		void onReturnEmvCardDataResult(boolean success, String tlv);
		void onReturnEmvCardNumber(String cardNumber);
		void onReturnBatchData(String tlv);
		void onRequestReferProcess(String pan);
		void onReturnEmvTransactionLog(String[] logs);
		void onReturnStartEmvResult(StartEmvResult result, String ksn);
		void onRequestAdviceProcess(String tlv);
		void onReturnApduResultWithPkcs7Padding(boolean success, String apdu);
		void onAutoConfigCompleted(boolean isDefaultSettings, String settings);
		void onAutoConfigProgressUpdate(double progress);
		void onAutoConfigError(AutoConfigError error);
		void onBatteryLow(BatteryStatus status);
		void onNoDeviceDetected();
		void onReturnEncryptPinResult(String epb, String ksn);
		void onRequestPinEntry();
		void onRequestDisplayText(DisplayText text);
		void onReturnPowerOffNfcResult(boolean success);
		void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String value);
	}

	/** Seconds the reader waits for a card when the app gives no checkCardTimeout. */
	static final String DEFAULT_CHECK_CARD_TIMEOUT = "60";

	private static EmvSwipeController instance;

	private final Context context;
	private EmvSwipeControllerListener listener;
	private AudioSession session;
	private boolean plugged;
	private Hashtable amountParams = new Hashtable();

	private EmvSwipeController(Context context, EmvSwipeControllerListener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
		Intent sticky = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		plugged = sticky != null && sticky.getIntExtra("state", 0) == 1;
	}

	/** The one controller of the process; a later call gives it the new listener. */
	public static synchronized EmvSwipeController getInstance(Context context, EmvSwipeControllerListener listener) {
		if (instance == null) {
			instance = new EmvSwipeController(context, listener);
		} else {
			instance.listener = listener;
		}
		return instance;
	}

	/** The tags of a TLV string, plus the named fields of the online-request tags. */
	public static Hashtable<String, String> decodeTlv(String tlv) {
		return WisePadController.decodeTlv(tlv);
	}

	private AudioSession session() {
		if (session == null) {
			session = AudioSession.getInstance(context, new Bridge());
			session.setEnabled(plugged);
		}
		return session;
	}

	public boolean isDevicePresent() {
		return plugged;
	}

	public void startAudio() {
		session().startAudio();
	}

	public void stopAudio() {
		if (session != null) {
			session.close();
		}
	}

	public void resetEmvSwipeController() {
		if (session != null) {
			session.release();
			session = null;
		}
		synchronized (EmvSwipeController.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	public void getKsn() {
		session().getKsn();
	}

	public void getDeviceInfo() {
		session().open();
	}

	public void checkCard(Hashtable params) {
		Hashtable copy = new Hashtable(params == null ? new Hashtable() : params);
		Object mode = copy.get("checkCardMode");
		if (mode instanceof CheckCardMode) {
			copy.put("checkCardMode", AudioSession.CardMode.valueOf(((CheckCardMode) mode).name()));
		}
		if (!copy.containsKey("checkCardTimeout")) {
			copy.put("checkCardTimeout", DEFAULT_CHECK_CARD_TIMEOUT);
		}
		session().checkCard(copy);
	}

	public void cancelCheckCard() {
		if (session != null) {
			session.stop();
		}
	}

	public void startEmv(Hashtable params) {
		Hashtable copy = new Hashtable(params == null ? new Hashtable() : params);
		copy.putAll(amountParams);
		Object option = copy.get("emvOption");
		if (option != null && !(option instanceof AudioSession.EmvOption)) {
			copy.put("emvOption", option.toString());
		}
		Object mode = copy.get("checkCardMode");
		if (mode instanceof CheckCardMode) {
			copy.put("checkCardMode", AudioSession.CardMode.valueOf(((CheckCardMode) mode).name()));
		}
		session().startEmv(copy);
	}

	/** The amount goes with the EMV start that follows (the audio reader takes it there). */
	public boolean setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType transactionType) {
		amountParams = new Hashtable();
		amountParams.put("amount", amount == null ? "" : amount);
		amountParams.put("cashbackAmount", cashbackAmount == null ? "" : cashbackAmount);
		amountParams.put("currencyCode", currencyCode == null ? "" : currencyCode);
		amountParams.put("transactionType", AudioSession.TransactionType.valueOf(transactionType.name()));
		return true;
	}

	public void sendTerminalTime(String terminalTime) {
		session().sendTerminalTime(terminalTime);
	}

	public void getEmvCardNumber() {
		session().enableBypass();
	}

	public void sendFinalConfirmResult(boolean confirmed) {
		session().sendFinalConfirm(confirmed);
	}

	public void sendOnlineProcessResult(String tlv) {
		session().sendOnlineResult(tlv);
	}

	public void sendPinEntryResult(String pin) {
		session().sendPinEntryResult(pin);
	}

	public void setAutoConfig(String settings) {
		session().setConfig(settings);
	}

	public void resetConfig() {
		session().resetConfig();
	}

	/** Turns the audio session's events into EmvSwipe ones. */
	private final class Bridge implements AudioSession.ResultListener {
		public void setFinished() {
			plugged = true;
			listener.onDevicePlugged();
		}

		public void onSetPosBluetoothMode(Object result) {
			listener.onNoDeviceDetected();
		}

		public void onSelectEmvApp(Object result) {
			plugged = false;
			listener.onDeviceUnplugged();
		}

		public void onCardEvent(AudioSession.KeyType keyType, Hashtable decodeData) {
			CheckCardResult result;
			switch (keyType) {
			case MAG_CARD_AND_MCR_STATUS:
			case EMV_GOT_TRACKS:
				result = CheckCardResult.MCR;
				break;
			case ICC_ASYNCHRONOUS_CARD_AND_MCR_STATUS:
				result = CheckCardResult.ICC;
				break;
			case ICC_NON_ASYNCHRONOUS_CARD_AND_MCR_STATUS:
				result = CheckCardResult.NOT_ICC;
				break;
			case BAD_SWIPE_AND_MCR_STATUS:
				result = CheckCardResult.BAD_SWIPE;
				break;
			case MAG_HEAD_FAIL_AND_MCR_STATUS:
				result = CheckCardResult.MAG_HEAD_FAIL;
				break;
			case SWIPED_THEN_TAPPED:
				result = CheckCardResult.USE_ICC_CARD;
				break;
			case TAP_CARD_DETECTED:
				result = CheckCardResult.TAP_CARD_DETECTED;
				break;
			default:
				result = CheckCardResult.NONE;
				break;
			}
			listener.onReturnCheckCardResult(result, decodeData == null ? new Hashtable<String, String>() : decodeData);
		}

		public void onReturnTlvResponse(String tlv) {
			listener.onRequestOnlineProcess(tlv);
		}

		public void onTransactionResult(AudioSession.PinType pinType) {
			TransactionResult result;
			switch (pinType) {
			case APPROVED: result = TransactionResult.APPROVED; break;
			case DECLINED: result = TransactionResult.DECLINED; break;
			case CANCEL: result = TransactionResult.CANCEL; break;
			case CAPK_FAIL: result = TransactionResult.CAPK_FAIL; break;
			case EMV_NOT_ICC_CART: result = TransactionResult.NOT_ICC; break;
			case CARD_BLOCKED: result = TransactionResult.CARD_BLOCKED; break;
			case NO_EMV_APPS: result = TransactionResult.NO_EMV_APPS; break;
			case INVALID_EMV_TAG_VALUE: result = TransactionResult.INVALID_ICC_DATA; break;
			case NO_AUTHORIZATION: result = TransactionResult.MISSING_MANDATORY_DATA; break;
			case EMV_APP_BLOCKED: result = TransactionResult.APPLICATION_BLOCKED; break;
			case CARD_REMOVED: result = TransactionResult.ICC_CARD_REMOVED; break;
			case CARD_NOT_SUPPORTED: result = TransactionResult.CARD_NOT_SUPPORTED; break;
			case TRANSACTION_CONDITION_NOT_SATISFIED: result = TransactionResult.CONDITION_NOT_SATISFIED; break;
			default: result = TransactionResult.TERMINATED; break;
			}
			listener.onReturnTransactionResult(result);
			listener.onReturnTransactionResult(result, new Hashtable<String, String>());
		}

		public void onDisplayMessage(AudioSession.CardType cardType) {
			listener.onRequestDisplayText(DisplayText.valueOf(cardType.name()));
		}

		public void onStart() {
			listener.onReturnStartEmvResult(StartEmvResult.SUCCESS, "");
		}

		public void onBatteryLevel(AudioSession.AidType aidType) {
			listener.onBatteryLow(BatteryStatus.valueOf(aidType.name()));
		}

		public void onError(AudioSession.ErrorCode errorCode) {
			Error error;
			switch (errorCode) {
			case TIMEOUT: error = Error.TIMEOUT; break;
			case DEVICE_BUSY: error = Error.DEVICE_BUSY; break;
			case INPUT_INVALID_FORMAT: error = Error.INPUT_INVALID_FORMAT; break;
			case INPUT_ZERO_VALUES: error = Error.INPUT_ZERO_VALUES; break;
			case INPUT_INVALID:
			case INPUT_NULL_OR_EMPTY:
			case WRONG_KEY_TYPE: error = Error.INPUT_INVALID; break;
			case INPUT_OUT_OF_RANGE: error = Error.INPUT_OUT_OF_RANGE; break;
			case CRC_ERROR: error = Error.CRC_ERROR; break;
			case COMM_ERROR: error = Error.COMM_ERROR; break;
			case CMD_NOT_AVAILABLE: error = Error.CMD_NOT_AVAILABLE; break;
			case CASHBACK_NOT_SUPPORTED: error = Error.CASHBACK_NOT_SUPPORTED; break;
			default: error = Error.UNKNOWN; break;
			}
			listener.onError(error);
		}

		public void onDataReceived(boolean flag, Hashtable dataTable) {
			listener.onReturnDeviceInfo(dataTable);
		}

		public void onReturnReadyResult(String serial) {
			Hashtable<String, String> ksn = new Hashtable<String, String>();
			ksn.put("csn", serial);
			listener.onReturnKsn(ksn);
		}

		public void onInputMode(AudioSession.CardMode inputMode) {
			listener.onWaitingForCard(CheckCardMode.valueOf(inputMode.name()));
		}

		public void onCandidateList(ArrayList list) {
			listener.onRequestSelectApplication(list);
		}

		public void onReturnBatchData(String tlv) {
			listener.onReturnBatchData(tlv);
		}

		public void onReturnNFCApduResult(AudioSession.TagType tagType, String value) {
			if (tagType == AudioSession.TagType.APDU_RESPONSE) {
				listener.onReturnEmvCardNumber(value);
			}
		}

		public void onReturnReversalData(String tlv) {
			listener.onReturnReversalData(tlv);
		}

		// The session's other events have no EmvSwipe callback.
		public void onApproved() {}
		public void onReset() {}
		public void onStop() {}
		public void onFinish() {}
		public void onCompleted() {}
		public void onCardStatus(AudioSession.AccountType accountType) {}
		public void onCardStatusMessage(AudioSession.AccountType accountType, String message) {}
		public void onText(String message) {}
		public void onTlvData(Hashtable tlvData) {}
		public void onCardInfoList(List systemList) {}
		public void onStatusFlag(boolean flag) {}
		public void onStatusMessage(boolean flag, String message) {}
		public void onAidInfo(AidInfo aidInfo) {}
		public void onApduReceived(boolean flag, String sw, int length) {}
		public void onAtrReceived(boolean flag, String sw, String model, int length) {}
		public void onDisplay(String message) {}
		public void onTagsReport(Hashtable tagsTable) {}
		public void onBoolState(boolean flag) {}
		public void onToggleMessage(boolean flag, String message) {}
		public void onPrompt(String message) {}
		public void onResultData(Hashtable resultDataTable) {}
		public void onConfigData(Hashtable configTable) {}
		public void onKeyData(Hashtable keyDataTable) {}
		public void onFlag(boolean flag) {}
		public void onLabel(String message) {}
		public void onAlert(String message) {}
		public void onNotice(String message) {}
		public void onMessage(String message) {}
		public void onErrorText(String message) {}
		public void onDetail(String message) {}
		public void onComplete() {}
		public void onPhoneSelected() {}
	}
}
