package com.bbpos.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.bbpos.wisepad.WisePadController;

import com.bbpos.audio.AudioSession;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;

/**
 * The BBDeviceController class provides APIs that allow developer to communicate with the supported hardware accessories over audio, Bluetooth or serial.
 */
public final class BBDeviceController{
	
	DeviceLink modeManager;
	BluetoothController bluetoothController;
	private AudioController audioController;

	/**
	 * These controllers are static, so all BBDeviceController instances share them. A WisePad
	 * controller that is set also diverts most public commands away from modeManager in every
	 * instance.
	 */
	protected static AudioSession audioSession;
	protected static WisePadController wisePadController;
	private static SerialPortController serialPortController;
	private static SerialPortListener serialListener;
	private static PosController posController;
	private static TlvParser posListener;

	Context context;
	DeviceListener listener;
	Handler handler = new Handler();

	private int originalVolume = 0;
	private HeadsetReceiver headsetReceiver;
	boolean headsetPlugged = false;
	
	/**
	 * Creates a new instance of BBDeviceController.
	 * 
	 * @param context	context
	 * @param deviceListener implementation of DeviceListener
	 */
	public BBDeviceController(Context context,
			DeviceListener deviceListener) {

		// Only the application context is kept, so the controller does not hold on to an Activity.
		// The receiver registration and the unregistering in close() both go through this same
		// context.
		this.context = context.getApplicationContext();
		this.listener = deviceListener;

		modeManager = new DeviceLink(this);
		bluetoothController = new BluetoothController(context, this);
		audioController = new AudioController(this);

		// This static reference is overwritten by each new instance, so it always points at the
		// most recently constructed controller.
		AudioConfig.controller = this;

		AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		// The music volume is read before any adjustment so that close() can put it back.
		// adjustVolume() changes this same stream.
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);		

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		headsetReceiver = new HeadsetReceiver(this);
		// The receiver must be set before initModule(), because initModule() runs
		// ensureNotDeleted(), and that check treats a null receiver as deleted.
		this.context.registerReceiver(headsetReceiver, intentFilter);

