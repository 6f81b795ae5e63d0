/*
 * Bridges an app to a bound DeviceService: it binds to that service, registers one local broadcast
 * receiver per DeviceService action, and turns the caller's connect, scan, write and disconnect
 * calls into deviceCommand calls. A write is sent in 20-byte chunks, each one waiting on
 * writeLock, and the caller then blocks on responseLock until handleData has put together a
 * complete 'L','K' frame from notification bytes. The receivers and the reader thread reach the
 * private timing and lock state through the static accessors. The listener set by setListener gets
 * results, so it must be set before connectDevice or scanDevices can report anything.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zaldalia.p27.lib.codec.ByteUtils2;

import unnamed.BleUuids;
import unnamed.CharacteristicChangedReceiver;
import unnamed.CharacteristicReadReceiver;
import unnamed.CharacteristicWriteReceiver;
import unnamed.ConnectionStateReceiver;
import unnamed.DeviceDiscoveryCallback;
import unnamed.LocalErrorReceiver;
import unnamed.ReceiveTimeoutRunnable;
import unnamed.ResponseListener;
import unnamed.RssiReceiver;
import unnamed.ScanStopReceiver;
import unnamed.ServiceBinder;
import unnamed.ServiceConnectionImpl;
import unnamed.ServicesDiscoveredReceiver;
import unnamed.StatusReceiver;

/**
 * 描述：蓝牙通信
 */
public class BlueService extends Service
{

    /**
     * Static, so each new BlueService replaces it for every instance; bindService and
     * registerReceiver run on this context, not on the service itself.
     */
    public static Context appContext = null;

    private static final String logTag = BlueService.class.getSimpleName();
    /**
     * Shared across instances and emptied at the start of every scan that is not already running.
     */
    public static Map deviceMap = new HashMap();

    //重新连接之前是否需要先断开
    public static boolean disconnectBeforeConnect = false;
    /**
     * Static receive buffer size, starting at 3072 bytes; handleData grows it by 1024 and
     * writeData resets it to 3072 before each response.
     */
    private static int bufferSize = 1024 * 3;
    public boolean scanning = false;
    public boolean connected = false;
    public BluetoothDevice device = null;
    private ResponseListener listener;
    public ServiceConnectionImpl connection;
    public IDeviceCommand deviceCommand;

    public CharacteristicReadReceiver scanStopReceiver;
    public CharacteristicWriteReceiver disconnectReceiver;
    public CharacteristicChangedReceiver bondReceiver;
    public StatusReceiver receiver;
    public DeviceDiscoveryCallback deviceReceiver;
    public ScanStopReceiver rssiReceiver;
    public ServicesDiscoveredReceiver connectionReceiver;
    public ConnectionStateReceiver scanReceiver;
    public RssiReceiver characteristicReceiver;
    /**
     * Holds the last complete frame; writeData clears it before sending, so writeData returns null
     * when no frame arrives.
     */
    private byte[] response = null;
    private Object responseLock = new Object();
    private boolean readerStarted = false;
    private long lastWriteTime = (long) 0;
    private long lastReadTime = (long) 0;
    private int timeoutMs;
    private boolean serviceBound = false;
    private Object writeLock = new Object();
    /**
     * Started by writeData at most once per pending response, guarded by readerStarted; it gets
     * this service and reads the timing fields through the static accessors.
     */
    private Runnable readerRunnable = new ReceiveTimeoutRunnable(this);
    private int chunkLength = 0;
    private int expectedLength = 0;
    private int bufferedLength = 0;
    private byte[] buffer = new byte[bufferSize];
    private final IBinder binder = new ServiceBinder(this);


    /**
     * Binding and receiver registration happen here, so building the object is enough to start
     * talking to DeviceService.
     */
    public BlueService(Context context) {
        this.appContext = context;
        this.initDeviceService();
    }

    //供接收器与超时线程访问内部状态
    public static void setLastReadTime(BlueService service, long time) {
        service.lastReadTime = time;
    }

    public static boolean isReaderStarted(BlueService service) {
        return service.readerStarted;
    }

