/*
 * Forwards a signal-strength broadcast to the BlueService listener as an action-7 RssiOk message.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldalia.p27.lib.bluetooth4.BleMessage;
import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.bluetooth4.DeviceService;

public class RssiReceiver extends BroadcastReceiver {
  final BlueService service;

  private RssiReceiver(BlueService service) {
    this.service = service;
  }

  public RssiReceiver(BlueService service, RssiReceiver rssiReceiver) {
    this(service);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Both extras default to 0 when absent, so a missing reading looks the same as an RSSI of 0
    // with status 0.
    int rssi = intent.getIntExtra(DeviceService.EXTRA_RSSI, 0);
    int status = intent.getIntExtra(DeviceService.EXTRA_STATUS, 0);
    BleMessage msg2 = new BleMessage();
    msg2.setAction(7);
    msg2.setMsg("RssiOk");
    msg2.setStatus(status);
    // The RSSI number travels in the biz slot, where other receivers put a device address.
    msg2.setBiz(rssi);
    BlueService.getListener(service).onResponse(msg2);
  }
}
