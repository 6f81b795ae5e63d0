package com.lanlador.framework.pay.devapi.bluetooth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;
import com.landicorp.robert.comm.api.AudioJackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;
import stub.landi.LandiReader;

/**
 * The Landi readers from the app's screens: Bluetooth 110 (BluetoothEmvSwiper, PIN typed on the
 * phone) bound on 4 and paid with on 35 up to the signature screen 37, by magnetic and IC card;
 * Bluetooth 24 (BluetoothSwiperService, PIN on the reader) low battery and a cancelled trade;
 * each Bluetooth type paying twice;
 * the audio-jack reader 18 (LandiCardReader) paying, bound on 4 and collecting on 1005 and 50 in one
 * run, and opened with no reader in the jack.
 */
@RunWith(RobolectricTestRunner.class)
public class LandiScreensTest {
    private LandiRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new LandiRig();
        AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.clientWebUrl(), "rig-key");
    }

    @After
    public void tearDown() {
        AppScreens.close();
        rig.close();
    }

    @Test
    public void bindingOnScreen4HandsTheReaderSerialToScreen5() throws Exception {
        rig.onBluetooth();
        AppScreens.choose(110);
        AppScreens.openBinding();
        rig.pickReader(BluetoothScanDialog.class);

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(rig.reader.serial, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
        rig.settle("battery");
    }

    /** A signed-in reader of the given type: screen 35 opened; a Bluetooth reader picked. */
    private Activity open35(int deviceType) throws Exception {
        AppScreens.choose(deviceType);
        rig.bindReader(rig.reader.serial);
        rig.signedIn();
        DeviceApi.configure(true, rig.reader.serial);
        if (deviceType == 18) {
            return AppScreens.open(35, AppScreens.payment());
        }
        rig.onBluetooth();
        Activity pay = AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);
        return pay;
    }

    private CardData paidOn35(LandiReader.Card card) {
        rig.settle("waitCard");
        rig.reader.insert(card);
        if (PayConfig.deviceType != 24) { // 24 takes the PIN on its own keypad
            AppScreens.typePin(card.pin);
        }

        CardData data = AppScreens.signatureScreenCard();
        assertEquals(card.pan, data.getMaskedPAN());
        assertEquals(card.pin, GatewayServer.decryptPin(rig.reader.pinKey, card.pan, data.getEncPin()));
        return data;
    }

    /** A second payment with another card (a chip card) on 35 opened again. */
    private void paysAgainOn35() {
        rig.reader.insert(null); // the first card taken out
        rig.reader.handled.clear();
        AppScreens.payAgain();
        paidOn35(new LandiReader.Card("6228480000123456781", "2612", "654321", true));
    }

    @Test
    public void swipedCardAndPinTypedOnThePhoneGoOnFromScreen35ToTheSignatureScreen() throws Exception {
        open35(110);
        CardData card = paidOn35(new LandiReader.Card(LandiRig.PAN, "2512", "123456", false));
        assertTrue(card.getEncTrack2().length() > 0);
        assertTrue(rig.reader.handled.contains("trackCipher"));
        paysAgainOn35();
    }

    @Test
    public void readerWithItsOwnKeypadPaysTwiceOn35() throws Exception {
        open35(24);
        paidOn35(new LandiReader.Card(LandiRig.PAN, "2512", "123456", false));
        paysAgainOn35();
    }

    @Test
    public void icCardPaysThroughStartPboc() throws Exception {
        open35(110);
        CardData card = paidOn35(new LandiReader.Card(LandiRig.PAN, "2512", "123456", true));
        assertTrue(card.getValue55().length() > 0);
        assertEquals("001", card.getValue23());
    }

    @Test
    public void lowBatteryOfAReaderOtherThanTheBoundOneIsShownOn35() throws Exception {
        rig.reader.battery = 2;
        AppScreens.choose(24);
        rig.bindReader("LD2016M35000002");
        rig.onBluetooth();
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader(BluetoothScanDialog.class);

        AppScreens.until(() -> ShadowToast.showedToast("低电量"));
        assertTrue(ShadowToast.showedToast("此设备与绑定的不一致,请更换设备"));
    }

    @Test
    public void tradeCancelledOnTheReaderClosesScreen35() throws Exception {
        Activity pay = open35(24);
        rig.settle("waitCard");
        rig.reader.pressCancel();

        AppScreens.until(pay::isFinishing);
        assertNull(shadowOf(rig.app).getNextStartedActivity());
    }

    private void plugIn() {
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
        plug.putExtra("state", 1);
        rig.app.sendBroadcast(plug);
    }

    @Test
    public void audioJackReaderPaysFromScreen35() throws Exception {
        open35(18);
        AudioJackManager.plug(rig.reader);
        plugIn();
        paidOn35(new LandiReader.Card(LandiRig.PAN, "2512", "112233", false));
    }

    /** On 35 the reader is plugged in, the card swiped, the PIN typed; 37 and 38 go on to 39. */
    private String payWith(LandiReader.Card card, String pin) {
        // the readers of the screens closed before (4, the last 35) no longer take the plug-in
        assertEquals(1, shadowOf(rig.app).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).size());
        plugIn();
        rig.settle("waitCard");
        rig.reader.insert(card);
        AppScreens.typePin(pin);
        String result = AppScreens.signAndPay().getStringExtra("suceessdetail");
        rig.reader.insert(null);
        return result;
    }

    @Test
    public void audioJackReaderBoundOn4CollectsOn1005And50WithTwoCards() throws Exception {
        String pan2 = "6228480000123456781";
        rig.gateway.addCard(pan2, "654321", 300000);
        AppScreens.login(rig.gateway, "13800138018");
        AppScreens.choose(18);
        AudioJackManager.plug(rig.reader);
        AppScreens.openBinding();
        plugIn();
        AppScreens.confirmBinding(rig.gateway, rig.reader.serial);

        AppScreens.certify(LandiRig.PAN); // a swiped card is paid with once certified
        AppScreens.collect(1005, com.valnenor.zhifu.R.id.key_1, com.valnenor.zhifu.R.id.key_2);
        assertEquals("支付成功", payWith(new LandiReader.Card(LandiRig.PAN, "2512", "123456", false), "123456"));
        LandiReader.Card chip = new LandiReader.Card(pan2, "2612", "654321", true);
        AppScreens.collect(50, com.valnenor.zhifu.R.id.key_5, com.valnenor.zhifu.R.id.key_0);
        assertEquals("支付失败", payWith(chip, "111111")); // a wrong PIN
        AppScreens.collect(50, com.valnenor.zhifu.R.id.key_5, com.valnenor.zhifu.R.id.key_0);
        assertEquals("支付成功", payWith(chip, "654321"));
        assertEquals(500000 - 1200, rig.gateway.cards.get(LandiRig.PAN).balanceCents);
        assertEquals(300000 - 5000, rig.gateway.cards.get(pan2).balanceCents);
        assertEquals(2, rig.gateway.orders.values().stream().filter(o -> o.paid).count());
    }

    @Test
    public void audioJackWithNoReaderIsReportedOn35() throws Exception {
        Activity pay = open35(18);
        // a headset, not a reader, goes into the jack
        plugIn();
        AppScreens.until(() -> ShadowToast.showedToast("刷卡器连接失败,请重新插入"));
        assertFalse(pay.isFinishing());
    }
}
