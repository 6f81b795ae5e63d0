package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import com.landicorp.robert.comm.api.CommunicationManagerBase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class BluetoothCommManager2 extends CommunicationManagerBase {
    public static final int STATE_CONNECTED = 2;
    public static final int ERROR_INVALID_MODE = -3;
    public static final int ERROR_EXCHANGE_CANCELED = -5;
    public static final int ERROR_CODE_MINUS_14 = -14;
    private static BluetoothCommManager2 instance;
    static Context appContext;
    private int state;
    private static String version = "btNoACK_1.1.4.0804";
    private static boolean connectReceiverRegistered = false;
    static boolean testMode = false;
    static short defaultParamNumber = -1;
    static short defaultParamValue1 = -1;
    static short defaultParamValue2 = -1;
    static boolean bondWaitDone = false;
    static int paramOverride = 0;
    private static boolean aclDisconnected = false;
    private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
    private boolean connected = false;
    private boolean disconnecting = false;
    private boolean busy = false;
    boolean stopRequested = false;
    long ackTimeout = 1000L;
    private long exchangeTimeout = 5000L;
    boolean opening = false;
    private Timer scanTimeoutTimer;
    Set<BluetoothDevice> bondedDevices;
    CommunicationManagerBase.DeviceSearchListener searchListener;
    Map mDevices;
    Context searchContext;
    SearchState searchState;
    BluetoothAdapter mBluetoothAdapter;
    final BroadcastReceiver bluetoothConnectFoundedRequest;
    private final BroadcastReceiver enableReceiver;

    private void setAppContext(Context ctx) {
        BluetoothCommManager2.appContext = ctx;
    }

    /**
     * This is a process-wide singleton. The first caller's Context creates the instance, and each
     * later call with a different Context refreshes the shared static appContext.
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


    boolean pairedOk;
    ConditionVariable blockCondition;

    public static String getVersion() {
        return version;
    }

    public static void setParamOverride(int option) {
        paramOverride = option;
    }

    /**
     * This only stores the flag in aclDisconnected; how the flag is used is decided where it is
     * read.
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
            switch (para) {
                case 0:
                    BluetoothCommManager2.testMode = false;
                    break;
                case 1:
                    defaultParamValue1 = 0;
                    defaultParamNumber = 3;
                    defaultParamValue2 = 3000;
                    break;
                case 2:
                    defaultParamValue1 = 0;
                    defaultParamNumber = 3;
                    defaultParamValue2 = 1000;
                    break;
                case 3:
                    defaultParamValue1 = 1;
                    defaultParamNumber = 3;
                    defaultParamValue2 = 3000;
                    break;
                case 4:
                    defaultParamValue1 = 1;
                    defaultParamNumber = 3;
                    defaultParamValue2 = 1000;
                    break;
                case 5:
                    defaultParamValue1 = 0;
                    defaultParamNumber = 1;
                    defaultParamValue2 = 3000;
                    break;
                case 6:
                    defaultParamValue1 = 0;
                    defaultParamNumber = 1;
                    defaultParamValue2 = 1000;
                    break;
                case 7:
                    defaultParamValue1 = 1;
                    defaultParamNumber = 1;
                    defaultParamValue2 = 3000;
                    break;
                case 8:
                    defaultParamValue1 = 1;
                    defaultParamNumber = 1;
                    defaultParamValue2 = 1000;
                    break;
                case 9:
                    defaultParamValue1 = 0;
                    defaultParamNumber = 2;
                    defaultParamValue2 = 3000;
                    break;
                case 10:
                    defaultParamValue1 = 0;
                    defaultParamNumber = 2;
                    defaultParamValue2 = 1000;
                    break;
                case 11:
                    defaultParamValue1 = 1;
                    defaultParamNumber = 2;
                    defaultParamValue2 = 3000;
                    break;
                case 12:
                    defaultParamValue1 = 1;
                    defaultParamNumber = 2;
                    defaultParamValue2 = 1000;
                    break;
                case 13:
                    BluetoothCommManager2.testMode = false;
                    bondWaitDone = true;
                    BluetoothLog.debug("BluetoothCommManager_noAck", "setTestBluetoothParameter--user set no delay");
                    break;
                default:
                    BluetoothCommManager2.testMode = false;
            }

            // This is logged for every preset, including ones that turned test mode off, so the
            // values shown may be left over from an earlier call.
            BluetoothLog.debug("BluetoothCommManager_noAck", "user set btParameter:needPair=" + defaultParamValue1 + ",RfCommMethodNum=" + defaultParamNumber + ",SleepTime=" + defaultParamValue2);
        }

    }

    /**
     * Writes the parameters to btCommParam/btCommParams.xml under the app's files directory. The
     * file is created only when the directory is missing, so if the directory exists but the file
     * does not, creating it is left to BluetoothParamStore.save. Returns false if creating the
     * file or saving fails.
     */
    private boolean saveParam(Context ctx, BluetoothCommParam param) {
        boolean ret = false;
        BluetoothParamStore mBTParamStore = new BluetoothParamStore(param);
        BluetoothLog.debug("BluetoothCommManager_noAck", "save par to filesystem,BluetoothCommParam.rfCommMethod=" + param.XCP_getRfCommMethod() + ",BluetoothCommParam.sleepTime=" + param.XCP_getSleepTime() + ",BluetoothCommParam.needPair=" + param.XCP_getNeedPair());
        File dir = ctx.getFilesDir();
        File btComParDir = new File(dir.getPath() + File.separator + "btCommParam");
        File btComParFile = new File(dir.getPath() + File.separator + "btCommParam" + File.separator + "btCommParams.xml");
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
     * Returns the singleton without creating it, so this is null until getInstance(Context) has
     * run once.
     */
    public static BluetoothCommManager2 getExistingInstance() {
        BluetoothLog.debug("BluetoothCommManager_noAck", "getInstance() begin!");
        Log.w("BluetoothCommManager_noAck", "BluetoothManager version=" + version);
        return instance;
    }

    private Context getAppContext() {
        return appContext;
    }

    /**
     * Returns null when the parameter file is absent or cannot be loaded, so callers must handle a
     * missing saved configuration.
     */
    private BluetoothCommParam loadParam(Context ctx) {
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
        return defaultParamNumber;
    }

    private void setState(int state) {
        this.state = state;
    }

    public static short getDefaultParamValue1() {
        return defaultParamValue1;
    }

    public static short getDefaultParamValue2() {
        return defaultParamValue2;
    }

    public static int getParamOverride() {
        return paramOverride;
    }

    final int getState() {
        return this.state;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * Restores the default ack timeout (1000 ms) and exchange timeout (5000 ms) and sets state 2
     * (STATE_CONNECTED). Unlike resetToIdle, it leaves the connected flag unchanged.
     */
    final void resetToConnecting() {
        this.ackTimeout = 1000L;
        this.exchangeTimeout = 5000L;
        this.setState(STATE_CONNECTED);
        this.disconnecting = false;
    }

    /**
     * This is the full reset: default timeouts, state 0, and both the disconnecting and connected
     * flags cleared.
     */
    private void resetToIdle() {
        this.ackTimeout = 1000L;
        this.exchangeTimeout = 5000L;
        this.setState(0);
        this.disconnecting = false;
        this.connected = false;
    }

    public synchronized int startDiscovery(CommunicationManagerBase.DeviceSearchListener dsl, long timeout, Context ctx) {
        Log.d("BluetoothCommManager_noAck", "startDiscovery() begin");
        int ret;
        // Return codes are: 0 when discovery starts; -1 when there is no adapter; -2 when
        // Bluetooth could not be enabled or pairedOk stayed false; -3 when receiver registration
        // or startDiscovery fails; -4 when ctx or dsl is null.
        if (ctx != null && dsl != null) {
            // If an earlier search is still marked active, it is reset to NOTSTART and its
            // found-device receiver is detached from the context it was registered on, before
            // searchContext is replaced. Otherwise a receiver could stay attached to a context
            // that this object no longer tracks.
            if (this.searchState != SearchState.NOTSTART) {
                this.searchState = SearchState.NOTSTART;
                if (this.searchContext == null) {
                    BluetoothLog.error("BluetoothCommManager_noAck", "startDiscovery()-1-sSearchDeviceContext==null");
                } else {
                    try {
                        this.searchContext.unregisterReceiver(bluetoothConnectFoundedRequest);
                    } catch (IllegalArgumentException e) {
                        BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--2--");
                    } catch (Exception e) {
                        BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--2--");
                    }
                }
            }

            // The new context, listener and an empty device map are stored before the adapter
            // checks, so they are replaced even when the call returns -1 or an error code.
            this.searchContext = ctx;
            this.searchListener = dsl;
            this.mDevices = new HashMap();
            this.opening = false;
            if (this.mBluetoothAdapter == null) {
                return -1;
            } else {
                this.bondedDevices = this.mBluetoothAdapter.getBondedDevices();

                for (BluetoothDevice device : this.bondedDevices) {
                    BluetoothLog.debug("BluetoothCommManager_noAck", "bondedDevice:name=" + device.getName() + ",address=" + device.getAddress());
                }

                if (!this.mBluetoothAdapter.isEnabled()) {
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
                        // enableReceiver is registered with a Handler on a private HandlerThread,
                        // so the state-change broadcast is handled off the calling thread while
                        // this thread blocks on blockCondition. Every exit after this point quits
                        // that thread, so it is not left running.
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

                    // When enable() returns true, the method waits at most 10000 ms for
                    // enableReceiver to open blockCondition. It then closes the condition so the
                    // next call blocks again. After the wait, pairedOk decides the result: if it
                    // is still false, the call returns -2, the same code used when enabling fails.
                    if (this.mBluetoothAdapter.enable()) {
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

                // Any discovery already in progress is cancelled before the receivers are set up
                // and a new discovery is requested.
                if (this.mBluetoothAdapter.isDiscovering()) {
                    BluetoothLog.error("BluetoothCommManager_noAck", "startDiscovery()--is discovering, cancelDisCovery");
                    this.mBluetoothAdapter.cancelDiscovery();
                }

                // The receiver is detached first so the three registerReceiver calls below never
                // stack on a receiver that is already attached. If it was not registered, the
                // IllegalArgumentException is expected and is only logged.
                try {
                    this.searchContext.unregisterReceiver(this.bluetoothConnectFoundedRequest);
                } catch (IllegalArgumentException e) {
                    BluetoothLog.debug("BluetoothCommManager_noAck", "Receiver not registered--3--");
                } catch (Exception e) {
                    BluetoothLog.debug("BluetoothCommManager_noAck", "--unknown Exception catched--5--");
                }

                try {
                    this.searchContext.registerReceiver(this.bluetoothConnectFoundedRequest, new IntentFilter("android.bluetooth.device.action.FOUND"));
                    this.searchContext.registerReceiver(this.bluetoothConnectFoundedRequest, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_STARTED"));
                    this.searchContext.registerReceiver(this.bluetoothConnectFoundedRequest, new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED"));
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
                // Scan windows shorter than 2000 ms are raised to 2000 ms, so a timeout of 500
                // becomes 2000. A timeout of zero or a negative timeout also becomes 2000, so the
                // scan timer is never scheduled with a delay of zero or less.
                if (timeout < 2000L) {
                    timeout = 2000L;
                }

                // Any earlier scan timer is cancelled before a new one is made, so only one
                // ScanTimeoutTask can fire for the current search.
                if (this.scanTimeoutTimer != null) {
                    BluetoothLog.debug("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--1");
                    this.scanTimeoutTimer.cancel();
                    this.scanTimeoutTimer = null;
                }

                this.scanTimeoutTimer = new Timer();
                this.scanTimeoutTimer.schedule(new ScanTimeoutTask(this), timeout);
                // If the adapter refuses to start discovery, the found-device receiver is detached
                // again and -3 is returned. The scan timer scheduled above is left in place.
                if (this.mBluetoothAdapter.startDiscovery()) {
                    ret = 0;
                } else {
                    BluetoothLog.error("BluetoothCommManager_noAck", "mBluetoothAdapter.startDiscovery() failed");
                    if (this.searchContext == null) {
                        BluetoothLog.error("BluetoothCommManager_noAck", "startDiscovery()-2-sSearchDeviceContext==null");
                    } else {
                        try {
                            this.searchContext.unregisterReceiver(this.bluetoothConnectFoundedRequest);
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
}
