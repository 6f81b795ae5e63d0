package com.bbpos.device2;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerTrigger implements Runnable {
  private final DeviceController controller;

  NotifyListenerTrigger(DeviceController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    // The listener is looked up when this runs, so a newly set one gets it.
    this.controller.listener.onTrigger();
  }
}
