/*
 * Turns GATT service types, and permission or property bit masks, into readable names, and moves a
 * UUID through a Parcel as two longs. The three mask methods share flagNames, and each passes a
 * parallel array of Android constants and labels. A new flag must therefore be added at the same
 * index in both arrays.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Parcel;

import java.util.UUID;

/**
 * GATT 常量的可读名称，以及 UUID 在 Parcel 中的读写（高 64 位在前）。
 */
public class GattNames {

    /**
     * Writes the most significant half first. readUuid must read in this same order, because
     * Parcel values come back strictly in the order they were written.
     */
    public static void writeUuid(UUID uuid, Parcel dest) {
        dest.writeLong(uuid.getMostSignificantBits());
        dest.writeLong(uuid.getLeastSignificantBits());
    }

    public static UUID readUuid(Parcel in) {
        // Reads into locals in the written order, most significant half first; swapping the two
        // would rebuild a different UUID.
        long most = in.readLong();
        long least = in.readLong();
        return new UUID(most, least);
    }

    public static String serviceTypeName(int type) {
        if (type == BluetoothGattService.SERVICE_TYPE_PRIMARY) {
            return "PRIMARY";
        } else if (type == BluetoothGattService.SERVICE_TYPE_SECONDARY) {
            return "SECONDARY";
        }
        // Any other value, such as 5, gives "UNKNOWN(5)", so unexpected types still show up in the
        // output.
        return "UNKNOWN(" + type + ")";
    }

    public static String characteristicPermissionName(int permission) {
        return flagNames(permission, new int[]{
                BluetoothGattCharacteristic.PERMISSION_READ,
                BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED,
                BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED_MITM,
                BluetoothGattCharacteristic.PERMISSION_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED,
                BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED_MITM,
                BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED,
                BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED_MITM}, new String[]{
                "READ", "READ_ENCRYPTED", "READ_ENCRYPTED_MITM", "WRITE", "WRITE_ENCRYPTED",
                "WRITE_ENCRYPTED_MITM", "WRITE_SIGNED", "WRITE_SIGNED_MITM"});
    }

    public static String characteristicPropertyName(int property) {
        return flagNames(property, new int[]{
                BluetoothGattCharacteristic.PROPERTY_BROADCAST,
                BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE,
                BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS}, new String[]{
                "BROADCAST", "READ", "WRITE_NO_RESPONSE", "WRITE", "NOTIFY", "INDICATE",
                "SIGNED_WRITE", "EXTENDED_PROPS"});
    }

    public static String descriptorPermissionName(int permission) {
        return flagNames(permission, new int[]{
                BluetoothGattDescriptor.PERMISSION_READ,
                BluetoothGattDescriptor.PERMISSION_READ_ENCRYPTED,
                BluetoothGattDescriptor.PERMISSION_READ_ENCRYPTED_MITM,
                BluetoothGattDescriptor.PERMISSION_WRITE,
                BluetoothGattDescriptor.PERMISSION_WRITE_ENCRYPTED,
                BluetoothGattDescriptor.PERMISSION_WRITE_ENCRYPTED_MITM,
                BluetoothGattDescriptor.PERMISSION_WRITE_SIGNED,
                BluetoothGattDescriptor.PERMISSION_WRITE_SIGNED_MITM}, new String[]{
                "READ", "READ_ENCRYPTED", "READ_ENCRYPTED_MITM", "WRITE", "WRITE_ENCRYPTED",
                "WRITE_ENCRYPTED_MITM", "WRITE_SIGNED", "WRITE_SIGNED_MITM"});
    }

    /**
     * Tests each flag against value in array order and joins the names of the set flags with '|';
     * bits that have no entry in flags are ignored.
     */
    private static String flagNames(int value, int[] flags, String[] names) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < flags.length; i++) {
            // A property value with the READ and NOTIFY bits gives "READ|NOTIFY". The names follow
            // array order, not bit order.
            if ((value & flags[i]) != 0) {
                if (builder.length() > 0) {
                    builder.append('|');
                }
                builder.append(names[i]);
            }
        }
        // Zero, or a value whose set bits all lack names, yields "NONE" rather than an empty
        // string.
        return builder.length() == 0 ? "NONE" : builder.toString();
    }
}
