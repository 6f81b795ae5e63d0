package com.landicorp.bluetooth.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import com.landicorp.frame.Downloader;
import com.landicorp.frame.LogUtil;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.robert.comm.api.DeviceInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.locks.Lock;

/**
 * Bluetooth transport with no per-packet ACK. State is split between static fields (shared
 * ACL-disconnect wait, connected device, connect-state receiver) and instance fields, so two
 * instances share one close handshake.
 */
public class BluetoothCommManager2 extends CommunicationManagerBase {
    public static final int ERROR_EXCHANGE_CANCELED = -5;
    public static final int ERROR_INVALID_MODE = -3;
    public static final int ERROR_COMMUNICATION = -11;
    /**
     * Opened by the connect-state receiver when the ACL link drops; close paths block on it and
     * then close it again so the next close waits afresh.
     */
    static ConditionVariable aclDisconnectCondition = new ConditionVariable();
    static BluetoothDevice connectedDevice = null;
    private static BroadcastReceiver connectStateReceiver = new ConnectStateReceiver();
    static Context appContext;
    /**
     * Static and set to true by both close paths; nothing shown here sets it back to false.
     */
    static boolean closing = false;
    private static boolean aclDisconnected = false;
    static Handler ackHandler = null;
    private static boolean connectReceiverRegistered = false;
    BluetoothAdapter defaultAdapter;
    BluetoothSocket socket;
    ConnectThread setupThread;
    AckThread mAckThread;
    Lock stateLock = null;
    Lock dataLock = null;
    private boolean connected = false;
    private boolean disconnecting = false;
    boolean setupSuccess = false;
    /**
     * Recomputed on every exchange; 1000 ms is only the value before the first send.
     */
    long ackTimeout = 1000L;
    private long exchangeTimeout = 5000L;
    CommunicationCallBack callBack = null;
    private HandlerThread broadcastThread = null;
    private CtrlThread ctrlThread = null;
    Handler timeoutHandler = null;
    private UnpackThread unpackThread = null;
    private ResponseFrame sendPacket = null;
    boolean connecting = false;
    private boolean closeRequested = false;
    boolean receiverReady = false;
    Timer ackTimer = null;
    private long lastExchangeTime = 0L;
    int communicationMode = -1;
    boolean ackReceived;
    boolean bondRequested;
    private Timer scanTimeoutTimer;
    Downloader downloadManager;
    DownloadCallback downloadCallback;
    boolean downloading;
    private boolean downloadReset;
    private int bondState;
    boolean pairedOk;
    ConditionVariable blockCondition;
    Context searchContext;
    SearchState searchState;
    private StateHandler stateHandler;
    final BroadcastReceiver discoveryReceiver;
    private final BroadcastReceiver enableReceiver;

