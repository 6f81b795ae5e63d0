/*
 * Connects the MF reader through the Yeepay device interface to a scripted reader that answers
 * each frame it receives, and checks the device the driver hands back. One test checks the bytes
 * of a master key load frame. The other checks that a parameter read on a disconnected reader
 * returns instead of hanging.
 */
package com.mf.mpos.yeepay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lanlador.framework.pay.devapi.DriverRig;
import com.lanlador.framework.pay.devapi.ReaderTestEnv;
import com.mf.mpos.pub.Controler;
import com.yeepay.mpos.support.DeviceParamter;
import com.yeepay.mpos.support.MposDevice;
import com.yeepay.mpos.support.MposDeviceEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.mf.MfReader;

/**
 * The MF reader through the Yeepay device interface: MposDrivermf connects by address, and the
 * MposDevicemf it hands over loads keys and reads the parameter image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderTestEnv.ReachableDevice.class)
public class MposDevicemfTest {
    /**
     * Supplies the app and a Bluetooth device with this address and name.
     */
    private DriverRig rig;
    private MfReader reader;
    /**
     * Set by the connect callback in setUp and used directly by the tests.
     */
    private MposDevicemf device;
    /** frames of the main key load command (0x3a25) */
    private final List<byte[]> keyLoads = Collections.synchronizedList(new ArrayList<byte[]>());

    @Before
    public void setUp() throws Exception {
        rig = new DriverRig("00:11:22:33:44:55", "MP-70");
        reader = new MfReader(new ByteArrayInputStream(new byte[0]), null) {
            @Override
            public synchronized byte[] answer(byte[] f) {
                // Bytes 5 and 6 of a frame form its command code, high byte first: 0x3a then 0x25
                // give 0x3a25.
                if (((f[5] & 0xff) << 8 | (f[6] & 0xff)) == 0x3a25) {
                    keyLoads.add(f);
                }
                return super.answer(f);
            }
        };
        reader.start();
        // Every link opened to the reader is attached to it, so the driver's frames reach answer
        // and its replies come back.
        ReaderTestEnv.serveEachLink("mf-reader-link",
                link -> reader.attach(link.getOutputStreamSink(), link.getInputStreamFeeder()));
        // The tests use device at once, so they rely on success having been called by the time
        // connectionDevice returns.
        new MposDrivermf(rig.app).connectionDevice(rig.device.getAddress(), new MposDeviceEventListener() {
            public void success(MposDevice connected) {
                device = (MposDevicemf) connected;
            }

            public void fail(String message) {
            }

            public void closed() {
            }
        });
    }

    @After
    public void tearDown() {
        Controler.Destory();
        reader.stop();
        rig.close();
    }

    @Test
    public void doubleLengthMasterKeyGoesToTheReaderWhole() {
        byte[] key = MfReader.hex("0123456789ABCDEFFEDCBA9876543210");
        // The 32 hex digit key is 16 bytes, found at offsets 11 to 26 of the first recorded load
        // frame.
        device.loadMasterKey(key);

        // after the encryption, index and type bytes come the left and the right half
        assertArrayEquals(key, Arrays.copyOfRange(keyLoads.get(0), 11, 27));
    }

    @Test
    public void parameterReadOfADisconnectedReaderEnds() throws Exception {
        // The reader is disconnected before the read starts.
        Controler.disconnectPos();
        String[] read = { "unread" };
        // The read runs on a daemon thread so that a read that never returns cannot keep the JVM
        // alive; join waits at most 10 seconds.
        Thread reading = new Thread(() -> read[0] = device.getParameter(DeviceParamter.DeviceParamFlowNo));
        reading.setDaemon(true);
        reading.start();
        reading.join(10000);

        assertFalse(reading.isAlive());
        // read starts as unread, so null shows that the call returned null rather than never
        // finishing.
        assertNull(read[0]);
    }
}
