package com.lanlador.framework.pay.devapi.device;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.DriverRig;
import com.lanlador.framework.pay.model.CardData;
import com.newland.me.ConnUtils;
import com.newland.me.ReaderStandIn;
import com.newland.mtype.util.ISOUtils;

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
 * The Newland ME3x Bluetooth reader's driver as the screens drive it (DeviceActive in mode 1,
 * SwipePay in mode 2, deviceType 21): new BtPayHelper(activity, mode, PayCallback, params), then
 * openDevice(); the holder picks the paired reader; the SDK stand-in carries out the operations
 * on the card put in the reader, the PIN is typed on the reader's keypad. Binding and a swiped
 * card from the screens themselves: NewlandScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BtPayHelperTest {

    private static final String ADDRESS = "00:11:22:33:44:66";
    private static final String SERIAL = "N3800000000012345";

    private DriverRig rig;
    private BtPayHelper driver;

    @Before
    public void setUp() throws Exception {
        rig = new DriverRig(ADDRESS, "ME30");
        ReaderStandIn.reset(ADDRESS);
        ReaderStandIn.serial = SERIAL;
        ReaderStandIn.keypadPin = "123456";
    }

    @After
    public void tearDown() {
        if (driver != null) {
            driver.closeDevice();
        }
        ConnUtils.getDeviceManager().disconnect();
        ReaderStandIn.reset(null);
        rig.close();
    }

    private void open(int mode, int payType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fromAct", 4);
        params.put("price", "12.34");
        params.put("type", payType);
        params.put("trade_no", "T20240101");
        params.put("cardnumber", "");
        driver = new BtPayHelper(rig.activity, mode, rig.screen, params);
        driver.openDevice();
        rig.pickReader(BluetoothScanDialog.class);
    }

    /** Bound reader in pay mode: signs in (message 5) with the gateway's keys, then waits for the card. */
    private void signedIn() {
        rig.bindReader(SERIAL);
        open(2, 0);
        rig.idleUntil(() -> DeviceApi.isEnabledFor(SERIAL)
                && rig.screen.texts.contains("请刷磁条卡或插入芯片卡并输入密码..."));
    }

    private CardData cardOnTheSignatureScreen() {
        rig.idleUntil(() -> rig.activity.isFinishing());
        Intent next = rig.nextScreen();
        assertEquals("com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity",
                next.getComponent().getClassName());
        assertEquals("12.34", next.getStringExtra("pric"));
        return (CardData) next.getSerializableExtra("cardinfo");
    }

    private String pinBlock(String pin) {
        return GatewayServer.encryptPin(rig.gateway.terminals.get(SERIAL).pinKey, PAN, pin);
    }

    @Test
    public void signInLoadsThePinAndTrackKeysFromTheGateway() {
        signedIn();

        GatewayServer.Terminal terminal = rig.gateway.terminals.get(SERIAL);
        assertEquals(terminal.pinKey, ISOUtils.hexString(ReaderStandIn.workingKeys.get(2)));
        assertEquals(terminal.trackKey, ISOUtils.hexString(ReaderStandIn.workingKeys.get(4)));
    }

    @Test
    public void chipCardPaysWithEmvDataAndTheOnlinePin() {
        signedIn();
        ReaderStandIn.card = new ReaderStandIn.Card(PAN, "2512", true);

        CardData card = cardOnTheSignatureScreen();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals("251231", card.getValue14());
        // 01 gets a "0" in the listener and again in the helper
        assertEquals("0001", card.getValue23());
        assertTrue(card.getValue55(), card.getValue55().contains("9F0206000000001234"));
        assertTrue(card.getValue55().contains("9F2608"));
        assertEquals(pinBlock("123456"), card.getEncPin());
        assertEquals("48", card.getTrack2Length());
    }

    @Test
    public void readerThatDoesNotAnswerIsReported() {
        ReaderStandIn.bluetoothAddress = null;
        open(1, 0);

        rig.idleUntil(() -> rig.screen.toasts.contains(ADDRESS + "连接失败"));
        assertTrue(rig.screen.texts.contains("正在搜索蓝牙..."));
    }
}
