package com.lanlador.framework.pay.devapi.swiper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.itron.protol.android.BLECommandController;
import com.itron.standin.ItronStandIn;
import com.lanlador.framework.pay.R;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stub.gateway.GatewayServer;

/**
 * The itron Bluetooth POS (deviceType 32, BluetoothPosService) from the app's screens: bound on 4,
 * paid with on 35 (signed in, the PIN typed on the reader) up to the signature screen 37.
 */
@RunWith(RobolectricTestRunner.class)
public class ItronScreensTest {
    private static final String PAN = "6222020200112233445";
    private ReaderTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        DeviceApi.configure(false, null);
        AppScreens.start(env.gateway.url() + "opengw/", env.gateway.url() + "clientweb/", ReaderTestEnv.SIGN_KEY);
        AppScreens.choose(32);
    }

    @After
    public void tearDown() throws Exception {
        AppScreens.close();
        BLECommandController.GetInstance(RuntimeEnvironment.getApplication(), null).closeDevice();
        // the reader singletons hold this test's application
        for (Class<?> c : new Class<?>[]{BleCardReader.class, BLECommandController.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        ItronStandIn.removeCard();
        env.close();
    }

    /** The holder picks the reader that the search found and taps its connect button. */
    private static void connect() {
        AppScreens.until(() -> ShadowDialog.getLatestDialog() instanceof BluetoothDeviceDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ReaderTestEnv.found(ReaderTestEnv.device("00:11:22:33:44:77", "IPOS5-0001"));
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.resultList);
        list.getAdapter().getView(0, null, list).findViewById(R.id.connect).performClick();
    }

    @Test
    public void bindingOnScreen4HandsTheReaderSerialToScreen5() {
        AppScreens.openBinding();
        connect();

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(ItronStandIn.psamNo, ((TextView) confirm.findViewById(
                com.lanlador.framework.pay.commui.R.id.tvPosid)).getText().toString());
    }

    @Test
    public void cardWithThePinTypedOnTheReaderGoesOnFromScreen35ToSigning() {
        env.bind(ItronStandIn.psamNo);
        ItronStandIn.keypadPin = "246810";
        ItronStandIn.insertCard(new ItronStandIn.Card(PAN, "2912"));
        AppScreens.open(35, AppScreens.payment());
        connect();

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertTrue(DeviceApi.isEnabledFor(ItronStandIn.psamNo));
        String pinKey = env.gateway.terminals.get(ItronStandIn.psamNo).pinKey;
        assertEquals("246810", GatewayServer.decryptPin(pinKey, PAN, card.getEncPin()));
    }
}
