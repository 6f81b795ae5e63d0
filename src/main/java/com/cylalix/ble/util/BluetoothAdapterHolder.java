/*
 * Fetches the default Bluetooth adapter once, when the class loads, into a public static field.
 * clearCache empties a shared map and always returns true.
 */
package com.cylalix.ble.util;

import android.bluetooth.BluetoothAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class BluetoothAdapterHolder {

    private static Map cache = new LinkedHashMap();
    public static BluetoothAdapter adapter = null;

    static
    {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean clearCache()
    {
        cache.clear();
        return true;
    }
}
