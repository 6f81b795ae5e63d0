/*
 * Manages one Bluetooth RFCOMM link to a remote device as a process-wide singleton returned by
 * getInstance. An open call checks the MAC address, switches the adapter on if needed, and
 * registers pairing and ACL-disconnect receivers on their own HandlerThreads. It may then bond,
 * starts a ConnectThread and blocks up to 60 s on connectCondition; on success it starts a
 * CtrlThread and an UnpackDataThread and marks the link connected. Outgoing frames go through
 * sendFrame to the AckThread, and incoming bytes go through unpackBluetoothFrame, a byte-by-byte
 * parser that posts each checked frame to ackHandler. stateLock guards connection state across
 * opens, closes, exchanges and frame completion, and queueLock guards the parser buffers. Close
 * methods undo an open in reverse; discovery, bonded-device listing, parameter calibration and
 * file download reuse the same state.
 */
package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import com.landicorp.frame.Downloader;
import com.landicorp.frame.LogUtil;
import com.landicorp.robert.comm.adapter.CommParameter;
import com.landicorp.robert.comm.api.CalibrateParamCallback;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase.CommunicationMode;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceSearchListener;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 蓝牙通信管理（无ACK）
 */
public class BluetoothCommManager2 extends CommunicationManagerBase {

	private static final int SEARCH_STEP_ONE = 1;

	private static final String CONNECTION_STATE_ACTION = BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED;

	
	private static final String BLUETOOTH_PREFIX = "bluetooth";
	private static final String PARAMS_FILE = 
			"com/landicorp/liu/comm/api/BluetoothCommParams.xml";
	private static final String PAIRING_REQUEST_ACTION = "android.bluetooth.device.action.PAIRING_REQUEST";
	public static final String EXTRA_PAIRING_VARIANT = "android.bluetooth.device.extra.PAIRING_VARIANT";
	/**
	 * 打开蓝牙或建立连接失败
	 */
	public static final int ERROR_BLUETOOTH_OFF = -2;
	
	/**
	 * Returned by openDeviceForReconnect when BluetoothAdapter.checkBluetoothAddress rejects the
	 * address; the other open methods return the same value -1 as a literal.
	 */
	public static final int ERROR_ILLEGAL_ADDRESS = -1;

	/**
	 * Returned when an open's mode argument is neither MODE_DUPLEX nor MODE_MASTERSLAVE, and by
	 * several opens when the connect wait lasted more than 59 s; unpackBluetoothFrame also uses it
	 * as the error code of a frame with an unknown type byte.
	 */
	public static final int ERROR_INVALID_MODE = -3;
	
	public static final int ERROR_CODE_FOUR = -4;
	
	public static final int ERROR_EXCHANGE_CANCELED = -5;

	public static final int ERROR_CODE_THIRTEEN = -13;

	public static final int ERROR_CODE_FOURTEEN = -14;
	
	public static final int ERROR_CODE_TWELVE = -12;

	public static final int ERR_UNKNOWN_11 = -11;
	
	public static final int CODE_ELEVEN_POSITIVE = 	11;
	public static final int CODE_TWELVE_POSITIVE = 	12;
	
	/** 开始连接时设置的状态 */
	public static final int STATE_CONNECTING = 1;
	/** 连接建立成功后设置的状态 */
	public static final int STATE_CONNECTED = 2;
	
	private static final int STEP_ONE = 1;

	private static final String NO_ACK_LOG_TAG = "BluetoothCommManager_noAck";

	private static int[] switchTable;

	/**
	 * The one manager handed out by getInstance; created on the first call and never reset to null
	 * in this class, so later calls reuse it and only swap its context.
	 */
	private static BluetoothCommManager2 instance = null;

	private boolean initialized = false;
	
	private boolean paused = false;
	
	/**
	 * Returned by getVersion and written to the log by the constructor, getInstance and
	 * getExistingInstance.
	 */
	private static String version = "btNoACK_1.1.4.0804";
	
	/**
	 * Timeout in milliseconds for the AckTimeoutTask of a master-slave exchange; exchangeData sets
	 * it to the larger of the caller's timeout and ackTimeout, and resetToIdle and
	 * resetToConnecting restore 5000.
	 */
	private long exchangeTimeout = 5000;
	/**
	 * PIN string held by the manager; both openDeviceWithSetpin overloads replace the default with
	 * the caller's pin before connecting.
	 */
	String pinCode = "0000";

	/**
	 * Callback stored by the open and exchange overloads that take one; exchangeData calls
	 * onSendOK on it after every send, so a stale callback from an earlier open still receives
	 * those calls.
	 */
	CommunicationCallBack callBack = null;

	/**
	 * Frame number of the frame being parsed, assembled from its two number bytes in
	 * unpackBluetoothFrame and passed on as the count of the resulting ResponseFrame.
	 */
	int frameNumber = 0;
	
	int retryCount = 0;
	
	long sendInterval = 1000;
	
	/**
	 * Context used for every receiver registration in the open, close and listing paths; it is
	 * static, so it is shared with getInstance, which replaces it when called with a different
	 * Context object.
	 */
	static Context appContext = null;

	private static final byte FLAG_23 = (byte) 0x17;
	private static final byte FLAG_2 = (byte) 0x02;
	private static final byte FLAG_3 = (byte) 0x03;
	private static final int CODE_0 = 0;
	
	private static final int CODE_1 = 1;
	
	private static final int CODE_2 = 2;
	
	private static final int CODE_3 = 3;
	
	private static final int CODE_4 = 4;
	private static final int CODE_5 = 5;
	private static final int CODE_6 = 6;

	/**
	 * ConditionVariable the close paths block on for at most 3000 ms or 500 ms and then close
	 * again, so each close starts from the closed state and waits afresh.
	 */
	static ConditionVariable aclDisconnectCondition = new ConditionVariable();
	/**
	 * The standard Serial Port Profile service UUID used for RFCOMM serial connections.
	 */
	static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Tracks whether the static connectStateReceiver is registered on appContext; opens set it
	 * after a successful register, and close or failure paths clear it only when
	 * unregisterReceiver did not throw.
	 */
	static boolean connectReceiverRegistered = false;
	static boolean reconnectFlag = false;
	/**
	 * Static handler that receives each complete frame from unpackBluetoothFrame as a message with
	 * arg1 0; the close paths remove its what-0 messages, quit its looper and drop ctrlThread
	 * together with it.
	 */
	static Handler ackHandler = null;
	static boolean closing = false;
	/**
	 * Remote device of the current or last open; each open sets it from the MAC address, each
	 * close clears it, and getBatteryLevel reads it.
	 */
	static BluetoothDevice connectedDevice = null;
	static boolean testMode = false;
	/**
	 * Preset values chosen by setTestBluetoothParameter, -1 until a preset is picked;
	 * getDefaultParamNumber, getDefaultParamValue1 and getDefaultParamValue2 return them, and
	 * calibration rebuilds its default parameter from them.
	 */
	static short userRfCommMethod = -1;
	static short userSleepTime = -1;
	static short userNeedPair = -1;
	static boolean globalFlag = false;
	static int globalMode = 0;
	private static boolean globalSwitch = false;
	/**
	 * Static receiver for ACL_DISCONNECTED, registered by the open methods with broadcastThread's
	 * handler and unregistered by the close and failure paths; the static block further down
	 * replaces this first instance.
	 */
	static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();

	BluetoothSocket socket;
	ConnectThread setupThread;
	AckThread ackThread;
	/**
	 * Numeric link state read through getState. Values used here: 0 idle, 1 connecting, 2
	 * connected, 3 while exchangeData builds its send, 4 after a send or when a frame arrives in
	 * state 2, 5 while a cancel is pending and 6 during closeDevice3's shutdown.
	 */
	private int connectionState;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Guards the connection flags and state across opens, closes, exchanges, cancels and the end
	 * of each parsed frame. Every early return in those methods unlocks it first; it is reentrant,
	 * so a thread that already holds it can take it again without blocking.
	 */
	Lock stateLock = null;
	/**
	 * A fresh ReentrantLock is created by each open and set to null by each close; no shown method
	 * locks it.
	 */
	Lock dataLock = null;
	boolean connected = false;
	private boolean disconnecting = false;
	/**
	 * Decides the outcome of an open after connectCondition opens or its 60 s wait times out; each
	 * open clears it before creating the ConnectThread.
	 */
	boolean setupSuccess = false;
	/**
	 * Ends an open's wait for the connect thread; each open blocks on it for up to 60 s and closes
	 * it right afterwards so the next open blocks again.
	 */
	ConditionVariable connectCondition = null;
	ConditionVariable waitCondition = new ConditionVariable();
	/**
	 * closeDevice3 blocks on it with no timeout after sending its shutdown frame, so that close
	 * continues only after this condition has been opened.
	 */
	ConditionVariable readyCondition = null;
	/**
	 * HandlerThread whose looper delivers the pairing-request receiver's broadcasts during an
	 * open; it is quit once the connect wait ends or the open is abandoned.
	 */
	private HandlerThread pairingThread = null;
	private Handler pairingHandler = null;
	/**
	 * HandlerThread whose looper delivers connectStateReceiver's broadcasts; it survives a
	 * successful open and is quit by the close and failure paths.
	 */
	HandlerThread broadcastThread = null;
	private Handler connectHandler = null;
	/**
	 * Set when an open gives up or abortSetup runs; most opens clear it at the start.
	 */
	boolean connectFailed = false;
	boolean ackReceived = false;
	/**
	 * Set under stateLock when a received check byte does not match the computed one; each open
	 * clears it.
	 */
	boolean lrcError = false;
	boolean responseReady = false;
	boolean sendPending = false;
	short rfCommMethod = -1;
	short sleepTime = -1;
	short needPair = -1;
	short bondResult = -1;
	CtrlThread ctrlThread = null;
	UnpackDataThread unpackThread = null;
	Handler timeoutHandler = null;
	/**
	 * After a failed open, an AbortWaitThread is started and the open blocks on this for up to 10
	 * s before interrupting the connect thread.
	 */
	ConditionVariable abortWait = null;
	/**
	 * Parameters parsed by the constructor from the bundled XML resource; in this class they are
	 * only logged.
	 */
	BluetoothCommParam commParam = null;
	ResponseFrame responseFrame = null;
	int sendBufferSize = 75536;
	int receiveBufferSize = 75536;
	boolean deviceOpened = false;
	boolean bondChecked = false;
	String macAddress = null;
	boolean connecting = false;
	private int retryCount2 = 0;
	boolean closeRequested = false;
	Timer ackTimer = null;
	long lastSendTime = 0;
	/**
	 * Mode of the current link: 0 master-slave, 1 duplex, -1 after a close. Only mode 0 makes
	 * exchangeData arm the ack timer.
	 */
	int communicationMode = -1;
	/**
	 * Final codes fixed to 0 and 1 by the constructor.
	 */
	private final int stateIdle;
	private final int stateBusy;
	boolean scanning;
	boolean bondRequested;
	BluetoothDevice remoteDevice;
	int foundCount;
	int scanCount;
	boolean deviceFound;
	/**
	 * Timer holding the ScanTimeoutTask armed by startDiscovery; every open and close cancels it,
	 * and Timer.cancel discards any task still scheduled.
	 */
	private Timer scanTimeoutTimer;
	Set<BluetoothDevice> bondedDevices;
	Downloader downloadManager;
	DownloadCallback downloadCallback;
	boolean downloading;
	/**
	 * Current step of the frame parser; each open and each finished frame put it back to STX.
	 */
	FrameState packetState;
	/**
	 * During parsing this list collects the data bytes of the frame being read, up to the length
	 * in its header; once ETX is seen they are copied into the ResponseFrame and the list is
	 * cleared.
	 */
	ArrayList<Byte> sendQueue;
	/**
	 * Bytes received but not yet parsed; unpackBluetoothFrame appends each chunk and removes bytes
	 * from the front as each step consumes one.
	 */
	ArrayList<Byte> receiveQueue;
	/**
	 * Holds the header values of the frame being parsed (type, subtype, frame number, data length,
	 * check byte, end byte); replaced with a new CommandPacket after each complete frame and at
	 * each open.
	 */
	CommandPacket packetBuffer;
	/**
	 * Running XOR of every byte from the frame type through the last data byte; compared with the
	 * received check byte and reset to 0 only after a match.
	 */
	byte frameFlag;
	/**
	 * Monitor for the parser state: unpackBluetoothFrame holds it for a whole chunk and the opens
	 * hold it to reset the queues, so a reset never lands between two parser steps.
	 */
	Object queueLock;
	Object sendLock;
	/**
	 * exchangeData arms its ack timer only while this is true; it starts true and the close paths
	 * set it true again when they end a download.
	 */
	private boolean downloadReset;
	boolean searchCanceled;
	boolean searchFinished;
	private int bondState;
	DeviceSearchListener searchListener;
	Map foundDevices;
	/**
	 * Read after the up-to-10 s wait for the adapter to turn on; an open returns -2, and the
	 * listing null, when it is false. This class sets it false at construction and afterwards only
	 * reads it.
	 */
	boolean pairedOk;
	/**
	 * Blocked on for up to 10 s after BluetoothAdapter.enable() while the STATE_CHANGED receiver
	 * is registered, then closed again so the next enable waits afresh.
	 */
	ConditionVariable blockCondition;
	Context searchContext;
	/**
	 * Discovery state; startDiscovery and stopDeviceDiscovery set it back to NOTSTART when it is
	 * anything else, unregistering searchReceiver on the way.
	 */
	ScanState scanState;
	/**
	 * Adapter obtained once in the constructor, on the main thread; each open copies it into
	 * bluetoothAdapter.
	 */
	BluetoothAdapter defaultAdapter;
	/**
	 * Handler on the main looper; the constructor sends it message 1 when it is not itself on the
	 * main thread.
	 */
	private AdapterHandler adapterHandler;
	/**
	 * Monitor the constructor waits on, with no timeout, after posting message 1 to
	 * adapterHandler.
	 */
	Object adapterLock;
	/**
	 * Handler on the main looper; stopDeviceDiscovery sends it message 1 at the end of every call.
	 */
	private MainHandler mainHandler;
	Object mainLock;
	final BroadcastReceiver searchReceiver;
	private final BroadcastReceiver enableReceiver;
	private BroadcastReceiver pairingRequestReceiver;
	private short calibrateIndex;
	private int calibrateCount;
	CalibrateParamCallback calibrateCallback;
	private String calibrateResult;
	/**
	 * Running sum 0+1+…+i for calibration attempt i, handed to the callback thread together with
	 * calibrateAverage, which holds the total 78 of 0..12; for i = 3 the pair is 6 and 78.
	 */
	double calibrateSum;
	double calibrateAverage;
	BluetoothCommParam calibrateParam;
	boolean calibrating;
	private boolean calibrateDone;
	// fields joined from the other parts of this class
	static boolean bondWaitDone = false;
	/**
	 * Option value that callers store with setParamOverride and read back with getParamOverride;
	 * nothing else in this class reads it.
	 */
	static int paramOverride = 0;
	/**
	 * One-shot flag from setCloseNoWaitAclDisconnectBroadcast: while true, closeResource,
	 * closeDevice and closeDevice3 wait 500 ms instead of 3000 ms on aclDisconnectCondition and
	 * skip the extra 1 s pause; each of them clears it at its end.
	 */
	private static boolean aclDisconnected = false;
	/**
	 * Time budget in ms that exchangeData computes from the payload size, 1500 plus 1000 for each
	 * full 3072 bytes; the defaults restore 1000.
	 */
	long ackTimeout = 1000L;
	/**
	 * Set at the start of each open; startDiscovery clears it.
	 */
	boolean opening = false;
	/**
	 * Created by each open; after createBond returns true the open blocks on it for up to 40 s,
	 * then closes it and sets it to null.
	 */
	ConditionVariable pairCondition = null;
	boolean alreadyBonded = false;
	boolean ackPending = false;
	/**
	 * needPair value of the caller's parameters; 0 skips bonding and starts the connect thread at
	 * once. Only the tryOpenDevice overloads set it, so the other opens use whatever value is
	 * left, initially -1.
	 */
	short bondPolicy = -1;
	boolean receiverReady = false;
	/**
	 * Reset to 0 by each open and compared with 6 after a pairing wait that ends without a bond.
	 */
	int bondCount;
	static boolean setupCancelled = false;
	/**
	 * Set by breakOpenProcess; an open whose socket came up checks it after the connect wait and
	 * tears the link down with abortSetup instead of finishing.
	 */
	boolean userBreak;
	/**
	 * Reset by each open and read after the 40 s pairing wait; while true, an unbonded device
	 * makes the open return -2.
	 */
	boolean pairingInProgress;
	int sendCount = 0;
	/**
	 * Data length of the frame being parsed, assembled from its two length bytes into a signed
	 * short.
	 */
	private short frameLength;
	private boolean stopCalibrateUser;
	public static final int COMM_MODE_DUPLEX = 1;

	// state of the frame exchange kept for the control thread (CtrlThreadHandler)
	static boolean readBlockFlag = false;
	static int openFailedCount = 0;
	int lastErrorCode = 0;
	Timer closeTimer = null;
	DownloadState downloadState;
	ConditionVariable downloadCondition = new ConditionVariable();
	boolean awaitingReply = false;
	byte[] receiveBuffer = new byte[2048];
	int downloadCount2 = 0;
	boolean dataTimeoutArmed = false;
	int connectAttempts = 0;
	int recvIndex = 0;
	boolean abortFlag = false;
	int exchangeCount = 0;
	boolean reconnecting = false;



	/**
	 * Builds the singleton, reached only through the synchronized getInstance. It sets every field
	 * to its idle value, parses the bundled parameter file and seeds FrameUtil's frame numbering.
	 * It then obtains the default adapter on the main thread.
	 */
	private BluetoothCommManager2(Context context){
		stateIdle = 0;
		stateBusy = 1;
		scanning = false;
		bondRequested = false;
		remoteDevice = null;
		foundCount = 0;
		scanCount = 0;
		deviceFound = false;
		scanTimeoutTimer = null;
		bondedDevices = null;
		downloadManager = null;
		downloadCallback = null;
		downloading = false;
		packetState = FrameState.STX;
		sendQueue = new ArrayList<>();
		receiveQueue = new ArrayList<>();
		packetBuffer = null;
		frameFlag = 0;
		queueLock = new Object();
		sendLock = new Object();
		downloadReset = true;
		searchCanceled = false;
		searchFinished = false;
		bondState = -1;
		searchListener = null;
		foundDevices = null;
		pairedOk = false;
		blockCondition = null;
		searchContext = null;
		scanState = ScanState.NOTSTART;
		defaultAdapter = null;
		// Both handlers run on the main looper, so whatever they do runs on the main thread no
		// matter which thread builds the manager.
		adapterHandler = new AdapterHandler(this, Looper.getMainLooper());
		adapterLock = new Object();
		mainHandler = new MainHandler(this, Looper.getMainLooper());
		mainLock = new Object();
		// Each receiver is created once and reused by every register and unregister call; Android
		// throws IllegalArgumentException when unregistering a receiver that is not registered,
		// which is why those calls sit in try/catch blocks.
		searchReceiver = new SearchReceiver(this);
		enableReceiver = new EnableStateReceiver(this);
		pairingRequestReceiver = new PairingRequestReceiver(this);
		calibrateIndex = 0;
		calibrateCount = 0;
		calibrateCallback = null;
		calibrateResult = null;
		calibrateSum = 0.0;
		calibrateAverage = 0.0;
		calibrateParam = null;
		calibrating = false;
		calibrateDone = false;
		Log.w(NO_ACK_LOG_TAG,"BluetoothManager version="+version);
		appContext = context;
		stateLock = new ReentrantLock();
		blockCondition = new ConditionVariable();
		connectCondition = new ConditionVariable();
		abortWait = new ConditionVariable();
		readyCondition = new ConditionVariable();
		pairedOk = false;
		connected = false;
		disconnecting = false;
		packetState = FrameState.STX;
		sendQueue.clear();
		receiveQueue.clear();
		frameFlag = 0;
		// The parsed values are only logged below; opens take their parameters from the caller or
		// from the preset fields.
		commParam = (BluetoothCommParam) new CommParamParser(BLUETOOTH_PREFIX).parse(PARAMS_FILE);
		BluetoothLog.debug(NO_ACK_LOG_TAG,
				"phone model="+Build.MODEL+",rfCommMethod="+(int) commParam.XCP_getRfCommMethod()+",SleepTime="
				+(int) commParam.XCP_getSleepTime()+",needPair="+(int) commParam.XCP_getNeedPair());
		try{
			// new Random(256) has a fixed seed, so nextInt() yields the same value on every
			// construction; % 256 keeps it between -255 and 255, and the byte cast keeps its low 8
			// bits before it is passed to FrameUtil.configure as a short.
			byte frameNum = (byte) (new Random(256).nextInt() % 256);
			BluetoothLog.debug(NO_ACK_LOG_TAG,"creator fun--framNum ="+(int) frameNum);
			FrameUtil.configure(2048, (short) frameNum, (short) 0, (byte) 1);
		}catch(Exception e){
			e.printStackTrace();
		}
		// On the main thread the adapter is fetched directly; otherwise message 1 is posted to
		// adapterHandler on the main looper and this thread waits on adapterLock.
		if(Looper.myLooper() == Looper.getMainLooper()){
			defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		}else{
			//在主线程中获取默认适配器，并等待其完成
			synchronized(adapterLock){
				adapterHandler.obtainMessage(1).sendToTarget();
				try{
					// wait() releases adapterLock, so the main thread can take it to notify. With
					// no timeout, construction continues only after a notify on adapterLock or an
					// interrupt, and after an interrupt defaultAdapter may still be null.
					adapterLock.wait();
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Tears the link down without taking stateLock and without checking connected. It quits the
	 * control and unpack loopers, cancels the setup and read threads, waits up to 3 s on
	 * aclDisconnectCondition and unregisters the disconnect receiver. It then resets every session
	 * field and adds a 1 s pause when that wait ended within 2 s.
	 */
	private void closeResourceInner(){
		
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResourceInner");
		// closing and closeRequested go up before any handler or thread is stopped, with a 20 ms
		// pause between the flags and the teardown.
		closing = true;
		closeRequested =true;
		try {
			Thread.sleep(20);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		connecting = false;
		if(ackTimer != null){
			ackTimer.cancel();
			ackTimer = null;
		}
		// Quitting the looper ends the thread running it; ackHandler becomes null, so
		// unpackBluetoothFrame stops posting frames, and ctrlThread is dropped with it.
		if(ackHandler != null ){
			ackHandler.removeMessages(CODE_0);
			ackHandler.getLooper().quit();
			ackHandler = null;
			ctrlThread = null;
		}
		// The unpack thread's handler gets the same treatment: pending what-0 messages are removed
		// before its looper quits.
		if(timeoutHandler != null){
			timeoutHandler.removeMessages(CODE_0);
			timeoutHandler.getLooper().quit();
			timeoutHandler = null;
			unpackThread = null;
		}
		
		//关闭连接线程
		if(setupThread != null){
			// cancel() runs before interrupt(); an exception from interrupt() is only logged, and
			// the reference is dropped either way.
			setupThread.cancel();
			try{
				setupThread.interrupt();
			}catch(Exception ie){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"Exception-1-thread_temp.interrupt Exception:"+ie);
			}
			setupThread = null;
		}
		
		if(ackThread != null){
			ackThread.cancel();
			ackThread = null;
		}
		// tempTime1 marks the start of the disconnect wait; below it decides whether an extra 1 s
		// pause is added.
		long tempTime1 = System.currentTimeMillis();
		BluetoothLog.debug(NO_ACK_LOG_TAG,"close--wait ACL disconnect broadcast");
		aclDisconnectCondition.block(3000);	//等待connectStateReceiver 收到广播
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// close() resets the condition so the next close waits again instead of passing straight
		// through.
		aclDisconnectCondition.close();
		if(broadcastThread != null){
			broadcastThread.quit();
			broadcastThread = null;
		}else{
			BluetoothLog.debug(NO_ACK_LOG_TAG,"broadcastThreadConnect=null");
		}
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResource()--ConnectStateReceiverRegistered="+connectReceiverRegistered);
		// Unregisters only when the flag says registered; if unregister throws, the flag stays
		// true.
		if(connectReceiverRegistered){
			try{
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			}catch(IllegalArgumentException e){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"Receiver not registered--13--");
			}catch(Exception e){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"--unknown Exception catched--58--");
			}
		}
		// resetToIdle sets state 0, clears connected and disconnecting, and restores the 1000 ms
		// and 5000 ms timeouts.
		resetToIdle();
		deviceOpened = false;
		// A download cut off by this close is flagged off and downloadReset set, so exchangeData
		// may arm its ack timer again.
		if(downloading){
			BluetoothLog.error(NO_ACK_LOG_TAG,"closeResourceInner:downloadFlag=true,reset it");
			downloading = false;
			downloadReset = true;
		}
		communicationMode = -1;
		scanning = false;
		bondState = -1;
		bondRequested = false;
		connectedDevice = null;
		downloading = false;
		
		if(scanTimeoutTimer != null){	//如果不为NULL，则轮训的检查时间错会一直保持
			BluetoothLog.debug(NO_ACK_LOG_TAG,"cancel mScanTimeoutTimer--9");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}
		long tempTime2 = System.currentTimeMillis();
		
		BluetoothLog.debug(NO_ACK_LOG_TAG,"tempTime2="+tempTime2+",tempTime1="+tempTime1+",tempTime2-tempTime1="+(tempTime2-tempTime1));
		// Example: the condition opens after 400 ms, about 500 ms have passed, below 2000, so 1000
		// ms more are slept; a full 3000 ms timeout leaves over 3100 ms and no extra sleep.
		if((tempTime2-tempTime1)<2000){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// dataLock is dropped last; the next open creates a new one.
		dataLock = null;
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResourceInner done");
	}

	/**
	 * 关闭连接，用于设备重连之前关闭之前未关闭的连接
	 */
	synchronized void closeResourceForReconnect(){
		// Holds stateLock for the whole teardown, so opens and exchanges on other threads wait
		// until it ends; without an open link it returns at once. Unlike the public closes it does
		// not wait on aclDisconnectCondition but sleeps a fixed 500 ms.
		stateLock.lock();
		if(!connected){
			BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResourceForReconnect--not open");
			stateLock.unlock();
			return ;
		}
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResourceForReconnect");
		// Only closeRequested is raised here, not closing; the order in which handlers and threads
		// are stopped matches closeResourceInner.
		closeRequested = true;
		try {
			Thread.sleep(20);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		connecting = false;
		if(ackHandler != null){
			ackHandler.removeMessages(CODE_0);
			ackHandler.getLooper().quit();
			ackHandler = null;
			ctrlThread = null;
		}
		
		if(timeoutHandler != null){
			timeoutHandler.removeMessages(CODE_0);
			timeoutHandler.getLooper().quit();
			timeoutHandler = null;
			unpackThread = null;
		}
		
		
		//关闭连接线程
		if(setupThread != null){
			setupThread.cancel();
			try{
				setupThread.interrupt();
			}catch(Exception ie){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"Exception-1-thread_temp.interrupt Exception:"+ie);
			}
			setupThread = null;
		}
		
		if(ackThread != null){
			ackThread.cancel();
			ackThread = null;
		}
		
		// A fixed 500 ms pause stands in for the disconnect wait used by the other close paths.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(broadcastThread != null){
			broadcastThread.quit();
			broadcastThread = null;
		}else{
			BluetoothLog.debug(NO_ACK_LOG_TAG,"broadcastThreadConnect=null");
		}
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResource()--ConnectStateReceiverRegistered="+connectReceiverRegistered);
		if(connectReceiverRegistered){
			try{	//关闭连接广播监听
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			}catch(IllegalArgumentException e){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"Receiver not registered--13--");
			}catch(Exception e){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"--unknown Exception catched--59--");
			}
		}
		resetToIdle();
		deviceOpened = false;
		bondState = -1;
		bondRequested = false;
		dataLock = null;
		connectedDevice = null;
		// The lock is released only after every session field is reset, so an open waiting on
		// stateLock starts from a clean state.
		stateLock.unlock();
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResourceForReconnect end");
	}

	
	/**
	 * 通过蓝牙发送数据
	 * @param commdata	包含所发送数据的数据包
	 * @return	始终为0
	 */
	int sendFrame(ResponseFrame commdata) {
		// Packs the frame with FrameUtil and writes the bytes through ackThread. A
		// NullPointerException, for example when a close has already set ackThread to null, is
		// reported on a new ExchangeErrorThread instead of reaching the caller.
		try {
			CommandPacket cmdPkt = FrameUtil.packBluetoothFrame(commdata);
		
			ackThread.write(cmdPkt.toBytes());
		} catch (NullPointerException e) {
			BluetoothLog.error(NO_ACK_LOG_TAG,"exchangeData(CommData commdata)--NullPointerException");
			ExchangeErrorThread t = new ExchangeErrorThread(this);
			t.start();
		}
		return 0;
	}
	
