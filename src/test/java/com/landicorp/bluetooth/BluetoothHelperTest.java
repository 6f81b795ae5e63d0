/*
 * Checks that BluetoothHelper.testConnection returns false when its write to the reader fails, and
 * that it leaves the RFCOMM socket closed. Permissions and an enabled adapter are set first so the
 * helper gets as far as opening the socket.
 */
package com.landicorp.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Landi reader's classic Bluetooth helper. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothHelperTest {

    @Test
    public void aLinkTestWhoseWriteFailsClosesItsSocket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothHelper helper = new BluetoothHelper(app);
        // the socket the helper opens: the remote end has gone and reads nothing more
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(ClassicBluetoothBase.SERVICE_UUID);
        // Closing the sink behind the socket's output stream makes the helper's write fail.
        shadowOf(socket).getOutputStreamSink().close();

        // A three-byte frame is sent, and the failed write must give false.
        assertFalse(helper.testConnection("00:11:22:33:44:55", new byte[]{0x02, 0x00, 0x03}));
        assertFalse(socket.isConnected());
    }
}
