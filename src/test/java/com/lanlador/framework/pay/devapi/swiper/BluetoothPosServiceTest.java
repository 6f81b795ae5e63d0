package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.itron.standin.ItronStandIn;
import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The itron Bluetooth POS, driven as the payment and result screens drive it: pick the reader,
 * connect, sign in with the working key from the gateway replacement, read the card with the PIN
 * typed on the reader, then print the slip on the reader's printer. The payment and the slip from the
 * screens themselves: ItronScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPosServiceTest {

    private static final String PAN = "6222020200112233445";

    private ReaderTestEnv env;
    private BluetoothPosService driver;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        DeviceApi.configure(false, null);
        ItronStandIn.paper.clear();
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.closeDevice();
        }
        ReaderTestEnv.forgetBleReader();
        ItronStandIn.removeCard();
        env.close();
    }

    private BluetoothPosService open(Activity activity, int mode, ReaderTestEnv.Recorder callback, Map<String, Object> params) {
        BluetoothPosService pos = new BluetoothPosService(activity, mode, callback, params);
        pos.openDevice();
        return pos;
    }

    /** Picks the reader in the search dialog and taps its connect button. */
    private void connect(String address, String name) {
        assertTrue("search dialog shown", ReaderTestEnv.await(() -> driver.progressDialog.isShowing(), 2000));
        ReaderTestEnv.found(ReaderTestEnv.device(address, name));
        ListView list = (ListView) driver.progressDialog.findViewById(R.id.resultList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.connect).performClick();
    }

    @Test
    public void workingKeyWithWrongCheckValueFailsSignIn() {
        env.bind(ItronStandIn.psamNo);
        DeviceApi.configure(true, ItronStandIn.psamNo);
        driver = open(env.activity, 2, env.callback, new HashMap<String, Object>());
        connect("00:11:22:33:44:78", "IPOS5-0002");
        assertTrue(ReaderTestEnv.await(() -> env.callback.statuses.contains("请刷磁条卡或插入芯片卡并输入密码..."), 20000));

        // a key whose check value does not match what the reader computes after unwrapping it
        driver.signDevTpk("00112233445566778899AABBCCDDEEFF00000000", null);
        assertTrue(ReaderTestEnv.await(() -> env.callback.toasts.contains("设备签到异常,请重新打开页面再试"), 10000));
        assertTrue(!DeviceApi.isEnabledFor(ItronStandIn.psamNo));
    }

    @Test
    public void openedOffTheUiThreadShowsTheSearchDialog() throws Exception {
        driver = new BluetoothPosService(env.activity, 2, env.callback, new HashMap<String, Object>());
        Thread opener = new Thread(driver::openDevice);
        opener.start();
        opener.join();
        assertTrue(ReaderTestEnv.await(() -> driver.progressDialog != null && driver.progressDialog.isShowing(), 2000));
    }

    @Test
    public void secondReadWhileOneIsReadingKeepsTheGuard() {
        env.bind(ItronStandIn.psamNo);
        DeviceApi.configure(true, ItronStandIn.psamNo);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("price", "1.00");
        driver = open(env.activity, 2, env.callback, params);
        connect("00:11:22:33:44:78", "IPOS5-0002");
        assertTrue(ReaderTestEnv.await(() -> env.callback.statuses.contains("请刷磁条卡或插入芯片卡并输入密码..."), 20000));

        // the first read waits for a card; a second one started now must leave it the guard
        new CardReadThread(driver).run();
        assertTrue(driver.payDone);
    }

    @Test
    public void secondKsnFetchWhileOneIsReadingKeepsTheGuard() {
        BtSwiperController controller = new BtSwiperController(env.activity, 2, env.callback, null);
        controller.fetchingKsn = true; // a first fetch is reading the KSN
        new KsnFetchThread(controller).run();
        assertTrue(controller.fetchingKsn);
    }

    @Test
    public void secondSignInWhileOneIsRunningKeepsTheGuard() {
        BluetoothCardController controller = new BluetoothCardController(env.activity, 2, env.callback, null);
        controller.signInRunning = true; // a first sign-in is renewing the keys
        new SignInThread(controller, "").run();
        assertTrue(controller.signInRunning);
    }
}
