package com.bbpos.device2;

import android.content.Context;

import java.util.UUID;

/**
 * The Bluetooth side of the controller: the characteristic that is written one frame at a time,
 * and the reports that a Bluetooth link has been ended.
 */
final class BleUuids {
  static final UUID writeResponseUuid = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

  private final DeviceController controller;

  /**
   * The context is not kept.
   */
  BleUuids(Context context, DeviceController controller) {
    this.controller = controller;
  }

  /**
   * Both only pass the report on, through different controller notifications.
   */
  void connectBluetooth2() {
    controller.notifyUpdate();
  }

  void connectBluetooth4() {
    controller.notifyChange();
  }
}
