package com.bbpos.device2;

import java.util.Hashtable;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerTable implements Runnable {
  private final DeviceController controller;
  private final Hashtable data;

  NotifyListenerTable(DeviceController controller, Hashtable data) {
    this.controller = controller;
    this.data = data;
  }

  @Override
  public final void run() {
    // The table is the same object, not a copy, and is read only when this runs.
    this.controller.listener.onTable(this.data);
  }
}
