package com.lanlador.framework.pay.devapi.device;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DriverRig;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;
import com.newland.me.ReaderStandIn;
import com.newland.me.ConnUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.gateway.GatewayServer;

/**
 * The Newland ME3x Bluetooth reader (deviceType 21, BtPayHelper) from the app's screens: bound on
 * 4, paid with on 35 (signed in with the gateway's keys, the PIN typed on the reader's keypad) up
 * to the signature screen 37.
 */
@RunWith(RobolectricTestRunner.class)
public class NewlandScreensTest {
    private static final String ADDRESS = "00:11:22:33:44:66";
    private static final String SERIAL = "N3800000000012345";
    private DriverRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new DriverRig(ADDRESS, "ME30");
        ReaderStandIn.reset(ADDRESS);
        ReaderStandIn.serial = SERIAL;
        ReaderStandIn.keypadPin = "123456";
        AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.url(), "rig-key");
        AppScreens.choose(21);
    }

    @After
    public void tearDown() {
        AppScreens.close();
        ConnUtils.getDeviceManager().disconnect();
        ReaderStandIn.reset(null);
        rig.close();
    }

    @Test
    public void bindingOnScreen4HandsTheReaderSerialToScreen5() {
        AppScreens.openBinding();
        rig.pickReader(BluetoothScanDialog.class);

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(SERIAL, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
    }

    @Test
    public void swipedCardOnScreen35SignsInTakesTheKeypadPinAndGoesOnToSigning() {
        rig.bindReader(SERIAL);
        ReaderStandIn.card = new ReaderStandIn.Card(PAN, "2512", false);
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals("2512", card.getExpiryDate());
        assertEquals(SERIAL, card.getKsn());
        assertEquals("48", card.getTrack2Length());
        assertEquals(GatewayServer.encryptPin(rig.gateway.terminals.get(SERIAL).pinKey, PAN, "123456"), card.getEncPin());
    }
}