    public static long getLastReadTime(BlueService service) {
        return service.lastReadTime;
    }

    public static long getLastWriteTime(BlueService service) {
        return service.lastWriteTime;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static int getTimeoutMs(BlueService service) {
        return service.timeoutMs;
    }

    public static Object getResponseLock(BlueService service) {
        return service.responseLock;
    }

    public static ResponseListener getListener(BlueService service) {
        return service.listener;
    }

    public static Object getWriteLock(BlueService service) {
        return service.writeLock;
    }

    public void initDeviceService() {
        //初始化通信
        ByteUtils2.logDebugMessage(logTag, "initializeDeviceService...");
        // The connection object is kept so disconnect can test it together with serviceBound.
        this.connection = new ServiceConnectionImpl(this, null);
        Intent deviceService = new Intent(appContext, DeviceService.class);
        // BIND_AUTO_CREATE starts DeviceService if it is not running; only the result is logged.
        boolean bindRet = appContext.bindService(deviceService, connection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
        ByteUtils2.logDebugMessage(logTag, "bindService ret::" + bindRet);
        //注册广播接收器
        this.deviceReceiver = new DeviceDiscoveryCallback(this, null);
        this.registerActionReceiver(this.deviceReceiver, DeviceService.ACTION_DEVICE_FOUND);
        this.rssiReceiver = new ScanStopReceiver(this, null);
        this.registerActionReceiver(this.rssiReceiver, DeviceService.ACTION_SCAN_STOPPED);
        this.connectionReceiver = new ServicesDiscoveredReceiver(this, null);
        this.registerActionReceiver(this.connectionReceiver, DeviceService.ACTION_SERVICES_DISCOVERED);
        this.scanReceiver = new ConnectionStateReceiver(this, null);
        this.registerActionReceiver(this.scanReceiver, DeviceService.ACTION_CONNECTION_STATE_CHANGED);
        this.characteristicReceiver = new RssiReceiver(this, null);
        this.registerActionReceiver(this.characteristicReceiver, DeviceService.ACTION_RSSI_READ);
        this.bondReceiver = new CharacteristicChangedReceiver(this, null);
        this.registerActionReceiver(this.bondReceiver, DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        this.scanStopReceiver = new CharacteristicReadReceiver(this, null);
        this.registerActionReceiver(this.scanStopReceiver, DeviceService.ACTION_CHARACTERISTIC_READ);
        this.disconnectReceiver = new CharacteristicWriteReceiver(this, null);
        this.registerActionReceiver(this.disconnectReceiver, DeviceService.ACTION_CHARACTERISTIC_WRITE);
        this.receiver = new LocalErrorReceiver(this, null);
        this.registerActionReceiver(this.receiver, DeviceService.ACTION_LOCAL_ERROR);
    }

    /**
     * One filter per action, so each receiver only gets the single action it was built for.
     */
    protected void registerActionReceiver(BroadcastReceiver broadcastReceiver, String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        // From API 33 (TIRAMISU) the RECEIVER_NOT_EXPORTED flag stops broadcasts from other apps
        // reaching these receivers; older releases use the call without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(broadcastReceiver, intentFilter);
        }
    }


    public void setListener(ResponseListener l) {
        listener = l;
    }


    public void connectDevice(String macAddr) {
        try {
            DeviceInfo devInfo = null;
            //通过deviceCommand先去判断这个蓝牙设备是否已经连接
            int connectionState = deviceCommand.getConnectionState(macAddr);
            // Only an active connection to the same address as the current device counts as done;
            // the listener then gets InitOk with that device's address and name, and no new
            // connection is made.
            if (connectionState == BluetoothProfile.STATE_CONNECTED && macAddr.equals(this.device.getAddress())) {
                //已经连接到要连接的设备，直接返回
                BleMessage msg = new BleMessage();
                msg.setAction(BleMessage.InitOk);
                msg.setMsg("InitOk");
                devInfo = new DeviceInfo();
                devInfo.setAddress(this.device.getAddress());
                devInfo.setDeviceName(this.device.getName());
                msg.setBiz(devInfo);
                this.listener.onResponse(msg);
            } else if (connectionState != BluetoothProfile.STATE_CONNECTING) {
                //未在连接中，发起连接
                ByteUtils2.logDebugMessage(logTag, "mService.connectDevice...");
                // With disconnectBeforeConnect set, the current device is dropped first, which
                // needs this.device to be non-null.
                if (disconnectBeforeConnect) {
                    deviceCommand.disconnectDevice(this.device.getAddress());
                }
                deviceCommand.connectDevice(macAddr, 30000L);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索低功耗蓝牙设备
     *
     * @param filterList
     * @param timeoutSeconds 超时时间
     */
    public void scanDevices(List filterList, long timeoutSeconds) {
        try {
            // A second call during a scan is ignored and the device map keeps its results.
            if (this.scanning) {
                return;
            }
            deviceMap.clear();
            // The listener gets an Error message with status 124 and scanning stays false, so the
            // caller can try again later.
            if (deviceCommand == null) {
                ByteUtils2.logError(logTag, "mService is null...");
                BleMessage msg = new BleMessage();
                msg.setAction(BleMessage.Error);
                msg.setMsg("绑定服务失败");
                msg.setStatus(124);
                this.listener.onResponse(msg);
                return;
            }
            this.scanning = true;
            String[] deviceIds = null;
            // A null or empty list becomes a null array, passed to scanDevices as having no
            // filter; every element must be a String or the cast fails.
            if (filterList != null && !filterList.isEmpty()) {
                int count = filterList.size();
                deviceIds = new String[count];
                for (int i = 0; i < count; i++) {
                    deviceIds[i] = (String) filterList.get(i);
                }
            }
            // timeoutSeconds is narrowed to int.
            deviceCommand.scanDevices(deviceIds, (int) timeoutSeconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects notification chunks into one frame of 'L','K', a two-byte big-endian payload
     * length, then payload and trailer, so a frame totals length + 6 bytes.
     */
    public void handleData(byte[] value) {
        ByteUtils2.logDebugMessage(logTag, "handleData>>>value::" + ByteUtils2.bytesToHex(value));
        this.chunkLength = value.length;
        // An empty chunk changes nothing except chunkLength.
        if (this.chunkLength > 0) {
            this.bufferedLength = this.bufferedLength + this.chunkLength;
            // Grows the buffer by 1024 once, copying what is already stored; the new chunk is then
            // written at the old bufferedLength.
            if (this.bufferedLength > bufferSize) {
                byte[] newBuffer = new byte[bufferSize];
                System.arraycopy(this.buffer, 0, newBuffer, 0, bufferSize);
                bufferSize += 1024;
                this.buffer = new byte[bufferSize];
                System.arraycopy(newBuffer, 0, this.buffer, 0, newBuffer.length);
            }
            System.arraycopy(value, 0, this.buffer, this.bufferedLength - this.chunkLength, this.chunkLength);
            // The header is read only after at least 5 bytes, so a first 20-byte chunk is enough
            // to decide the length.
            if (this.bufferedLength >= 5) {
                // expectedLength stays 0 until a header is read, so the header is parsed once per
                // frame and not again for later chunks.
                if (this.expectedLength == 0) {
                    byte rcvStart1 = this.buffer[0];
                    byte rcvStart2 = this.buffer[1];
                    if (ByteUtils2.byteToChar(rcvStart1) == 'L' && ByteUtils2.byteToChar(rcvStart2) == 'K') {
                        byte rcvLenH = this.buffer[2];
                        byte rcvLenL = this.buffer[3];
                        ByteUtils2.logDebugMessage(logTag, "lenH::" + (int) ByteUtils2.byteToChar(rcvLenH) + ">>>lenL::" + (int) ByteUtils2.byteToChar(rcvLenL));
                        // Example: length bytes 0x01 and 0x2C give (1 << 8) + 44 = 300, so the
                        // frame is complete at 306 bytes.
                        this.expectedLength = (ByteUtils2.byteToChar(rcvLenH) << 8) + ByteUtils2.byteToChar(rcvLenL);
                        ByteUtils2.logDebugMessage(logTag, "dataLen::" + this.expectedLength);
                    } else {
                        // Without the 'L','K' start the bytes collected so far are dropped and the
                        // next chunk is treated as a new frame start.
                        this.expectedLength = 0;
                        this.bufferedLength = 0;
                    }
                }
                // Copies the exact received length, which can be longer than expectedLength + 6 if
                // the last chunk went past the frame, then resets for the next frame and wakes the
                // thread blocked in writeData.
                if (this.bufferedLength >= this.expectedLength + 6) {
                    this.response = new byte[this.bufferedLength];
                    System.arraycopy(this.buffer, 0, this.response, 0, this.bufferedLength);
                    this.expectedLength = 0;
                    this.bufferedLength = 0;
                    synchronized (this.responseLock) {
                        this.responseLock.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Blocks the calling thread until a frame is complete or it is interrupted, so it must not run
     * on a thread that delivers the notifications.
     */
    public byte[] writeData(byte[] data, int timeoutMs) {
        this.response = null;
        try {
            // Stored for the reader thread, which reads it through getTimeoutMs.
            this.timeoutMs = timeoutMs;
            synchronized (this.responseLock) {
                this.lastWriteTime = System.currentTimeMillis();
                // Example: 45 bytes gives 45 / 20 = 2 with 5 left over, so 3 chunks of 20, 20 and
                // 5 bytes; exactly 40 bytes gives 2 full chunks.
                int mMaxChunk = 20;
                int dataLength = data.length;
                int chunkCount = dataLength / mMaxChunk;
                int mLeft = dataLength % mMaxChunk;
                if (mLeft != 0) {
                    ++chunkCount;
                }
                int chunksSent = 0;
                int currentChunk = 0;
                while (chunkCount - currentChunk > 0) {
                    byte[] buffer;
                    // The last chunk takes whatever is left from chunksSent, so it may be a full
                    // 20 bytes or less.
                    if (chunkCount - currentChunk == 1) {
                        buffer = new byte[dataLength - chunksSent];
                        System.arraycopy(data, chunksSent, buffer, 0, dataLength - chunksSent);
                    } else {
                        buffer = new byte[mMaxChunk];
                        System.arraycopy(data, chunksSent, buffer, 0, mMaxChunk);
                        chunksSent += mMaxChunk;
                    }
                    synchronized (this.writeLock) {
                        this.deviceCommand.writeCharacteristicByteArray(device.getAddress(), BleUuids.service_uuid_text, BleUuids.notify_uuid_text, buffer);
                        // Each chunk waits here until another thread calls notify on writeLock, so
                        // chunks go out one at a time and in order.
                        this.writeLock.wait();
                    }
                    ++currentChunk;
                }
                // Receive state is reset only after all chunks are written.
                this.chunkLength = 0;
                this.expectedLength = 0;
                this.bufferedLength = 0;
                bufferSize = 1024 * 3;
                this.buffer = new byte[bufferSize];
                if (!this.readerStarted) {
                    this.readerStarted = true;
                    (new Thread(this.readerRunnable)).start();
                }
                // Released by the notifyAll in handleData once a frame is complete; on
                // interruption the method still returns response, possibly null.
                this.responseLock.wait();
                this.readerStarted = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return this.response;
    }

    /**
     * Only sends stopDeviceScan when this object started a scan.
     */
    public void stopScan() {
        try {
            if (this.scanning) {
                this.scanning = false;
                this.deviceCommand.stopDeviceScan();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops a running scan, but the device is disconnected only when disconnectBeforeConnect is
     * true.
     */
    public void disconnect(String macAddr) {
        try {
            if (this.scanning) {
                this.scanning = false;
                this.deviceCommand.stopDeviceScan();
            }
            if (disconnectBeforeConnect) {
                this.deviceCommand.disconnectDevice(macAddr);
            }
            // Only clears the serviceBound flag; the binding and receivers made in
            // initDeviceService are left as they are.
            if (this.connection != null && this.serviceBound) {
                this.serviceBound = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands out the ServiceBinder built from this instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

}
