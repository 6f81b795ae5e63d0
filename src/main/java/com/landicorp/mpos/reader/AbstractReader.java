/*
 * Drives a card reader by sending every device operation to a private HandlerThread. Public
 * methods store the caller's listener in a protected field, then send a Message to workHandler, a
 * ReaderMessageHandler on that thread's looper. The Message's what code picks the action: 0 or 5
 * open, 1 close, 2 timed send, 3 file download, 4 cancel trade, 6 send with callback, 7 audio
 * open. init must run first, because it builds the thread, the handlers, eventHandler and the
 * audio parameter loader. Subclasses supply error reporting, response and data handling,
 * start/stop hooks and the request packet builder, and read the shared listener fields, timeout
 * and communicationManager.
 */
package com.landicorp.mpos.reader;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.landicorp.audio.AudioAdapter;
import com.landicorp.bluetooth.comm.api.BluetoothLog;
import com.landicorp.bluetooth.comm.api.DownloadCallback;
import com.landicorp.mpos.reader.model.MPosContext;
import com.landicorp.mpos.reader.model.MPosResultCode;
import com.landicorp.robert.comm.adapter.CommParameter;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.CommunicationManagerBase.CommunicationMode;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceSearchListener;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.robert.comm.setting.AudioCommParam;
import com.landicorp.robert.comm.setting.CommParamLoader;
import com.landicorp.sdcard.SdCardUtil;
import com.landicorp.system.SystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：读卡器抽象类
 */
public abstract class AbstractReader {

	protected static final long zero = 0;

	private static final String logTag = "AbstractReader";

	/**
	 * Classpath resource for the audio-jack parameters. It is used whenever the SD card copy is
	 * absent, fails to load or external storage is not mounted.
	 */
	private static final String xmlResourcePath = "com/landicorp/robert/comm/setting/M15CommParams.xml";
	/**
	 * External-storage copy of the audio-jack parameters, tried first. It is built from the SD
	 * card path plus the device model twice, as TestApp/<model>/<model>.xml. It is computed once,
	 * when the class loads.
	 */
	private static final String testAppPath = new SdCardUtil().getSdCardPath()
			+ "TestApp/" + SystemInfo.getModel() + "/"
			+ SystemInfo.getModel() + ".xml";
	
	/**
	 * Timeout in milliseconds (20,000) that sendCommand passes on. It is separate from the
	 * per-instance timeout field.
	 */
	private static int defaultTimeout = 20 * 1000;
	
	/**
	 * Recreated by every init call. workHandler stays null until init runs and again after
	 * release, so methods that send to it without a check throw in those states.
	 */
	private HandlerThread workThread = null;
	private Handler workHandler = null;
	/**
	 * Bound to the main looper by init, so subclasses can post listener callbacks to the UI
	 * thread.
	 */
	Handler mainHandler = null;

	/**
	 * Set only by openAudioDevice, and only when audio parameters loaded. Otherwise it keeps any
	 * earlier value.
	 */
	CommParameter commParameter;
	private AudioAdapter audioAdapter;
	private AudioCommParam audioParam;
	private CommParamLoader paramLoader;

	/**
	 * Taken from init or setContext. openDeviceWithMode, connectDevice, searchDevices and
	 * getBondedDevices2 pass it on.
	 */
	Context context;
	/**
	 * Replaced on each open call by the channel-specific instance from
	 * CommunicationManagerBase.getInstance. It stays null until the first open.
	 */
	CommunicationManagerBase communicationManager;
	ReaderCommCallback eventHandler;

	/**
	 * Each listener field holds the callback for the operation started most recently. A new call
	 * of the same kind overwrites it, so only one request of each kind can be waiting for its
	 * answer.
	 */
	protected BasicReaderListeners.OpenDeviceListener openDeviceListener;

	protected BasicReaderListeners.LightOffListener lightOffListener;

	protected BasicReaderListeners.CloseDeviceListener closeDeviceListener;

