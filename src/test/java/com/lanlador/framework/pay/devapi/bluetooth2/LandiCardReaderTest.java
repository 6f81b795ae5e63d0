package com.lanlador.framework.pay.devapi.bluetooth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.model.CardData;
import com.landicorp.robert.comm.api.AudioJackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import stub.gateway.GatewayServer;
import stub.landi.LandiReader;

/**
 * The Landi reader over the audio jack as the pay screen drives it: new LandiCardReader(activity,
 * 2, PayCallback, params), openDevice(); the reader is plugged in (HEADSET_PLUG), the driver opens
 * it, reads the serial and waits for a card; the PIN is typed in the driver's dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LandiCardReaderTest {

    private LandiRig rig;
    private LandiCardReader driver;

    @Before
    public void setUp() throws Exception {
        rig = new LandiRig();
        rig.bindReader(rig.reader.serial);
        rig.signedIn();
        DeviceApi.configure(true, rig.reader.serial);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("price", "12.34");
        params.put("type", 0);
        params.put("trade_no", "T20240103");
        driver = new LandiCardReader(rig.activity, 2, rig.screen, params);
        driver.openDevice();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    private void plugIn() {
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
        plug.putExtra("state", 1);
        rig.app.sendBroadcast(plug);
    }

    @Test
    public void paysOverTheAudioJack() {
        AudioJackManager.plug(rig.reader);
        plugIn();
        rig.idleUntil(() -> rig.reader.handled.contains("waitCard"));
        rig.reader.insert(new LandiReader.Card(LandiRig.PAN, "2512", "112233", false));
        rig.idleUntil(() -> driver.pinDialog != null && driver.pinDialog.isShowing());
        LandiRig.typePin(driver.pinEditText, "112233");
        driver.enterPin(99);
        rig.idleUntil(() -> rig.activity.isFinishing());
        Intent sign = rig.nextScreen();
        assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity",
                sign.getComponent().getClassName());
        CardData data = (CardData) sign.getSerializableExtra("cardinfo");
        assertEquals(LandiRig.PAN, data.getMaskedPAN());
        assertEquals("112233", GatewayServer.decryptPin(rig.reader.pinKey, LandiRig.PAN, data.getEncPin()));
    }

    @Test
    public void reportsAnOpenWithNoReaderOnTheJack() {
        // a headset, not a reader, goes into the jack
        plugIn();
        rig.idleUntil(() -> rig.screen.toasts.contains("刷卡器连接失败,请重新插入"));
        assertFalse(rig.activity.isFinishing());
    }
}
