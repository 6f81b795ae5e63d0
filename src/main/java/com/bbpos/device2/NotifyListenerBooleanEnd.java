package com.bbpos.device2;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerBooleanEnd implements Runnable {
  private final DeviceController controller;
  private final boolean flag;

  NotifyListenerBooleanEnd(DeviceController controller, boolean flag) {
    this.controller = controller;
    this.flag = flag;
  }

  @Override
  public final void run() {
    // The flag is fixed when posted; the listener is looked up only when this runs.
    this.controller.listener.onBooleanEnd(this.flag);
  }
}
