package com.lanlador.framework.pay.devapi.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.zaldalia.p27.lib.swiper.CdcSwiperController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stub.gateway.GatewayServer;
import unnamed.P27ReaderStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The P27 reader over Bluetooth, driven as the payment screen drives it: pick the reader, connect,
 * read its serial number and battery, sign in (working keys from the gateway replacement), swipe,
 * take the PIN and hand the card to the next screen. That payment from the screens themselves:
 * P27ScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothCardReaderTest {

    private static final String PAN = "6222020200112233445";

    private ReaderTestEnv env;
    private P27ReaderStandIn reader;
    private BluetoothCardReader driver;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        reader = new P27ReaderStandIn(GatewayServer.TMK);
        reader.start();
        DeviceApi.configure(false, null);
    }

    @After
    public void tearDown() {
        if (driver != null) {
            driver.closeDevice();
        }
        reader.stop();
        if (CdcSwiperController.getInstance(env.activity) != null) {
            CdcSwiperController.getInstance(env.activity).reset();
        }
        env.close();
    }

    private void openAndPick(BluetoothDevice device) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 0);
        params.put("price", "12.50");
        params.put("trade_no", "T100");
        driver = new BluetoothCardReader(env.activity, 2, env.callback, params);
        driver.openDevice();
        assertTrue("scan dialog shown", ReaderTestEnv.await(() -> driver.connectDialog != null && driver.connectDialog.isShowing(), 2000));
        ReaderTestEnv.found(device);
        ListView list = findList(driver.connectDialog.getWindow().getDecorView());
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void readerOtherThanTheBoundOneIsRefused() {
        env.bind("P27OTHERDEVICE01");
        reader.battery = 0;
        openAndPick(ReaderTestEnv.device("00:11:22:33:44:56", "P27-0002"));
        assertTrue(ReaderTestEnv.await(() -> env.callback.toasts.contains("此设备与绑定的不一致,请更换设备"), 20000));
        assertTrue(env.callback.toasts.contains("电量极低,请充电"));
        assertTrue(env.callback.statuses.contains("此设备与绑定的不一致,请更换设备"));
        assertEquals(null, reader.pinKey());
        assertEquals(null, env.nextScreen());
    }

    private static ListView findList(View view) {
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
