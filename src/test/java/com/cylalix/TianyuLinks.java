/*
 * Connects a TianyuReader to the Android links the payment SDK opens under Robolectric, so tests
 * can drive card reads end to end. The static reader field is the switch every link reads. The
 * socket shadow starts the reader's serve loop on connect and fires ACL broadcasts, the AudioTrack
 * shadow passes played samples to hear, the AudioRecord source takes recorded samples from speak,
 * and serveUsb answers blocks on a USB connection. Each path copies reader into a local first and
 * treats null as nothing answering. A test calls newReader before the SDK opens a link and close
 * afterwards, which also stops the clock ticker.
 */
package com.cylalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cylalix.payment.DeviceSession;
import com.cylalix.payment.PaymentManager;
import com.cylalix.usb.util.UsbUtil;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.tianyu.TianyuReader;

/**
 * Test helper: puts the Tianyu reader stand-in under the SDK's links, as the phone's Bluetooth
 * stack (RFCOMM socket streams, ACL broadcasts), audio jack (AudioTrack / AudioRecord PCM) and USB
 * host (bulk pipe) would. Tests use {@code @Config(shadows = {ReaderSocket.class, ReaderTrack.class})}.
 */
public final class TianyuLinks {
    /**
     * Key each new reader is built with; tests wrap working keys under it with
     * TianyuReader.wrapKey.
     */
    public static final String MASTER_KEY = "0123456789ABCDEFFEDCBA9876543210";
    /**
     * The single device address used both for pairing and in ACL intents, so the SDK sees one
     * BluetoothDevice throughout.
     */
    public static final String ADDRESS = "00:11:22:33:44:55";

    /** the reader in range / plugged in; null: nothing answers */
    public static volatile TianyuReader reader;

    private TianyuLinks() {
    }

    /**
     * The ticker thread, or null while the clock stands still; only the synchronized startClock
     * and close touch it.
     */
    private static Thread clock;

