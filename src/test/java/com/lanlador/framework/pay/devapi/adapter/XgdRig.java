package com.lanlador.framework.pay.devapi.adapter;

import android.bluetooth.BluetoothSocket;

import com.lanlador.framework.pay.devapi.DriverRig;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.UUID;

import stub.xgd.NexgoReader;

/**
 * Test helper: the drivers' rig with the XGD reader stand-in answering at the Bluetooth socket
 * streams of the paired reader.
 */
class XgdRig extends DriverRig {

    static final String READER_SERIAL = "4056465121654665";

    final NexgoReader reader;

    XgdRig() throws Exception {
        super("00:11:22:AA:BB:CC", "XGD-M35");
        // the reader at the far end of the socket that the app will open to the paired device
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        ShadowBluetoothSocket shadowSocket = Shadow.extract(socket);
        reader = new NexgoReader(shadowSocket.getOutputStreamSink(), shadowSocket.getInputStreamFeeder(),
                socket.getInputStream()).start();
    }

    @Override
    public void close() {
        reader.stop();
        super.close();
    }

    @Override
    public String state() {
        return super.state() + " reader got " + reader.received + " lcd " + reader.display;
    }

    void pickReader() {
        pickReader(ScanDialog.class);
    }
}
