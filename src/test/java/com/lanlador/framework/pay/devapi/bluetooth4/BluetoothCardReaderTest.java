package com.lanlador.framework.pay.devapi.bluetooth4;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalledor.zxbbluetooth.api.DalledorReaderStandIn;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stub.gateway.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ZXB (dalledor) reader over Bluetooth, driven as the payment screen drives it: pick it,
 * connect, read its serial number, sign in with the gateway replacement's working keys, read a
 * card, take the PIN and hand the card on. That payment from the screens themselves:
 * DalledorScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderTestEnv.ReachableDevice.class)
public class BluetoothCardReaderTest {

    private static final String PAN = "6222020200112233445";

    private ReaderTestEnv env;
    private DalledorReaderStandIn reader;
    private BluetoothCardReader driver;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        reader = new DalledorReaderStandIn(GatewayServer.TMK);
        reader.start();
        DeviceApi.configure(false, null);
    }

    @After
    public void tearDown() {
        if (driver != null) {
            driver.closeDevice();
        }
        reader.stop();
        env.close();
    }

    private void openAndPick(BluetoothDevice device) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 0);
        params.put("price", "8.00");
        params.put("trade_no", "T200");
        driver = new BluetoothCardReader(env.activity, 2, env.callback, params);
        driver.openDevice();
        assertTrue("scan dialog shown", ReaderTestEnv.await(() -> driver.searchDialog != null && driver.searchDialog.isShowing(), 2000));
        ReaderTestEnv.found(device);
        ListView list = findList(driver.searchDialog.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void failedConnectionIsReportedAndSearchReopens() {
        ReaderTestEnv.OUT_OF_REACH.add("00:11:22:33:44:67");
        openAndPick(ReaderTestEnv.device("00:11:22:33:44:67", "ZXB-OFF"));
        assertTrue(ReaderTestEnv.await(() -> env.callback.toasts.contains("00:11:22:33:44:67连接失败"), 5000));
        assertEquals("00:11:22:33:44:67连接失败", driver.searchDialog.statusText.getText().toString());
        assertTrue(driver.searchDialog.isShowing());
        assertEquals(0, driver.bluetoothApi.getConnectionState());
        assertTrue(env.nextScreen() == null);
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
