package com.bbpos.device2;

import com.bbpos.device2.DeviceController.PrintResult;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerReport implements Runnable {
  private final DeviceController controller;
  private final PrintResult result;

  NotifyListenerReport(DeviceController controller, PrintResult result) {
    this.controller = controller;
    this.result = result;
  }

  @Override
  public final void run() {
    // The result is fixed when posted; the listener is looked up only when this runs, not before.
    this.controller.listener.onReport(this.result);
  }
}
