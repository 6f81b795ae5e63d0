package com.lanlador.framework.pay.devapi.bluetooth3;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothSocket;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DriverRig;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;
import com.mf.mpos.pub.Controler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import stub.mf.MfReader;

/**
 * The MF Bluetooth reader (deviceType 19, CardReadController) from the app's screens: bound on 4,
 * paid with on 35 (the PIN typed on the phone; a chip card through EMV) up to the signature screen 37;
 * leaving 35 resets the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class MfScreensTest {
    private DriverRig rig;
    private MfReader reader;

    @Before
    public void setUp() throws Exception {
        rig = new DriverRig("00:11:22:33:44:55", "MP-70");
        BluetoothSocket socket = rig.device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        reader = new MfReader(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder()).start();
        AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.url(), "rig-key");
        AppScreens.choose(19);
    }

    @After
    public void tearDown() {
        AppScreens.close();
        Controler.Destory();
        reader.stop();
        rig.close();
    }

    @Test
    public void bindingOnScreen4ConnectsByAddressAndHandsTheSerialToScreen5() {
        AppScreens.openBinding();
        rig.pickReader(BluetoothScanDialog.class);

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(reader.serial, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
        // connecting sets the reader's clock, then the device info is read
        assertEquals("1d04", reader.received.get(0));
        assertTrue(reader.received.contains("f101"));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), reader.dateTime.substring(0, 8));
    }

    @Test
    public void swipedCardAndPinTypedOnThePhoneGoOnFromScreen35ToTheSignatureScreen() {
        rig.bindReader(reader.serial);
        reader.card = new MfReader.Card(PAN, "2512", false);
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);
        AppScreens.typePin("123456");

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals("2512", card.getExpiryDate());
        assertEquals(reader.serial, card.getKsn());
        String track = MfReader.toHex(MfReader.tdes(reader.trackKey,
                MfReader.hex(PAN + "D2512201" + "0000000000" + "FFFFFFFFFFF"), true));
        assertEquals(track, card.getEncTrack2());
        assertEquals(MfReader.toHex(reader.pinBlock("123456", PAN)), card.getEncPin().toUpperCase());
    }

    @Test
    public void chipCardOnScreen35GoesThroughEmvAndHandsItsIcDataToSigning() {
        rig.bindReader(reader.serial);
        reader.card = new MfReader.Card(PAN, "2512", true);
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);
        AppScreens.typePin("123456");

        CardData card = AppScreens.signatureScreenCard();
        assertEquals("251231", card.getValue14());
        // the sequence number 01 gets a "0" twice (EmvDataTask and handleCardData)
        assertEquals("0001", card.getValue23());
        String icData = card.getValue55().toUpperCase();
        assertTrue(icData, icData.startsWith("9F2608"));
        // amount 12.34 went to the chip as 9F02
        assertTrue(icData.contains("9F0206000000001234"));
        assertEquals(MfReader.toHex(reader.pinBlock("123456", PAN)), card.getEncPin().toUpperCase());
        assertTrue(reader.received.indexOf("1c05") < reader.received.indexOf("8004"));
    }

    @Test
    public void leavingScreen35WhileTheReaderWaitsResetsItAndDropsTheLink() {
        rig.bindReader(reader.serial);
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);
        AppScreens.until(() -> reader.received.contains("d121"));

        AppScreens.close();
        assertTrue(reader.received.contains("1d08"));
        assertFalse(Controler.posConnected());
    }
}
