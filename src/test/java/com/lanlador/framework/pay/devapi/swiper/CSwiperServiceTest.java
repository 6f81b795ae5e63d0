/*
 * Drives the itron audio-jack swiper as the payment screen does. It creates the driver with
 * payment params in mode 2, opens it and fakes a headset plug. The test then checks that a reader
 * whose KSN differs from the bound one is refused with a toast and no next screen.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.itron.standin.ItronStandIn;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * The itron audio-jack swiper, driven as the payment screen drives it: the reader is plugged in,
 * its KSN is checked against the bound device. The swiped card from the screens themselves:
 * ItronScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CSwiperServiceTest {

    private ReaderTestEnv env;
    private CSwiperService driver;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        Map<String, Object> params = new HashMap<String, Object>();
        // Params as the payment screen passes them: a type, the price 3.20 and a trade number.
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
        // Lets the plug broadcast be handled before the test starts waiting.
        ReaderTestEnv.idle();
    }

    @Test
    public void readerOtherThanTheBoundOneIsRefused() {
        env.bind("5001999999999999");
        driver.openDevice();
        plugIn();
        assertTrue(ReaderTestEnv.await(() -> env.callback.toasts.contains("此刷卡器与绑定的不一致,请更换刷卡器"), 10000));
        // A refused reader must not move the app on to another screen.
        assertTrue(env.nextScreen() == null);
    }
}
