/*
 * Checks that the P27 reader's RFCOMM link to a reachable Bluetooth device can be closed and then
 * connected again through the same object.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.lanlador.framework.pay.devapi.ReaderTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The P27 reader's RFCOMM link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderTestEnv.ReachableDevice.class)
public class BlueConnectionTest {

    @Test
    public void aClosedLinkConnectsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // The Bluetooth permissions are granted and the default adapter enabled before any
        // connect.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BlueConnection link = new BlueConnection("00:11:22:33:44:55", app);

        // connect returns true once the link is up; after close, the same object must connect
        // again and report itself connected.
        assertTrue(link.connect(5000));
        link.close();
        assertTrue(link.connect(5000));
        assertTrue(link.isConnected());
    }
}
