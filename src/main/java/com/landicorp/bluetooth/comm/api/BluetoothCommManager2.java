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
import android.util.Log;
import com.landicorp.download.DownloadTask;
import com.landicorp.robert.comm.api.CalibrateParamCallback;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceSearchListener;
import java.util.ArrayList;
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
	
	public static final int ERROR_ILLEGAL_ADDRESS = -1;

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

	private static BluetoothCommManager2 instance = null;

	private boolean initialized = false;
	
	private boolean paused = false;
	
	private static String version = "btNoACK_1.1.4.0804";
	
	private long exchangeTimeout = 5000;
	String pinCode = "0000";

	CommunicationCallBack callBack = null;

	int frameNumber = 0;
	
	int retryCount = 0;
	
	long sendInterval = 1000;
	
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
	 * This is static because connectStateReceiver is static and opens it from the broadcast thread
	 * when the ACL link drops.
	 */
	static ConditionVariable aclDisconnectCondition = new ConditionVariable();
	/**
	 * This is the standard Serial Port Profile UUID used for RFCOMM sockets.
	 */
	static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static boolean connectReceiverRegistered = false;
	static boolean reconnectFlag = false;
	static Handler ackHandler = null;
	static boolean closing = false;
	static BluetoothDevice connectedDevice = null;
	static boolean presetEnabled = false;
	static short firstPreset = -1;
	static short secondPreset = -1;
	static short thirdPreset = -1;
	static boolean globalFlag = false;
	static int globalMode = 0;
	private static boolean globalSwitch = false;
	private static BroadcastReceiver connectStateReceiver = new AclDisconnectReceiver();

	BluetoothSocket socket;
	ConnectThread setupThread;
	TransferThread ackThread;
	private int connectionState;
	private BluetoothAdapter bluetoothAdapter;
	Lock stateLock = null;
	Lock dataLock = null;
	private boolean connected = false;
	private boolean disconnecting = false;
	boolean setupSuccess = false;
	ConditionVariable connectCondition = null;
	ConditionVariable waitCondition = null;
	ConditionVariable readyCondition = null;
	private HandlerThread pairingThread = null;
	private Handler pairingHandler = null;
	private HandlerThread broadcastThread = null;
	private Handler connectHandler = null;
	boolean connectFailed = false;
	boolean exchangeCanceled = false;
	boolean lrcError = false;
	boolean responseReady = false;
	boolean sendPending = false;
	short firstValue = -1;
	short secondValue = -1;
	short thirdValue = -1;
	short bondResult = -1;
	private CtrlThread ctrlThread = null;
	private UnpackDataThread unpackThread = null;
	Handler timeoutHandler = null;
	ConditionVariable abortWait = null;
	BluetoothCommParam commParam = null;
	private ResponseFrame responseFrame = null;
	/**
	 * Both buffers are 75536 bytes.
	 */
	int sendBufferSize = 75536;
	int receiveBufferSize = 75536;
	boolean deviceOpened = false;
	boolean bondChecked = false;
	private String deviceAddress = null;
	private boolean connecting = false;
	private int retryTimes = 0;
	boolean closeRequested = false;
	Timer ackTimer = null;
	private long lastSendTime = 0;
	int communicationMode = -1;
	private final int stateIdle;
	private final int stateBusy;
	boolean scanning;
	boolean bondRequested;
	BluetoothDevice selectedDevice;
	int foundCount;
	int scanCount;
	boolean deviceFound;
	private Timer scanTimeoutTimer;
	Set bondedDevices;
	DownloadTask downloader;
	DownloadCallback downloadCallback;
	boolean downloading;
	PacketState packetState;
	ArrayList sendQueue;
	ArrayList receiveQueue;
	CommandPacket packetBuffer;
	byte frameFlag;
	Object queueLock;
	Object sendLock;
	private boolean downloadReset;
	boolean searchCanceled;
	boolean searchFinished;
	private int bondState;
	DeviceSearchListener searchListener;
	Map foundDevices;
	boolean pairedOk;
	ConditionVariable blockCondition;
	Context searchContext;
	ScanState scanState;
	BluetoothAdapter defaultAdapter;
	private AdapterHandler adapterHandler;
	Object adapterLock;
	private MainHandler mainHandler;
	Object mainLock;
	final BroadcastReceiver searchReceiver;
	private final BroadcastReceiver enableReceiver;
	private BroadcastReceiver pairingRequestReceiver;
	private short calibrateIndex;
	private int calibrateCount;
	CalibrateParamCallback calibrateCallback;
	private String calibrateResult;
	double calibrateSum;
	double calibrateAverage;
	BluetoothCommParam calibrateParam;
	boolean calibrating;
	private boolean calibrateDone;

	private BluetoothCommManager2(Context context){
		stateIdle = 0;
		stateBusy = 1;
		scanning = false;
		bondRequested = false;
		selectedDevice = null;
		foundCount = 0;
		scanCount = 0;
		deviceFound = false;
		scanTimeoutTimer = null;
		bondedDevices = null;
		downloader = null;
		downloadCallback = null;
		downloading = false;
		packetState = PacketState.STX;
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
		adapterHandler = new AdapterHandler(this, Looper.getMainLooper());
		adapterLock = new Object();
		mainHandler = new MainHandler(this, Looper.getMainLooper());
		mainLock = new Object();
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
		packetState = PacketState.STX;
		sendQueue.clear();
		receiveQueue.clear();
		frameFlag = 0;
		commParam = (BluetoothCommParam) new CommParamParser(BLUETOOTH_PREFIX).parse(PARAMS_FILE);
		BluetoothLog.debug(NO_ACK_LOG_TAG,
				"phone model="+Build.MODEL+",rfCommMethod="+(int) commParam.XCP_getRfCommMethod()+",SleepTime="
				+(int) commParam.XCP_getSleepTime()+",needPair="+(int) commParam.XCP_getNeedPair());
		// Seeding Random with a fixed 256 makes the starting frame number the same on every run.
		// nextInt() % 256 can be negative, so the byte cast gives a value from -128 to 127.
		try{
			byte frameNum = (byte) (new Random(256).nextInt() % 256);
			BluetoothLog.debug(NO_ACK_LOG_TAG,"creator fun--framNum ="+(int) frameNum);
			FrameUtil.init(2048, (short) frameNum, (short) 0, (byte) 1);
		}catch(Exception e){
			e.printStackTrace();
		}
		// BluetoothAdapter.getDefaultAdapter() is fetched on the main looper. Off the main thread,
		// a message is posted to adapterHandler and this thread waits on adapterLock until the
		// handler notifies it. The post happens inside the synchronized block so a notify cannot
		// arrive before wait() starts.
		if(Looper.myLooper() == Looper.getMainLooper()){
			defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		}else{
			//在主线程中获取默认适配器，并等待其完成
			synchronized(adapterLock){
				adapterHandler.obtainMessage(1).sendToTarget();
				try{
					// There is no timeout here. If the main looper never handles message 1, the
					// constructor blocks forever, and defaultAdapter stays null if the wait is
					// interrupted.
					adapterLock.wait();
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * This tears down all connection threads, handlers, timers and receivers and resets state. It
	 * can block for about 4 s: 20 ms, then up to 3 s waiting for the ACL disconnect, then 100 ms,
	 * then 1 s more if the whole wait took under 2 s.
	 */
	private void closeResourceInner(){
		
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResourceInner");
		// These flags are set first and followed by a 20 ms sleep. Worker threads can then see the
		// close and stop touching the socket before their handlers and threads are torn down.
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
		if(ackHandler != null ){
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
			setupThread.cancel3();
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
		long tempTime1 = System.currentTimeMillis();
		BluetoothLog.debug(NO_ACK_LOG_TAG,"close--wait ACL disconnect broadcast");
		// This waits up to 3 s for AclDisconnectReceiver to report that the link dropped. The
		// condition is closed afterwards so the next close waits again instead of passing straight
		// through.
		aclDisconnectCondition.block(3000);	//等待connectStateReceiver 收到广播
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		aclDisconnectCondition.close();
		if(broadcastThread != null){
			broadcastThread.quit();
			broadcastThread = null;
		}else{
			BluetoothLog.debug(NO_ACK_LOG_TAG,"broadcastThreadConnect=null");
		}
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResource()--ConnectStateReceiverRegistered="+connectReceiverRegistered);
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
		resetConnectionState();
		deviceOpened = false;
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
		// If the ACL broadcast came quickly (under 2 s), an extra 1 s sleep gives the stack time
		// to release the link before a new connection is attempted.
		if((tempTime2-tempTime1)<2000){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// dataLock is dropped last. openDeviceForReconnect creates a new lock for the next
		// session.
		dataLock = null;
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResourceInner done");
	}

	/**
	 * 关闭连接，用于设备重连之前关闭之前未关闭的连接
	 */
	private synchronized void closeResourceForReconnect(){
		stateLock.lock();
		if(!connected){
			BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResourceForReconnect--not open");
			stateLock.unlock();
			return ;
		}
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResourceForReconnect");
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
			setupThread.cancel3();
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
		
		// This gives the cancelled threads time to exit before the receiver's thread is quit.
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
		resetConnectionState();
		deviceOpened = false;
		bondState = -1;
		bondRequested = false;
		dataLock = null;
		connectedDevice = null;
		stateLock.unlock();
		BluetoothLog.debug(NO_ACK_LOG_TAG,"closeResourceForReconnect end");
	}

	
	/**
	 * 通过蓝牙发送数据
	 * @param commdata	包含所发送数据的数据包
	 * @return	始终为0
	 */
	private int exchangeData(ResponseFrame commdata) {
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
	 * This opens an RFCOMM connection to the device at this MAC address. It returns 0 if already
	 * connected or on success, ERROR_ILLEGAL_ADDRESS for a malformed address, and
	 * ERROR_BLUETOOTH_OFF or ERROR_INVALID_MODE when enabling, registering receivers or connecting
	 * fails. It is synchronized and also holds stateLock, so it cannot overlap
	 * closeResourceForReconnect.
	 */
	private synchronized int openDeviceForReconnect(String identifiers){
		stateLock.lock();
		if(connected){
			stateLock.unlock();
			return 0;
		}
		BluetoothLog.debug(NO_ACK_LOG_TAG,"openDeviceForReconnect(String identifiers)");
		BluetoothLog.debug(NO_ACK_LOG_TAG,"mac="+identifiers);
		synchronized(queueLock){
			packetState = PacketState.STX;
			sendQueue.clear();
			receiveQueue.clear();
			packetBuffer = new CommandPacket();
			frameFlag = 0;
		}
		bondState = -1;
		bondRequested = true;
		reconnectFlag	= false;
		dataLock = new ReentrantLock();
		closing = false;
		connectFailed = false;
		lrcError = false;
		scanCount = 0;
		bondResult = -1;
		deviceFound = false;
		// The address is checked only after the queues and flags are reset. Every early return
		// must call stateLock.unlock() because the lock is held across the whole method.
		if(!BluetoothAdapter.checkBluetoothAddress(identifiers)){
			BluetoothLog.error(NO_ACK_LOG_TAG,"bluetooth device is not legal,"+identifiers);
			stateLock.unlock();
			return ERROR_ILLEGAL_ADDRESS;
		}
		bluetoothAdapter = defaultAdapter;
		final BluetoothDevice bondedDevice = bluetoothAdapter.getRemoteDevice(identifiers);
		connectedDevice = bondedDevice;
		
		if(!bluetoothAdapter.isEnabled()){
			BluetoothLog.error(NO_ACK_LOG_TAG,"Bluetooth is not open,opening now!");
			HandlerThread broadcastEnableThread = new HandlerThread("BluetoothOPThread");
			broadcastEnableThread.start();
			// The 200 ms pause gives the new HandlerThread's looper time to run before broadcasts
			// are sent to it.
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
			// This waits up to 10 s for enableReceiver to open blockCondition once the adapter is
			// on. pairedOk is reused as the "bluetooth turned on" result. If it is still false
			// after the wait, the call fails with ERROR_BLUETOOTH_OFF.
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
			if(!pairedOk){
				stateLock.unlock();
				return ERROR_BLUETOOTH_OFF;	//蓝牙打开失败
			}
			
		}
		
		
		if(bluetoothAdapter.isDiscovering()){
			BluetoothLog.error(NO_ACK_LOG_TAG,"is discovering, cancelDisCovery");
			bluetoothAdapter.cancelDiscovery();
		}
		
		pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
		pairingThread.start();
		pairingHandler = new Handler(pairingThread.getLooper());
		IntentFilter bluetoothPairingRequest = new IntentFilter();
		bluetoothPairingRequest.addAction(PAIRING_REQUEST_ACTION);
		// Maximum priority lets this receiver see PAIRING_REQUEST before lower-priority receivers
		// in the same process.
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
		// The receiver is static and shared by every instance in the process, so it is
		// unregistered first. That stops a second registration of the same object when the flag
		// and the real registration state disagree.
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
			// The flag is set only after registerReceiver succeeds. Every failure path above
			// returns with it still false.
			connectReceiverRegistered = true;	
		}
		
		//连接蓝牙，配对。
		setupSuccess = false;
		setupThread = new ConnectThread(this,bondedDevice);
		setupThread.setDaemon(true);
		setupThread.start();
		setState(STATE_CONNECTING);

		long tempTime1 = System.currentTimeMillis();
		// This waits up to 60 s for the ConnectThread to open the condition. setupSuccess is read
		// only after the wait ends, so it must be set before the condition is opened.
		connectCondition.block(60000);
		connectCondition.close();
		
		long tempTime2 = System.currentTimeMillis();
		
		pairingThread.quit();
		try{
			appContext.unregisterReceiver(pairingRequestReceiver);
		}catch(IllegalArgumentException e1){
			BluetoothLog.error(NO_ACK_LOG_TAG,"unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--16");
		}catch(Exception e2){
			BluetoothLog.debug(NO_ACK_LOG_TAG,"--unknown Exception catched--53--");
		}
		if(setupSuccess){
			BluetoothLog.error(NO_ACK_LOG_TAG,"creat CtrlThread");
			ctrlThread = new CtrlThread(this);
			ctrlThread.start();
			BluetoothLog.error(NO_ACK_LOG_TAG,"creat UnpackDataThread");
			unpackThread = new UnpackDataThread(this);
			unpackThread.start();
			// This short pause lets CtrlThread and UnpackDataThread start before connected is set
			// and callers begin sending.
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
			connectFailed = true;
			setState(0);
			// The old ConnectThread may still hold the BluetoothSocket. SetupWaitThread is
			// expected to open abortWait once the thread exits. After 10 s this gives up and
			// interrupts the thread anyway, so the next connect does not compete for the socket.
			if(setupThread != null){	
				//等待连接线程退出,防止上一次连接线程占用bluetoothSocket
				SetupWaitThread bluetoothCommSetupWaitThread = new SetupWaitThread(this);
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
			// If the wait took more than 59 s, the 60 s block almost surely timed out, so
			// ERROR_INVALID_MODE (-3) is returned. A faster failure returns ERROR_BLUETOOTH_OFF
			// (-2). For example, a socket error after 3 s gives -2, while no answer at all gives
			// -3.
			if((tempTime2-tempTime1)>59000){
				return ERROR_INVALID_MODE;
			}
			return ERROR_BLUETOOTH_OFF;
		}
	} 

}
