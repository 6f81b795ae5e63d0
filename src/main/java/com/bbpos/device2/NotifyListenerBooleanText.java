package com.bbpos.device2;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerBooleanText implements Runnable {
  private final DeviceController controller;
  private final boolean flag;
  private final String text;

  NotifyListenerBooleanText(DeviceController controller, boolean flag, String text) {
    this.controller = controller;
    this.flag = flag;
    this.text = text;
  }

  @Override
  public final void run() {
    // Both values are fixed when posted; the listener is looked up only when this runs.
    this.controller.listener.onBooleanText(this.flag, this.text);
  }
}
