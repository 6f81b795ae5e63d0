package com.bbpos.device2;

import com.bbpos.device2.DeviceController.CardMode;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerRequest implements Runnable {
  private final DeviceController controller;
  private final CardMode mode;

  NotifyListenerRequest(DeviceController controller, CardMode mode) {
    this.controller = controller;
    this.mode = mode;
  }

  @Override
  public final void run() {
    // The mode is fixed when posted; the listener is looked up only when this runs.
    this.controller.listener.onRequest(this.mode);
  }
}