	protected BasicReaderListeners.ResetDeviceListener resetDeviceListener;

	protected BasicReaderListeners.SendListener sendListener;

	protected BasicReaderListeners.GetDeviceCapabilityListener getDeviceCapabilityListener;

	protected BasicReaderListeners.GetDateTimeListener getDateTimeListener;

	protected BasicReaderListeners.SetDateTimeListener setDateTimeListener;

	protected BasicReaderListeners.GetDeviceInfoListener getDeviceInfoListener;

	protected BasicReaderListeners.GetDeviceElectricityListener getDeviceElectricityListener;

	protected BasicReaderListeners.SetTerminalInfoListener setTerminalInfoListener;

	protected BasicReaderListeners.TestCommunicationLinkListener testCommunicationLinkListener;

	protected BasicReaderListeners.CheckICCardOnListener checkICCardOnListener;

	protected BasicReaderListeners.WaitingCardListener waitingCardListener;

	protected BasicReaderListeners.WaitingCardUnplugListener waitingCardUnplugListener;

	protected BasicReaderListeners.PowerUpICCardListener powerUpICCardListener;

	protected BasicReaderListeners.PowerDownICCardListener powerDownICCardListener;

	protected BasicReaderListeners.SendAPDUListener sendAPDUListener;

	protected BasicReaderListeners.GetPrintStateListener getPrintStateListener;

	protected BasicReaderListeners.PrintListener printListener;

	protected BasicReaderListeners.ClearScreenAndBackLightOffListener clearScreenAndBackLightOffListener;

	protected BasicReaderListeners.SetBackLightLevelListener setBackLightLevelListener;

	protected BasicReaderListeners.BackLightOffListener backLightOffListener;

	protected BasicReaderListeners.BackLightOnListener backLightOnListener;

	protected BasicReaderListeners.ClearScreenListener clearScreenListener;

	protected BasicReaderListeners.DisplayLinesListener displayLinesListener;

	protected BasicReaderListeners.BeepListener beepListener;

	protected BasicReaderListeners.LightOnListener lightOnListener;

	protected BasicReaderListeners.WriteReversalListener writeReversalListener;

	protected BasicReaderListeners.ReadReversalListener readReversalListener;

	protected BasicReaderListeners.ClearReversalListener clearReversalListener;

	protected BasicReaderListeners.AddAidListener addAidListener;

	protected BasicReaderListeners.SetPubKeyVersionListener setPubKeyVersionListener;

	protected BasicReaderListeners.SetAidVersionListener setAidVersionListener;

	protected BasicReaderListeners.ClearAidsListener clearAidsListener;

	protected BasicReaderListeners.DeleteAidListener deleteAidListener;

	protected BasicReaderListeners.RequestRSAPinListener requestRSAPinListener;

	protected BasicReaderListeners.LoadX509CrtListener loadX509CrtListener;

	protected BasicReaderListeners.AddPubKeyListener addPubKeyListener;

	protected BasicReaderListeners.AddPubKeyCipherListener addPubKeyCipherListener;

	protected BasicReaderListeners.ClearPubKeysListener clearPubKeysListener;

	protected BasicReaderListeners.DeletePubKeyListener deletePubKeyListener;

	protected BasicReaderListeners.SetTLVListener setTLVListener;

	protected BasicReaderListeners.ConfigDolListener configDolListener;

	protected BasicReaderListeners.GetDolDataListener getDolDataListener;

	protected BasicReaderListeners.StartEmvTradeListener startEmvTradeListener;

	protected BasicReaderListeners.FinalSelectListener finalSelectListener;

	protected BasicReaderListeners.EMVProcessListener emvProcessListener;

	protected BasicReaderListeners.EMVContinueTradeListener emvContinueTradeListener;

	protected BasicReaderListeners.EMVCompleteListener emvCompleteListener;

	protected BasicReaderListeners.GetOfflineFlowNumListener getOfflineFlowNumListener;

	protected BasicReaderListeners.DeleteOfflineFlowListener deleteOfflineFlowListener;

