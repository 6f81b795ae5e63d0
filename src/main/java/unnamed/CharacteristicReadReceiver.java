/*
 * Handles characteristic-read results for a BlueService by logging the value as hex at error
 * level. The bytes are not passed on to the service, so a read result changes no state.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class CharacteristicReadReceiver extends CharacteristicReceiver {
    final BlueService service;

    private CharacteristicReadReceiver(BlueService service) {
        this.service = service;
    }

    /**
     * The second argument is ignored; both constructors only store the service.
     */
    public CharacteristicReadReceiver(BlueService service, CharacteristicReadReceiver unused) {
        this(service);
    }

    @Override
    public void onCharacteristicChanged(String address, BluetoothGattService gattService,
                                        BluetoothGattCharacteristic characteristic, byte[] chValue, int status) {
        Log.e(BlueService.getLogTag(), "------------CharacteristicReadReceiver-----------");
        Log
                .e(BlueService.getLogTag(),
                        "chValue::" + ByteUtils2.bytesToHex(chValue));
    }
}
