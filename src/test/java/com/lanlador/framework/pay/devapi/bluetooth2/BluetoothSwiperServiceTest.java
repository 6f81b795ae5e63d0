/*
 * Drives the Landi Bluetooth driver the way the pay screen does, without the screens themselves:
 * LandiRig holds the activity, the PayCallback, the gateway and the reader, whose handled list
 * records each request the driver makes. setUp binds the reader's serial, signs in and calls
 * DeviceApi.configure with that serial before any test opens the driver. open builds
 * BluetoothSwiperService in mode 2 with the price, type and trade number, calls openDevice, and
 * then has the holder pick the reader in BluetoothScanDialog. Each test then waits on the reader's
 * handled requests before inserting a card.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stub.gateway.GatewayServer;
import stub.landi.LandiReader;

/**
 * The other Bluetooth Landi driver (PIN typed on the reader's keypad) as the pay screen drives it:
 * new BluetoothSwiperService(activity, 2, PayCallback, params), openDevice(), the holder picks the
 * paired reader, then swipes. Low battery and a cancelled trade, from the screens: LandiScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothSwiperServiceTest {

    private LandiRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new LandiRig().onBluetooth();
        rig.bindReader(rig.reader.serial);
        rig.signedIn();
        DeviceApi.configure(true, rig.reader.serial);
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** The pay screen opens the driver; the holder picks the reader. */
    private BluetoothSwiperService open(PayCallback screen) {
        // The payment parameters the pay screen passes: a price of 12.34, type 0 and a trade
        // number.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("price", "12.34");
        params.put("type", 0);
        params.put("trade_no", "T20240102");
        BluetoothSwiperService service = new BluetoothSwiperService(rig.activity, 2, screen, params);
        service.openDevice();
        rig.pickReader(BluetoothScanDialog.class);
        return service;
    }

    @Test
    public void paysByMagneticCardWithPinOnTheReader() {
        open(rig.screen);
        // Waits for the driver to ask for a card; a card inserted earlier would not be read.
        rig.settle("waitCard");
        rig.reader.insert(new LandiReader.Card(LandiRig.PAN, "2512", "654321", false));
        // The driver finishes the activity once it has handed the card to the signing screen.
        rig.idleUntil(() -> rig.activity.isFinishing());
        assertTrue(rig.reader.handled.contains("inputPin"));
        Intent sign = rig.nextScreen();
        assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity",
                sign.getComponent().getClassName());
        CardData data = (CardData) sign.getSerializableExtra("cardinfo");
        assertEquals(LandiRig.PAN, data.getMaskedPAN());
        assertEquals(rig.reader.serial, data.getKsn());
        // Decrypting with the reader's pin key and the PAN must give back the PIN entered on the
        // reader's keypad.
        assertEquals("654321", GatewayServer.decryptPin(rig.reader.pinKey, LandiRig.PAN, data.getEncPin()));
    }

    @Test
    public void failedPinEntryOnTheReaderSearchesForACardAgain() {
        rig.reader.pinKey = null; // the reader's PIN entry fails
        open(rig.screen);
        rig.settle("waitCard");
        rig.reader.insert(new LandiReader.Card(LandiRig.PAN, "2512", "654321", false));
        rig.idleUntil(() -> rig.reader.handled.contains("inputPin"));
        // Takes the card away so that the next card wait finds none.
        rig.reader.insert(null);
        // Passes only once a waitCard request comes after the first inputPin, that is, once the
        // failed PIN entry has started a new card search.
        rig.idleUntil(() -> rig.reader.handled.lastIndexOf("waitCard") > rig.reader.handled.indexOf("inputPin"));
    }
}
