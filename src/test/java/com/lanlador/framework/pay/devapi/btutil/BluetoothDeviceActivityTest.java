/*
 * Tests the device picker with the BluetoothConnector singleton: a listed paired device, once
 * clicked, is connected over RFCOMM, and a device the ReachableDevice shadow treats as out of
 * reach makes the connection fail. setUp grants permissions, enables the adapter, resets the
 * connector and installs a listener that records each state change and error as text. pickPaired
 * makes one device the adapter's only bonded device and starts the activity. It waits until the
 * list shows exactly "name\naddress" and then clicks that row.
 */
package com.lanlador.framework.pay.devapi.btutil;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.ListView;

import com.lanlador.framework.pay.devapi.ReaderTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The serial-port device picker: a paired device is chosen from the list and the connector opens
 * its RFCOMM link; a device out of reach is reported to the connection listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderTestEnv.ReachableDevice.class)
public class BluetoothDeviceActivityTest {

    /**
     * The list is synchronized because the tests poll it with await while the listener appends to
     * it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private ActivityController<BluetoothDeviceActivity> controller;
    private BluetoothConnector connector;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        connector = BluetoothConnector.getInstance();
        // The connector is one shared instance, so each test resets its state to 0 and replaces
        // its listener before a pick.
        connector.state = 0;
        connector.listener = new ConnectionListener() {
            public void onStateChanged(int state) {
                events.add("state " + state);
            }

            public void onError(String message) {
                events.add("error " + message);
            }
        };
    }

    @After
    public void tearDown() {
        // controller is assigned only in pickPaired, which every test calls.
        controller.pause().stop().destroy();
    }

    private BluetoothDeviceActivity pickPaired(String address, String name) {
        BluetoothDevice device = ReaderTestEnv.device(address, name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<BluetoothDevice>(Collections.singleton(device)));
        controller = Robolectric.buildActivity(BluetoothDeviceActivity.class).setup();
        final BluetoothDeviceActivity activity = controller.get();
        final ListView bonded = findBondedList(activity);
        // The bonded list may fill after setup returns, so the check polls for up to 5000 ms.
        assertTrue("paired device listed", ReaderTestEnv.await(() -> bonded.getAdapter().getCount() == 1
                && String.valueOf(bonded.getAdapter().getItem(0)).equals(name + "\n" + address), 5000));
        bonded.performItemClick(bonded.getAdapter().getView(0, null, bonded), 0, 0);
        return activity;
    }

    @Test
    public void connectsThePickedDevice() throws Exception {
        BluetoothDeviceActivity activity = pickPaired("00:11:22:33:44:88", "SPP-PRINTER");
        // RESULT_FIRST_USER + 1 equals 2, the result code the picker sets before finishing.
        assertEquals(Activity.RESULT_FIRST_USER + 1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(ReaderTestEnv.await(() -> connector.state == 2, 5000));
        // The listener sees exactly two state changes, 1 then 2, and no error.
        assertEquals("[state 1, state 2]", events.toString());

        // the link carries bytes from the device
        shadowOf(connector.socket).getInputStreamFeeder().write(0x5A);
        // A byte fed into the shadow socket's input comes back from connector.inputStream, so the
        // connector reads from that socket.
        assertEquals(0x5A, connector.inputStream.read());
    }

    @Test
    public void deviceOutOfReachIsReported() {
        // The address goes into OUT_OF_REACH before the pick, so the ReachableDevice shadow sees
        // it when the connection is tried.
        ReaderTestEnv.OUT_OF_REACH.add("00:11:22:33:44:99");
        pickPaired("00:11:22:33:44:99", "SPP-OFF");
        // The error carries the device's name; the events text is the assertion message, so a
        // timeout shows what the listener did get.
        assertTrue(events.toString(), ReaderTestEnv.await(() -> events.contains("error SPP-OFF"), 5000));
        assertEquals(0, connector.state);
    }

    private static ListView findBondedList(BluetoothDeviceActivity activity) {
        try {
            // bondedListView is private, so it is read by reflection; renaming the field makes
            // this throw IllegalStateException.
            java.lang.reflect.Field f = BluetoothDeviceActivity.class.getDeclaredField("bondedListView");
            f.setAccessible(true);
            return (ListView) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