	protected BasicReaderListeners.DeleteAllOfflineFlowListener deleteAllOfflineFlowListener;

	protected BasicReaderListeners.CancelTradeListener cancelTradeListener;

	protected BasicReaderListeners.CreateKeyPairListtener createKeyPairListener;

	protected BasicReaderListeners.GetCipherDataListener getCipherDataListener;

	protected BasicReaderListeners.PackAndEncDataListener packAndEncDataListener;

	protected BasicReaderListeners.WaitForInputDataListener waitForInputDataListener;

	protected BasicReaderListeners.SendCommandListnener sendCommandListener;

	protected BasicReaderListeners.LoadQrCodePublicKeyListener loadQrCodePublicKeyListener;

	protected BasicReaderListeners.CreateQrCodeImageListener createQrCodeImageListener;

	protected BasicReaderListeners.GetSignImageListener getSignImageListener;

	protected BasicReaderListeners.GetSignatureDataListener getSignatureDataListener;

	protected BasicReaderListeners.GetRandomCodeListener getRandomCodeListener;

	protected BasicReaderListeners.EncryptPinDataListener encryptPinDataListener;

	protected BasicReaderListeners.ActiveM1CardListener activeM1CardListener;

	protected BasicReaderListeners.AuthM1CardListener authM1CardListener;

	protected BasicReaderListeners.ReadM1CardDataListener readM1CardDataListener;

	protected BasicReaderListeners.WriteM1CardDataListener writeM1CardDataListener;

	protected BasicReaderListeners.AddDataToM1CardListener addDataToM1CardListener;

	protected BasicReaderListeners.SubDataFromM1CardListener subDataFromM1CardListener;

	protected BasicReaderListeners.CopyDataFromM1CardListener copyDataFromM1CardListener;

	protected BasicReaderListeners.PowerOffW1CardListener powerOffW1CardListener;

	protected BasicReaderListeners.SecureReadM1CardDataListener secureReadM1CardDataListener;

	protected BasicReaderListeners.SecureWriteM1CardDataListener secureWriteM1CardDataListener;

	protected BasicReaderListeners.EnctyprDataByMposListener encryptDataByMposListener;

	protected BasicReaderListeners.EMVStopListener emvStopListener;

	protected BasicReaderListeners.LoadPinKeyListener loadPinKeyListener;

	protected BasicReaderListeners.LoadMacKeyListener loadMacKeyListener;

	protected BasicReaderListeners.LoadTrackKeyListener loadTrackKeyListener;

	protected BasicReaderListeners.LoadSessionKeyListener loadSessionKeyListener;

	protected BasicReaderListeners.CalcMacListener calcMacListener;

	protected BasicReaderListeners.InputPinListener inputPinListener;

	protected BasicReaderListeners.YJ_InputPinListener yjInputPinListener;

	protected BasicReaderListeners.GetTrackDataCipherListener getTrackDataCipherListener;

	protected BasicReaderListeners.GetTrackDataListener getTrackDataListener;

	protected BasicReaderListeners.GetTrackDataPlainListener getTrackDataPlainListener;

	protected BasicReaderListeners.GetPANCipherListener getPANCipherListener;

	protected BasicReaderListeners.GetPANListener getPANListener;

	protected BasicReaderListeners.QuerryKeyInfoListener querryKeyInfoListener;

	protected BasicReaderListeners.AcquireTerminalAuthenDataListener acquireTerminalAuthenDataListener;

	protected BasicReaderListeners.DispatchServerAuthenDataListener dispatchServerAuthenDataListener;

	protected BasicReaderListeners.AcquireKeyLoadRequestDataListener acquireKeyLoadRequestDataListener;

	protected BasicReaderListeners.UpdateMasterKeyListener updateMasterKeyListener;

	protected BasicReaderListeners.EnterFirmwareUpdateModeListener enterFirmwareUpdateModeListener;

	protected BasicReaderListeners.GetDeviceKeyBoardListener getDeviceKeyBoardListener;

