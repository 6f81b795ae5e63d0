/*
 * Broadcast receiver that tracks the headset jack and forwards every report to the controller. It
 * also sends an explicit removal notice when a jack that was plugged is pulled while the
 * controller has a reader marked as attached.
 */
package com.bbpos.device2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Follows the headset jack, where the audio reader plugs in. */
final class HeadsetReceiver extends BroadcastReceiver {
  private final DeviceController controller;
  boolean plugged = false;
  /** Set by the first report; the sticky broadcast gives one right after registering. */
  boolean enabled = false;

  HeadsetReceiver(DeviceController controller) {
    this.controller = controller;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
      return;
    }
    boolean was = plugged;
    // A missing "state" extra reads as 0 and counts as unplugged; only 1 means plugged.
    plugged = intent.getIntExtra("state", 0) == 1;
    enabled = true;
    // the controller reports only a plug-in; a reader pulled out is reported here
    if (was && !plugged && controller.headsetPlugged) {
      controller.notifyHeadsetRemoved();
    }
    // Forwarded on every headset broadcast, including repeats of the same state and the sticky
    // report given at registration.
    controller.setHeadphonePluggedAndEnabled(plugged);
  }
}
