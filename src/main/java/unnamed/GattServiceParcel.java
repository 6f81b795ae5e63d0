/*
 * Wraps a BluetoothGattService so it can cross a Parcel. It writes the service UUID, type,
 * characteristic count and each characteristic through CharacteristicParcel, and the Parcel
 * constructor reads them back in that order. The two sides must stay in the same order and the
 * written count must equal the characteristics that follow, or unmarshalling misreads every later
 * field.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GattServiceParcel implements Parcelable {

  public BluetoothGattService service;

  
  /**
   * Android looks up this static CREATOR field to rebuild instances when reading a parcel.
   */
  public static final Creator CREATOR = new GattServiceParcelCreator();
  
  public GattServiceParcel(BluetoothGattService service) {
    this.service = service;
  }

  public BluetoothGattService getService() {
    return service;
  }
  
  /**
   * Unwraps a list of parcels into their services in the same order; an empty list gives an empty
   * list.
   */
  public static List<BluetoothGattService> getServices(List<GattServiceParcel> serviceParcels) {
    List<BluetoothGattService> services = new ArrayList<BluetoothGattService>(serviceParcels.size());
    for (GattServiceParcel serviceParcel : serviceParcels) {
      services.add(serviceParcel.getService());
    }
    return services;
  }
  
  public GattServiceParcel(Parcel in) {
    // The read order here mirrors writeToParcel: UUID, int type, then the characteristic count.
    UUID uuid = GattNames.readUuid(in);
    int type = in.readInt();
    final int characteristicCount = in.readInt();
    
    service = new BluetoothGattService(uuid, type);
    
    // Each CharacteristicParcel consumes its own bytes from the parcel, so the loop must run
    // exactly the written count.
    for (int i = 0; i < characteristicCount; i++) {
      CharacteristicParcel cparcel = new CharacteristicParcel(in);
      service.addCharacteristic(cparcel.characteristic);
    }

  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel contains no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    GattNames.writeUuid(service.getUuid(), dest);
    dest.writeInt(service.getType());
    
    List<BluetoothGattCharacteristic> list = service.getCharacteristics();
    // The count is taken from the same service whose characteristics are written below, keeping
    // the written size and entries equal.
    dest.writeInt(list.size());
    
    for (BluetoothGattCharacteristic repr : service.getCharacteristics()) {
      CharacteristicParcel cp =
          new CharacteristicParcel(repr); 
      cp.writeToParcel(dest, flags);
    }
  }
  
}
