/*
 * Receives characteristic-change notifications for a BlueService and logs each value as hex. It
 * forwards the raw bytes to service.handleData only when the notification comes from the device
 * the service currently holds.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class CharacteristicChangedReceiver extends CharacteristicReceiver {
    final BlueService service;

    private CharacteristicChangedReceiver(BlueService service) {
        this.service = service;
    }

    public CharacteristicChangedReceiver(BlueService service, CharacteristicChangedReceiver unused) {
        this(service);
    }

    @Override
    public void onCharacteristicChanged(String address, BluetoothGattService gattService,
                                        BluetoothGattCharacteristic characteristic, byte[] chValue, int status) {
        ByteUtils2.logDebugMessage(BlueService.getLogTag(), "------------CharacteristicChangedReceiver-----------");
        ByteUtils2.logDebugMessage(
                BlueService.getLogTag(), "chValue::" + ByteUtils2.bytesToHex(chValue));
        // When service.device is null nothing is forwarded. Because the address check runs on the
        // incoming address, a null address would throw here.
        if (service.device != null && address.equals(service.device.getAddress())) {
            service.handleData(chValue);
        }
    }
}