    /**
     * The SDK times its waits with SystemClock, which stands still under Robolectric: a ticker keeps
     * it going in step with real time while a reader is in use.
     */
    private static synchronized void startClock() {
        // A second newReader keeps the running ticker, so the clock never advances twice as fast.
        if (clock != null) {
            return;
        }
        clock = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // close interrupts the ticker, and the loop ends here.
                        return;
                    }
                    // Thread.sleep waits at least 10 ms, so each 10 ms step follows at least that
                    // much real time: the shadow clock can lag real time but never runs ahead of
                    // it.
                    ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                }
            }
        }, "TianyuClock");
        // A daemon ticker cannot keep the test JVM alive if close is never called.
        clock.setDaemon(true);
        clock.start();
    }

    /**
     * Starts the clock, makes a fresh reader on MASTER_KEY and points Robolectric's AudioRecord at
     * it; the reader must exist before the SDK opens any link.
     */
    public static TianyuReader newReader() {
        startClock();
        reader = new TianyuReader(MASTER_KEY);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int off, int len, boolean blocking) {
                // Read once, since close can null the field between the check and the call.
                TianyuReader r = reader;
                // With no reader, reports len samples read and leaves buf as it was.
                return r == null ? len : r.speak(buf, off, len);
            }
        });
        return reader;
    }

    /** the reader goes away; the clock stands still again for the other tests */
    public static synchronized void close() {
        // a USB status poll under way ends while the reader still answers; no other one starts
        synchronized (UsbUtil.lock) {
            UsbUtil.connected = false;
            UsbUtil.device = null;
        }
        // Nulling reader also ends the serveUsb thread, whose loop runs only while the field holds
        // the reader it started with, and makes the next Bluetooth connect fail.
        if (reader != null) {
            reader.stop();
            reader = null;
        }
        if (clock != null) {
            clock.interrupt();
            clock = null;
        }
        // Later tests get Robolectric's default recording again.
        ShadowAudioRecord.clearSource();
    }

    /** the reader, switched on and bonded to the phone */
    public static BluetoothDevice pairReader(String name) {
        // Enables the adapter, names and bonds the device at ADDRESS, and makes it the only bonded
        // device, replacing any earlier set.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        java.util.Set<BluetoothDevice> bonded = new java.util.HashSet<BluetoothDevice>();
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        return device;
    }

    /** a fresh SDK session: the singletons that keep the previous test's link are dropped */
    public static void resetSdk() {
        // The field names must match the SDK classes' static fields; if one is renamed,
        // setStaticField throws.
        ReflectionHelpers.setStaticField(DeviceSession.class, "instance", null);
        ReflectionHelpers.setStaticField(PaymentManager.class, "instance", null);
    }

    /** taps the first device of the paired list in the scan dialog the driver shows */
    public static void tapPairedReader() {
        // Waits up to 5 s of real time for the driver's dialog, idling the main looper each turn
        // so the dialog can be posted and shown; otherwise fails with AssertionError.
        long end = System.currentTimeMillis() + 5000;
        Dialog dialog = ShadowDialog.getLatestDialog();
        while (dialog == null || !dialog.isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no scan dialog");
            }
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        // The first ListView found in the dialog's view tree is taken as the paired list; a dialog
        // with no ListView leaves paired null, and the click throws NullPointerException.
        ListView paired = firstList(dialog.getWindow().getDecorView());
        // A null view with position 0 and id 0 runs the list's item-click listener for the first
        // row.
        paired.performItemClick(null, 0, 0);
    }

    /**
     * Depth-first search in child order: returns the view itself when it is a ListView, else the
     * first ListView among its descendants, or null when there is none.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the system's ACL broadcast, delivered at once as the link changes */
    static void acl(String action) {
        // Calls each matching receiver's onReceive directly on this thread instead of sending a
        // broadcast, so the SDK sees the link change before connect or close returns.
        Intent intent = new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        // The receiver list is copied, so a receiver that registers or unregisters inside
        // onReceive does not disturb the loop.
        List<ShadowApplication.Wrapper> receivers = new ArrayList<ShadowApplication.Wrapper>(
                shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers());
        for (ShadowApplication.Wrapper w : receivers) {
            // Only the action is matched; other parts of the filter, such as data or categories,
            // are not checked.
            if (w.intentFilter.matchAction(action)) {
                w.broadcastReceiver.onReceive(w.context, intent);
            }
        }
    }

    /** RFCOMM socket whose far end is the reader stand-in; kept reachable (ReaderTestEnv.keep) */
    @Implements(BluetoothSocket.class)
    public static class ReaderSocket extends ShadowBluetoothSocket {
        @RealObject
        BluetoothSocket socket;

        {
            ReaderTestEnv.keep(this);
        }

        @Implementation
        @Override
        protected void connect() throws IOException {
            // With no reader, connect fails with IOException before the socket is marked
            // connected.
            final TianyuReader r = reader;
            if (r == null) {
                throw new IOException("read failed, socket might closed or timeout");
            }
            // The socket is marked connected first, so the serve thread and the ACL receivers find
            // it connected.
            super.connect();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The reader reads what the phone writes through the sink and writes what the
                    // phone reads into the feeder, on its own thread.
                    r.serve(getOutputStreamSink(), getInputStreamFeeder());
                }
            }, "TianyuReaderBt").start();
            acl(BluetoothDevice.ACTION_ACL_CONNECTED);
        }

        @Implementation
        @Override
        protected void close() throws IOException {
            boolean linked = isConnected(); // once: not on a second close
            super.close();
            // Closing the sink ends the stream the reader reads the phone's bytes from.
            getOutputStreamSink().close();
            getInputStreamFeeder().close(); // the phone's reads end with the link
            if (linked) {
                acl(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            }
        }
    }

    /** the phone's audio output, which the reader hears */
    @Implements(AudioTrack.class)
    public static class ReaderTrack extends ShadowAudioTrack {
        @Implementation
        protected int native_write_short(short[] data, int off, int len, int format, boolean blocking) {
            TianyuReader r = reader;
            if (r != null) {
                r.hear(data, off, len);
            }
            return len;
        }
    }

    /** plugs the reader into the USB host port: a smart-card (CCID) interface with bulk pipes */
    public static UsbDevice plugUsbReader(Context context) {
        // The SDK looks for an interface of the smart-card class USB_CLASS_CSCID; the endpoints
        // 0x81 and 0x02 are one IN and one OUT bulk endpoint with 64-byte packets.
        UsbInterface ccid = new UsbInterface(0, 0, "CCID", UsbConstants.USB_CLASS_CSCID, 0, 0);
        ccid.setEndpoints(new Parcelable[] {
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0) });
        UsbConfiguration configuration = new UsbConfiguration(1, "reader", 0, 100);
        configuration.setInterfaces(new Parcelable[] { ccid });
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 42533, 1, 0, 0, 0, "Tianyu", "TY reader",
                "1.0", new UsbConfiguration[] { configuration }, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        // The device is added without permission, so the SDK must ask for it; openUsbReader in the
        // tests then grants it.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, false);
        return device;
    }

    /**
     * the reader answers on an opened USB connection; the shadow connection makes new pipes at each
     * claimInterface, that is at each transfer, so the latest one is read
     */
    public static void serveUsb(final UsbDeviceConnection connection) {
        final ShadowUsbDeviceConnection link = shadowOf(connection);
        // Bound once: the loop runs only while the static reader is still this one, so close or a
        // later newReader ends it.
        final TianyuReader r = reader;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // buf collects a block across several polls, and n is how many bytes it holds.
                byte[] buf = new byte[4096];
                int n = 0;
                while (reader == r) {
                    try {
                        InputStream in = ReflectionHelpers.getField(link, "outgoingDataPipedInputStream");
                        // A pipe that is not there yet counts as no data.
                        int available = in == null ? 0 : in.available();
                        if (available > 0) {
                            // Reads no more than the space left in buf.
                            n += in.read(buf, n, Math.min(available, buf.length - n));
                        }
                        // A block is complete once the 10 header bytes plus the little-endian
                        // length in bytes 1 and 2 have arrived, and only blocks starting with 0x6F
                        // get a length. Example: header bytes 6F 05 00 give len 5, so 15 bytes are
                        // needed; any other first byte gives len 0 and a 10-byte block.
                        int len = n >= 10 && buf[0] == 0x6F ? (buf[1] & 0xFF) | (buf[2] & 0xFF) << 8 : 0;
                        if (n < 10 + len) {
                            Thread.sleep(5);
                            continue;
                        }
                        byte[] block = new byte[10 + len];
                        System.arraycopy(buf, 0, block, 0, block.length);
                        // The buffer restarts empty, and bytes that came in past this block are
                        // dropped with it.
                        n = 0;
                        // A null reply means nothing is written back.
                        byte[] reply = r.answerBlock(block);
                        Thread.sleep(50); // the host queues its IN request after the OUT transfer
                        if (reply != null) {
                            // the shadow request fills the whole 1024 bytes that UsbApi queues
                            link.writeIncomingData(java.util.Arrays.copyOf(reply, 1024));
                        }
                    } catch (Exception e) {
                        // Any failure, such as an interrupted sleep or a closed pipe, ends the
                        // thread without a report.
                        return;
                    }
                }
            }
        }, "TianyuReaderUsb").start();
    }
}
