/*
 * Posted task that creates the shared static controller through getInstance, with a listener
 * adapter wrapping the outer BBDeviceController. It starts that controller according to the outer
 * mode: BLUETOOTH_2 calls internalFunction1 with null arguments, and BLUETOOTH_4 calls
 * internalFunction2 with the Bluetooth controller's connection settings. Any other mode leaves the
 * static field untouched.
 */
package com.bbpos.device;

import com.bbpos.device.BBDeviceController.WorkMode;

import com.bbpos.wisepad.WisePadController;

/**
 * Builds the static WisePadController for the current Bluetooth mode and starts its internal call;
 * other modes do nothing.
 */
final class WisePadControllerStarter implements Runnable {
    /**
     * Source of the mode, the context and bluetoothController. They are read when run executes,
     * not at construction, so the mode in effect at that moment decides the branch.
     */
    private BBDeviceController outer;

    WisePadControllerStarter(BBDeviceController outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (this.outer.getMode() == WorkMode.BLUETOOTH_2) {
            // BLUETOOTH_2 always calls internalFunction1, with no connection settings needed.
            WisePadController controller = BBDeviceController.wisePadController = WisePadController.getInstance(this.outer.context, new WisePadListenerAdapter(this.outer));
            BluetoothController bluetooth = this.outer.bluetoothController;
            bluetooth = this.outer.bluetoothController;
            controller.internalFunction1(null, null);
        } else if (this.outer.getMode() == WorkMode.BLUETOOTH_4) {
            // The static field is replaced before the settings are checked, so any reader of
            // BBDeviceController.wisePadController sees the new instance even when nothing is
            // started.
            BBDeviceController.wisePadController = WisePadController.getInstance(this.outer.context, new WisePadListenerAdapter(this.outer));
            ConnectionSettings settings;
            // BLUETOOTH_4 needs connection settings; when they are null the controller is still
            // created but internalFunction2 is skipped.
            if ((settings = this.outer.bluetoothController.getConnectionSettings()) != null) {
                WisePadController controller = BBDeviceController.wisePadController;
                BluetoothController bluetooth = this.outer.bluetoothController;
                bluetooth = this.outer.bluetoothController;
                controller.internalFunction2(null, null, settings, null);
            }
        }

    }
}
