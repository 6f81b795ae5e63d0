package com.bbpos.device2;

import com.bbpos.device2.DeviceController.Signal;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerSignal implements Runnable {
  private final DeviceController controller;
  private final Signal signal;

  NotifyListenerSignal(DeviceController controller, Signal signal) {
    this.controller = controller;
    this.signal = signal;
  }

  @Override
  public final void run() {
    // The signal is fixed when posted; the listener is looked up only when this runs.
    this.controller.listener.onSignal(this.signal);
  }
}
