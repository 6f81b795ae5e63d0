/*
 * Handles characteristic-write confirmations. It logs the written value, then wakes a thread
 * waiting on the service's write lock, so a writer blocked until the previous write completes can
 * go on.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class CharacteristicWriteReceiver extends CharacteristicReceiver {
    final BlueService service;

    private CharacteristicWriteReceiver(BlueService service) {
        this.service = service;
    }

    public CharacteristicWriteReceiver(BlueService service, CharacteristicWriteReceiver unused) {
        this(service);
    }

    @Override
    public void onCharacteristicChanged(String address, BluetoothGattService gattService,
                                        BluetoothGattCharacteristic characteristic, byte[] chValue, int status) {
        Log.e(BlueService.getLogTag(), "------------CharacteristicWriteReceiver-----------");
        Log.e(BlueService.getLogTag(), "chValue::" + ByteUtils2.bytesToHex(chValue));
        // notify must run while holding the lock's monitor, or Java throws
        // IllegalMonitorStateException. It wakes at most one waiter, and the signal is lost if no
        // thread is waiting yet.
        synchronized (BlueService.getWriteLock(service)) {
            BlueService.getWriteLock(service).notify();
        }
    }
}
