/*
 * Manages one Bluetooth RFCOMM client connection to a fixed device address. connect opens the
 * socket, takes its streams and starts a new ReadThread, which is given this instance. sendData
 * resets the receive buffer and stamps a send time before writing. receiveData then polls until
 * receivedCount turns positive or outTime seconds have passed since that stamp, and copies the
 * buffered bytes out. The buffer, the counters and the volatile read/write flags are
 * package-visible state shared with the ReadThread, so calls must go connect, sendData, then
 * receiveData.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.zaldalia.p27.lib.codec.ByteUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlueConnection {

    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Read once per process; connect uses it to choose the socket type, and receiveData uses it to
     * decide whether to start the thread.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;
    private BluetoothDevice device;
    DataListener listener;

    public BlueConnection() {

    }

    /**
     * Static, so every instance shares it; sendData and receiveData both set it back to 3072
     * before allocating a fresh buffer.
     */
    static int bufferSize = 3072;

    int status = 1;
    byte[] receiveBuffer = new byte[bufferSize];
    /**
     * Number of valid bytes at the front of receiveBuffer; receiveData waits for it to go above
     * zero and copies exactly that many.
     */
    int receivedCount = 0;
    boolean connected = false;

    private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothSocket socket = null;
    InputStream inputStream = null;
    OutputStream outputStream = null;

    long lastTimestamp = 0;
    private long bytesSent = 0;

    private String address;
    private long connectedTime = 0;
    long lastCloseTime = 0;
    boolean receiveRunning = false;
    /**
     * Volatile so the spin loops in acquireLock see flags cleared by other threads.
     */
    private volatile boolean readLocked = false;
    private volatile boolean writeLocked = false;

    boolean closing = false;

    /**
     * Cleared at the start of each receiveData wait; stopReceive sets it to leave the first
     * polling loop early.
     */
    private boolean killReceiveData_StopFlg = false;

    /**
     * connect replaces this with a fresh thread for every new connection, because a Thread can be
     * started only once.
     */
    private ReadThread receiveThread = new ReadThread(this);
    /**
     * Reply timeout in seconds, multiplied by 1000 in receiveData; it is zeroed after a successful
     * read and on close.
     */
    private int outTime;

    private boolean isTimeOut = false;
    long connectStartTime = 0;
    private long sendTime = 0;
    long lastReceiveTime = 0;

    boolean sending = false;
    boolean connectFailed = false;

    int writeCount = 0;
    int readCount = 0;

    /**
     * Only stores the MAC address; nothing is opened until connect is called.
     */
    public BlueConnection(String mac, Context context) {
        this.outTime = 0;
        this.sendTime = 0;
        this.lastReceiveTime = 0;
        ByteUtils2.logDebugMessage("BlueCom", "BlueCom::");
        address = mac;
    }

    // 1 waits for and takes the read lock, 3 waits for and takes the write lock
    synchronized void acquireLock(byte b) {
        if (1 == b) {
            while (writeLocked) {
                SystemClock.sleep(2);
            }
            readLocked = true;
        } else if (3 == b) {
            while (readLocked) {
                SystemClock.sleep(2);
            }
            writeLocked = true;
        }
    }

    // 2 releases the read lock, 4 the write lock
    final void releaseLock(byte b) {
        if (2 == b) {
            readLocked = false;
        } else if (4 == b) {
            writeLocked = false;
        }
    }

    /**
     * Returns buf.length on success, -2 when not connected, and -3 when the write throws, which
     * also closes the connection. Clearing the counters and buffer first means a following
     * receiveData sees only bytes that arrive after this request.
     */
    protected int sendData(byte[] buf, int timeout) {
        if (connected) {
            try {
                receivedCount = 0;
                writeCount = 0;
                readCount = 0;
                bufferSize = 3072;
                receiveBuffer = new byte[bufferSize];
                this.outTime = timeout;
                // Start of the timeout window that receiveData measures against.
                this.sendTime = System.currentTimeMillis();
                ByteUtils2.logDebugMessage("BlueCom", "sendTime.in.SendData::" + sendTime);

                this.isTimeOut = false;
                this.sending = false;
                SystemClock.sleep(100);
                outputStream.flush();
                outputStream.write(buf);
                outputStream.flush();
                bytesSent += buf.length;
                return buf.length;
            } catch (IOException e) {
                ByteUtils2.logDebugMessage("BlueCom", "senddate失败关闭前");
                // After this, connected is false, so further calls return -2 until connect
                // succeeds again.
                this.close();
                ByteUtils2.logDebugMessage("BlueCom", "senddate失败关闭后");
                return -3;
            }
        } else {
            return -2;
        }
    }

    /**
     * Does nothing unless connected. If a close throws, the remaining closes are skipped and all
     * three references are nulled; on success the references are kept but connected is cleared.
     * lastCloseTime is stamped either way.
     */
    public void close() {
        ByteUtils2.logDebugMessage("BlueCom", "closeConn");
        if (this.connected) {
            this.outTime = 0;
            this.sendTime = 0;
            this.lastReceiveTime = 0;
            try {
                this.closing = true;
                if (this.inputStream != null) {
                    this.inputStream.close();
                    ByteUtils2.logDebugMessage("BlueCom", "closeConn::this.misIn.close()");
                }
                if (this.outputStream != null) {
                    this.outputStream.close();
                }
                if (this.socket != null) {
                    this.socket.close();
                }
                this.connected = false;
            } catch (IOException ex) {
                this.inputStream = null;
                this.outputStream = null;
                this.socket = null;
                this.connected = false;
            } finally {
                lastCloseTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Returns true only after the socket connects and the read thread starts; it returns false if
     * the adapter is off or the connection throws. An open connection is closed first.
     * lastCloseTime is reset to 0 in every case once the adapter is on.
     */
    public final boolean connect(long outTime) {
        boolean isConSucc = false;
        if (this.adapter.isEnabled()) {
            if (this.connected) {
                ByteUtils2.logDebugMessage("BlueCom", "createConn－>已经存在连接关闭前");
                this.close();
                ByteUtils2.logDebugMessage("BlueCom", "createConn－>已经存在连接关闭后");
            }
            ByteUtils2.logDebugMessage("BlueCom", "outTime::" + outTime);
            ByteUtils2.logDebugMessage("BlueCom", "MAC::" + address);
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            // Standard Serial Port Profile service UUID.
            UUID _uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            try {
                ByteUtils2.logDebugMessage("BlueCom", "start outTimetask...");
                this.connectStartTime = System.currentTimeMillis();
                // Started before the blocking socket.connect so it runs alongside it, with
                // connectStartTime as its reference.
                new Thread(new ConnectWaitTask(this, outTime)).start();
                ByteUtils2.logDebugMessage("BlueCom", "SDK_VER::" + sdkVersion);
                // An active discovery scan slows down RFCOMM connects, so it is cancelled first.
                this.adapter.cancelDiscovery();

                // API 10 and above get an unauthenticated RFCOMM socket; older levels use the
                // secure variant.
                if (sdkVersion >= 10) {
                    this.socket = device.createInsecureRfcommSocketToServiceRecord(_uuid);
                } else {
                    this.socket = device.createRfcommSocketToServiceRecord(_uuid);
                }

                ByteUtils2.logDebugMessage("BlueCom", "mbsSocket.connect()...");
                this.socket.connect();
                this.closing = false;
                this.outputStream = this.socket.getOutputStream();
                this.inputStream = this.socket.getInputStream();
                this.connected = true;
                this.connectedTime = System.currentTimeMillis();
                this.receiveThread = new ReadThread(this);
                this.receiveThread.start();
                this.outputStream.flush();
                SystemClock.sleep(200);
                isConSucc = true;
            } catch (IOException ex) {
                ByteUtils2.logDebugMessage("BlueCom",
                        "mbsSocket.connect().异常啦.." + ex.getMessage());
                ByteUtils2.logDebugMessage("BlueCom", "异常关闭前");
                this.close();
                ByteUtils2.logDebugMessage("BlueCom", "异常关闭后");
                this.connectFailed = true;
            } finally {
                lastCloseTime = 0;
            }
        }
        return isConSucc;
    }

    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Returns null when not connected, the two timeout bytes when the window passes, or else a
     * copy of the received bytes. For example, with outTime 5 the first loop sleeps 500 ms per
     * pass and gives up at the first check more than 5000 ms after sendTime.
     */
    protected final byte[] receiveData() {
        byte[] tcp_returnmsg = null;

        if (this.isConnected()) {
            ByteUtils2.logDebugMessage("BlueCom", "mbReceiveThread::" + receiveRunning);
            // The thread is only started here on API 11 and above, and only when receiveRunning is
            // false.
            if (!this.receiveRunning) {
                if (sdkVersion >= 11) {
                    receiveThread.start();
                }
                SystemClock.sleep(50);
            }
            ByteUtils2.logDebugMessage("BlueCom", "outTime* 1000::" + outTime * 1000);

            // A break caused by stopReceive leaves isTimeOut false, so control falls into the
            // second loop, which polls every 100 ms for as long as the connection stays open.
            this.killReceiveData_StopFlg = false;
            while (receivedCount <= 0) {
                SystemClock.sleep(500);
                long curTime = System.currentTimeMillis();
                if (curTime - this.sendTime > (long) (outTime * 1000)) {
                    ByteUtils2.logDebugMessage(
                            "BlueCom", "超时(curTime - sendTime)>outTime * 1000::"
                                    + (curTime - this.sendTime) + ">" + (long) (outTime * 1000));
                    ByteUtils2.logDebugMessage("BlueCom", "outTime::" + outTime);
                    ByteUtils2.logDebugMessage("BlueCom", "curTime::" + curTime);
                    ByteUtils2.logDebugMessage("BlueCom", "sendTime.in.while::" + this.sendTime);
                    this.isTimeOut = true;
                    break;
                } else {
                    if (this.killReceiveData_StopFlg) {
                        ByteUtils2.logDebugMessage(
                                "BlueCom", "while.break.because (mbKillReceiveData_StopFlg == true)");
                        break;
                    }
                }
            }
            ByteUtils2.logDebugMessage("BlueCom", "isTimeOut::" + isTimeOut);
            if (this.isTimeOut) {
                // "07" signals a timeout to the caller
                tcp_returnmsg = (new byte[]{0x30, 0x37});
            } else {
                while (isConnected()) {
                    if (receivedCount > 0) {
                        ByteUtils2.logDebugMessage("BlueCom", "miBufDataSite::" + receivedCount);
                        // Code 1 waits until writeLocked is clear, so the copy and reset below do
                        // not interleave with a holder of lock 3.
                        acquireLock((byte) 1);
                        tcp_returnmsg = new byte[receivedCount];
                        for (int i = 0; i < tcp_returnmsg.length; i++) {
                            tcp_returnmsg[i] = receiveBuffer[i];
                        }

                        // Empty counters and a new buffer make the next reply start again at index
                        // 0.
                        receivedCount = 0;
                        writeCount = 0;
                        readCount = 0;
                        bufferSize = 3072;
                        receiveBuffer = new byte[bufferSize];
                        releaseLock((byte) 2);
                        ByteUtils2.logDebugMessage("BlueCom", "set outTime = 0");
                        // With outTime 0, a second receiveData call without a new sendData times
                        // out after its first 500 ms sleep unless data has already arrived.
                        outTime = 0;
                        break;
                    }
                    SystemClock.sleep(100);
                }
            }
        }
        return tcp_returnmsg;
    }

    /**
     * Only affects the first polling loop of receiveData; see the note there.
     */
    public void stopReceive() {
        ByteUtils2.logDebugMessage("BlueCom", "killReceiveData_StopFlg");
        this.killReceiveData_StopFlg = true;
    }

    /**
     * Returns null while disconnected, even though device stays set after a connect attempt.
     */
    public String getDeviceName() {
        if (isConnected()) {
            return device.getName();
        }
        return null;
    }

    public String getAddress() {
        if (isConnected()) {
            return device.getAddress();
        }
        return null;
    }

    /**
     * Always null.
     */
    public String getDescription() {
        return null;
    }
}
