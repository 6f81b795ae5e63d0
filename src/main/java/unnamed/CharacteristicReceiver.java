/*
 * Unpacks a broadcast about a changed GATT characteristic into the device address, service,
 * characteristic, value bytes and status, and passes them to a subclass through one abstract
 * callback.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalia.p27.lib.bluetooth4.DeviceService;

public abstract class CharacteristicReceiver extends BroadcastReceiver {

  public abstract void onCharacteristicChanged(
          String mac, BluetoothGattService service, BluetoothGattCharacteristic characteristic, byte[] bytes, int status);

  @Override
  public void onReceive(Context context, Intent intent) {
    String mac = intent.getStringExtra(DeviceService.EXTRA_ADDRESS);
    GattServiceParcel svParcel = intent.getParcelableExtra(DeviceService.EXTRA_SERVICE);
    CharacteristicParcel cParcel = intent.getParcelableExtra(DeviceService.EXTRA_CHARACTERISTIC);
    int status = intent.getIntExtra(DeviceService.EXTRA_STATUS, 0);
    // The value bytes are read from the characteristic that came out of the intent, so they are
    // the value it carried when it was sent; a missing status extra arrives as 0.
    this.onCharacteristicChanged(mac, svParcel.getService(), cParcel.getCharacteristic(),
            cParcel.getCharacteristic().getValue(), status);
  }
}