	/**
	 * Reopens a link to a MAC address without bonding. It follows the open sequence, but the
	 * pairing receiver listens only for PAIRING_REQUEST and the ConnectThread starts straight
	 * away. Returns 0 when already connected or on success, ERROR_ILLEGAL_ADDRESS for a bad
	 * address, ERROR_INVALID_MODE when the connect wait passed 59 s and ERROR_BLUETOOTH_OFF for
	 * every other failure.
	 */
	synchronized int openDeviceForReconnect(String identifiers){
		stateLock.lock();
		if(connected){
			stateLock.unlock();
			return 0;
		}
		BluetoothLog.debug(NO_ACK_LOG_TAG,"openDeviceForReconnect(String identifiers)");
		BluetoothLog.debug(NO_ACK_LOG_TAG,"mac="+identifiers);
		// Parser state is reset under queueLock, so no call to unpackBluetoothFrame is between
		// steps while the queues are cleared.
		synchronized(queueLock){
			packetState = FrameState.STX;
			sendQueue.clear();
			receiveQueue.clear();
			packetBuffer = new CommandPacket();
			frameFlag = 0;
		}
		bondState = -1;
		// bondRequested is set true here, while the other opens set it false.
		bondRequested = true;
		reconnectFlag	= false;
		dataLock = new ReentrantLock();
		closing = false;
		connectFailed = false;
		lrcError = false;
		scanCount = 0;
		bondResult = -1;
		deviceFound = false;
		// checkBluetoothAddress accepts only the upper-case form XX:XX:XX:XX:XX:XX; a lower-case
		// or short address returns ERROR_ILLEGAL_ADDRESS with stateLock released and nothing else
		// to undo.
		if(!BluetoothAdapter.checkBluetoothAddress(identifiers)){
			BluetoothLog.error(NO_ACK_LOG_TAG,"bluetooth device is not legal,"+identifiers);
			stateLock.unlock();
			return ERROR_ILLEGAL_ADDRESS;
		}
		bluetoothAdapter = defaultAdapter;
		// getRemoteDevice returns a device object even for an address never seen, so whether the
		// device is reachable is only known when the connect thread reports.
		final BluetoothDevice bondedDevice = bluetoothAdapter.getRemoteDevice(identifiers);
		connectedDevice = bondedDevice;
		
		if(!bluetoothAdapter.isEnabled()){
			BluetoothLog.error(NO_ACK_LOG_TAG,"Bluetooth is not open,opening now!");
			// The state receiver gets its own HandlerThread because this thread is about to block
			// on blockCondition; with delivery on another looper the broadcast can be handled
			// during the wait.
			HandlerThread broadcastEnableThread = new HandlerThread("BluetoothOPThread");
			broadcastEnableThread.start();
			Handler enableHandler = new Handler(broadcastEnableThread.getLooper());
			try{
				Thread.sleep(200);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			
			IntentFilter actionEnableFilter = 
	        		new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
			try{
				appContext.registerReceiver(enableReceiver, actionEnableFilter,null,enableHandler);
			}catch(IllegalStateException e){
				e.printStackTrace();
				BluetoothLog.error(NO_ACK_LOG_TAG,"IllegalStateException--1-6-");
				broadcastEnableThread.quit();
				stateLock.unlock();
				return ERROR_BLUETOOTH_OFF;	//蓝牙打开失败，表示最终打不开蓝牙
			}catch(Exception e){
				e.printStackTrace();
				BluetoothLog.error(NO_ACK_LOG_TAG,"registerReceiver-unknow Exception catched--18--");
				broadcastEnableThread.quit();
				stateLock.unlock();
				return ERROR_BLUETOOTH_OFF;	//蓝牙打开失败，表示最终打不开蓝牙
			}
			// enable() returning false means the request was not accepted; the receiver and its
			// thread are released before returning.
			if(!bluetoothAdapter.enable()){
				BluetoothLog.error(NO_ACK_LOG_TAG,"Bluetooth is opening failed !");
				try{
					appContext.unregisterReceiver(enableReceiver);
				}catch(IllegalArgumentException e){
					BluetoothLog.debug(NO_ACK_LOG_TAG,"IllegalArgumentException");
				}catch(Exception e){
					BluetoothLog.debug(NO_ACK_LOG_TAG,"--unknown Exception catched--49--");
				}
				broadcastEnableThread.quit();	//退出广播，并释放
				stateLock.unlock();
				return ERROR_BLUETOOTH_OFF;	//蓝牙打开失败
			}
			blockCondition.block(10000);	//等待蓝牙打开，10s超时
			blockCondition.close();
			try{
				appContext.unregisterReceiver(enableReceiver);
			}catch(IllegalArgumentException e){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"IllegalArgumentException");
			}catch(Exception e){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"--unknown Exception catched--50--");
			}
			broadcastEnableThread.quit();
			// pairedOk decides the result of the enable wait, whether blockCondition was opened or
			// the 10 s ran out.
			if(!pairedOk){
				stateLock.unlock();
				return ERROR_BLUETOOTH_OFF;	//蓝牙打开失败
			}
			
		}
		
		
		// Android advises cancelling discovery before a connection attempt, since a running scan
		// slows connecting.
		if(bluetoothAdapter.isDiscovering()){
			BluetoothLog.error(NO_ACK_LOG_TAG,"is discovering, cancelDisCovery");
			bluetoothAdapter.cancelDiscovery();
		}
		
		pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
		pairingThread.start();
		pairingHandler = new Handler(pairingThread.getLooper());
		IntentFilter bluetoothPairingRequest = new IntentFilter();
		bluetoothPairingRequest.addAction(PAIRING_REQUEST_ACTION);
		bluetoothPairingRequest.setPriority(Integer.MAX_VALUE);
		try{
			appContext.registerReceiver(pairingRequestReceiver, bluetoothPairingRequest,null,pairingHandler);
		}catch(IllegalStateException e){
			e.printStackTrace();
			BluetoothLog.error(NO_ACK_LOG_TAG,"IllegalStateException--2-6-");
			pairingThread.quit();
			stateLock.unlock();
			return ERROR_BLUETOOTH_OFF;
		}catch(Exception e){
			e.printStackTrace();	
			BluetoothLog.error(NO_ACK_LOG_TAG,"registerReceiver-unknow Exception catched--19--");
			pairingThread.quit();
			stateLock.unlock();
			return ERROR_BLUETOOTH_OFF;
		}
		closeRequested = false;
		
