/*
 * Wraps the default Bluetooth adapter for classic RFCOMM links. The constructor registers one
 * receiver for discovery, bond and adapter-state broadcasts; it updates the scanning flag and
 * calls the abstract hooks a subclass supplies. Sockets opened by openSocket or accept, or marked
 * with setSocketFlag, are kept in one list guarded by its own lock. Connection queries read that
 * list, closeSocket removes one socket, and release closes all of them and unregisters the
 * receiver, so release belongs last. createSocket records the socket style it used, and openSocket
 * reuses that style.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landicorp.log.LandiLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Classic (RFCOMM) Bluetooth for BluetoothHelper: adapter, discovery and bonding over the system
 * adapter, sockets to the serial-port service, and the system broadcasts turned into the abstract
 * callbacks.
 */
public abstract class ClassicBluetoothBase {
    private static final String TAG = "landi_tag_andcomlib_classic";
    /**
     * The well-known Serial Port Profile UUID; the service-record socket styles and the server
     * socket all use it.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    final Context context;
    final BluetoothAdapter adapter;
    /**
     * Sockets this helper treats as its own; every method touching it locks the list itself, since
     * sockets may be opened and closed from different threads.
     */
    private final List<BluetoothSocket> sockets = new ArrayList<BluetoothSocket>();
    /**
     * Socket style for openSocket; it starts as the secure service-record style and is replaced on
     * each successful createSocket call.
     */
    private ConnectType connectType = ConnectType.CONNECT_TYPE_CREATE_RF_COMM_SOCKET_TO_SERVICE_RECORD;
    /**
     * Set and cleared by the discovery broadcasts and by stopSearch, so it can lag behind the
     * adapter; isDiscovering asks the adapter instead.
     */
    private boolean scanning;
    /**
     * Set by createServerSocket and cleared by closeServerSocket; it does not track whether an
     * accept is still running.
     */
    private boolean serverListening;

