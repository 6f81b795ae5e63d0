/*
 * Drives the dalledor reader, deviceType 111, through the app's screens, with ReaderTestEnv
 * supplying the gateway, the activity and the ReachableDevice shadow, and the reader field
 * answering the driver and logging its commands. Each test opens screen 4 or 35 through AppScreens
 * and, where it connects, picks the device in BluetoothScanDialog. An address put in
 * ReaderTestEnv.OUT_OF_REACH makes that device's socket fail to connect. The set is static and
 * shared, so tearDown clears it before env.close, and no later test finds the device still out of
 * reach. Only ReachableDevice is shadowed here, so closing a socket sends no ACL_DISCONNECTED
 * broadcast.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalledor.zxbbluetooth.api.DalledorReaderStandIn;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.devapi.AppScreens;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayServer;

/**
 * The ZXB (dalledor) reader over Bluetooth (deviceType 111, bluetooth4.BluetoothCardReader) from
 * the app's screens: bound on 4, paid with twice on 35 (signed in, the PIN typed on the phone) up to 37;
 * a reader out of reach reported on 35.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderTestEnv.ReachableDevice.class)
public class DalledorScreensTest {
    private static final String PAN = "6222020200112233445", PAN2 = "6228480000123456781";
    private ReaderTestEnv env;
    /**
     * Built with the gateway's TMK, so after sign-in its pin key can be compared with the key the
     * gateway records for the terminal.
     */
    private DalledorReaderStandIn reader;

    @Before
    public void setUp() throws Exception {
        env = new ReaderTestEnv();
        reader = new DalledorReaderStandIn(GatewayServer.TMK);
        reader.start();
        DeviceApi.configure(false, null);
        AppScreens.start(env.gateway.url() + "opengw/", env.gateway.url() + "clientweb/", ReaderTestEnv.SIGN_KEY);
        // Selects deviceType 111, the driver this class covers.
        AppScreens.choose(111);
    }

    @After
    public void tearDown() {
        AppScreens.close();
        reader.stop();
        // OUT_OF_REACH is static, so an address added by one test would still fail connections in
        // the next.
        ReaderTestEnv.OUT_OF_REACH.clear();
        env.close();
    }

    @Test
    public void bindingOnScreen4HandsTheReaderSerialToScreen5() {
        AppScreens.openBinding();
        AppScreens.pickFound(BluetoothScanDialog.class, "00:11:22:33:44:66", "ZXB-0001");

        // Picking the reader on 4 leads on to the confirmation screen, whose tvPosid must show the
        // serial read from the reader.
        DeviceActiveConfirmActivity confirm = AppScreens.next();
        assertEquals(reader.serial, ((TextView) confirm.findViewById(R.id.tvPosid)).getText().toString());
    }

    @Test
    public void cardAndPinTypedOnThePhoneGoOnFromScreen35ToSigning() {
        // The bound posId is the reader's serial, so the bound-device check on 35 passes.
        env.bind(reader.serial);
        AppScreens.open(35, AppScreens.payment());
        AppScreens.pickFound(BluetoothScanDialog.class, "00:11:22:33:44:66", "ZXB-0001");

        // signed in with the gateway's working key, then the card wait
        AppScreens.until(() -> reader.commands.contains("0304"));
        assertEquals(env.gateway.terminals.get(reader.serial).pinKey, DalledorReaderStandIn.bytesToHex(reader.pinKey()));
        reader.insert(new DalledorReaderStandIn.Card(PAN, "2912"));
        AppScreens.typePin("654321");

        CardData card = AppScreens.signatureScreenCard();
        assertEquals(PAN, card.getMaskedPAN());
        assertEquals(reader.serial, card.getKsn());
        // The gateway decrypts the PIN block with the terminal's pin key and the PAN, and must get
        // back the digits typed on the phone.
        assertEquals("654321", GatewayServer.decryptPin(env.gateway.terminals.get(reader.serial).pinKey, PAN, card.getEncPin()));

        // a second payment with another card, 35 opened again
        AppScreens.payAgain();
        // Reopened 35 searches again, so the same reader is picked a second time.
        AppScreens.pickFound(BluetoothScanDialog.class, "00:11:22:33:44:66", "ZXB-0001");
        reader.insert(new DalledorReaderStandIn.Card(PAN2, "2912"));
        AppScreens.typePin("246810");
        card = AppScreens.signatureScreenCard();
        assertEquals(PAN2, card.getMaskedPAN());
        // The same terminal key still decrypts the second PIN, so no new sign-in key replaced it
        // between the payments.
        assertEquals("246810", GatewayServer.decryptPin(env.gateway.terminals.get(reader.serial).pinKey, PAN2, card.getEncPin()));
    }

    @Test
    public void failedConnectionOnScreen35IsReportedAndTheSearchStaysOpen() {
        // The address is put out of reach before it is picked, so the socket the driver opens
        // fails to connect.
        ReaderTestEnv.OUT_OF_REACH.add("00:11:22:33:44:67");
        env.bind(reader.serial);
        AppScreens.open(35, AppScreens.payment());
        AppScreens.pickFound(BluetoothScanDialog.class, "00:11:22:33:44:67", "ZXB-OFF");

        // The failure is reported as the address followed by 连接失败, both in the latest toast and in
        // the dialog's status line.
        AppScreens.until(() -> "00:11:22:33:44:67连接失败".equals(ShadowToast.getTextOfLatestToast()));
        BluetoothScanDialog search = (BluetoothScanDialog) ShadowDialog.getLatestDialog();
        assertEquals("00:11:22:33:44:67连接失败", search.statusText.getText().toString());
        // The search dialog stays open, so the holder can pick another reader.
        assertTrue(search.isShowing());
        // A failed connection starts no screen.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void searchShownAgainAfterBackStillHearsTheEndOfDiscovery() {
        env.bind(reader.serial);
        AppScreens.open(35, AppScreens.payment());
        // Screen 35 opens the search dialog on its own; no device is picked in this test.
        AppScreens.until(() -> ShadowDialog.getLatestDialog() instanceof BluetoothScanDialog && ShadowDialog.getLatestDialog().isShowing());
        BluetoothScanDialog search = (BluetoothScanDialog) ShadowDialog.getLatestDialog();

        // back during the search: the dialog comes back (no device chosen), then discovery ends
        search.onBackPressed();
        ReaderTestEnv.idle();
        // Back with no device chosen leaves the dialog showing, and the discovery-finished
        // broadcast must still reach it.
        assertTrue(search.isShowing());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        ReaderTestEnv.idle();

        // the search button (below the status, the list and the empty hint) can be tapped again
        View searchButton = ((ViewGroup) search.statusText.getParent()).getChildAt(3);
        // Visible again once discovery has ended, so a new search can be started.
        assertEquals(View.VISIBLE, searchButton.getVisibility());
    }
}
