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
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Duplex Bluetooth link manager: a single open call configures the link, turns on the adapter when
 * needed, handles bonding, starts the setup thread, then waits for that thread to report back. The
 * receiver-registration flag and the connect-state receiver are static, so they are shared by
 * every instance in the process.
 */
public class BluetoothCommManager2 extends CommunicationManagerBase {
    public static final int STATE_CONNECTED = 2;
    public static final int ERROR_INVALID_MODE = -3;
    public static final int ERROR_OPERATION_FAILED = -12;
    public static final int STATE_CONNECTING = 1;
    static Context appContext;
    /**
     * True while connectStateReceiver is registered with appContext. The open path registers the
     * receiver only while this is false, and each teardown path clears it once unregistering
     * succeeds.
     */
    private static boolean connectReceiverRegistered;
    static boolean cancelled = false;
    static boolean closing = false;
    static BluetoothDevice connectedDevice = null;
    static boolean bondWaitDone = false;
    private static BroadcastReceiver connectStateReceiver;
    ConnectThread setupThread;
    private BluetoothAdapter bluetoothAdapter;
    Lock stateLock = null;
    Lock dataLock = null;
    private boolean connected = false;
    private boolean disconnecting = false;
    boolean setupSuccess = false;
    ConditionVariable connectCondition = null;
    ConditionVariable pairCondition = null;
    CommunicationCallBack callBack = null;
    private HandlerThread pairingThread = null;
    private Handler pairingHandler = null;
    private HandlerThread broadcastThread = null;
    private Handler connectHandler = null;
    boolean connectFailed = false;
    boolean alreadyBonded = false;
    boolean dataError = false;
    boolean opening = false;
    boolean lrcError = false;
    /**
     * When this is 0, bonding is skipped and the setup thread starts immediately. It starts at -1
     * and is not modified by the open path.
     */
    short bondPolicy = -1;
    short bondResult = -1;
    private CtrlThread ctrlThread = null;
    private UnpackDataThread unpackThread = null;
    ConditionVariable abortWait = null;
    /**
     * Supplied by openDeviceWithSetpin before any pairing begins. "0000" is only the value used
     * before the first open.
     */
    String pinCode = "0000";
    boolean connecting = false;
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
    PacketState packetState;
    ArrayList sendQueue;
    ArrayList receiveQueue;
    CommandPacket packetBuffer;
    byte frameFlag;
    Object queueLock;
    boolean userBreak;
    boolean pairingInProgress;
    private int bondState;
    boolean pairedOk;
    ConditionVariable blockCondition;
    BluetoothAdapter defaultAdapter;
    private final BroadcastReceiver enableReceiver;
    private BroadcastReceiver pairingRequestReceiver;

