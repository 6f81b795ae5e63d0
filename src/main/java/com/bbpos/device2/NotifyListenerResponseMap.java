package com.bbpos.device2;

import com.bbpos.device2.DeviceController.PinResult;
import java.util.Hashtable;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerResponseMap implements Runnable {
  private final DeviceController controller;
  private final PinResult result;
  private final Hashtable data;

  NotifyListenerResponseMap(DeviceController controller, PinResult result, Hashtable data) {
    this.controller = controller;
    this.result = result;
    this.data = data;
  }

  @Override
  public final void run() {
    // The result is fixed when posted. The table is the same object, not a copy, and is read only
    // when this runs.
    this.controller.listener.onResponseMap(this.result, this.data);
  }
}