	protected BasicReaderListeners.SetUserDataListener setUserDataListener;
	
	protected BasicReaderListeners.GetUserDataListener getUserDataListener;

	protected BasicReaderListeners.GetTaximeterDataListener getTaximeterDataListener;

	protected BasicReaderListeners.LoadMasterKeyListener loadMasterKeyListener;

	protected BasicReaderListeners.QpbocStartListener qpbocStartListener;

	protected BasicReaderListeners.ReadOfflineFlowListener readOfflineFlowListener;

	protected BasicReaderListeners.DecryptDataByMposListener decryptDataByMposListener;

	/**
	 * Command timeout in milliseconds, set through setTimeout and reset to 0 by every init.
	 */
	protected long timeout = 0;

	/** Routing key of the command in flight, one of BasicReaderCore's CMD_ values. */
	protected long commandId;

	public AbstractReader() {
	}

	/**
	 * Sends the boxed bytes as what 2 with the timeout in arg1. The bytes are handed over by
	 * reference, so the caller must not reuse the list.
	 */
	private void sendList(List list, int timeout) {
		Message message = Message.obtain();
		message.what = 2;
		message.obj = list;
		message.arg1 = timeout;
		workHandler.sendMessage(message);
	}

	/**
	 * Loads the audio-jack parameters, then sends what 7. The message is sent even when no
	 * parameters loaded, and then commParameter keeps its previous value.
	 */
	private synchronized void openAudioDevice(DeviceInfo deviceInfo,
			BasicReaderListeners.OpenDeviceListener openPortListener) {
		this.openDeviceListener = openPortListener;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// A missing or unreadable SD card file gives null here. That null is what triggers the
			// fallback to the bundled resource.
			audioParam = (AudioCommParam) paramLoader
					.LoadFromFileSystem(testAppPath);

			if (audioParam == null) {
				audioParam = (AudioCommParam) paramLoader
						.LoadFromResource(xmlResourcePath);
			}
		} else {
			Log.e(logTag, "no sdcard");
			audioParam = (AudioCommParam) paramLoader
					.LoadFromResource(xmlResourcePath);

		}

		if (audioParam != null) {
			Log.e(logTag, "openAudioDevice audioCommParam != null");

			commParameter = new CommParameter(audioParam,
					CommParameter.CommParamType.TYPE_AUDIOJACK);
		}

