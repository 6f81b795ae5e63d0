/*
 * Implements BluetoothAdapter.LeScanCallback for a BleScanner; onLeScan receives each found
 * device, its RSSI and the advertisement record bytes.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class ScanCallback implements BluetoothAdapter.LeScanCallback
{
  ScanCallback(BleScanner bleScanner)
  {
	  scanner = bleScanner;
  }

  @Override
  public void onLeScan(BluetoothDevice bluetoothdevice, int i, byte abyte0[])
  {

  }

  final BleScanner scanner;
}