    @Override
    public int getCommunicationMode() {
        return 0;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public synchronized void closeResource(){
        // stateLock must be non-null here, and close keeps holding it through sleeps of up to
        // about 4.6 s in total, so exchangeData callers block for the whole close.
        stateLock.lock();
        if (!this.connected) {
            BluetoothLog.d("BluetoothCommManager_noAck", "closeResource--not open");
            stateLock.unlock();
            return;
        }
        BluetoothLog.d("BluetoothCommManager_noAck", "closing Resource");
        // Set before any teardown so that worker threads watching these flags stop before their
        // handlers and sockets are removed; the 20 ms sleep gives them a moment to notice.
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

        if (this.ackTimer != null) {
            this.ackTimer.cancel();
            this.ackTimer = null;
        }

        // Quitting the looper ends the handler's thread, so the CtrlThread reference is dropped
        // along with it.
        if (ackHandler != null) {
            ackHandler.removeMessages(0);
            ackHandler.getLooper().quit();
            ackHandler = null;
            this.ctrlThread = null;
        }

        // Same teardown for the timeout handler and its UnpackThread.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeMessages(0);
            this.timeoutHandler.getLooper().quit();
            this.timeoutHandler = null;
            this.unpackThread = null;
        }

        // The thread is cancelled before it is interrupted; an exception from interrupt is only
        // logged so the rest of teardown still runs.
        if (this.setupThread != null) {
            this.setupThread.cancel();
            final ConnectThread thread_temp = this.setupThread;
            try {
                thread_temp.interrupt();
            } catch (Exception e) {
                BluetoothLog.d("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
            }
            this.setupThread = null;
        }

        if (mAckThread != null) {
            mAckThread.cancel();
            mAckThread = null;
        }

        long tempTime1 = System.currentTimeMillis();
        BluetoothLog.d("BluetoothCommManager_noAck", "close--wait ACL disconnect broadcast");
        // If no disconnect was seen yet, wait up to 3000 ms for the ACL-disconnected broadcast; if
        // it was already seen, 500 ms is enough. block returns early once the condition is opened.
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

        // Closed after the wait so a stale open state cannot release the next close at once.
        aclDisconnectCondition.close();
        if (this.broadcastThread != null) {
            this.broadcastThread.quit();
            this.broadcastThread = null;
        } else {
            BluetoothLog.d("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
        }
        BluetoothLog.d("BluetoothCommManager_noAck", "closeResource()--ConnectStateReceiverRegistered=" +
                connectReceiverRegistered);
        // The receiver is static and shared, so the registered flag is reset only when unregister
        // succeeds; a failed unregister leaves it true.
        if (connectReceiverRegistered) {
            try {
                appContext.unregisterReceiver(connectStateReceiver);
                connectReceiverRegistered = false;
            } catch (IllegalArgumentException iae) {
                BluetoothLog.d("BluetoothCommManager_noAck", "Receiver not registered--13--");
            } catch (Exception e) {
                BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--57--");
            }
        }

        // closeResource calls releaseResources before clearing connecting, while closeDevice does
        // these two steps in the reverse order.
        this.releaseResources();
        this.connecting = false;
        // A close during a download clears the flag and sets downloadReset; exchangeData arms the
        // ACK timeout timer only while downloadReset is set.
        if (this.downloading) {
            BluetoothLog.e("BluetoothCommManager_noAck",
                    "closeDevice:downloadFlag=true,reset it");
            this.downloading = false;
            this.downloadReset = true;
        }
        // -1 means no mode is chosen; exchangeData arms the ACK timer only when this is 0.
        this.communicationMode = -1;
        this.ackReceived = false;
        this.bondState = -1;
        this.bondRequested = false;
        connectedDevice = null;
        this.downloading = false;
        if (this.scanTimeoutTimer != null) {
            BluetoothLog.d("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--9");
            this.scanTimeoutTimer.cancel();
            this.scanTimeoutTimer = null;
        }
        long tempTime2 = System.currentTimeMillis();
        BluetoothLog.d("BluetoothCommManager_noAck", "tempTime2=" + tempTime2 + ",tempTime1=" + tempTime1 +
                ",tempTime2-tempTime1=" + (tempTime2 - tempTime1));
        // If the disconnect broadcast never came and the whole teardown took under 2000 ms, sleep
        // one more second. The worst case is a 3000 ms wait plus 1000 ms here.
        if (!aclDisconnected && tempTime2 - tempTime1 < 2000L) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
        // Reset for the next connection. dataLock is dropped, but stateLock stays so that it can
        // be unlocked and reused.
        aclDisconnected = false;
        dataLock = null;
        stateLock.unlock();
        BluetoothLog.d("BluetoothCommManager_noAck", "closing Resource end");
    }

    @Override
    public synchronized void closeDevice(){
        stateLock.lock();
        if (!this.connected) {
            BluetoothLog.d("BluetoothCommManager_noAck", "closeDevice--not open");
            stateLock.unlock();
            return;
        }
        BluetoothLog.d("BluetoothCommManager_noAck", "closing device");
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
                BluetoothLog.d("BluetoothCommManager_noAck", "Exception-1-thread_temp.interrupt Exception:" + e);
            }
            this.setupThread = null;
        }

        if (mAckThread != null) {
            mAckThread.cancel();
            mAckThread = null;
        }

        long tempTime1 = System.currentTimeMillis();
        BluetoothLog.d("BluetoothCommManager_noAck", "close--wait ACL disconnect broadcast");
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
            BluetoothLog.d("BluetoothCommManager_noAck", "broadcastThreadConnect=null");
        }
        BluetoothLog.d("BluetoothCommManager_noAck", "closeResource()--ConnectStateReceiverRegistered=" +
                connectReceiverRegistered);
        if (connectReceiverRegistered) {
            try {
                appContext.unregisterReceiver(connectStateReceiver);
                connectReceiverRegistered = false;
            } catch (IllegalArgumentException iae) {
                BluetoothLog.d("BluetoothCommManager_noAck", "Receiver not registered--13--");
            } catch (Exception e) {
                BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--55--");
            }
        }

