/*
 * Turns local error status callbacks into an action-10 BleMessage carrying the status code,
 * message text and device address, and delivers it to the BlueService listener.
 */
package unnamed;

import android.util.Log;

import com.zaldalia.p27.lib.bluetooth4.BleMessage;
import com.zaldalia.p27.lib.bluetooth4.BlueService;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class LocalErrorReceiver extends StatusReceiver {
  final BlueService service;

  private LocalErrorReceiver(BlueService service) {
    this.service = service;
  }


  @Override
  public void onStatus(int status, String msg, String deviceAddress) {
    Log.e(BlueService.getLogTag(), "------------LocalDeviceErrorRecevier-----------");
    ByteUtils2.logDebugMessage(BlueService.getLogTag(),
            "errorCode::" + status + ">>>errorMsg::" + msg + ">>>deviceAddress::"
                    + deviceAddress);
    // While the reader is running, any thread waiting on the response lock is woken so it can
    // resume after the error. Java requires holding that monitor to call notifyAll, hence the
    // synchronized block.
    if (BlueService.isReaderStarted(service)) {
      synchronized (BlueService.getResponseLock(service)) {
        BlueService.getResponseLock(service).notifyAll();
      }
    }
    BleMessage msg2 = new BleMessage();
    msg2.setAction(10);
    msg2.setMsg(msg);
    msg2.setStatus(status);
    msg2.setBiz(deviceAddress);
    BlueService.getListener(service).onResponse(msg2);
  }

  public LocalErrorReceiver(BlueService service, LocalErrorReceiver localErrorReceiver) {
    this(service);
  }
}
