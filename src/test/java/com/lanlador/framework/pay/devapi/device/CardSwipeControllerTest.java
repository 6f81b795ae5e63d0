package com.lanlador.framework.pay.devapi.device;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;

import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.DriverRig;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.KeyInfo;
import com.newland.me.ConnUtils;
import com.newland.me.ReaderStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stub.gateway.GatewayServer;

/**
 * The Newland ME11 audio-jack reader's driver as the screens drive it (DeviceActive in scene 1,
 * SwipePay in scene 2, deviceType 15): new CardSwipeController(activity, scene, PayCallback,
 * params), then openDevice(); the holder plugs the reader into the headset jack; the SDK stand-in
 * carries out the operations on the card put in the reader; the PIN is typed in the driver's own
 * PIN dialog (the ME11 has no keypad) and encrypted by the reader with the loaded PIN key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardSwipeControllerTest {

    /** the reader's serial; the driver keeps its first 16 characters */
    private static final String SERIAL = "N1100000000067890XY";
    /**
     * The first 16 characters of SERIAL: N1100000000067890XY gives N110000000006789.
     */
    private static final String KSN = "N110000000006789";

    private DriverRig rig;
    private CardSwipeController driver;

    @Before
    public void setUp() throws Exception {
        rig = new DriverRig("00:11:22:33:44:77", "phone");
        ReaderStandIn.reset(null);
        ReaderStandIn.serial = SERIAL;
    }

    @After
    public void tearDown() {
        if (driver != null) {
            driver.closeDevice();
        }
        // The SDK's device manager is disconnected so that no link carries into the next test.
        ConnUtils.getDeviceManager().disconnect();
        ReaderStandIn.reset(null);
        rig.close();
    }

    /** The holder plugs into the jack: with readerThere, the ME11 is what is plugged in. */
    private void plugIn(boolean readerThere) {
        ((AudioManager) rig.app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(readerThere);
        // State 1 is sent every time; the wired-headset flag set above decides whether the ME11 is
        // what is plugged in.
        rig.activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
    }

    private void open(int scene, int payType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fromAct", 4);
        params.put("price", "12.34");
        params.put("type", payType);
        params.put("trade_no", "T20240101");
        params.put("cardnumber", "");
        driver = new CardSwipeController(rig.activity, scene, rig.screen, params);
        driver.openDevice();
    }

    /** Plugged-in, bound reader in pay mode, signed in with the gateway's keys, card in. */
    private void payWith(ReaderStandIn.Card card, int payType) throws Throwable {
        // The 16-character KSN is bound, not SERIAL, because the driver keeps only that much.
        rig.bindReader(KSN);
        open(2, payType);
        plugIn(true);
        // It waits for the prompt and the enablement, so the card can't be read before sign-in.
        rig.idleUntil(() -> rig.screen.toasts.contains("请刷磁条卡或插入芯片卡..."));
        rig.idleUntil(() -> DeviceApi.isEnabledFor(KSN));
        ReaderStandIn.card = card;
    }

    private void typePin(String pin) {
        rig.idleUntil(() -> driver.pinDialog.isShowing());
        ((EditText) driver.pinDialog.findViewById(R.id.edPwd_com_lanlador_framework)).setText(pin);
        driver.enterPin(99);
    }

    private Intent screenAfterPay() {
        rig.idleUntil(() -> rig.activity.isFinishing());
        return rig.nextScreen();
    }

    private String pinBlock(String pin) {
        // The gateway computes the expected block with the PIN key it issued for KSN.
        return GatewayServer.encryptPin(rig.gateway.terminals.get(KSN).pinKey, PAN, pin);
    }

    @Test
    public void swipeAndPinTypedOnThePhoneGoToTheSignatureScreen() throws Throwable {
        payWith(new ReaderStandIn.Card(PAN, "2512", false), 0);
        typePin("123456");

        Intent next = screenAfterPay();
        assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity",
                next.getComponent().getClassName());
        CardData card = (CardData) next.getSerializableExtra("cardinfo");
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals("2512", card.getExpiryDate());
        assertEquals(KSN, card.getKsn());
        assertEquals("48", card.getTrack2Length());
        assertEquals(pinBlock("123456"), card.getEncPin());
        // Submitting the PIN dismisses the driver's dialog.
        assertFalse(driver.pinDialog.isShowing());
    }

    @Test
    public void pinBlockTheReaderMakesOpensTheCardBalance() throws Throwable {
        payWith(new ReaderStandIn.Card(PAN, "2512", false), 1);
        typePin("123456");

        Intent next = screenAfterPay();
        assertEquals("com.lanlador.framework.pay.ui.base.payflow.BalanceResultActivity",
                next.getComponent().getClassName());
        assertEquals(5000f, next.getFloatExtra("money", 0), 0.001);
    }

    @Test
    public void workingKeyWithAWrongCheckValueIsNotLoaded() throws Throwable {
        rig.bindReader(KSN);
        open(2, 0);
        plugIn(true);
        rig.idleUntil(() -> rig.screen.toasts.contains("请刷磁条卡或插入芯片卡..."));
        // The key stored under 4 by the normal sign-in; assertSame shows the bad load left this
        // same array.
        byte[] signedIn = ReaderStandIn.workingKeys.get(4);
        KeyInfo keys = AppEnv.getInstance().payApi.getDoubleWorkKey(KSN);

        // 32 hex characters of PIN key plus 8 zeros as a check value that does not match; the
        // 40-character track key is passed unchanged.
        driver.signDevTpk(keys.getPinkey().substring(0, 32) + "00000000", keys.getTrackkey().substring(0, 40));

        rig.idleUntil(() -> rig.screen.toasts.contains("设备签到异常,请重新打开页面再试"));
        assertSame(signedIn, ReaderStandIn.workingKeys.get(4));
    }
}