        this.connecting = false;
        this.releaseResources();
        if (this.downloading) {
            BluetoothLog.e("BluetoothCommManager_noAck",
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
            BluetoothLog.d("BluetoothCommManager_noAck", "cancel mScanTimeoutTimer--7");
            this.scanTimeoutTimer.cancel();
            this.scanTimeoutTimer = null;
        }
        long tempTime2 = System.currentTimeMillis();
        BluetoothLog.d("BluetoothCommManager_noAck", "tempTime2=" + tempTime2 + ",tempTime1=" + tempTime1 +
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
        BluetoothLog.d("BluetoothCommManager_noAck", "closing device end");
    }

    @Override
    public void downLoad(String filePath, DownloadCallback downloadCallback) {

        this.downloadCallback = downloadCallback;
        if (!connected) {
            BluetoothLog.e("BluetoothCommManager_noAck", "downLoad-1-: Device is not open");
            new NotOpenNotifier(this).start();
            return;
        }
        if (downloading) {
            BluetoothLog.e("BluetoothCommManager_noAck", "downLoad-2-: is downloading state,you cann't download again");
            new BusyNotifier(this).start();
            return;
        }
        // Set before the transfer so that exchangeData, which returns -3, and a second downLoad,
        // which reports busy, are refused while it runs.
        downloading = true;
        downloadManager = new Downloader(socket, filePath);
        // A return of 0 means success. Negative codes are only logged here; the callback passed to
        // the Downloader gets the outcome.
        int ret = downloadManager.download(filePath, downloadCallback);
        if (ret != 0) {
            LogUtil.e("BluetoothCommManager_noAck", "landi_download.downLoad failed,ret=" +
                    ret);
            switch (ret) {
                case -8:
                    //其它未知错误
                    BluetoothLog.d("BluetoothCommManager_noAck", "unknown error");
                    break;
                case -7:
                    //正在更新中，不可再发起相关操作
                    BluetoothLog.d("BluetoothCommManager_noAck", "it is downloading currently, it can not download now.");
                    break;
                case -5:
                    //文件传输错误
                    BluetoothLog.d("BluetoothCommManager_noAck", "file transmit error");
                    break;
                case -4:
                    //文件操作失败
                    BluetoothLog.d("BluetoothCommManager_noAck", "Failed to operate the file");
                    break;
                case -3:
                    //文件路径错误
                    BluetoothLog.d("BluetoothCommManager_noAck", "file path error");
                    break;
                case -2:
                    //握手失败
                    BluetoothLog.d("BluetoothCommManager_noAck", "handshark error");
                    break;
                case -1:
                    //不支持的文件类型
                    BluetoothLog.d("BluetoothCommManager_noAck", "unsurpported file error");
                    break;
                default:
                    //其它未知错误
                    BluetoothLog.d("BluetoothCommManager_noAck", "unknown error");
                    break;
            }
        } else {
            BluetoothLog.d("BluetoothCommManager_noAck", "tmsSend successful");
        }
        // Marking the ACL link as already down shortens closeResource's disconnect wait to 500 ms
        // and skips the extra 1 s sleep. The link is closed after every download, success or
        // failure.
        setAclDisconnected(true);
        closeResource();
        // closeResource has already closed downloadManager if downloading was still set. Here it
        // is closed again and then cleared, so this instance must be reconnected before the next
        // download.
        downloadManager.close();

        downloading = false;
        downloadManager = null;
    }

    @Override
    public void newDownload(String s, DownloadCallback downloadCallback) {}

    @Override
    public void downLoad(String filePath, DownloadCallback downloadCallback, String s2) {

        this.downloadCallback = downloadCallback;
        if (!connected) {
            BluetoothLog.e("BluetoothCommManager_noAck", "downLoad-1-: Device is not open");
            new NotOpenNotifierEx(this).start();
            return;
        }
        if (downloading) {
            BluetoothLog.e("BluetoothCommManager_noAck", "downLoad-2-: is downloading state,you cann't download again");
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
                    BluetoothLog.d("BluetoothCommManager_noAck", "unknown error");
                    break;
                case -7:
                    //正在更新中，不可再发起相关操作
                    BluetoothLog.d("BluetoothCommManager_noAck", "it is downloading currently, it can not download now.");
                    break;
                case -5:
                    //文件传输错误
                    BluetoothLog.d("BluetoothCommManager_noAck", "file transmit error");
                    break;
                case -4:
                    //文件操作失败
                    BluetoothLog.d("BluetoothCommManager_noAck", "Failed to operate the file");
                    break;
                case -3:
                    //文件路径错误
                    BluetoothLog.d("BluetoothCommManager_noAck", "file path error");
                    break;
                case -2:
                    //握手失败
                    BluetoothLog.d("BluetoothCommManager_noAck", "handshark error");
                    break;
                case -1:
                    //不支持的文件类型
                    BluetoothLog.d("BluetoothCommManager_noAck", "unsurpported file error");
                    break;
                default:
                    //其它未知错误
                    BluetoothLog.d("BluetoothCommManager_noAck", "unknown error");
                    break;
            }
        } else {
            BluetoothLog.d("BluetoothCommManager_noAck", "tmsSend successful");
        }
        setAclDisconnected(true);
        closeResource();
        downloadManager.close();

        downloading = false;
        downloadManager = null;
    }