		initModule();
	}

	/**
	 * A null headsetReceiver marks this controller as closed: close() clears it as its last step,
	 * and every guarded call after that throws IllegalStateException.
	 */
	private void ensureNotDeleted() {
		if (headsetReceiver == null) {
			throw new IllegalStateException("BBDeviceController has been deleted already");
		}
	}

	/**
	 * Adjusts phone volume.
	 */
	final void adjustVolume() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		if (Build.MODEL.equalsIgnoreCase("MI 1SC")) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}
		if (AudioConfig.usePostDelay) {
			// When post-delay is enabled, the whole adjustment is left to DelayedVolumeSetter, run 300 ms later
			// on the handler. The model-specific branches below are then skipped.
			handler.postDelayed(new DelayedVolumeSetter(this, audioManager), 300);
		} else {
		
		
			// On this model the stream is forced to 0 instead of the near-maximum level. If the
			// device does not accept the value, the setting is retried once through the handler.
			if (Build.MODEL.equalsIgnoreCase("vivo S11t")) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
					handler.post(new MuteVolumeRetry(this, audioManager));
				}
				return;
			}
			// The target is the stream maximum minus AudioConfig.volumeOffset. For example, a
			// maximum of 15 with an offset of 2 gives 13.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset, 0);
			// Some devices clamp or ignore setStreamVolume. If the read-back level differs from
			// the target, VolumeRetryWithUi is posted to try again.
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset) {
				handler.post(new VolumeRetryWithUi(this, audioManager));
			}
		}
	}
	

	/**
	 * Loads serial port and POS shared libraries
	 * 
	 * @return {@link InitResult} initialization result
	 */
	private InitResult loadLibraries() {
		// The libraries are loaded in a fixed order. The first one that fails decides the result,
		// so a missing serial_port library is reported even if pos is missing too.
		try {
			System.loadLibrary("serial_port");
		} catch (UnsatisfiedLinkError e) {
			return InitResult.SERIAL_PORT_LIB_NOT_FOUND;
		}
		
		try {
			System.loadLibrary("pos");
		} catch (UnsatisfiedLinkError e) {
			return InitResult.POS_LIB_NOT_FOUND;
		}

		// Each native controller is created only once per process, because the fields are static.
		// Later calls reuse the existing instances and only query their status.
		if (serialPortController == null) {
			serialListener = new SerialPortListener(this);
			serialPortController = new SerialPortController(context, serialListener);
		}
		if (posController == null) {
			posListener = new TlvParser(this);
			posController = new PosController(context, posListener);
		}
		int serialPortControllerStatus = serialPortController.getStatus();
		int posControllerStatus = posController.getStatus();
		
		// a status of 1 means success
		return (serialPortControllerStatus == 1 && posControllerStatus == 1) ? InitResult.OK : (serialPortControllerStatus != 1) ? InitResult.SERIAL_PORT_LIB_ERROR : InitResult.POS_LIB_ERROR;
	}

	/**
	 * Parses the TLV-encoded hexadecimal string to produce a Hashtable
	 * 
	 * @param value TLV-encoded hexadecimal string
	 * @return tag-value pairs
	 */
	public static Hashtable parseTags(String value) {
		return HexUtil.toTagTable(TlvParser.parse(value));
	}

	/**
	 * Cancels the setting of amount.
	 */
	public final void cancelSetAmount() {
		// When a WisePad controller exists, the command goes to it and ensureNotDeleted() is not
		// consulted. The closed check applies only on the modeManager path. The same pattern
		// repeats in the commands below.
		if (wisePadController != null) {
			wisePadController.cancelSetAmount();
		} else {
			ensureNotDeleted();
			modeManager.requestStatusAsync();
		}
	}

	/**
	 * Disables amount input.
	 */
	public final void disableInputAmount() {
		if (wisePadController != null) {
			wisePadController.disableInputAmount();
		} else {
			ensureNotDeleted();
			modeManager.requestStateAsync();
		}
	}

	/**
	 * Gets device info.
	 */
	public final void getDeviceInfo() {
		if (wisePadController != null) {
			wisePadController.getDeviceInfo();
		} else {
			ensureNotDeleted();
			modeManager.requestCheckAsync();
		}
	}

	/**
	 * Gets the EMV card data.
	 */
	public final void getEmvCardData() {
		if (wisePadController != null) {
			wisePadController.getEmvCardData();
		} else {
			ensureNotDeleted();
			modeManager.requestQueryAsync();
		}
	}

	/**
	 * Gets the EMV card number.
	 */
	public final void getEmvCardNumber() {
		if (wisePadController != null) {
			wisePadController.getEmvCardNumber();
		} else {
			ensureNotDeleted();
			modeManager.requestUpdateAsync();
		}
	}

	/**
	 * Runs a command that is not supported with a WisePad controller.
	 */
	public final void rejectUnsupported() {
		// With a WisePad controller this command is not forwarded to the device at all. Only a
		// CMD_NOT_SUPPORT error reaches the listener.
		if (wisePadController != null) {
			notifyError(ErrorCode.CMD_NOT_SUPPORT);
		} else {
			ensureNotDeleted();
			modeManager.requestInfoAsync();
		}
	}

	/**
	 * Initialize device
	 */
	public final void initModule() {
		ensureNotDeleted();
		modeManager.requestSyncAsync();
	}

	/**
	 * Requests phone number
	 */
	public final void requestPhoneNumber() {
		if (wisePadController != null) {
			wisePadController.startGetPhoneNumber();
		} else {
			ensureNotDeleted();
			modeManager.requestReportAsync();
		}
	}

	/**
	 * Starts audio session
	 */
	public final void startAudio() {
		ensureNotDeleted();
		// A session can be opened only from NONE. Calling this while already in AUDIO does
		// nothing. Calling it in any other mode reports INVALID_FUNCTION_IN_CURRENT_MODE.
		if (DeviceLink.getCurrentMode() == WorkMode.NONE) {
			try {
				this.modeManager.openSession(WorkMode.AUDIO, null, null, null, null, false, null, null, null, null);				
				// The volume is raised only when a headset is already known to be plugged in.
				// Otherwise onHeadsetChanged() adjusts it later.
				if (this.isReady()) {
					this.adjustVolume();
				}
			} catch (Exception e) {
				notifyError(ErrorCode.FAIL_TO_START_AUDIO);
			}
			
			
		} else {
			if (DeviceLink.getCurrentMode() != WorkMode.AUDIO) {
				notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
			}
		}
	}

	/**
	 * Stops audio session
	 */
	public final void stopAudio() {
		ensureNotDeleted();
		// The static audio session is stopped and released before the mode is left, and the
		// reference is cleared so it cannot be stopped twice. In Bluetooth or serial mode this
		// call is a silent no-op. Only NONE reports an error.
		if (DeviceLink.getCurrentMode() == WorkMode.AUDIO) {
			if (audioSession != null) {
				audioSession.stop();
				audioSession.release();
				audioSession = null;
			}
			DeviceLink.disconnect(WorkMode.AUDIO);
		} else {
			if (DeviceLink.getCurrentMode() == WorkMode.NONE) {
				notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
			}
		}
	}

	/**
	 * Ends the Bluetooth session (v2 protocol)
	 */
	public final void startBluetooth2() {
		ensureNotDeleted();
		// Despite its name, this method tears down the v2 link and leaves BLUETOOTH_2 mode. It
		// does this without checking the current mode.
		bluetoothController.stopV2();
		DeviceLink.disconnect(WorkMode.BLUETOOTH_2);
	}

	/**
	 * Ends the Bluetooth session (v4 protocol)
	 */
	public final void startBluetooth4() {
		ensureNotDeleted();
		bluetoothController.stopV4();
		DeviceLink.disconnect(WorkMode.BLUETOOTH_4);
	}

	/**
	 * Starts serial session
	 */
	public final void startSerial() {
		ensureNotDeleted();
		// The libraries are loaded before the mode check, so a missing library is reported as
		// FAIL_TO_START_SERIAL even when the mode is wrong.
		if (loadLibraries() != InitResult.OK) {
			notifyError(ErrorCode.FAIL_TO_START_SERIAL);
			return;
		}
		
		if (DeviceLink.getCurrentMode() == WorkMode.NONE) {
			try {
				if (serialPortController == null) {
					serialListener = new SerialPortListener(this);
					serialPortController = new SerialPortController(
							context, serialListener);
				}
				if (posController == null) {
					posListener = new TlvParser(this);
					posController = new PosController(context,
							posListener);
				}

				// The open sequence is fixed: audio controller, serial port, then pos open,
				// enable, initialize, start and listen. Any exception part way through reports
				// FAIL_TO_START_SERIAL, and whatever was already opened stays open.
				audioController.open();
				
				serialPortController.open();
				posController.open();
				posController.enable();
				posController.initialize();
				posController.start();
				posController.listen();
			} catch (Exception e) {
				notifyError(ErrorCode.FAIL_TO_START_SERIAL);
			}
			
			
		} else {
			notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
		}
	}

	/**
	 * Stops serial session
	 */
	public final void stopSerial() {
		ensureNotDeleted();
		// The native controllers are closed only if the libraries load. The SERIAL mode is exited
		// either way.
		if (loadLibraries() == InitResult.OK) {
			audioController.close();			
			serialPortController.close();
			posController.close();
		}
		DeviceLink.disconnect(WorkMode.SERIAL);
	}

	/**
	 * Gets current communication mode
	 * 
	 * @return current communication mode
	 */
	public final WorkMode getMode() {
		ensureNotDeleted();
		return DeviceLink.getCurrentMode();
	}

	/**
	 * Stops the communication process of the device and releases the controller.
	 */
	public final void close() {
		// Only audio and Bluetooth modes are exited here. getMode() runs ensureNotDeleted(), so
		// calling close() a second time throws.
		if (getMode() == WorkMode.AUDIO || getMode() == WorkMode.BLUETOOTH_2 || getMode() == WorkMode.BLUETOOTH_4) {
			DeviceLink.disconnect(getMode());
		}			
		try {
			// unregisterReceiver throws if the receiver is no longer registered, and that case is
			// ignored here so the volume still gets restored.
			context.unregisterReceiver(headsetReceiver);
		} catch (Exception e) {}
		((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
		// The receiver is cleared last. From this point every guarded method throws.
		headsetReceiver = null;
	}

	/**
	 * Checks if current communication mode is ready for use. E.g. In audio session, device can only start if headset is plugged in.
	 * 
	 * @return true if current mode is ready for use
	 */
	public final boolean isReady() {
		ensureNotDeleted();
		if (getMode() == WorkMode.AUDIO) {
			// In audio mode, readiness follows the headset state reported by the receiver.
			// Bluetooth and serial modes are always ready, and NONE never is.
			return headsetReceiver.plugged;
		}
		
		if (getMode() == WorkMode.BLUETOOTH_2 || getMode() == WorkMode.BLUETOOTH_4 || getMode() == WorkMode.SERIAL) {
			return true;
		}
		
		return false;
	}

	/**
	 * Waits for connection with WisePad device
	 */
	protected final void waitForConnection() {
		// This blocks the calling thread, polling every 10 ms until wisePadController is set.
		// WisePadControllerStarter runs on the handler's thread, so calling this from that thread would spin
		// forever. There is no timeout.
		handler.post(new WisePadControllerStarter(this));
		while (wisePadController == null) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}								
		}
	}

	/**
	 * Forwards status information to user through DeviceListener
	 * 
	 * @param status
	 */
	protected final void notifyStatus(final int status) {	

		// Every notify method posts to the handler instead of calling the listener directly. As a
		// result, listener callbacks run on the thread that created this controller, in the order
		// they were posted.
		handler.post(new NotifyProgress(this, status));
	}

	/**
	 * Forwards status flag information to user through DeviceListener
	 * 
	 * @param flag
	 */
	public final void notifyStatusFlag(final int flag, final boolean value) {	

		handler.post(new IgnoreStatusFlag(this, flag, value));
	}

	/**
	 * Connects to device through BluetoothSocket
	 * 
	 * @param bluetoothDevice
	 * @param bluetoothSocket
	 */
	public final void connectBluetooth2Device(BluetoothDevice bluetoothDevice,
			BluetoothSocket bluetoothSocket) {

		ensureNotDeleted();
		if (DeviceLink.getCurrentMode() == WorkMode.NONE) {
			this.bluetoothController.connectV2(bluetoothDevice, bluetoothSocket);
		} else {
			notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
		}
	}

	/**
	 * Connects to device through BluetoothGatt
	 * 
	 * @param bluetoothGatt
	 * @param bluetoothGattCharacteristic
	 * @param connectionSettings
	 * @param value
	 */
	public final void writeGattCharacteristic(BluetoothGatt bluetoothGatt,
			BluetoothGattCharacteristic bluetoothGattCharacteristic,
			ConnectionSettings connectionSettings, Object value) {

		ensureNotDeleted();
		if (DeviceLink.getCurrentMode() == WorkMode.NONE) {
			this.bluetoothController.connectV4(bluetoothGatt, bluetoothGattCharacteristic, connectionSettings, value);
		} else {
			notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
		}
	}

	/**
	 * Starts Bluetooth 4 session with BluetoothGatt object
	 * 
	 * @param bluetoothGatt
	 * @param bluetoothGattCharacteristic
	 * @param connectionSettings
	 * @param isPairing
	 * @param value
	 */
	protected final void startBluetooth4Gatt(BluetoothGatt bluetoothGatt,
			BluetoothGattCharacteristic bluetoothGattCharacteristic,
			ConnectionSettings connectionSettings, boolean isPairing,
			Object value) {

		this.modeManager.openSession(WorkMode.BLUETOOTH_4, null,
				bluetoothGatt, bluetoothGattCharacteristic,
				connectionSettings, false, value, null, null,
				null);
	}

	/**
	 * Starts Bluetooth 2 session with BluetoothSocket object
	 * 
	 * @param bluetoothSocket
	 * @param sessionActive
	 */
	protected final void startBluetooth2Socket(BluetoothSocket bluetoothSocket,
			boolean sessionActive) {

		this.modeManager.openSession(WorkMode.BLUETOOTH_2, bluetoothSocket,
				null, null, null, false, null, null, null, null);
	}

	/**
	 * Forwards card event to user through DeviceListener
	 * 
	 * @param cardEvent
	 */
	protected final void notifyEvent(final CardEvent cardEvent) {	

		handler.post(new NotifyCardEvent(this, cardEvent));
	}

	/**
	 * Forwards check card mode to user through DeviceListener
	 * 
	 * @param checkCardMode
	 */
	protected final void notifyCheckCardMode(final CheckCardMode checkCardMode) {	

		handler.post(new NotifyWaitingForCard(this, checkCardMode));
	}

	/**
	 * Forwards event table information to user through DeviceListener
	 * 
	 * @param eventType
	 * @param tableString
	 */
	protected final void notifyTableEvent(final EventType eventType,
			final String tableString) {	

		handler.post(new NotifyEventMessage(this, eventType, tableString));
	}

	/**
	 * Forwards event table information to user through DeviceListener
	 * 
	 * @param eventType
	 * @param tableHashtable
	 */
	protected final void notifyTableEvent(final EventType eventType,
			final Hashtable tableHashtable) {	

		handler.post(new NotifyEventData(this, eventType, tableHashtable));
	}

	/**
	 * Forwards information to user through DeviceListener
	 * 
	 * @param infoType
	 */
	protected final void notifyInfo(final InfoType infoType) {	

		handler.post(new NotifyInfo(this, infoType));
	}

	/**
	 * Forwards error information to user through DeviceListener
	 * 
	 * @param errorCode
	 */
	protected final void notifyError(final ErrorCode errorCode) {
		// Only these error codes also trigger the OTA controller call. Any Throwable from it is
		// swallowed so the error still reaches the listener.
		if (errorCode == ErrorCode.CMD_NOT_AVAILABLE ||
				errorCode == ErrorCode.CMD_NOT_SUPPORT ||
				errorCode == ErrorCode.COMM_ERROR ||
				errorCode == ErrorCode.CRC_ERROR ||
				errorCode == ErrorCode.DEVICE_BUSY ||
				errorCode == ErrorCode.FIRMWARE_NOT_SUPPORTED ||
				errorCode == ErrorCode.INPUT_INVALID ||
				errorCode == ErrorCode.TIMEOUT ||
				errorCode == ErrorCode.WAITING_FOR_DEVICE ||
				errorCode == ErrorCode.UNKNOWN) {
			try {
				BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
			} catch (Throwable e) {}
		}
		// Every error, whatever its code, clears the EMV-supported flag.
		DeviceLink.emvSupported = false;

		handler.post(new NotifyError(this, errorCode));
	}

	/**
	 * Forwards response type and data to user through DeviceListener
	 * 
	 * @param responseType
	 * @param dataString
	 */
	protected final void notifyDataEvent(final ResponseType responseType,
			final String dataString) {	

		handler.post(new NotifyResponse(this, responseType, dataString));
	}

	/**
	 * Forwards data type and data information to user through DeviceListener
	 * 
	 * @param dataType
	 * @param dataHashtable
	 */
	protected final void notifyDataEvent(final DataType dataType,
			final Hashtable dataHashtable) {	

		handler.post(new NotifyDataResult(this, dataType, dataHashtable));
	}

	/**
	 * Forwards result type information to user through DeviceListener
	 * 
	 * @param resultType
	 */
	protected final void notifyResultEvent(final ResultKind resultType) {	

		handler.post(new NotifyResult(this, resultType));
	}

	/**
	 * Forwards state information to user through DeviceListener
	 * 
	 * @param stateType
	 */
	protected final void notifyStateEvent(final StateType stateType) {	

		handler.post(new IgnoreStateEvent(this, stateType));
	}

	/**
	 * Forwards event information to user through DeviceListener
	 * 
	 * @param eventType
	 * @param propertyType
	 * @param message
	 */
	protected final void notifyTypedEvent(final EventKind eventType,
			final EventSubtype propertyType, final String message) {	

		handler.post(new IgnoreTypedEvent(this, eventType, propertyType, message));
	}

	/**
	 * Forwards result information to user through DeviceListener
	 * 
	 * @param resultType
	 * @param resultString
	 */
	protected final void notifyTextResult(final EventKind resultType,
			final String resultString) {	

		handler.post(new IgnoreTextResult(this, resultType, resultString));
	}

	/**
	 * Forwards progress information to user through DeviceListener
	 * 
	 * @param progressType
	 */
	protected final void notifyProgress(final ProgressType progressType) {	

		handler.post(new IgnoreProgressType(this, progressType));
	}

	/**
	 * Forwards progress information to user through DeviceListener
	 * 
	 * @param progressType
	 * @param progressMessage
	 */
	protected final void notifyProgressText(final ProgressType progressType,
			final String progressMessage) {	

		handler.post(new IgnoreProgressText(this, progressType, progressMessage));
	}

	/**
	 * Forwards status information to user through DeviceListener
	 * 
	 * @param statusType
	 */
	protected final void notifyStatusEvent(final StatusType statusType) {	

		handler.post(new NotifyStatus(this, statusType));
	}

	/**
	 * Forwards action to user through DeviceListener
	 * 
	 * @param actionType
	 */
	protected final void notifyAction(final ActionType actionType) {	

		handler.post(new NotifyAction(this, actionType));
	}

	/**
	 * Starts a serial session with specified InputStream and OutputStream
	 * 
	 * @param inputStream
	 * @param outputStream
	 */
	protected final void startSerialStreams(InputStream inputStream,
			OutputStream outputStream) {

		this.modeManager.openSession(WorkMode.SERIAL, null, null, null, null,
				false, null, null, inputStream, outputStream);
	}

	/**
	 * Forwards message information to user through DeviceListener
	 * 
	 * @param message
	 */
	protected final void notifyMessage(final String message) {	

		handler.post(new NotifyBatchData(this, message));
	}

	/**
	 * Forwards data information to user through DeviceListener
	 * 
	 * @param dataHashtable
	 */
	protected final void notifyData(final Hashtable dataHashtable) {	

		handler.post(new NotifyDeviceInfo(this, dataHashtable));
	}

	/**
	 * Forwards data information to user through DeviceListener
	 * 
	 * @param dataList
	 */
	protected final void notifyList(final List dataList) {	

		handler.post(new IgnoreList(this, dataList));
	}

	/**
	 * Forwards list and flag information to user through DeviceListener
	 * 
	 * @param dataList
	 * @param checkBankCountryFlag
	 */
	protected final void notifyListFlag(final List dataList,
			final boolean checkBankCountryFlag) {	

		handler.post(new NotifyDeviceListRefresh(this, dataList, checkBankCountryFlag));
	}

	/**
	 * Forwards flag information to user through DeviceListener
	 * 
	 * @param value
	 */
	protected final void notifyFlag(final boolean value) {	

		handler.post(new NotifyDeviceDetected(this, value));
	}

	/**
	 * Forwards flag and text information to user through DeviceListener
	 * 
	 * @param value
	 * @param message
	 */
	protected final void notifyFlagText(final boolean value,
			final String message) {	

		handler.post(new NotifyEmvCardDataResult(this, value, message));
	}

	/**
	 * Forwards flag, data information to user through DeviceListener
	 * 
	 * @param onlineResult
	 * @param dataHashtable
	 */
	protected final void notifyFlagData(final boolean onlineResult,
			final Hashtable dataHashtable) {	

		handler.post(new NotifyPinEntryResult(this, onlineResult, dataHashtable));
	}

	/**
	 * Sends data and waits until the audio session is available and the callback has finished
	 * 
	 * @param sendData
	 */
	protected final void sendBytes(byte[] sendData) {
		// This call blocks until an audio session exists and the callback adapter reports
		// finished, then waits a further 500 ms. Like waitForConnection(), it must not run on the
		// handler's thread.
		final CallbackAdapter callbackAdapter = new CallbackAdapter(this);
		
		handler.post(new AudioSessionStarter(this, callbackAdapter, sendData));
		while (audioSession == null || !callbackAdapter.finished) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}								
		}
		
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}				
	}

	/**
	 * Forwards strings information to user through DeviceListener
	 * 
	 * @param tokens
	 */
	protected final void notifyStrings(final String[] tokens) {	

		handler.post(new NotifySelectApplication(this, tokens));
	}

	/**
	 * Gets the application context of the device controller.
	 * 
	 * @return	context
	 */
	protected final Context getContext() {
		return context;
	}

	/**
	 * Selects an application by index
	 * 
	 * @param appIndex
	 */
	public final void selectApplication(int appIndex) {
		if (wisePadController != null) {
			wisePadController.selectApplication(appIndex);
		} else {
			ensureNotDeleted();
			modeManager.sendIndexAsync(appIndex);
		}
	}

	/**
	 * Forwards raw data to user through DeviceListener
	 * 
	 * @param rawData
	 */
	protected final void notifyRaw(final String rawData) {	

		handler.post(new NotifyReversalData(this, rawData));
	}

	/**
	 * Forwards table into to user through DeviceListener
	 * 
	 * @param tlvTable
	 */
	protected final void notifyTableB(final Hashtable tlvTable) {	

		handler.post(new NotifyEncryptPinResult(this, tlvTable));
	}

	/**
	 * Forwards list into to user through DeviceListener
	 * 
	 * @param apdu
	 */
	protected final void notifyListB(final List apdu) {	

		handler.post(new NotifyApplicationList(this, apdu));
	}

	/**
	 * Forwards flag into to user through DeviceListener
	 * 
	 * @param flag
	 */
	protected final void notifyFlagB(final boolean flag) {	

		handler.post(new NotifyAmountConfirmed(this, flag));
	}

	/**
	 * Forwards flag and text into to user through DeviceListener
	 * 
	 * @param flag
	 * @param apdu
	 */
	protected final void notifyFlagTextB(final boolean flag,
			final String apdu) {	

		handler.post(new NotifyTerminalSettingRead(this, flag, apdu));
	}

	/**
	 * Forwards flag and hashtable into to user through DeviceListener
	 * 
	 * @param flag
	 * @param tlvTable
	 */
	protected final void notifyFlagDataB(final boolean flag,
			final Hashtable tlvTable) {	

		handler.post(new NotifyInjectKeyResult(this, flag, tlvTable));
	}

	/**
	 * Forwards Strings into to user through DeviceListener
	 * 
	 * @param tokens
	 */
	protected final void notifyStringsB(final String[] tokens) {	

		handler.post(new NotifySelectAccount(this, tokens));
	}


	/**
	 * Clears the message flag and notifies the listener
	 */
	protected final void endSession() {
		// The message flag is cleared before the callback is posted, so the flag is already false
		// when the listener runs.
		DeviceLink.showMessageFlag = false;

		handler.post(new NotifyDevicePlugged(this));
	}


	/**
	 * Forwards text into to user through DeviceListener
	 * 
	 * @param flag
	 */
	protected final void notifyTextC(final String flag) {	

		handler.post(new NotifyCardNumber(this, flag));
	}

	/**
	 * Forwards hashtable into to user through DeviceListener
	 * 
	 * @param tlvTable
	 */
	protected final void notifyTableC(final Hashtable tlvTable) {	

		handler.post(new NotifyEncryptDataResult(this, tlvTable));
	}

	/**
	 * Forwards flag into to user through DeviceListener
	 * 
	 * @param flag
	 */
	protected final void notifyFlagC(final boolean flag) {	

		handler.post(new NotifyCardInserted(this, flag));
	}

	/**
	 * Forwards flag and hashtable into to user through DeviceListener
	 * 
	 * @param success
	 * @param tags
	 */
	protected final void notifyFlagDataC(final boolean success,
			final Hashtable tags) {	

		handler.post(new NotifyTerminalSettingUpdated(this, success, tags));
	}

	/**
	 * Disconnects from BluetoothSocket
	 */
	protected final void disconnectBluetooth2() {
		try {
			BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
		} catch (Throwable e) {}
		// The WisePad controller is dropped only if it was connected over Bluetooth 2. Once it is
		// null, commands go back through modeManager.
		if (wisePadController != null && wisePadController.getConnectionMode() == WisePadController.ConnectionMode.BLUETOOTH_2) {
			wisePadController.stopBTv2();
			wisePadController = null;
		}

		handler.post(new NotifyDeviceUnplugged(this));
	}



	/**
	 * Forwards text into to user through DeviceListener
	 * 
	 * @param message
	 */
	protected final void notifyTextD(final String message) {	

		handler.post(new NotifyOnlineRequest(this, message));
	}

	/**
	 * Forwards hashtable into to user through DeviceListener
	 * 
	 * @param results
	 */
	protected final void notifyTableD(final Hashtable results) {	

		handler.post(new NotifyEmvCardData(this, results));
	}

	/**
	 * Forwards flag into to user through DeviceListener
	 * 
	 * @param isPresent
	 */
	protected final void notifyFlagD(final boolean isPresent) {	

		handler.post(new NotifyPinBypassed(this, isPresent));
	}


	/**
	 * Clears the message flag and notifies the listener
	 */
	protected final void resetSession() {
		DeviceLink.showMessageFlag = false;

		handler.post(new NotifyNoDeviceDetected(this));
	}


	/**
	 * Forwards text into to user through DeviceListener
	 * 
	 * @param debug
	 */
	protected final void notifyTextE(final String debug) {	

		handler.post(new NotifyDisplayText(this, debug));
	}

	/**
	 * Forwards hashtable into to user through DeviceListener
	 * 
	 * @param returnHashtable
	 */
	protected final void notifyTableE(final Hashtable returnHashtable) {	

		handler.post(new NotifyTrackData(this, returnHashtable));
	}

	/**
	 * Forwards flag into to user through DeviceListener
	 * 
	 * @param onlyServiceCode
	 */
	protected final void notifyFlagE(final boolean onlyServiceCode) {	

		handler.post(new NotifyFinalConfirmed(this, onlyServiceCode));
	}


	/**
	 * Disconnects from BluetoothGatt
	 */
	protected final void disconnectBluetooth4() {
		try {
			BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
		} catch (Throwable e) {}
		// The WisePad controller is dropped only if it was connected over Bluetooth 4. A WisePad
		// on any other link is left in place.
		if (wisePadController != null && wisePadController.getConnectionMode() == WisePadController.ConnectionMode.BLUETOOTH_4) {
			wisePadController.disconnectBTv4();
			wisePadController = null;
		}

		handler.post(new IgnoreBluetooth4Disconnected(this));
	}


	/**
	 * Forwards text into to user through DeviceListener
	 * 
	 * @param pinOrGarbage
	 */
	protected final void notifyTextF(final String pinOrGarbage) {	

		handler.post(new NotifyKsnReturned(this, pinOrGarbage));
	}

	/**
	 * Forwards hashtable into to user through DeviceListener
	 * 
	 * @param resultHashtable
	 */
	protected final void notifyTableF(final Hashtable resultHashtable) {	

		handler.post(new NotifyNfcData(this, resultHashtable));
	}

	/**
	 * Forwards flag into to user through DeviceListener
	 * 
	 * @param isPinEntered
	 */
	protected final void notifyFlagF(final boolean isPinEntered) {	

		handler.post(new NotifyPowerOnResult(this, isPinEntered));
	}


	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyGEvent() {	

		handler.post(new NotifyRequestPinEntry(this));
	}

	/**
	 * Forwards text into to user through DeviceListener
	 * 
	 * @param data
	 */
	protected final void notifyTextG(final String data) {	

		handler.post(new NotifyApduResponse(this, data));
	}

	/**
	 * Checks card
	 * 
	 * @param checkCardParams
	 */
	@SuppressWarnings("unchecked")
	public final void checkCard(Hashtable checkCardParams) {
		if (wisePadController != null) {
			// A missing or wrongly typed "checkCardMode" fails the instanceof test and is reported
			// as INPUT_INVALID.
			Object checkCardMode = checkCardParams.get("checkCardMode");
			if (checkCardMode instanceof CheckCardMode) {
				CheckCardMode checkCardModeEnum = (CheckCardMode) checkCardMode;

				WisePadController.CheckCardMode wpCheckCardMode = null;
				if (checkCardModeEnum != null) {
					// The SDK enum is translated through the CodeMapper ordinal table into WisePad
					// values 1 to 4.
					switch (CodeMapper.checkCardMap()[checkCardModeEnum.ordinal()]) {
					case 1: wpCheckCardMode = WisePadController.CheckCardMode.SWIPE; break;
					case 2: wpCheckCardMode = WisePadController.CheckCardMode.INSERT; break;
					case 3: wpCheckCardMode = WisePadController.CheckCardMode.TAP; break;
					case 4: wpCheckCardMode = WisePadController.CheckCardMode.SWIPE_OR_INSERT; break;
					}
				}
				// The caller's Hashtable is modified in place: its SDK enum is replaced by the
				// WisePad enum.
				checkCardParams.put("checkCardMode", wpCheckCardMode);

				wisePadController.checkCard(checkCardParams);
			} else {
				notifyError(ErrorCode.INPUT_INVALID);
			}
		} else {
			ensureNotDeleted();
			modeManager.sendOptionsAsync(checkCardParams);
		}
	}


	/**
	 * Sends final confirm result
	 * 
	 * @param confirmed
	 */
	public final void sendFinalConfirm(boolean confirmed) {
		if (wisePadController != null) {
			wisePadController.sendFinalConfirmResult(confirmed);
		} else {
			ensureNotDeleted();
			modeManager.sendFlagAsync(confirmed);
		}
	}


	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyHEvent() {	

		handler.post(new NotifyRequestSetAmount(this));
	}

	/**
	 * Forwards text into to user through DeviceListener
	 * 
	 * @param data
	 */
	protected final void notifyTextH(final String data) {	

		handler.post(new NotifyTerminalTime(this, data));
	}

	/**
	 * Prepares device to accept amount input
	 * 
	 * @param inputAmountParams
	 */
	public final void enableAmountInput(Hashtable inputAmountParams) {
		if (wisePadController != null) {

			@SuppressWarnings("unchecked")
			Object currencyCharacters = inputAmountParams.get("currencyCharacters");
			if (currencyCharacters instanceof CurrencyCharacter[]) {
				// The caller's table is rewritten in place with the converted currency characters.
				// A missing or wrongly typed entry reports INPUT_INVALID.
				inputAmountParams.put("currencyCharacters", CodeMapper.toWisePadCharacters((CurrencyCharacter[]) currencyCharacters));

				wisePadController.enableInputAmount(inputAmountParams);
			} else {
				notifyError(ErrorCode.INPUT_INVALID);
			}
		} else {
			ensureNotDeleted();
			modeManager.sendParametersAsync(inputAmountParams);
		}
	}


	/**
	 * Sends verify ID result
	 * 
	 * @param verified 
	 */
	public final void sendVerifyId(boolean verified) {
		if (wisePadController != null) {
			wisePadController.sendVerifyIDResult(verified);
		} else {
			ensureNotDeleted();
			modeManager.sendOptionAsync(verified);
		}
	}


	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyIEvent() {	

		handler.post(new NotifyRequestTerminalTime(this));
	}

	/**
	 * Forwards text into to user through DeviceListener
	 * 
	 * @param data
	 */
	protected final void notifyTextI(final String data) {	

		handler.post(new NotifyPhoneNumber(this, data));
	}


	/**
	 * Encrypts data
	 * 
	 * @param params
	 */
	public final void encryptData(Hashtable params) {
		if (wisePadController != null) {
			// A missing "data" key, a non-String value, or any exception from the WisePad call all
			// end in INPUT_INVALID.
			if (params.containsKey("data")) {
				try {
					wisePadController.encryptData((String) params.get("data"));
					return;
				} catch (Exception e) {}
			}
			notifyError(ErrorCode.INPUT_INVALID);
		} else {
			ensureNotDeleted();
			modeManager.sendAttributesAsync(params);
		}
	}

	/**
	 * Updates headset status
	 * 
	 * @param plugged
	 */
	public final void onHeadsetChanged(boolean plugged) {
		ensureNotDeleted();
		// Only real changes are acted on, and only a change to plugged does any work. An unplug
		// event just records the new state. The branch taken then depends on the receiver's own
		// plugged and initialized fields.
		if (headsetPlugged != plugged) {
			if (plugged) {
				if (headsetReceiver.initialized) {
					if (headsetReceiver.plugged) {
						if (this.getMode() != null && this.getMode() == WorkMode.AUDIO) {
							adjustVolume();
						}
						// Once the volume is adjusted, the session flags are reset and the
						// listener is notified.
						resetAudioMode();
					} else {
						stopAudioSession();
					}
				}
			}

			headsetPlugged = plugged;
		}
	}


	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyJEvent() {	

		handler.post(new NotifyRequestServerConnectivity(this));
	}


	/**
	 * Runs a command that is not supported with a WisePad controller
	 * 
	 * @param params
	 */
	public final void runHashtableJ(Hashtable params) {
		if (wisePadController != null) {
			notifyError(ErrorCode.CMD_NOT_SUPPORT);
		} else {
			ensureNotDeleted();
			modeManager.sendInputDataAsync(params);
		}
	}

	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyKEvent() {	

		handler.post(new NotifyRequestFinalConfirm(this));
	}

	/**
	 * Sends the online process result to device
	 * 
	 * @param hexData
	 */
	public final void sendOnlineResult(String hexData) {
		if (wisePadController != null) {
			wisePadController.sendOnlineProcessResult(hexData);
		} else {
			ensureNotDeleted();
			modeManager.sendDataAsync(hexData);
		}
	}


	/**
	 * Runs a command that is not supported with a WisePad controller
	 * 
	 * @param params
	 */
	public final void runHashtableK(Hashtable params) {
		if (wisePadController != null) {
			notifyError(ErrorCode.CMD_NOT_SUPPORT);
		} else {
			ensureNotDeleted();
			modeManager.sendConfigAsync(params);
		}
	}

	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyLEvent() {	

		handler.post(new NotifyRequestClearDisplay(this));
	}

	/**
	 * Runs a command that is not supported with a WisePad controller
	 * 
	 * @param params
	 */
	public final void runTableCommand(Hashtable params) {
		if (wisePadController != null) {
			notifyError(ErrorCode.CMD_NOT_SUPPORT);
		} else {
			ensureNotDeleted();
			modeManager.sendFieldsAsync(params);
		}
	}


	/**
	 * Runs a command that is not supported with a WisePad controller
	 * 
	 * @param command
	 */
	public final void runTextCommand(String command) {
		if (wisePadController != null) {
			notifyError(ErrorCode.CMD_NOT_SUPPORT);
		} else {
			ensureNotDeleted();
			modeManager.sendTextAsync(command);
		}
	}


	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyMEvent() {	

		handler.post(new NotifyBluetoothDisconnected(this));
	}

	/**
	 * Sends terminal time
	 * 
	 * @param terminalTime
	 */
	public final void sendTerminalTime(String terminalTime) {
		if (wisePadController != null) {
			wisePadController.sendTerminalTime(terminalTime);
		} else {
			ensureNotDeleted();
			modeManager.sendValueAsync(terminalTime);
		}
	}


	/**
	 * Sets amount of transaction
	 * 
	 * @param transactionParams
	 * 
	 * @return true if success
	 */
	@SuppressWarnings("unchecked")
	public final boolean setAmount(Hashtable transactionParams) {
		boolean result = false;
		if (wisePadController != null) {
			String amount;
			String cashbackAmount;
			String currencyCode;
			WisePadController.TransactionType wpTransactionType = null;
			WisePadController.CurrencyCharacter[] wpCurrencyCharacters;
			try {
				// String concatenation turns a missing amount into the text "null"; a missing
				// cashback amount is sent empty. Casts that do not match the expected types throw,
				// and that is reported as INPUT_INVALID with a false return.
				amount = "" + transactionParams.get("amount");
				cashbackAmount = transactionParams.containsKey("cashbackAmount") ? "" + transactionParams.get("cashbackAmount") : "";
				currencyCode = (String) transactionParams.get("currencyCode");
				TransactionType transactionTypeEnum = (TransactionType) transactionParams.get("transactionType");
				if (transactionTypeEnum != null) {
					// The transaction type is translated through the ordinal table to WisePad
					// values 1 to 7. A type with no mapping leaves the WisePad value null.
					switch (CodeMapper.transactionTypeMap()[transactionTypeEnum.ordinal()]) {
					case 1: wpTransactionType = WisePadController.TransactionType.GOODS; break;
					case 2: wpTransactionType = WisePadController.TransactionType.SERVICES; break;
					case 3: wpTransactionType = WisePadController.TransactionType.CASHBACK; break;
					case 4: wpTransactionType = WisePadController.TransactionType.INQUIRY; break;
					case 5: wpTransactionType = WisePadController.TransactionType.TRANSFER; break;
					case 6: wpTransactionType = WisePadController.TransactionType.PAYMENT; break;
					case 7: wpTransactionType = WisePadController.TransactionType.REFUND; break;
					}
				}
				CurrencyCharacter[] currencyCharacters = (CurrencyCharacter[]) transactionParams.get("currencyCharacters");
				wpCurrencyCharacters = CodeMapper.toWisePadCharacters(currencyCharacters);
			} catch (Exception e) {
				notifyError(ErrorCode.INPUT_INVALID);
				return false;
			}

			result = wisePadController.setAmount(amount, cashbackAmount, currencyCode, wpTransactionType, wpCurrencyCharacters);
		} else {
			ensureNotDeleted();
			result = modeManager.startTransaction(transactionParams);
		}

		return result;
	}

	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyNEvent() {	

		handler.post(new NotifyBluetoothScanStopped(this));
	}

	/**
	 * Passes a message to the device link
	 * 
	 * @param mode
	 */
	public final void setCurrentMode(String mode) {
		ensureNotDeleted();
		DeviceLink.showMessage(mode);
	}

	/**
	 * Starts EMV transaction
	 * 
	 * @param startEmvParams
	 */
	@SuppressWarnings("unchecked")
	public final void startEmv(Hashtable startEmvParams) {
		if (wisePadController != null) {
			Object emvOption = startEmvParams.get("emvOption");
			if (emvOption instanceof EmvOption) {
				EmvOption emvOptionEnum = (EmvOption) emvOption;
				WisePadController.EmvOption wpEmvOption = null;
				if (emvOptionEnum != null) {
					// Only options that map to 1 or 2 get a WisePad value. The caller's table is
					// then rewritten in place.
					switch (CodeMapper.emvOptionMap()[emvOptionEnum.ordinal()]) {
					case 1: wpEmvOption = WisePadController.EmvOption.START; break;
					case 2: wpEmvOption = WisePadController.EmvOption.START_WITH_FORCE_ONLINE; break;
					}
				}
				startEmvParams.put("emvOption", wpEmvOption);

				wisePadController.startEmv(startEmvParams);
			} else {
				notifyError(ErrorCode.INPUT_INVALID);
			}
		} else {
			ensureNotDeleted();
			modeManager.sendSettingsAsync(startEmvParams);
		}
	}


	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyOEvent() {	

		handler.post(new NotifyBluetoothScanTimeout(this));
	}

	/**
	 * Runs a command that is not supported with a WisePad controller
	 * 
	 * @param byteData
	 */
	public final void runStringCommand(String byteData) {
		if (wisePadController != null) {
			notifyError(ErrorCode.CMD_NOT_SUPPORT);
		} else {
			ensureNotDeleted();
			modeManager.sendInputAsync(byteData);
		}
	}


	/**
	 * Starts PIN entry
	 * 
	 * @param pinEntryParams
	 */
	public final void startPinEntry(Hashtable pinEntryParams) {
		if (wisePadController != null) {
			wisePadController.startPinEntry(pinEntryParams);
		} else {
			ensureNotDeleted();
			modeManager.sendPropertiesAsync(pinEntryParams);
		}
	}


	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyPEvent() {	

		handler.post(new IgnoreTransferEnd(this));
	}

	/**
	 * Runs a command that is not supported with a WisePad controller
	 * 
	 * @param paramHashtable
	 */
	public final void runHashtableP(Hashtable paramHashtable) {
		if (wisePadController != null) {
			notifyError(ErrorCode.CMD_NOT_SUPPORT);
		} else {
			ensureNotDeleted();
			modeManager.sendArgumentsAsync(paramHashtable);
		}
	}


	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyQEvent() {	

		handler.post(new IgnoreCommand0232(this));
	}

	/**
	 * Starts audio session with data
	 * 
	 * @param dataParams
	 */
	public final void startAudioWithData(Hashtable dataParams) {
		ensureNotDeleted();
		if (DeviceLink.getCurrentMode() == WorkMode.NONE) {
			try {
				this.modeManager.openSession(WorkMode.AUDIO, null, null, null, null, false, null, dataParams, null, null);
			} catch (Exception e) {
				notifyError(ErrorCode.FAIL_TO_START_AUDIO);
			}
		} else {
			if (DeviceLink.getCurrentMode() != WorkMode.AUDIO) {
				notifyError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
			}
		}
	}


	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyREvent() {	

		handler.post(new NotifyPowerDown(this));
	}


	/**
	 * Clears the session flags and notifies the listener
	 */
	protected final void resetAudioMode() {
		// Both flags are cleared before the callback is posted, so the listener sees the reset
		// state.
		DeviceLink.emvSupported = false;
		DeviceLink.showMessageFlag = false;

		handler.post(new NotifyTimeout(this));
	}

	/**
	 * Releases the audio session, restarts audio mode if it is active and notifies the listener
	 */
	protected final void stopAudioSession() {
		try {
			BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
		} catch (Throwable e) {}
		DeviceLink.emvSupported = false;

		// Audio is restarted only if a session existed and the mode was AUDIO. The mode is exited
		// first so that startAudio() starts from NONE.
		if (audioSession != null) {
			audioSession.stop();
			audioSession.release();
			audioSession = null;
			if (getMode() == WorkMode.AUDIO) {
				DeviceLink.disconnect(WorkMode.AUDIO);
				startAudio();
			}
		}

		// The listener is notified even when there was no session to release.
		handler.post(new NotifyCancelled(this));
	}


	/**
	 * Notifies the user through DeviceListener
	 */
	protected final void notifyUEvent() {	

		handler.post(new IgnorePrinterOperationEnd(this));
	}



	/**
	 * Runs a command that is not supported with a WisePad controller
	 */
	public final void startCheckCard() {
		if (wisePadController != null) {
			notifyError(ErrorCode.CMD_NOT_SUPPORT);
		} else {
			ensureNotDeleted();
			modeManager.requestPollAsync();
		}
	}


	/**
	 * Cancels checking of card
	 */
	public final void cancelCheckCard() {
		if (wisePadController != null) {
			wisePadController.cancelCheckCard();
		} else {
			ensureNotDeleted();
			modeManager.cancelAsync();
		}
	}


	/**
	 * Cancels getting of phone number
	 */
	public final void cancelGetPhoneNumber() {
		if (wisePadController != null) {
			wisePadController.cancelGetPhoneNumber();
		} else {
			ensureNotDeleted();
			modeManager.requestResetAsync();
		}
	}


	/**
	 * Runs a command that is not supported with a WisePad controller
	 */
	public final void startEmvOperation() {
		if (wisePadController != null) {
			notifyError(ErrorCode.CMD_NOT_SUPPORT);
		} else {
			ensureNotDeleted();
			modeManager.requestFinishAsync();
		}
	}


	/**
	 * Cancels selecting of application
	 */
	public final void cancelSelectApplication() {
		if (wisePadController != null) {
			wisePadController.cancelSelectApplication();
		} else {
			ensureNotDeleted();
			modeManager.requestDataAsync();
		}
	}



	/** Errors reported through DeviceListener.onError. */
	public enum ErrorCode {
		CMD_NOT_AVAILABLE, CMD_NOT_SUPPORT, COMM_ERROR, COMM_LINK_UNINITIALIZED, CRC_ERROR, DEVICE_BUSY,
		FAIL_TO_START_AUDIO, FAIL_TO_START_BTV2, FAIL_TO_START_SERIAL, FIRMWARE_NOT_SUPPORTED, INPUT_INVALID,
		INVALID_FUNCTION_IN_CURRENT_MODE, TIMEOUT, UNKNOWN, VOLUME_WARNING_NOT_ACCEPTED, WAITING_FOR_DEVICE
	}

	/** Communication modes. */
	public enum WorkMode { NONE, AUDIO, BLUETOOTH_2, BLUETOOTH_4, SERIAL }

	/** Messages that the device asks to be shown. */
	public enum InfoType {
		AMOUNT, AMOUNT_OK_OR_NOT, APPROVED, APPROVED_PLEASE_SIGN, AUTHORISING, CALL_YOUR_BANK, CANCEL_OR_ENTER,
		CAPK_LOADING_FAILED, CARD_ERROR, DECLINED, ENTER_AMOUNT, ENTER_PIN, INCORRECT_PIN, INSERT_CARD,
		INSERT_OR_SWIPE_CARD, INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD, INSERT_OR_TAP_CARD, LAST_PIN_TRY,
		MULTIPLE_CARDS_DETECTED, NOT_ACCEPTED, ONLINE_REQUIRED, PIN_OK, PLEASE_WAIT, PRESENT_ONLY_ONE_CARD, PROCESSING,
		PROCESSING_ERROR, REFER_TO_YOUR_PAYMENT_DEVICE, REMOVE_CARD, SELECT_ACCOUNT, TAP_CARD_AGAIN,
		TRANSACTION_TERMINATED, TRY_AGAIN, TRY_ANOTHER_INTERFACE, USE_CHIP_READER, USE_MAG_STRIPE, WELCOME
	}

	/** Transaction results. */
	public enum StatusType {
		APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, CARD_BLOCKED, DEVICE_ERROR, CARD_NOT_SUPPORTED,
		MISSING_MANDATORY_DATA, NO_EMV_APPS, INVALID_ICC_DATA, CONDITION_NOT_SATISFIED, APPLICATION_BLOCKED,
		NOT_ACCEPTED, ICC_CARD_REMOVED
	}

	/** Device self-test kinds. */
	public enum EventKind {
		TEST_UID, TEST_BUZZER, TEST_KEYPAD, TEST_LCD, TEST_ICC, TEST_MAGHEAD, TEST_LED, TEST_EXTFLASH, TEST_NFC,
		TEST_BLUETOOTH, TEST_TAMPER, TEST_SAMCARD, TEST_GPIO
	}

	/** Self-test outcomes. */
	public enum EventSubtype { SUCCESS, FAIL, CANCEL, TIMEOUT, NOT_DEFINE }

	/** Check card results. */
	public enum EventType { NO_CARD, ICC, MCR, TAP_CARD_DETECTED, MAG_HEAD_FAIL, BAD_SWIPE, NOT_ICC, USE_ICC_CARD }

	/** PIN entry results. */
	public enum DataType { ENTERED, CANCEL, TIMEOUT, KEY_ERROR, BYPASS, WRONG_PIN_LENGTH, INCORRECT_PIN }

	/** Printer states. */
	public enum StateType { SUCCESS, NO_PAPER, WRONG_CMD, OVERHEAT, BUSY }

	/** Card check modes. */
	public enum CheckCardMode { SWIPE, INSERT, TAP, SWIPE_OR_INSERT }

	/** Results of reading or updating settings. */
	public enum ProgressType { SUCCESS, TAG_NOT_FOUND, TAG_INCORRECT, LENGTH_INCORRECT, TLV_INCORRECT, BOOTLOADER_NOT_SUPPORT }

	/** Where a PIN is entered. */
	public enum ResultKind { PHONE, KEYPAD }

	/** Keypad input results. */
	public enum ResponseType { ENTERED, TIMEOUT, WRONG_LENGTH, CANCEL, BYPASS }

	/** Battery events. */
	public enum CardEvent { LOW, CRITICALLY_LOW }

	/** Characters shown next to an amount. */
	public enum CurrencyCharacter { A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, SPACE, DOLLAR, EURO, POUND, YEN }

	/** EMV start options. */
	public enum EmvOption { START, START_WITH_FORCE_ONLINE }

	/** Transaction types. */
	public enum TransactionType { GOODS, SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT, REFUND }

	/** Results of loading the serial and POS libraries. */
	public enum InitResult { OK, SERIAL_PORT_LIB_NOT_FOUND, POS_LIB_NOT_FOUND, SERIAL_PORT_LIB_ERROR, POS_LIB_ERROR }

	/** One record (application or stored entry) read from the device: tag name to value. */
	public static final class ActionType {
		public final Hashtable data;

		public ActionType(Hashtable data) {
			this.data = data;
		}
	}
}
