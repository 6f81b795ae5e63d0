/*
 * Stand-in for com.bbpos.wisepad.WisePadController, the BBPOS WisePad SDK (Bluetooth EMV readers).
 * Only the members the app calls are here. The work is handed on to the tree's own reader code,
 * com.bbpos.device.BBDeviceController, over a Bluetooth socket to the reader; its callbacks are
 * turned back into WisePadControllerListener calls. The online-request TLV of a chip card is
 * decoded into the named fields the app reads (see decodeTlv).
 */
package com.bbpos.wisepad;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bbpos.device.BBDeviceController;
import com.bbpos.device.DeviceListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps one controller per process, with a Handler on the main looper. startBTv2 connects an
 * RFCOMM socket on a new thread, and openSession reposts itself to the main thread before it
 * creates the BBDeviceController and records the device, the socket and BLUETOOTH_2 mode. Most
 * reader commands first call linked(), which reports COMM_ERROR and skips the call when there is
 * no device controller or its mode is NONE. startScanBTv2 does no discovery: it reports only the
 * bonded devices whose names start with a given prefix. decodeTlv parses tags through the device
 * controller, adds named copies of the online-request tags, turns the masked PAN's F digits into X
 * and drops the trailing ones.
 */
public class WisePadController {

	public enum BatteryStatus { LOW, CRITICALLY_LOW }

	public enum CheckCardMode { SWIPE, INSERT, TAP, SWIPE_OR_INSERT }

	public enum CheckCardResult { NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, MAG_HEAD_FAIL, USE_ICC_CARD, TAP_CARD_DETECTED }

	public enum CurrencyCharacter { A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, SPACE, DOLLAR, EURO, POUND, YEN }

	public enum DisplayText {
		AMOUNT, AMOUNT_OK_OR_NOT, APPROVED, APPROVED_PLEASE_SIGN, AUTHORISING, CALL_YOUR_BANK, CANCEL_OR_ENTER,
		CAPK_LOADING_FAILED, CARD_ERROR, DECLINED, ENTER_AMOUNT, ENTER_PIN, INCORRECT_PIN, INSERT_CARD,
		INSERT_OR_SWIPE_CARD, INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD, INSERT_OR_TAP_CARD, LAST_PIN_TRY,
		MULTIPLE_CARDS_DETECTED, NOT_ACCEPTED, ONLINE_REQUIRED, PIN_OK, PLEASE_WAIT, PRESENT_ONLY_ONE_CARD, PROCESSING,
		PROCESSING_ERROR, REFER_TO_YOUR_PAYMENT_DEVICE, REMOVE_CARD, SELECT_ACCOUNT, TAP_CARD_AGAIN,
		TRANSACTION_TERMINATED, TRY_AGAIN, TRY_ANOTHER_INTERFACE, USE_CHIP_READER, USE_MAG_STRIPE, WELCOME
	}

	public enum Error {
		CASHBACK_NOT_SUPPORTED, CMD_NOT_AVAILABLE, COMM_ERROR, CRC_ERROR, DEVICE_BUSY, DEVICE_RESET, INPUT_INVALID,
		INPUT_INVALID_FORMAT, INPUT_OUT_OF_RANGE, INPUT_ZERO_VALUES, TIMEOUT, UNKNOWN
	}

	public enum PhoneEntryResult { ENTERED, TIMEOUT, WRONG_LENGTH, CANCEL, BYPASS }

	public enum PinEntryResult { ENTERED, CANCEL, TIMEOUT, KEY_ERROR, BYPASS, NO_PIN, WRONG_PIN_LENGTH, INCORRECT_PIN }

	public enum PinEntrySource { PHONE, KEYPAD }

	public enum PrinterResult { SUCCESS, NO_PAPER, WRONG_CMD, OVERHEAT, BUSY }

	public enum StartEmvResult { SUCCESS, FAIL }

	public enum TerminalSettingStatus { SUCCESS, TAG_NOT_FOUND, TAG_INCORRECT, LENGTH_INCORRECT, TLV_INCORRECT, BOOTLOADER_NOT_SUPPORT }

	public enum TransactionResult {
		APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, CARD_BLOCKED, DEVICE_ERROR, CARD_NOT_SUPPORTED,
		MISSING_MANDATORY_DATA, NO_EMV_APPS, INVALID_ICC_DATA, CONDITION_NOT_SATISFIED, APPLICATION_BLOCKED,
		NOT_ACCEPTED, ICC_CARD_REMOVED
	}

