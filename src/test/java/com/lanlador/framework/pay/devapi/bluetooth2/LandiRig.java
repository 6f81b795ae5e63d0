package com.lanlador.framework.pay.devapi.bluetooth2;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.lanlador.framework.pay.devapi.DriverRig;
import com.landicorp.android.mpos.reader.LandiMPos;
import com.landicorp.bluetooth.comm.api.BluetoothCommManager2;
import com.landicorp.mpos.reader.BasicReaderCore;
import com.landicorp.robert.comm.api.AudioJackManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.lang.reflect.Field;
import java.util.UUID;

import stub.gateway.GatewayServer;
import stub.landi.LandiReader;

/**
 * The app over the gateway replacement with a paired Landi reader: the reader stand-in serves the
 * Bluetooth socket's streams (or the audio jack), its master key the gateway's TMK.
 */
class LandiRig extends DriverRig {
    static final String PAN = DriverRig.PAN;

    final LandiReader reader = new LandiReader();

    LandiRig() throws Exception {
        super("00:11:22:33:44:55", "Landi M35");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // the library's own "no connect delay" setting
        BluetoothCommManager2.setTestBluetoothParameter(true, (short) 13);
        reader.masterKey = GatewayServer.TMK;
    }

    /** The reader is switched on at the far end of the socket the app opens to the paired device. */
    LandiRig onBluetooth() throws Exception {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        ShadowBluetoothSocket s = Shadow.extract(socket);
        reader.attach(s.getOutputStreamSink(), s.getInputStreamFeeder());
        return this;
    }

    /** The reader has been signed in before: it holds working keys the gateway gave the terminal. */
    void signedIn() {
        GatewayServer.Terminal t = gateway.terminals.get(reader.serial);
        t.pinKey = "00112233445566778899AABBCCDDEEFF";
        t.trackKey = "FFEEDDCCBBAA99887766554433221100";
        reader.loadKeys(t.pinKey, t.trackKey);
    }

    /**
     * Waits until the reader has had the command and the app has settled: after the device info
     * the drivers send the battery query and the next command back to back, and the library keeps
     * one command slot, so the battery answer may be taken for the next command's (which the
     * driver then sends again).
     */
    void settle(String command) {
        idleUntil(() -> reader.handled.contains(command));
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Override
    public void close() {
        reader.stop();
        AudioJackManager.plug(null);
        BluetoothCommManager2 manager = BluetoothCommManager2.getExistingInstance();
        if (manager != null) {
            // the link drops first (ACL broadcast), so the close does not wait for it
            Intent acl = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            acl.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            app.sendBroadcast(acl);
            sleep(300);
            manager.closeDevice();
        }
        if (BasicReaderCore.instance != null) {
            BasicReaderCore.instance.release();
        }
        // the process-wide singletons start afresh in the next test's application
        clear(BluetoothCommManager2.class, "instance");
        clear(LandiMPos.class, "mBasicSimpleReader");
        BasicReaderCore.instance = null;
        super.close();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void clear(Class<?> c, String field) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
