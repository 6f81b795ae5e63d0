/*
 * Drives the app's payment screens under Robolectric against a local gateway server and a scripted
 * reader held in ItronStandIn's static state. Each test covers one reader type, chosen through
 * AppScreens.choose. setUp builds a fresh ReaderTestEnv, resets DeviceApi to unconfigured, starts
 * AppScreens on the gateway's opengw and clientweb paths, and picks type 32 as the default. Each
 * test loads reader state (bound serial, keypad PIN, inserted card) before opening the screen that
 * reads it. It then follows the screens with next, signatureScreenCard or nextIntent and checks
 * the card data and the gateway's records. tearDown closes the screens before it clears the
 * remembered BLE reader and the inserted card.
 */
package com.lanlador.framework.pay.devapi.swiper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.itron.standin.ItronStandIn;
import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.devapi.print.PrintBill;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/**
 * The itron Bluetooth POS (deviceType 32, BluetoothPosService) from the app's screens: bound on 4,
 * paid with on 35 (signed in, the PIN typed on the reader) up to the signature screen 37, the slip
 * printed on the reader from the result screen 39. The itron Bluetooth IC reader (deviceType 114,
 * BtSwiperController): bound on 4, signed in on the first payment, paid with from 1005 and 50 up to
 * the result 39, the slip shown on 20. The itron audio swiper (deviceType 11, CSwiperService): a
 * card swiped on 35 goes on to screen 36; so does the itron audio EMV swiper (16, SwiperService). The
 * itron Bluetooth reader with a keypad (22, BluetoothCardController) goes on to 37. Each type pays twice.
 */
@RunWith(RobolectricTestRunner.class)
public class ItronScreensTest {
    /**
     * The card number for the first payment in these tests; the assertions expect getMaskedPAN to
     * return it unchanged.
     */
    private static final String PAN = "6222020200112233445";
    private ReaderTestEnv env;

    @Before
    public void setUp() throws Exception {
        // A new env per test gives each test a gateway of its own, with its own terminals, cards
        // and orders.
        env = new ReaderTestEnv();
        // Resets DeviceApi to not configured with no serial, so the reader is not already treated
        // as signed in; the payment test then checks that isEnabledFor turns true.
        DeviceApi.configure(false, null);
        AppScreens.start(env.gateway.url() + "opengw/", env.gateway.url() + "clientweb/", ReaderTestEnv.SIGN_KEY);
        // Type 32 is only the default: tests for other types call choose again before any screen
        // opens.
        AppScreens.choose(32);
    }

    @After
    public void tearDown() throws Exception {
        AppScreens.close();
        ReaderTestEnv.forgetBleReader();
        // The card sits in static state, so it has to be removed here or the next test's reader
        // would still hold it.
        ItronStandIn.removeCard();
        env.close();
    }

    /** The holder picks the reader that the search found and taps its connect button. */
    private static void connect() {
        // The found device below is reported only after the search dialog is up and showing, so
        // the wait comes first.
        AppScreens.until(() -> ShadowDialog.getLatestDialog() instanceof BluetoothDeviceDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // After this report the result list holds this one device at position 0.
        ReaderTestEnv.found(ReaderTestEnv.device("00:11:22:33:44:77", "IPOS5-0001"));
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.resultList);
        // getView with a null convertView builds row 0 from the adapter, and a click on its
        // connect button runs the same handler as a tap on the shown row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.connect).performClick();
    }

    @Test
    public void bindingOnScreen4HandsTheReaderSerialToScreen5() {
        AppScreens.openBinding();
        connect();

        // Screen 5 shows the serial the reader reported after connecting; for type 32 that is the
        // psamNo.
        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(ItronStandIn.psamNo, ((TextView) confirm.findViewById(
                com.lanlador.framework.pay.commui.R.id.tvPosid)).getText().toString());
    }

