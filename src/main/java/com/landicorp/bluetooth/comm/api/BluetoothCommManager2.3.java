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
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings("unused")
public class BluetoothCommManager2 extends CommunicationManagerBase {
    private BluetoothAdapter bluetoothAdapter;//蓝牙对象


    private boolean connected = false;
    private boolean disconnecting = false;

    private static boolean connectReceiverRegistered = false;
    ConnectThread setupThread;
    boolean setupSuccess = false;
    ConditionVariable connectCondition = null;
    ConditionVariable pairCondition = null;

    private HandlerThread pairingThread = null;
    private Handler pairingHandler = null;


    private HandlerThread broadcastThread = null;
    private Handler connectHandler = null;


    boolean connectFailed = false;

    boolean alreadyBonded = false;
    boolean lrcError = false;

    boolean opening = false;

    boolean ackPending = false;

    short bondPolicy = -1;

    short bondResult = -1;

    private CtrlThread ctrlThread = null;
    private UnpackDataThread unpackThread = null;

    ConditionVariable abortWait = null;
    private String macAddress = null;

    private boolean closeRequested = false;

    private int retryCount2 = 0;

    boolean receiverReady = false;


    public static final int STATE_CONNECTING = 1;

    public static final int ERROR_INVALID_MODE = -3;

    public static final int ERROR_CODE_TWELVE = -12;

    int communicationMode = -1;

    static Context appContext;


    boolean bondRequested;
    BluetoothDevice remoteDevice;
    int bondCount;

    int scanCount;

    boolean deviceFound;


    private Timer scanTimeoutTimer;


    Lock stateLock = null;
    Lock dataLock = null;
    static boolean scanDone = false;
    static boolean closing = false;


    ArrayList sendQueue;


    ArrayList receiveQueue;
    PacketState packetState;
    CommandPacket packetBuffer;
    byte frameFlag;

    Object queueLock;

    boolean userBreak;

    boolean pairingInProgress;


    private int bondState;

    static BluetoothDevice connectedDevice = null;
    private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();

    private final BroadcastReceiver enableReceiver;

    boolean pairedOk;

    BluetoothAdapter defaultAdapter;

    private BroadcastReceiver pairingRequestReceiver;
    ConditionVariable blockCondition;

