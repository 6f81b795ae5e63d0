/*
 * Runnable that delivers the version string it holds to the static listener's onReturnVersion
 * callback.
 */
package com.bbpos.audio;

final class EmvSwipeController2$31
  implements Runnable
{
  private String version;
  
  EmvSwipeController2$31(EmvSwipeController2 controller, String version)
  {
    this.version = version;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnVersion(this.version);
  }
}