    @Override
    public synchronized int openDeviceWithSetpin(String MAC, String pin, CommunicationCallBack cb) {
        int val;
        stateLock.lock();
        // If the link is already up, this returns 0 straight away and none of the per-open state
        // is reset.
        if (this.connected) {
            stateLock.unlock();
            return 0;
        }
        BluetoothLog.debug("BluetoothCommManager_noAck", "openDeviceWithSetpin(identifiers,pinCode,cb)");
        BluetoothLog.debug("BluetoothCommManager_noAck", "mac=" + MAC);
        BluetoothLog.debug("BluetoothCommManager_noAck", "commMode = MODE_DUPLEX");
        this.opening = true;

        // Scanning stops before connecting. Discovery is also cancelled again below, because an
        // active inquiry can slow down a connection attempt.
        stopSearchDevices();
        this.connecting = true;
        this.pinCode = pin;
        this.macAddress = MAC;
        this.callBack = cb;
        this.closeRequested = false;
        this.retryCount2 = 0;
        this.communicationMode = 1;
        this.bondState = -1;
        this.bondRequested = false;
        // A new condition is created on every open so that a signal left over from an earlier open
        // cannot wake the pairing wait. The pairing wait later sets it to null.
        this.pairCondition = new ConditionVariable();
        this.bondCount = 0;
        this.userBreak = false;
        cancelled = false;
        this.pairingInProgress = false;
        // Every open creates a new data lock, so the lock is not carried over between sessions.
        this.dataLock = new ReentrantLock();

        closing = false;
        this.connectFailed = false;
        this.dataError = false;
        this.lrcError = false;
        this.scanCount = 0;
        this.bondResult = -1;
        this.deviceFound = false;
        if (this.scanTimeoutTimer != null) {
            BluetoothLog.debug("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--4");
            this.scanTimeoutTimer.cancel();
            this.scanTimeoutTimer = null;
        }

        // The framing state and both queues are reset together under queueLock. This keeps the
        // worker threads from seeing a half-reset parser, and the next frame is parsed starting at
        // STX.
        synchronized (this.queueLock) {
            this.packetState = PacketState.STX;
            this.sendQueue.clear();
            this.receiveQueue.clear();
            this.packetBuffer = new CommandPacket();
            this.frameFlag = 0;
        }

        // Only the address format is checked here, not whether a device is reachable. Before
        // returning -1, the lock is released.
        if (!BluetoothAdapter.checkBluetoothAddress(this.macAddress)) {
            BluetoothLog.error("BluetoothCommManager_noAck", "bluetooth device is not legal," + this.macAddress);
            stateLock.unlock();
            val = -1;
        } else {
            this.bluetoothAdapter = this.defaultAdapter;
            BluetoothDevice tempDevice = bluetoothAdapter.getRemoteDevice(this.macAddress);
            this.remoteDevice = tempDevice;
            // The static connectedDevice is set before the connection exists, so it names the
            // target device even if this attempt fails.
            connectedDevice = tempDevice;
            if (!this.bluetoothAdapter.isEnabled()) {
                BluetoothLog.error("BluetoothCommManager_noAck", "Bluetooth is not open,opening now!");
                // The adapter-state receiver runs on this private looper, so the wait on
                // blockCondition below cannot block its own callback.
                HandlerThread th = new HandlerThread("BluetoothOPThread");
                th.start();
                Handler hand = new Handler(th.getLooper());
                try {
                    // A brief pause gives the new looper time to start before the receiver is
                    // registered against it.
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

                // If enable() returns false, the request was rejected immediately. The receiver is
                // unregistered and the looper thread quit, so nothing stays behind.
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
                // The condition is closed again so that a later enable wait blocks instead of
                // returning at once.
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

            // PAIRING_REQUEST and BOND_STATE_CHANGED are delivered on this thread. That keeps them
            // out of this caller, which may be blocked on pairCondition.
            this.pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
            this.pairingThread.start();
            this.pairingHandler = new Handler(this.pairingThread.getLooper());
            IntentFilter pairFilter = new IntentFilter();
            pairFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
            pairFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
            // The filter uses the maximum priority so that this receiver handles pairing requests
            // before lower-priority ones.
            pairFilter.setPriority(2147483647);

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
            // The connect-state receiver is registered once per process. Because of the flag check
            // the unregister call here normally throws IllegalArgumentException, and that
            // exception is ignored.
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
                // Only ACL_DISCONNECTED is monitored, so this receiver exists to notice the link
                // dropping.
                connectRequestFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                connectRequestFilter.setPriority(2147483647);

                try {
                    appContext.registerReceiver(connectStateReceiver, connectRequestFilter, null, this.connectHandler);
                } catch (IllegalStateException e) {
                    // Registration failed, so the pairing receiver and both looper threads that
                    // this call created are removed before returning -2.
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
            // The thread is created here but not started yet. Each branch below chooses when to
            // start it, and each one that starts it also sets state 1 (connecting).
            this.setupThread = new ConnectThread(BluetoothCommManager2.this, tempDevice);
            BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--cancelDiscovery");
            this.bluetoothAdapter.cancelDiscovery();
            BluetoothLog.debug("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);

            if (this.bondPolicy == 0) {
                BluetoothLog.debug("BluetoothCommManager_noAck", "par file indicate this phone can not pair here.");
                this.setupThread.setDaemon(true);
                this.setupThread.start();
                setConnectState(1);
            } else if (tempDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                this.alreadyBonded = false;
                try {
                    // If createBond reports failure, the code still tries to connect, because the
                    // connection attempt may set up pairing itself.
                    if (!BondUtils.createBond(tempDevice.getClass(), tempDevice)) {
                        BluetoothLog.error("BluetoothCommManager_noAck", "ClsUtils.createBond fail.");
                        this.setupThread.setDaemon(true);
                        this.setupThread.start();
                        setConnectState(1);
                    } else {
                        BluetoothLog.debug("BluetoothCommManager_noAck", "opendevice()--wait pair");
                        // Waits at most 40 s for the pairing receiver. pairSuccess is false on
                        // timeout.
                        boolean pairSuccess = this.pairCondition.block(40000L);

                        this.pairCondition.close();
                        this.pairCondition = null;
                        // The final bond state is what decides the outcome here, not whether the
                        // wait timed out.
                        if (tempDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                            this.setupThread.setDaemon(true);
                            this.setupThread.start();
                            setConnectState(1);
                        } else {
                            BluetoothLog.info("BluetoothCommManager_noAck", "pairing=" + this.pairingInProgress + ",block ret=" + pairSuccess + ",creabBondCount=" + this.bondCount);
                            // A timeout with no pairing activity is treated as an unanswered
                            // request, not a rejection. bondResult is set to 0 and the connection
                            // attempt goes ahead.
                            if ((this.pairingInProgress == false) && (pairSuccess == false)) {
                                this.bondResult = 0;
                                this.setupThread.setDaemon(true);
                                this.setupThread.start();
                                setConnectState(1);
                            } else {
                                // Pairing started but did not end bonded, or fewer than 6 bond
                                // attempts were counted. In both cases everything opened so far is
                                // torn down and -2 is returned without connecting.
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

                                    // The state is reset to 0 before the unstarted setup thread is
                                    // cancelled and dropped.
                                    setConnectState(0);
                                    if (this.setupThread != null) {
                                        this.setupThread.cancel3();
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
                                    setConnectState(1);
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

                        setConnectState(0);
                        if (this.setupThread != null) {
                            this.setupThread.cancel3();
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
                    setConnectState(1);
                }
            } else {
                this.alreadyBonded = true;
                BluetoothLog.debug("BluetoothCommManager_noAck", "bonded last time, connect directly");
                this.setupThread.setDaemon(true);
                this.setupThread.start();
                setConnectState(1);
            }

            long t1 = System.currentTimeMillis();
            // Waits up to 60 s for the setup thread to report. The elapsed time is measured so
            // that a timeout can be told apart from an earlier failure.
            this.connectCondition.block(60000L);//60s
            long time = System.currentTimeMillis() - t1;
            this.connectCondition.close();

            // Once the connect wait ends, pairing events are no longer needed, so their receiver
            // and thread are removed whatever the outcome.
            bondWaitDone = false;
            this.pairingThread.quit();
            try {
                appContext.unregisterReceiver(this.pairingRequestReceiver);
            } catch (IllegalArgumentException e) {
                BluetoothLog.error("BluetoothCommManager_noAck", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--9");
            } catch (Exception e1) {
                BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--31--");
            }

            // The connection failed. connectFailed is set, so the setup thread can see the
            // failure, before the cleanup thread runs.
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
                setConnectState(0);
                if (this.setupThread != null) {
                    // Cleanup runs on its own thread, and the wait for it is capped at 10 s by
                    // abortWait, so a stuck socket close cannot block this call forever.
                    new ConnectCleanupThread(BluetoothCommManager2.this).start();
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
                BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth failed,beacuse user BreakOpenProcess--3");
                abortSetup();
                stateLock.unlock();
                val = -2;
            } else {
                BluetoothLog.error("BluetoothCommManager_noAck", "creat CtrlThread");
                // The control and unpack workers start before connected is set. The 100 ms sleep
                // lets them start running before callers see the link as up.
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

                // connected is set only at this point, and then the state becomes 2. A repeated
                // open returns 0 early only after this line.
                BluetoothCommManager2.this.connected = true;
                this.disconnecting = false;
                setConnectState(2);
                BluetoothLog.error("BluetoothCommManager_noAck", "connecting bluetooth success");
                stateLock.unlock();
                val = 0;
            }
        }
        return val;
    }

    static {
        // The flag and the shared receiver are set up once per class load, so every instance uses
        // the same connect-state receiver.
        connectReceiverRegistered = false;
        connectStateReceiver = new ConnectStateReceiver();
    }
}
