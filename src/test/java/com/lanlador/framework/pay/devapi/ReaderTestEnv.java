package com.lanlador.framework.pay.devapi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.itron.protol.android.BLECommandController;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.swiper.BleCardReader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.gateway.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a payment screen gives a reader driver: the app environment pointed at the gateway
 * replacement on this machine, a screen that is current in UiEnv, and a PayCallback that keeps
 * the toasts, status lines and device states it is sent.
 */
public final class ReaderTestEnv {

    public static final String SIGN_KEY = "test-sign-key";
    /** Screens the drivers open next, by number. */
    public static final int[] NEXT_SCREENS = {5, 36, 37, 38, 39, 41, 42, 82, 85};

    public final GatewayServer gateway;
    public final Activity activity;
    public final Recorder callback;

    /** A PayCallback that records what the driver reports. */
    public static class Recorder extends PayCallback {
        public final List<String> toasts = Collections.synchronizedList(new ArrayList<String>());
        public final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());
        public final List<Integer> states = Collections.synchronizedList(new ArrayList<Integer>());

        public Recorder(Activity activity) {
            super(activity);
        }

        @Override
        protected void onToast(Message msg) {
            toasts.add(String.valueOf(msg.obj));
        }

        @Override
        protected void onMessage(Message msg) {
            statuses.add(String.valueOf(msg.obj));
        }

        @Override
        protected void onPlugStatus(Message msg) {
            states.add((Integer) msg.obj);
        }
    }

    /** Addresses of devices that are switched off: their RFCOMM sockets fail to connect. */
    public static final Set<String> OUT_OF_REACH = new CopyOnWriteArraySet<String>();

    /** Use with {@code @Config(shadows = ReaderTestEnv.ReachableDevice.class)}. */
    @Implements(BluetoothDevice.class)
    public static class ReachableDevice extends ShadowBluetoothDevice {
        @RealObject
        BluetoothDevice device;

        @Override
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // a new socket for each connection, as on a phone (the shadow shares one)
            org.robolectric.util.ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
            return reach(super.createRfcommSocketToServiceRecord(uuid));
        }

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return reach(Shadow.directlyOn(device, BluetoothDevice.class, "createInsecureRfcommSocketToServiceRecord",
                    ClassParameter.from(UUID.class, uuid)));
        }

        private BluetoothSocket reach(BluetoothSocket socket) throws IOException {
            if (OUT_OF_REACH.contains(device.getAddress())) {
                // a closed shadow socket fails connect() with this exception
                shadowOf(socket).setConnectException(new IOException("device out of reach"));
                socket.close();
            } else {
                links.accept(shadowOf(socket));
            }
            return socket;
        }
    }

    private static volatile Consumer<ShadowBluetoothSocket> links = socket -> { };

    /** From now on each socket the app opens to a device within reach is served on a thread of that name. */
    public static void serveEachLink(String name, Consumer<ShadowBluetoothSocket> serve) {
        links = socket -> {
            Thread served = new Thread(() -> serve.accept(socket), name);
            served.setDaemon(true);
            served.start();
        };
    }

    private static final List<ShadowBluetoothSocket> kept = new ArrayList<ShadowBluetoothSocket>();

    /**
     * Keeps a socket's shadow, and through its RealObject the socket, reachable, so that no finalizer closes the
     * socket while a later test's shadows are being set up (Robolectric could then keep this shadow's close() for
     * that test's sockets).
     */
    public static synchronized void keep(ShadowBluetoothSocket socket) {
        kept.add(socket);
    }

    /**
     * Use with {@link ReachableDevice}: the app closing a connected socket drops the link, which
     * a phone reports with ACL_DISCONNECTED.
     */
    @Implements(BluetoothSocket.class)
    public static class DroppedLink extends ShadowBluetoothSocket {
        @RealObject
        BluetoothSocket socket;

        {
            keep(this);
        }

        @Override
        @Implementation
        protected void close() throws IOException {
            boolean linked = isConnected();
            super.close();
            if (linked) {
                Intent dropped = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                dropped.putExtra(BluetoothDevice.EXTRA_DEVICE, socket.getRemoteDevice());
                RuntimeEnvironment.getApplication().sendBroadcast(dropped);
            }
        }
    }

    private static final String[] SETTINGS = {"zhifu.gatewayUrl", "zhifu.clientWebUrl", "zhifu.signKey"};
    private final String[] savedSettings = new String[SETTINGS.length];

    public ReaderTestEnv() throws Exception {
        for (int i = 0; i < SETTINGS.length; i++) {
            savedSettings[i] = System.getProperty(SETTINGS[i]);
        }
        gateway = new GatewayServer(0, SIGN_KEY);
        gateway.start();
        System.setProperty("zhifu.gatewayUrl", gateway.url() + "opengw/");
        System.setProperty("zhifu.clientWebUrl", gateway.url() + "clientweb/");
        System.setProperty("zhifu.signKey", SIGN_KEY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        Map<Integer, String> screens = new HashMap<Integer, String>();
        for (int id : NEXT_SCREENS) {
            screens.put(id, "com.example.Screen" + id);
        }
        AppEnv.init(app, SIGN_KEY, "http://gateway.example/opengw/", "http://gateway.example/clientweb/",
                "other_client/demo/", "APPID", "APPKEY", app.getPackageName(), 0, 0, screens, new int[0]);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UiEnv.getInstance().registerActivity(activity);
        callback = new Recorder(activity);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    public void close() {
        gateway.stop();
        links = socket -> { };
        for (int i = 0; i < SETTINGS.length; i++) {
            if (savedSettings[i] == null) {
                System.clearProperty(SETTINGS[i]);
            } else {
                System.setProperty(SETTINGS[i], savedSettings[i]);
            }
        }
    }

    /** A reader within Bluetooth reach, with its name. */
    public static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** Bluetooth discovery reports the device. */
    public static void found(BluetoothDevice device) {
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(found);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the BLE reader and drops its singletons, which hold this test's application. */
    public static void forgetBleReader() throws IllegalAccessException {
        BLECommandController.GetInstance(RuntimeEnvironment.getApplication(), null).closeDevice();
        for (Class<?> c : new Class<?>[]{BleCardReader.class, BLECommandController.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds; false when it did not within the time. */
    public static boolean await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        idle();
        return condition.getAsBoolean();
    }

    /** The next screen the driver opened, by its number, with its extras; null when none. */
    public Intent nextScreen() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Registers the reader as the member's bound device, its terminal active at the gateway. */
    public void bind(String posId) {
        AppEnv.getInstance().user.setPosId(posId);
        GatewayServer.Terminal t = new GatewayServer.Terminal();
        t.posId = posId;
        t.active = true;
        gateway.terminals.put(posId, t);
    }
}
