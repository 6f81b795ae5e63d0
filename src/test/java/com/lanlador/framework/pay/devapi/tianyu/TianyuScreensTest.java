/*
 * Drives the app's screens with the keypad reader of type 26 through the TianyuLinks shadows, from
 * binding through payment to the result screen. It also checks the reader's disconnect receiver
 * and its read guard. setUp resets the SDK and DeviceApi so the reader has to be signed in again,
 * pairs TY-BT, starts AppScreens and chooses 26. Each test loads the reader's card and keypad PIN
 * before the screen opens, taps the paired reader to link it, and checks the card data, the
 * commands the reader received or the gateway's balances and orders. pay() bundles the path from
 * amount entry to the result texts.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.cylalix.TianyuLinks;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;
import stub.tianyu.TianyuReader;

/**
 * The Tianyu Bluetooth reader with a keypad (deviceType 26, BluetoothCardReadService) from the
 * app's screens: bound on 4, paid with on 35 (working key loaded, the PIN typed on the reader) up
 * to the signature screen 37, and on through 38 to the result 39 from 1005 and 50.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TianyuLinks.ReaderSocket.class, TianyuLinks.ReaderTrack.class })
public class TianyuScreensTest {
    // The amount keys on 1005 and 50: KEY_1 and KEY_2 type 12, KEY_5 and KEY_0 type 50.
    private static final int KEY_0 = com.valnenor.zhifu.R.id.key_0, KEY_1 = com.valnenor.zhifu.R.id.key_1,
            KEY_2 = com.valnenor.zhifu.R.id.key_2, KEY_5 = com.valnenor.zhifu.R.id.key_5;
    private static final String PAN = "6222020200112233445";
    private ReaderTestEnv env;
    private TianyuReader reader;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        reader = TianyuLinks.newReader();
        TianyuLinks.resetSdk();
        DeviceApi.configure(false, null); // a fresh start: the reader is signed in again
        TianyuLinks.pairReader("TY-BT");
        AppScreens.start(env.gateway.url() + "opengw/", env.gateway.url() + "clientweb/", ReaderTestEnv.SIGN_KEY);
        AppScreens.choose(26);
    }

    @After
    public void tearDown() {
        AppScreens.close();
        TianyuLinks.close();
        env.close();
    }

    @Test
    public void bindingOnScreen4HandsTheReaderSerialToScreen5() {
        // Only serials with an allowed prefix bind; TY1 is set so this reader's serial passes.
        AppEnv.getInstance().devicePrefixes = new String[] { "TY1" };
        AppScreens.openBinding();
        TianyuLinks.tapPairedReader();

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(reader.serialNumber, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
    }

    @Test
    public void deviceReceiverTellsItsHandlerOfADisconnect() {
        // A Handler on the main looper; hasMessages can see the posted message without the looper
        // running it.
        Handler handler = new Handler(Looper.getMainLooper());
        Intent lost = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(TianyuLinks.ADDRESS));

        // An ACL disconnect for the paired address has to post message 100 to the handler passed
        // in.
        new BlueToothDeviceReceiver(handler).onReceive(RuntimeEnvironment.getApplication(), lost);

        assertTrue(handler.hasMessages(100));
    }

    @Test
    public void swipedCardOnScreen35TakesTheKeypadPinAndGoesOnToSigning() {
        env.bind(reader.serialNumber);
        // The second argument is the PIN the reader's keypad returns.
        reader.insertCard(TianyuReader.Card.magnetic(PAN, "2812"), "123456");
        AppScreens.open(35, AppScreens.payment());
        TianyuLinks.tapPairedReader();

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        // For this reader, the card's ksn is the reader's serial number.
        assertEquals(reader.serialNumber, card.getKsn());
        String pinKey = env.gateway.terminals.get(reader.serialNumber).pinKey;
        // Signing in on 35 loads the gateway's pinKey into the reader; toHex renders the key the
        // reader holds in the gateway's hex form for the comparison.
        assertEquals(pinKey, TianyuReader.toHex(reader.pinKey(), 16));
        assertEquals("123456", GatewayServer.decryptPin(pinKey, PAN, card.getEncPin()));
    }

    @Test
    public void priceOnScreen35GoesToTheReaderInFen() {
        env.bind(reader.serialNumber);
        reader.insertCard(TianyuReader.Card.magnetic(PAN, "2812"), "123456");
        Bundle payment = AppScreens.payment();
        payment.putString("pric", "1.15"); // 1.15 * 100 is 114.99999999999999 as a double
        AppScreens.open(35, payment);
        TianyuLinks.tapPairedReader();

        AppScreens.next(); // 37
        // Truncating 114.99999999999999 would send 114; the 12-digit amount field has to read
        // 000000000115, so the price is rounded to fen.
        assertTrue(reader.received.toString(), reader.received.stream().anyMatch(c -> c.contains("000000000115")));
    }

    /** The holder's card and PIN on the reader for the payment that the amount opened 35 for; 39's texts. */
    private String pay(int screen, TianyuReader.Card card, String pin, int... amountKeys) {
        // The card and PIN are loaded before collect opens 35, and the reader is tapped afterwards
        // so that 35 links it and reads the card.
        reader.insertCard(card, pin);
        AppScreens.collect(screen, amountKeys);
        TianyuLinks.tapPairedReader();
        Intent result = AppScreens.signAndPay();
        // Joins the two texts as "outcome | detail" so a refusal can be compared as one string; on
        // success detail is null, so callers check with startsWith.
        return result.getStringExtra("suceessdetail") + " | " + result.getStringExtra("detail");
    }

    @Test
    public void boundOn4ItCollectsOn1005And50WithTwoCards() throws Exception {
        String pan2 = "6228480000123456781";
        GatewayServer.Card first = env.gateway.addCard(PAN, "123456", 300000);
        // Both cards start at 300000 cents, so payments of 12 and 50 yuan take off 1200 and 5000.
        GatewayServer.Card second = env.gateway.addCard(pan2, "654321", 300000);
        AppScreens.login(env.gateway, "13800138026");
        AppScreens.openBinding();
        TianyuLinks.tapPairedReader();
        AppScreens.confirmBinding(env.gateway, reader.serialNumber);
        // Both cards are certified after binding and before any payment.
        AppScreens.certify(PAN); // cards that pay on 35 are certified first (80, 81)
        AppScreens.certify(pan2);

        assertTrue(pay(1005, TianyuReader.Card.magnetic(PAN, "2812"), "123456", KEY_1, KEY_2).startsWith("支付成功"));
        assertEquals(300000 - 1200, first.balanceCents);
        // The wrong PIN is refused, and the second card's balance is untouched; the 300000 - 5000
        // check below confirms this.
        assertEquals("支付失败 | 密码错误", pay(50, TianyuReader.Card.magnetic(pan2, "2912"), "111111", KEY_5));
        assertTrue(pay(50, TianyuReader.Card.magnetic(pan2, "2912"), "654321", KEY_5, KEY_0).startsWith("支付成功"));
        assertEquals(300000 - 5000, second.balanceCents);
        // Exactly two orders are paid; the refused order stays unpaid.
        assertEquals(2, env.gateway.orders.values().stream().filter(o -> o.paid).count());
        // No low-battery toast appeared during these payments.
        assertFalse(ShadowToast.showedToast("电量极低,请充电"));
    }

    @Test
    public void secondSerialReadWhileOneIsReadingKeepsTheGuard() {
        BluetoothCardReadService driver = new BluetoothCardReadService(env.activity, 2, env.callback, null);
        driver.reading = true; // the first read is reading the serial number

        // Same guard as the serial read: running CardReadThread while reading is true must leave
        // reading true.
        new CardReadThread(driver).run();
        assertTrue(driver.reading);
    }
}
