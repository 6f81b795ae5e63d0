/*
 * Drives the app's screens with the reader of type 115, whose PIN is typed on the phone. The
 * reader's Bluetooth socket and track are replaced by the TianyuLinks shadows, and the test also
 * calls the reader's serial-read thread directly. setUp makes a fresh env and reader, sets the
 * reader's part number, resets the SDK and pairs a device named TY-BT before it starts AppScreens
 * and chooses 115. Each test queues the reader's card or answers first, then taps the paired
 * reader from whichever screen it opened. tearDown resets DeviceApi, because the payment test
 * configures it for this reader.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cylalix.TianyuLinks;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.model.CardData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;
import stub.tianyu.TianyuReader;

/**
 * The Tianyu Bluetooth reader without a keypad (deviceType 115, BtCardSwiper: the PIN is typed on
 * the phone) from the app's screens: paid with twice on 35, and bound on 4 only when it answers with an
 * allowed serial number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TianyuLinks.ReaderSocket.class, TianyuLinks.ReaderTrack.class })
public class BtCardSwiperTest {
    private static final String PAN = "6222020200112233445";
    // The terminal's PIN key: set on the gateway and loaded into the reader, so the gateway
    // decrypts with the same key the reader encrypts with.
    private static final String PIN_KEY = "0F1E2D3C4B5A69788796A5B4C3D2E1F0";

    private ReaderTestEnv env;
    private TianyuReader reader;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        reader = TianyuLinks.newReader();
        reader.partNumber = "D20063250";
        TianyuLinks.resetSdk();
        TianyuLinks.pairReader("TY-BT");
        AppScreens.start(env.gateway.url() + "opengw/", env.gateway.url() + "clientweb/", ReaderTestEnv.SIGN_KEY);
        AppScreens.choose(115);
    }

    @After
    public void tearDown() {
        AppScreens.close();
        TianyuLinks.close();
        env.close();
        DeviceApi.configure(false, null);
    }

    @Test
    public void swipedCardOnScreen35TakesThePinTypedOnThePhone() {
        // signed in before: the reader holds the terminal's working key
        env.bind(reader.serialNumber);
        env.gateway.terminals.get(reader.serialNumber).pinKey = PIN_KEY;
        for (String load : new String[] { "F0A5020014", "F0A5030014", "F0A5040014" }) {
            // Each queued answer is one of the three prefixes followed by PIN_KEY wrapped under
            // MASTER_KEY; they are queued before 35 opens so the reader has them ready when the
            // driver asks.
            reader.answer(TianyuReader.hex(load + TianyuReader.wrapKey(TianyuLinks.MASTER_KEY, PIN_KEY)));
        }
        // Puts DeviceApi in the state a signed-in reader leaves: configured, with this serial.
        DeviceApi.configure(true, reader.serialNumber);
        // The second argument is the keypad PIN; it is null because this reader has no keypad and
        // the PIN comes from the phone.
        reader.insertCard(TianyuReader.Card.magnetic(PAN, "2812"), null);
        AppScreens.open(35, AppScreens.payment());
        TianyuLinks.tapPairedReader();

        // Enters the PIN on the phone's keyboard once the card is read; the card data carries it
        // encrypted, and the check below decrypts it with PIN_KEY.
        AppScreens.typePin("123456");

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals("123456", GatewayServer.decryptPin(PIN_KEY, PAN, card.getEncPin()));

        // a second payment with another card, 35 opened again
        reader.insertCard(TianyuReader.Card.magnetic("6228480000123456781", "2912"), null);
        AppScreens.payAgain();
        // The reader is tapped again after payAgain because the newly opened 35 links it itself.
        TianyuLinks.tapPairedReader();
        AppScreens.typePin("654321");
        card = AppScreens.signatureScreenCard();
        assertEquals("6228480000123456781", card.getMaskedPAN());
        assertEquals("654321", GatewayServer.decryptPin(PIN_KEY, "6228480000123456781", card.getEncPin()));
    }

    @Test
    public void aReaderThatDoesNotAnswerIsReported() {
        // mute makes the reader give no answers, so the serial read fails; screen 4 shows the
        // toast and stays open.
        reader.mute = true;
        Activity binding = AppScreens.openBinding();
        TianyuLinks.tapPairedReader();

        AppScreens.until(() -> ShadowToast.showedToast("获取序列号失败,请重新打开页面再试"));
        assertFalse(binding.isFinishing());
    }

    @Test
    public void aReaderWhoseSerialIsNotAllowedIsNotBound() {
        // Neither prefix matches this reader's serial, so binding is refused with the mismatch
        // toast.
        AppEnv.getInstance().devicePrefixes = new String[] { "LD", "XG" };
        Activity binding = AppScreens.openBinding();
        TianyuLinks.tapPairedReader();

        AppScreens.until(() -> ShadowToast.showedToast("不匹配的设备,不能绑定"));
        assertFalse(binding.isFinishing());
        // Besides refusing, the driver must have sent FE01010600 to the reader.
        assertTrue(reader.received.contains("FE01010600"));
    }

    @Test
    public void secondSerialReadWhileOneIsReadingKeepsTheGuard() {
        BtCardSwiper driver = new BtCardSwiper(env.activity, 2, env.callback, null);
        driver.reading = true; // the first read is reading the serial number

        // run() executes on the test thread; with reading already true it must leave the flag set,
        // because the first read still holds it.
        new SerialReadThread(driver).run();
        assertTrue(driver.reading);
    }
}
