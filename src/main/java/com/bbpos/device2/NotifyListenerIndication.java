package com.bbpos.device2;

import com.bbpos.device2.DeviceController.BatteryLevel;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerIndication implements Runnable {
  private final DeviceController controller;
  private final BatteryLevel level;

  NotifyListenerIndication(DeviceController controller, BatteryLevel level) {
    this.controller = controller;
    this.level = level;
  }

  @Override
  public final void run() {
    // The level is fixed when posted; the listener is looked up only when this runs, not before.
    this.controller.listener.onIndication(this.level);
  }
}
