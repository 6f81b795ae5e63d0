package com.lanlador.framework.pay.devapi.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;
import com.zaldalia.p27.lib.swiper.CdcSwiperController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;
import unnamed.P27ReaderStandIn;

/**
 * The P27 reader over Bluetooth (deviceType 112, bluetooth.BluetoothCardReader) from the app's
 * screens: bound on 4, paid with twice on 35 (signed in, the PIN typed on the phone) up to screen 37; a
 * reader other than the bound one, low on battery, refused on 35.
 */
@RunWith(RobolectricTestRunner.class)
public class P27ScreensTest {
    private static final String PAN = "6222020200112233445", PAN2 = "6228480000123456781";
    private ReaderTestEnv env;
    private P27ReaderStandIn reader;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        reader = new P27ReaderStandIn(GatewayServer.TMK);
        reader.start();
        DeviceApi.configure(false, null);
        AppScreens.start(env.gateway.url() + "opengw/", env.gateway.url() + "clientweb/", ReaderTestEnv.SIGN_KEY);
        AppScreens.choose(112);
    }

    @After
    public void tearDown() {
        AppScreens.close();
        reader.stop();
        if (CdcSwiperController.getInstance(RuntimeEnvironment.getApplication()) != null) {
            CdcSwiperController.getInstance(RuntimeEnvironment.getApplication()).reset();
        }
        env.close();
    }

    @Test
    public void bindingOnScreen4HandsTheReaderSerialToScreen5() {
        AppScreens.openBinding();
        AppScreens.pickFound(ScanDialog.class, "00:11:22:33:44:55", "P27-0001");

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(reader.ksn, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
    }

    @Test
    public void swipedCardAndPinTypedOnThePhoneGoOnFromScreen35ToSigning() {
        env.bind(reader.ksn);
        AppScreens.open(35, AppScreens.payment());
        AppScreens.pickFound(ScanDialog.class, "00:11:22:33:44:55", "P27-0001");

        // connected: serial number and battery read, sign-in loads the working key, then the card wait
        AppScreens.until(() -> reader.commands.contains("D1/21"));
        assertTrue(reader.commands.contains("F1/01"));
        assertTrue(reader.commands.contains("1D/10"));
        String pinKey = P27ReaderStandIn.bytesToHex(reader.pinKey());
        assertEquals(env.gateway.terminals.get(reader.ksn).pinKey, pinKey);
        reader.insert(new P27ReaderStandIn.Card(PAN, "2912", false));
        AppScreens.typePin("123456");

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals("123456", GatewayServer.decryptPin(pinKey, PAN, card.getEncPin()));

        // a second payment with another card (chip), 35 opened again
        AppScreens.payAgain();
        reader.insert(new P27ReaderStandIn.Card(PAN2, "2912", true));
        AppScreens.typePin("246810");
        card = AppScreens.signatureScreenCard();
        assertEquals(PAN2, card.getMaskedPAN());
        assertEquals("246810", GatewayServer.decryptPin(env.gateway.terminals.get(reader.ksn).pinKey, PAN2, card.getEncPin()));
    }

    @Test
    public void readerOtherThanTheBoundOneIsRefusedOnScreen35WithItsLowBatteryReported() {
        env.bind("P27OTHERDEVICE01");
        reader.battery = 0;
        AppScreens.open(35, AppScreens.payment());
        AppScreens.pickFound(ScanDialog.class, "00:11:22:33:44:56", "P27-0002");

        AppScreens.until(() -> ShadowToast.showedToast("此设备与绑定的不一致,请更换设备"));
        assertTrue(ShadowToast.showedToast("电量极低,请充电"));
        assertNull(reader.pinKey());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
