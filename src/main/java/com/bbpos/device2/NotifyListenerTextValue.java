package com.bbpos.device2;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerTextValue implements Runnable {
  private final DeviceController controller;
  private final String text;

  NotifyListenerTextValue(DeviceController controller, String text) {
    this.controller = controller;
    this.text = text;
  }

  @Override
  public final void run() {
    // The text is fixed when posted; the listener is looked up only when this runs.
    this.controller.listener.onTextValue(this.text);
  }
}
