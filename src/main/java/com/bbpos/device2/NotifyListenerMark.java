package com.bbpos.device2;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerMark implements Runnable {
  private final DeviceController controller;

  NotifyListenerMark(DeviceController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    // The listener is read when this runs, not when it was posted.
    this.controller.listener.onMark();
  }
}
