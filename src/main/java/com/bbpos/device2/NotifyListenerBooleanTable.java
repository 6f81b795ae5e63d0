package com.bbpos.device2;

import java.util.Hashtable;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerBooleanTable implements Runnable {
  private final DeviceController controller;
  private final boolean flag;
  private final Hashtable data;

  NotifyListenerBooleanTable(DeviceController controller, boolean flag, Hashtable data) {
    this.controller = controller;
    this.flag = flag;
    this.data = data;
  }

  @Override
  public final void run() {
    // The flag is fixed when posted. The table is the same object, read only when this runs.
    this.controller.listener.onBooleanTable(this.flag, this.data);
  }
}