    @Override
    public int exchangeData(List list, long l) {
        int ret = 0;
        stateLock.lock();
        BluetoothLog.e("BluetoothCommManager_noAck", "exchange timeout:" + l);
        if (!connected) {
            BluetoothLog.e("BluetoothCommManager_noAck", "exhangeData Device is not open");
            stateLock.unlock();
            return -2;
        }
        if (downloading) {
            BluetoothLog.e("BluetoothCommManager_noAck",
                    "exchangeData\uff1a is downloading state,you cann't do anything ");
            stateLock.unlock();
            return -3;
        }
        // This flag guards the send section, not a disconnect. It is set before the send and
        // cleared after, and that is what gives the -1 return above.
        if (disconnecting) {
            BluetoothLog.e("BluetoothCommManager_noAck", "exchanging data,can't enter exchanging data");
            stateLock.unlock();
            return -1;
        }
        ackReceived = true;
        lastExchangeTime = System.currentTimeMillis();
        BluetoothLog.d("BluetoothCommManager_noAck", "Enter Sending!");
        disconnecting = true;
        setState(3);
        // Each element must be a Byte, or the cast throws. A null list element throws when it is
        // unboxed, and stateLock is then left locked. The data array is built but never used; the
        // frame below takes the list itself.
        byte[] data = new byte[list.size()];
        for(int i = 0;i<list.size();i++){
            data[i] = (Byte) list.get(i);
        }
        // Allows 1 s per full 3072 bytes plus 1.5 s. Integer division means 3071 bytes gives 1500
        // ms, 3072 gives 2500 ms, and 10000 gives 4500 ms.
        ackTimeout = (list.size() / 3072) * 1000 + 1500;
        BluetoothLog.d("BluetoothCommManager_noAck", "mAckTimeout = " + ackTimeout);
        // The exchange timeout is the larger of the caller's timeout l and the computed ACK
        // timeout.
        if(l > ackTimeout){
            exchangeTimeout = l;
        }else{
            exchangeTimeout = ackTimeout;
        }
        // The ACK timeout timer is armed only after a download-time reset while in mode 0. Any
        // earlier timer is cancelled first so that only one AckTimeoutTask stays pending.
        if (downloadReset && communicationMode == 0) {
            if (ackTimer != null) {
                ackTimer.cancel();
                ackTimer = null;
            }
            ackTimer = new Timer();
            ackTimer.schedule(new AckTimeoutTask(this), exchangeTimeout);
        }
        // The frame is sent with type byte 68 and the raw list as its payload. onSendOK fires as
        // soon as sendFrame returns, with no ACK awaited.
        sendPacket = new ResponseFrame((byte) 68, list);
        sendFrame(sendPacket);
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
    public int exchangeData(List list, long l, CommunicationCallBack callback) {
        int ret = 0;
        stateLock.lock();
        BluetoothLog.e("BluetoothCommManager_noAck", "exchange timeout:" + l);
        if (!connected) {
            BluetoothLog.e("BluetoothCommManager_noAck", "exhangeData Device is not open");
            stateLock.unlock();
            return -2;
        }
        if (downloading) {
            BluetoothLog.e("BluetoothCommManager_noAck",
                    "exchangeData\uff1a is downloading state,you cann't do anything ");
            stateLock.unlock();
            return -3;
        }
        if (disconnecting) {
            BluetoothLog.e("BluetoothCommManager_noAck", "exchanging data,can't enter exchanging data");
            stateLock.unlock();
            return -1;
        }
        ackReceived = true;
        lastExchangeTime = System.currentTimeMillis();
        callBack = callback;
        BluetoothLog.d("BluetoothCommManager_noAck", "Enter Sending!");
        disconnecting = true;
        setState(3);
        byte[] data = new byte[list.size()];
        for(int i = 0;i<list.size();i++){
            data[i] = (Byte) list.get(i);
        }
        ackTimeout = (list.size() / 3072) * 1000 + 1500;
        BluetoothLog.d("BluetoothCommManager_noAck", "mAckTimeout = " + ackTimeout);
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
        sendPacket = new ResponseFrame((byte) 68, list);
        sendFrame(sendPacket);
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
        BluetoothLog.d("BluetoothCommManager_noAck", "getBondedDevices() begin!");
        if (appContext == null) {
            BluetoothLog.d("BluetoothCommManager_noAck", "ctx==null");
            return null;
        }
        if (!defaultAdapter.isEnabled()) {
            BluetoothLog.e("BluetoothCommManager_noAck",
                    "Bluetooth is not open,opening now!");
            // The state-change receiver runs on its own thread. The receiver is expected to open
            // blockCondition, which the caller blocks on, so its callback must not be delivered on
            // the blocked thread.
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
                BluetoothLog.e("BluetoothCommManager_noAck",
                        "getBondedDevices-IllegalStateException--4-1-");
                broadcastThreadEnable.quit();
                return null;
            } catch (Exception e) {
                BluetoothLog.e("BluetoothCommManager_noAck",
                        "registerReceiver-unknow Exception catched--1--");
                broadcastThreadEnable.quit();
                return null;
            }
            // When enable() returns false, no state broadcast will follow, so the receiver and its
            // thread are removed right away rather than waiting 10 s.
            if (!defaultAdapter.enable()) {
                BluetoothLog.e("BluetoothCommManager_noAck", "Bluetooth is opening failed !");
                try {
                    appContext.unregisterReceiver(enableReceiver);
                } catch (IllegalArgumentException e) {
                    BluetoothLog.d("BluetoothCommManager_noAck", "IllegalArgumentException");
                } catch (Exception e) {
                    BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--3--");
                }
                broadcastThreadEnable.quit();
                return null;
            }
            // Returns after 10000 ms even without a broadcast; pairedOk then decides the result.
            // The condition is closed again so the next call blocks.
            blockCondition.block(10000L);
            blockCondition.close();
            broadcastThreadEnable.quit();
            try {
                appContext.unregisterReceiver(enableReceiver);
            } catch (IllegalArgumentException e) {
                BluetoothLog.d("BluetoothCommManager_noAck", "IllegalArgumentException");
            } catch (Exception e) {
                BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--4--");
            }
            if (!pairedOk) {
                return null;
            }
        }
        ArrayList<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
        Set<BluetoothDevice> bondDevices = defaultAdapter.getBondedDevices();
        if (bondDevices != null) {
            for (BluetoothDevice device : bondDevices) {
                BluetoothLog.d("BluetoothCommManager_noAck", "bondedDevice:name=" + device.getName() +
                        ",address=" + device.getAddress());
                DeviceInfo info = new DeviceInfo();
                info.setName(device.getName());
                info.setIdentifier(device.getAddress());
                // Every entry comes from the bonded set, so it is marked paired, and it is tagged
                // with the plain BLUETOOTH channel rather than this manager's no-ACK channel.
                info.setBtPairedStatus(true);
                info.setDevChannel(DeviceCommunicationChannel.BLUETOOTH);
                deviceList.add(info);
            }
            return deviceList;
        }
        BluetoothLog.d("BluetoothCommManager_noAck", "system method getBondedDevices() return is null");
        return null;
    }

