/*
 * Holds per-device connection state for a BleScanner: the device, its GATT handle, retry counters,
 * a queue of pending operations, a timeout task and a last-activity time.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.util.ArrayDeque;
import java.util.TimerTask;

public class DeviceConnection
{
  /**
   * Starts disconnected: no GATT, zero retries out of a maximum of five, an empty queue, no
   * timeout task, and not closed.
   */
  public DeviceConnection(BleScanner bleScanner1, BluetoothDevice bluetoothdevice)
  { 
	  scanner = bleScanner1;
	  device = bluetoothdevice;
	  gatt = null;
	  retryCount = 0;
	  connecting = false;
	  maxRetries = 5;
	  pendingOps = new ArrayDeque();
	  timeoutTask = null;
	  lastActivity = 0L;
	  closed = false;
  }

  private BluetoothDevice device;
  private BluetoothGatt gatt;
  private int retryCount;
  private boolean connecting;
  private boolean closed;
  private int maxRetries;
  private ArrayDeque pendingOps;
  private TimerTask timeoutTask;
  private long lastActivity;
  final BleScanner scanner;
}
