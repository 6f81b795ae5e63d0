/*
 * Wraps a BluetoothGattCharacteristic so it can travel in a Parcel: writeToParcel stores its UUID,
 * properties, permissions and value, and the Parcel constructor rebuilds a new characteristic from
 * them.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class CharacteristicParcel implements android.os.Parcelable
{

	public BluetoothGattCharacteristic getCharacteristic() {
		return characteristic;
	}

	public CharacteristicParcel(BluetoothGattCharacteristic bluetoothgattcharacteristic) {
		characteristic = bluetoothgattcharacteristic;
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * The write order here must match the reads in the Parcel constructor exactly, because Parcel
	 * data is read back sequentially.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		GattNames.writeUuid(characteristic.getUuid(), parcel);
		parcel.writeInt(characteristic.getProperties());
		parcel.writeInt(characteristic.getPermissions());
		parcel.writeByteArray(characteristic.getValue());
	}

	public static final android.os.Parcelable.Creator CREATOR = new CharacteristicParcelCreator();
	protected BluetoothGattCharacteristic characteristic;

	public CharacteristicParcel(Parcel parcel) {
		UUID uuid = GattNames.readUuid(parcel);
		int properties = parcel.readInt();
		int permissions = parcel.readInt();
		// A null value written by writeByteArray comes back as null here.
		byte value[] = parcel.createByteArray();
		characteristic = new BluetoothGattCharacteristic(uuid, properties, permissions);
		characteristic.setValue(value);
	}
}
