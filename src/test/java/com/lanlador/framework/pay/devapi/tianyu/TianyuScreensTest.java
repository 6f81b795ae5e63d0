package com.lanlador.framework.pay.devapi.tianyu;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cylalix.TianyuLinks;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.gateway.GatewayServer;
import stub.tianyu.TianyuReader;

/**
 * The Tianyu Bluetooth reader with a keypad (deviceType 26, BluetoothCardReadService) from the
 * app's screens: bound on 4, paid with on 35 (working key loaded, the PIN typed on the reader) up
 * to the signature screen 37.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TianyuLinks.ReaderSocket.class, TianyuLinks.ReaderTrack.class })
public class TianyuScreensTest {
    private static final String PAN = "6222020200112233445";
    private ReaderTestEnv env;
    private TianyuReader reader;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        reader = TianyuLinks.newReader();
        TianyuLinks.resetSdk();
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
        AppEnv.getInstance().devicePrefixes = new String[] { "TY1" };
        AppScreens.openBinding();
        TianyuLinks.tapPairedReader();

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(reader.serialNumber, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
    }

    @Test
    public void swipedCardOnScreen35TakesTheKeypadPinAndGoesOnToSigning() {
        env.bind(reader.serialNumber);
        reader.insertCard(TianyuReader.Card.magnetic(PAN, "2812"), "123456");
        AppScreens.open(35, AppScreens.payment());
        TianyuLinks.tapPairedReader();

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals(reader.serialNumber, card.getKsn());
        String pinKey = env.gateway.terminals.get(reader.serialNumber).pinKey;
        assertEquals(pinKey, TianyuReader.toHex(reader.pinKey(), 16));
        assertEquals("123456", GatewayServer.decryptPin(pinKey, PAN, card.getEncPin()));
    }
}
