package com.bbpos.device2;

import java.util.Hashtable;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerTableAlt implements Runnable {
  private final DeviceController controller;
  private final Hashtable data;

  NotifyListenerTableAlt(DeviceController controller, Hashtable data) {
    this.controller = controller;
    this.data = data;
  }

  @Override
  public final void run() {
    // The table is the same object, not a copy, and is read only when this runs, not before.
    this.controller.listener.onTableAlt(this.data);
  }
}
