package com.bbpos.device2;

import java.util.List;

/**
 * Posted by the controller's notify method; hands the values to the listener on the controller's
 * thread.
 */
final class NotifyListenerListBoolean implements Runnable {
  private final DeviceController controller;
  private final List items;
  private final boolean flag;

  NotifyListenerListBoolean(DeviceController controller, List items, boolean flag) {
    this.controller = controller;
    this.items = items;
    this.flag = flag;
  }

  @Override
  public final void run() {
    // The flag is fixed when posted. The list is the same object, read only when this runs.
    this.controller.listener.onListBoolean(this.items, this.flag);
  }
}