		Message message = Message.obtain();
		message.what = 7;
		workHandler.sendMessage(message);
	}

	/**
	 * Quits the looper at once, without draining it. Queued messages are dropped, and later sends
	 * to the nulled workHandler throw until init is called again.
	 */
	public synchronized void release() {
		workThread.getLooper().quit();
		workHandler = null;
		mainHandler = null;
		context = null;
	}

	/**
	 * Called by sendCommand with code 22 when sending throws, with the description from
	 * MPosResultCode.
	 */
	protected abstract void notifyError(int errorCode, String errorMessage);

	/**
	 * 设置指令超时时间
	 * @param timeout
	 *            毫秒
	 */
	protected void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	/**
	 * 初始化读卡器
	 * 
	 * @param context
	 *            上下文
	 */
	public synchronized void init(Context context) {
		// Each call starts a new HandlerThread. The previous one quits once the messages already
		// queued on it, such as a close, have run.
		this.context = context;
		// The old thread's quit is posted to its own queue instead of being called now. Anything
		// already queued there, such as a close, still runs before that looper stops.
		if (workHandler != null) {
			final HandlerThread oldThread = workThread;
			workHandler.post(new Runnable() {
				public void run() {
					oldThread.quit();
				}
			});
		}
		workThread = new HandlerThread("CommunicationWithDeviceThread");
		workThread.start();
		// The callback and handler are built from this instance. Both must exist before any open
		// or send sends a message.
		eventHandler = new ReaderCommCallback(this);
		workHandler = new ReaderMessageHandler(this, workThread.getLooper());
		mainHandler = new Handler(Looper.getMainLooper());
		timeout = 0;

		Log.e(logTag, CommunicationManagerBase.getLibVersion());
		// Turns the communication library's debug level down to 0 on every init.
		CommunicationManagerBase.getLogCtrl().setDebugLevel(0);
		MPosContext.setContext(context);
		// openAudioDevice needs this loader, so an audio open before init fails.
		paramLoader = new CommParamLoader("audio");

	}

	/**
	 * 打开蓝牙设备
	 * 
	 * @param context
	 *            上下文
	 * @param deviceInfo
	 *            设备信息
	 * @param openDeviceListener
	 *            打开设备监听器
	 */
	public synchronized void openDevice(Context context,
			DeviceInfo deviceInfo, BasicReaderListeners.OpenDeviceListener openDeviceListener) {
		// Every openDevice runs a full init, so each open gets a fresh worker thread, and the
		// previous thread ends after its queued messages. The open is then the master-slave path
		// of connectDevice.
		init(context);
		connectDevice(deviceInfo, openDeviceListener);
	}

	/**
	 * 初始化音频适配器
	 * 
	 * @param context
	 *            上下文
	 * @param isXiaomi
	 *            是否是小米适配
	 * @param audioAdapterListener
	 *            适配器监听器
	 */
	public synchronized void initAudioAdapter(Context context,
			boolean isXiaomi, BasicReaderListeners.AudioAdapterListener audioAdapterListener) {
		// The bridge receives this reader as well as the caller's listener. The adapter replaces
		// any earlier one without stopping it.
		audioAdapter = new ReaderAdapterListenerBridge(this, context,
				audioAdapterListener);
		audioAdapter.start(isXiaomi);
	}

	protected void setWorkHandler(Handler workHandler) {
		this.workHandler = workHandler;
	}

	protected void setWorkThread(HandlerThread workThread) {
		this.workThread = workThread;
	}

	/**
	 * 取消交易
	 * 
	 * @param cancelTradeListener
	 *            取消交易监听器
	 */
	public synchronized void setCancelTradeListener(
			BasicReaderListeners.CancelTradeListener cancelTradeListener) {
		// Storing the listener also starts the cancellation right away, through cancelTrade's what
		// 4 message.
		this.cancelTradeListener = cancelTradeListener;
		cancelTrade();
	}

	/**
	 * 关闭蓝牙设备
	 * 
	 * @param closeDeviceListener
	 */
	public synchronized void setCloseDeviceListener(
			BasicReaderListeners.CloseDeviceListener closeDeviceListener) {
		this.closeDeviceListener = closeDeviceListener;
		// Sent without a null check, so calling this before init or after release throws.
		Message message = Message.obtain();
		message.what = 1;
		workHandler.sendMessage(message);
	}

	/**
	 * 关闭蓝牙设备
	 * 
	 * @param destroyDeveseListner
	 *            蓝牙销毁监听器
	 */
	public synchronized void destroyDevice(BasicReaderListeners.DestroyDeviceListener destroyDeveseListner) {
		// Wraps the destroy listener in a close callback, so destroying is a close whose
		// completion is passed on to destroyDeveseListner.
		setCloseDeviceListener(new CloseDeviceCallback(this,
				destroyDeveseListner));
	}

	/**
	 * 发送指令
	 * 
	 * @param stm
	 */
	protected void sendCommand(BinaryRecord stm) {
		// Any exception from serializing or sending, for example a null workHandler, is reported
		// as code 22 instead of thrown. The command is then not sent.
		try {
			sendCommandWithTimeout(stm, defaultTimeout);
		} catch (Exception e) {
			e.printStackTrace();
			notifyError(22,
					MPosResultCode.getDescription(22));
		}
	}

	/**
	 * 
	 * 发送指令
	 * 
	 * @param cmd
	 *            发送的指令
	 * @param timeout
	 *            超时时间
	 */
	protected void sendCommandWithTimeout(BinaryRecord cmd, int timeout) {
		// The record is turned into raw bytes and sent on the same path as sendBytesWithTimeout.
		sendBytesWithTimeout(cmd.toBytes(), timeout);
	}

	protected void setEventHandler(ReaderCommCallback eventHandler) {
		this.eventHandler = eventHandler;
	}

	protected void setCommunicationManager(
			CommunicationManagerBase communicationManager) {
		this.communicationManager = communicationManager;
	}

	/**
	 * 
	 * 按指定通信模式打开设备
	 * 
	 * @param mode
	 * @param deviceInfo
	 * @param openDeviceListener
	 */
	public synchronized void openDeviceWithMode(
			CommunicationManagerBase.CommunicationMode mode,
			DeviceInfo deviceInfo, BasicReaderListeners.OpenDeviceListener openDeviceListener) {
		this.openDeviceListener = openDeviceListener;
		// deviceInfo must be non-null, because its channel is read here before any other check.
		communicationManager = CommunicationManagerBase.getInstance(
				deviceInfo.getDevChannel(), context);
		Log.e(logTag, "openDevice channel = " + deviceInfo.getDevChannel());
		// Audio-jack devices ignore mode and take the parameter-loading path. Other channels send
		// an open message carrying the device identifier.
		if (deviceInfo.getDevChannel() == DeviceCommunicationChannel.AUDIOJACK) {
			openAudioDevice(deviceInfo, openDeviceListener);
		} else {
			Message message = Message.obtain();
			// Message.obtain starts what at 0. A mode other than master-slave or duplex therefore
			// still sends what 0, the same as master-slave.
			if (CommunicationMode.MODE_MASTERSLAVE == mode) {
				message.what = 0;
			} else if (CommunicationMode.MODE_DUPLEX == mode) {
				message.what = 5;
			}
			if (deviceInfo != null) {
				message.obj = deviceInfo.getIdentifier();
			}
			workHandler.sendMessage(message);
		}
	}

	/**
	 * 搜索蓝牙设备
	 * 
	 * @param deviceSearchListener
	 *            搜索蓝牙设备监听器
	 * @param inclueBonded
	 *            是否包含已绑定设备
	 * @param autoStop
	 *            是否自动停止搜索
	 * @param timeOut
	 *            停止搜索超时（毫秒）
	 */
	public synchronized void searchDevices(
			DeviceSearchListener deviceSearchListener, boolean inclueBonded,
			boolean autoStop, long timeOut) {
		// Static search through the library; it does not touch the worker thread. Results arrive
		// through deviceSearchListener, and searching stops after timeOut milliseconds when
		// autoStop is true.
		CommunicationManagerBase.searchDevices(deviceSearchListener,
				inclueBonded, autoStop, timeOut, context);
	}

	/**
	 * 连接设备
	 * 
	 * @param deviceInfo
	 *            设备信息
	 * @param openDeviceListener
	 *            打开设备监听器
	 */
	public synchronized void connectDevice(DeviceInfo deviceInfo,
			BasicReaderListeners.OpenDeviceListener openDeviceListener) {
		// A null deviceInfo still sends what 0, but with no identifier and with the previous
		// communicationManager left in place.
		this.openDeviceListener = openDeviceListener;
			Message message = Message.obtain();
			message.what = 0;
			if (deviceInfo != null) {
				communicationManager = CommunicationManagerBase.getInstance(
						deviceInfo.getDevChannel(), context);
				message.obj = deviceInfo.getIdentifier();
			}
			workHandler.sendMessage(message);

	}

	/**
	 * 下载文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param downloadCallback
	 *            下载回调
	 */
	public void downloadFile(String filePath, DownloadCallback downloadCallback) {
		// The callback travels in obj and the path in the bundle under "filepath". If init has not
		// run, the request is dropped silently and the callback is never called.
		Message message = Message.obtain();
		message.what = 3;
		message.obj = downloadCallback;
		Bundle bundle = new Bundle();
		bundle.putString("filepath", filePath);
		message.setData(bundle);
		if (workHandler != null)
			workHandler.sendMessage(message);
	}

	public void setLogEnabled(boolean enabled) {
		// The flag is kept on this reader and also passed to the Bluetooth log switch.
		this.logEnabled = enabled;
		BluetoothLog.setEnabled(enabled);
	}

	protected abstract void receiveData(byte[] data);

	/**
	 * 
	 * 发送数据
	 * 
	 * @param data
	 * @param max
	 *            超时时间
	 */
	protected void sendBytesWithTimeout(byte[] data, int max) {
		// Boxes each byte into a List of Byte for the message. For example, 3 bytes become a
		// 3-element list, and an empty array sends an empty list.
		List list = new ArrayList();
		for (int i = 0; i < data.length; i++) {
			list.add(Byte.valueOf(data[i]));

		}
		sendList(list, max);
	}

	/**
	 * 发送数据
	 * 
	 * @param data
	 *            数据字节
	 * @param callback
	 *            发送回掉
	 */
	public void sendBytesWithCallback(byte[] data,
			BasicReaderListeners.SendListener callback) {
		List list = new ArrayList();
		for (int i = 0; i < data.length; i++) {
			list.add(Byte.valueOf(data[i]));

		}
		// The listener is stored before sending so the handler can find it when the send finishes.
		this.sendListener = callback;
		Message message = Message.obtain();
		// what 6 always carries arg1 = 1, unlike what 2, whose arg1 is the caller's timeout.
		message.what = 6;
		message.obj = list;
		message.arg1 = 1;
		workHandler.sendMessage(message);
	}

	/**
	 * 获取已绑定设备
	 * 
	 * 
	 * @return 已绑定的设备
	 */
	public ArrayList getBondedDevices2() {
		// Always asks the Bluetooth channel instance, whatever channel communicationManager uses
		// now.
		return CommunicationManagerBase.getInstance(
				CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH,
				context).getBondedDevices();
	}

	protected void setContext(Context context) {
		this.context = context;
	}

	protected void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}

	protected abstract void receiveResponse(byte[] data);

	/**
	 * 取消搜索
	 */
	public synchronized void stopSearch() {
		CommunicationManagerBase.stopSearchDevices();
	}

	/**
	 * 取消打开设备过程
	 */
	public void cancelOpenProcess() {
		// Has an effect only once an open has created communicationManager. Before that, the call
		// does nothing.
		if (communicationManager != null) {
			communicationManager.breakOpenProcess();
		}
	}

	/**
	 * 停止音频适配器
	 */
	public synchronized void stopAudioAdapter() {
		// Does nothing if initAudioAdapter was never called.
		if (audioAdapter != null)
			audioAdapter.stop();
	}

	protected abstract void onStart();

	protected abstract void onStop();

	/**
	 * 连接状态
	 * 
	 * @return 连接状态
	 */
	public boolean isConnected() {

		// Returns false before any open, when no communication manager exists yet.
		return communicationManager == null ? false : communicationManager
				.isConnected();
	}

	/**
	 * 取消交易
	 */
	public synchronized void cancelTrade() {
		Message message = Message.obtain();
		// Unlike close, this checks workHandler, so a cancel before init or after release is
		// skipped without reaching cancelTradeListener.
		message.what = 4;
		if (workHandler != null)
			workHandler.sendMessage(message);
	}

	protected CommunicationManagerBase getCommunicationManager() {
		return communicationManager;
	}

	protected ReaderCommCallback getEventHandler() {
		return eventHandler;
	}

	protected abstract RequestPacketBuilder createProtocolHandler();

	public Context getContext() {
		return context;
	}

	protected HandlerThread getWorkThread() {
		return workThread;
	}

	protected Handler getWorkHandler() {
		return workHandler;
	}

	protected Handler getMainHandler() {
		return mainHandler;
	}

	protected long getTimeout() {
		return timeout;
	}

	/**
	 * Only this flag starts true. BluetoothLog is changed only by setLogEnabled.
	 */
	protected boolean logEnabled = true;
}