    @Test
    public void cardWithThePinTypedOnTheReaderGoesOnFromScreen35ToSigningAndTheSlipPrints() {
        // paper collects every slip printed, so clearing it makes the final count of 2 belong to
        // this test alone.
        ItronStandIn.paper.clear();
        // The reader's psamNo is bound in the gateway before screen 35 opens, because 35 pays with
        // a bound reader.
        env.bind(ItronStandIn.psamNo);
        // The reader answers every PIN prompt with this keypad PIN; further down, the gateway
        // decrypts the encrypted PIN back to it with the terminal's pinKey.
        ItronStandIn.keypadPin = "246810";
        ItronStandIn.insertCard(new ItronStandIn.Card(PAN, "2912"));
        // connect() comes after open because 35 raises the device dialog; the card inserted above
        // is read once the link is up.
        AppScreens.open(35, AppScreens.payment());
        connect();

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        // DeviceApi was reset in setUp, so true here means this payment signed the reader in.
        assertTrue(DeviceApi.isEnabledFor(ItronStandIn.psamNo));
        // The pinKey is read after the payment because signing in sets it; decryptPin also takes
        // the PAN, so each card is decrypted with its own number.
        String pinKey = env.gateway.terminals.get(ItronStandIn.psamNo).pinKey;
        assertEquals("246810", GatewayServer.decryptPin(pinKey, PAN, card.getEncPin()));
        // a second payment with another card, the reader still linked
        ItronStandIn.insertCard(new ItronStandIn.Card("6228480000123456781", "2912"));
        // No connect() here: signatureScreenCard is reached only if the new 35 reuses the link
        // made for the first payment.
        AppScreens.open(35, AppScreens.payment());
        card = AppScreens.signatureScreenCard();
        assertEquals("6228480000123456781", card.getMaskedPAN());
        // The key is looked up again after the second payment, and it still has to decrypt to the
        // same keypad PIN.
        pinKey = env.gateway.terminals.get(ItronStandIn.psamNo).pinKey;
        assertEquals("246810", GatewayServer.decryptPin(pinKey, "6228480000123456781", card.getEncPin()));

        // the result screen 39, as the slip screen's payment opens it, prints on the reader
        PrintBill bill = new PrintBill();
        bill.setTradeNo("T20240101");
        bill.setCardNo("622202******3445");
        bill.setAmount("12.34");
        bill.setMemberName("测试商户");
        // The Bundle carries what screen 39 reads: the outcome text under "suceessdetail" (the
        // screens use this spelling) and the PrintBill under FLAG_PRINT_BILL, which becomes the
        // slip.
        Bundle paid = new Bundle();
        paid.putString("suceessdetail", "支付成功");
        paid.putSerializable("FLAG_PRINT_BILL", bill);
        Activity result = AppScreens.open(39, paid);
        // performClick returns true only when the print row has a click listener, so the assert
        // also checks that printing is offered.
        assertTrue(result.findViewById(com.lanlador.framework.pay.commui.R.id.lin_print).performClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.until(() -> ShadowToast.showedToast("小票打印成功"));
        // One print leaves two slips on the reader's paper; only the first is checked for the
        // bill's fields.
        assertEquals(2, ItronStandIn.paper.size());
        // Each paper entry is a list of slip lines; joining them with newlines lets one contains()
        // check cover all of them.
        String slip = String.join("\n", ItronStandIn.paper.get(0));
        // The amount 12.34 is expected as "RMB 12.34", so the slip writes the currency before the
        // amount.
        assertTrue(slip, slip.contains("T20240101") && slip.contains("622202******3445") && slip.contains("RMB 12.34")
                && slip.contains("测试商户"));
    }

    /** The holder types the PIN on the app's keypad (PasswordKeyboard), which takes six digits. */
    private static void typePin(String pin) {
        // Waits for a showing dialog that has the digit keys, because the PIN keyboard appears
        // only after the card is read.
        AppScreens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_1) != null);
        // keys is indexed by digit, so keys[d] is the key for digit d: '7' - '0' = 7 picks
        // R.id.tv_7.
        int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
        for (char c : pin.toCharArray()) {
            // A character outside 0-9 gives an index outside keys and throws.
            ShadowDialog.getLatestDialog().findViewById(keys[c - '0']).performClick();
        }
    }

    /** 12 yuan collected on screen 1005 or 50: card and PIN on 35, then 37 and 38; the order paid or refused on 39. */
    private String pay(int screen, String pan, String pin, String outcome, String detail) {
        // collect types 1 then 2 (12 yuan) on the given screen and returns the screen it opens;
        // that screen's trade_no extra names the gateway order this payment settles.
        String tradeNo = AppScreens.collect(screen, com.valnenor.zhifu.R.id.key_1, com.valnenor.zhifu.R.id.key_2)
                .getIntent().getStringExtra("trade_no");
        ItronStandIn.insertCard(new ItronStandIn.Card(pan, "2912"));
        typePin(pin);
        // signAndPay goes through signing on 37 and 38 and returns the intent that opens 39, whose
        // extras carry the outcome.
        Intent result = AppScreens.signAndPay();
        assertEquals(outcome, result.getStringExtra("suceessdetail"));
        // detail is null on success and holds the refusal reason on failure, as the calls in the
        // test pass it.
        assertEquals(detail, result.getStringExtra("detail"));
        return tradeNo;
    }

    @Test
    public void boundIcReaderIsSignedInAndCollectsOn1005And50WithTwoCards() throws Exception {
        GatewayServer.Card first = env.gateway.cards.get(PAN);
        // The first card already exists in the gateway under PAN; the second is added with PIN
        // 654321 and 300000 cents.
        GatewayServer.Card second = env.gateway.addCard("6228480000123456781", "654321", 300000);
        // Balances are in cents, so a 12 yuan payment lowers a balance by 1200.
        long firstBalance = first.balanceCents;
        AppScreens.login(env.gateway, "13800138114");
        AppScreens.choose(114);
        AppScreens.openBinding();
        connect();
        // Screen 5 is confirmed with i21Ksn, the serial type 114 reports, rather than the psamNo
        // used for type 32.
        AppScreens.confirmBinding(env.gateway, ItronStandIn.i21Ksn);

        // the 14-digit reader is signed in (working key loaded) before the first card is read
        AppScreens.certify(PAN); // 1005 takes certified cards only
        // The order of payments matters: PAN pays on 1005, then the second card is refused on 50
        // for a wrong PIN and pays with the right one; 300000 - 1200 at the end shows the refusal
        // charged nothing.
        String paid = pay(1005, PAN, "123456", "支付成功", null);
        assertTrue(env.gateway.orders.get(paid).paid);
        assertEquals(firstBalance - 1200, first.balanceCents);
        String refused = pay(50, second.pan, "111111", "支付失败", "密码错误");
        assertTrue(!env.gateway.orders.get(refused).paid);
        paid = pay(50, second.pan, "654321", "支付成功", null);
        assertTrue(env.gateway.orders.get(paid).paid);
        assertEquals(300000 - 1200, second.balanceCents);

        Bundle slip = new Bundle();
        slip.putString("trade_no", paid);
        // Screen 20 shows the slip of the last paid order.
        ImageView sign = (ImageView) AppScreens.open(20, slip).findViewById(com.valnenor.zhifu.R.id.img_sign);
        // The image only becomes a BitmapDrawable once the signature made on 37 has loaded for
        // this order.
        AppScreens.until(() -> sign.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void audioSwiperCardSwipedOnScreen35GoesOnToScreen36() {
        // The audio swiper is chosen and bound under its ksn before 35 opens.
        AppScreens.choose(11);
        env.bind(ItronStandIn.ksn);
        Activity pay = AppScreens.open(35, AppScreens.payment());
        Context app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        // The reader is detected only with a headset plugged in, so both the AudioManager flag and
        // an ACTION_HEADSET_PLUG with state 1 are set.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ItronStandIn.insertCard(new ItronStandIn.Card(PAN, "2912"));

        // nextIntent reads the intent that 35 started without launching it; UiEnv maps its class
        // name back to screen number 36.
        Intent next = AppScreens.nextIntent();
        assertEquals(36, UiEnv.getInstance().getActivityId(next.getComponent().getClassName()));
        CardData card = (CardData) next.getSerializableExtra("cardinfo");
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals(ItronStandIn.ksn, card.getKsn());
        assertEquals("2912", card.getExpiryDate());
        // The expected track 2 length is the PAN plus "=29122010000000000": 19 + 18 = 37
        // characters.
        assertEquals(String.valueOf((PAN + "=29122010000000000").length()), card.getTrack2Length());
        // "pric" is the amount that AppScreens.payment() put in, passed on as 12.34.
        assertEquals("12.34", next.getStringExtra("pric"));

        // a second payment with another card, the reader still plugged in (the plug is a sticky broadcast)
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(pay); // 35 finished: gone, as on a phone
        AppScreens.open(35, AppScreens.payment());
        ItronStandIn.insertCard(new ItronStandIn.Card("6228480000123456781", "2912"));
        next = AppScreens.nextIntent();
        assertEquals("6228480000123456781", ((CardData) next.getSerializableExtra("cardinfo")).getMaskedPAN());
    }

    @Test
    public void audioEmvSwiperPaysTwiceFromScreen35() {
        AppScreens.choose(16);
        env.bind(ItronStandIn.ksn);
        Context app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // Each pass inserts the next card and then reopens 35 with payAgain; the headset stays
        // plugged in across passes.
        for (String pan : new String[] {PAN, "6228480000123456781"}) {
            ItronStandIn.insertCard(new ItronStandIn.Card(pan, "2912"));
            AppScreens.payAgain();
            Intent next = AppScreens.nextIntent();
            assertEquals(36, UiEnv.getInstance().getActivityId(next.getComponent().getClassName()));
            assertEquals(pan, ((CardData) next.getSerializableExtra("cardinfo")).getMaskedPAN());
        }
    }

    @Test
    public void bluetoothKeypadReaderPaysTwiceFromScreen35() {
        AppScreens.choose(22);
        env.bind(ItronStandIn.psamNo);
        ItronStandIn.keypadPin = "246810";
        for (String pan : new String[] {PAN, "6228480000123456781"}) {
            ItronStandIn.insertCard(new ItronStandIn.Card(pan, "2912"));
            AppScreens.payAgain();
            if (pan.equals(PAN)) {
                connect(); // the link stays for the second payment
            }
            CardData card = AppScreens.signatureScreenCard();
            assertEquals(pan, card.getMaskedPAN());
            // The same keypad PIN serves both cards, and each is decrypted with its own PAN.
            assertEquals("246810", GatewayServer.decryptPin(env.gateway.terminals.get(ItronStandIn.psamNo).pinKey, pan, card.getEncPin()));
        }
    }

    @Test
    public void aRingingCallStopsTheAudioSwipeOnScreen35() throws Exception {
        AppScreens.choose(11);
        env.bind(ItronStandIn.ksn);
        Activity pay = AppScreens.open(35, AppScreens.payment());
        Application app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        // Here 35 is already open and the plug arrives as a plain broadcast, which reaches only
        // receivers registered at this point.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // tv_message reading "请刷卡..." means the swiper is waiting for a card.
        AppScreens.until(() -> "请刷卡...".equals(((TextView) pay.findViewById(R.id.tv_message)).getText().toString()));
        // the service that the swiper asked for, as the manifest names it
        Intent asked = shadowOf(app).getNextStartedService();
        // Robolectric only records the service start, so the class is found through the package
        // manager and created by hand.
        Class<?> service = Class.forName(app.getPackageManager().resolveService(asked, 0).serviceInfo.name);
        // create() runs the service's onCreate; the call state set below is only observed by a
        // created service.
        Robolectric.buildService(service.asSubclass(Service.class), asked).create();

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        // idle() runs the queued call-state callbacks before the card goes in, so the swipe is
        // already stopped when the card arrives.
        shadowOf(Looper.getMainLooper()).idle();
        ItronStandIn.insertCard(new ItronStandIn.Card(PAN, "2912"));
        // No event marks a swipe that went nowhere, so until just waits 1.5 s of wall time to give
        // an unstopped swipe time to open a screen.
        long end = System.currentTimeMillis() + 1500;
        AppScreens.until(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(app).getNextStartedActivity()); // the card went nowhere
    }
}
