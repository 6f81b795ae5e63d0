/*
 * Reports the end of a scan to the BlueService listener as an action-9 StopScan message.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalia.p27.lib.bluetooth4.BleMessage;
import com.zaldalia.p27.lib.bluetooth4.BlueService;

public class ScanStopReceiver extends BroadcastReceiver {
  final BlueService service;

  private ScanStopReceiver(BlueService service) {
    this.service = service;
  }

  public ScanStopReceiver(BlueService service, ScanStopReceiver scanStopReceiver) {
    this(service);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The shared scanning flag is cleared before notifying, so repeated stop broadcasts produce
    // one message until the flag is set true again.
    if (service.scanning) {
      service.scanning = false;
      BleMessage msg2 = new BleMessage();
      msg2.setMsg("StopScan");
      msg2.setAction(9);
      BlueService.getListener(service).onResponse(msg2);
    }
  }
}
