/*
 * Runnable that moves the audio path over to a BBDeviceController. It shuts the current controller
 * down, then creates the device controller from the static context and the given listener. It
 * marks the headset as connected, starts audio with the given data and applies Config.currentMode
 * again.
 */
package com.bbpos.audio;

import com.bbpos.device.BBDeviceController;
import java.util.Hashtable;

final class EmvSwipeController2$37
  implements Runnable
{
  private EmvSwipeController2 controller;
  private DeviceListener deviceListener;
  private Hashtable startData;
  
  EmvSwipeController2$37(EmvSwipeController2 controller, DeviceListener deviceListener, Hashtable startData)
  {
    this.controller = controller;
    this.deviceListener = deviceListener;
    this.startData = startData;
  }
  
  public final void run()
  {
    // Shut the current controller down and hand over to the device controller
    EmvSwipeController2.isSwitchingController = true;
    this.controller.shutdown();
    EmvSwipeController2.isSwitchingController = false;
    EmvSwipeController2.useDeviceController = true;
    EmvSwipeController2.device = new BBDeviceController(EmvSwipeController2.context, this.deviceListener);
    EmvSwipeController2.device.onHeadsetChanged(true);
    EmvSwipeController2.device.startAudioWithData(this.startData);
    // When Config.currentMode is empty, setCurrentMode is not called; a null value would throw
    // NullPointerException at this check.
    if (!Config.currentMode.equals("")) {
      EmvSwipeController2.device.setCurrentMode(Config.currentMode);
    }
  }
}
