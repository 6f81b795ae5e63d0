package com.lanlador.framework.pay.devapi.swiper;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.itron.standin.ItronStandIn;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.model.CardData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The itron audio-jack swiper, driven as the payment screen drives it: the reader is plugged in,
 * its KSN is checked against the bound device and the swiped card goes to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CSwiperServiceTest {

    private ReaderTestEnv env;
    private CSwiperService driver;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 0);
        params.put("price", "3.20");
        params.put("trade_no", "T300");
        driver = new CSwiperService(env.activity, 2, env.callback, params);
    }

    @After
    public void tearDown() {
        driver.closeDevice();
        ItronStandIn.removeCard();
        env.close();
    }

    private static void plugIn() {
        Context app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ReaderTestEnv.idle();
    }

    @Test
    public void swipedCardGoesToNextScreen() {
        env.bind(ItronStandIn.ksn);
        driver.openDevice();
        ReaderTestEnv.idle();
        assertTrue(env.callback.statuses.contains("请插入刷卡器..."));

        plugIn();
        assertTrue("waiting for a swipe", ReaderTestEnv.await(() -> env.callback.statuses.contains("请刷卡..."), 10000));
        ItronStandIn.insertCard(new ItronStandIn.Card("6222020200112233445", "2912"));
        assertTrue(ReaderTestEnv.await(() -> env.activity.isFinishing(), 10000));

        Intent next = env.nextScreen();
        assertNotNull(next);
        assertEquals("com.example.Screen36", next.getComponent().getClassName());
        CardData card = (CardData) next.getSerializableExtra("cardinfo");
        assertEquals("6222020200112233445", card.getMaskedPAN());
        assertEquals(ItronStandIn.ksn, card.getKsn());
        assertEquals("2912", card.getExpiryDate());
        assertEquals(String.valueOf(("6222020200112233445=29122010000000000").length()), card.getTrack2Length());
        assertEquals("3.20", next.getStringExtra("pric"));
    }

    @Test
    public void readerOtherThanTheBoundOneIsRefused() {
        env.bind("5001999999999999");
        driver.openDevice();
        plugIn();
        assertTrue(ReaderTestEnv.await(() -> env.callback.toasts.contains("此刷卡器与绑定的不一致,请更换刷卡器"), 10000));
        assertTrue(env.nextScreen() == null);
    }
}
