package com.lanlador.framework.pay.devapi.adapter;

import static com.lanlador.framework.pay.devapi.adapter.XgdRig.PAN;
import static com.lanlador.framework.pay.devapi.adapter.XgdRig.READER_SERIAL;
import static com.lanlador.framework.pay.ui.base.ScreenRig.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;
import com.pos.sdk.core.util.HexUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;
import stub.xgd.NexgoReader;
import stub.xgd.NexgoReader.Card;

/**
 * The XGD reader (deviceType 27) from the app's screens: bound on 4 (CardSignInController in
 * mode 1), paid with on 35 (mode 2) up to the signature screen 37 and, from 1005 and 50, through
 * 38 to the result 39; IC (PBOC) and contactless (qPBOC) cards, a reader other than the bound
 * one, a failed read shown on 35, a card transfer (46, 47) refusing its receiving card.
 */
@RunWith(RobolectricTestRunner.class)
public class XgdScreensTest {
    /**
     * Keypad ids passed to collect and pay to type an amount; for example KEY_1 then KEY_2 types
     * 12.
     */
    private static final int KEY_0 = com.valnenor.zhifu.R.id.key_0, KEY_1 = com.valnenor.zhifu.R.id.key_1,
            KEY_2 = com.valnenor.zhifu.R.id.key_2, KEY_5 = com.valnenor.zhifu.R.id.key_5;
    private XgdRig rig;

