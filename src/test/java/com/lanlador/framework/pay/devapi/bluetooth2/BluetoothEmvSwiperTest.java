package com.lanlador.framework.pay.devapi.bluetooth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lanlador.framework.pay.devapi.DeviceApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The Bluetooth Landi driver as the screens drive it (4 DeviceActive in mode 1, 35 SwipePay in
 * mode 2): new BluetoothEmvSwiper(activity, mode, PayCallback, params), then openDevice(); the
 * holder picks the paired reader in the driver's dialog; the reader stand-in answers at the
 * socket's streams. Paying (magnetic and IC card), from the screens: LandiScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothEmvSwiperTest {

    private LandiRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new LandiRig().onBluetooth();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private static Map<String, Object> payParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("price", "12.34");
        params.put("type", 0);
        params.put("trade_no", "T20240101");
        params.put("cardnumber", "");
        params.put("memo", "");
        return params;
    }

    @Test
    public void bindsTheReaderThenSignsItIn() {
        Map<String, Object> bindParams = new HashMap<String, Object>();
        bindParams.put("fromAct", 4);
        BluetoothEmvSwiper bind = new BluetoothEmvSwiper(rig.activity, 1, rig.screen, bindParams);
        bind.openDevice();
        rig.pickReader(BluetoothScanDialog.class);
        rig.idleUntil(() -> rig.activity.isFinishing());
        Intent confirm = rig.nextScreen();
        assertEquals("com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity",
                confirm.getComponent().getClassName());
        assertEquals(rig.reader.serial, confirm.getStringExtra("posid"));

        // the reader answers the battery query the driver sent along, before the next screen opens
        rig.settle("battery");
        // the confirm screen activates the terminal at the gateway and binds it to the member
        rig.bindReader(rig.reader.serial);
        BluetoothEmvSwiper pay = new BluetoothEmvSwiper(rig.activity, 2, rig.screen, payParams());
        pay.openDevice();
        // signed in (working keys loaded), the driver waits for a card
        rig.idleUntil(() -> rig.reader.handled.contains("waitCard"));
        String pinKey = rig.gateway.terminals.get(rig.reader.serial).pinKey;
        assertEquals(pinKey, rig.reader.pinKey);
        assertEquals(pinKey, rig.reader.trackKey);
        assertTrue(DeviceApi.isEnabledFor(rig.reader.serial));
    }
}
