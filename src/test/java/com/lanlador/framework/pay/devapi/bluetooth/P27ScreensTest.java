/*
 * Runs the P27 reader through the app's own screens, with ReaderTestEnv supplying the local
 * gateway, a current activity and the Bluetooth shadows, and the reader field answering the driver
 * and logging each command it gets in reader.commands. Each test binds a device id, opens a screen
 * through AppScreens, picks the device in ScanDialog, then waits on that command log or on toasts
 * before inserting a card and typing the PIN. setUp must build the env before AppScreens.start,
 * which is given the gateway's URL, and tearDown undoes the steps roughly in reverse.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.model.CardData;
import com.zaldalia.p27.lib.swiper.CdcSwiperController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;
import unnamed.P27ReaderStandIn;

/**
 * The P27 reader over Bluetooth (deviceType 112, bluetooth.BluetoothCardReader) from the app's
 * screens: bound on 4, paid with on 35 (signed in, the PIN typed on the phone) up to screen 37, and on
 * through 38 to the result 39 from 1005 and 50 with two cards; a reader other than the bound one, low
 * on battery, refused on 35.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ReaderTestEnv.ReachableDevice.class, ReaderTestEnv.DroppedLink.class })
public class P27ScreensTest {
    // Keypad ids that pay passes to AppScreens.collect as the amount: KEY_1 then KEY_2 give 12,
    // which the balance check reads back as 1200 cents; KEY_5 then KEY_0 give 50, or 5000 cents.
    private static final int KEY_0 = com.valnenor.zhifu.R.id.key_0, KEY_1 = com.valnenor.zhifu.R.id.key_1,
            KEY_2 = com.valnenor.zhifu.R.id.key_2, KEY_5 = com.valnenor.zhifu.R.id.key_5;
    // PAN is the card for the single payments; PAN2 is the second card in the two-card test,
    // registered at the gateway with a different PIN.
    private static final String PAN = "6222020200112233445", PAN2 = "6228480000123456781";
    private ReaderTestEnv env;
    private P27ReaderStandIn reader;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        // The reader shares the gateway's TMK, so the pin key it ends up with after sign-in can be
        // compared with the key the gateway records for the terminal.
        reader = new P27ReaderStandIn(GatewayServer.TMK);
        reader.start();
        DeviceApi.configure(false, null);
        AppScreens.start(env.gateway.url() + "opengw/", env.gateway.url() + "clientweb/", ReaderTestEnv.SIGN_KEY);
        // Selects deviceType 112, the driver this class covers.
        AppScreens.choose(112);
    }

    @After
    public void tearDown() {
        AppScreens.close();
        reader.stop();
        // getInstance can return null here, so reset is only called on a controller that exists.
        if (CdcSwiperController.getInstance(RuntimeEnvironment.getApplication()) != null) {
            CdcSwiperController.getInstance(RuntimeEnvironment.getApplication()).reset();
        }
        // Last, because it stops the gateway, drops any link server and restores the zhifu.*
        // system properties the constructor replaced.
        env.close();
    }

    @Test
    public void swipedCardAndPinTypedOnThePhoneGoOnFromScreen35ToSigning() {
        // The bound posId is the reader's own KSN, so the bound-device check on 35 passes.
        env.bind(reader.ksn);
        AppScreens.open(35, AppScreens.payment());
        AppScreens.pickFound(ScanDialog.class, "00:11:22:33:44:55", "P27-0001");

        // connected: serial number and battery read, sign-in loads the working key, then the card wait
        AppScreens.until(() -> reader.commands.contains("D1/21"));
        // The wait above only ends at D1/21; these commands must already have been sent by then.
        assertTrue(reader.commands.contains("F1/01"));
        assertTrue(reader.commands.contains("1D/10"));
        // The reader's pin key, as hex, must equal the terminal's pinKey at the gateway, which
        // shows the sign-in loaded the gateway's key and no other.
        String pinKey = P27ReaderStandIn.bytesToHex(reader.pinKey());
        assertEquals(env.gateway.terminals.get(reader.ksn).pinKey, pinKey);
        reader.insert(new P27ReaderStandIn.Card(PAN, "2912", false));
        AppScreens.typePin("123456");

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        // The gateway decrypts the PIN block with that key and the PAN, and must get back the
        // digits typed on the phone.
        assertEquals("123456", GatewayServer.decryptPin(pinKey, PAN, card.getEncPin()));
    }

    @Test
    public void anotherDeviceDisconnectingLeavesTheReaderConnectedOnScreen35() {
        env.bind(reader.ksn);
        AppScreens.open(35, AppScreens.payment());
        AppScreens.pickFound(ScanDialog.class, "00:11:22:33:44:55", "P27-0001");
        AppScreens.until(() -> reader.commands.contains("D1/21"));

        // a headset, not the reader, drops its link
        Intent dropped = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The address differs from the reader's 00:11:22:33:44:55, so the driver has to look at
        // the broadcast's device before dropping its own link.
        dropped.putExtra(BluetoothDevice.EXTRA_DEVICE, ReaderTestEnv.device("00:11:22:33:44:99", "Headset"));
        RuntimeEnvironment.getApplication().sendBroadcast(dropped);
        ReaderTestEnv.idle();

        // Still ready after the broadcast, and the payment below still reaches the signature
        // screen.
        assertTrue(CdcSwiperController.getInstance(RuntimeEnvironment.getApplication()).isReady());
        reader.insert(new P27ReaderStandIn.Card(PAN, "2912", false));
        AppScreens.typePin("123456");
        assertEquals(PAN, AppScreens.signatureScreenCard().getMaskedPAN());
    }

    /** The card and PIN for the payment that the amount opened 35 for (the reader picked if 35 searches); 39's texts. */
    private String pay(int screen, boolean search, P27ReaderStandIn.Card card, String pin, int... amountKeys) {
        // Types the amount keys on the given screen, which then opens 35 for this payment.
        AppScreens.collect(screen, amountKeys);
        // Only when 35 has no link left to reuse does it search, so only then is the reader
        // picked.
        if (search) {
            AppScreens.pickFound(ScanDialog.class, "00:11:22:33:44:55", "P27-0001");
        }
        reader.insert(card);
        AppScreens.typePin(pin);
        Intent result = AppScreens.signAndPay();
        // Joins the result screen's two extras with " | ", so a refusal reads as "支付失败 | 密码错误";
        // the extra key is used as spelled.
        return result.getStringExtra("suceessdetail") + " | " + result.getStringExtra("detail");
    }

    @Test
    public void boundOn4ItCollectsOn1005And50WithTwoCards() {
        // Both cards start with 300000 cents.
        GatewayServer.Card first = env.gateway.addCard(PAN, "123456", 300000);
        GatewayServer.Card second = env.gateway.addCard(PAN2, "654321", 300000);
        AppScreens.login(env.gateway, "13800138112");
        AppScreens.openBinding();
        AppScreens.pickFound(ScanDialog.class, "00:11:22:33:44:55", "P27-0001");
        AppScreens.confirmBinding(env.gateway, reader.ksn);
        AppScreens.certify(PAN); // 1005 takes certified cards only (80, 81)

        // binding closed the link (ACL_DISCONNECTED): the first 35 searches again, the next ones keep its link
        assertTrue(pay(1005, true, new P27ReaderStandIn.Card(PAN, "2912", false), "123456", KEY_1, KEY_2).startsWith("支付成功"));
        // 12 typed on 1005 takes 1200 cents off the first card.
        assertEquals(300000 - 1200, first.balanceCents);
        // 111111 is not the 654321 registered for PAN2, so this payment is refused and leaves no
        // paid order.
        assertEquals("支付失败 | 密码错误", pay(50, false, new P27ReaderStandIn.Card(PAN2, "2912", true), "111111", KEY_5));
        assertTrue(pay(50, false, new P27ReaderStandIn.Card(PAN2, "2912", true), "654321", KEY_5, KEY_0).startsWith("支付成功"));
        assertEquals(300000 - 5000, second.balanceCents);
        // Only the two accepted payments count; the refused one stays unpaid.
        assertEquals(2, env.gateway.orders.values().stream().filter(o -> o.paid).count());
        // 10's 本月交易: the month's collections as credited, 12 - 0.08 and 50 - 0.30
        TextView month = AppScreens.open(10, null).findViewById(com.valnenor.zhifu.R.id.btnOrder_mon);
        // 12 - 0.08 = 11.92 plus 50 - 0.30 = 49.70 gives 61.62; the refused 5.00 does not enter
        // the total.
        AppScreens.until(() -> "￥61.62".equals(month.getText().toString()));
    }

    @Test
    public void readerOtherThanTheBoundOneIsRefusedOnScreen35WithItsLowBatteryReported() {
        // The bound id is not the reader's KSN, so the bound-device check on 35 fails.
        env.bind("P27OTHERDEVICE01");
        // Battery 0 makes the reader report a level low enough for the warning toast checked
        // below.
        reader.battery = 0;
        AppScreens.open(35, AppScreens.payment());
        AppScreens.pickFound(ScanDialog.class, "00:11:22:33:44:56", "P27-0002");

        AppScreens.until(() -> ShadowToast.showedToast("此设备与绑定的不一致,请更换设备"));
        assertTrue(ShadowToast.showedToast("电量极低,请充电"));
        // No pin key, so no sign-in happened for the refused reader.
        assertNull(reader.pinKey());
        // The refusal keeps the holder on 35: no screen was started.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