	public enum TransactionType { GOODS, SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT, REFUND }

	public enum EmvOption { START, START_WITH_FORCE_ONLINE }

	public enum ConnectionMode { NONE, BLUETOOTH_2, BLUETOOTH_4 }

	public interface WisePadControllerListener {
		void onAudioDeviceNotFound();
		void onBTv2Connected(BluetoothDevice device);
		void onBTv2Detected();
		void onBTv2DeviceListRefresh(List devices);
		void onBTv2DeviceNotFound();
		void onBTv2Disconnected();
		void onBTv2ScanStopped();
		void onBTv2ScanTimeout();
		void onBTv4Connected();
		void onBTv4DeviceListRefresh(List devices);
		void onBTv4Disconnected();
		void onBTv4ScanStopped();
		void onBTv4ScanTimeout();
		void onBatteryLow(BatteryStatus batteryStatus);
		void onDevicePlugged();
		void onDeviceUnplugged();
		void onError(Error error);
		void onPrinterOperationEnd();
		void onRequestAdviceProcess(String tlv);
		void onRequestCheckServerConnectivity();
		void onRequestClearDisplay();
		void onRequestDisplayText(DisplayText displayText);
		void onRequestFinalConfirm();
		void onRequestInsertCard();
		void onRequestOnlineProcess(String tlv);
		void onRequestPinEntry(PinEntrySource pinEntrySource);
		void onRequestPrinterData(int index, boolean isReprint);
		void onRequestReferProcess(String pan);
		void onRequestSelectApplication(ArrayList applicationNameList);
		void onRequestSetAmount();
		void onRequestTerminalTime();
		void onRequestVerifyID(String idData);
		void onReturnAmount(Hashtable amount);
		void onReturnAmountConfirmResult(boolean confirmed);
		void onReturnBatchData(String batchData);
		void onReturnCancelCheckCardResult(boolean success);
		void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable decodeData);
		void onReturnDeviceInfo(Hashtable deviceInfo);
		void onReturnDisableInputAmountResult(boolean success);
		void onReturnEmvCardBalance(boolean balanceSupported, String balance);
		void onReturnEmvCardDataResult(boolean success, String cardData);
		void onReturnEmvCardNumber(String cardNumber);
		void onReturnEmvLoadLog(String[] emvLoadLog);
		void onReturnEmvTransactionLog(String[] transactionLogs);
		void onReturnEnableInputAmountResult(boolean success);
		void onReturnEncryptDataResult(boolean success, Hashtable data);
		void onReturnInjectSessionKeyResult(boolean success);
		void onReturnMagStripeCardNumber(CheckCardResult checkCardResult, String cardNumber);
		void onReturnPhoneNumber(PhoneEntryResult phoneEntryResult, String phoneNumber);
		void onReturnPinEntryResult(PinEntryResult pinEntryResult, Hashtable pinResult);
		void onReturnPrinterResult(PrinterResult printerResult);
		void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String value);
		void onReturnReversalData(String reversalData);
		void onReturnStartEmvResult(StartEmvResult startEmvResult, String ksn);
		void onReturnTransactionLog(String transactionLog);
		void onReturnTransactionResult(TransactionResult transactionResult);
		void onReturnTransactionResult(TransactionResult transactionResult, Hashtable data);
		void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status);
		void onReturnViposBatchExchangeApduResult(Hashtable data);
		void onReturnViposExchangeApduResult(String apdu);
		void onWaitingForCard(CheckCardMode checkCardMode);
	}

	/** Serial port profile, spoken by the Bluetooth 2 readers. */
	static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Tags of the chip card's online-request TLV (as the reader sends it) and the field names that
	 * decodeTlv gives them.
	 */
	static final String[][] ONLINE_TAGS = {
		{ "C4", "maskedPAN" }, { "C0", "ksn" }, { "C2", "encOnlineMessage" }, { "DF8207", "encTrack2Eq" },
		{ "DF8208", "encTrack2EqRandomNumber" }, { "DF5C", "encWorkingKey" }
	};

	private static WisePadController instance;

	private final Context context;
	private WisePadControllerListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BBDeviceController device;
	private BluetoothDevice connectedDevice;
	private BluetoothSocket socket;
	private ConnectionMode connectionMode = ConnectionMode.NONE;
	private boolean scanning = false;

	private WisePadController(Context context, WisePadControllerListener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	/** The one controller of the process; a later call gives it the new listener. */
	public static synchronized WisePadController getInstance(Context context, WisePadControllerListener listener) {
		if (instance == null) {
			instance = new WisePadController(context, listener);
		} else {
			instance.listener = listener;
		}
		return instance;
	}

	/** The tags of a TLV string, plus the named fields of the online-request tags. */
	public static Hashtable decodeTlv(String tlv) {
		Hashtable tags = BBDeviceController.parseTags(tlv);
		if (tags == null) {
			return new Hashtable();
		}
		Hashtable decoded = new Hashtable(tags);
		for (String[] tag : ONLINE_TAGS) {
			Object value = tags.get(tag[0]);
			if (value != null) {
				decoded.put(tag[1], value);
			}
		}
		Object masked = decoded.get("maskedPAN");
		if (masked != null) {
			String pan = masked.toString().toUpperCase().replace('F', 'X');
			while (pan.endsWith("X")) {
				pan = pan.substring(0, pan.length() - 1);
			}
			decoded.put("maskedPAN", pan);
		}
		return decoded;
	}

	// ---- Bluetooth 2 link

	/** Lists the paired devices, as a scan would find them. */
	public void startScanBTv2(String[] deviceNames, int timeoutSeconds) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			listener.onBTv2DeviceNotFound();
			return;
		}
		scanning = true;
		List found = new ArrayList();
		Set<BluetoothDevice> bonded = adapter.getBondedDevices();
		if (bonded != null) {
			for (BluetoothDevice d : bonded) {
				if (deviceNames == null || deviceNames.length == 0 || nameMatches(d.getName(), deviceNames)) {
					found.add(d);
				}
			}
		}
		if (found.isEmpty()) {
			listener.onBTv2DeviceNotFound();
		} else {
			listener.onBTv2DeviceListRefresh(found);
		}
	}

	private static boolean nameMatches(String name, String[] prefixes) {
		for (String p : prefixes) {
			if (name != null && name.startsWith(p)) {
				return true;
			}
		}
		return false;
	}

	public void stopScanBTv2() {
		if (scanning) {
			scanning = false;
			listener.onBTv2ScanStopped();
		}
	}

	/** Opens the serial-port socket to the reader and starts the reader session on it. */
	public void startBTv2(final BluetoothDevice bluetoothDevice) {
		new Thread(new Runnable() {
			public void run() {
				try {
					BluetoothSocket s = bluetoothDevice.createRfcommSocketToServiceRecord(SPP_UUID);
					s.connect();
					openSession(bluetoothDevice, s);
				} catch (IOException | RuntimeException e) {
					handler.post(new Runnable() {
						public void run() {
							listener.onError(Error.COMM_ERROR);
						}
					});
				}
			}
		}).start();
	}

	/** Starts the reader session on a socket the caller has connected. */
	public void startBTv2(final BluetoothDevice bluetoothDevice, final BluetoothSocket connected) {
		handler.post(new Runnable() {
			public void run() {
				openSession(bluetoothDevice, connected);
			}
		});
	}

	private void openSession(final BluetoothDevice bluetoothDevice, final BluetoothSocket s) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				public void run() {
					openSession(bluetoothDevice, s);
				}
			});
			return;
		}
		if (device == null) {
			device = new BBDeviceController(context, new Bridge());
		}
		connectedDevice = bluetoothDevice;
		socket = s;
		connectionMode = ConnectionMode.BLUETOOTH_2;
		device.connectBluetooth2Device(bluetoothDevice, s);
	}

	public void stopBTv2() {
		if (device != null && connectionMode == ConnectionMode.BLUETOOTH_2) {
			device.startBluetooth2();
		}
		connectionMode = ConnectionMode.NONE;
		socket = null;
	}

	public void disconnectBTv4() {
		if (device != null && connectionMode == ConnectionMode.BLUETOOTH_4) {
			device.startBluetooth4();
		}
		connectionMode = ConnectionMode.NONE;
	}

	/** Takes over a Bluetooth 2 link that the device SDK found running WisePad firmware. */
	public void internalFunction1(Object bluetoothDevice, Object bluetoothSocket) {
		connectionMode = ConnectionMode.BLUETOOTH_2;
		listener.onBTv2Connected(bluetoothDevice instanceof BluetoothDevice ? (BluetoothDevice) bluetoothDevice : connectedDevice);
	}

	/** Takes over a Bluetooth 4 link that the device SDK found running WisePad firmware. */
	public void internalFunction2(Object gatt, Object characteristic, Object connectionSettings, Object lock) {
		connectionMode = ConnectionMode.BLUETOOTH_4;
		listener.onBTv4Connected();
	}

	public ConnectionMode getConnectionMode() {
		return connectionMode;
	}

	public boolean isDevicePresent() {
		return device != null && connectionMode != ConnectionMode.NONE && device.getMode() != BBDeviceController.WorkMode.NONE;
	}

	// ---- reader commands, handed on to the device controller

	private boolean linked() {
		if (device == null || device.getMode() == BBDeviceController.WorkMode.NONE) {
			listener.onError(Error.COMM_ERROR);
			return false;
		}
		return true;
	}

	public void getDeviceInfo() {
		if (linked()) {
			device.getDeviceInfo();
		}
	}

	public void checkCard() {
		checkCard(new Hashtable());
	}

	public void checkCard(Hashtable params) {
		if (linked()) {
			device.checkCard(toDeviceParams(params));
		}
	}

	public void cancelCheckCard() {
		if (device != null && device.getMode() != BBDeviceController.WorkMode.NONE) {
			device.cancelCheckCard();
		}
	}

	public void startEmv(Hashtable params) {
		if (linked()) {
			device.startEmv(toDeviceParams(params));
		}
	}

	public boolean setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType transactionType, CurrencyCharacter[] currencyCharacters) {
		if (!linked()) {
			return false;
		}
		Hashtable params = new Hashtable();
		params.put("amount", amount == null ? "" : amount);
		if (cashbackAmount != null && cashbackAmount.length() > 0) {
			params.put("cashbackAmount", cashbackAmount);
		}
		if (currencyCode != null) {
			params.put("currencyCode", currencyCode);
		}
		if (transactionType != null) {
			params.put("transactionType", BBDeviceController.TransactionType.valueOf(transactionType.name()));
		}
		if (currencyCharacters != null) {
			params.put("currencyCharacters", toDeviceCharacters(currencyCharacters));
		}
		return device.setAmount(params);
	}

	public void cancelSetAmount() {
		if (linked()) {
			device.cancelSetAmount();
		}
	}

	public void enableInputAmount(Hashtable params) {
		if (linked()) {
			Hashtable copy = new Hashtable(params);
			Object characters = copy.get("currencyCharacters");
			if (characters instanceof CurrencyCharacter[]) {
				copy.put("currencyCharacters", toDeviceCharacters((CurrencyCharacter[]) characters));
			}
			device.enableAmountInput(copy);
		}
	}

	public void disableInputAmount() {
		if (linked()) {
			device.disableInputAmount();
		}
	}

	public void sendFinalConfirmResult(boolean confirmed) {
		if (linked()) {
			device.sendFinalConfirm(confirmed);
		}
	}

	public void sendOnlineProcessResult(String tlv) {
		if (linked()) {
			device.sendOnlineResult(tlv);
		}
	}

	/** The PIN typed on the phone goes to the reader, which makes the PIN block. */
	public void sendPinEntryResult(String pin) {
		if (linked()) {
			device.runStringCommand(pin);
		}
	}

	public void startPinEntry(Hashtable params) {
		if (linked()) {
			device.startPinEntry(params == null ? new Hashtable() : params);
		}
	}

	public void sendTerminalTime(String terminalTime) {
		if (linked()) {
			device.sendTerminalTime(terminalTime);
		}
	}

	public void sendVerifyIDResult(boolean verified) {
		if (linked()) {
			device.sendVerifyId(verified);
		}
	}

	public void getEmvCardNumber() {
		if (linked()) {
			device.getEmvCardNumber();
		}
	}

	public void getEmvCardData() {
		if (linked()) {
			device.getEmvCardData();
		}
	}

	public void encryptData(String data) {
		if (linked()) {
			Hashtable params = new Hashtable();
			params.put("data", data);
			device.encryptData(params);
		}
	}

	public void startGetPhoneNumber() {
		if (linked()) {
			device.requestPhoneNumber();
		}
	}

	public void cancelGetPhoneNumber() {
		if (linked()) {
			device.cancelGetPhoneNumber();
		}
	}

	public void selectApplication(int index) {
		if (linked()) {
			device.selectApplication(index);
		}
	}

	public void cancelSelectApplication() {
		if (linked()) {
			device.cancelSelectApplication();
		}
	}

	private static Hashtable toDeviceParams(Hashtable params) {
		Hashtable copy = params == null ? new Hashtable() : new Hashtable(params);
		Object mode = copy.get("checkCardMode");
		if (mode instanceof CheckCardMode) {
			copy.put("checkCardMode", BBDeviceController.CheckCardMode.valueOf(((CheckCardMode) mode).name()));
		}
		Object option = copy.get("emvOption");
		if (option instanceof EmvOption) {
			copy.put("emvOption", BBDeviceController.EmvOption.valueOf(((EmvOption) option).name()));
		}
		Object type = copy.get("transactionType");
		if (type instanceof TransactionType) {
			copy.put("transactionType", BBDeviceController.TransactionType.valueOf(((TransactionType) type).name()));
		}
		return copy;
	}

	private static BBDeviceController.CurrencyCharacter[] toDeviceCharacters(CurrencyCharacter[] characters) {
		BBDeviceController.CurrencyCharacter[] out = new BBDeviceController.CurrencyCharacter[characters.length];
		for (int i = 0; i < characters.length; i++) {
			out[i] = characters[i] == null ? null : BBDeviceController.CurrencyCharacter.valueOf(characters[i].name());
		}
		return out;
	}

	/**
	 * Turns the device controller's callbacks into WisePad ones. Each device callback is matched by
	 * the reader frame that the device controller delivers through it.
	 */
	private final class Bridge implements DeviceListener {
		public void onDevicePlugged() {
			listener.onBTv2Connected(connectedDevice);
		}

		public void onNoDeviceDetected() {
			if (connectionMode == ConnectionMode.BLUETOOTH_4) {
				listener.onBTv4Connected();
			} else {
				listener.onAudioDeviceNotFound();
			}
		}

		public void onDeviceUnplugged() {
			connectionMode = ConnectionMode.NONE;
			listener.onBTv2Disconnected();
		}

		public void onDeviceInfo(Hashtable params) {
			listener.onReturnDeviceInfo(params);
		}

		public void onEventData(BBDeviceController.EventType event, Hashtable data) {
			listener.onReturnCheckCardResult(toResult(event), data == null ? new Hashtable() : data);
		}

		public void onEventMessage(BBDeviceController.EventType event, String message) {
			listener.onReturnMagStripeCardNumber(toResult(event), message);
		}

		public void onWaitingForCard(BBDeviceController.CheckCardMode mode) {
			listener.onWaitingForCard(mode == null ? CheckCardMode.SWIPE_OR_INSERT : CheckCardMode.valueOf(mode.name()));
		}

		public void onInfo(BBDeviceController.InfoType info) {
			if (info != null) {
				listener.onRequestDisplayText(DisplayText.valueOf(info.name()));
			}
		}

		public void onStatus(BBDeviceController.StatusType status) {
			TransactionResult result = status == null ? TransactionResult.DEVICE_ERROR : TransactionResult.valueOf(status.name());
			listener.onReturnTransactionResult(result);
			listener.onReturnTransactionResult(result, new Hashtable());
		}

		public void onOnlineRequest(String tlv) {
			listener.onRequestOnlineProcess(tlv);
		}

		public void onResult(BBDeviceController.ResultKind result) {
			listener.onRequestPinEntry(result == BBDeviceController.ResultKind.PHONE ? PinEntrySource.PHONE : PinEntrySource.KEYPAD);
		}

		public void onRequestPinEntry() {
			listener.onRequestPinEntry(PinEntrySource.KEYPAD);
		}

		public void onDataResult(BBDeviceController.DataType dataType, Hashtable data) {
			listener.onReturnPinEntryResult(PinEntryResult.valueOf(dataType.name()), data == null ? new Hashtable() : data);
		}

		public void onRequestSetAmount() {
			listener.onRequestSetAmount();
		}

		public void onRequestTerminalTime() {
			listener.onRequestTerminalTime();
		}

		public void onRequestFinalConfirm() {
			listener.onRequestFinalConfirm();
		}

		public void onRequestServerConnectivity() {
			listener.onRequestCheckServerConnectivity();
		}

		public void onRequestClearDisplay() {
			listener.onRequestClearDisplay();
		}

		public void onError(BBDeviceController.ErrorCode error) {
			listener.onError(toError(error));
		}

		public void onCardEvent(BBDeviceController.CardEvent item) {
			if (item != null) {
				listener.onBatteryLow(BatteryStatus.valueOf(item.name()));
			}
		}

		public void onCardNumber(String text) {
			listener.onReturnEmvCardNumber(text);
		}

		public void onTerminalSettingRead(boolean success, String text) {
			listener.onReturnEmvCardDataResult(success, text);
		}

		public void onEmvCardDataResult(boolean success, String text) {
			listener.onReturnReadTerminalSettingResult(success ? TerminalSettingStatus.SUCCESS : TerminalSettingStatus.TAG_NOT_FOUND, text);
		}

		public void onCardInserted(boolean flag) {
			listener.onReturnCancelCheckCardResult(flag);
		}

		public void onAmountConfirmed(boolean flag) {
			listener.onReturnEnableInputAmountResult(flag);
		}

		public void onPinBypassed(boolean flag) {
			listener.onReturnDisableInputAmountResult(flag);
		}

		public void onDeviceDetected(boolean flag) {
			listener.onReturnAmountConfirmResult(flag);
		}

		public void onFinalConfirmed(boolean flag) {
			listener.onReturnInjectSessionKeyResult(flag);
		}

		public void onApduResponse(String text) {
			listener.onReturnViposExchangeApduResult(text);
		}

		public void onNfcData(Hashtable data) {
			listener.onReturnViposBatchExchangeApduResult(data);
		}

		public void onBatchData(String text) {
			listener.onReturnBatchData(text);
		}

		public void onReversalData(String text) {
			listener.onReturnReversalData(text);
		}

		public void onTrackData(Hashtable data) {
			listener.onReturnAmount(data);
		}

		public void onInjectKeyResult(boolean success, Hashtable data) {
			listener.onReturnEncryptDataResult(success, data);
		}

		public void onDeviceListRefresh(List items) {
			listener.onRequestSelectApplication(new ArrayList(items));
		}

		public void onSelectApplication(String[] options) {
			ArrayList list = new ArrayList();
			if (options != null) {
				for (String o : options) {
					list.add(o);
				}
			}
			listener.onRequestSelectApplication(list);
		}

		public void onResponse(BBDeviceController.ResponseType response, String message) {
			listener.onReturnPhoneNumber(PhoneEntryResult.valueOf(response.name()), message);
		}

		// The device controller's remaining callbacks carry nothing a WisePad listener takes.
		public void onBluetoothDisconnected() {
		}

		public void onBluetoothScanStopped() {
		}

		public void onBluetoothScanTimeout() {
		}

		public void onProgress(int value) {
		}

		public void onAction(BBDeviceController.ActionType action) {
		}

		public void onApplicationList(List items) {
		}

		public void onEncryptPinResult(Hashtable data) {
		}

		public void onDisplayText(String text) {
		}

		public void onKsnReturned(String text) {
		}

		public void onEncryptDataResult(Hashtable data) {
		}

		public void onSelectAccount(String[] options) {
		}

		public void onEmvCardData(Hashtable data) {
		}

		public void onPinEntryResult(boolean success, Hashtable data) {
		}

		public void onTerminalSettingUpdated(boolean success, Hashtable data) {
		}

		public void onPowerOnResult(boolean flag) {
		}

		public void onTerminalTime(String text) {
		}

		public void onPowerDown() {
		}

		public void onTimeout() {
		}

		public void onCancelled() {
		}

		public void onPhoneNumber(String text) {
		}
	}

	private static CheckCardResult toResult(BBDeviceController.EventType event) {
		if (event == null) {
			return CheckCardResult.NONE;
		}
		switch (event) {
		case NO_CARD: return CheckCardResult.NONE;
		case ICC: return CheckCardResult.ICC;
		case MCR: return CheckCardResult.MCR;
		case TAP_CARD_DETECTED: return CheckCardResult.TAP_CARD_DETECTED;
		case MAG_HEAD_FAIL: return CheckCardResult.MAG_HEAD_FAIL;
		case BAD_SWIPE: return CheckCardResult.BAD_SWIPE;
		case NOT_ICC: return CheckCardResult.NOT_ICC;
		default: return CheckCardResult.USE_ICC_CARD;
		}
	}

	private static Error toError(BBDeviceController.ErrorCode error) {
		if (error == null) {
			return Error.UNKNOWN;
		}
		switch (error) {
		case CMD_NOT_AVAILABLE: return Error.CMD_NOT_AVAILABLE;
		case CMD_NOT_SUPPORT: return Error.CMD_NOT_AVAILABLE;
		case COMM_ERROR: return Error.COMM_ERROR;
		case COMM_LINK_UNINITIALIZED: return Error.COMM_ERROR;
		case CRC_ERROR: return Error.CRC_ERROR;
		case DEVICE_BUSY: return Error.DEVICE_BUSY;
		case INPUT_INVALID: return Error.INPUT_INVALID;
		case TIMEOUT: return Error.TIMEOUT;
		default: return Error.UNKNOWN;
		}
	}
}
