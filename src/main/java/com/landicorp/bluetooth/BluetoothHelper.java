/*
 * Wraps a classic Bluetooth implementation, ClassicCallback built on ClassicBluetoothBase, and
 * forwards most calls to it unchanged. Pairing, unpairing and adapter switching also have blocking
 * forms. Each closes a ConditionVariable, starts the request, then waits up to 30 seconds for
 * ClassicCallback to open that lock from the matching event. ClassicCallback also writes
 * adapterState and the enabled and disabled discovery flags into this object. These fields are
 * therefore shared with the callback side and are read here after a wait returns.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.ConditionVariable;

import com.landicorp.file.FileUtil;
import com.landicorp.log.LandiLog;

import java.util.ArrayList;
import java.util.List;

public class BluetoothHelper {

    private final static String TAG = "landi_tag_andcomlib_bluetooth";
    /**
     * Wait limit shared by the three blocking operations: 30*1000 = 30000 ms.
     */
    private final static int TIMEOUT_MS = 30*1000;

    /**
     * Every public method delegates to this object. It gets this helper as its outer, so its
     * callbacks can reach the locks and state fields below.
     */
    ClassicBluetoothBase classic;


    /**
     * Opened by ClassicCallback when the adapter reaches STATE_ON or STATE_OFF; enableBluetooth
     * waits on it.
     */
    ConditionVariable enableLock = new ConditionVariable();
    /**
     * Opened by ClassicCallback on BOND_BONDED; pairDevice waits on it in sync mode.
     */
    ConditionVariable bondedLock = new ConditionVariable();
    /**
     * Opened by ClassicCallback on BOND_NONE; unpairDevice waits on it in sync mode.
     */
    ConditionVariable noneLock = new ConditionVariable();

    /**
     * Discovery flags. onDiscoveryStarted sets enabled true and disabled false,
     * onDiscoveryFinished sets disabled true, and startScan clears enabled.
     */
    boolean enabled;
    boolean disabled;
    /**
     * Holds a BluetoothAdapter STATE_* value: seeded by initState, then overwritten by each
     * adapter callback in ClassicCallback.
     */
    int adapterState;

    Context context;

    public BluetoothHelper(Context ctx) {

        context = ctx;
        // classic must exist before initState runs, because initState queries the adapter through
        // it.
        classic = new ClassicCallback(this,context);

        initState();
    }

    /**
     * Gives adapterState and the discovery flags defined values before any callback arrives. It
     * reads the adapter's current on/off and discovery condition.
     */
    private void initState() {
        if(isBluetoothOn()) {
            adapterState = BluetoothAdapter.STATE_ON;
        } else {
            adapterState = BluetoothAdapter.STATE_OFF;
        }

        // While discovery is in progress the flags become enabled=true and disabled=false;
        // otherwise the reverse.
        if(isDiscovering()) {
            disabled = false;
            enabled  = true;
        } else {
            disabled = true;
            enabled  = false;
        }
    }

    private boolean isEnabled() {
        return enabled;
    }

    private boolean isDisabled() {
        return disabled;
    }

    public static final String EXTRA_MAC =   "extra_mac";
    public static final String EXTRA_RSSI =  "extra_rssi";
    public static final String EXTRA_NAME =  "extra_name";

    /** 判断字符串是否是地址的有效格式 **/
    public static boolean isValidAddress(String address)
    {
        // Android accepts only the 17-character uppercase form such as "00:11:22:AA:BB:CC"; null,
        // lowercase hex or a wrong length gives false.
        return BluetoothAdapter.checkBluetoothAddress(address);
    }

    public ArrayList getBondedDevices(){
        return this.classic.getBondedDevices();
    }

    public List getConnectedDevices(){
        return this.classic.getConnectedDevices();
    }

    public BluetoothDevice getRemoteDevice(String address){
        return this.classic.getRemoteDevice(address);
    }

    /**
     * An address that is already bonded returns true without a new request. Otherwise, in sync
     * mode, the result becomes whether BOND_BONDED arrived within 30 s, which replaces
     * createBond's own return value.
     */
    public boolean pairDevice(String address,boolean syncMode){
        if(this.classic.isBonded(address))
            return true;

        // Closed before the request, so a bond event that arrives while createBond is still
        // running opens the lock and is not missed by the later block.
        bondedLock.close();
        boolean result = this.classic.createBond(address);

        if(syncMode) {
            result = bondedLock.block(TIMEOUT_MS);
            // Re-closed so the next pairing wait starts from a closed lock even if it was opened
            // here.
            bondedLock.close();
        }

        return result;
    }


    /** 取消配对 **/
    public boolean unpairDevice(String address, boolean Sync)
    {
        // Mirror of pairDevice: an address that is not bonded returns true at once, and sync mode
        // waits for BOND_NONE instead of BOND_BONDED.
        if(!this.classic.isBonded(address))
            return true;

        noneLock.close();
        boolean result = this.classic.unpair(address);

        if(Sync) {
            result = noneLock.block(TIMEOUT_MS);
            noneLock.close();
        }

        return result;
    }

    public int getBondState(BluetoothDevice btDevice) {
        // -1 is returned when the lookup throws; the exception is printed and not rethrown.
        int result = -1;

        try {
            result = this.classic.getBondState(btDevice);
        }catch (Exception exception){
            exception.printStackTrace();
        }

        return result;
    }

    public int removeBond(BluetoothDevice btDevice) {
        return this.classic.removeBond(btDevice);
    }

    public boolean isBluetoothOn() {
        return this.classic.isBluetoothOn();
    }

    public String getLocalAddress() {
        return this.classic.getLocalAddress();
    }

    public String getLocalName() {
        return this.classic.getLocalName();
    }

    public String getRemoteName(String address) {
        return this.classic.getRemoteName(address,0);
    }

    public boolean startScan() {
        // Cleared before the request; onDiscoveryStarted sets it true again once discovery
        // actually begins.
        enabled = false; // 开始扫描
        return this.classic.startDiscovery();
    }

    public void cancelDiscovery() {
        this.classic.cancelDiscovery();
    }

    public boolean isScanning() {
        return this.classic.isScanning();
    }

    public boolean isDiscovering(){
        return this.classic.isDiscovering();
    }

    public void stopSearch() {
        this.classic.stopSearch();
    }

    public boolean isBonded(String mac){
        return this.classic.isBonded(mac);
    }

    public void setLocalName(String name) {
        this.classic.setLocalName(name);
    }

    public String getDeviceName(BluetoothDevice device) {
        return this.classic.getDeviceName(device);
    }

    public String getDeviceInfo(BluetoothDevice device) {
        return this.classic.getDeviceInfo(device);
    }

    public int getDeviceState(String mac){
        // The state is looked up by MAC: the address is first turned into a device object, then
        // that device's connection state is read.
        BluetoothDevice bluetoothDevice = this.classic.getRemoteDevice(mac);
        return this.classic.getConnectionState(bluetoothDevice);
    }

    /**
     * Opens a socket to the MAC and logs how long the connect took. It then writes testData and
     * reads up to dataLen bytes back within 10 s. Returns false when the socket cannot be opened
     * or the write fails; a null testData throws at testData.length.
     */
    public boolean testConnection(String macAddress, byte[] testData) {
        boolean result = false;
        int dataLen = testData.length ;
        // Sized to testData, so the read asks for exactly as many bytes as were sent.
        byte[] cmpBuf = new byte[dataLen];

        long t1 = System.currentTimeMillis();
        BluetoothSocket socket = openSocket(macAddress);
        long t2 = System.currentTimeMillis();

        if(socket != null) {
            LandiLog.e(TAG,"connect Time = "+(t2-t1));

            if(writeSocket(socket, testData))
            {
                int cmpLen = readSocketWithTimeout(socket, cmpBuf, dataLen, 10*1000);

                // The success log needs both the full length and identical bytes, e.g. 4 bytes
                // sent and the same 4 bytes read back.
                if( (cmpLen == dataLen)&&(FileUtil.bytesEqual(testData,cmpBuf)))
                {
                    LandiLog.e(TAG,"cmpBuf success");
                }

                result = true;
            }

            // Reached on every path where a socket was opened, whether the write succeeded or not.
            closeSocket(socket);
        }

        return result;
    }



    public int getConnectionState(BluetoothDevice btDevice) {
        return this.classic.getConnectionState(btDevice);
    }


    public int readSocket(BluetoothSocket socket,byte[] buff,int len){
        return this.classic.read(socket,buff,len);
    }

    public int readSocketWithTimeout(BluetoothSocket socket,byte[] buff,int len,int timeout){
        return this.classic.readWithTimeout(socket,buff,len,timeout);
    }

    public boolean writeSocket(BluetoothSocket socket,byte[] buff){
        return this.classic.write(socket,buff);
    }

    public int sendBytes(BluetoothSocket socket,byte[] buff){
        return this.classic.send(socket,buff);
    }

    public BluetoothSocket createSocket(String mac, int connectType) {
        BluetoothDevice btDevice = this.classic.getRemoteDevice(mac);
        // The service record is always ClassicBluetoothBase.SERVICE_UUID; connectType is passed
        // through as given.
        return this.classic.createSocket(btDevice, ClassicBluetoothBase.SERVICE_UUID,connectType);
    }

    public BluetoothSocket createSecureSocket(String mac, int connectType) {
        BluetoothDevice btDevice = this.classic.getRemoteDevice(mac);
        return this.classic.createSecureSocket(btDevice, ClassicBluetoothBase.SERVICE_UUID,connectType);
    }

    /**
     * 释放
     */
    public void release() {
        this.classic.release();
    }

    /**
     * Returns the value cached from callbacks, not a fresh query; getBluetoothState below asks
     * classic directly.
     */
    public int getAdapterState() {
        LandiLog.e(TAG,"getBluetoothAdapterState:"+adapterState);
        return adapterState;
    }

    public int getBluetoothState() {
        return this.classic.getBluetoothState();
    }

    /**
     * Returns true and does nothing when the adapter is already in the requested state. Otherwise
     * a sync call succeeds only if, within 30 s, a callback opens enableLock and leaves
     * adapterState at the target. Example: enable=true with the adapter off proceeds, onAdapterOn
     * sets STATE_ON and opens the lock, and the result is true.
     */
    public boolean enableBluetooth(boolean enable, boolean sync) {

        boolean result = true;

        // isBluetoothOn() == !enable holds exactly when the adapter is in the opposite state from
        // the target.
        if(this.classic.isBluetoothOn() == !enable) {
            enableLock.close();

            boolean requested = this.classic.setBluetoothEnabled(enable);
            if(sync && requested) {
                // onAdapterOn and onAdapterOff both open this lock, so adapterState is compared
                // with the target to tell which one happened.
                if(enableLock.block(TIMEOUT_MS)) {
                    if(enable) {
                        if(adapterState != BluetoothAdapter.STATE_ON) {
                            result = false;
                        }
                    } else {
                        if(adapterState != BluetoothAdapter.STATE_OFF) {
                            result = false;
                        }
                    }
                } else {
                    result = false;
                }

                // Re-closed so a later switch request waits on a closed lock.
                enableLock.close();
            } else {
                // Without sync, or when the request is refused, the result is just whether the
                // request was accepted.
                result = requested;
            }
        }
        LandiLog.e(TAG,"bluetoothEnable("+enable+","+sync+")  = "+result);
        return result;
    }

    public boolean setDiscoverable(boolean bDiscoverable) {
        return this.classic.setDiscoverable(bDiscoverable);
    }

    public boolean isDiscoverable() {
        return this.classic.isDiscoverable();
    }

    public BluetoothSocket openSocket(String macAddress) {
        return this.classic.openSocket(macAddress);
    }

    public boolean closeSocket(BluetoothSocket socket) {
        return this.classic.closeSocket(socket);
    }


    public ConnectType getConnectType(){
        return this.classic.getConnectType();
    }

    public boolean setSocketFlag(BluetoothSocket socket,boolean flag){
        return this.classic.setSocketFlag(socket,flag);
    }

    public BluetoothSocket createSocketWithType(String macAddress, int connectType, int secureFlag){
        BluetoothDevice bluetoothDevice = this.classic.getRemoteDevice(macAddress);
        // Uses the overload taking connectType and secureFlag, with no service UUID, unlike
        // createSocket and createSecureSocket above.
        return this.classic.createSocket(bluetoothDevice,connectType,secureFlag);
    }

    // 创建ServerSocket
    public BluetoothServerSocket createServerSocket() {
        return this.classic.createServerSocket();
    }

    public boolean isServerListening() {
        return this.classic.isServerListening();
    }

    // 关闭ServerSocket
    public boolean closeServerSocket(BluetoothServerSocket socket) {
        return this.classic.closeServerSocket(socket);
    }

    // 接受socket
    public BluetoothSocket acceptSocket(BluetoothServerSocket socket) {
        // The returned socket is whatever classic.accept yields for this server socket; the server
        // socket itself stays open until closeServerSocket.
        return this.classic.accept(socket);
    }

    public int getConnectionCount(){
        return this.classic.getConnectionCount();
    }



}
