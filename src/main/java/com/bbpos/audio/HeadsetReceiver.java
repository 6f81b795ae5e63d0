/*
 * Tracks headset jack broadcasts and forwards each plug or unplug to the controller through
 * setHeadsetState.
 */
package com.bbpos.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Follows the headset jack for the audio session. */
final class HeadsetReceiver extends BroadcastReceiver {
  private final EmvSwipeController2 controller;
  boolean connected = false;
  /** Set once a report with a microphone has been seen, so the jack carries a reader. */
  boolean supported = false;

  HeadsetReceiver(EmvSwipeController2 controller) {
    this.controller = controller;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
      return;
    }
    // A missing state extra counts as unplugged. supported is refreshed only on a plug report, so
    // after an unplug it keeps its last value.
    connected = intent.getIntExtra("state", 0) == 1;
    if (connected) {
      supported = intent.getIntExtra("microphone", 1) == 1;
    }
    controller.setHeadsetState(connected);
  }
}
