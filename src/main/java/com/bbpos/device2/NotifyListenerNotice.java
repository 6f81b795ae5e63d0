package com.bbpos.device2;

import com.bbpos.device2.DeviceController.DisplayMessage;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerNotice implements Runnable {
  private final DeviceController controller;
  private final DisplayMessage message;

  NotifyListenerNotice(DeviceController controller, DisplayMessage message) {
    this.controller = controller;
    this.message = message;
  }

  @Override
  public final void run() {
    // The message is fixed when posted; the listener is looked up only when this runs, not before.
    this.controller.listener.onNotice(this.message);
  }
}
