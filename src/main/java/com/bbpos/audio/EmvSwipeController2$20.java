/*
 * Runnable that forwards the device-info table it holds to the static listener's
 * onReturnDeviceInfo callback when run.
 */
package com.bbpos.audio;

import java.util.Hashtable;

final class EmvSwipeController2$20
  implements Runnable
{
  private Hashtable deviceInfo;
  
  EmvSwipeController2$20(EmvSwipeController2 controller, Hashtable deviceInfo)
  {
    this.deviceInfo = deviceInfo;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnDeviceInfo(this.deviceInfo);
  }
}
