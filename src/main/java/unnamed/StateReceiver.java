/*
 * Reads a device address and an integer state from a broadcast and passes them to the subclass's
 * onStateChanged; a missing state arrives as 0.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalia.p27.lib.bluetooth4.DeviceService;

public abstract class StateReceiver extends BroadcastReceiver {

  public abstract void onStateChanged(String device, int bond);

  @Override
  public void onReceive(Context context, Intent intent) {
    String device = intent.getStringExtra(DeviceService.EXTRA_ADDRESS);
    int bond = intent.getIntExtra(DeviceService.EXTRA_STATE, 0);
    this.onStateChanged(device, bond);
  }
}
