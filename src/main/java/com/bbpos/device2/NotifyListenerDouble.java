package com.bbpos.device2;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerDouble implements Runnable {
  private final DeviceController controller;
  private final double value;

  NotifyListenerDouble(DeviceController controller, double value) {
    this.controller = controller;
    this.value = value;
  }

  @Override
  public final void run() {
    // The value is fixed when posted; the listener is looked up only when this runs.
    this.controller.listener.onDouble(this.value);
  }
}