    /**
     * Maps each registered broadcast to exactly one hook; adapter states other than the four
     * handled, such as ERROR, call nothing.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                onDeviceFound((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                scanning = true;
                onDiscoveryStarted();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                scanning = false;
                onDiscoveryFinished();
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // A missing extra defaults to BOND_NONE, and any value other than bonded or
                // bonding is also reported as BOND_NONE.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                onBondStateChanged(state == BluetoothDevice.BOND_BONDED ? BondState.BOND_BONDED
                        : state == BluetoothDevice.BOND_BONDING ? BondState.BOND_BONDING : BondState.BOND_NONE);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra gives ERROR, which matches none of the four branches and is
                // dropped.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    onAdapterOn();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    onAdapterOff();
                } else if (state == BluetoothAdapter.STATE_TURNING_ON) {
                    onAdapterTurningOn();
                } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                    onAdapterTurningOff();
                }
            }
        }
    };

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth; only isBluetoothOn and
     * isDiscovering test for that case. The receiver is registered with the given context right
     * away and stays registered until release.
     */
    public ClassicBluetoothBase(Context context) {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Hooks called from the receiver, on the thread that delivers the broadcasts.
     */
    public abstract void onDeviceFound(BluetoothDevice device);

    public abstract void onBondStateChanged(BondState bondState);

    public abstract void onDiscoveryStarted();

    public abstract void onDiscoveryFinished();

    public abstract void onAdapterOn();

    public abstract void onAdapterTurningOff();

    public abstract void onAdapterOff();

    public abstract void onAdapterTurningOn();

    /**
     * A fresh copy of the adapter's bonded set, so the caller may change the list freely.
     */
    public ArrayList getBondedDevices() {
        return new ArrayList<BluetoothDevice>(adapter.getBondedDevices());
    }

    /** The devices this helper holds an open socket to. */
    public List getConnectedDevices() {
        // Sockets still in the list whose link has dropped are skipped here, not removed.
        List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
        synchronized (sockets) {
            for (BluetoothSocket s : sockets) {
                if (s.isConnected()) {
                    devices.add(s.getRemoteDevice());
                }
            }
        }
        return devices;
    }

    public BluetoothDevice getRemoteDevice(String address) {
        return adapter.getRemoteDevice(address);
    }

    /**
     * getRemoteDevice throws IllegalArgumentException for a malformed address, and isBonded,
     * createBond, unpair and getRemoteName pass it on.
     */
    public boolean isBonded(String address) {
        return getRemoteDevice(address).getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public boolean createBond(String address) {
        return getRemoteDevice(address).createBond();
    }

    public boolean unpair(String address) {
        return removeBond(getRemoteDevice(address)) == 0;
    }

    public int getBondState(BluetoothDevice device) {
        return device.getBondState();
    }

    /** 0 when the bond removal was started, -1 otherwise. */
    public int removeBond(BluetoothDevice device) {
        // removeBond is a hidden BluetoothDevice method, so it is looked up by reflection; any
        // lookup or invoke failure is logged and gives -1.
        try {
            Method m = device.getClass().getMethod("removeBond");
            // A false return from the system call also gives -1, so unpair is true only when
            // removal actually started.
            return (Boolean) m.invoke(device) ? 0 : -1;
        } catch (Exception e) {
            LandiLog.e(TAG, "removeBond: " + e);
            return -1;
        }
    }

    public boolean isBluetoothOn() {
        return adapter != null && adapter.isEnabled();
    }

    public String getLocalAddress() {
        return adapter.getAddress();
    }

    public String getLocalName() {
        return adapter.getName();
    }

    /**
     * Returns the name the system already knows, which may be null.
     */
    public String getRemoteName(String address, int retries) {
        return getRemoteDevice(address).getName();
    }

    public boolean startDiscovery() {
        return adapter.startDiscovery();
    }

    public void cancelDiscovery() {
        adapter.cancelDiscovery();
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isDiscovering() {
        return adapter != null && adapter.isDiscovering();
    }

    /**
     * Clears scanning at once rather than waiting for the discovery-finished broadcast, which
     * clears it again and calls onDiscoveryFinished.
     */
    public void stopSearch() {
        adapter.cancelDiscovery();
        scanning = false;
    }

    public void setLocalName(String name) {
        adapter.setName(name);
    }

    public String getDeviceName(BluetoothDevice device) {
        return device.getName();
    }

    public String getDeviceInfo(BluetoothDevice device) {
        // Example: a bonded device named R1 gives R1|<its address>|12, the raw BOND_BONDED value,
        // not a BondState name.
        return device.getName() + "|" + device.getAddress() + "|" + device.getBondState();
    }

    /** BluetoothAdapter.STATE_CONNECTED while this helper holds an open socket to the device. */
    public int getConnectionState(BluetoothDevice device) {
        synchronized (sockets) {
            for (BluetoothSocket s : sockets) {
                // Devices are matched by address string, so a device object from another lookup
                // still matches.
                if (s.isConnected() && s.getRemoteDevice().getAddress().equals(device.getAddress())) {
                    return BluetoothAdapter.STATE_CONNECTED;
                }
            }
        }
        return BluetoothAdapter.STATE_DISCONNECTED;
    }

    /** Reads up to len bytes; -1 on a closed or failed socket. */
    public int read(BluetoothSocket socket, byte[] buff, int len) {
        try {
            // Blocks until data arrives; end of stream gives -1 from the stream itself, and only
            // an IOException is turned into -1 here.
            return socket.getInputStream().read(buff, 0, len);
        } catch (IOException e) {
            return -1;
        }
    }

    /** Reads until len bytes came or timeout ms passed; the count read, -1 on failure. */
    public int readWithTimeout(BluetoothSocket socket, byte[] buff, int len, int timeout) {
        // Polls available() every 10 ms instead of blocking. Example: timeout 500 with only 3 of 8
        // bytes arriving returns 3 after about 500 ms.
        long end = System.currentTimeMillis() + timeout;
        int got = 0;
        try {
            InputStream in = socket.getInputStream();
            while (got < len && System.currentTimeMillis() < end) {
                if (in.available() > 0) {
                    int n = in.read(buff, got, len - got);
                    // End of stream stops the loop and returns the bytes already read, not -1.
                    if (n < 0) {
                        break;
                    }
                    got += n;
                } else {
                    Thread.sleep(10);
                }
            }
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            // Interruption restores the thread's flag and returns the partial count.
            Thread.currentThread().interrupt();
        }
        return got;
    }

    public boolean write(BluetoothSocket socket, byte[] buff) {
        // send gives buff.length or -1, so this is true exactly when the whole write succeeded; an
        // empty array counts as success.
        return send(socket, buff) == buff.length;
    }

    /** The count written, -1 on failure. */
    public int send(BluetoothSocket socket, byte[] buff) {
        try {
            socket.getOutputStream().write(buff);
            socket.getOutputStream().flush();
            return buff.length;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * The socket uses SERVICE_UUID or channel 1, as the three-argument createSocket chooses, with
     * secureFlag 0 here.
     */
    public BluetoothSocket createSocket(BluetoothDevice device, UUID uuid, int connectType) {
        return createSocket(device, connectType, 0);
    }

    public BluetoothSocket createSecureSocket(BluetoothDevice device, UUID uuid, int connectType) {
        return createSocket(device, connectType, 1);
    }

    /** connectType is a ConnectType ordinal; secureFlag 1 asks for an authenticated link. */
    public BluetoothSocket createSocket(BluetoothDevice device, int connectType, int secureFlag) {
        // Values wrap: with n styles, n + 1 selects ordinal 1. A negative connectType gives a
        // negative index and throws before the try.
        ConnectType type = ConnectType.values()[connectType % ConnectType.values().length];
        try {
            BluetoothSocket socket;
            switch (type) {
            case CONNECT_TYPE_CREATE_INSECURE_RF_COMM_SOCKET_TO_SERVICE_RECORD:
                socket = device.createInsecureRfcommSocketToServiceRecord(SERVICE_UUID);
                break;
            case CONNECT_TYPE_CREATE_INSECURE_RF_COMM_SOCKET:
            case CONNECT_TYPE_CREATE_RF_COMM_SOCKET:
                // Only the plain RF-comm style with secureFlag 1 gets createRfcommSocket; every
                // other case in this branch, the plain style with flag 0 included, gets the
                // insecure method.
                String method = type == ConnectType.CONNECT_TYPE_CREATE_RF_COMM_SOCKET && secureFlag == 1
                        ? "createRfcommSocket" : "createInsecureRfcommSocket";
                // Both methods are hidden and reached by reflection; they open RFCOMM channel 1
                // directly instead of looking up SERVICE_UUID.
                socket = (BluetoothSocket) device.getClass().getMethod(method, int.class).invoke(device, 1);
                break;
            // Covers the secure service-record style and any style not named above.
            default:
                socket = device.createRfcommSocketToServiceRecord(SERVICE_UUID);
            }
            // Recorded only after creation succeeded, so openSocket later reuses a style that at
            // least got this far.
            this.connectType = type;
            return socket;
        } catch (Exception e) {
            LandiLog.e(TAG, "createSocket: " + e);
            return null;
        }
    }

    /**
     * Closes every kept socket, ignoring close errors, then unregisters the receiver; a second
     * call finds the receiver gone and swallows the IllegalArgumentException.
     */
    public void release() {
        synchronized (sockets) {
            for (BluetoothSocket s : sockets) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            sockets.clear();
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public int getBluetoothState() {
        return adapter.getState();
    }

    public boolean setBluetoothEnabled(boolean enable) {
        // enable and disable only start the change; the outcome arrives later as a state broadcast
        // that reaches the adapter hooks.
        return enable ? adapter.enable() : adapter.disable();
    }

    /** Asks the user to make the phone discoverable; turning it off is left to its timeout. */
    public boolean setDiscoverable(boolean discoverable) {
        if (!discoverable) {
            return false;
        }
        // A true result only means the system request was shown; the user may still decline it.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // NEW_TASK is needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public boolean isDiscoverable() {
        // Only the connectable-and-discoverable scan mode counts; connectable alone gives false.
        return adapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
    }

    /** Connects a socket to the device's serial-port service; null when it cannot. */
    public BluetoothSocket openSocket(String address) {
        // Always passes secureFlag 0, so when the plain RF-comm style was recorded this opens an
        // insecure channel-1 socket.
        BluetoothSocket socket = createSocket(getRemoteDevice(address), connectType.ordinal(), 0);
        if (socket == null) {
            return null;
        }
        try {
            // Discovery is cancelled first because a running scan slows or breaks the connect.
            adapter.cancelDiscovery();
            // connect blocks until the link is up or fails, so openSocket should not run on the
            // main thread.
            socket.connect();
            synchronized (sockets) {
                sockets.add(socket);
            }
            return socket;
        } catch (IOException e) {
            LandiLog.e(TAG, "openSocket: " + e.getMessage());
            // A socket that failed to connect is closed and never joins the kept list.
            closeSocket(socket);
            return null;
        }
    }

    public boolean closeSocket(BluetoothSocket socket) {
        synchronized (sockets) {
            // Removed from the list before close, so it stops being counted even if close throws.
            sockets.remove(socket);
        }
        try {
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    /** Marks a socket as kept (true) or released (false) by this helper. */
    public boolean setSocketFlag(BluetoothSocket socket, boolean flag) {
        synchronized (sockets) {
            // Adding never duplicates: contains short-circuits, and true means the socket is now
            // kept. Removing returns false when the socket was not kept.
            return flag ? sockets.contains(socket) || sockets.add(socket) : sockets.remove(socket);
        }
    }

    public BluetoothServerSocket createServerSocket() {
        try {
            // Registers a service record named landi under SERVICE_UUID; the server socket itself
            // is not kept in the list, so release does not close it.
            BluetoothServerSocket server = adapter.listenUsingRfcommWithServiceRecord("landi", SERVICE_UUID);
            serverListening = true;
            return server;
        } catch (IOException e) {
            LandiLog.e(TAG, "createServerSocket: " + e.getMessage());
            return null;
        }
    }

    public boolean isServerListening() {
        return serverListening;
    }

    public boolean closeServerSocket(BluetoothServerSocket socket) {
        // Cleared before close, so it reads false even when close throws.
        serverListening = false;
        try {
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public BluetoothSocket accept(BluetoothServerSocket server) {
        try {
            // Blocks until a client connects or the server socket closes; the accepted socket
            // joins the kept list so release closes it.
            BluetoothSocket socket = server.accept();
            synchronized (sockets) {
                sockets.add(socket);
            }
            return socket;
        } catch (IOException e) {
            return null;
        }
    }

    public int getConnectionCount() {
        synchronized (sockets) {
            // Counts every kept socket, including ones whose link has dropped.
            return sockets.size();
        }
    }
}
