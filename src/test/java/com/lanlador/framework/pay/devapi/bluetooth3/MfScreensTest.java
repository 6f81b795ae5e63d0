/*
 * Runs the MF reader driver through the app's screens. An MfReader plays the device over each
 * socket link the app opens, and a DriverRig supplies the gateway and the reader picker. setUp
 * starts the reader with no link, has it attach to every new link, starts the screens against the
 * rig's gateway and chooses device type 19. tearDown closes the screens before Controler.Destory,
 * then stops the reader and the rig. Each test checks the commands the reader received, in order
 * where order matters, and the CardData or result the screens pass on.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DriverRig;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;
import com.mf.mpos.pub.Controler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import stub.mf.MfReader;

/**
 * The MF Bluetooth reader (deviceType 19, CardReadController) from the app's screens: bound on 4,
 * paid with on 35 (the PIN typed on the phone; a chip card through EMV) up to the signature screen 37;
 * bound, then collecting on 1005 and 50 up to 39, the reader linked anew for each 35; leaving 35
 * resets the reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderTestEnv.ReachableDevice.class)
public class MfScreensTest {
    private DriverRig rig;
    private MfReader reader;

    @Before
    public void setUp() throws Exception {
        rig = new DriverRig("00:11:22:33:44:55", "MP-70");
        reader = new MfReader(new ByteArrayInputStream(new byte[0]), null); // no link until the app opens one
        reader.start();
        // the reader answers on each socket that the app opens, a new one each connection
        ReaderTestEnv.serveEachLink("mf-reader-link",
                link -> reader.attach(link.getOutputStreamSink(), link.getInputStreamFeeder()));
        AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.clientWebUrl(), "rig-key");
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
        // The serial shown on the confirm screen is the one the reader reported.
        assertEquals(reader.serial, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
        // connecting sets the reader's clock, then the device info is read
        assertEquals("1d04", reader.received.get(0));
        assertTrue(reader.received.contains("f101"));
        // Only the date part of the clock the reader was given is compared, so the time of day
        // does not matter.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), reader.dateTime.substring(0, 8));
    }

    @Test
    public void swipedCardAndPinTypedOnThePhoneGoOnFromScreen35ToTheSignatureScreen() {
        rig.bindReader(reader.serial);
        // false makes it a swiped card; the chip tests pass true.
        reader.card = new MfReader.Card(PAN, "2512", false);
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);
        AppScreens.typePin("123456");

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals("2512", card.getExpiryDate());
        assertEquals(reader.serial, card.getKsn());
        // The expected track 2 is built from the PAN, a D separator, the expiry 2512 and fixed
        // digits, padded with F, then encrypted under the reader's track key.
        String track = MfReader.toHex(MfReader.tdes(reader.trackKey,
                MfReader.hex(PAN + "D2512201" + "0000000000" + "FFFFFFFFFFF"), true));
        assertEquals(track, card.getEncTrack2());
        // The encrypted PIN is compared in upper case, like the reader's hex.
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
        // The chip gives the expiry with a day, 251231, where the swipe test saw 2512.
        assertEquals("251231", card.getValue14());
        // the sequence number 01 gets a "0" twice (EmvDataTask and handleCardData)
        assertEquals("0001", card.getValue23());
        String icData = card.getValue55().toUpperCase();
        assertTrue(icData, icData.startsWith("9F2608"));
        // amount 12.34 went to the chip as 9F02
        assertTrue(icData.contains("9F0206000000001234"));
        assertEquals(MfReader.toHex(reader.pinBlock("123456", PAN)), card.getEncPin().toUpperCase());
        // The reader must receive 1c05 before 8004.
        assertTrue(reader.received.indexOf("1c05") < reader.received.indexOf("8004"));
    }

    @Test
    public void chipCardWithAnEmptySequenceNumberStillHandsItsPanToSigning() {
        rig.bindReader(reader.serial);
        MfReader.Card chip = new MfReader.Card(PAN, "2512", true);
        chip.panSn = ""; // the reader sends 5F34 with length 0
        reader.card = chip;
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);
        AppScreens.typePin("123456");

        // The PAN still arrives, so an empty 5F34 does not stop the card data.
        assertEquals(PAN, AppScreens.signatureScreenCard().getMaskedPAN());
    }

    /** On 35 the holder picks the reader, puts the card in, types the PIN; 37 and 38 go on to 39. */
    private String payWith(MfReader.Card card, String pin) throws Exception {
        // With no card and a cleared log, the wait below sees only this payment's commands, and
        // the card appears only after the reader has received d121.
        reader.card = null;
        reader.received.clear();
        rig.pickReader(BluetoothScanDialog.class);
        AppScreens.until(() -> reader.received.contains("d121"));
        reader.card = card;
        AppScreens.typePin(pin);
        // Returns the result text that the screens put under suceessdetail after signing.
        return AppScreens.signAndPay().getStringExtra("suceessdetail");
    }

    @Test
    public void readerBoundOn4CollectsOn1005And50WithTwoCards() throws Exception {
        String pan2 = "6228480000123456781";
        // A second card, with PIN 654321 and 300000 cents, for the chip payments.
        rig.gateway.addCard(pan2, "654321", 300000);
        AppScreens.login(rig.gateway, "13800138019");
        AppScreens.choose(19);
        AppScreens.openBinding();
        rig.pickReader(BluetoothScanDialog.class);
        AppScreens.confirmBinding(rig.gateway, reader.serial);

        AppScreens.certify(PAN); // a swiped card is paid with once certified
        // Keys 1 and 2 enter 12.00 on screen 1005; keys 5 and 0 below enter 50.00 on screen 50.
        AppScreens.collect(1005, com.valnenor.zhifu.R.id.key_1, com.valnenor.zhifu.R.id.key_2);
        assertEquals("支付成功", payWith(new MfReader.Card(PAN, "2512", false), "123456"));
        MfReader.Card chip = new MfReader.Card(pan2, "2612", true);
        AppScreens.collect(50, com.valnenor.zhifu.R.id.key_5, com.valnenor.zhifu.R.id.key_0);
        // The failed payment leaves no paid order, so screen 50 collects again for the retry.
        assertEquals("支付失败", payWith(chip, "111111")); // a wrong PIN
        AppScreens.collect(50, com.valnenor.zhifu.R.id.key_5, com.valnenor.zhifu.R.id.key_0);
        assertEquals("支付成功", payWith(chip, "654321"));
        // PAN lost 1200 cents and pan2 lost 5000, and only the two successful orders are paid.
        assertEquals(500000 - 1200, rig.gateway.cards.get(PAN).balanceCents);
        assertEquals(300000 - 5000, rig.gateway.cards.get(pan2).balanceCents);
        assertEquals(2, rig.gateway.orders.values().stream().filter(o -> o.paid).count());
    }

    @Test
    public void leavingScreen35WhileTheReaderWaitsResetsItAndDropsTheLink() {
        rig.bindReader(reader.serial);
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);
        AppScreens.until(() -> reader.received.contains("d121"));

        // Closing the screens while the reader waits for a card sends it 1d08 and disconnects the
        // controller.
        AppScreens.close();
        assertTrue(reader.received.contains("1d08"));
        assertFalse(Controler.posConnected());
    }
}