		BluetoothLog.debug(NO_ACK_LOG_TAG,"opendeviceForReconnect()--ConnectStateReceiverRegistered="+connectReceiverRegistered);
		// Registration is skipped when the disconnect receiver is still registered from an earlier
		// open that was not closed.
		if(!connectReceiverRegistered){
		//注册蓝牙连接监听
		try{	//下启动thread之前，先反注册一次，防止一个进程里面多次注册。
			appContext.unregisterReceiver(connectStateReceiver);
			connectReceiverRegistered = false;
		}catch(IllegalArgumentException e){
			BluetoothLog.debug(NO_ACK_LOG_TAG,"Receiver not registered--10--");
		}catch(Exception e){
			BluetoothLog.debug(NO_ACK_LOG_TAG,"--unknown Exception catched--51--");
		}
		broadcastThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
		broadcastThread.start();
		connectHandler = new Handler(broadcastThread.getLooper());
		IntentFilter ConnectListenerFilter = new IntentFilter();
		ConnectListenerFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//监听连接状态
		ConnectListenerFilter.setPriority(Integer.MAX_VALUE);
		try{
			appContext.registerReceiver(connectStateReceiver, ConnectListenerFilter,null,connectHandler);
		}catch(IllegalStateException e){
			e.printStackTrace();
			BluetoothLog.error(NO_ACK_LOG_TAG,"IllegalStateException--3-6-");
			pairingThread.quit();
			try{
				appContext.unregisterReceiver(pairingRequestReceiver);
			}catch(IllegalArgumentException e1){
				BluetoothLog.error(NO_ACK_LOG_TAG,"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-6");
			}catch(Exception e2){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"--unknown Exception catched--52--");
			}
			broadcastThread.quit();
			stateLock.unlock();
			return ERROR_BLUETOOTH_OFF;
		}catch(Exception e){
			e.printStackTrace();	
			BluetoothLog.error(NO_ACK_LOG_TAG,"registerReceiver-unknow Exception catched--20--");
			pairingThread.quit();
			try{
				appContext.unregisterReceiver(pairingRequestReceiver);
			}catch(IllegalArgumentException e1){
				BluetoothLog.error(NO_ACK_LOG_TAG,"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-6");
			}catch(Exception e2){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"--unknown Exception catched--52--");
			}
			broadcastThread.quit();
			stateLock.unlock();
			return ERROR_BLUETOOTH_OFF;
		}
			connectReceiverRegistered = true;	
		}
		
		//连接蓝牙，配对。
		setupSuccess = false;
		// The ConnectThread is a daemon, so it does not keep the process alive; state 1 marks
		// connecting while this thread waits.
		setupThread = new ConnectThread(this,bondedDevice);
		setupThread.setDaemon(true);
		setupThread.start();
		setState(STATE_CONNECTING);

		long tempTime1 = System.currentTimeMillis();
		// Up to 60 s for the connect thread to open connectCondition; the elapsed time later tells
		// a timeout from an early failure.
		connectCondition.block(60000);
		connectCondition.close();
		
		long tempTime2 = System.currentTimeMillis();
		
		// The pairing receiver and its thread are released on every path after the wait, success
		// or failure.
		pairingThread.quit();
		try{
			appContext.unregisterReceiver(pairingRequestReceiver);
		}catch(IllegalArgumentException e1){
			BluetoothLog.error(NO_ACK_LOG_TAG,"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--16");
		}catch(Exception e2){
			BluetoothLog.debug(NO_ACK_LOG_TAG,"--unknown Exception catched--53--");
		}
		// On success the control and unpack threads are started first, and connected becomes true
		// only after a further 100 ms pause.
		if(setupSuccess){
			BluetoothLog.error(NO_ACK_LOG_TAG,"creat CtrlThread");
			ctrlThread = new CtrlThread(this);
			ctrlThread.start();
			BluetoothLog.error(NO_ACK_LOG_TAG,"creat UnpackDataThread");
			unpackThread = new UnpackDataThread(this);
			unpackThread.start();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			connected = true;
			disconnecting = false;
			BluetoothLog.error(NO_ACK_LOG_TAG,"connecting bluetooth success");
			setState(STATE_CONNECTED);
			stateLock.unlock();
			return 0;
		}else{
			BluetoothLog.error(NO_ACK_LOG_TAG,"mSetupConnectionSuccess="+setupSuccess);
			if(broadcastThread != null){
				broadcastThread.quit();
				broadcastThread = null;
			}else{
				BluetoothLog.debug(NO_ACK_LOG_TAG,"broadcastThreadConnect=null");
			}
			try{
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			}catch(IllegalArgumentException e){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"Receiver not registered--133--");
			}catch(Exception e){
				BluetoothLog.debug(NO_ACK_LOG_TAG,"--unknown Exception catched--54--");
			}
			// On failure the disconnect receiver and its thread are released, state returns to 0
			// and an AbortWaitThread gets up to 10 s before the connect thread is interrupted.
			connectFailed = true;
			setState(0);
			if(setupThread != null){	
				//等待连接线程退出,防止上一次连接线程占用bluetoothSocket
				AbortWaitThread bluetoothCommSetupWaitThread = new AbortWaitThread(this);
				bluetoothCommSetupWaitThread.start();
				abortWait.block(10000);	//等待连接线程退出,10s后超时
				abortWait.close();
				try{
					setupThread.interrupt();
				}catch(Exception ie){
					BluetoothLog.debug(NO_ACK_LOG_TAG,"Exception-1-thread_temp.interrupt Exception:"+ie);
				}
				setupThread = null;
			}
			BluetoothLog.error(NO_ACK_LOG_TAG,"connecting bluetooth failed");
			stateLock.unlock();
			// Example: a wait of 60 000 ms exceeds 59 000 and gives ERROR_INVALID_MODE; a failure
			// reported after 5 s gives ERROR_BLUETOOTH_OFF.
			if((tempTime2-tempTime1)>59000){
				return ERROR_INVALID_MODE;
			}
			return ERROR_BLUETOOTH_OFF;
		}
	}

	private void setAppContext(Context ctx) {
		BluetoothCommManager2.appContext = ctx;
	}

	/**
	 * Returns the one manager, building it on the first call. A later call with a different
	 * Context object, compared by reference, first unregisters the disconnect receiver from the
	 * old context, since a receiver must be unregistered from the context it was registered on,
	 * and then stores the new one.
	 */
	public static synchronized BluetoothCommManager2 getInstance(Context ctx) {
		BluetoothLog.debug("BluetoothCommManager_noAck", "getInstance(Context ctx) begin!Context=" + ctx);
		Log.w("BluetoothCommManager_noAck", "BluetoothManager version=" + version);
		if (instance == null) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "mBtCommManager == null, creat a new mBtCommManager!");
			instance = new BluetoothCommManager2(ctx);
		} else if (ctx != instance.getAppContext()) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "context is not equal last, refresh it!");
			BluetoothLog.debug("BluetoothCommManager_noAck", "getInstance()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);
			if (connectReceiverRegistered && connectStateReceiver != null) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "unregister bluetoothConnectStateRequest Receiver");
				try {
					appContext.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--1--");
				} catch (Exception e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--1--");
				}
			}

			instance.setAppContext(ctx);
		}

		return instance;
	}

	public static String getVersion() {
		return version;
	}

	public static void setParamOverride(int option) {
		paramOverride = option;
	}

	/**
	 * Sets the one-shot short-wait flag read by the next closeResource, closeDevice or
	 * closeDevice3; downLoad calls it with true before its own close.
	 */
	public static void setCloseNoWaitAclDisconnectBroadcast(boolean enable) {
		BluetoothLog.debug("BluetoothCommManager_noAck", "setCloseNoWaitAclDisconnectBroadcast--enable=" + enable);
		aclDisconnected = enable;
	}

	// Each preset picks needPair, RFCOMM method number and sleep time for test mode
	public static void setTestBluetoothParameter(boolean testMode, short para) {
		BluetoothLog.debug("BluetoothCommManager_noAck", "setTestBluetoothParameter:testMode=" + testMode + ",para=" + para);
		BluetoothCommManager2.testMode = testMode;
		if (BluetoothCommManager2.testMode) {
			// Presets 1–4 use RFCOMM method 3, 5–8 method 1 and 9–12 method 2; within each group
			// odd numbers sleep 3000 and even numbers 1000, and needPair is 0 for the first two
			// and 1 for the last two. Example: preset 7 gives needPair 1, method 1, sleep 3000.
			switch (para) {
				// Preset 0, preset 13 and any unknown value switch test mode off again and leave
				// the preset fields as they were; 13 also sets bondWaitDone.
				case 0:
					BluetoothCommManager2.testMode = false;
					break;
				case 1:
					userNeedPair = 0;
					userRfCommMethod = 3;
					userSleepTime = 3000;
					break;
				case 2:
					userNeedPair = 0;
					userRfCommMethod = 3;
					userSleepTime = 1000;
					break;
				case 3:
					userNeedPair = 1;
					userRfCommMethod = 3;
					userSleepTime = 3000;
					break;
				case 4:
					userNeedPair = 1;
					userRfCommMethod = 3;
					userSleepTime = 1000;
					break;
				case 5:
					userNeedPair = 0;
					userRfCommMethod = 1;
					userSleepTime = 3000;
					break;
				case 6:
					userNeedPair = 0;
					userRfCommMethod = 1;
					userSleepTime = 1000;
					break;
				case 7:
					userNeedPair = 1;
					userRfCommMethod = 1;
					userSleepTime = 3000;
					break;
				case 8:
					userNeedPair = 1;
					userRfCommMethod = 1;
					userSleepTime = 1000;
					break;
				case 9:
					userNeedPair = 0;
					userRfCommMethod = 2;
					userSleepTime = 3000;
					break;
				case 10:
					userNeedPair = 0;
					userRfCommMethod = 2;
					userSleepTime = 1000;
					break;
				case 11:
					userNeedPair = 1;
					userRfCommMethod = 2;
					userSleepTime = 3000;
					break;
				case 12:
					userNeedPair = 1;
					userRfCommMethod = 2;
					userSleepTime = 1000;
					break;
				case 13:
					BluetoothCommManager2.testMode = false;
					bondWaitDone = true;
					BluetoothLog.debug("BluetoothCommManager_noAck", "setTestBluetoothParameter--user set no delay");
					break;
				default:
					BluetoothCommManager2.testMode = false;
			}

			// The log shows the preset fields even when test mode was just switched off, so the
			// values printed can be those of an earlier preset.
			BluetoothLog.debug("BluetoothCommManager_noAck", "user set btParameter:needPair=" + userNeedPair + ",RfCommMethodNum=" + userRfCommMethod + ",SleepTime=" + userSleepTime);
		}

	}

	/**
	 * Writes the parameters to btCommParam/btCommParams.xml under the app's files directory and
	 * returns whether BluetoothParamStore.save succeeded. The file is created only when the
	 * directory did not exist yet; an IOException there returns false.
	 */
	boolean saveParam(Context ctx, BluetoothCommParam param) {
		boolean ret = false;
		BluetoothParamStore mBTParamStore = new BluetoothParamStore(param);
		BluetoothLog.debug("BluetoothCommManager_noAck", "save par to filesystem,BluetoothCommParam.rfCommMethod=" + param.XCP_getRfCommMethod() + ",BluetoothCommParam.sleepTime=" + param.XCP_getSleepTime() + ",BluetoothCommParam.needPair=" + param.XCP_getNeedPair());
		File dir = ctx.getFilesDir();
		File btComParDir = new File(dir.getPath() + File.separator + "btCommParam");
		File btComParFile = new File(dir.getPath() + File.separator + "btCommParam" + File.separator + "btCommParams.xml");
		// When the directory already exists the save proceeds whether or not the file is present.
		if (!btComParDir.exists()) {
			btComParDir.mkdirs();

			try {
				btComParFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				BluetoothLog.debug("BluetoothCommManager_noAck", "save--btComParFile.createNewFile() failure!---IOException");
				return ret;
			}
		}

		BluetoothLog.debug("BluetoothCommManager_noAck", "save path = " + btComParFile.getAbsolutePath());
		if (mBTParamStore.save(btComParFile.getAbsolutePath())) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "save path success!");
			ret = true;
		} else {
			BluetoothLog.debug("BluetoothCommManager_noAck", "save path failure!");
		}

		return ret;
	}

	/**
	 * Returns the instance without creating one, so it is null before the first getInstance call.
	 */
	public static BluetoothCommManager2 getExistingInstance() {
		BluetoothLog.debug("BluetoothCommManager_noAck", "getInstance() begin!");
		Log.w("BluetoothCommManager_noAck", "BluetoothManager version=" + version);
		return instance;
	}

	/** The RFCOMM connect method of the last open (1 to 3); -1 before any open. */
	public static int getRfCommMethodNum() {
		return instance == null ? -1 : instance.rfCommMethod;
	}

	/** Battery level (0..100) the connected reader reports to the phone's Bluetooth stack; -1 when none is connected. */
	public static int getBatteryLevel() {
		// The static field is read once into a local, so a close that nulls it concurrently cannot
		// cause a NullPointerException between the check and the call.
		BluetoothDevice device = connectedDevice;
		if (device == null) {
			return -1;
		}
		try {
			// getBatteryLevel is looked up by reflection; any failure, such as a missing method or
			// a result that is not an Integer, gives -1.
			return (Integer) device.getClass().getMethod("getBatteryLevel").invoke(device);
		} catch (Exception e) {
			return -1;
		}
	}

	private Context getAppContext() {
		return appContext;
	}

	/**
	 * Reads back the file saveParam writes; returns null when the file is missing or
	 * BluetoothParamStore.load fails.
	 */
	BluetoothCommParam loadParam(Context ctx) {
		BluetoothParamStore mBTParamStore = new BluetoothParamStore();
		File dir = ctx.getFilesDir();
		File btComParDir = new File(dir.getPath() + File.separator + "btCommParam");
		File btComParFile = new File(dir.getPath() + File.separator + "btCommParam" + File.separator + "btCommParams.xml");
		if (!btComParFile.exists()) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "load-- " + btComParFile.toString() + ",not exist ");
			return null;
		} else {
			BluetoothLog.debug("BluetoothCommManager_noAck", "Load path = " + btComParFile.getAbsolutePath());
			if (mBTParamStore.load(btComParFile.getAbsolutePath())) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "load path success!");
				BluetoothLog.debug("BluetoothCommManager_noAck", "load--commparams = " + mBTParamStore.getParam().toString());
				return mBTParamStore.getParam();
			} else {
				BluetoothLog.debug("BluetoothCommManager_noAck", "load--load path failure!");
				return null;
			}
		}
	}


	public static short getDefaultParamNumber() {
		return userRfCommMethod;
	}

	void setState(int state) {
		this.connectionState = state;
	}

	public static short getDefaultParamValue1() {
		return userNeedPair;
	}

	public static short getDefaultParamValue2() {
		return userSleepTime;
	}

	public static int getParamOverride() {
		return paramOverride;
	}

	final int getState() {
		return this.connectionState;
	}

	public static boolean isTestMode() {
		return testMode;
	}

	/**
	 * Restores the default 1000 ms and 5000 ms timeouts and sets state 2, STATE_CONNECTED, without
	 * changing connected.
	 */
	final void resetToConnecting() {
		this.ackTimeout = 1000L;
		this.exchangeTimeout = 5000L;
		this.setState(STATE_CONNECTED);
		this.disconnecting = false;
	}

	/**
	 * Returns the session to idle: state 0, connected and disconnecting cleared, default timeouts
	 * restored; each close path calls it.
	 */
	private void resetToIdle() {
		this.ackTimeout = 1000L;
		this.exchangeTimeout = 5000L;
		this.setState(0);
		this.disconnecting = false;
		this.connected = false;
	}

	/**
	 * Starts a scan that reports to dsl through searchReceiver and is ended by ScanTimeoutTask
	 * after at least 2 s. Returns 0 when started, -4 for a null context or listener, -1 without a
	 * default adapter, -2 when the adapter could not be switched on, and -3 when a receiver could
	 * not be registered or startDiscovery() was refused.
	 */
	public synchronized int startDiscovery(CommunicationManagerBase.DeviceSearchListener dsl, long timeout, Context ctx) {
		Log.d("BluetoothCommManager_noAck", "startDiscovery() begin");
		int ret;
		if (ctx != null && dsl != null) {
			// A scan still marked as running is reset first and its receiver unregistered from the
			// context it was registered on.
			if (this.scanState != ScanState.NOTSTART) {
				this.scanState = ScanState.NOTSTART;
				if (this.searchContext == null) {
					BluetoothLog.error("BluetoothCommManager_noAck", "startDiscovery()-1-sSearchDeviceContext==null");
				} else {
					try {
						this.searchContext.unregisterReceiver(searchReceiver);
					} catch (IllegalArgumentException e) {
						BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--2--");
					} catch (Exception e) {
						BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--2--");
					}
				}
			}

			this.searchContext = ctx;
			this.searchListener = dsl;
			// A new map per scan, so devices found in an earlier scan are not carried over.
			this.foundDevices = new HashMap();
			this.opening = false;
			if (this.defaultAdapter == null) {
				return -1;
			} else {
				// The bonded set is only logged here.
				this.bondedDevices = this.defaultAdapter.getBondedDevices();

				for (BluetoothDevice device : this.bondedDevices) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "bondedDevice:name=" + device.getName() + ",address=" + device.getAddress());
				}

				if (!this.defaultAdapter.isEnabled()) {
					BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is not open,opening now!");
					HandlerThread handlerThread = new HandlerThread("BluetoothOPThread");
					handlerThread.start();
					Handler handler = new Handler(handlerThread.getLooper());

					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					try {
						this.searchContext.registerReceiver(this.enableReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), (String) null, handler);
					} catch (IllegalStateException e) {
						e.printStackTrace();
						BluetoothLog.error("BluetoothCommManager_noAck", "startDiscovery-IllegalStateException--4-1-");
						handlerThread.quit();
						return -3;
					} catch (Exception e) {
						BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--1--");
						handlerThread.quit();
						return -3;
					}

					if (this.defaultAdapter.enable()) {
						this.blockCondition.block(10000L);
						this.blockCondition.close();
						handlerThread.quit();

						try {
							this.searchContext.unregisterReceiver(this.enableReceiver);
						} catch (IllegalArgumentException e) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
						} catch (Exception e) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--4--");
						}

						if (!this.pairedOk) {
							return -2;
						}
					} else {
						BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is opening failed !");

						try {
							this.searchContext.unregisterReceiver(this.enableReceiver);
						} catch (IllegalArgumentException e) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
						} catch (Exception e) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--3--");
						}

						handlerThread.quit();
						return -2;
					}
				}

				if (this.defaultAdapter.isDiscovering()) {
					BluetoothLog.error("BluetoothCommManager_noAck", "startDiscovery()--is discovering, cancelDisCovery");
					this.defaultAdapter.cancelDiscovery();
				}

				// Unregistering first drops any registration left by an earlier scan, so the
				// receiver is not registered twice on this context.
				try {
					this.searchContext.unregisterReceiver(this.searchReceiver);
				} catch (IllegalArgumentException e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--3--");
				} catch (Exception e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--5--");
				}

				// The same receiver instance is registered three times, once per action.
				try {
					this.searchContext.registerReceiver(this.searchReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
					this.searchContext.registerReceiver(this.searchReceiver, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_STARTED"));
					this.searchContext.registerReceiver(this.searchReceiver, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED"));
				} catch (IllegalStateException e) {
					e.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "startDiscovery-IllegalStateException--4-2-");
					return -3;
				} catch (Exception e) {
					BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--2--");
					return -3;
				}

				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				BluetoothLog.debug("BluetoothCommManager_noAck", "Scanning timeout=" + timeout);
				// Timeouts under 2000 ms are raised to 2000; for example 500 becomes 2000 while
				// 10000 stays as given.
				if (timeout < 2000L) {
					timeout = 2000L;
				}

				// Any earlier timeout timer is cancelled, so only one ScanTimeoutTask is pending.
				if (this.scanTimeoutTimer != null) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--1");
					this.scanTimeoutTimer.cancel();
					this.scanTimeoutTimer = null;
				}

				this.scanTimeoutTimer = new Timer();
				this.scanTimeoutTimer.schedule(new ScanTimeoutTask(this), timeout);
				// When the adapter refuses to start discovery, searchReceiver is unregistered and
				// -3 returned.
				if (this.defaultAdapter.startDiscovery()) {
					ret = 0;
				} else {
					BluetoothLog.error("BluetoothCommManager_noAck", "mBluetoothAdapter.startDiscovery() failed");
					if (this.searchContext == null) {
						BluetoothLog.error("BluetoothCommManager_noAck", "startDiscovery()-2-sSearchDeviceContext==null");
					} else {
						try {
							this.searchContext.unregisterReceiver(this.searchReceiver);
						} catch (IllegalArgumentException e) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--4--");
						} catch (Exception e) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--6--");
						}
					}

					ret = -3;
				}

				return ret;
			}
		} else {
			Log.e("BluetoothCommManager_noAck", "startDiscovery--ctx==null||dsl==null");
			ret = -4;
			return ret;
		}
	}

	/**
	 * Master-slave open used by openDevice(String, CommParameter) and by calibration. The
	 * parameter number of bluetoothParam selects a preset through setTestBluetoothParameter, and
	 * its needPair value becomes bondPolicy. An unbonded device is bonded first, and the open
	 * returns -2 when it is still not bonded after the 40 s wait. Returns 0 on success or when
	 * already connected, -1 for a bad address, -3 when the connect wait passed 59 s and -2
	 * otherwise.
	 */
	public synchronized int tryOpenDevice(String mac, BluetoothCommParam bluetoothParam) {

		this.stateLock.lock();
		if (this.connected) {
			stateLock.unlock();
			int returnCode = 0;
			return returnCode;
		}

		BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice(String identifiers,BluetoothCommParam bluetoothParam)");
		BluetoothLog.warn("BluetoothCommManager_noAck", "mac=" + mac);
		int commMode = 0;
		BluetoothLog.warn("BluetoothCommManager_noAck", "commMode = MODE_MASTERSLAVE");

		opening = true;

		stopSearchDevices();

		this.macAddress = mac;

		this.closeRequested = false;

		this.retryCount2 = 0;

		this.communicationMode = commMode;
		this.bondState = -1;
		this.bondRequested = false;


		this.pairCondition = new ConditionVariable();


		this.bondCount = 0;


		this.userBreak = false;


		setupCancelled = false;


		this.pairingInProgress = false;


		this.dataLock = new ReentrantLock();

		closing = false;


		this.connectFailed = false;
		this.lrcError = false;
		this.ackPending = false;
		this.scanCount = 0;
		this.bondResult = -1;
		// deviceFound is set true here, while the plain openDevice overloads set it false.
		this.deviceFound = true;
		if (this.scanTimeoutTimer != null) {
			BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--cancel mScanTimeoutTimer--2");
			this.scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}


		// Parser buffers are reset under queueLock, so the next frame starts from STX with an
		// empty payload and a zero check byte.
		synchronized (queueLock) {
			this.packetState = FrameState.STX;
			sendQueue.clear();
			receiveQueue.clear();
			packetBuffer = new CommandPacket();
			frameFlag = 0;
		}

		int returnCode = 0;
		// An invalid address returns -1 with stateLock released; nothing set up so far needs
		// undoing.
		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--bluetooth device is not legal," + mac);
			this.stateLock.unlock();;
			returnCode = -1;

		} else {
			this.bluetoothAdapter = this.defaultAdapter;

			BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(mac);
			this.remoteDevice = device;
			connectedDevice = device;


			// Same enable-and-wait sequence as the other opens; on any failure the temporary
			// thread is quit and -2 returned.
			if (!this.bluetoothAdapter.isEnabled()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--Bluetooth is not open,opening now!");

				HandlerThread broadcastThreadOP = new HandlerThread("BluetoothOPThread");
				broadcastThreadOP.start();
				Handler connectHandlerOP = new Handler(broadcastThreadOP.getLooper());
				try {
					Thread.sleep(200L);
				} catch (InterruptedException e3) {
					e3.printStackTrace();
				}

				try {
					appContext.registerReceiver(this.enableReceiver,
							new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"),
							null, connectHandlerOP);
				} catch (IllegalStateException e4) {
					e4.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--IllegalStateException--1-1-");
					broadcastThreadOP.quit();
					this.stateLock.unlock();
					return -2;
				} catch (Exception e5) {
					e5.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--registerReceiver-unknow Exception catched--3--");
					broadcastThreadOP.quit();
					this.stateLock.unlock();
					return -2;
				}


				boolean enableResult = this.bluetoothAdapter.enable();

				if (enableResult) {

					// Wait up to 10 s for the adapter to report STATE_ON
					this.blockCondition.block(10000L);
					this.blockCondition.close();
					try {
						appContext.unregisterReceiver(this.enableReceiver);
					} catch (IllegalArgumentException e6) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--IllegalArgumentException");
					} catch (Exception e7) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--10--");
					}
					broadcastThreadOP.quit();
					if (!this.pairedOk) {
						this.stateLock.unlock();;
						return -2;
					}
				} else {
					BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--Bluetooth is opening failed !");
					try {
						appContext.unregisterReceiver(this.enableReceiver);
					} catch (IllegalArgumentException e8) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--IllegalArgumentException");
					} catch (Exception e9) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--9--");
					}
					broadcastThreadOP.quit();
					this.stateLock.unlock();;
					return -2;
				}

			}


			if (this.bluetoothAdapter.isDiscovering()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--is discovering, cancelDisCovery");

				this.bluetoothAdapter.cancelDiscovery();

			}

			// Listen for pairing requests and bond state changes while connecting
			this.pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
			this.pairingThread.start();
			this.pairingHandler = new Handler(this.pairingThread.getLooper());
			IntentFilter pairingFilter = new IntentFilter();
			pairingFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
			// Bond-state broadcasts are added to pairing requests, so both reach the same receiver
			// while the pairing wait below is blocked.
			pairingFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			pairingFilter.setPriority(Integer.MAX_VALUE);

			try {
				appContext.registerReceiver(this.pairingRequestReceiver, pairingFilter, null, this.pairingHandler);
			} catch (IllegalStateException e4) {
				e4.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--IllegalStateException--2-1-");
				this.pairingThread.quit();
				this.stateLock.unlock();;
				return -2;
			} catch (Exception e5) {
				e5.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--registerReceiver-unknow Exception catched--4--");
				this.pairingThread.quit();
				this.stateLock.unlock();;
				return -2;
			}
			// receiverReady is cleared before the link exists; the close paths set it back to
			// true.
			this.receiverReady = false;

			BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----ConnectStateReceiverRegistered=" + connectReceiverRegistered);
			// With no disconnect receiver registered, any stale registration is dropped first and
			// a fresh one made on its own HandlerThread.
			if (!connectReceiverRegistered) {
				try {
					appContext.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e6) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--Receiver not registered--7--");
				} catch (Exception e7) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--11--");
				}
				this.broadcastThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
				this.broadcastThread.start();
				this.connectHandler = new Handler(this.broadcastThread.getLooper());
				IntentFilter disconnectFilter = new IntentFilter();
				disconnectFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
				//注册蓝牙连接断开广播
				disconnectFilter.setPriority(Integer.MAX_VALUE);

				try {
					appContext.registerReceiver(connectStateReceiver, disconnectFilter, null, this.connectHandler);
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--IllegalStateException--3-1-");
					this.pairingThread.quit();

					try {
						appContext.unregisterReceiver(this.pairingRequestReceiver);
					} catch (IllegalArgumentException e2) {
						BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-1");
					} catch (Exception e3) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--12--");
					}
					this.broadcastThread.quit();
					this.stateLock.unlock();;
					return -2;
				} catch (Exception e5) {
					e5.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--registerReceiver-unknow Exception catched--5--");
					this.pairingThread.quit();

					try {
						appContext.unregisterReceiver(this.pairingRequestReceiver);
					} catch (IllegalArgumentException e6) {
						BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-1");
					} catch (Exception e7) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--12--");
					}
					this.broadcastThread.quit();
					this.stateLock.unlock();;
					return -2;
				}
				connectReceiverRegistered = true;
			}

			// The preset is picked by parameter number, while bondPolicy takes needPair straight
			// from the caller's parameters.
			short par = bluetoothParam.bluetoothParamNumber;
			setTestBluetoothParameter(true, par);
			bondPolicy = bluetoothParam.XCP_getNeedPair();

			this.setupSuccess = false;
			this.setupThread = new ConnectThread(this, device);
			BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----cancelDiscovery");
			// Discovery is cancelled once more right before the connect thread starts.
			this.bluetoothAdapter.cancelDiscovery();

			BluetoothLog.warn("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);

			// bondPolicy 0: this phone must not pair, connect directly
			if (bondPolicy == 0)
			{

				BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--par file indicate this phone can not pair here.");
				setupThread.setDaemon(true);
				setupThread.start();
				setState(STATE_CONNECTING);
			} else {
				// BOND_NONE (10) means no bond exists, so bonding is requested through ClsUtils; a
				// device that is bonding or bonded connects at once.
				if (device.getBondState() == BluetoothDevice.BOND_NONE) {
					alreadyBonded = false;
					try {
						// createBond runs by reflection; false means the request was not started,
						// and the connect thread is started anyway.
						boolean createBondResult = ClsUtils.createBond(device.getClass(), device);
						if (createBondResult) {
							BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----wait pair");
							// The wait ends early when pairCondition is opened, otherwise after 40
							// s; only the bond state afterwards decides what happens.
							this.pairCondition.block(40000);
							this.pairCondition.close();
							this.pairCondition = null;
							// BOND_BONDED (12): pairing completed, so the connect thread starts.
							if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
								setupThread.setDaemon(true);
								setupThread.start();
								setState(STATE_CONNECTING);
							} else {
								// Not bonded after the wait: the pairing receiver, the disconnect
								// receiver and its thread are released, and the connect thread,
								// never started, is cancelled before -2 is returned.
								this.pairingThread.quit();
								try {
									appContext.unregisterReceiver(this.pairingRequestReceiver);
								} catch (IllegalArgumentException e) {
									BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--1");
								} catch (Exception e8) {
									BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--13--");
								}
								if (broadcastThread != null) {
									broadcastThread.quit();
									broadcastThread = null;
								} else {

									BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--broadcastThreadConnect=null");
								}

								try {
									appContext.unregisterReceiver(connectStateReceiver);
									connectReceiverRegistered = false;
								} catch (IllegalArgumentException e5) {
									BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--Receiver not registered--133--");
								} catch (Exception e6) {
									BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--14--");
								}

								setState(0);

								if (setupThread != null) {

									setupThread.cancel();
									Thread thread_temp = setupThread;

									try {
										thread_temp.interrupt();
									} catch (Exception e7) {
										BluetoothLog.warn("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e7);
									}
									setupThread = null;
								}


								try {
									Thread.sleep(100L);
								} catch (InterruptedException e4) {
									e4.printStackTrace();
								}

								BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice----pair timeout or pinCode wrong");
								this.stateLock.unlock();;
								return -2;
							}
						} else {
							BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--ClsUtils.createBond fail.");
							setupThread.setDaemon(true);
							setupThread.start();
							setState(STATE_CONNECTING);
						}
					} catch (Exception e) {
						// If createBond throws, the open still goes ahead with the connect thread
						// when one exists; with none, everything set up so far is released and -2
						// returned.
						e.printStackTrace();
						BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--Exception e--ClsUtils.createBond fail.");
						if (setupThread == null) {

							BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--mSetupConnectionThread=null--1--");
							this.pairingThread.quit();
							try {
								appContext.unregisterReceiver(this.pairingRequestReceiver);
							} catch (IllegalArgumentException ex) {
								BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--1");
							} catch (Exception e8) {
								BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--13--");
							}

							if (broadcastThread != null) {
								broadcastThread.quit();
								broadcastThread = null;
							} else {
								BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--broadcastThreadConnect=null");

							}

							try {
								appContext.unregisterReceiver(connectStateReceiver);
								connectReceiverRegistered = false;
							} catch (IllegalArgumentException e130) {
								BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--Receiver not registered--133--");
							} catch (Exception e10) {
								BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--14--");
							}


							setState(0);

							if (setupThread != null) {
								setupThread.cancel();
								Thread thread_temp = setupThread;

								try {
									thread_temp.interrupt();
								} catch (Exception e22) {
									BluetoothLog.warn("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e22);
								}
								setupThread = null;
							}

							try {
								Thread.sleep(100L);
							} catch (InterruptedException e4) {
								e4.printStackTrace();
							}

							BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice----mSetupConnectionThread=null,return -2");
							this.stateLock.unlock();;
							return -2;

						} else {
							setupThread.setDaemon(true);
							setupThread.start();
							setState(STATE_CONNECTING);
						}
					}
				} else {
					alreadyBonded = true;

					BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--bonded last time, connect directly");
					setupThread.setDaemon(true);
					setupThread.start();
					setState(STATE_CONNECTING);
				}
			}

			// Wait up to 60 s for the connect thread to report its result
			long nowTime = System.currentTimeMillis();
			this.connectCondition.block(60000L);
			this.connectCondition.close();
			long nowTime2 = System.currentTimeMillis();
			long deltTime = nowTime2 - nowTime;
			// The pairing receiver and its thread are released as soon as the connect wait is
			// over, whatever the result.
			this.pairingThread.quit();
			try {
				appContext.unregisterReceiver(this.pairingRequestReceiver);
			} catch (IllegalArgumentException e3) {
				BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3");
			} catch (Exception e4) {
				BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--15--");
			}

			if (this.setupSuccess) {
				// A break requested during the wait discards the new link through abortSetup and
				// returns -2 even though the connection came up.
				if (this.userBreak) {
					BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--connecting bluetooth failed,beacuse user BreakOpenProcess--1");
					abortSetup();
					this.stateLock.unlock();;
					returnCode = -2;
				} else {
					BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--creat CtrlThread");
					// On success the control and unpack threads start, and after 100 ms connected
					// and state 2 are set.
					this.ctrlThread = new CtrlThread(this);
					this.ctrlThread.start();


					BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--creat UnpackDataThread");
					this.unpackThread = new UnpackDataThread(this);
					this.unpackThread.start();

					try {
						Thread.sleep(100L);
					} catch (InterruptedException e4) {
						e4.printStackTrace();
					}

					this.connected = true;
					this.disconnecting = false;
					setState(2);

					BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--connecting bluetooth success");

					this.stateLock.unlock();;

					returnCode = 0;
				}
			} else {
				// Failure: the disconnect receiver and its thread are released, connectFailed set
				// and state returned to 0 before the connect thread is stopped.
				BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--mSetupConnectionSuccess=" + this.setupSuccess);

				//释放蓝牙广播监听线程资源
				if (broadcastThread != null) {
					broadcastThread.quit();
					broadcastThread = null;
				} else {

					BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--broadcastThreadConnect=null");
				}

				try {
					appContext.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e5) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--Receiver not registered--133--");
				} catch (Exception e6) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--16--");
				}
				this.connectFailed = true;
				setState(0);
				if (setupThread != null) {
					// Wait up to 10 s for the abort thread before interrupting the connect thread
					new AbortWaitThread(this).start();
					this.abortWait.block(10000L);
					this.abortWait.close();
					Thread thread_temp = setupThread;

					try {
						thread_temp.interrupt();
					} catch (Exception e72) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e72);
					}
					setupThread = null;
				}

				try {
					Thread.sleep(100L);
				} catch (InterruptedException e4) {
					e4.printStackTrace();
				}

				BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--connecting bluetooth failed");

				this.stateLock.unlock();;
				if (deltTime > 59000L) {
					// A wait of nearly the full 60 s counts as a connect timeout
					returnCode = ERROR_INVALID_MODE;
				} else {
					returnCode = -2;
				}
			}
		}
		return returnCode;
	}

	/**
	 * 根据蓝牙地址尝试打开设备
	 * 
	 * @param identifiers
	 *            - 蓝牙mac地址
	 * @param bluetoothParam
	 *            － 蓝牙通讯参数 {@link BluetoothCommParam}
	 * @param cb
	 *            - 打开过程中状态返回回调接口
	 * @param mode
	 *            -通讯模式{{@link CommunicationMode#MODE_DUPLEX}，{@link CommunicationMode#MODE_MASTERSLAVE}
	 * @return 0成功；-1蓝牙地址非法；-2打开失败；-3通讯模式错误或连接超时
	 */
	public synchronized int tryOpenDevice(final String identifiers,
			BluetoothCommParam bluetoothParam, CommunicationCallBack cb,
			CommunicationMode mode) {
		// Same sequence as the two-argument tryOpenDevice, with a caller-chosen mode and callback.
		// After a pairing wait that ends without a bond it still connects when no pairing is
		// running and the wait timed out, or when the bond counter has reached 6; otherwise it
		// returns -2.
		int ret = 0;
		stateLock.lock();

		if (connected) {
			ret = 0;
			stateLock.unlock();

			return ret;
		}

		BluetoothLog.warn("BluetoothCommManager_noAck",
				"tryOpenDevice(identifiers,bluetoothParam,cb,mode)");
		BluetoothLog.warn("BluetoothCommManager_noAck", "mac=" + identifiers);

		// The mode matters later: only 0 (master-slave) makes exchangeData arm its ack timer.
		if (mode == CommunicationMode.MODE_DUPLEX) {
			communicationMode = 1; // Duplex
			BluetoothLog.warn("BluetoothCommManager_noAck",
					"tryOpenDevice with callback--CommunicationMode=MODE_DUPLEX");
		} else if (mode == CommunicationMode.MODE_MASTERSLAVE) {
			communicationMode = 0; // MasterSlave
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--CommunicationMode=MODE_MASTERSLAVE");
		} else {
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--CommunicationMode error");

			ret = -3;
			stateLock.unlock();

			return ret;
		}

		opening = true;

		CommunicationManagerBase.stopSearchDevices();

		this.macAddress = identifiers;

		// The callback is stored before any check that can fail, so it replaces the previous one
		// even when this open returns early.
		this.callBack = cb;

		this.closeRequested = false;
		this.retryCount2 = 0;
		this.bondState = -1;
		this.bondRequested = false;
		this.pairCondition = new ConditionVariable();
		this.bondCount = 0;
		this.userBreak = false;

		setupCancelled = false;
		this.pairingInProgress = false;
		this.dataLock = new ReentrantLock();
		closing = false;
		connectFailed = false;
		lrcError = false;
		ackPending = false;
		scanCount = 0;
		bondResult = -1;
		deviceFound = true;
		if (scanTimeoutTimer != null) {
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--cancel mScanTimeoutTimer--6");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}

		synchronized (queueLock) {
			packetState = FrameState.STX;
			sendQueue.clear();
			receiveQueue.clear();
			packetBuffer = new CommandPacket();
			frameFlag = 0;
		}

		if (!BluetoothAdapter.checkBluetoothAddress(identifiers)) {
			ret = -1;
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--bluetooth device is not legal,"
									+ identifiers);
			stateLock.unlock();

			return ret;
		}

		bluetoothAdapter = this.defaultAdapter;

		this.remoteDevice = bluetoothAdapter
				.getRemoteDevice(identifiers);

		connectedDevice = this.remoteDevice;

		BluetoothDevice bluetoothDevice = this.remoteDevice;
		if (!bluetoothAdapter.isEnabled()) {
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--Bluetooth is not open,opening now!");
			HandlerThread thread_temp = new HandlerThread(
					"BluetoothOPThread");
			thread_temp.start();
			Handler handler_temp = new Handler(thread_temp.getLooper());
			try {
				Thread.sleep(200L);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}

			try {
				appContext.registerReceiver(enableReceiver,
						new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), null,
						handler_temp);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--IllegalStateException--1-5-");
				ret = -2;
				thread_temp.quit();
				stateLock.unlock();

				return ret;
			} catch (Exception ex) {
				ex.printStackTrace();

				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--registerReceiver-unknow Exception catched--15--");

				ret = -2;
				thread_temp.quit();
				stateLock.unlock();

				return ret;
			}

			if (!bluetoothAdapter.enable()) {
				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--Bluetooth is opening failed !");

				try {
					appContext.unregisterReceiver(enableReceiver);
				} catch (IllegalArgumentException iae) {
					BluetoothLog
							.warn("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--IllegalArgumentException");
				} catch (Exception e) {
					BluetoothLog
							.warn("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--unknown Exception catched--41--");
				}

				thread_temp.quit();
				ret = -2;
				stateLock.unlock();

				return ret;
			}

			this.blockCondition.block(10000L);
			this.blockCondition.close();
			try {
				appContext.unregisterReceiver(enableReceiver);
			} catch (IllegalArgumentException iae) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--IllegalArgumentException");
			} catch (Exception e) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--unknown Exception catched--42--");
			}
			thread_temp.quit();
			if (!this.pairedOk) {
				ret = -2;
				stateLock.unlock();

				return ret;
			}
		}

		boolean dis_temp = bluetoothAdapter.isDiscovering();
		if (dis_temp) {
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--is discovering, cancelDisCovery");
			bluetoothAdapter.cancelDiscovery();
		}

		HandlerThread thread_temp = new HandlerThread(
				"landirobertbluetoothmangerbroadcastthread");
		thread_temp.start();
		pairingThread = thread_temp;
		Handler handler_temp = new Handler(thread_temp.getLooper());
		pairingHandler = handler_temp;

		IntentFilter intentFilter_temp = new IntentFilter();
		intentFilter_temp
				.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
		intentFilter_temp
				.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
		// Integer.MAX_VALUE is the highest priority an IntentFilter can take. It puts
		// this receiver first among the ordered receivers for pairing and bond-state broadcasts.
		intentFilter_temp.setPriority(Integer.MAX_VALUE);
		try {
			appContext.registerReceiver(pairingRequestReceiver,
					intentFilter_temp, null, handler_temp);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--IllegalStateException--2-5-");
			ret = -2;
			thread_temp.quit();
			stateLock.unlock();

			return ret;
		} catch (Exception ex) {
			ex.printStackTrace();

			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--registerReceiver-unknow Exception catched--16--");

			ret = -2;
			thread_temp.quit();
			stateLock.unlock();

			return ret;
		}

		this.receiverReady = false;
		BluetoothLog.warn("BluetoothCommManager_noAck",
				"tryOpenDevice with callback--ConnectStateReceiverRegistered="
						+ connectReceiverRegistered);
		if (!connectReceiverRegistered) {
			try {
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException iae) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--Receiver not registered--8--");
			} catch (Exception e) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--unknown Exception catched--43--");
			}

			HandlerThread thread_temp_2 = new HandlerThread(
					"landibluetoothmangerbroadcastthreadconnect");
			thread_temp_2.start();
			this.broadcastThread = thread_temp_2;
			Handler handler_temp_2 = new Handler(thread_temp_2.getLooper());
			this.connectHandler = handler_temp_2;

			IntentFilter intentFilter_temp_2 = new IntentFilter();
			intentFilter_temp_2
					.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
			intentFilter_temp_2.setPriority(Integer.MAX_VALUE);
			try {
				appContext.registerReceiver(connectStateReceiver,
						intentFilter_temp_2, null, handler_temp_2);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--IllegalStateException--3-5-");
				ret = -2;
				pairingThread.quit();
				try {
					appContext.unregisterReceiver(pairingRequestReceiver);
				} catch (IllegalArgumentException iae) {
					BluetoothLog
							.error("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
				} catch (Exception e2) {
					BluetoothLog
							.warn("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--unknown Exception catched--44--");
				}
				thread_temp_2.quit();
				stateLock.unlock();

				return ret;
			} catch (Exception ex) {
				ex.printStackTrace();

				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--registerReceiver-unknow Exception catched--17--");

				ret = -2;
				pairingThread.quit();
				try {
					appContext.unregisterReceiver(pairingRequestReceiver);
				} catch (IllegalArgumentException iae) {
					BluetoothLog
							.error("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
				} catch (Exception e) {
					BluetoothLog
							.warn("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--unknown Exception catched--44--");
				}
				thread_temp_2.quit();
				stateLock.unlock();

				return ret;
			}
			connectReceiverRegistered = true;
		}

		BluetoothLog
				.warn("BluetoothCommManager_noAck",
						"user indicate para:RfCommMethod="
								+ (int) bluetoothParam.XCP_getRfCommMethod()
								+ ",SleepTime="
								+ (int) bluetoothParam.XCP_getSleepTime()
								+ ",NeedPair="
								+ (int) bluetoothParam.XCP_getNeedPair());

		// The parameter number is read from a new BluetoothCommParam built from the caller's
		// method, sleep time and needPair values, not from bluetoothParam's own number.
		BluetoothCommParam temp_param_tmp = new BluetoothCommParam(
				bluetoothParam.XCP_getRfCommMethod(),
				bluetoothParam.XCP_getSleepTime(),
				bluetoothParam.XCP_getNeedPair());
		setTestBluetoothParameter(true, temp_param_tmp.bluetoothParamNumber);
		bondPolicy = bluetoothParam.XCP_getNeedPair();
		this.setupSuccess = false;
		this.setupThread = new ConnectThread(this,
				bluetoothDevice);

		BluetoothLog
				.warn("BluetoothCommManager_noAck",
						"tryOpenDevice with callback----cancelDiscovery");

		bluetoothAdapter.cancelDiscovery();

		BluetoothLog.warn("BluetoothCommManager_noAck", "phone model="
				+ Build.MODEL);

		if (bondPolicy == 0) {
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--par file indicate this phone can not pair here.");

			setupThread.setDaemon(true);
			setupThread.start();

			setState(1);
		} else if (bluetoothDevice.getBondState() != 10) {
			this.alreadyBonded = true;
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--bonded last time, connect directly");
			this.setupThread.setDaemon(true);
			this.setupThread.start();
			setState(1);
		} else {
			this.alreadyBonded = false;
			try {
				boolean createResult = ClsUtils.createBond(
						bluetoothDevice.getClass(), bluetoothDevice);
				if (!createResult) {
					BluetoothLog
							.error("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--ClsUtils.createBond fail.");
					this.setupThread.setDaemon(true);
					this.setupThread.start();
					setState(1);
				} else {
					BluetoothLog
							.warn("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--wait pair");
					// block returns true when pairCondition was opened, false after the full 40 s.
					boolean ret_pair = this.pairCondition.block(40000L);
					this.pairCondition.close();
					this.pairCondition = null;
					if (bluetoothDevice.getBondState() == 12) {
						this.setupThread.setDaemon(true);
						this.setupThread.start();
						setState(1);
					} else {
						BluetoothLog.debug("BluetoothCommManager_noAck",
								"pairing=" + pairingInProgress
										+ ",block ret=" + ret_pair
										+ ",creabBondCount=" + bondCount);
						// Not bonded, no pairing running and a plain timeout: bondResult is set to
						// 0 and the connect thread tries anyway.
						if (!this.pairingInProgress && !ret_pair) {
							bondResult = 0;
							this.setupThread.setDaemon(true);
							this.setupThread.start();
							setState(1);
						} else if (this.pairingInProgress
								|| this.bondCount < 6) {
							pairingThread.quit();
							try {
								appContext
										.unregisterReceiver(pairingRequestReceiver);
							} catch (IllegalArgumentException iae) {
								BluetoothLog
										.error("BluetoothCommManager_noAck",
												"tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
							} catch (Exception e) {
								BluetoothLog
										.warn("BluetoothCommManager_noAck",
												"tryOpenDevice with callback--unknown Exception catched--45--");
							}
							if (broadcastThread != null) {
								broadcastThread.quit();
								broadcastThread = null;
							} else {
								BluetoothLog
										.warn("BluetoothCommManager_noAck",
												"tryOpenDevice with callback--broadcastThreadConnect=null");
							}

							try {
								appContext
										.unregisterReceiver(connectStateReceiver);
								connectReceiverRegistered = false;
							} catch (IllegalArgumentException iae) {
								BluetoothLog
										.warn("BluetoothCommManager_noAck",
												"tryOpenDevice with callback--Receiver not registered--133--");
							} catch (Exception e) {
								BluetoothLog
										.warn("BluetoothCommManager_noAck",
												"tryOpenDevice with callback--unknown Exception catched--46--");
							}

							setState(0);
							if (this.setupThread != null) {
								this.setupThread.cancel();
								ConnectThread thread_temp_temp = this.setupThread;
								try {
									thread_temp_temp.interrupt();
								} catch (Exception e) {
									BluetoothLog
											.warn("BluetoothCommManager_noAck",
													"Exception-1-thread_temp.interrupt Exception:"
															+ e);
								}
								this.setupThread = null;
							}
							try {
								Thread.sleep(100L);
							} catch (InterruptedException ie) {
								ie.printStackTrace();
							}

							BluetoothLog
									.error("BluetoothCommManager_noAck",
											"tryOpenDevice with callback--pair timeout or pinCode wrong");
							ret = -2;

							stateLock.unlock();

							return ret;
						} else {
							// Signalled, no pairing running and at least 6 attempts: connect
							// anyway with bondResult 0.
							bondResult = 0;
							this.setupThread.setDaemon(true);
							this.setupThread.start();
							setState(1);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--Exception e--ClsUtils.createBond fail.");

				// createBond threw: with no connect thread, everything is released and -2
				// returned; otherwise the existing thread is started below.
				if (this.setupThread == null) {
					BluetoothLog
							.error("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--mSetupConnectionThread=null--5--");
					pairingThread.quit();
					try {
						appContext
								.unregisterReceiver(pairingRequestReceiver);
					} catch (IllegalArgumentException iae) {
						BluetoothLog
								.error("BluetoothCommManager_noAck",
										"tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
					} catch (Exception e2) {
						BluetoothLog
								.warn("BluetoothCommManager_noAck",
										"tryOpenDevice with callback--unknown Exception catched--45--");
					}
					if (broadcastThread != null) {
						broadcastThread.quit();
						broadcastThread = null;
					} else {
						BluetoothLog
								.warn("BluetoothCommManager_noAck",
										"tryOpenDevice with callback--broadcastThreadConnect=null");
					}
					try {
						appContext
								.unregisterReceiver(connectStateReceiver);
						connectReceiverRegistered = false;
					} catch (IllegalArgumentException iae) {
						BluetoothLog
								.warn("BluetoothCommManager_noAck",
										"tryOpenDevice with callback--Receiver not registered--133--");
					} catch (Exception e2) {
						BluetoothLog
								.warn("BluetoothCommManager_noAck",
										"tryOpenDevice with callback--unknown Exception catched--46--");
					}
					setState(0);
					if (this.setupThread != null) {
						this.setupThread.cancel();
						ConnectThread thread_temp_temp = this.setupThread;
						try {
							thread_temp_temp.interrupt();
						} catch (Exception e2) {
							BluetoothLog
									.warn("BluetoothCommManager_noAck",
											"Exception-1-thread_temp.interrupt Exception:"
													+ e2);
						}
						this.setupThread = null;
					}
					try {
						Thread.sleep(100L);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}

					BluetoothLog
							.error("BluetoothCommManager_noAck",
									"tryOpenDevice with callback--mSetupConnectionThread=null,return -2");
					ret = -2;

					stateLock.unlock();

					return ret;
				}

				this.setupThread.setDaemon(true);
				this.setupThread.start();
				setState(1);
			}
		}

		// Blocks up to 60 s on connectCondition and measures how long it took, so a timeout can be
		// told from an early failure.
		long start_time = System.currentTimeMillis();
		this.connectCondition.block(60000L);
		this.connectCondition.close();
		long end_time = System.currentTimeMillis();
		long time_elapsed = end_time - start_time;
		pairingThread.quit();
		try {
			appContext.unregisterReceiver(pairingRequestReceiver);
		} catch (IllegalArgumentException iae) {
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--15");
		} catch (Exception e) {
			BluetoothLog
					.warn("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--unknown Exception catched--47--");
		}
		if (this.setupSuccess) {
			// A break requested during the wait tears the new link down and returns -2.
			if (this.userBreak == true) {
				BluetoothLog
						.error("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--connecting bluetooth failed,beacuse user BreakOpenProcess--5");
				abortSetup();
				ret = -2;

				stateLock.unlock();

				return ret;
			}
			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--creat CtrlThread");
			this.ctrlThread = new CtrlThread(this);
			this.ctrlThread.start();

			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--creat UnpackDataThread");
			this.unpackThread = new UnpackDataThread(this);
			this.unpackThread.start();

			try {
				Thread.sleep(100L);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}

			this.connected = true;
			this.disconnecting = false;
			setState(2);

			BluetoothLog
					.error("BluetoothCommManager_noAck",
							"tryOpenDevice with callback--connecting bluetooth success");
			stateLock.unlock();
		} else {
			BluetoothLog.error("BluetoothCommManager_noAck",
					"tryOpenDevice with callback--mSetupConnectionSuccess="
							+ setupSuccess);
			if (broadcastThread != null) {
				broadcastThread.quit();
				broadcastThread = null;
			} else {
				BluetoothLog.warn("BluetoothCommManager_noAck",
						"tryOpenDevice with callback--broadcastThreadConnect=null");
			}
			try {
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException iae) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--Receiver not registered--133--");
			} catch (Exception e) {
				BluetoothLog
						.warn("BluetoothCommManager_noAck",
								"tryOpenDevice with callback--unknown Exception catched--48--");
			}
			this.connectFailed = true;
			setState(0);
			if (this.setupThread != null) {
				new AbortWaitThread(this).start();
				this.abortWait.block(10000L);
				this.abortWait.close();

				ConnectThread thread_temp_3 = this.setupThread;
				try {
					thread_temp_3.interrupt();
				} catch (Exception e) {
					BluetoothLog.warn("BluetoothCommManager_noAck",
							"Exception-1-thread_temp.interrupt Exception:"
									+ e);
				}
				this.setupThread = null;
			}
			try {
				Thread.sleep(100L);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			BluetoothLog.error("BluetoothCommManager_noAck",
					"tryOpenDevice with callback--connecting bluetooth failed");

			ret = -2;

			// 等待接近60秒超时视为连接超时
			if (time_elapsed > 59000L) {
				ret = -3;
			}
			stateLock.unlock();
		}
		return ret;
	}

	/**
	 * Appends rawDataBufSize bytes to receiveQueue and runs the parser until every queued byte is
	 * consumed. A frame is STX (2), a type byte, two number bytes, two length bytes, that many
	 * data bytes, an XOR check byte over type through data, and ETX (3). Each complete frame is
	 * posted to ackHandler as a ResponseFrame. Example: 02 44 00 01 00 02 10 20 77 03 is type 'D',
	 * number 1, two data bytes, check 0x44^0x01^0x02^0x10^0x20 = 0x77.
	 */
	public void unpackBluetoothFrame(byte[] rawDataBuf, int rawDataBufSize) {
		// frame errors are rethrown without being declared
		try {
			// The chunk is parsed while holding queueLock. Because packetState, packetBuffer and
			// both lists are fields, a frame split across several calls resumes at the step where
			// the previous call ran out of bytes.
			synchronized (queueLock) {
				// rawDataBufSize must not exceed rawDataBuf.length; a larger value throws
				// ArrayIndexOutOfBoundsException.
				for (int i = 0; i < rawDataBufSize; i++) {
					receiveQueue.add(Byte.valueOf(rawDataBuf[i]));
				}

				BluetoothLog.debug(
						NO_ACK_LOG_TAG,
						"UnPackBluetoothFrame, rawDataList.size="
								+ receiveQueue.size() + ",curUnpackState="
								+ packetState);

				while (receiveQueue.size() != 0) {
					switch (packetState) {
						case STX:
						BluetoothLog.debug(NO_ACK_LOG_TAG, "STX");
						// The first byte must be 2; otherwise a FrameException with code -1 is
						// thrown. STX is stored as the packet type and is not part of the check
						// byte.
						if (receiveQueue.get(0).byteValue() != 2)// STX=2
						{
							BluetoothLog.debug(NO_ACK_LOG_TAG, "STX is wrong!");
							FrameException fe2 = new FrameException(
									"STX is wrong!");
							fe2.setErrorCode(-1);
							throw fe2;
						}
						packetBuffer.setType(receiveQueue.get(0)
								.byteValue());
						receiveQueue.remove(0);
						packetState = FrameState.FRAMETYPE;
						break;

						case FRAMETYPE:
						BluetoothLog.debug(NO_ACK_LOG_TAG, "FRAMETYPE");
						BluetoothLog.debug(NO_ACK_LOG_TAG, "FRAMETYPE="
								+ receiveQueue.get(0));
						// accepted frame types: 'P', 'S', 'A', 'N', 'M', 'D', 'C'
						if ( (receiveQueue.get(0).byteValue() != 0x50)
								&& (receiveQueue.get(0).byteValue() != 0x53)
								&& (receiveQueue.get(0).byteValue() != 0x41)
								&& (receiveQueue.get(0).byteValue() != 0x4E)
								&& (receiveQueue.get(0).byteValue() != 0x4D)
								&& (receiveQueue.get(0).byteValue() != 0x44)
								&& (receiveQueue.get(0).byteValue() != 0x43))
						{
							BluetoothLog.debug(NO_ACK_LOG_TAG, "FrameType is wrong!");
							FrameException fe2 = new FrameException(
									"FrameType is wrong!");
							fe2.setErrorCode(ERROR_INVALID_MODE);
							throw fe2;
						}

						// From the type byte on, each consumed byte is XORed into frameFlag; an
						// unknown type byte throws code -3 before that.
						frameFlag ^= receiveQueue.get(0)
								.byteValue();
						packetBuffer.setSubtype(receiveQueue.get(0)
								.byteValue());
						receiveQueue.remove(0);

						packetState = FrameState.FRAMENUMBER_HI;
						break;

						case FRAMENUMBER_HI:
						BluetoothLog.debug(NO_ACK_LOG_TAG, "FRAMENUMBER_HI"
								+ ",FRAMENUMBER_HI="
								+ (receiveQueue.get(0)
								.byteValue() & 0xff));

						frameFlag ^= receiveQueue.get(0)
								.byteValue();
						frameNumber = 0;
						// The high byte is shifted and masked with 0xFF00 to undo sign extension;
						// high byte 0x01 then low byte 0x2C give frame number 300, and high byte
						// 0x81 gives 0x8100, not a negative value.
						frameNumber = ((receiveQueue.get(0)
								.byteValue()) << 8) & 0xFF00;
						receiveQueue.remove(0);
						packetState = FrameState.FRAMENUMBER_LO;
						break;

						case FRAMENUMBER_LO:
						BluetoothLog.debug(NO_ACK_LOG_TAG, "FRAMENUMBER_LO"
								+ ",FRAMENUMBER_LO="
								+ (receiveQueue.get(0)
								.byteValue() & 0xFF));
						frameNumber |= (receiveQueue.get(0)
								.byteValue() & 0xFF);
						BluetoothLog.debug(NO_ACK_LOG_TAG, "RcvFrameNumber="
								+ frameNumber);
						frameFlag ^= receiveQueue.get(0)
								.byteValue();
						receiveQueue.remove(0);
						// The frame number is stored through setLength and later becomes the
						// ResponseFrame count.
						packetBuffer.setLength(frameNumber);
						packetState = FrameState.FRAMELENGTH_HI;
						break;

						case FRAMELENGTH_HI:
						BluetoothLog.debug(NO_ACK_LOG_TAG, "FRAMELENGTH_HI");
						frameFlag ^= receiveQueue.get(0)
								.byteValue();
						frameLength = 0;
						// The high length byte is sign-extended before the short cast, so a high
						// byte from 0x80 to 0xFF makes frameLength negative and the frame is
						// rejected with code -2; the largest length accepted is 0x7FFF. Example:
						// bytes 0x01 0x00 give 256.
						frameLength = (short) (receiveQueue.get(0)
								.byteValue() << 8);
						receiveQueue.remove(0);
						packetState = FrameState.FRAMELENGTH_LO;
						break;

						case FRAMELENGTH_LO:
						BluetoothLog.debug(NO_ACK_LOG_TAG, "FRAMELENGTH_LO");
						frameLength |= ((receiveQueue.get(0)
								.byteValue()) & 0xff);

						BluetoothLog.debug(NO_ACK_LOG_TAG, "frameLength="
								+ frameLength);
						if ((frameLength < 0)
								|| (frameLength > 65534))
						{
							BluetoothLog.debug(NO_ACK_LOG_TAG,
									"FrameLength is wrong!");
							FrameException fe2 = new FrameException(
									"FrameLength is wrong!");
							fe2.setErrorCode(-2);
							throw fe2;
						}
						frameFlag ^= (receiveQueue.get(0)
								.byteValue());
						receiveQueue.remove(0);
						// The data length is kept through setIndex; the data step compares the
						// collected payload size with it.
						packetBuffer.setIndex(frameLength);
						packetState = FrameState.FRAMEDATA;
						break;

						case FRAMEDATA:
						// One data byte is consumed per loop pass; with a length of 0 the step
						// moves straight to the check byte without consuming anything.
						if (sendQueue.size() < packetBuffer.getIndex()) {
							frameFlag ^= receiveQueue.get(0)
									.byteValue();
							sendQueue.add(receiveQueue.get(0));
							receiveQueue.remove(0);
						}
						// Once the payload is complete it is stored with setPrefix and the check
						// byte is expected next.
						if (sendQueue.size() == packetBuffer.getIndex()) // read
						// all
						// data
						// ok
						{
							BluetoothLog.debug(NO_ACK_LOG_TAG,
									"FRAMEDATA--read all data="
											+ sendQueue.size());
							packetBuffer.setPrefix(sendQueue);
							packetState = FrameState.FRAMELRC;
						}
						break;

						case FRAMELRC: {
							BluetoothLog.debug(NO_ACK_LOG_TAG, "FRAMELRC");

							// The check byte itself is not XORed in; a mismatch records lrcError
							// under stateLock before throwing code -4.
							byte compareLRC = receiveQueue.get(0).byteValue();
							receiveQueue.remove(0);
							BluetoothLog.debug(NO_ACK_LOG_TAG, " calcLRC:" + (frameFlag&0xFF)
									+ " compareLRC:" + (compareLRC&0xFF));
							if (frameFlag!= compareLRC) {
								FrameException fe2 = new FrameException(
										"FrameLRC is wrong! calcLRC:"
												+(frameFlag&0xFF)+" compareLRC:"+(compareLRC&0xFF));
								stateLock.lock();
								lrcError = true;
								stateLock.unlock();
								fe2.setErrorCode(-4);
								throw fe2;
							}
							packetBuffer.setStatus(compareLRC);
							// frameFlag is zeroed only after a match, ready for the next frame.
							frameFlag = 0;
							packetState = FrameState.FRAMEETX;
						}
						break;

						case FRAMEETX:
						BluetoothLog.debug(NO_ACK_LOG_TAG, "FRAMEETX");
						// The end byte must be 0x03; any other value throws code -5.
						if (receiveQueue.get(0).byteValue() != 0x03) {
							BluetoothLog.debug(NO_ACK_LOG_TAG, "ETX is wrong!");
							FrameException fe2 = new FrameException(
									"ETX is wrong!");
							fe2.setErrorCode(-5);
							throw fe2;
						}
						packetBuffer.setFlags(receiveQueue.get(0)
								.byteValue());
						receiveQueue.remove(0);
						BluetoothLog.debug(NO_ACK_LOG_TAG, "rawDataList size="
								+ receiveQueue.size());
						// The payload is copied, so clearing sendQueue for the next frame does not
						// change the frame handed to the control thread.
						ArrayList<Byte> rcv = new ArrayList<Byte>();
						for (int i = 0; i < sendQueue.size(); i++) {
							rcv.add(sendQueue.get(i));
						}
						ResponseFrame rsp2 = new ResponseFrame(
								packetBuffer.getSubtype(), rcv);
						rsp2.setCount(packetBuffer.getLength());
						sendQueue.clear();
						packetState = FrameState.STX;
						packetBuffer = new CommandPacket();

						// The state change and the post happen under stateLock; a frame that
						// arrives in state 2 moves the link to state 4 and sets ackPending. With
						// no handler, as after a close, the parsed frame is dropped.
						stateLock.lock();
						if (ackHandler != null) {
							if (getState() == 2) {
								setState(4);
								ackPending = true;
							}

							BluetoothLog
									.debug(NO_ACK_LOG_TAG,
											"UnPackBluetoothFrame-send data handle event");
							Message ack = ackHandler.obtainMessage();
							ack.arg1 = 0;// data received.
							ack.obj = rsp2;
							ack.sendToTarget();
						}
						stateLock.unlock();
						break;

						default:
						break;
					}
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Closes the connection; when flag is set, a shut down frame is sent first.
	 * @param flag
	 */
	public synchronized void closeDevice3(boolean flag) {
		// Does nothing without an open link. With flag set it sends an 'S' frame in state 6 and
		// waits, without timeout, for readyCondition; it then tears the link down in the same
		// order as closeDevice.
		stateLock.lock();
		if (connected == false) {
			BluetoothLog.debug(NO_ACK_LOG_TAG,
					"closeDevice(boolean needShutDown)--not open");
			stateLock.unlock();

			return;
		} else {
			BluetoothLog.error(NO_ACK_LOG_TAG, "closing device");
			// closeRequested is set true here, whereas closeResource and closeDevice set it false.
			closeRequested = true;
			receiverReady = true;

			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			sendPending = false;
			// The non-short-circuit & reads both fields; the download is closed only when both are
			// true.
			if (downloading & downloadManager != null) {
				downloadManager.close();
			}

			if (flag) {
				if (ackReceived) {
					ackReceived = false;
				}
				setState(6);
				disconnecting = true;
				sendCount = 0;

				// The shutdown frame has type 'S' and no payload; ackTimeout is set to 1000 ms and
				// sendCount to 0 before it goes out.
				ResponseFrame down = new ResponseFrame((byte) 'S', null);
				ackTimeout = 1000;
				sendFrame(down);
				// stateLock is released while blocking on readyCondition, so unpackBluetoothFrame
				// can take it when a reply frame completes; block() has no timeout, so the close
				// continues only once readyCondition is opened.
				stateLock.unlock();
				readyCondition.block();
				readyCondition.close();
				// The lock is taken back before the teardown continues.
				stateLock.lock();
			}

			if (ackTimer != null) {
				ackTimer.cancel();
				ackTimer = null;
			}
			if (ackHandler != null) {
				ackHandler.removeMessages(0);
				ackHandler.getLooper().quit();
				ackHandler = null;
				ctrlThread = null;
			}

			if (timeoutHandler != null) {
				timeoutHandler.removeMessages(0);
				timeoutHandler.getLooper().quit();
				timeoutHandler = null;
				unpackThread = null;
			}

			if (setupThread != null) {
				setupThread.cancel();
				try {
					setupThread.interrupt();
				} catch (Exception e) {
					BluetoothLog.debug(NO_ACK_LOG_TAG,
							"Exception-1-thread_temp.interrupt Exception:"+e);
				}
				setupThread = null;
			}

			if (ackThread != null) {
				ackThread.cancel();
				ackThread = null;
			}

			long closeBeginTime = System.currentTimeMillis();

			BluetoothLog.debug(NO_ACK_LOG_TAG, "close--wait ACL disconnect broadcast");

			// With the one-shot short-wait flag the wait is 500 ms instead of 3000 ms.
			if (aclDisconnected == false) {
				aclDisconnectCondition.block(3000);
			} else {
				aclDisconnectCondition.block(500);
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			aclDisconnectCondition.close();

			if (broadcastThread != null) {
				broadcastThread.quit();
				broadcastThread = null;
			} else {
				BluetoothLog.debug(NO_ACK_LOG_TAG, "broadcastThreadConnect=null");
			}

			BluetoothLog.debug(NO_ACK_LOG_TAG,
					"closeResource()--ConnectStateReceiverRegistered="
							+ connectReceiverRegistered);
			if (connectReceiverRegistered == true) {
				try {
					appContext.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e) {
					BluetoothLog.debug(NO_ACK_LOG_TAG,
							"Receiver not registered--13--");

				} catch (Exception e) {
					BluetoothLog.debug(NO_ACK_LOG_TAG,
							"--unknown Exception catched--56--");
				}
			}

			connecting = false;

			resetToIdle();

			if (downloading == true) {
				BluetoothLog.error(NO_ACK_LOG_TAG,
						"closeDevice:downloadFlag=true,reset it");
				downloading = false;
				downloadReset = true;
			}

			communicationMode = -1;
			ackReceived = false;
			bondState = -1;
			bondRequested = false;
			connectedDevice = null;
			downloading = false;

			if (scanTimeoutTimer != null) {
				BluetoothLog.debug(NO_ACK_LOG_TAG, "cancel mScanTimeoutTimer--8");
				scanTimeoutTimer.cancel();
				scanTimeoutTimer = null;
			}

			long current2 = System.currentTimeMillis();
			BluetoothLog.debug(NO_ACK_LOG_TAG, "tempTime2=" + current2
					+ ",tempTime1=" + closeBeginTime + ",tempTime2"
					+ "-tempTime1=" + (current2 - closeBeginTime));

			// The extra 1 s is skipped when the flag was set or the wait lasted 2 s or more; the
			// flag is then cleared for the next close.
			if ((aclDisconnected == false)
					&& ((current2 - closeBeginTime) < 2000)) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			aclDisconnected = false;

			dataLock = null;

			stateLock.unlock();
			BluetoothLog.debug(NO_ACK_LOG_TAG, "closing device end");
		}
	}

	/**
	 * Breaks the bluetooth open process which was previously started
	 */
	@Override
	public void breakOpenProcess() {
		// Only sets userBreak; a running open checks it after its connect wait, so a break takes
		// effect when that wait ends. Every open clears it at the start, so a break before an open
		// has no effect.
		BluetoothLog.debug(NO_ACK_LOG_TAG, "breakOpenProcess");
		userBreak = true;
	}

	@Override
	public boolean calibrateCommParameter(final String identifiers,
										  CalibrateParamCallback calibrateCallback) {
		// Searches for working connection parameters by trying parameter numbers 0 to 12 in order.
		// Each attempt closes any link, removes an existing bond, waits 3 s and calls the
		// two-argument tryOpenDevice. The first number that opens is reported, the link closed
		// again and true returned. False means a null address, a calibration already running, a
		// stop request or all 13 failing. Progress and results reach the callback on new threads,
		// not on the caller's thread.
		BluetoothLog.debug(NO_ACK_LOG_TAG, "calibrateCommParameter begin!!");
		this.calibrateCallback = calibrateCallback;

		// A null address is reported to the callback, if any, and returns false.
		if (identifiers == null) {
			if (calibrateCallback != null) {
				BluetoothLog.debug(NO_ACK_LOG_TAG,
						"calibrateCommParameter--identifiers==null");

				calibrateResult = "identifiers==null";
				final String backupCalibrateMsg = calibrateResult;
				Thread cpcbThread = new CalibrateNullIdentifiersThread(
						this, backupCalibrateMsg);
				cpcbThread.start();
			}
			calibrating = false;
			return false;
		}

		// A second call while one is running is refused with false and reported to its callback.
		if (calibrating == true) {
			if (calibrateCallback != null) {
				BluetoothLog
						.debug(NO_ACK_LOG_TAG,
								"calibrateCommParameter--is Calibrating now, can't calibrate again!");

				calibrateResult = "is Calibrating now, can't calibrate again!";
				final String backupCalibrateMsg = calibrateResult;
				Thread cpcbThread = new CalibrateBusyThread(this,
						backupCalibrateMsg);
				cpcbThread.start();
			}

			return false;
		}

		calibrating = true;
		stopCalibrateUser = false;

		// calPeroid becomes 0+1+…+12 = 78, the total handed to the callback thread through
		// calibrateAverage.
		double calPeroid = 0;
		for (int i = 0; i <= 12; i++) {
			calPeroid = calPeroid + i;
		}
		double temp1 = 0;

		for (int i = 0; i <= 12; i++) {
			// A stop request is seen only here, at the start of an attempt; an attempt already
			// running finishes first, which can take over a minute with the 3 s pause and the 60 s
			// connect wait.
			if (stopCalibrateUser == true) {
				BluetoothLog
						.debug(NO_ACK_LOG_TAG,
								"calibrateCommParameter--exit beacuse stopCalibrate()");
				if (calibrateCallback != null) {

					calibrateResult = "stopCalibrate successful";
					final String backupCalibrateMsg = calibrateResult;
					Thread cpcbThread = new CalibrateStoppedThread(this,
							backupCalibrateMsg);
					cpcbThread.start();

				}
				calibrating = false;
				return false;
			}

			// creat the next attempt Parameter
			calibrateParam = new BluetoothCommParam((short) (i + 0));
			BluetoothLog.debug(NO_ACK_LOG_TAG, "calibrateCommParameter--try use "
					+ "PARAMETER_NUMBER_" + calibrateParam.getBluetoothParamNumber());

			// temp1 accumulates i, so after attempt 3 it is 6 and the callback sees 6 of 78.
			temp1 = temp1 + i;
			if (calibrateCallback != null) {
				if (i == 0) {
					calibrateResult = "try use PARAMETER_NUMBER_DEFAULT to open";
				}
				else
				{
					calibrateResult = "try use "
							+ "PARAMETER_NUMBER_"
							+ calibrateParam.getBluetoothParamNumber()
							+ " to open";
				}

				calibrateSum = temp1;
				calibrateAverage = calPeroid;
				Thread cpcbThread = new CalibrateTryParamThread(this,
						calibrateResult);
				cpcbThread.start();
			}

			// Any link left from the previous attempt is closed before the next one.
			closeResource();

			BluetoothDevice device_calibrate;
			try {
				// An address rejected by getRemoteDevice throws IllegalArgumentException, which
				// clears calibrating and goes on to the caller.
				device_calibrate = defaultAdapter
						.getRemoteDevice(identifiers);
			} catch (IllegalArgumentException e) {
				calibrating = false;
				throw e;
			}

			// A bonded device is unbonded through ClsUtils before each attempt; a failed unbond is
			// only logged.
			if (device_calibrate.getBondState() == BluetoothDevice.BOND_BONDED) {
				try {
					boolean result = ClsUtils.removeBond(
							device_calibrate.getClass(), device_calibrate);
					if (result == false) {
						BluetoothLog.debug(NO_ACK_LOG_TAG, "cancel pair failed");
					} else {
						BluetoothLog.debug(NO_ACK_LOG_TAG, "cancel pair Success");
					}
				} catch (Exception e) {
					e.printStackTrace();
					BluetoothLog.debug(NO_ACK_LOG_TAG, "cancel pair Exception");
				}
			} else {
				BluetoothLog.debug(NO_ACK_LOG_TAG, "not paired");
			}

			// A fixed 3 s pause before each open attempt.
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Returns 0 on success; any other value moves on to the next parameter number.
			int bResult = tryOpenDevice(identifiers, calibrateParam);

			if (bResult == 0) {
				BluetoothLog.debug(NO_ACK_LOG_TAG, "calibrateCommParameter--"
						+ "PARAMETER_NUMBER_" + calibrateParam.getBluetoothParamNumber() + " is ok");

				closeResource();
				if (calibrateCallback != null) {
					if (i == 0) {
						// For the default attempt the reported parameter is rebuilt from the
						// preset fields (method, sleep time, needPair) as they stand after the
						// open.
						calibrateParam = new BluetoothCommParam(userRfCommMethod, userSleepTime, userNeedPair);
						calibrateResult = "PARAMETER_NUMBER_DEFAULT is ok";
					}
					else
					{
						calibrateResult = "PARAMETER_NUMBER_" + calibrateParam.getBluetoothParamNumber() + " is ok";
					}

					Thread cpcbThread = new CalibrateSuccessThread(this,
							calibrateResult);
					cpcbThread.start();
				} else {
					BluetoothLog.debug(NO_ACK_LOG_TAG,
							"calibrateCommParameter--cpcb=null,return directly");
				}

				calibrating = false;
				return true;
			}
			else
			{
				BluetoothLog.debug(NO_ACK_LOG_TAG, "calibrateCommParameter--" + "PARAMETER_NUMBER_" +
						calibrateParam.getBluetoothParamNumber() + " is failed");
				if (calibrateCallback != null) {
					if (i == 0) {
						calibrateResult = "PARAMETER_NUMBER_DEFAULT is failed";
					}
					else
					{
						calibrateResult = "PARAMETER_NUMBER_" + calibrateParam.getBluetoothParamNumber() + " is failed";
					}

					Thread cpcbThread = new CalibrateFailedThread(this, calibrateResult);
					cpcbThread.start();
				}
			}
		}

		// All 13 parameter numbers failed.
		BluetoothLog.debug(NO_ACK_LOG_TAG,
				"calibrateCommParameter--sorry...all para is failed,");
		if (calibrateCallback != null) {
			calibrateResult = "all PARAMETER_NUMBER failed";
			final String backupCalibrateMsg = calibrateResult;
			Thread cpcbThread = new CalibrateAllFailedThread(this,
					backupCalibrateMsg);
			cpcbThread.start();
		}

		calibrating = false;
		return false;
	}

	@Override
	public void cancelDownload() {

	}

	@Override
	public int cancelExchange() {
		// Sends a 'C' frame with no payload and moves to state 5, without waiting for any reply.
		// Returns -2 without a link, -4 during a download, -3 (ERROR_INVALID_MODE) when a cancel
		// is already in state 5, and 0 otherwise.
		int temp = 0;
		stateLock.lock();

		BluetoothLog.error(NO_ACK_LOG_TAG, "cancelExchange");
		if (connected == false) {
			BluetoothLog.error(NO_ACK_LOG_TAG, "exhangeData Device is not open");
			stateLock.unlock();
			return -2;
		} else if (downloading == true) {
			BluetoothLog
					.error(NO_ACK_LOG_TAG,
							"cancelExchange: is downloading state,you cann't do anything ");
			stateLock.unlock();
			return -4;
		} else if (getState() == 5)
		{
			BluetoothLog.error(NO_ACK_LOG_TAG,
					"canceling ,can't cancel exchange again");
			stateLock.unlock();
			return ERROR_INVALID_MODE;
		}

		if (ackReceived) {
			ackReceived = false;
		}
		setState(5);
		// disconnecting true makes exchangeData refuse with -1 until resetToConnecting,
		// resetToIdle or a new open clears it.
		disconnecting = true;
		retryCount = 0;
		ackTimeout = 1000;

		ResponseFrame cancelExchangeCommand = new ResponseFrame((byte) 'C',
				null);
		sendFrame(cancelExchangeCommand);

		stateLock.unlock();
		return temp;
	}

	@Override
	public int getCommunicationMode() {
		// Reports 0 whatever the communicationMode field holds.
		return 0;
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public synchronized void closeResource(){
		// Public teardown of an open link with the same steps and waits as closeDevice; it ends
		// with every session field reset and the one-shot short-wait flag cleared. Does nothing
		// when no link is open.
		stateLock.lock();
		if (!this.connected) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "closeResource--not open");
			stateLock.unlock();
			return;
		}
		BluetoothLog.debug("BluetoothCommManager_noAck", "closing Resource");
		closing = true;
		receiverReady = true;
		try {
			Thread.sleep(20L);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}

		// closeRequested is set false here, unlike closeDevice3 and closeResourceInner, which set
		// it true.
		this.closeRequested = false;
		// A running download is closed before the threads go away; downLoad itself calls this
		// method when it finishes.
		if (this.downloading && this.downloadManager != null) {
			this.downloadManager.close();
		}

		// The ack timer is cancelled first, so no AckTimeoutTask fires into a closing session.
		if (this.ackTimer != null) {
			this.ackTimer.cancel();
			this.ackTimer = null;
		}

		if (ackHandler != null) {
			ackHandler.removeMessages(0);
			ackHandler.getLooper().quit();
			ackHandler = null;
			this.ctrlThread = null;
		}

		if (this.timeoutHandler != null) {
			this.timeoutHandler.removeMessages(0);
			this.timeoutHandler.getLooper().quit();
			this.timeoutHandler = null;
			this.unpackThread = null;
		}

		// cancel() runs before interrupt(), through a local copy of the reference.
		if (this.setupThread != null) {
			this.setupThread.cancel();
			final ConnectThread thread_temp = this.setupThread;
			try {
				thread_temp.interrupt();
			} catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
			}
			this.setupThread = null;
		}

		if (ackThread != null) {
			ackThread.cancel();
			ackThread = null;
		}

		long tempTime1 = System.currentTimeMillis();
		BluetoothLog.debug("BluetoothCommManager_noAck", "close--wait ACL disconnect broadcast");
		// 500 ms instead of 3000 ms when setCloseNoWaitAclDisconnectBroadcast(true) was called
		// before this close.
		if (!aclDisconnected) {
			aclDisconnectCondition.block(3000L);
		} else {
			aclDisconnectCondition.block(500L);
		}

		try {
			Thread.sleep(100L);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}

		// Closing the condition makes the next close wait afresh.
		aclDisconnectCondition.close();
		if (this.broadcastThread != null) {
			this.broadcastThread.quit();
			this.broadcastThread = null;
		} else {
			BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
		}
		BluetoothLog.debug("BluetoothCommManager_noAck", "closeResource()--ConnectStateReceiverRegistered=" +
				connectReceiverRegistered);
		if (connectReceiverRegistered) {
			try {
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException iae) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--13--");
			} catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--57--");
			}
		}

		// Session fields are reset in the same order as in closeDevice.
		this.resetToIdle();
		this.connecting = false;
		if (this.downloading) {
			BluetoothLog.error("BluetoothCommManager_noAck",
					"closeDevice:downloadFlag=true,reset it");
			this.downloading = false;
			this.downloadReset = true;
		}
		this.communicationMode = -1;
		this.ackReceived = false;
		this.bondState = -1;
		this.bondRequested = false;
		connectedDevice = null;
		this.downloading = false;
		if (this.scanTimeoutTimer != null) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--9");
			this.scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}
		long tempTime2 = System.currentTimeMillis();
		BluetoothLog.debug("BluetoothCommManager_noAck", "tempTime2=" + tempTime2 + ",tempTime1=" + tempTime1 +
				",tempTime2-tempTime1=" + (tempTime2 - tempTime1));
		// The extra 1 s is added only when the wait ended within 2 s and the short-wait flag is
		// off.
		if (!aclDisconnected && tempTime2 - tempTime1 < 2000L) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		aclDisconnected = false;
		dataLock = null;
		stateLock.unlock();
		BluetoothLog.debug("BluetoothCommManager_noAck", "closing Resource end");
	}

	@Override
	public synchronized void closeDevice(){
		// Closes the link without sending a shutdown frame; the steps match closeResource, and
		// closeDevice3(true) is the variant that sends one first.
		stateLock.lock();
		if (!this.connected) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "closeDevice--not open");
			stateLock.unlock();
			return;
		}
		BluetoothLog.debug("BluetoothCommManager_noAck", "closing device");
		closing = true;
		receiverReady = true;
		try {
			Thread.sleep(20L);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}

		this.closeRequested = false;
		if (this.downloading && this.downloadManager != null) {
			this.downloadManager.close();
		}

		// Ack timer, control looper, unpack looper, setup thread and read thread are stopped in
		// that order.
		if (this.ackTimer != null) {
			this.ackTimer.cancel();
			this.ackTimer = null;
		}

		if (ackHandler != null) {
			ackHandler.removeMessages(0);
			ackHandler.getLooper().quit();
			ackHandler = null;
			this.ctrlThread = null;
		}

		if (this.timeoutHandler != null) {
			this.timeoutHandler.removeMessages(0);
			this.timeoutHandler.getLooper().quit();
			this.timeoutHandler = null;
			this.unpackThread = null;
		}

		if (this.setupThread != null) {
			this.setupThread.cancel();
			final ConnectThread thread_temp = this.setupThread;
			try {
				thread_temp.interrupt();
			} catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
			}
			this.setupThread = null;
		}

		if (ackThread != null) {
			ackThread.cancel();
			ackThread = null;
		}

		long tempTime1 = System.currentTimeMillis();
		BluetoothLog.debug("BluetoothCommManager_noAck", "close--wait ACL disconnect broadcast");
		if (!aclDisconnected) {
			aclDisconnectCondition.block(3000L);
		} else {
			aclDisconnectCondition.block(500L);
		}

		try {
			Thread.sleep(100L);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}

		aclDisconnectCondition.close();
		if (this.broadcastThread != null) {
			this.broadcastThread.quit();
			this.broadcastThread = null;
		} else {
			BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
		}
		BluetoothLog.debug("BluetoothCommManager_noAck", "closeResource()--ConnectStateReceiverRegistered=" +
				connectReceiverRegistered);
		if (connectReceiverRegistered) {
			try {
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException iae) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--13--");
			} catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--55--");
			}
		}

		// connecting is cleared before resetToIdle returns the state to 0.
		this.connecting = false;
		this.resetToIdle();
		if (this.downloading) {
			BluetoothLog.error("BluetoothCommManager_noAck",
					"closeDevice:downloadFlag=true,reset it");
			this.downloading = false;
			this.downloadReset = true;
		}
		this.communicationMode = -1;
		this.ackReceived = false;
		this.bondState = -1;
		this.bondRequested = false;
		connectedDevice = null;
		this.downloading = false;
		if (this.scanTimeoutTimer != null) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--7");
			this.scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}
		long tempTime2 = System.currentTimeMillis();
		BluetoothLog.debug("BluetoothCommManager_noAck", "tempTime2=" + tempTime2 + ",tempTime1=" + tempTime1 +
				",tempTime2-tempTime1=" + (tempTime2 - tempTime1));
		if (!aclDisconnected && tempTime2 - tempTime1 < 2000L) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		aclDisconnected = false;
		dataLock = null;
		stateLock.unlock();
		BluetoothLog.debug("BluetoothCommManager_noAck", "closing device end");
	}

	@Override
	public void downLoad(String filePath, DownloadCallback downloadCallback) {

		// Sends a file over the open socket with Downloader and then always closes the link,
		// whatever the result. The callback is stored first; without a link, or during another
		// download, a notifier thread reports the problem and the call returns. A nonzero result
		// is only logged, each code mapped to its message by the switch.
		this.downloadCallback = downloadCallback;
		if (!connected) {
			BluetoothLog.error("BluetoothCommManager_noAck", "downLoad-1-: Device is not open");
			new NotOpenNotifier(this).start();
			return;
		}
		if (downloading) {
			BluetoothLog.error("BluetoothCommManager_noAck", "downLoad-2-: is downloading state,you cann't download again");
			new BusyNotifier(this).start();
			return;
		}
		// downloading makes exchangeData return -3 and cancelExchange -4 while the file is sent.
		downloading = true;
		downloadManager = new Downloader(socket, filePath);
		int ret = downloadManager.download(filePath, downloadCallback);
		if (ret != 0) {
			LogUtil.e("BluetoothCommManager_noAck", "landi_download.downLoad failed,ret=" +
					ret);
			switch (ret) {
				case -8:
					//其它未知错误
					BluetoothLog.debug("BluetoothCommManager_noAck", "unknown error");
					break;
				case -7:
					//正在更新中，不可再发起相关操作
					BluetoothLog.debug("BluetoothCommManager_noAck", "it is downloading currently, it can not download now.");
					break;
				case -5:
					//文件传输错误
					BluetoothLog.debug("BluetoothCommManager_noAck", "file transmit error");
					break;
				case -4:
					//文件操作失败
					BluetoothLog.debug("BluetoothCommManager_noAck", "Failed to operate the file");
					break;
				case -3:
					//文件路径错误
					BluetoothLog.debug("BluetoothCommManager_noAck", "file path error");
					break;
				case -2:
					//握手失败
					BluetoothLog.debug("BluetoothCommManager_noAck", "handshark error");
					break;
				case -1:
					//不支持的文件类型
					BluetoothLog.debug("BluetoothCommManager_noAck", "unsurpported file error");
					break;
				default:
					//其它未知错误
					BluetoothLog.debug("BluetoothCommManager_noAck", "unknown error");
					break;
			}
		} else {
			BluetoothLog.debug("BluetoothCommManager_noAck", "tmsSend successful");
		}
		// The short-wait flag makes the following closeResource wait 500 ms for the disconnect and
		// skip the extra 1 s.
		setCloseNoWaitAclDisconnectBroadcast(true);
		closeResource();
		downloadManager.close();

		// Both fields are cleared so a new download can start once a link is open again.
		downloading = false;
		downloadManager = null;
	}

	@Override
	public void newDownload(String s, DownloadCallback downloadCallback) {}

	@Override
	public void downLoad(String filePath, DownloadCallback downloadCallback, String s2) {

		// Same flow as the two-argument downLoad, passing the extra string on to
		// Downloader.download and using the Ex notifier threads for early failures.
		this.downloadCallback = downloadCallback;
		if (!connected) {
			BluetoothLog.error("BluetoothCommManager_noAck", "downLoad-1-: Device is not open");
			new NotOpenNotifierEx(this).start();
			return;
		}
		if (downloading) {
			BluetoothLog.error("BluetoothCommManager_noAck", "downLoad-2-: is downloading state,you cann't download again");
			new BusyNotifierEx(this).start();
			return;
		}
		downloading = true;
		downloadManager = new Downloader(socket, filePath);
		int ret = downloadManager.download(filePath, downloadCallback, s2);
		if (ret != 0) {
			LogUtil.e("BluetoothCommManager_noAck", "landi_download.downLoad failed,ret=" +
					ret);
			switch (ret) {
				case -8:
					//其它未知错误
					BluetoothLog.debug("BluetoothCommManager_noAck", "unknown error");
					break;
				case -7:
					//正在更新中，不可再发起相关操作
					BluetoothLog.debug("BluetoothCommManager_noAck", "it is downloading currently, it can not download now.");
					break;
				case -5:
					//文件传输错误
					BluetoothLog.debug("BluetoothCommManager_noAck", "file transmit error");
					break;
				case -4:
					//文件操作失败
					BluetoothLog.debug("BluetoothCommManager_noAck", "Failed to operate the file");
					break;
				case -3:
					//文件路径错误
					BluetoothLog.debug("BluetoothCommManager_noAck", "file path error");
					break;
				case -2:
					//握手失败
					BluetoothLog.debug("BluetoothCommManager_noAck", "handshark error");
					break;
				case -1:
					//不支持的文件类型
					BluetoothLog.debug("BluetoothCommManager_noAck", "unsurpported file error");
					break;
				default:
					//其它未知错误
					BluetoothLog.debug("BluetoothCommManager_noAck", "unknown error");
					break;
			}
		} else {
			BluetoothLog.debug("BluetoothCommManager_noAck", "tmsSend successful");
		}
		setCloseNoWaitAclDisconnectBroadcast(true);
		closeResource();
		downloadManager.close();

		downloading = false;
		downloadManager = null;
	}

	@Override
	public int exchangeData(List list, long l) {
		// Sends one data frame and returns without waiting for the reply. Refuses with -2 without
		// a link, -3 during a download and -1 while disconnecting is set by another send or a
		// cancel. Otherwise it sizes ackTimeout from the payload, arms an AckTimeoutTask in
		// master-slave mode, sends, calls onSendOK and returns 0.
		int ret = 0;
		stateLock.lock();
		BluetoothLog.error("BluetoothCommManager_noAck", "exchange timeout:" + l);
		if (!connected) {
			BluetoothLog.error("BluetoothCommManager_noAck", "exhangeData Device is not open");
			stateLock.unlock();
			return -2;
		}
		if (downloading) {
			BluetoothLog.error("BluetoothCommManager_noAck",
					"exchangeData\uff1a is downloading state,you cann't do anything ");
			stateLock.unlock();
			return -3;
		}
		if (disconnecting) {
			BluetoothLog.error("BluetoothCommManager_noAck", "exchanging data,can't enter exchanging data");
			stateLock.unlock();
			return -1;
		}
		ackReceived = true;
		lastSendTime = System.currentTimeMillis();
		BluetoothLog.debug("BluetoothCommManager_noAck", "Enter Sending!");
		disconnecting = true;
		setState(3);
		// Each list element is unboxed as a Byte; any other element type throws
		// ClassCastException.
		byte[] data = new byte[list.size()];
		for(int i = 0;i<list.size();i++){
			data[i] = (Byte) list.get(i);
		}
		// Integer division: 1500 ms plus 1000 ms per full 3072 bytes. A 7000-byte list gives
		// 7000/3072 = 2, so 3500 ms; a 100-byte list gives 1500 ms.
		ackTimeout = (list.size() / 3072) * 1000 + 1500;
		BluetoothLog.debug("BluetoothCommManager_noAck", "mAckTimeout = " + ackTimeout);
		// exchangeTimeout takes the larger value: with l = 5000 and ackTimeout 3500 it is 5000,
		// with l = 1000 it is 3500.
		if(l > ackTimeout){
			exchangeTimeout = l;
		}else{
			exchangeTimeout = ackTimeout;
		}
		// Only master-slave links with downloadReset true arm the timer, and any earlier timer is
		// cancelled so one timeout is pending per exchange.
		if (downloadReset && communicationMode == 0) {
			if (ackTimer != null) {
				ackTimer.cancel();
				ackTimer = null;
			}
			ackTimer = new Timer();
			ackTimer.schedule(new AckTimeoutTask(this), exchangeTimeout);
		}
		// (byte) 68 is the ASCII code of 'D', one of the frame types the parser accepts.
		responseFrame = new ResponseFrame((byte) 68, list);
		sendFrame(responseFrame);
		if (callBack != null) {
			callBack.onSendOK();
		}
		// State 4 is set and disconnecting cleared right after the send, so the next exchange may
		// start before a reply arrives.
		setState(4);
		disconnecting = false;
		Log.d("BluetoothCommManager_noAck", "mSendingLock.unlock()");
		stateLock.unlock();
		return ret;
	}

	@Override
	public int exchangeData(List list, long l, CommunicationCallBack callback) {
		// Same as the two-argument exchangeData, except the given callback replaces callBack
		// before the send and receives onSendOK.
		int ret = 0;
		stateLock.lock();
		BluetoothLog.error("BluetoothCommManager_noAck", "exchange timeout:" + l);
		if (!connected) {
			BluetoothLog.error("BluetoothCommManager_noAck", "exhangeData Device is not open");
			stateLock.unlock();
			return -2;
		}
		if (downloading) {
			BluetoothLog.error("BluetoothCommManager_noAck",
					"exchangeData\uff1a is downloading state,you cann't do anything ");
			stateLock.unlock();
			return -3;
		}
		if (disconnecting) {
			BluetoothLog.error("BluetoothCommManager_noAck", "exchanging data,can't enter exchanging data");
			stateLock.unlock();
			return -1;
		}
		ackReceived = true;
		lastSendTime = System.currentTimeMillis();
		callBack = callback;
		BluetoothLog.debug("BluetoothCommManager_noAck", "Enter Sending!");
		disconnecting = true;
		setState(3);
		byte[] data = new byte[list.size()];
		for(int i = 0;i<list.size();i++){
			data[i] = (Byte) list.get(i);
		}
		ackTimeout = (list.size() / 3072) * 1000 + 1500;
		BluetoothLog.debug("BluetoothCommManager_noAck", "mAckTimeout = " + ackTimeout);
		if(l > ackTimeout){
			exchangeTimeout = l;
		}else{
			exchangeTimeout = ackTimeout;
		}
		if (downloadReset && communicationMode == 0) {
			if (ackTimer != null) {
				ackTimer.cancel();
				ackTimer = null;
			}
			ackTimer = new Timer();
			ackTimer.schedule(new AckTimeoutTask(this), exchangeTimeout);
		}
		responseFrame = new ResponseFrame((byte) 68, list);
		sendFrame(responseFrame);
		if (callBack != null) {
			callBack.onSendOK();
		}
		setState(4);
		disconnecting = false;
		Log.d("BluetoothCommManager_noAck", "mSendingLock.unlock()");
		stateLock.unlock();
		return ret;
	}

	@Override
	public DeviceCommunicationChannel getDeviceCommunicationChannel() {
		return DeviceCommunicationChannel.BLUETOOTH_WITH_PROTOCOL_NO_ACK;
	}

	/**
	 * 获取配对列表
	 */
	@Override
	public synchronized ArrayList getBondedDevices() {
		// Returns the adapter's bonded devices as DeviceInfo objects, switching the adapter on
		// first when needed. Returns null when no context was ever given, when switching on fails
		// or pairedOk is false after the wait, or when the adapter's set is null. Each entry
		// carries name and address, paired status true and channel BLUETOOTH.
		BluetoothLog.debug("BluetoothCommManager_noAck", "getBondedDevices() begin!");
		if (appContext == null) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "ctx==null");
			return null;
		}
		if (!defaultAdapter.isEnabled()) {
			BluetoothLog.error("BluetoothCommManager_noAck",
					"Bluetooth is not open,opening now!");
			HandlerThread broadcastThreadEnable = new HandlerThread(
					"getBondedDevices-BluetoothOPThread");
			broadcastThreadEnable.start();
			Handler broadcastThreadHandlerEnable = new Handler(broadcastThreadEnable.getLooper());
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try {
				appContext.registerReceiver(enableReceiver, new IntentFilter(
						BluetoothAdapter.ACTION_STATE_CHANGED), null, broadcastThreadHandlerEnable);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck",
						"getBondedDevices-IllegalStateException--4-1-");
				broadcastThreadEnable.quit();
				return null;
			} catch (Exception e) {
				BluetoothLog.error("BluetoothCommManager_noAck",
						"registerReceiver-unknow Exception catched--1--");
				broadcastThreadEnable.quit();
				return null;
			}
			if (!defaultAdapter.enable()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is opening failed !");
				try {
					appContext.unregisterReceiver(enableReceiver);
				} catch (IllegalArgumentException e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
				} catch (Exception e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--3--");
				}
				broadcastThreadEnable.quit();
				return null;
			}
			blockCondition.block(10000L);
			blockCondition.close();
			broadcastThreadEnable.quit();
			try {
				appContext.unregisterReceiver(enableReceiver);
			} catch (IllegalArgumentException e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
			} catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--4--");
			}
			// pairedOk decides whether the listing continues after the enable wait.
			if (!pairedOk) {
				return null;
			}
		}
		ArrayList<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
		// An empty bonded set gives an empty list, not null.
		Set<BluetoothDevice> bondDevices = defaultAdapter.getBondedDevices();
		if (bondDevices != null) {
			for (BluetoothDevice device : bondDevices) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "bondedDevice:name=" + device.getName() +
						",address=" + device.getAddress());
				DeviceInfo info = new DeviceInfo();
				info.setName(device.getName());
				info.setIdentifier(device.getAddress());
				info.setBtPairedStatus(true);
				info.setDevChannel(DeviceCommunicationChannel.BLUETOOTH);
				deviceList.add(info);
			}
			return deviceList;
		}
		BluetoothLog.debug("BluetoothCommManager_noAck", "system method getBondedDevices() return is null");
		return null;
	}

	public synchronized void stopDeviceDiscovery() {
		// Cancels a running scan, marks the scan as not started and unregisters searchReceiver
		// from the scan's context.
		BluetoothLog.debug("BluetoothCommManager_noAck", "stopDiscovery()--begin--");
		BluetoothLog.debug("BluetoothCommManager_noAck", "sSearchState=" + scanState);
		if (scanState != ScanState.NOTSTART) {
			if (defaultAdapter != null && defaultAdapter.isDiscovering()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "stopDiscovery()--is discovering, cancelDisCovery");
				defaultAdapter.cancelDiscovery();
			}
			scanState = ScanState.NOTSTART;
			if (this.searchContext == null) {
				BluetoothLog.error("BluetoothCommManager_noAck", "stopDiscovery()--sSearchDeviceContext==null");
			} else {
				try {
					this.searchContext.unregisterReceiver(searchReceiver);
				} catch (IllegalArgumentException e2) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--5--");
				} catch (Exception e3) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--7--");
				}
			}
		}
		// Message 1 goes to mainHandler on every call, even when no scan was running.
		mainHandler.obtainMessage(1).sendToTarget();
	}

	@Override
	public int openDevice(String s, CommParameter parameter) {
		// Delegates to the two-argument tryOpenDevice with the Bluetooth parameters taken from
		// parameter; a null parameter throws NullPointerException.
		BluetoothLog.debug("BluetoothCommManager_noAck", "openDevice(identifier, param) begin!");
		BluetoothCommParam param = parameter.getBluetoothCommParam();
		return tryOpenDevice(s, param);
	}

	@Override
	public int openDevice(String s, CommParameter parameter, CommunicationCallBack back, CommunicationMode mode) {
		BluetoothLog.debug("BluetoothCommManager_noAck", "openDevice(identifier,param, cb, mode) begin!");
		BluetoothCommParam param = parameter.getBluetoothCommParam();
		// Passes the callback and mode through to tryOpenDevice. The Bluetooth parameters come
		// from the CommParameter argument.
		return tryOpenDevice(s, param, back, mode);
	}

	@Override
	public synchronized int openDevice(String mac) {
		// Master-slave open without caller parameters: bondPolicy keeps the value left by an
		// earlier tryOpenDevice, initially -1, which leads to bonding. Uses the same enable,
		// receiver, bonding and 60 s connect steps as the other opens and returns 0, -1 for a bad
		// address, -3 when the wait passed 59 s or -2 on other failures.
		int ret = 0;
		stateLock.lock();
		if (connected) {
			stateLock.unlock();
			return ret;
		}
		BluetoothLog.debug("BluetoothCommManager_noAck", "openDevice(String identifiers)");
		BluetoothLog.debug("BluetoothCommManager_noAck", "mac=" + mac);
		BluetoothLog.debug("BluetoothCommManager_noAck", "commMode = MODE_MASTERSLAVE");
		this.opening = true;
		stopSearchDevices();
		macAddress = mac;
		closeRequested = false;
		retryCount2 = 0;
		communicationMode = 0;
		bondState = -1;
		bondRequested = false;
		pairCondition = new ConditionVariable();
		bondCount = 0;
		userBreak = false;
		setupCancelled = false;
		pairingInProgress = false;
		dataLock = new ReentrantLock();
		closing = false;
		setupSuccess = false;
		lrcError = false;
		ackPending = false;
		scanCount = 0;
		bondResult = -1;
		deviceFound = false;
		if (scanTimeoutTimer != null)
		{
			BluetoothLog.debug("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--2");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}
		synchronized (queueLock) {
			packetState = FrameState.STX;
			sendQueue.clear();
			receiveQueue.clear();
			packetBuffer = new CommandPacket();
			frameFlag = 0x00;
		}
		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			BluetoothLog.error("BluetoothCommManager_noAck", "bluetooth device is not legal," + mac);
			stateLock.unlock();
			return -1;
		}
		bluetoothAdapter = defaultAdapter;
		BluetoothDevice remote = bluetoothAdapter.getRemoteDevice(mac);
		remoteDevice = remote;
		connectedDevice = remote;
		if (!bluetoothAdapter.isEnabled()) {
			BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is not open,opening now!");

			// 创建新的线程
			final HandlerThread bluetoothOpenThread = new HandlerThread("BluetoothOPThread");
			bluetoothOpenThread.start();
			final Handler bluetoothOpenHandler = new Handler(bluetoothOpenThread.getLooper());
			try {
				Thread.sleep(200);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			try {
				BluetoothCommManager2.appContext.registerReceiver(enableReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), null,
						bluetoothOpenHandler);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--1-1-");

				bluetoothOpenThread.quit();

				stateLock.unlock();
				return -2;
			} catch (Exception e) {
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--3--");

				bluetoothOpenThread.quit();

				stateLock.unlock();
				return -2;
			}
			if (!bluetoothAdapter.enable())
			{
				BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is opening failed !");

				try {
					BluetoothCommManager2.appContext.unregisterReceiver(enableReceiver);
				} catch (IllegalArgumentException e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
				} catch (Exception e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--9--");
				}

				bluetoothOpenThread.quit();

				stateLock.unlock();
				return -2;
			}
			// wait at most 10 s for the adapter to turn on
			blockCondition.block(10000);
			blockCondition.close();
			try {
				BluetoothCommManager2.appContext.unregisterReceiver(enableReceiver);
			} catch (IllegalArgumentException e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
			} catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--10--");
			}
			bluetoothOpenThread.quit();
			if (!pairedOk)
			{
				stateLock.unlock();
				return -2;
			}
		}

		if (bluetoothAdapter.isDiscovering())
		{
			BluetoothLog.error("BluetoothCommManager_noAck", "is discovering, cancelDisCovery");
			bluetoothAdapter.cancelDiscovery();
		}

		pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
		pairingThread.start();
		pairingHandler = new Handler(pairingThread.getLooper());

		IntentFilter filterBond = new IntentFilter();
		filterBond.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		filterBond.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filterBond.setPriority(Integer.MAX_VALUE);
		try {
			BluetoothCommManager2.appContext.registerReceiver(pairingRequestReceiver, filterBond, null, pairingHandler);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--2-1-");

			pairingThread.quit();

			stateLock.unlock();
			return -2;
		} catch (Exception e) {
			e.printStackTrace();
			BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--4--");

			pairingThread.quit();

			stateLock.unlock();
			return -2;
		}

		receiverReady = false;
		// Register ACTION_ACL_DISCONNECTED action
		BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);
		if (connectReceiverRegistered == false) {
			try {
				BluetoothCommManager2.appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--7--");
			} catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--11--");
			}
			broadcastThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
			broadcastThread.start();
			connectHandler = new Handler(broadcastThread.getLooper());
			IntentFilter filterConnect = new IntentFilter();
			filterConnect.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			filterConnect.setPriority(Integer.MAX_VALUE);
			try {
				BluetoothCommManager2.appContext.registerReceiver(connectStateReceiver, filterConnect, null,
						connectHandler);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--3-1-");

				pairingThread.quit();

				try {
					BluetoothCommManager2.appContext.unregisterReceiver(pairingRequestReceiver);
				} catch (IllegalArgumentException e3) {
					BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-1");
				} catch (Exception e3) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--12--");
				}

				broadcastThread.quit();

				stateLock.unlock();
				return -2;
			} catch (Exception e) {
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--5--");

				pairingThread.quit();

				try {
					BluetoothCommManager2.appContext.unregisterReceiver(pairingRequestReceiver);
				} catch (IllegalArgumentException e3) {
					BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-1");
				} catch (Exception e3) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--12--");
				}

				broadcastThread.quit();

				stateLock.unlock();
				return -2;
			}

			connectReceiverRegistered = true;
		}

		setupSuccess = false;
		setupThread = new ConnectThread(this, remote);

		BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--cancelDiscovery");

		bluetoothAdapter.cancelDiscovery();
		BluetoothLog.debug("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);

		if (bondPolicy == 0) // this phone cannot pair here
		{

			BluetoothLog.debug("BluetoothCommManager_noAck", "par file indicate this phone can not pair here.");

			setupThread.setDaemon(true);

			setupThread.start();
			// 修改挂起状态
			this.setState(1);
		} else {
			// 10 is BOND_NONE: only an unbonded device goes through createBond and the 40 s
			// pairing wait.
			if (remote.getBondState() == 10) {
				alreadyBonded = false;
				try {
					if (ClsUtils.createBond(remote.getClass(), remote)) {

						BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--wait pair");

						// blocked is true when pairCondition was opened before the 40 s ran out.
						boolean blocked = pairCondition.block(40000);

						pairCondition.close();
						pairCondition = null;

						// 12 is BOND_BONDED, so the pairing finished and the connect thread
						// starts.
						if (remote.getBondState() == 12) {
							setupThread.setDaemon(true);
							setupThread.start();
							// 修改挂起状态
							this.setState(1);
						} else {
							BluetoothLog.debug("BluetoothCommManager_noAck", "pairing=" + pairingInProgress
									+ ",block ret=" + blocked + ",creabBondCount=" + bondCount);

							if (!pairingInProgress && !blocked) {
								bondResult = 0;
								setupThread.setDaemon(true);
								setupThread.start();
								// 修改挂起状态
								this.setState(1);
							} else {
								// Abandons the open when pairing is still running or fewer than 6
								// bond attempts were counted; the receivers are released, the
								// unstarted connect thread is cancelled and -2 returned.
								if (pairingInProgress || bondCount < 6) {

									pairingThread.quit();

									try {
										BluetoothCommManager2.appContext.unregisterReceiver(pairingRequestReceiver);
									} catch (IllegalArgumentException e1) {
										BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--1");
									} catch (Exception e1) {
										BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--13--");
									}
									if (broadcastThread != null) {
										broadcastThread.quit();
										broadcastThread = null;
									} else {
										BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
									}
									try {
										BluetoothCommManager2.appContext.unregisterReceiver(connectStateReceiver);
										connectReceiverRegistered = false;
									} catch (IllegalArgumentException e1) {
										BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
									} catch (Exception e1) {
										BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--14--");
									}
									// 修改挂起状态
									this.setState(0);
									if (setupThread != null) {
										setupThread.cancel();
										try {
											setupThread.interrupt();
										} catch (Exception e) {
											BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
										}
										setupThread = null;
									}
									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}

									BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--pair timeout or pinCode wrong");

									stateLock.unlock();
									return -2;

								} else {
									bondResult = 0;
									setupThread.setDaemon(true);
									setupThread.start();
									// 修改挂起状态
									this.setState(1);
								}

							}
						}
					} else {
						BluetoothLog.error("BluetoothCommManager_noAck", "ClsUtils.createBond fail.");
						setupThread.setDaemon(true);

						setupThread.start();
						// 修改挂起状态
						this.setState(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "Exception e--ClsUtils.createBond fail.");
					// createBond threw and no connect thread exists: everything is released and -2
					// returned; otherwise the existing thread is started below.
					if (setupThread == null) {
						BluetoothLog.error("BluetoothCommManager_noAck",
								"mSetupConnectionThread=null--1--");
						pairingThread.quit();

						try {
							BluetoothCommManager2.appContext.unregisterReceiver(pairingRequestReceiver);
						} catch (IllegalArgumentException e4) {
							BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--1");
						} catch (Exception e4) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--13--");
						}

						if (broadcastThread != null) {
							broadcastThread.quit();
							broadcastThread = null;
						} else {
							BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
						}

						try {
							BluetoothCommManager2.appContext.unregisterReceiver(connectStateReceiver);
							connectReceiverRegistered = false;
						} catch (IllegalArgumentException e4) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
						} catch (Exception e4) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--14--");
						}

						// 修改挂起状态
						this.setState(0);

						if (setupThread != null) {
							setupThread.cancel();
							try {
								setupThread.interrupt();
							} catch (Exception e4) {
								BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e4);
							}
							setupThread = null;
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException ee) {
							ee.printStackTrace();
						}

						BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--mSetupConnectionThread=null,return -2");
						stateLock.unlock();
						return -2;
					}

					setupThread.setDaemon(true);
					setupThread.start();
					// 修改挂起状态
					this.setState(1);
				}
			} else {
				// already bonded
				alreadyBonded = true;

				BluetoothLog.debug("BluetoothCommManager_noAck", "bonded last time, connect directly");

				setupThread.setDaemon(true);
				setupThread.start();
				// 修改挂起状态
				this.setState(1);
			}
		}

		// Connect wait; bondWaitDone is cleared right after it, so preset 13 lasts for one open.
		long start = System.currentTimeMillis();
		connectCondition.block(60000);
		connectCondition.close();
		long end = System.currentTimeMillis();
		long spent = end - start;

		bondWaitDone = false;

		pairingThread.quit();
		try {
			BluetoothCommManager2.appContext.unregisterReceiver(pairingRequestReceiver);
		} catch (IllegalArgumentException e) {
			BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3");
		} catch (Exception e) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--15--");
		}

		// Success, unless a break was requested during the wait.
		if (setupSuccess) {
			if (userBreak) {
				BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed,beacuse user BreakOpenProcess--1");
				abortSetup();

				stateLock.unlock();

				return -2;
			}
			BluetoothLog.error("BluetoothCommManager_noAck", "creat CtrlThread");
			ctrlThread = new CtrlThread(this);
			ctrlThread.start();

			BluetoothLog.error("BluetoothCommManager_noAck", "creat UnpackDataThread");
			unpackThread = new UnpackDataThread(this);
			unpackThread.start();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			connected = true;
			disconnecting = false;
			this.setState(2);

			BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth success");


		} else {
			BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionSuccess=" + setupSuccess);
			if (broadcastThread != null) {
				broadcastThread.quit();
				broadcastThread = null;
			} else {
				BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
			}
			try {
				BluetoothCommManager2.appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
			} catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--16--");
			}
			connectFailed = true;
			// 修改挂起状态
			this.setState(0);

			if (setupThread != null) {
				AbortWaitThread ab = new AbortWaitThread(this);
				ab.start();
				abortWait.block(10000);
				abortWait.close();
				ConnectThread thread_temp = setupThread;
				try {
					thread_temp.interrupt();
				} catch (Exception e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
				}
				setupThread = null;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed");

			stateLock.unlock();
			// More than 59 s spent in the wait returns -3, an earlier failure -2.
			if (spent > 59000)
				return -3;
			else
				return -2;
		}

		// The success path releases the lock here and returns ret, still 0.
		stateLock.unlock();


		return ret;

	}

	@Override
	public synchronized int openDevice(String mac, CommunicationCallBack cb) {
		// Duplex open with a callback: with communicationMode 1, exchangeData never arms its ack
		// timer. The other steps and results match openDevice(String), with the callback stored
		// before the address check.
		int ret = 0;

		this.stateLock.lock();
		if (this.connected) {
			this.stateLock.unlock();
			return ret;
		}

		BluetoothLog.warn("BluetoothCommManager_noAck", "openDevice(identifiers,cb)");
		BluetoothLog.warn("BluetoothCommManager_noAck", "mac=" + mac);
		BluetoothLog.warn("BluetoothCommManager_noAck", "commMode = MODE_DUPLEX");
		this.opening = true;
		CommunicationManagerBase.stopSearchDevices();

		this.macAddress = mac;
		this.callBack = cb;
		this.closeRequested = false;
		this.retryCount2 = 0;
		this.communicationMode = COMM_MODE_DUPLEX;	// = 1

		this.bondState = -1;
		this.bondRequested = false;
		this.pairCondition = new ConditionVariable();
		this.bondCount = 0;
		this.userBreak = false;
		setupCancelled = false;
		this.pairingInProgress = false;
		this.dataLock = new ReentrantLock();
		closing = false;
		this.connectFailed = false;
		this.lrcError = false;
		this.ackPending = false;
		this.scanCount = 0;
		this.bondResult = -1;
		this.deviceFound = false;
		if (this.scanTimeoutTimer != null) {
			BluetoothLog.warn("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--3");
			this.scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}

		synchronized (this.queueLock) {
			this.packetState = FrameState.STX;		// enum
			this.sendQueue.clear();
			this.receiveQueue.clear();
			this.packetBuffer = new CommandPacket();
			this.frameFlag = 0;
		}

		if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
			BluetoothLog.error("BluetoothCommManager_noAck", "bluetooth device is not legal," + mac);
			this.stateLock.unlock();
			ret = -1;
		} else {

			this.bluetoothAdapter = this.defaultAdapter;
			BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(mac);
			this.remoteDevice = device;
			connectedDevice = device;
			if (!this.bluetoothAdapter.isEnabled()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is not open,opening now!");

				HandlerThread thread = new HandlerThread("BluetoothOPThread");
				thread.start();
				Handler handler = new Handler(thread.getLooper());

				try {
					Thread.sleep(200L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				try {
					appContext.registerReceiver(this.enableReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"),
							null, handler);
				} catch (IllegalStateException e2) {
					e2.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--1-2-");
					thread.quit();
					this.stateLock.unlock();
					return -2;
				} catch (Exception e2) {
					e2.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--6--");
					thread.quit();
					this.stateLock.unlock();
					return -2;
				}

				if (!this.bluetoothAdapter.enable()) {
					BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is opening failed !");
					try {
						appContext.unregisterReceiver(this.enableReceiver);
					} catch (IllegalArgumentException e) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "IllegalArgumentException");
					} catch (Exception e) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--17--");
					}

					thread.quit();
					this.stateLock.unlock();
					return -2;
				}

				// Wait until APP really enables bluetooth !!!
				this.blockCondition.block(10000L);
				this.blockCondition.close();
				try {
					appContext.unregisterReceiver(this.enableReceiver);
				} catch (IllegalArgumentException e) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "IllegalArgumentException");
				} catch (Exception e) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--18--");
				}

				thread.quit();
				if (!this.pairedOk) {
					this.stateLock.unlock();
					return -2;
				}
			}

			if (this.bluetoothAdapter.isDiscovering()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "is discovering, cancelDisCovery");
				this.bluetoothAdapter.cancelDiscovery();

			}

			this.pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
			this.pairingThread.start();
			this.pairingHandler = new Handler(this.pairingThread.getLooper());
			IntentFilter ft1 = new IntentFilter();
			ft1.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
			ft1.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			// Integer.MAX_VALUE is the highest priority, so these receivers see
			// pairing and bond broadcasts before lower-priority ones.
			ft1.setPriority(Integer.MAX_VALUE);
			try {
				appContext.registerReceiver(this.pairingRequestReceiver, ft1, null, this.pairingHandler);
			} catch (IllegalStateException e3) {
				e3.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--2-2-");
				this.pairingThread.quit();
				this.stateLock.unlock();
				return -2;
			} catch (Exception e3) {
				e3.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--7--");
				this.pairingThread.quit();
				this.stateLock.unlock();
				return -2;
			}

			this.receiverReady = false;
			BluetoothLog.warn("BluetoothCommManager_noAck", "opendevice()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);

			if (!connectReceiverRegistered) {
				try {
					appContext.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e4) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "Receiver not registered--8--");
				} catch (Exception e4) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--19--");
				}

				this.broadcastThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
				this.broadcastThread.start();
				this.connectHandler = new Handler(this.broadcastThread.getLooper());
				IntentFilter ft2 = new IntentFilter();
				ft2.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

				ft2.setPriority(Integer.MAX_VALUE);
				try {
					appContext.registerReceiver(connectStateReceiver, ft2, null, this.connectHandler);
				} catch (IllegalStateException e4) {
					e4.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--3-2-");
					this.pairingThread.quit();
					try {
						appContext.unregisterReceiver(this.pairingRequestReceiver);
					} catch (IllegalArgumentException e) {
						BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-2");
					} catch (Exception e) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--20--");
					}

					this.broadcastThread.quit();
					this.stateLock.unlock();
					return -2;
				} catch (Exception e4) {
					e4.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--8--");
					this.pairingThread.quit();

					try {
						appContext.unregisterReceiver(this.pairingRequestReceiver);
					} catch (IllegalArgumentException e) {
						BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-2");
					} catch (Exception e) {
						BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--20--");
					}

					this.broadcastThread.quit();
					this.stateLock.unlock();
					return -2;
				}

				connectReceiverRegistered = true;

			}

			this.setupSuccess = false;
			this.setupThread = new ConnectThread(this, device);
			BluetoothLog.warn("BluetoothCommManager_noAck", "opendevice()--cancelDiscovery");
			this.bluetoothAdapter.cancelDiscovery();
			BluetoothLog.warn("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);

			if (this.bondPolicy == 0) {
				BluetoothLog.warn("BluetoothCommManager_noAck", "par file indicate this phone can not pair here.");
				this.setupThread.setDaemon(true);
				this.setupThread.start();
				this.setState(1);
			} else if (device.getBondState() == 10) {
				this.alreadyBonded = false;

				try {
					if (!ClsUtils.createBond(device.getClass(), device)) {
						BluetoothLog.error("BluetoothCommManager_noAck", "ClsUtils.createBond fail.");
						this.setupThread.setDaemon(true);
						this.setupThread.start();
						this.setState(1);
					} else {
						BluetoothLog.warn("BluetoothCommManager_noAck", "opendevice()--wait pair");
						boolean pairSignaled = this.pairCondition.block(40000L);
						this.pairCondition.close();
						this.pairCondition = null;
						if (device.getBondState() == 12) {
							this.setupThread.setDaemon(true);
							this.setupThread.start();
							this.setState(1);
						} else {
							BluetoothLog.debug("BluetoothCommManager_noAck",
									"pairing=" + this.pairingInProgress + ",block ret=" + pairSignaled + ",creabBondCount=" + this.bondCount);
							if (!this.pairingInProgress && !pairSignaled) {
								this.bondResult = 0;
								this.setupThread.setDaemon(true);
								this.setupThread.start();
								this.setState(1);
							} else {
								if (this.pairingInProgress || this.bondCount < 6) {
									this.pairingThread.quit();

									try {
										appContext.unregisterReceiver(this.pairingRequestReceiver);
									} catch (IllegalArgumentException e) {
										BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--4");
									} catch (Exception e) {
										BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--21--");
									}

									if (this.broadcastThread != null) {
										this.broadcastThread.quit();
										this.broadcastThread = null;
									} else {
										BluetoothLog.warn("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
									}

									try {
										appContext.unregisterReceiver(connectStateReceiver);
										connectReceiverRegistered = false;
									} catch (IllegalArgumentException e) {
										BluetoothLog.warn("BluetoothCommManager_noAck", "Receiver not registered--133--");
									} catch (Exception e) {
										BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--22--");
									}

									this.setState(0);
									if (this.setupThread != null) {
										this.setupThread.cancel();
										ConnectThread threadTemp = this.setupThread;

										try {
											threadTemp.interrupt();
										} catch (Exception e) {
											BluetoothLog.warn("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
										}

										this.setupThread = null;
									}

									try {
										Thread.sleep(100L);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}

									BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--pair timeout or pinCode wrong");
									this.stateLock.unlock();
									return -2;
								}

								this.bondResult = 0;
								this.setupThread.setDaemon(true);
								this.setupThread.start();
								this.setState(1);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "Exception e--ClsUtils.createBond fail.");
					// setupThread was assigned before bonding began, so when createBond throws
					// this branch normally starts the connect thread anyway.
					if (this.setupThread != null) {
						this.setupThread.setDaemon(true);
						this.setupThread.start();
						this.setState(1);
					} else {
						BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionThread=null--2--");

						this.pairingThread.quit();
						try {
							appContext.unregisterReceiver(this.pairingRequestReceiver);
						} catch (IllegalArgumentException ex) {
							BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--4");
						} catch (Exception ex) {
							BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--21--");
						}

						if (this.broadcastThread != null) {
							this.broadcastThread.quit();
							this.broadcastThread = null;
						} else {
							BluetoothLog.warn("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
						}

						try {
							appContext.unregisterReceiver(connectStateReceiver);
							connectReceiverRegistered = false;
						} catch (IllegalArgumentException ex) {
							BluetoothLog.warn("BluetoothCommManager_noAck", "Receiver not registered--133--");
						} catch (Exception ex) {
							BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--22--");
						}

						this.setState(0);
						if (this.setupThread != null) {
							this.setupThread.cancel();
							ConnectThread threadTemp = this.setupThread;
							try {
								threadTemp.interrupt();
							} catch (Exception ex) {
								BluetoothLog.warn("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + ex);
							}

							this.setupThread = null;
						}

						try {
							Thread.sleep(100L);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}

						BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--mSetupConnectionThread=null,return -2");
						this.stateLock.unlock();
						return -2;
					}
				}
			} else {
				this.alreadyBonded = true;
				BluetoothLog.warn("BluetoothCommManager_noAck", "bonded last time, connect directly");
				this.setupThread.setDaemon(true);
				this.setupThread.start();
				this.setState(1);
			}

			// goodNow holds the start time first and the elapsed time of the wait afterwards.
			long goodNow = System.currentTimeMillis();

			this.connectCondition.block(60000L);
			this.connectCondition.close();
			goodNow = System.currentTimeMillis() - goodNow;
			bondWaitDone = false;
			this.pairingThread.quit();

			try {
				appContext.unregisterReceiver(this.pairingRequestReceiver);
			} catch (IllegalArgumentException ex) {
				BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--6");
			} catch (Exception ex) {
				BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--23--");
			}

			if (this.setupSuccess) {
				if (this.userBreak) {
					BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed,beacuse user BreakOpenProcess--2");
					this.abortSetup();
					this.stateLock.unlock();
					return -2;
				}

				BluetoothLog.error("BluetoothCommManager_noAck", "creat CtrlThread");
				this.ctrlThread = new CtrlThread(this);
				this.ctrlThread.start();
				BluetoothLog.error("BluetoothCommManager_noAck", "creat UnpackDataThread");
				this.unpackThread = new UnpackDataThread(this);
				this.unpackThread.start();

				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				this.connected = true;
				this.disconnecting = false;
				this.setState(STATE_CONNECTED);
				BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth success");
				this.stateLock.unlock();
				return ret;
			}

			BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionSuccess=" + this.setupSuccess);
			if (this.broadcastThread != null) {
				this.broadcastThread.quit();
				this.broadcastThread = null;
			} else {
				BluetoothLog.warn("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
			}

			try {
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				BluetoothLog.warn("BluetoothCommManager_noAck", "Receiver not registered--133--");
			} catch (Exception e) {
				BluetoothLog.warn("BluetoothCommManager_noAck", "--unknown Exception catched--24--");
			}

			this.connectFailed = true;
			this.setState(0);
			if (this.setupThread != null) {
				(new AbortWaitThread(this)).start();
				this.abortWait.block(10000L);
				this.abortWait.close();
				ConnectThread threadTemp = this.setupThread;
				try {
					threadTemp.interrupt();
				} catch (Exception e) {
					BluetoothLog.warn("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
				}

				this.setupThread = null;
			}

			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed");
			this.stateLock.unlock();
			ret = -2;
			// waited for the full connect timeout
			if (goodNow > 59000L) {
				ret = -3;
			}
		}

		return ret;
	}

	@Override
	synchronized public int openDevice(String mac, CommunicationCallBack cb,
			CommunicationManagerBase.CommunicationMode mode) {
		// Open with a caller-chosen mode and callback that logs through android.util.Log instead
		// of BluetoothLog. Unknown modes return ERROR_INVALID_MODE at once; the other steps and
		// results match openDevice(String, CommunicationCallBack).
		stateLock.lock();
		if (connected) {
			stateLock.unlock();
			return 0;
		} else {

			Log.w("BluetoothCommManager_noAck",
					"openDevice(identifiers,cb,mode)");
			Log.w("BluetoothCommManager_noAck", "mac=" + mac);
			if (mode == CommunicationManagerBase.CommunicationMode.MODE_DUPLEX) {
				communicationMode = 1;
				Log.w("BluetoothCommManager_noAck",
						"opening device--CommunicationMode=MODE_DUPLEX");
			} else if (mode == CommunicationManagerBase.CommunicationMode.MODE_MASTERSLAVE) {
				communicationMode = 0;
				Log.w("BluetoothCommManager_noAck",
						"opening device--CommunicationMode=MODE_MASTERSLAVE");
			} else {
				Log.w("BluetoothCommManager_noAck",
						"opening device--CommunicationMode error");
				stateLock.unlock();
				return ERROR_INVALID_MODE;
			}
			opening = true;
			CommunicationManagerBase.stopSearchDevices();
			macAddress = mac;
			callBack = cb;
			closeRequested = false;
			retryCount2 = 0;
			bondState = -1;
			bondRequested = false;
			pairCondition = new ConditionVariable();
			bondCount = 0;
			userBreak = false;
			setupCancelled = false;
			pairingInProgress = false;
			dataLock = new ReentrantLock();

			closing = false;
			connectFailed = false;
			lrcError = false;
			ackPending = false;
			scanCount = 0;
			bondResult = -1;
			deviceFound = false;
			if (scanTimeoutTimer != null) {
				Log.w("BluetoothCommManager_noAck",
						"cancel mScanTimeoutTimer--6");
				scanTimeoutTimer.cancel();
				scanTimeoutTimer = null;
			}
			synchronized (queueLock) {
				packetState = FrameState.STX;
				sendQueue.clear();
				receiveQueue.clear();
				packetBuffer = new CommandPacket();
				frameFlag = 0;
			}
			if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
				Log.e("BluetoothCommManager_noAck",
						"bluetooth device is not legal," + mac);
				stateLock.unlock();
				return -1;
			}
			bluetoothAdapter = defaultAdapter;
			// The local remoteDevice shadows the field of the same name; both are set to the same
			// object.
			BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(mac);
			this.remoteDevice = remoteDevice;
			connectedDevice = remoteDevice;

			if (!bluetoothAdapter.isEnabled()) {// 如果蓝牙有关闭， 打开蓝牙

				Log.e("BluetoothCommManager_noAck",
						"Bluetooth is not open,opening now!");
				final HandlerThread thread4Receive = new HandlerThread("BluetoothOPThread");
				thread4Receive.start();
				Handler mReceiveBluetoothOpenHandler = new Handler(
						thread4Receive.getLooper());

				try {
					Thread.sleep(200);
				} catch (InterruptedException e2doConnect) {
					e2doConnect.printStackTrace();
				}

				try {
					appContext.registerReceiver(enableReceiver,
							new IntentFilter(
									BluetoothAdapter.ACTION_STATE_CHANGED),
							null, mReceiveBluetoothOpenHandler);
				} catch (IllegalStateException e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager_noAck",
							"IllegalStateException--1-5-");
					thread4Receive.quit();
					stateLock.unlock();
					return -2;
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager_noAck",
							"registerReceiver-unknow Exception catched--15--");
					thread4Receive.quit();
					stateLock.unlock();
					return -2;
				}
				if (!bluetoothAdapter.enable()) {
					Log.e("BluetoothCommManager_noAck",
							"Bluetooth is opening failed !");
					try {
						appContext.unregisterReceiver(enableReceiver);
					} catch (IllegalArgumentException e) {
						Log.w("BluetoothCommManager_noAck",
								"IllegalArgumentException");
					} catch (Exception e) {
						Log.w("BluetoothCommManager_noAck",
								"--unknown Exception catched--41--");
					}
					thread4Receive.quit();
					stateLock.unlock();
					return -2;
				}
				// wait until the adapter reports it has been switched on
				blockCondition.block(10000);
				blockCondition.close();
				try {
					appContext.unregisterReceiver(enableReceiver);
				} catch (IllegalArgumentException e) {
					Log.w("BluetoothCommManager_noAck",
							"IllegalArgumentException");
				} catch (Exception e) {
					Log.w("BluetoothCommManager_noAck",
							"--unknown Exception catched--42--");
				}
				thread4Receive.quit();
				if (!pairedOk) {
					stateLock.unlock();
					return -2;
				}
			}
			if (bluetoothAdapter.isDiscovering()) {
				Log.e("BluetoothCommManager_noAck",
						"is discovering, cancelDisCovery");
				bluetoothAdapter.cancelDiscovery();
			}

			pairingThread = new HandlerThread(
					"landirobertbluetoothmangerbroadcastthread");
			pairingThread.start();
			pairingHandler = new Handler(pairingThread.getLooper());
			IntentFilter bluetoothPairingFilter = new IntentFilter();
			bluetoothPairingFilter
					.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
			bluetoothPairingFilter
					.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
			bluetoothPairingFilter
					.setPriority(Integer.MAX_VALUE);

			try {
				appContext.registerReceiver(pairingRequestReceiver,
						bluetoothPairingFilter, null, pairingHandler);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Log.e("BluetoothCommManager_noAck",
						"IllegalStateException--2-5-");
				pairingThread.quit();
				stateLock.unlock();
				return -2;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("BluetoothCommManager_noAck",
						"registerReceiver-unknow Exception catched--16--");
				pairingThread.quit();
				stateLock.unlock();
				return -2;

			}
			receiverReady = false;
			Log.w("BluetoothCommManager_noAck",
					"opendevice()--ConnectStateReceiverRegistered="
							+ connectReceiverRegistered);
			if (connectReceiverRegistered == false) {
				try {
					appContext.unregisterReceiver(connectStateReceiver);

					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e) {
					Log.w("BluetoothCommManager_noAck",
							"Receiver not registered--8--");
				} catch (Exception e) {
					Log.w("BluetoothCommManager_noAck",
							"--unknown Exception catched--43--");
				}

				broadcastThread = new HandlerThread(
						"landibluetoothmangerbroadcastthreadconnect");
				broadcastThread.start();
				connectHandler = new Handler(broadcastThread.getLooper());
				IntentFilter bluetoothConnectFilter = new IntentFilter();
				bluetoothConnectFilter
						.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
				bluetoothConnectFilter
						.setPriority(Integer.MAX_VALUE);

				try {
					appContext.registerReceiver(connectStateReceiver,
							bluetoothConnectFilter, null, connectHandler);
				} catch (IllegalStateException e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager_noAck",
							"IllegalStateException--3-5-");
					pairingThread.quit();
					try {
						appContext.unregisterReceiver(pairingRequestReceiver);
					} catch (IllegalArgumentException ex) {
						Log.e("BluetoothCommManager_noAck",
								"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
					} catch (Exception eupr) {
						Log.w("BluetoothCommManager_noAck",
								"--unknown Exception catched--44--");
					}
					broadcastThread.quit();
					stateLock.unlock();
					return -2;
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager_noAck",
							"registerReceiver-unknow Exception catched--17--");
					pairingThread.quit();// stop pairingRequestReceiver
											// callBack
					try {
						appContext.unregisterReceiver(pairingRequestReceiver);
					} catch (IllegalArgumentException ex) {
						Log.e("BluetoothCommManager_noAck",
								"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-5");
					} catch (Exception eupr) {
						Log.w("BluetoothCommManager_noAck",
								"--unknown Exception catched--44--");
					}
					broadcastThread.quit();
					stateLock.unlock();
					return -2;
				}

				connectReceiverRegistered = true;
			}
			setupSuccess = false;
			setupThread = new ConnectThread(this, remoteDevice);
			Log.w("BluetoothCommManager_noAck", "opendevice()--cancelDiscovery");
			bluetoothAdapter.cancelDiscovery();
			Log.w("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);
			// bondPolicy 0 starts the connect thread without any bonding.
			if (bondPolicy == 0) {
				Log.w("BluetoothCommManager_noAck",
						"par file indicate this phone can not pair here.");
				setupThread.setDaemon(true);
				setupThread.start();
				setState(1);
			} else if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
				alreadyBonded = false;
				try {
					if (!ClsUtils
							.createBond(
									remoteDevice.getClass(), remoteDevice)) {
						Log.e("BluetoothCommManager_noAck",
								"ClsUtils.createBond fail.");
						setupThread.setDaemon(true);
						setupThread.start();
						setState(1);
					} else {
						Log.w("BluetoothCommManager_noAck",
								"opendevice()--wait pair");
						boolean pairBlockRet = pairCondition.block(40000);

						pairCondition.close();
						pairCondition = null;
						if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
							setupThread.setDaemon(true);
							setupThread.start();
							setState(1);

						} else {

							Log.d("BluetoothCommManager_noAck", "pairing="
									+ pairingInProgress + ",block ret="
									+ pairBlockRet + ",creabBondCount="
									+ bondCount);
							// Not bonded after the wait, no pairing running and a plain timeout:
							// the connect thread tries anyway with bondResult 0.
							if (pairingInProgress == false && pairBlockRet == false) {

								bondResult = 0;
								setupThread.setDaemon(true);
								setupThread.start();
								setState(1);
							} else {

								if (pairingInProgress || bondCount < 6) {
									pairingThread.quit();
									try {
										appContext
												.unregisterReceiver(pairingRequestReceiver);
									} catch (IllegalArgumentException ex) {
										Log.e("BluetoothCommManager_noAck",
												"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
									} catch (Exception eupr) {
										Log.w("BluetoothCommManager_noAck",
												"--unknown Exception catched--45--");
									}
									if (broadcastThread != null) {
										broadcastThread.quit();
										broadcastThread = null;
									} else {
										Log.w("BluetoothCommManager_noAck",
												"broadcastThreadConnect=null");
									}
									try {
										appContext
												.unregisterReceiver(connectStateReceiver);
										connectReceiverRegistered = false;
									} catch (IllegalArgumentException e) {
										Log.w("BluetoothCommManager_noAck",
												"Receiver not registered--133--");
									} catch (Exception e) {
										Log.w("BluetoothCommManager_noAck",
												"--unknown Exception catched--46--");
									}
									setState(0);
									if (setupThread != null) {
										setupThread.cancel();

										ConnectThread thread_temp = setupThread;
										try {
											thread_temp.interrupt();
										} catch (Exception e) {
											Log.w(
													"BluetoothCommManager_noAck",
													"Exception-1-thread_temp.interrupt Exception:"
															+ e);
										}
										setupThread = null;
									}
									try {
										Thread.sleep(100);
									} catch (InterruptedException e1) {
										e1.printStackTrace();
									}
									Log.e("BluetoothCommManager_noAck",
											"opendevice--pair timeout or pinCode wrong");

									stateLock.unlock();
									return -2;

								} else {

									bondResult = 0;
									setupThread.setDaemon(true);
									setupThread.start();
									setState(1);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager_noAck",
							"Exception e--ClsUtils.createBond fail.");

					if (setupThread != null) {
						setupThread.setDaemon(true);
						setupThread.start();
						setState(1);
					} else {
						Log.e("BluetoothCommManager_noAck",
								"mSetupConnectionThread=null--5--");
						pairingThread.quit();
						try {
							appContext
									.unregisterReceiver(pairingRequestReceiver);
						} catch (IllegalArgumentException ex) {
							Log.e("BluetoothCommManager_noAck",
									"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--13");
						} catch (Exception eupr) {
							Log.w("BluetoothCommManager_noAck",
									"--unknown Exception catched--45--");
						}
						if (broadcastThread != null) {
							broadcastThread.quit();
							broadcastThread = null;
						} else {
							Log.w("BluetoothCommManager_noAck",
									"broadcastThreadConnect=null");
						}
						try {
							appContext.unregisterReceiver(connectStateReceiver);
							connectReceiverRegistered = false;
						} catch (IllegalArgumentException e1) {
							Log.w("BluetoothCommManager_noAck",
									"Receiver not registered--133--");
						} catch (Exception e1) {
							Log.w("BluetoothCommManager_noAck",
									"--unknown Exception catched--46--");
						}
						setState(0);
						if (setupThread != null) {
							setupThread.cancel();

							ConnectThread thread_temp = setupThread;
							try {
								thread_temp.interrupt();
							} catch (Exception e1) {
								Log.w(
										"BluetoothCommManager_noAck",
										"Exception-1-thread_temp.interrupt Exception:"
												+ e1);
							}
							setupThread = null;
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						Log.e("BluetoothCommManager_noAck",
								"opendevice--mSetupConnectionThread=null,return -2");
						stateLock.unlock();
						return -2;
					}

				}

			} else {

				alreadyBonded = true;
				Log.w("BluetoothCommManager_noAck",
						"bonded last time, connect directly");
				setupThread.setDaemon(true);
				setupThread.start();
				setState(1);
			}
			// burnTime is the time spent in the connect wait, at most about 60 s.
			long begin = System.currentTimeMillis();
			connectCondition.block(60000);
			connectCondition.close();
			long burnTime = System.currentTimeMillis() - begin;
			bondWaitDone = false;
			pairingThread.quit();// stop pairingRequestReceiver callBack
			try {
				appContext.unregisterReceiver(pairingRequestReceiver);
			} catch (IllegalArgumentException ex) {
				Log.e("BluetoothCommManager_noAck",
						"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--15");
			} catch (Exception eupr) {
				Log.w("BluetoothCommManager_noAck",
						"--unknown Exception catched--47--");
			}

			// ErrorCode starts at -1, but the path that returns it assigns -2 or -3 first.
			int ErrorCode = -1;
			if (setupSuccess) {
				if (userBreak) {
					Log.e("BluetoothCommManager_noAck",
							"connecting bluetooth failed,beacuse user BreakOpenProcess--5");
					abortSetup();
					stateLock.unlock();
					return -2;
				}
				Log.e("BluetoothCommManager_noAck", "creat CtrlThread");
				ctrlThread = new CtrlThread(this);
				ctrlThread.start();
				Log.e("BluetoothCommManager_noAck", "creat UnpackDataThread");
				unpackThread = new UnpackDataThread(this);
				unpackThread.start();
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				connected = true;
				disconnecting = false;
				setState(2);
				Log.e("BluetoothCommManager_noAck", "connecting bluetooth success");
				stateLock.unlock();
				return 0;
			} else {
				Log.e("BluetoothCommManager_noAck",
						"mSetupConnectionSuccess=" + setupSuccess);
				if (broadcastThread != null) {
					broadcastThread.quit();
					broadcastThread = null;
				} else {
					Log.w("BluetoothCommManager_noAck",
							"broadcastThreadConnect=null");
				}
				try {
					appContext.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e) {
					Log.w("BluetoothCommManager_noAck",
							"Receiver not registered--133--");
				} catch (Exception e) {
					Log.w("BluetoothCommManager_noAck",
							"--unknown Exception catched--48--");
				}

				connectFailed = true;
				setState(0);
				if (setupThread != null) {

					AbortWaitThread _task = new AbortWaitThread(
							this);
					_task.start();

					abortWait.block(10000);
					abortWait.close();

					ConnectThread thread_temp = setupThread;
					try {
						thread_temp.interrupt();
					} catch (Exception e) {
						Log.w("BluetoothCommManager_noAck",
								"Exception-1-thread_temp.interrupt Exception:"
										+ e);
					}
					setupThread = null;

				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Log.e("BluetoothCommManager_noAck", "connecting bluetooth failed");
				stateLock.unlock();
				// -3 for a wait longer than 59 s, else -2.
				if (burnTime > 59000)
					ErrorCode = ERROR_INVALID_MODE;
				else
					ErrorCode = -2;

				return ErrorCode;
			}

		}

	}

	@Override
	public synchronized int openDeviceWithSetpin(String MAC, String pin, CommunicationCallBack cb) {
		// Duplex open that also stores pin in pinCode and sets connecting true at the start. The
		// other steps follow openDevice(String, CommunicationCallBack), returning 0, -1, -2 or -3
		// the same way.
		int val;
		stateLock.lock();
		if (this.connected) {
			stateLock.unlock();
			return 0;
		}
		BluetoothLog.debug("BluetoothCommManager_noAck", "openDeviceWithSetpin(identifiers,pinCode,cb)");
		BluetoothLog.debug("BluetoothCommManager_noAck", "mac=" + MAC);
		BluetoothLog.debug("BluetoothCommManager_noAck", "commMode = MODE_DUPLEX");
		this.opening = true;

		stopSearchDevices();
		// connecting is raised only by the two openDeviceWithSetpin overloads; the close paths
		// clear it.
		this.connecting = true;
		this.pinCode = pin;
		this.macAddress = MAC;
		this.callBack = cb;
		this.closeRequested = false;
		this.retryCount2 = 0;
		this.communicationMode = 1;
		this.bondState = -1;
		this.bondRequested = false;
		this.pairCondition = new ConditionVariable();
		this.bondCount = 0;
		this.userBreak = false;
		setupCancelled = false;
		this.pairingInProgress = false;
		this.dataLock = new ReentrantLock();

		closing = false;
		this.connectFailed = false;
		this.ackPending = false;
		this.lrcError = false;
		this.scanCount = 0;
		this.bondResult = -1;
		this.deviceFound = false;
		if (this.scanTimeoutTimer != null) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--4");
			this.scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}

		synchronized (this.queueLock) {
			this.packetState = FrameState.STX;
			this.sendQueue.clear();
			this.receiveQueue.clear();
			this.packetBuffer = new CommandPacket();
			this.frameFlag = 0;
		}

		if (!BluetoothAdapter.checkBluetoothAddress(this.macAddress)) {
			BluetoothLog.error("BluetoothCommManager_noAck", "bluetooth device is not legal," + this.macAddress);
			stateLock.unlock();
			val = -1;
		} else {
			this.bluetoothAdapter = this.defaultAdapter;
			BluetoothDevice tempDevice = bluetoothAdapter.getRemoteDevice(this.macAddress);
			this.remoteDevice = tempDevice;
			connectedDevice = tempDevice;
			if (!this.bluetoothAdapter.isEnabled()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is not open,opening now!");
				HandlerThread th = new HandlerThread("BluetoothOPThread");
				th.start();
				Handler hand = new Handler(th.getLooper());
				try {
					Thread.sleep(200L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				try {
					appContext.registerReceiver(enableReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), null, hand);
				} catch (IllegalStateException e) {
					e.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--1-3-");
					th.quit();
					stateLock.unlock();
					return -2;
				} catch (Exception e) {
					e.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--9--");
					th.quit();
					stateLock.unlock();
					return -2;
				}

				if (!this.bluetoothAdapter.enable()) {
					BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is opening failed !");
					try {
						appContext.unregisterReceiver(enableReceiver);
					} catch (IllegalArgumentException e) {
						BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
					} catch (Exception e) {
						BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--25--");
					}

					th.quit();
					stateLock.unlock();
					return -2;
				}

				// wait until the adapter state receiver reports the result
				blockCondition.block(10000L);
				blockCondition.close();
				try {
					appContext.unregisterReceiver(enableReceiver);
				} catch (IllegalArgumentException e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
				} catch (Exception e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--26--");
				}
				th.quit();
				if (!this.pairedOk) {
					stateLock.unlock();
					return -2;
				}
			}
			if (this.bluetoothAdapter.isDiscovering()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "is discovering, cancelDisCovery");
				this.bluetoothAdapter.cancelDiscovery();
			}

			this.pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
			this.pairingThread.start();
			this.pairingHandler = new Handler(this.pairingThread.getLooper());
			IntentFilter pairFilter = new IntentFilter();
			pairFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
			pairFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
			pairFilter.setPriority(Integer.MAX_VALUE);

			try {
				appContext.registerReceiver(this.pairingRequestReceiver, pairFilter, null, this.pairingHandler);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--2-3-");
				this.pairingThread.quit();
				stateLock.unlock();
				return -2;
			} catch (Exception e) {
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--10--");
				this.pairingThread.quit();
				stateLock.unlock();
				return -2;
			}

			this.receiverReady = false;
			BluetoothLog.debug("BluetoothCommManager_noAck", "opendeviceWithsetpin()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);
			if (!connectReceiverRegistered) {
				try {
					appContext.unregisterReceiver(connectStateReceiver);
					connectReceiverRegistered = false;
				} catch (IllegalArgumentException e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--9--");
				} catch (Exception e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--27--");
				}

				this.broadcastThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
				this.broadcastThread.start();
				this.connectHandler = new Handler(this.broadcastThread.getLooper());
				IntentFilter connectRequestFilter = new IntentFilter();
				connectRequestFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
				connectRequestFilter.setPriority(Integer.MAX_VALUE);

				try {
					appContext.registerReceiver(connectStateReceiver, connectRequestFilter, null, this.connectHandler);
				} catch (IllegalStateException e) {
					e.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--3-3-");
					this.pairingThread.quit();
					try {
						appContext.unregisterReceiver(this.pairingRequestReceiver);
					} catch (IllegalArgumentException e1) {
						BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-3");
					} catch (Exception e1) {
						BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--28--");
					}
					this.broadcastThread.quit();
					stateLock.unlock();
					return -2;
				} catch (Exception e) {
					e.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--11--");
					this.pairingThread.quit();
					try {
						appContext.unregisterReceiver(this.pairingRequestReceiver);
					} catch (IllegalArgumentException e1) {
						BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-3");
					} catch (Exception e1) {
						BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--28--");
					}
					this.broadcastThread.quit();
					stateLock.unlock();
					return -2;
				}

				connectReceiverRegistered = true;
			}

			this.setupSuccess = false;
			this.setupThread = new ConnectThread(BluetoothCommManager2.this, tempDevice);
			BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--cancelDiscovery");
			this.bluetoothAdapter.cancelDiscovery();
			BluetoothLog.debug("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);

			if (this.bondPolicy == 0) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "par file indicate this phone can not pair here.");
				this.setupThread.setDaemon(true);
				this.setupThread.start();
				setState(1);
			} else if (tempDevice.getBondState() == BluetoothDevice.BOND_NONE) {
				this.alreadyBonded = false;
				try {
					if (!ClsUtils.createBond(tempDevice.getClass(), tempDevice)) {
						BluetoothLog.error("BluetoothCommManager_noAck", "ClsUtils.createBond fail.");
						this.setupThread.setDaemon(true);
						this.setupThread.start();
						setState(1);
					} else {
						BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--wait pair");
						boolean pairSuccess = this.pairCondition.block(40000L);

						this.pairCondition.close();
						this.pairCondition = null;
						if (tempDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
							this.setupThread.setDaemon(true);
							this.setupThread.start();
							setState(1);
						} else {
							BluetoothLog.info("BluetoothCommManager_noAck", "pairing=" + this.pairingInProgress + ",block ret=" + pairSuccess + ",creabBondCount=" + this.bondCount);
							if ((this.pairingInProgress == false) && (pairSuccess == false)) {
								this.bondResult = 0;
								this.setupThread.setDaemon(true);
								this.setupThread.start();
								setState(1);
							} else {
								if (this.pairingInProgress || this.bondCount < 6) {
									this.pairingThread.quit();
									try {
										appContext.unregisterReceiver(this.pairingRequestReceiver);
									} catch (IllegalArgumentException e1) {
										BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--7");
									} catch (Exception e1) {
										BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--29--");
									}

									if (this.broadcastThread != null) {
										this.broadcastThread.quit();
										BluetoothCommManager2.this.broadcastThread = null;
									} else {
										BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
									}
									try {
										appContext.unregisterReceiver(connectStateReceiver);
										BluetoothCommManager2.connectReceiverRegistered = false;
									} catch (IllegalArgumentException e1) {
										BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
									} catch (Exception e1) {
										BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--30--");
									}

									setState(0);
									if (this.setupThread != null) {
										this.setupThread.cancel();
										Thread _thread_temp = this.setupThread;
										try {
											_thread_temp.interrupt();
										} catch (Exception e) {
											BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
										}
										this.setupThread = null;
									}

									try {
										Thread.sleep(100L);
									} catch (InterruptedException e1) {
										e1.printStackTrace();
									}

									BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--pair timeout or pinCode wrong");
									stateLock.unlock();
									return -2;

								} else {
									this.bondResult = 0;
									this.setupThread.setDaemon(true);
									this.setupThread.start();
									setState(1);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					BluetoothLog.error("BluetoothCommManager_noAck", "Exception e--ClsUtils.createBond fail.");
					if (this.setupThread == null) {

						BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionThread=null--3--");
						this.pairingThread.quit();
						try {
							appContext.unregisterReceiver(this.pairingRequestReceiver);
						} catch (IllegalArgumentException e4) {
							BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--7");
						} catch (Exception e4) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--29--");
						}

						if (this.broadcastThread != null) {
							this.broadcastThread.quit();
							BluetoothCommManager2.this.broadcastThread = null;
						} else {
							BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
						}
						try {
							appContext.unregisterReceiver(connectStateReceiver);
							BluetoothCommManager2.connectReceiverRegistered = false;
						} catch (IllegalArgumentException e4) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
						} catch (Exception e4) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--30--");
						}

						setState(0);
						if (this.setupThread != null) {
							this.setupThread.cancel();
							Thread _thread_temp = this.setupThread;
							try {
								_thread_temp.interrupt();
							} catch (Exception e4) {
								BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e4);
							}
							this.setupThread = null;
						}
						try {
							Thread.sleep(100L);
						} catch (InterruptedException e4) {
							e4.printStackTrace();
						}
						BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--mSetupConnectionThread=null,return -2");
						stateLock.unlock();
						return -2;
					}
					this.setupThread.setDaemon(true);
					this.setupThread.start();
					setState(1);
				}
			} else {
				this.alreadyBonded = true;
				BluetoothLog.debug("BluetoothCommManager_noAck", "bonded last time, connect directly");
				this.setupThread.setDaemon(true);
				this.setupThread.start();
				setState(1);
			}

			// The elapsed time is taken before close(), which does not change the result.
			long t1 = System.currentTimeMillis();
			this.connectCondition.block(60000L);//60s
			long time = System.currentTimeMillis() - t1;
			this.connectCondition.close();

			bondWaitDone = false;
			this.pairingThread.quit();
			try {
				appContext.unregisterReceiver(this.pairingRequestReceiver);
			} catch (IllegalArgumentException e) {
				BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--9");
			} catch (Exception e1) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--31--");
			}

			if (!this.setupSuccess) {
				BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionSuccess=" + this.setupSuccess);
				if (this.broadcastThread != null) {
					this.broadcastThread.quit();
					BluetoothCommManager2.this.broadcastThread = null;
				} else {
					BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
				}
				try {
					appContext.unregisterReceiver(connectStateReceiver);
					BluetoothCommManager2.connectReceiverRegistered = false;
				} catch (IllegalArgumentException e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
				} catch (Exception e2) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--32--");
				}

				this.connectFailed = true;
				setState(0);
				if (this.setupThread != null) {
					new AbortWaitThread(BluetoothCommManager2.this).start();
					this.abortWait.block(10000L);
					this.abortWait.close();
					Thread _thread_temp = this.setupThread;
					try {
						_thread_temp.interrupt();
					} catch (Exception e2) {
						BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e2);
					}
					this.setupThread = null;
				}

				try {
					Thread.sleep(100L);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}

				BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed");
				stateLock.unlock();

				// waiting for the whole timeout is reported as its own error
				if (time <= 59000L) return -2;
				else return ERROR_INVALID_MODE;

			} else if (this.userBreak) {
				// A break requested during the wait discards the new link and yields -2.
				BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed,beacuse user BreakOpenProcess--3");
				abortSetup();
				stateLock.unlock();
				val = -2;
			} else {
				BluetoothLog.error("BluetoothCommManager_noAck", "creat CtrlThread");
				this.ctrlThread = new CtrlThread(BluetoothCommManager2.this);
				this.ctrlThread.start();
				BluetoothLog.error("BluetoothCommManager_noAck", "creat UnpackDataThread");
				this.unpackThread = new UnpackDataThread(BluetoothCommManager2.this);
				this.unpackThread.start();
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}

				BluetoothCommManager2.this.connected = true;
				this.disconnecting = false;
				setState(2);
				BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth success");
				stateLock.unlock();
				val = 0;
			}
		}
		return val;
	}

	static {
		// Static initializers run in textual order, so this block runs after the field
		// initializers and leaves connectStateReceiver as this second instance, not yet
		// registered.
		connectReceiverRegistered = false;
		connectStateReceiver = new ConnectStateReceiver();
	}

	@Override
	public synchronized int openDeviceWithSetpin(String identifiers, String pin, CommunicationCallBack cb, CommunicationManagerBase.CommunicationMode mode) {
		// Mode-aware openDeviceWithSetpin: MODE_DUPLEX gives mode 1, MODE_MASTERSLAVE mode 0 and
		// anything else -3. It checks for a bond state other than 10 first, so bonding and bonded
		// devices connect at once. The post-pairing decision is one condition with the same
		// outcome as the other opens.
		int ret = 0;

		this.stateLock.lock();
		if (this.connected)
		{
			this.stateLock.unlock();
			return ret;
		}

		BluetoothLog.debug("BluetoothCommManager_noAck", "openDeviceWithSetpin(identifiers,pinCode,cb,mode)");
		BluetoothLog.debug("BluetoothCommManager_noAck", "mac=" + identifiers);

		if (mode == CommunicationManagerBase.CommunicationMode.MODE_DUPLEX) {
			this.communicationMode = 1;
			BluetoothLog.debug("BluetoothCommManager_noAck", "opening device--CommunicationMode=MODE_DUPLEX");
		} else if (mode == CommunicationManagerBase.CommunicationMode.MODE_MASTERSLAVE) {
			this.communicationMode = 0;
			BluetoothLog.debug("BluetoothCommManager_noAck", "opening device--CommunicationMode=MODE_MASTERSLAVE");
		} else {
			BluetoothLog.debug("BluetoothCommManager_noAck", "opening device--CommunicationMode error");
			this.stateLock.unlock();
			return -3;
		}

		this.opening = true;

		CommunicationManagerBase.stopSearchDevices();

		this.connecting = true;

		this.pinCode = pin;
		this.macAddress = identifiers;
		this.callBack = cb;
		this.closeRequested = false;
		this.retryCount2 = 0;
		this.bondState = -1;
		this.bondRequested = false;

		this.pairCondition = new ConditionVariable();
		this.bondCount = 0;

		this.userBreak = false;
		setupCancelled = false;

		this.pairingInProgress = false;

		this.dataLock = new ReentrantLock();

		closing = false;

		this.connectFailed = false;
		this.lrcError = false;

		this.ackPending = false;

		this.scanCount = 0;

		this.bondResult = -1;

		this.deviceFound = false;

		if (this.scanTimeoutTimer != null)
		{
			BluetoothLog.debug("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--5");
			this.scanTimeoutTimer.cancel();
			this.scanTimeoutTimer = null;
		}

		synchronized (this.queueLock) {
			this.packetState = FrameState.STX;
			this.sendQueue.clear();
			this.receiveQueue.clear();
			this.packetBuffer = new CommandPacket();
			this.frameFlag = 0;
		}

		if (!BluetoothAdapter.checkBluetoothAddress(identifiers)) {
			BluetoothLog.error("BluetoothCommManager_noAck", "bluetooth device is not legal," + identifiers);
			this.stateLock.unlock();
			return -1;
		}

		this.bluetoothAdapter = this.defaultAdapter;
		BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(identifiers);
		this.remoteDevice = device;
		connectedDevice = device;
		if (!this.bluetoothAdapter.isEnabled()) {
			BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is not open,opening now!");

			HandlerThread enableThread = new HandlerThread("BluetoothOPThread");
			enableThread.start();

			Handler enableHandler = new Handler(enableThread.getLooper());
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try
			{
				appContext.registerReceiver(this.enableReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"), null, enableHandler);
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--1-4-");
				enableThread.quit();
				this.stateLock.unlock();
				return -2;
			}catch (Exception e) {
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--11--");

				enableThread.quit();
				this.stateLock.unlock();
				return -2;
			}

			if (!this.bluetoothAdapter.enable()) {
				BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is opening failed !");

				try
				{
					appContext.unregisterReceiver(this.enableReceiver); } catch (IllegalArgumentException e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
				}catch (Exception e) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--33--");
				}

				enableThread.quit();
				this.stateLock.unlock();
				return -2;
			}

			this.blockCondition.block(10000L);
			this.blockCondition.close();
			try
			{
				appContext.unregisterReceiver(this.enableReceiver); } catch (IllegalArgumentException e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "IllegalArgumentException");
			}catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--34--");
			}

			enableThread.quit();

			if (!this.pairedOk)
			{
				this.stateLock.unlock();
				return -2;
			}

		}

		if (this.bluetoothAdapter.isDiscovering()) {
			BluetoothLog.error("BluetoothCommManager_noAck", "is discovering, cancelDisCovery");
			this.bluetoothAdapter.cancelDiscovery();
		}

		this.pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
		this.pairingThread.start();

		this.pairingHandler = new Handler(this.pairingThread.getLooper());

		IntentFilter pairingFilter = new IntentFilter();
		pairingFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");

		pairingFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
		pairingFilter.setPriority(Integer.MAX_VALUE);

		try {
			appContext.registerReceiver(this.pairingRequestReceiver, pairingFilter, 
				null, this.pairingHandler);
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
			BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--2-4-");
			this.pairingThread.quit();
			this.stateLock.unlock();
			return -2;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--12--");
			this.pairingThread.quit();
			this.stateLock.unlock();
			return -2;
		}

		this.receiverReady = false;
		BluetoothLog.debug("BluetoothCommManager_noAck", "opendeviceWithsetpin()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);
		if (connectReceiverRegistered == false)
		{
			try {
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--9--");
			}catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--35--");
			}

			this.broadcastThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
			this.broadcastThread.start();
			this.connectHandler = new Handler(this.broadcastThread.getLooper());
			IntentFilter disconnectFilter = new IntentFilter();
			disconnectFilter
				.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
			disconnectFilter.setPriority(Integer.MAX_VALUE);

			try
			{
				appContext.registerReceiver(connectStateReceiver, disconnectFilter, 
					null, this.connectHandler);
			}
			catch (IllegalStateException e) {
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "IllegalStateException--3-4-");
				this.pairingThread.quit();
				try {
					appContext.unregisterReceiver(this.pairingRequestReceiver);
				} catch (IllegalArgumentException ex) {
					BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-4");
				}catch (Exception ex) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--36--");
				}
				this.broadcastThread.quit();
				this.stateLock.unlock();
				return -2;
			}
			catch (Exception e) {
				e.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--14--");
				this.pairingThread.quit();
				try {
					appContext.unregisterReceiver(this.pairingRequestReceiver);
				} catch (IllegalArgumentException ex) {
					BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-4");
				}catch (Exception ex) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--36--");
				}
				this.broadcastThread.quit();
				this.stateLock.unlock();
				return -2;
			}

			connectReceiverRegistered = true;
		}

		this.setupSuccess = false;
		this.setupThread = new ConnectThread(this, device);

		BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--cancelDiscovery");
		this.bluetoothAdapter.cancelDiscovery();
		BluetoothLog.debug("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);

		if (this.bondPolicy == 0) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "par file indicate this phone can not pair here.");

			this.setupThread.setDaemon(true);
			this.setupThread.start();
			setState(1);
		}
		else if (device.getBondState() != 10) {
			// Any state other than BOND_NONE (10), bonding or bonded, connects without a bond
			// request.
			this.alreadyBonded = true;
			BluetoothLog.debug("BluetoothCommManager_noAck", "bonded last time, connect directly");

			this.setupThread.setDaemon(true);
			this.setupThread.start();
			setState(1);
		}
		else {
			this.alreadyBonded = false;
			try {
				boolean createBondSuccess = ClsUtils.createBond(device.getClass(), device);

				if (!createBondSuccess)
				{
					BluetoothLog.error("BluetoothCommManager_noAck", "ClsUtils.createBond fail.");

					this.setupThread.setDaemon(true);
					this.setupThread.start();
					setState(1);
				} else {
					BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--wait pair");
					// ret_pair is true when pairCondition was opened within 40 s.
					boolean ret_pair = this.pairCondition.block(40000L);
					this.pairCondition.close();
					this.pairCondition = null;
					if (device.getBondState() == 12)
					{
						this.setupThread.setDaemon(true);
						this.setupThread.start();
						setState(1);
					} else {
						BluetoothLog.warn("BluetoothCommManager_noAck", "pairing=" + this.pairingInProgress + ",block ret=" + ret_pair + ",creabBondCount=" + this.bondCount);
						// Still try to connect when no pairing is running and the wait timed out or bonding was retried often enough
						if (!this.pairingInProgress && (!ret_pair || this.bondCount >= 6))
						{
							this.bondResult = 0;

							this.setupThread.setDaemon(true);
							this.setupThread.start();
							setState(1);
						}
						else {
							this.pairingThread.quit();

							try {
								appContext.unregisterReceiver(this.pairingRequestReceiver);
							} catch (IllegalArgumentException e) {
								BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--10");
							}catch (Exception e) {
								BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--37--");
							}

							if (this.broadcastThread != null)
							{
								this.broadcastThread.quit();
								this.broadcastThread = null;
							} else {
								BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
							}

							try {
								appContext.unregisterReceiver(connectStateReceiver);
								connectReceiverRegistered = false;
							} catch (IllegalArgumentException e) {
								BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
							}catch (Exception e) {
								BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--38--");
							}

							setState(0);

							// cancel is called before interrupt so a blocking socket call in the thread is
							// released; interrupt alone does not end blocking socket I/O.
							if (this.setupThread != null)
							{
								this.setupThread.cancel();
								ConnectThread thread_temp = this.setupThread;
								try {
									thread_temp.interrupt();
								} catch (Exception e1) {
									BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e1);
								}this.setupThread = null;
							}

							try
							{
								Thread.sleep(100L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--pair timeout or pinCode wrong");
							this.stateLock.unlock();
							return -2;
						}
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
				BluetoothLog.error("BluetoothCommManager_noAck", "Exception e--ClsUtils.createBond fail.");
				if (this.setupThread == null)
				{
					BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionThread=null--4--");

					this.pairingThread.quit();
					try
					{
						appContext.unregisterReceiver(this.pairingRequestReceiver);
					} catch (IllegalArgumentException e) {
						BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--10");
					}
					catch (Exception e)
					{
						BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--37--");
					}

					if (this.broadcastThread != null)
					{
						this.broadcastThread.quit();
						this.broadcastThread = null;
					} else {
						BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
					}
					try
					{
						appContext.unregisterReceiver(connectStateReceiver);
						connectReceiverRegistered = false;
					} catch (IllegalArgumentException e) {
						BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
					}

					catch (Exception e)
					{
						BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--38--");
					}
					setState(0);

					if (this.setupThread != null)
					{
						this.setupThread.cancel();
						ConnectThread connectThread = this.setupThread;
						try
						{
							connectThread.interrupt();
						} catch (Exception e1) {
							BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e1);
						}
						this.setupThread = null;
					}

					try
					{
						Thread.sleep(100L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					BluetoothLog.error("BluetoothCommManager_noAck", "opendevice--mSetupConnectionThread=null,return -2");
					this.stateLock.unlock();
					return -2;
				}
				this.setupThread.setDaemon(true);
				this.setupThread.start();
				setState(1);
			}
		}

		// Connect wait of up to 60 s; phasetime_wait_connect later tells a timeout (-3) from an
		// early failure (-2).
		long l2 = System.currentTimeMillis();
		this.connectCondition.block(60000L);
		this.connectCondition.close();
		long phasetime_wait_connect = System.currentTimeMillis() - l2;

		// bondWaitDone is static; written through this, it is the same field the other opens
		// clear.
		this.bondWaitDone = false;

		this.pairingThread.quit();
		try {
			appContext.unregisterReceiver(this.pairingRequestReceiver);
		} catch (IllegalArgumentException e) {
			BluetoothLog.error("BluetoothCommManager_noAck", 
				"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--12");
		}catch (Exception e) {
			BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--39--");
		}

		if (this.setupSuccess)
		{
			if (userBreak == true)
			{
				BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed,beacuse user BreakOpenProcess--4");

				abortSetup();
				this.stateLock.unlock();

				ret = -2;
			}
			else
			{
				BluetoothLog.error("BluetoothCommManager_noAck", "creat CtrlThread");
				this.ctrlThread = new CtrlThread(this);
				this.ctrlThread.start();

				BluetoothLog.error("BluetoothCommManager_noAck", "creat UnpackDataThread");
				this.unpackThread = new UnpackDataThread(this);
				this.unpackThread.start();
				try
				{
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.connected = true;
				this.disconnecting = false;
				setState(2);
				BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth success");
				this.stateLock.unlock();
			}
		}
		else {
			BluetoothLog.error("BluetoothCommManager_noAck", "mSetupConnectionSuccess=" + this.setupSuccess);

			if (this.broadcastThread != null)
			{
				this.broadcastThread.quit();
				this.broadcastThread = null;
			} else {
				BluetoothLog.debug("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
			}
			try
			{
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--133--");
			}catch (Exception e) {
				BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--40--");
			}

			this.connectFailed = true;

			setState(0);

			if (this.setupThread != null) {
				new AbortWaitThread(this).start();

				this.abortWait.block(10000L);
				this.abortWait.close();
				ConnectThread thread_temp = this.setupThread;
				try {
					thread_temp.interrupt();
				}
				catch (Exception e1) {
					BluetoothLog.debug("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e1);
				}this.setupThread = null;
			}

			try
			{
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed");

			this.stateLock.unlock();
			ret = -2;

			if (phasetime_wait_connect > 59000L)
			{
				ret = -3;
			}
		}

		return ret;
	}

	@Override
	public void stopCalibrate()
	{
		// Raises the flag that calibrateCommParameter checks before each attempt;
		// calibrateCommParameter clears it when it starts, so a stop issued before a calibration
		// begins has no effect.
		BluetoothLog.debug("BluetoothCommManager_noAck", "stopCalibrate()");
		this.stopCalibrateUser = true;
	} 

	/**
	 * Tears down a link whose socket came up after the user broke off the open: the read thread
	 * and socket are closed, the disconnect receiver of this open is released and the state goes
	 * back to idle.
	 */
	void abortSetup() {
		if (ackThread != null) {
			ackThread.cancel();
			ackThread = null;
		}
		socket = null;
		if (broadcastThread != null) {
			broadcastThread.quit();
			broadcastThread = null;
		}
		if (connectReceiverRegistered) {
			try {
				appContext.unregisterReceiver(connectStateReceiver);
				connectReceiverRegistered = false;
			} catch (Exception e) {
				BluetoothLog.debug(NO_ACK_LOG_TAG, "abortSetup--receiver not registered");
			}
		}
		// connectFailed and state 0 mark the open as failed; stateLock stays with the calling
		// open, which unlocks it after this returns.
		connectFailed = true;
		setState(0);
	}

	/** Throws any Throwable, checked or not, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type variable T is unchecked and erased, so the checked-exception rule
		// does not apply to the real type; the method never returns normally, and its
		// RuntimeException return type only lets callers write throw rethrow(x).
		throw (T) thrown;
	}
}