    @Before
    public void setUp() throws Exception {
        // A new rig per test, so the gateway's members, cards and orders and the reader's recorded
        // traffic start empty.
        rig = new XgdRig();
        AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.clientWebUrl(), "rig-key");
        AppScreens.choose(27);
    }

    @After
    public void tearDown() {
        AppScreens.close();
        rig.close();
    }

    @Test
    public void bindingOnScreen4HandsTheReaderSerialToScreen5() {
        AppScreens.openBinding();
        rig.pickReader();

        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(READER_SERIAL, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
        assertEquals(91, confirm.getIntent().getIntExtra("fromAct", 0));
        assertTrue(rig.reader.received.contains("a1d8"));
    }

    @Test
    public void swipedCardAndPinOnScreen35GoOnToTheSignatureScreen() {
        // The reader's own serial is bound, so the driver passes the bound-reader check that
        // readerOtherThanTheBoundOneIsRefused trips.
        rig.bindReader(READER_SERIAL);
        rig.reader.card = Card.magnetic(PAN, "2512");
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader();

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals(PAN + "d2512201f", card.getEncTrack2());
        assertEquals(HexUtil.toHex(NexgoReader.pinBlock(PAN, "123456", rig.reader.workingKey(1))), card.getEncPin());
        assertEquals(READER_SERIAL, card.getKsn());
        // Checks the second recorded display line of the reader, which the driver set while asking
        // for the PIN.
        assertEquals("请输入密码", rig.reader.display.get(1));
        // sign-in loaded the gateway's working key (sent under the master key) into the reader
        assertEquals(rig.gateway.terminals.get(READER_SERIAL).pinKey.toUpperCase(),
                HexUtil.toHex(rig.reader.workingKey(1)).toUpperCase());
    }

    /** The holder's card and PIN on the reader for the payment that the amount opened 35 for; 39's texts. */
    private String pay(int screen, Card card, String pin, int... amountKeys) {
        rig.reader.card = card;
        rig.reader.pin = pin;
        AppScreens.collect(screen, amountKeys);
        rig.pickReader();
        // Both extras of the result screen are joined with " | ", so one comparison checks both
        // texts, as in the wrong-PIN case below.
        Intent result = AppScreens.signAndPay();
        return result.getStringExtra("suceessdetail") + " | " + result.getStringExtra("detail");
    }

    @Test
    public void boundOn4ItCollectsOn1005And50WithTwoCards() {
        String pan2 = "6228480000123456781";
        // Both cards start at 300000 cents; the balance checks below count down from there.
        GatewayServer.Card first = rig.gateway.addCard(PAN, "123456", 300000);
        GatewayServer.Card second = rig.gateway.addCard(pan2, "654321", 300000);
        loginAndBind();
        AppScreens.certify(PAN); // 1005 takes certified cards only (80, 81)

        // Keys 1 and 2 type 12, so the first card drops by 1200 cents to 298800.
        assertTrue(pay(1005, Card.magnetic(PAN, "2512"), "123456", KEY_1, KEY_2).startsWith("支付成功"));
        assertEquals(300000 - 1200, first.balanceCents);
        assertEquals("支付失败 | 密码错误", pay(50, Card.ic(pan2, "2612"), "111111", KEY_5));
        // Keys 5 and 0 type 50, hence 5000 cents. The balance check after this shows that the
        // wrong-PIN attempt charged nothing.
        assertTrue(pay(50, Card.ic(pan2, "2612"), "654321", KEY_5, KEY_0).startsWith("支付成功"));
        assertEquals(300000 - 5000, second.balanceCents);
        // Three payments were attempted; only the two with the right PIN are marked paid.
        assertEquals(2, rig.gateway.orders.values().stream().filter(o -> o.paid).count());
    }

    private void loginAndBind() {
        // Logs in with a phone number, binds the reader through the scan dialog, then confirms the
        // binding at the gateway with the reader's serial.
        AppScreens.login(rig.gateway, "13800138027");
        AppScreens.openBinding();
        rig.pickReader();
        AppScreens.confirmBinding(rig.gateway, READER_SERIAL);
    }

    @Test
    public void uncertifiedSwipedCardOn1005GoesTo82() {
        GatewayServer.Card card = rig.gateway.addCard(PAN, "123456", 300000);
        loginAndBind();
        rig.reader.card = Card.magnetic(PAN, "2512");
        AppScreens.collect(1005, KEY_1, KEY_2);
        rig.pickReader();

        Intent next = AppScreens.nextIntent();
        // The started component's class name is mapped back to a screen number through UiEnv to
        // compare it with 82.
        assertEquals(82, UiEnv.getInstance().getActivityId(next.getComponent().getClassName()));
        assertEquals(0, next.getIntExtra("type", -1)); // 未审核
        // The refused card keeps its full 300000 cents.
        assertEquals(300000, card.balanceCents);
    }

    @Test
    public void cardTransferRefusesTheReceivingCardAndPaysWithAnother() {
        String pan2 = "6228480000123456781";
        GatewayServer.Card payee = rig.gateway.addCard(PAN, "123456", 300000);
        GatewayServer.Card payer = rig.gateway.addCard(pan2, "654321", 300000);
        loginAndBind();
        AppScreens.collect(1005, KEY_1, KEY_2).onBackPressed(); // a collection of 12 backed out of: its fee quote serves no transfer
        Activity transfer = AppScreens.open(46, null); // 转账汇款, to the card PAN
        // The receiving card number is typed in both number fields, both set to PAN.
        type(transfer, R.id.ed_cardofnumber_1, PAN);
        type(transfer, R.id.ed_cardofnumber_2, PAN);
        type(transfer, R.id.ed_name, "李四");
        type(transfer, R.id.ed_fkname, "张三");
        type(transfer, R.id.ed_paymoney, "12");
        type(transfer, R.id.ed_tel, "13912345678");
        type(transfer, R.id.ed_fktel, "13812345678");
        type(transfer, R.id.ed_fkIdCard, "11010519491231002X");
        ((CheckBox) transfer.findViewById(R.id.cbSaveUser)).setChecked(true);
        transfer.findViewById(R.id.lin_next).performClick();
        Activity order = AppScreens.next(); // 47
        // The payer's card is the receiving card PAN, so the payment must be refused.
        rig.reader.card = Card.magnetic(PAN, "2512");
        order.findViewById(R.id.lin_shuakapay).performClick();
        Activity pay = AppScreens.next();
        rig.pickReader();

        AppScreens.until(() -> "支付银行卡不能与收款银行卡相同".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing()); // neither 37 nor 82
        assertTrue(rig.reader.received.contains("1b53")); // after the card and its PIN were read
        // Nothing further was started: neither the signature screen nor 82.
        assertNull(shadowOf(rig.app).getNextStartedActivity());

        // back on 47, paid with another card
        rig.reader.card = Card.magnetic(pan2, "2612");
        rig.reader.pin = "654321";
        AppScreens.dropFinished();
        order.findViewById(R.id.lin_shuakapay).performClick();
        AppScreens.next();
        rig.pickReader();
        assertTrue(AppScreens.signAndPay().getStringExtra("suceessdetail").startsWith("支付成功"));
        assertEquals(300000 - 1200, payer.balanceCents);
        // The 12 moves between the cards: payer 300000 − 1200, payee 300000 + 1200.
        assertEquals(300000 + 1200, payee.balanceCents);
    }

    /**
     * Binds the given serial as the user's reader, sets the card, opens 35 with a payment and
     * picks the reader; returns screen 35 for the caller's checks.
     */
    private Activity payOn35(String boundSerial, Card card) {
        rig.bindReader(boundSerial);
        rig.reader.card = card;
        Activity pay = AppScreens.open(35, AppScreens.payment());
        rig.pickReader();
        return pay;
    }

    @Test
    public void icCardPaysWithPbocDataAndPinFromTheReader() {
        payOn35(READER_SERIAL, Card.ic(PAN, "2512"));

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN + "d2512201f", card.getEncTrack3());
        assertEquals(HexUtil.toHex(NexgoReader.pinBlock(PAN, "123456", rig.reader.workingKey(1))), card.getEncPin());
        assertTrue(card.getValue55().startsWith("9f2608"));
        assertTrue(rig.reader.received.contains("1c0d"));
    }

    @Test
    public void contactlessCardPaysWithQpbocData() {
        payOn35(READER_SERIAL, Card.contactless(PAN, "2512"));

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        // The contactless read yields no PIN block.
        assertNull(card.getEncPin());
        // The field-55 data starts with a fixed prefix followed by the PAN padded with "f".
        assertTrue(card.getValue55().startsWith("5a0a" + PAN + "f"));
        assertTrue(rig.reader.received.contains("1c06"));
    }

    @Test
    public void readerOtherThanTheBoundOneIsRefused() {
        // A serial other than READER_SERIAL is bound, so the paired reader does not match the
        // user's bound one.
        payOn35("9900000000000001", Card.magnetic(PAN, "2512"));

        AppScreens.until(() -> ShadowToast.showedToast("此刷卡器与绑定的不一致,请更换刷卡器"));
        assertFalse(rig.reader.received.contains("1d01"));
        // The refusal opens no next screen.
        assertNull(shadowOf(rig.app).getNextStartedActivity());
    }

    private void failedSwipeShownOn35(Card card) {
        Activity pay = payOn35(READER_SERIAL, card);
        TextView message = pay.findViewById(com.lanlador.framework.pay.R.id.tv_message);
        // Waits for the failure text on 35's message view; screen 35 must stay open and nothing
        // else may start.
        AppScreens.until(() -> "刷卡失败,请重新刷卡".equals(message.getText().toString()));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(rig.app).getNextStartedActivity());
    }

    @Test
    public void cardRemovedDuringIcReadIsReportedOn35() {
        Card card = Card.ic(PAN, "2512");
        card.removedDuringPboc = true;
        failedSwipeShownOn35(card);
    }

    @Test
    public void noCardBeforeTheReaderTimesOutIsReportedOn35() {
        failedSwipeShownOn35(null);
        // With no card the reader never receives 1b53, which the transfer test expects only once a
        // card and its PIN have been read.
        assertFalse(rig.reader.received.contains("1b53"));
    }
}
