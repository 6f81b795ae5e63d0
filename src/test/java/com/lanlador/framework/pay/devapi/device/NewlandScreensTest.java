package com.lanlador.framework.pay.devapi.device;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DriverRig;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;
import com.newland.mtype.util.ISOUtils;
import com.newland.me.ReaderStandIn;
import com.newland.me.ConnUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/**
 * The Newland readers from the app's screens. ME3x over Bluetooth (deviceType 21, BtPayHelper):
 * bound on 4, paid with on 35 (signed in with the gateway's keys, the PIN typed on the reader's
 * keypad; a chip card through EMV) up to the signature screen 37; a reader that does not answer
 * reported on 4. ME11 in the audio jack (deviceType 15, CardSwipeController): bound on 4, a jack
 * without it reported, a chip card and a swiped one paid with on 35 (PIN typed on the phone).
 */
@RunWith(RobolectricTestRunner.class)
public class NewlandScreensTest {
    /**
     * The Bluetooth address the rig offers in the scan dialog; the connection-failure toast on 82
     * is built from it.
     */
    private static final String ADDRESS = "00:11:22:33:44:66";
    private static final String SERIAL = "N3800000000012345";
    /** the ME11's serial; the driver keeps its first 16 characters */
    private static final String ME11_KSN = "N110000000006789";
    /**
     * Holds the gateway stub whose URLs reach AppScreens.start, so it is created before the
     * screens start and closed after they close.
     */
    private DriverRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new DriverRig(ADDRESS, "ME30");
        // Cleared for ADDRESS before the serial and PIN are set, so a card, keys or a null address
        // left by another test cannot leak in; tearDown resets it with null.
        ReaderStandIn.reset(ADDRESS);
        ReaderStandIn.serial = SERIAL;
        ReaderStandIn.keypadPin = "123456";
        AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.url(), "rig-key");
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
        AppScreens.choose(21);
        AppScreens.openBinding();
        rig.pickReader(BluetoothScanDialog.class);

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(SERIAL, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
    }

    @Test
    public void readerThatDoesNotAnswerIsReportedOnScreen4() {
        AppScreens.choose(21);
        ReaderStandIn.bluetoothAddress = null;
        Activity binding = AppScreens.openBinding();
        rig.pickReader(BluetoothScanDialog.class);

        AppScreens.until(() -> ShadowToast.showedToast(ADDRESS + "连接失败"));
        assertFalse(binding.isFinishing());
    }

    @Test
    public void swipedCardOnScreen35SignsInTakesTheKeypadPinAndGoesOnToSigning() {
        AppScreens.choose(21);
        // Bound before 35 opens, so the serial the reader reports matches the bound one and
        // sign-in goes ahead.
        rig.bindReader(SERIAL);
        ReaderStandIn.card = new ReaderStandIn.Card(PAN, "2512", false);
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals("2512", card.getExpiryDate());
        assertEquals(SERIAL, card.getKsn());
        assertEquals("48", card.getTrack2Length());
        GatewayServer.Terminal terminal = rig.gateway.terminals.get(SERIAL);
        assertEquals(GatewayServer.encryptPin(terminal.pinKey, PAN, "123456"), card.getEncPin());
        assertEquals(terminal.pinKey, ISOUtils.hexString(ReaderStandIn.workingKeys.get(2)));
        assertEquals(terminal.trackKey, ISOUtils.hexString(ReaderStandIn.workingKeys.get(4)));
    }

    @Test
    public void chipCardOnScreen35GoesThroughEmvWithTheKeypadPin() {
        AppScreens.choose(21);
        rig.bindReader(SERIAL);
        ReaderStandIn.card = new ReaderStandIn.Card(PAN, "2512", true);
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);

        CardData card = AppScreens.signatureScreenCard();
        // The card's expiry 2512 comes back with day 31 added, giving 251231.
        assertEquals("251231", card.getValue14());
        // 01 gets a "0" in the listener and again in the helper
        assertEquals("0001", card.getValue23());
        // Field 55 must carry tag 9F02, length 06, with 12.34 as the twelve digits 000000001234,
        // the amount handed to the reader.
        assertTrue(card.getValue55(), card.getValue55().contains("9F0206000000001234"));
        assertTrue(card.getValue55().contains("9F2608"));
        assertEquals(GatewayServer.encryptPin(rig.gateway.terminals.get(SERIAL).pinKey, PAN, "123456"), card.getEncPin());
    }

    /** The holder plugs into the jack: with readerThere, the ME11 is what is plugged in. */
    private void plugIn(boolean readerThere) {
        ((AudioManager) rig.app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(readerThere);
        // State 1 always announces a plug-in; whether the driver then finds an ME11 depends only
        // on the wired-headset flag set just before.
        rig.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
    }

    @Test
    public void me11PluggedInOnScreen4HandsItsSerialToScreen5() {
        // An 18-character serial (16 plus XY), so the assertion on 136 shows the driver cutting it
        // to 16.
        ReaderStandIn.serial = ME11_KSN + "XY";
        AppScreens.choose(15);
        AppScreens.openBinding();
        plugIn(true);

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(ME11_KSN, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
    }

    @Test
    public void jackWithoutTheMe11IsReportedOnScreen4() {
        AppScreens.choose(15);
        Activity binding = AppScreens.openBinding();
        plugIn(false);

        // A jack with nothing answering must raise this toast while the binding screen stays open.
        AppScreens.until(() -> ShadowToast.showedToast("刷卡器连接失败,请重新插入"));
        assertFalse(binding.isFinishing());
    }

    @Test
    public void me11ChipCardOnScreen35GoesThroughEmvWithThePinTypedOnThePhone() throws Throwable {
        ReaderStandIn.serial = ME11_KSN + "XY";
        AppScreens.choose(15);
        rig.bindReader(ME11_KSN);
        Activity pay = AppScreens.open(35, AppScreens.payment());
        plugIn(true);
        // The card is set only after the prompt shows and sign-in has enabled the KSN, so the read
        // starts with keys in place.
        AppScreens.until(() -> ShadowToast.showedToast("请刷磁条卡或插入芯片卡..."));
        AppScreens.until(() -> com.lanlador.framework.pay.devapi.DeviceApi.isEnabledFor(ME11_KSN));
        ReaderStandIn.card = new ReaderStandIn.Card(PAN, "2512", true);
        AppScreens.typePin("123456");

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals(ME11_KSN, card.getKsn());
        assertEquals("251231", card.getValue14());
        assertEquals("0001", card.getValue23());
        assertTrue(card.getValue55(), card.getValue55().contains("9F0206000000001234"));
        // Unlike the keypad path, this EMV data must not include a 5F24 entry of length 03.
        assertFalse(card.getValue55().contains("5F2403"));
        assertEquals(GatewayServer.encryptPin(rig.gateway.terminals.get(ME11_KSN).pinKey, PAN, "123456"), card.getEncPin());

        // a second payment with another card (swiped), 35 opened again and the ME11 plugged in
        ReaderStandIn.card = new ReaderStandIn.Card("6228480000123456781", "2612", false);
        // Reopens 35 for a second payment; the plug-in is sent again so the driver detects the
        // reader anew, and the new PIN must be encrypted for the new PAN.
        AppScreens.payAgain();
        plugIn(true);
        AppScreens.typePin("654321");
        card = AppScreens.signatureScreenCard();
        assertEquals("6228480000123456781", card.getMaskedPAN());
        assertEquals(GatewayServer.encryptPin(rig.gateway.terminals.get(ME11_KSN).pinKey, "6228480000123456781", "654321"), card.getEncPin());
    }
}
