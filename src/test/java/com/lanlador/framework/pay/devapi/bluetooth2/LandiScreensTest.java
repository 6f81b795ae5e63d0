package com.lanlador.framework.pay.devapi.bluetooth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.gateway.GatewayServer;
import stub.landi.LandiReader;

/**
 * The Bluetooth Landi reader (deviceType 110, BluetoothEmvSwiper) from the app's screens: bound on
 * 4, paid with on 35 with the PIN typed on the phone, up to the signature screen 37.
 */
@RunWith(RobolectricTestRunner.class)
public class LandiScreensTest {
    private LandiRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new LandiRig().onBluetooth();
        AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.url(), "rig-key");
        AppScreens.choose(110);
    }

    @After
    public void tearDown() {
        AppScreens.close();
        rig.close();
    }

    @Test
    public void bindingOnScreen4HandsTheReaderSerialToScreen5() {
        AppScreens.openBinding();
        rig.pickReader(BluetoothScanDialog.class);

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(rig.reader.serial, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
        rig.settle("battery");
    }

    @Test
    public void swipedCardAndPinTypedOnThePhoneGoOnFromScreen35ToTheSignatureScreen() {
        rig.bindReader(rig.reader.serial);
        rig.signedIn();
        DeviceApi.configure(true, rig.reader.serial);
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);
        rig.settle("waitCard");
        rig.reader.insert(new LandiReader.Card(LandiRig.PAN, "2512", "123456", false));
        AppScreens.typePin("123456");

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(LandiRig.PAN, card.getMaskedPAN());
        assertEquals("123456", GatewayServer.decryptPin(rig.reader.pinKey, LandiRig.PAN, card.getEncPin()));
        assertTrue(card.getEncTrack2().length() > 0);
        assertTrue(rig.reader.handled.contains("trackCipher"));
    }
}
