/*
 * Builds a Robolectric fixture for reader-driver tests. It starts a local gateway server and
 * points AppEnv at its URLs, with a map from screen numbers to activity class names. It then
 * grants the Bluetooth permissions, enables the shadow adapter with exactly one bonded reader, and
 * creates a plain Activity whose Screen callback records what the driver reports. Tests drive the
 * driver, call idleUntil to pump the main looper until answers arrive from other threads, and read
 * the Screen's lists. bindReader stores a member and an active terminal at the gateway and gives
 * the app user the same token and serial. close stops the gateway.
 */
package com.lanlador.framework.pay.devapi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanlador.framework.pay.core.AppEnv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.gateway.GatewayServer;

/**
 * Test helper for the reader drivers: the app environment over the gateway replacement, a paired
 * reader, a screen (plain Activity) and a PayCallback that records what the driver tells it.
 */
public class DriverRig {

    /**
     * Card number shared by the tests; XgdScreensTest imports it through XgdRig.
     */
    public static final String PAN = "6222020200112233445";

    /** PayCallback of the screen: keeps the toasts, status texts and device states. */
    public static class Screen extends PayCallback {
        /**
         * Synchronized lists, so adds from the callback and the reads in state() do not interleave
         * on the same list.
         */
        public final List<String> toasts = Collections.synchronizedList(new ArrayList<String>());
        public final List<String> texts = Collections.synchronizedList(new ArrayList<String>());
        public final List<Integer> states = Collections.synchronizedList(new ArrayList<Integer>());

        Screen(Activity activity) {
            super(activity);
        }

        @Override
        protected void onToast(Message msg) {
            toasts.add(String.valueOf(msg.obj));
        }

        @Override
        protected void onMessage(Message msg) {
            texts.add(String.valueOf(msg.obj));
        }

        @Override
        protected void onPlugStatus(Message msg) {
            // The cast requires msg.obj to be an Integer; any other payload throws
            // ClassCastException here.
            states.add((Integer) msg.obj);
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Port 0 is passed in; the addresses handed to AppEnv are read back from the started server,
     * not fixed.
     */
    public final GatewayServer gateway = new GatewayServer(0, "rig-key");
    public final BluetoothDevice device;
    public final Activity activity;
    public final Screen screen;

    public DriverRig(String readerAddress, String readerName) throws Exception {
        // Must run before AppEnv.init, which receives gatewayUrl() and url() of the running
        // server.
        gateway.start();
        // Screen number to activity class name, as AppEnv resolves the screens a driver opens
        // next.
        Map<Integer, String> screens = new HashMap<Integer, String>();
        screens.put(5, "com.lanlador.framework.pay.ui.base.device.DeviceActiveConfirmActivity");
        screens.put(37, "com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow.HandSignReActivity");
        screens.put(42, "com.lanlador.framework.pay.ui.base.payflow.BalanceResultActivity");
        screens.put(39, "com.lanlador.framework.pay.ui.base.payflow.PayFailActivity");
        AppEnv.init(app, "rig-key", gateway.gatewayUrl(), gateway.url(), "clientweb/", "app", "rig-key",
                app.getPackageName(), 68, 15, screens, new int[]{8});
        DeviceApi.configure(false, null);
        // Granted before any adapter or device call that checks these permissions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = ShadowBluetoothDevice.newInstance(readerAddress);
        shadowOf(device).setName(readerName);
        // The single bonded device, so a list built from bonded devices has this reader at
        // position 0, the row pickReader clicks.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new Screen(activity);
    }

    public void close() {
        gateway.stop();
    }

    /**
     * A logged-in member whose activated terminal the reader is: the gateway knows both, the app's
     * user is bound to the reader.
     */
    public void bindReader(String serial) {
        GatewayServer.Member m = new GatewayServer.Member();
        m.id = "13800000000";
        m.token = "rig-token";
        // Token valid for one hour (3600000 ms) from now, so it cannot expire during a test.
        m.tokenExpiry = System.currentTimeMillis() + 3600000L;
        m.active = true;
        gateway.members.put(m.id, m);
        GatewayServer.Terminal t = new GatewayServer.Terminal();
        t.posId = serial;
        t.active = true;
        t.owner = m.id;
        gateway.terminals.put(serial, t);
        // The app user gets the member's token and the terminal's serial, so the app's requests
        // match the records just stored.
        AppEnv.getInstance().user.setToken(m.token);
        AppEnv.getInstance().user.setPosId(serial);
    }

    /** The holder picks the paired reader in the driver's Bluetooth dialog. */
    public void pickReader(Class<? extends Dialog> dialogClass) {
        // Waits for a showing dialog of the requested class; without this, an earlier dialog still
        // returned by getLatestDialog could be clicked.
        idleUntil(() -> dialogClass.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Clicks position 0 with a row view built by the list's own adapter, as a holder's tap on
        // the first reader would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /**
     * Depth-first search of the view tree; returns the first ListView met, or null when there is
     * none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public String state() {
        return "toasts " + screen.toasts + " texts " + screen.texts + " states " + screen.states;
    }

    /** Runs the main looper until the condition holds (readers and gateway answer on other threads). */
    public void idleUntil(BooleanSupplier condition) {
        // The deadline is 60 seconds from the first call; a condition that never holds ends in an
        // AssertionError carrying state().
        long end = System.currentTimeMillis() + 60000; // a slow machine under a full run
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; " + state());
            }
            // Runs the queued main-looper tasks, then sleeps 10 ms so the reader and gateway
            // threads can post further work.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public Intent nextScreen() {
        // Takes the next activity start recorded on the application; each call consumes one, and
        // null means none is left.
        return shadowOf(app).getNextStartedActivity();
    }
}
