package com.bbpos.device2;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerIntBoolean implements Runnable {
  private final DeviceController controller;
  private final int value;
  private final boolean flag;

  NotifyListenerIntBoolean(DeviceController controller, int value, boolean flag) {
    this.controller = controller;
    this.value = value;
    this.flag = flag;
  }

  @Override
  public final void run() {
    // Both values are fixed when posted; the listener is looked up only when this runs.
    this.controller.listener.onIntBoolean(this.value, this.flag);
  }
}
