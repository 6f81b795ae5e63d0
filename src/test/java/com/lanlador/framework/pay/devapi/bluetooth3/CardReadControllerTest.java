package com.lanlador.framework.pay.devapi.bluetooth3;

import static com.lanlador.framework.pay.devapi.DriverRig.PAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.EditText;

import com.lanlador.framework.pay.R;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.DriverRig;
import com.mf.mpos.pub.Controler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stub.gateway.GatewayServer;
import stub.mf.MfReader;

/**
 * The MF Bluetooth reader's driver as the screens drive it (DeviceActive in mode 1, SwipePay in
 * mode 2, deviceType 19): new CardReadController(activity, mode, PayCallback, params), then
 * openDevice(); the holder picks the paired reader; the reader stand-in answers the MessageComm
 * frames at the Bluetooth socket's streams. Binding, a swiped card, a chip card (EMV) and the reset on
 * leaving from the screens themselves: MfScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardReadControllerTest {

    private DriverRig rig;
    private MfReader reader;
    private CardReadController driver;

    @Before
    public void setUp() throws Exception {
        rig = new DriverRig("00:11:22:33:44:55", "MP-70");
        BluetoothSocket socket = rig.device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        reader = new MfReader(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder()).start();
    }

    @After
    public void tearDown() {
        // driver is only assigned in open, so a test that fails before reaching open leaves it
        // null.
        if (driver != null) {
            driver.closeDevice();
        }
        Controler.Destory();
        reader.stop();
        rig.close();
    }

    /**
     * mode 1 is the binding flow and mode 2 the payment flow; with payType 1 the tests below end
     * on the balance screen.
     */
    private void open(int mode, int payType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fromAct", 4);
        params.put("price", "12.34");
        params.put("type", payType);
        params.put("trade_no", "T20240101");
        params.put("cardnumber", "");
        driver = new CardReadController(rig.activity, mode, rig.screen, params);
        driver.openDevice();
        rig.pickReader(BluetoothScanDialog.class);
    }

    /** A bound reader in pay mode: signs in with the gateway's key, then waits for the card. */
    private void payWith(MfReader.Card card, int payType) {
        // The serial is bound at the gateway before open, so the reader picked afterwards matches
        // the bound one and the driver goes on to sign in.
        rig.bindReader(reader.serial);
        reader.card = card;
        open(2, payType);
    }

    private void typePin(String pin) {
        // The PIN dialog appears only after the card is read, so the wait needs it to exist and to
        // be showing.
        rig.idleUntil(() -> driver.pinDialog != null && driver.pinDialog.isShowing());
        ((EditText) driver.pinDialog.findViewById(R.id.edPwd_com_lanlador_framework)).setText(pin);
        driver.enterPin(99);
    }

    private Intent screenAfterPay() {
        rig.idleUntil(() -> rig.activity.isFinishing());
        return rig.nextScreen();
    }

    @Test
    public void signInLoadsTheGatewaysWorkingKeyIntoTheReader() {
        // With no card and payType 0, the flow stops at the card prompt, which is enough to check
        // the keys loaded at sign-in.
        payWith(null, 0);

        rig.idleUntil(() -> rig.screen.texts.contains("请刷磁条卡或插入芯片卡并输入密码..."));
        GatewayServer.Terminal terminal = rig.gateway.terminals.get(reader.serial);
        assertEquals(terminal.pinKey, MfReader.toHex(reader.pinKey));
        assertTrue(DeviceApi.isEnabledFor(reader.serial));
        assertTrue(reader.received.contains("3a23"));
    }

    @Test
    public void readerOtherThanTheBoundOneIsRefused() {
        rig.bindReader("MF7000000000999");
        open(2, 0);

        rig.idleUntil(() -> rig.screen.texts.contains("此设备与绑定的不一致,请更换设备"));
        // Neither frame reaches the reader, so the refusal happens before any sign-in traffic.
        assertFalse(reader.received.contains("3a23"));
        assertFalse(reader.received.contains("d121"));
    }

    @Test
    public void pinBlockFromTheReaderOpensTheCardBalance() {
        payWith(new MfReader.Card(PAN, "2512", false), 1);
        typePin("123456");

        Intent next = screenAfterPay();
        assertEquals("com.lanlador.framework.pay.ui.base.payflow.BalanceResultActivity",
                next.getComponent().getClassName());
        // The money extra is the balance the gateway holds for PAN, and the PIN 123456 is
        // accepted.
        assertEquals(5000f, next.getFloatExtra("money", 0), 0.001);
        assertEquals(PAN, next.getStringExtra("cardnumber"));
    }

    @Test
    public void wrongPinIsRefusedByTheGateway() {
        payWith(new MfReader.Card(PAN, "2512", false), 1);
        // The gateway accepts 123456 for this card, so this PIN is refused and the test ends on
        // the failure screen carrying the gateway's code.
        typePin("654321");

        Intent next = screenAfterPay();
        assertEquals("com.lanlador.framework.pay.ui.base.payflow.PayFailActivity",
                next.getComponent().getClassName());
        assertEquals("[5002]密码错误", next.getStringExtra("detail"));
    }
}
