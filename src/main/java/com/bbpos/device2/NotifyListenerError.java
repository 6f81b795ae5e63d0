package com.bbpos.device2;

import com.bbpos.device2.DeviceController.ErrorCode;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerError implements Runnable {
  private final DeviceController controller;
  private final ErrorCode error;

  NotifyListenerError(DeviceController controller, ErrorCode error) {
    this.controller = controller;
    this.error = error;
  }

  @Override
  public final void run() {
    // The error is fixed when posted; the listener is looked up only when this runs.
    this.controller.listener.onError(this.error);
  }
}