    /**
     * Opens a Bluetooth link to the device at mac and blocks until it is up, fails or times out.
     * Returns 0 on success or when already connected, -1 for an invalid address, -2 for most
     * failures, and ERROR_INVALID_MODE when the connect wait ran close to its full 60 s. stateLock
     * is taken on entry, and every return path must unlock it, since each branch unlocks by hand
     * rather than in a finally block.
     */
    public synchronized int tryOpenDevice(String mac, BluetoothCommParam bluetoothParam) {

        this.stateLock.lock();
        // A second open on a live link returns 0 at once and does not reset any of the per-attempt
        // state below.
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

        // Discovery is stopped before the new attempt so that a running scan does not compete with
        // the connection.
        stopSearchDevices();

        this.macAddress = mac;

        this.closeRequested = false;

        this.retryCount2 = 0;

        this.communicationMode = commMode;
        this.bondState = -1;
        this.bondRequested = false;


        // This is a fresh ConditionVariable for each attempt, because the pairing wait further
        // down sets pairCondition to null once it finishes.
        this.pairCondition = new ConditionVariable();


        this.bondCount = 0;


        this.userBreak = false;


        scanDone = false;


        this.pairingInProgress = false;


        // A new dataLock is made per open, so any thread still holding the previous lock does not
        // block this session.
        this.dataLock = new ReentrantLock();

        closing = false;


        this.connectFailed = false;
        this.lrcError = false;
        this.ackPending = false;
        this.scanCount = 0;
        this.bondResult = -1;
        // deviceFound starts as true here, because the device is addressed directly by MAC and is
        // not located by a scan.
        this.deviceFound = true;
        if (this.scanTimeoutTimer != null) {
            BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--cancel mScanTimeoutTimer--2");
            this.scanTimeoutTimer.cancel();
            this.scanTimeoutTimer = null;
        }


        // The framing state and both queues are reset under queueLock, so no half-parsed frame or
        // stale packet carries over into the new link.
        synchronized (queueLock) {
            this.packetState = PacketState.STX;
            sendQueue.clear();
            receiveQueue.clear();
            packetBuffer = new CommandPacket();
            frameFlag = 0;
        }

        int returnCode = 0;
        // The address is validated before getRemoteDevice, which needs a well-formed MAC string.
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--bluetooth device is not legal," + mac);
            this.stateLock.unlock();;
            returnCode = -1;

        } else {
            this.bluetoothAdapter = this.defaultAdapter;

            // The device is stored both on the instance and in the static connectedDevice, where
            // the static ConnectStateReceiver can see which device is current.
            BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(mac);
            this.remoteDevice = device;
            connectedDevice = device;


            if (!this.bluetoothAdapter.isEnabled()) {
                BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--Bluetooth is not open,opening now!");

                // The STATE_CHANGED broadcast is delivered on its own looper thread, so it can
                // still arrive while this thread is blocked on blockCondition.
                HandlerThread broadcastThreadOP = new HandlerThread("BluetoothOPThread");
                broadcastThreadOP.start();
                Handler connectHandlerOP = new Handler(broadcastThreadOP.getLooper());
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                }

                // The receiver has to be registered before enable() is called, or the STATE_ON
                // broadcast could be missed.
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
                    // The condition is closed again so that the next block call waits instead of
                    // passing through straight away.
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


            // Any active discovery is cancelled, because a running scan slows down or disturbs the
            // connection attempt.
            if (this.bluetoothAdapter.isDiscovering()) {
                BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--is discovering, cancelDisCovery");

                this.bluetoothAdapter.cancelDiscovery();

            }

            // Listen for pairing requests and bond state changes while connecting
            this.pairingThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
            this.pairingThread.start();
            this.pairingHandler = new Handler(this.pairingThread.getLooper());
            IntentFilter localIntentFilter1 = new IntentFilter();
            localIntentFilter1.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
            localIntentFilter1.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            localIntentFilter1.setPriority(Integer.MAX_VALUE);

            try {
                appContext.registerReceiver(this.pairingRequestReceiver, localIntentFilter1, null, this.pairingHandler);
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
            this.receiverReady = false;

            BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----ConnectStateReceiverRegistered=" + connectReceiverRegistered);
            // connectStateReceiver is static and shared across instances, so it is registered only
            // once, tracked by the static flag. The unregister first clears away any registration
            // that survived without the flag being set.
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
                IntentFilter localIntentFilter2 = new IntentFilter();
                localIntentFilter2.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                //注册蓝牙连接断开广播
                localIntentFilter2.setPriority(Integer.MAX_VALUE);

                try {
                    appContext.registerReceiver(connectStateReceiver, localIntentFilter2, null, this.connectHandler);
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                    BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--IllegalStateException--3-1-");
                    // If registering the disconnect receiver fails, the pairing receiver and its
                    // thread set up above are also torn down, so that nothing is left registered.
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

            short par = bluetoothParam.bluetoothParamNumber;
            // The bond parameter is applied before the branch below, because bondPolicy decides
            // whether pairing is tried at all.
            setBondParam(true, par);

            this.setupSuccess = false;
            this.setupThread = new ConnectThread(this, device);
            BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----cancelDiscovery");
            // Discovery is cancelled again right before connecting, in case a scan began while the
            // receivers were being set up.
            this.bluetoothAdapter.cancelDiscovery();

            BluetoothLog.warn("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);

            // bondPolicy 0: this phone must not pair, connect directly
            if (bondPolicy == 0)
            {

                BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--par file indicate this phone can not pair here.");
                setupThread.setDaemon(true);
                setupThread.start();
                setConnectState(STATE_CONNECTING);
            } else {
                // Only a device with no bond is paired first. Devices that are bonding or bonded
                // go straight to the connect thread.
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    alreadyBonded = false;
                    try {
                        boolean createBondResult = ClsUtils.createBond(device.getClass(), device);
                        if (createBondResult) {
                            BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----wait pair");
                            // This waits up to 40 s for the pairing receiver to signal. Afterwards
                            // the real bond state is what decides success, so a timeout and a
                            // wrong PIN both end up in the else branch.
                            this.pairCondition.block(40000);
                            this.pairCondition.close();
                            this.pairCondition = null;
                            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                                setupThread.setDaemon(true);
                                setupThread.start();
                                setConnectState(STATE_CONNECTING);
                            } else {
                                // On a pairing failure every receiver and thread set up for this
                                // attempt is released before returning -2. The connect thread was
                                // created but never started, so it is only cancelled and dropped.
                                this.pairingThread.quit();
                                try {
                                    appContext.unregisterReceiver(this.pairingRequestReceiver);
                                } catch (IllegalArgumentException localIllegalArgumentException) {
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

                                setConnectState(0);

                                if (setupThread != null) {

                                    setupThread.cancel3();
                                    Thread thread_temp = setupThread;

                                    try {
                                        thread_temp.interrupt();
                                    } catch (Exception e7) {
                                        BluetoothLog.warn("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e7);
                                    }
                                    setupThread = null;
                                }


                                try {
                                    // This short pause gives the cancel and interrupt time to take
                                    // effect before the caller is allowed to retry.
                                    Thread.sleep(100L);
                                } catch (InterruptedException e4) {
                                    e4.printStackTrace();
                                }

                                BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice----pair timeout or pinCode wrong");
                                this.stateLock.unlock();;
                                return -2;
                            }
                        } else {
                            // If createBond refuses, a connection is still tried, since the
                            // connect itself may set up pairing.
                            BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--ClsUtils.createBond fail.");
                            setupThread.setDaemon(true);
                            setupThread.start();
                            setConnectState(STATE_CONNECTING);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--Exception e--ClsUtils.createBond fail.");
                        // setupThread was assigned before this try block, so in this method the
                        // cleanup branch is reached only if something else cleared that field in
                        // the meantime.
                        if (setupThread == null) {

                            BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--mSetupConnectionThread=null--1--");
                            this.pairingThread.quit();
                            try {
                                appContext.unregisterReceiver(this.pairingRequestReceiver);
                            } catch (IllegalArgumentException localIllegalArgumentException) {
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


                            setConnectState(0);

                            if (setupThread != null) {
                                setupThread.cancel3();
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
                            setConnectState(STATE_CONNECTING);
                        }
                    }
                } else {
                    alreadyBonded = true;

                    BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice--bonded last time, connect directly");
                    setupThread.setDaemon(true);
                    setupThread.start();
                    setConnectState(STATE_CONNECTING);
                }
            }

            // Wait up to 60 s for the connect thread to report its result
            long nowTime = System.currentTimeMillis();
            this.connectCondition.block(60000L);
            this.connectCondition.close();
            long nowTime2 = System.currentTimeMillis();
            long deltTime = nowTime2 - nowTime;
            // The pairing receiver is no longer needed once the connect wait is over, whatever the
            // outcome was. The disconnect receiver stays in place only when the link succeeds.
            this.pairingThread.quit();
            try {
                appContext.unregisterReceiver(this.pairingRequestReceiver);
            } catch (IllegalArgumentException e3) {
                BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--3");
            } catch (Exception e4) {
                BluetoothLog.warn("BluetoothCommManager_noAck", "tryOpenDevice----unknown Exception catched--15--");
            }

            if (this.setupSuccess) {
                // A user break during the wait wins over a successful socket, so the link is torn
                // down through abortOpen and -2 is returned.
                if (this.userBreak) {
                    BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--connecting bluetooth failed,beacuse user BreakOpenProcess--1");
                    abortOpen();
                    this.stateLock.unlock();;
                    returnCode = -2;
                } else {
                    BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--creat CtrlThread");
                    // The control and unpack threads start before connected is set, and the 100 ms
                    // pause gives them time to get running before callers can send.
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
                    setConnectState(2);

                    BluetoothLog.error("BluetoothCommManager_noAck", "tryOpenDevice--connecting bluetooth success");

                    this.stateLock.unlock();;

                    returnCode = 0;
                }
            } else {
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
                // connectFailed is set before the abort thread runs, which lets other threads see
                // that this attempt has ended.
                this.connectFailed = true;
                setConnectState(0);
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
                // The 59000 ms threshold leaves 1 s of slack below the 60000 ms block limit. For
                // example, a wait measured at 59800 ms counts as a timeout, while a failure
                // reported at 3000 ms gives -2.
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
}
