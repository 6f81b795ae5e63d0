/*
 * Exercises PaymentManager against a TianyuReader over the SDK's audio, USB and Bluetooth links,
 * using the shadowed reader socket and track from TianyuLinks. setUp resets the SDK and makes a
 * fresh reader and manager for each test, and tearDown closes the links, so no link state passes
 * between tests. The audio tests check key loading, card reading and the encrypted PIN block. The
 * USB tests check the permission flow and detach filtering, and the Bluetooth test checks key
 * check values. One test calls the private peak classifiers of two audio decoders directly.
 */
package com.cylalix.payment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.cylalix.TianyuLinks;
import com.cylalix.audio.driver.core.decode.Decode3675Task;
import com.cylalix.audio.driver.core.decode.DecodeManager;
import com.cylalix.audio.driver.core.decode.LongFrameDecoder;
import com.cylalix.audio.driver.core.util.PeakInfo;
import com.cylalix.usb.util.UsbUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.LinkedList;

import stub.tianyu.TianyuReader;

/**
 * PaymentManager over the three links of the Tianyu SDK, answered by the reader stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = { TianyuLinks.ReaderSocket.class, TianyuLinks.ReaderTrack.class })
public class PaymentManagerTest {
    // Each working key is 32 hex digits, 16 bytes. PIK is also the key clearPinBlock decrypts
    // with.
    static final String PAN = "6222021234567890";
    static final String PIK = "11111111111111112222222222222222";
    static final String TDK = "33333333333333334444444444444444";
    static final String MAK = "55555555555555556666666666666666";

    private Application app;
    private TianyuReader reader;
    private PaymentManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TianyuLinks.resetSdk();
        reader = TianyuLinks.newReader();
        manager = new PaymentManager(app);
    }

    @After
    public void tearDown() {
        TianyuLinks.close();
    }

    // Wraps TDK, the given PIN key and MAK under the master key. The returned flags follow that
    // same order, so index 1 is the PIN key.
    private boolean[] loadKeys(String pik) {
        String m = TianyuLinks.MASTER_KEY;
        return manager.updateWorkingKey(TianyuReader.wrapKey(m, TDK), TianyuReader.wrapKey(m, pik),
                TianyuReader.wrapKey(m, MAK));
    }

    /** ISO 9564 format 0 block of the PIN for PAN, as the PIN key decrypts it */
    private static String clearPinBlock(String encrypted) {
        return TianyuReader.toHex(TianyuReader.des3(TianyuReader.hex(PIK), TianyuReader.hex(encrypted), false), 8);
    }

    // Polls the condition and idles the main looper between tries so posted work and broadcasts
    // run. Fails once ms milliseconds have passed.
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void audioReaderIsFoundByItsPartNumberAndReadsCardAndPin() {
        // The audio reader is picked out by this part number.
        reader.partNumber = "D20063250";
        reader.serialNumber = "TY20000002";

        assertTrue(manager.openDevice("AudioDevice"));
        assertEquals("FE01010300", reader.received.get(reader.received.size() - 1).substring(0, 10));
        assertEquals("TY20000002", manager.getSerialNumber());
        assertArrayEquals(new boolean[] { true, true, true }, loadKeys(PIK));

        reader.insertCard(TianyuReader.Card.magnetic(PAN, "2512"), null);
        HashMap card = manager.readCard("100", "240301120000", (byte) 0, (byte) 100, (byte) 0);
        assertEquals("9000", card.get("errorCode"));
        assertEquals(PAN, card.get("cardNumber"));
        assertEquals("2512", card.get("expiryDate"));

        String pinBlock = manager.getEncPinBlock("123456");
        // Format 0 worked through: PIN field 06123456FFFFFFFF (length 6, the PIN, F padding) XOR
        // account field 0000202123456789 (the 12 PAN digits before the check digit) gives
        // 06121477DCBA9876.
        assertEquals("06121477DCBA9876", clearPinBlock(pinBlock));
    }

    @Test
    public void peakShorterThanAHalfSymbolIsInvalidAt3675Baud() {
        DecodeManager dm = new DecodeManager(44100);
        PeakInfo spike = new PeakInfo();
        // The peak spans samples 100 to 102. At 44100 Hz and 3675 baud a symbol is 12 samples and
        // half is 6, so 2 samples is too short and both classifiers return 0.
        spike.startIndex = 100;
        spike.endIndex = 102;
        spike.polarity = true;
        // classify is reached by reflection, so the PeakInfo argument is passed with its declared
        // type.
        ReflectionHelpers.ClassParameter peak = ReflectionHelpers.ClassParameter.from(PeakInfo.class, spike);

        assertEquals(0, (int) ReflectionHelpers.callInstanceMethod(new LongFrameDecoder(new LinkedList(), dm), "classify", peak));
        assertEquals(0, (int) ReflectionHelpers.callInstanceMethod(new Decode3675Task(dm), "classify", peak));
    }

    @Test
    public void usbReaderIsOpenedAndAnswersOnceTheUserAllowsIt() throws Exception {
        openUsbReader();

        assertEquals("TY30000003", manager.getSerialNumber());
    }

    /** Plugs in reader TY30000003, opens it and lets the user allow it. */
    private void openUsbReader() throws Exception {
        reader.serialNumber = "TY30000003";
        // Plugs in a device carrying the reader's serial for the SDK's scan to find.
        final UsbDevice device = TianyuLinks.plugUsbReader(app);

        assertTrue(manager.openDevice("USBDevice"));
        // the SDK scans for the CCID interface and asks the user for permission
        waitFor(() -> UsbUtil.device != null, 8000);
        // Permission is granted on the shadow UsbManager before the broadcast, so the SDK finds it
        // granted when it handles the grant.
        ReflectionHelpers.callInstanceMethod(shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)), "grantPermission", ReflectionHelpers.ClassParameter.from(UsbDevice.class, device));
        app.sendBroadcast(new Intent(UsbUtil.permissionAction).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        waitFor(() -> UsbUtil.connection != null, 3000);
        // Answers the SDK's USB traffic from the reader over the opened connection.
        TianyuLinks.serveUsb(UsbUtil.connection);
    }

    @Test
    public void unpluggingAnotherUsbDeviceLeavesTheReaderConnected() throws Exception {
        openUsbReader();

        // a flash drive on the same hub is taken out
        UsbDevice other = new UsbDevice.Builder("/dev/bus/usb/001/003", 4660, 1, 0, 0, 0, "Maker", "flash drive", "1.0",
                new UsbConfiguration[0], "2", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "2";
                    }
                });
        // The detached device has a different path and serial from the reader; its detach must not
        // close the reader.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, other));
        // Runs the detach receiver before the serial is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("TY30000003", manager.getSerialNumber());
    }

    @Test
    public void bluetoothReaderKeepsKeysWhoseCheckValueMatches() {
        TianyuLinks.pairReader("TY-BT");
        manager.saveAddress(TianyuLinks.ADDRESS);
        assertTrue(manager.tryConnect());
        assertEquals(reader.serialNumber, manager.getSerialNumber());

        String m = TianyuLinks.MASTER_KEY;
        // Keeps the first 32 hex digits of the wrapped PIN key and puts 00000000 after them, so
        // that key's check value no longer matches.
        String badPik = TianyuReader.wrapKey(m, PIK).substring(0, 32) + "00000000";
        boolean[] loaded = manager.updateWorkingKey(TianyuReader.wrapKey(m, TDK), badPik, TianyuReader.wrapKey(m, MAK));

        // TDK and MAK still load, the PIN key is refused, and the reader then holds no PIN key.
        assertArrayEquals(new boolean[] { true, false, true }, loaded);
        assertNull(reader.pinKey());
        // release closes the device, as the isDeviceOpen check after it shows.
        manager.release();
        assertFalse(manager.isDeviceOpen());
    }
}
