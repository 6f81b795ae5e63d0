package com.bbpos.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;

/**
 * Opens the Bluetooth links for the controller: a socket to a paired reader (v2) or a GATT
 * connection the app has made (v4).
 */
final class BluetoothController {
    private final BBDeviceController controller;
    private ConnectionSettings connectionSettings;

    /**
     * The context is not kept; only the controller is used.
     */
    BluetoothController(Context context, BBDeviceController controller) {
        this.controller = controller;
    }

    /** Uses the socket when one is given, otherwise connects to the device's serial port service. */
    void connectV2(final BluetoothDevice device, final BluetoothSocket socket) {
        // A socket the app already opened is used at once, on the caller's thread.
        if (socket != null) {
            controller.startBluetooth2Socket(socket, false);
            return;
        }
        // connect() blocks, so it runs on a new thread and reports back through the controller.
        new Thread(new Runnable() {
            public void run() {
                try {
                    BluetoothSocket opened = device.createRfcommSocketToServiceRecord(ClsUtils.SPP_UUID);
                    opened.connect();
                    controller.startBluetooth2Socket(opened, false);
                } catch (IOException | RuntimeException e) {
                    // Any failure, including a refused connect or a runtime error, is reported as
                    // FAIL_TO_START_BTV2.
                    controller.notifyError(BBDeviceController.ErrorCode.FAIL_TO_START_BTV2);
                }
            }
        }).start();
    }

    void connectV4(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, ConnectionSettings settings, Object lock) {
        // Kept so that getConnectionSettings can return the pipe of the current link.
        this.connectionSettings = settings;
        controller.startBluetooth4Gatt(gatt, characteristic, settings, false, lock);
    }

    ConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    void stopV2() {
        controller.disconnectBluetooth2();
    }

    void stopV4() {
        // Cleared first so that getConnectionSettings gives null while the link stops.
        connectionSettings = null;
        controller.disconnectBluetooth4();
    }
}
