package com.lanlador.framework.pay.devapi.adapter;

import static com.lanlador.framework.pay.devapi.adapter.XgdRig.PAN;
import static com.lanlador.framework.pay.devapi.adapter.XgdRig.READER_SERIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;
import com.pos.sdk.core.util.HexUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.xgd.NexgoReader;
import stub.xgd.NexgoReader.Card;

/**
 * The XGD reader (deviceType 27) from the app's screens: bound on 4 (CardSignInController in
 * mode 1), paid with on 35 (mode 2) up to the signature screen 37.
 */
@RunWith(RobolectricTestRunner.class)
public class XgdScreensTest {
    private XgdRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new XgdRig();
        AppScreens.start(rig.gateway.gatewayUrl(), rig.gateway.url(), "rig-key");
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
        rig.bindReader(READER_SERIAL);
        rig.reader.card = Card.magnetic(PAN, "2512");
        AppScreens.open(35, AppScreens.payment());
        rig.pickReader();

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals(PAN + "d2512201f", card.getEncTrack2());
        assertEquals(HexUtil.toHex(NexgoReader.pinBlock(PAN, "123456", rig.reader.workingKey(1))), card.getEncPin());
        assertEquals(READER_SERIAL, card.getKsn());
        assertEquals("请输入密码", rig.reader.display.get(1));
    }
}
