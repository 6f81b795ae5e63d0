package com.bbpos.device2;

import com.bbpos.device2.DeviceController.TagResult;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerOutcomeString implements Runnable {
  private final DeviceController controller;
  private final TagResult result;
  private final String text;

  NotifyListenerOutcomeString(DeviceController controller, TagResult result, String text) {
    this.controller = controller;
    this.result = result;
    this.text = text;
  }

  @Override
  public final void run() {
    // Result and text are fixed when posted. The listener is looked up only when this runs, not
    // before.
    this.controller.listener.onOutcomeString(this.result, this.text);
  }
}
