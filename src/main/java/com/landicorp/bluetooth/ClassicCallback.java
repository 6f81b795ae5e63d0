/*
 * Turns classic Bluetooth events into changes on BluetoothHelper's shared fields and locks. Bond
 * changes release the pairing waits, adapter on/off store the state and release the enable wait,
 * and discovery events flip the flags. Found devices are ignored.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

class ClassicCallback extends ClassicBluetoothBase {
    final BluetoothHelper outer;

    public ClassicCallback(BluetoothHelper outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onBondStateChanged(BondState bondState) {
        // Only the final bond states open a lock; a bonding-in-progress state leaves both waits
        // blocked.
        if (bondState == BondState.BOND_BONDED)
            outer.bondedLock.open();

        if (bondState == BondState.BOND_NONE)
            outer.noneLock.open();
    }

    @Override
    public void onDiscoveryStarted() {
        outer.enabled = true;
        outer.disabled = false;
    }

    @Override
    public void onDiscoveryFinished() {
        // Only disabled is set here; enabled stays true until the next startScan clears it.
        outer.disabled = true;
    }

    @Override
    public void onAdapterOn() {
        outer.adapterState = BluetoothAdapter.STATE_ON;
        // On and off share one lock; enableBluetooth tells them apart by comparing adapterState
        // with its target.
        outer.enableLock.open();
    }

    @Override
    public void onAdapterTurningOff() {
        // Transitional states are stored but do not open the lock, so a waiting caller keeps
        // blocking until the final state.
        outer.adapterState = BluetoothAdapter.STATE_TURNING_OFF;
    }

    @Override
    public void onAdapterOff() {
        outer.adapterState = BluetoothAdapter.STATE_OFF;
        outer.enableLock.open();
    }

    @Override
    public void onAdapterTurningOn() {
        outer.adapterState = BluetoothAdapter.STATE_TURNING_ON;

    }
}
