package com.bbpos.device2;

import com.bbpos.device2.DeviceController.EmvResult;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerStatus implements Runnable {
  private final DeviceController controller;
  private final EmvResult result;

  NotifyListenerStatus(DeviceController controller, EmvResult result) {
    this.controller = controller;
    this.result = result;
  }

  @Override
  public final void run() {
    // The result is fixed when posted; the listener is looked up only when this runs.
    this.controller.listener.onStatus(this.result);
  }
}