    public synchronized void stopDeviceDiscovery() {
        BluetoothLog.d("BluetoothCommManager_noAck", "stopDiscovery()--begin--");
        BluetoothLog.d("BluetoothCommManager_noAck", "sSearchState=" + searchState);
        // Cancelling discovery and unregistering happen only while a search is active. An
        // unregister that fails because the receiver was never registered is only logged.
        if (searchState != SearchState.NOTSTART) {
            if (defaultAdapter != null && defaultAdapter.isDiscovering()) {
                BluetoothLog.e("BluetoothCommManager_noAck", "stopDiscovery()--is discovering, cancelDisCovery");
                defaultAdapter.cancelDiscovery();
            }
            searchState = SearchState.NOTSTART;
            if (this.searchContext == null) {
                BluetoothLog.e("BluetoothCommManager_noAck", "stopDiscovery()--sSearchDeviceContext==null");
            } else {
                try {
                    this.searchContext.unregisterReceiver(discoveryReceiver);
                } catch (IllegalArgumentException e2) {
                    BluetoothLog.d("BluetoothCommManager_noAck", "Receiver not registered--5--");
                } catch (Exception e3) {
                    BluetoothLog.d("BluetoothCommManager_noAck", "--unknown Exception catched--7--");
                }
            }
        }
        // Message 1 is posted to the state handler on every call, even when no search was running.
        stateHandler.obtainMessage(1).sendToTarget();
    }
}
