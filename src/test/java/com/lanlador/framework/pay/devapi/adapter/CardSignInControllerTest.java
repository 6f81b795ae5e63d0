package com.lanlador.framework.pay.devapi.adapter;

import static com.lanlador.framework.pay.devapi.adapter.XgdRig.READER_SERIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lanlador.framework.pay.model.CardData;
import com.pos.sdk.core.util.HexUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stub.xgd.NexgoReader;
import stub.xgd.NexgoReader.Card;

/**
 * The XGD reader's driver as the screens drive it (4 DeviceActive in mode 1, 35 SwipePay in
 * mode 2): new CardSignInController(activity, mode, PayCallback, params), then openDevice(); the
 * holder picks the paired reader; the reader stand-in answers at the Bluetooth socket's streams.
 * Binding and a swiped card from the screens themselves: XgdScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardSignInControllerTest {

    private static final String PAN = "6222020200112233445";

    private XgdRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new XgdRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private CardSignInController payWith(Card card) {
        rig.bindReader(READER_SERIAL);
        rig.reader.card = card;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("price", "12.34");
        params.put("type", 0);
        params.put("trade_no", "T20240101");
        params.put("isAccountpay", 0);
        params.put("cardnumber", "");
        params.put("memo", "");
        CardSignInController driver = new CardSignInController(rig.activity, 2, rig.screen, params);
        driver.openDevice();
        rig.pickReader();
        return driver;
    }

    private CardData cardOnNextScreen() {
        rig.idleUntil(() -> rig.activity.isFinishing());
        Intent next = rig.nextScreen();
        assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity",
                next.getComponent().getClassName());
        assertEquals("12.34", next.getStringExtra("pric"));
        assertEquals("T20240101", next.getStringExtra("trade_no"));
        return (CardData) next.getSerializableExtra("cardinfo");
    }

    private String pinBlock(String pin) {
        return HexUtil.toHex(NexgoReader.pinBlock(PAN, pin, rig.reader.workingKey(1)));
    }

    @Test
    public void icCardPaysWithPbocDataAndPinFromTheReader() {
        payWith(Card.ic(PAN, "2512"));

        CardData card = cardOnNextScreen();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals(PAN + "d2512201f", card.getEncTrack3());
        assertEquals(pinBlock("123456"), card.getEncPin());
        assertTrue(card.getValue55().startsWith("9f2608"));
        assertTrue(rig.reader.received.contains("1c0d"));
    }

    @Test
    public void contactlessCardPaysWithQpbocData() {
        payWith(Card.contactless(PAN, "2512"));

        CardData card = cardOnNextScreen();
        assertEquals(PAN, card.getMaskedPAN());
        assertNull(card.getEncPin());
        assertTrue(card.getValue55().startsWith("5a0a" + PAN + "f"));
        assertTrue(rig.reader.received.contains("1c06"));
    }

    @Test
    public void readerOtherThanTheBoundOneIsRefused() {
        rig.bindReader("9900000000000001");
        rig.reader.card = Card.magnetic(PAN, "2512");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 0);
        params.put("price", "12.34");
        new CardSignInController(rig.activity, 2, rig.screen, params).openDevice();
        rig.pickReader();

        rig.idleUntil(() -> rig.screen.toasts.contains("此刷卡器与绑定的不一致,请更换刷卡器"));
        assertFalse(rig.reader.received.contains("1d01"));
        assertNull(rig.nextScreen());
    }

    @Test
    public void cardRemovedDuringIcReadIsReportedAsFailedSwipe() {
        Card card = Card.ic(PAN, "2512");
        card.removedDuringPboc = true;
        payWith(card);

        rig.idleUntil(() -> rig.screen.texts.contains("刷卡失败,请重新刷卡"));
        assertFalse(rig.activity.isFinishing());
        assertNull(rig.nextScreen());
    }

    @Test
    public void noCardBeforeTheReaderTimesOutIsReportedAsFailedSwipe() {
        payWith(null);

        rig.idleUntil(() -> rig.screen.texts.contains("刷卡失败,请重新刷卡"));
        assertFalse(rig.reader.received.contains("1b53"));
        assertNull(rig.nextScreen());
    }
}
