package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import com.landicorp.robert.comm.adapter.CommParameter;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BluetoothCommManager2 extends CommunicationManagerBase
{

	static Context appContext;
	Lock stateLock = null;
	Lock dataLock = null;
	private CtrlThread ctrlThread = null;
	private UnpackDataThread unpackThread = null;
	boolean ackPending = false;

	private BluetoothAdapter bluetoothAdapter;
	private static boolean connectReceiverRegistered = false;
	private boolean connected = false;
	private boolean disconnecting = false;

	private BroadcastReceiver pairingRequestReceiver;
	ConnectThread setupThread;
	private final BroadcastReceiver enableReceiver;


	static boolean setupCancelled = false;
	static boolean closing = false;
	static BluetoothDevice connectedDevice = null;
	private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
	static boolean bondWaitDone = false;
	ConditionVariable connectCondition = null;
	ConditionVariable pairCondition = null;
	private HandlerThread pairingThread = null;
	private Handler pairingHandler = null;
	private HandlerThread broadcastThread = null;
	private Handler connectHandler = null;
	boolean setupSuccess = false;
	boolean connectFailed = false;
	boolean alreadyBonded = false;
	boolean lrcError = false;
	boolean opening = false;

	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;

	short bondPolicy = -1; // whether this phone can bond here
	short bondResult = -1; // 0: failed

	private String macAddress = null;
	private boolean closeRequested = false;
	private int retryCount2 = 0;
	boolean receiverReady = false;
	int communicationMode = -1;
	boolean bondRequested;
	BluetoothDevice remoteDevice;
	int bondCount;
	int scanCount;
	boolean deviceFound;
	private Timer scanTimeoutTimer;

	// Command Receiving Parts
	public static final int ERROR_CODE_TWELVE = -12;
	public static final int ERROR_INVALID_MODE = -3;
	PacketState packetState;
	ArrayList sendQueue;
	ArrayList receiveQueue;
	CommandPacket packetBuffer;
	byte frameFlag;
	Object queueLock;

	ConditionVariable abortWait = null;
	boolean userBreak;
	boolean pairingInProgress;
	private int bondState;
	ConditionVariable blockCondition;
	BluetoothAdapter defaultAdapter;
	boolean pairedOk;

    @Override
    public int openDevice(String s, CommParameter parameter) {
        BluetoothLog.d("BluetoothCommManager_noAck", "openDevice(identifier, param) begin!");
        BluetoothCommParam param = parameter.getBluetoothCommParam();
        return tryOpenDevice(s, param);
    }

    @Override
    public int openDevice(String s, CommParameter parameter, CommunicationCallBack back, CommunicationMode mode) {
        BluetoothLog.d("BluetoothCommManager_noAck", "openDevice(identifier,param, cb, mode) begin!");
        BluetoothCommParam param = parameter.getBluetoothCommParam();
        // Passes the callback and mode through to tryOpenDevice3. The Bluetooth parameters come
        // from the CommParameter argument.
        return tryOpenDevice3(s, param, back, mode);
    }

    /**
     * Opens a master-slave link to the given MAC address and holds stateLock for the whole call,
     * up to about 40 s for pairing plus 60 s for connecting. It returns 0 on success or when
     * already connected, -1 for a bad address, -2 for a failure, and -3 when the connect wait
     * timed out. Every return path unlocks stateLock first.
     */
    @Override
    public synchronized int openDevice(String mac) {
        int ret = 0;
        stateLock.lock();
        // An open link is reused. Nothing is reset and 0 is returned.
        if (connected) {
            stateLock.unlock();
            return ret;
        }
        BluetoothLog.d("BluetoothCommManager_noAck", "openDevice(String identifiers)");
        BluetoothLog.d("BluetoothCommManager_noAck", "mac=" + mac);
        BluetoothLog.d("BluetoothCommManager_noAck", "commMode = MODE_MASTERSLAVE");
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
        // dataLock is replaced on every open, so no lock state carries over from an earlier
        // session.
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
            BluetoothLog.d("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--2");
            scanTimeoutTimer.cancel();
            scanTimeoutTimer = null;
        }
        // The packet parser and both queues are reset under queueLock, so a new session never sees
        // frames left over from the previous one.
        synchronized (queueLock) {
            packetState = PacketState.STX;
            sendQueue.clear();
            receiveQueue.clear();
            packetBuffer = new CommandPacket();
            frameFlag = 0x00;
        }
        // An address that is not valid returns -1, the only path that gives -1. The per-open state
        // above has already been reset by then.
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            BluetoothLog.e("BluetoothCommManager_noAck", "bluetooth device is not legal," + mac);
            stateLock.unlock();
            return -1;
        }
        bluetoothAdapter = defaultAdapter;
        BluetoothDevice remote = bluetoothAdapter.getRemoteDevice(mac);
        remoteDevice = remote;
        connectedDevice = remote;
        if (!bluetoothAdapter.isEnabled()) {
            BluetoothLog.e("BluetoothCommManager_noAck", "Bluetooth is not open,opening now!");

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
                // The receiver must be registered before enable() is called, so the state change
                // cannot be missed. Its callbacks run on bluetoothOpenThread, which keeps them off
                // this blocked thread.
                BluetoothCommManager2.appContext.registerReceiver(enableReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), null,
                        bluetoothOpenHandler);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                BluetoothLog.e("BluetoothCommManager_noAck", "IllegalStateException--1-1-");

                bluetoothOpenThread.quit();

                stateLock.unlock();
                return -2;
            } catch (Exception e) {
                e.printStackTrace();
                BluetoothLog.e("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--3--");

                bluetoothOpenThread.quit();

                stateLock.unlock();
                return -2;
            }
            // If enable() refuses, the receiver and its thread are released before returning -2.
            if (!bluetoothAdapter.enable())
            {
                BluetoothLog.e("BluetoothCommManager_noAck", "Bluetooth is opening failed !");

                try {
                    BluetoothCommManager2.appContext.unregisterReceiver(enableReceiver);
                } catch (IllegalArgumentException e) {
                    BluetoothLog.d("BluetoothCommManager_noAck", "IllegalArgumentException");
                } catch (Exception e) {
                    BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--9--");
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
                BluetoothLog.d("BluetoothCommManager_noAck", "IllegalArgumentException");
            } catch (Exception e) {
                BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--10--");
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
            BluetoothLog.e("BluetoothCommManager_noAck", "is discovering, cancelDisCovery");
            bluetoothAdapter.cancelDiscovery();
        }

        pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
        pairingThread.start();
        pairingHandler = new Handler(pairingThread.getLooper());

        IntentFilter filterBond = new IntentFilter();
        filterBond.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filterBond.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // The highest priority puts this receiver first among ordered receivers of the pairing
        // request.
        filterBond.setPriority(Integer.MAX_VALUE);
        try {
            // Bond and pairing broadcasts are delivered on pairingThread, not on the thread that
            // is blocked in this method. This lets the receiver open pairCondition while this
            // thread waits on it.
            BluetoothCommManager2.appContext.registerReceiver(pairingRequestReceiver, filterBond, null, pairingHandler);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            BluetoothLog.e("BluetoothCommManager_noAck", "IllegalStateException--2-1-");

            pairingThread.quit();

            stateLock.unlock();
            return -2;
        } catch (Exception e) {
            e.printStackTrace();
            BluetoothLog.e("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--4--");

            pairingThread.quit();

            stateLock.unlock();
            return -2;
        }

        receiverReady = false;
        // Register ACTION_ACL_DISCONNECTED action
        BluetoothLog.d("BluetoothCommManager_noAck", "opendevice()--ConnectStateReceiverRegistered=" + connectReceiverRegistered);
        // connectStateReceiver and its flag are static, so the receiver is shared by all
        // instances. It is registered only when the flag says it is not. Any earlier registration
        // is removed first, and the IllegalArgumentException thrown when there was none is
        // ignored. The flag becomes true only after registration succeeds.
        if (connectReceiverRegistered == false) {
            try {
                BluetoothCommManager2.appContext.unregisterReceiver(connectStateReceiver);
                connectReceiverRegistered = false;
            } catch (IllegalArgumentException e) {
                BluetoothLog.d("BluetoothCommManager_noAck", "Receiver not registered--7--");
            } catch (Exception e) {
                BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--11--");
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
                BluetoothLog.e("BluetoothCommManager_noAck", "IllegalStateException--3-1-");

                pairingThread.quit();

                try {
                    BluetoothCommManager2.appContext.unregisterReceiver(pairingRequestReceiver);
                } catch (IllegalArgumentException e3) {
                    BluetoothLog.e("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-1");
                } catch (Exception e3) {
                    BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--12--");
                }

                broadcastThread.quit();

                stateLock.unlock();
                return -2;
            } catch (Exception e) {
                e.printStackTrace();
                BluetoothLog.e("BluetoothCommManager_noAck", "registerReceiver-unknow Exception catched--5--");

                pairingThread.quit();

                try {
                    BluetoothCommManager2.appContext.unregisterReceiver(pairingRequestReceiver);
                } catch (IllegalArgumentException e3) {
                    BluetoothLog.e("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3-1");
                } catch (Exception e3) {
                    BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--12--");
                }

                broadcastThread.quit();

                stateLock.unlock();
                return -2;
            }

            connectReceiverRegistered = true;
        }

        setupSuccess = false;
        // The setup thread is created before the bonding branch so that every path below can start
        // it. The exception path checks it for null before using it.
        setupThread = new ConnectThread(this, remote);

        BluetoothLog.d("BluetoothCommManager_noAck", "opendevice()--cancelDiscovery");

        bluetoothAdapter.cancelDiscovery();
        BluetoothLog.d("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);

        // A bondPolicy of 0 skips bonding completely and starts the connection at once. The
        // default of -1, and any other value, goes through the bond-state check.
        if (bondPolicy == 0) // this phone cannot pair here
        {

            BluetoothLog.d("BluetoothCommManager_noAck", "par file indicate this phone can not pair here.");

            setupThread.setDaemon(true);

            setupThread.start();
            // 修改挂起状态
            this.setConnectState(1);
        } else {
            // 10 is BluetoothDevice.BOND_NONE. Only an unbonded device goes through createBond and
            // the pairing wait. Any other bond state connects directly.
            if (remote.getBondState() == 10) {
                alreadyBonded = false;
                try {
                    if (BondUtils.createBond(remote.getClass(), remote)) {

                        BluetoothLog.d("BluetoothCommManager_noAck", "opendevice()--wait pair");

                        // Waits up to 40 s for the pairing receiver to open pairCondition. The
                        // result is true if the condition was opened and false on timeout. The
                        // condition is then closed and dropped, so each open attempt needs a fresh
                        // one, as created at the top of this method.
                        boolean blocked = pairCondition.block(40000);

                        pairCondition.close();
                        pairCondition = null;

                        // 12 is BluetoothDevice.BOND_BONDED. Once bonded, the connection is set up
                        // without looking at the pairing flags.
                        if (remote.getBondState() == 12) {
                            setupThread.setDaemon(true);
                            setupThread.start();
                            // 修改挂起状态
                            this.setConnectState(1);
                        } else {
                            BluetoothLog.log("BluetoothCommManager_noAck", "pairing=" + pairingInProgress
                                    + ",block ret=" + blocked + ",creabBondCount=" + bondCount);

                            // If bonding did not finish, pairing never started, and the wait timed
                            // out, the device is treated as unable to bond here. bondResult is set
                            // to 0 and a connection is still attempted.
                            if (!pairingInProgress && !blocked) {
                                bondResult = 0;
                                setupThread.setDaemon(true);
                                setupThread.start();
                                // 修改挂起状态
                                this.setConnectState(1);
                            } else {
                                // If pairing started but did not end bonded, or fewer than 6 bond
                                // attempts were counted, the open is abandoned. Both receivers are
                                // released, the pending state is reset to 0, the setup thread is
                                // cancelled, and -2 is returned. With 6 or more attempts and no
                                // pairing in progress, a connection is tried anyway, with
                                // bondResult set to 0.
                                if (pairingInProgress || bondCount < 6) {

                                    pairingThread.quit();

                                    try {
                                        BluetoothCommManager2.appContext.unregisterReceiver(pairingRequestReceiver);
                                    } catch (IllegalArgumentException e1) {
                                        BluetoothLog.e("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--1");
                                    } catch (Exception e1) {
                                        BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--13--");
                                    }
                                    if (broadcastThread != null) {
                                        broadcastThread.quit();
                                        broadcastThread = null;
                                    } else {
                                        BluetoothLog.d("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
                                    }
                                    try {
                                        BluetoothCommManager2.appContext.unregisterReceiver(connectStateReceiver);
                                        connectReceiverRegistered = false;
                                    } catch (IllegalArgumentException e1) {
                                        BluetoothLog.d("BluetoothCommManager_noAck", "Receiver not registered--133--");
                                    } catch (Exception e1) {
                                        BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--14--");
                                    }
                                    // 修改挂起状态
                                    this.setConnectState(0);
                                    if (setupThread != null) {
                                        setupThread.cancel3();
                                        try {
                                            setupThread.interrupt();
                                        } catch (Exception e) {
                                            BluetoothLog.d("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
                                        }
                                        setupThread = null;
                                    }
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    BluetoothLog.e("BluetoothCommManager_noAck", "opendevice--pair timeout or pinCode wrong");

                                    stateLock.unlock();
                                    return -2;

                                } else {
                                    bondResult = 0;
                                    setupThread.setDaemon(true);
                                    setupThread.start();
                                    // 修改挂起状态
                                    this.setConnectState(1);
                                }

                            }
                        }
                    } else {
                        BluetoothLog.e("BluetoothCommManager_noAck", "ClsUtils.createBond fail.");
                        setupThread.setDaemon(true);

                        setupThread.start();
                        // 修改挂起状态
                        this.setConnectState(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BluetoothLog.e("BluetoothCommManager_noAck", "Exception e--ClsUtils.createBond fail.");
                    if (setupThread == null) {
                        BluetoothLog.e("BluetoothCommManager_noAck",
                                "mSetupConnectionThread=null--1--");
                        pairingThread.quit();

                        try {
                            BluetoothCommManager2.appContext.unregisterReceiver(pairingRequestReceiver);
                        } catch (IllegalArgumentException e4) {
                            BluetoothLog.e("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--1");
                        } catch (Exception e4) {
                            BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--13--");
                        }

                        if (broadcastThread != null) {
                            broadcastThread.quit();
                            broadcastThread = null;
                        } else {
                            BluetoothLog.d("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
                        }

                        try {
                            BluetoothCommManager2.appContext.unregisterReceiver(connectStateReceiver);
                            connectReceiverRegistered = false;
                        } catch (IllegalArgumentException e4) {
                            BluetoothLog.d("BluetoothCommManager_noAck", "Receiver not registered--133--");
                        } catch (Exception e4) {
                            BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--14--");
                        }

                        // 修改挂起状态
                        this.setConnectState(0);

                        if (setupThread != null) {
                            setupThread.cancel3();
                            try {
                                setupThread.interrupt();
                            } catch (Exception e4) {
                                BluetoothLog.d("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e4);
                            }
                            setupThread = null;
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ee) {
                            ee.printStackTrace();
                        }

                        BluetoothLog.e("BluetoothCommManager_noAck", "opendevice--mSetupConnectionThread=null,return -2");
                        stateLock.unlock();
                        return -2;
                    }

                    setupThread.setDaemon(true);
                    setupThread.start();
                    // 修改挂起状态
                    this.setConnectState(1);
                }
            } else {
                // already bonded
                alreadyBonded = true;

                BluetoothLog.d("BluetoothCommManager_noAck", "bonded last time, connect directly");

                setupThread.setDaemon(true);
                setupThread.start();
                // 修改挂起状态
                this.setConnectState(1);
            }
        }

        long start = System.currentTimeMillis();
        // Blocks until the setup thread opens connectCondition, or for at most 60 s. setupSuccess
        // is read only after this wait, so the setup thread must set it before it opens the
        // condition.
        connectCondition.block(60000);
        connectCondition.close();
        long end = System.currentTimeMillis();
        long spent = end - start;

        // Cleared here so that bond waiting in the next open starts from false.
        bondWaitDone = false;

        // The pairing receiver and its thread are needed only until the connect wait ends, on both
        // success and failure. The ACL disconnect receiver stays registered on success.
        pairingThread.quit();
        try {
            BluetoothCommManager2.appContext.unregisterReceiver(pairingRequestReceiver);
        } catch (IllegalArgumentException e) {
            BluetoothLog.e("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3");
        } catch (Exception e) {
            BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--15--");
        }

        if (setupSuccess) {
            // An open interrupted by the user fails with -2 even if setup succeeded, and the
            // connection is released.
            if (userBreak) {
                BluetoothLog.e("BluetoothCommManager_noAck", "connecting bluetooth failed,beacuse user BreakOpenProcess--1");
                releaseConnection();

                stateLock.unlock();

                return -2;
            }
            BluetoothLog.e("BluetoothCommManager_noAck", "creat CtrlThread");
            // The control and unpack threads start only after setup succeeds. connected is set
            // after a 100 ms pause, so both threads are running before callers see the link as
            // usable.
            ctrlThread = new CtrlThread(this);
            ctrlThread.start();

            BluetoothLog.e("BluetoothCommManager_noAck", "creat UnpackDataThread");
            unpackThread = new UnpackDataThread(this);
            unpackThread.start();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            connected = true;
            disconnecting = false;
            // 2 means connected, matching STATE_CONNECTED.
            this.setConnectState(2);

            BluetoothLog.e("BluetoothCommManager_noAck", "connecting bluetooth success");


        } else {
            BluetoothLog.e("BluetoothCommManager_noAck", "mSetupConnectionSuccess=" + setupSuccess);
            if (broadcastThread != null) {
                broadcastThread.quit();
                broadcastThread = null;
            } else {
                BluetoothLog.d("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
            }
            try {
                BluetoothCommManager2.appContext.unregisterReceiver(connectStateReceiver);
                connectReceiverRegistered = false;
            } catch (IllegalArgumentException e) {
                BluetoothLog.d("BluetoothCommManager_noAck", "Receiver not registered--133--");
            } catch (Exception e) {
                BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--16--");
            }
            connectFailed = true;
            // 修改挂起状态
            this.setConnectState(0);

            if (setupThread != null) {
                // The abort runs on its own thread. This method waits at most 10 s for it to open
                // abortWait, then interrupts the setup thread whatever the result.
                AbortSetupThread ab = new AbortSetupThread(this);
                ab.start();
                abortWait.block(10000);
                abortWait.close();
                ConnectThread thread_temp = setupThread;
                try {
                    thread_temp.interrupt();
                } catch (Exception e) {
                    BluetoothLog.d("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
                }
                setupThread = null;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            BluetoothLog.e("BluetoothCommManager_noAck", "connecting bluetooth failed");

            stateLock.unlock();
            // The connect wait below is capped at 60000 ms, so more than 59000 ms spent means the
            // wait ran out rather than the setup thread reporting failure. A timeout returns -3
            // and any other failed setup returns -2. For example, a wait of 60012 ms gives -3, and
            // an early failure after 3500 ms gives -2.
            if (spent > 59000)
                return -3;
            else
                return -2;
        }

        stateLock.unlock();


        return ret;

    }
}
