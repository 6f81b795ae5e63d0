package com.bbpos.device2;

import com.bbpos.device2.DeviceController.TagResult;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerOutcome implements Runnable {
  private final DeviceController controller;
  private final TagResult result;

  NotifyListenerOutcome(DeviceController controller, TagResult result) {
    this.controller = controller;
    this.result = result;
  }

  @Override
  public final void run() {
    // The result is fixed when posted; the listener is looked up only when this runs.
    this.controller.listener.onOutcome(this.result);
  }
}
