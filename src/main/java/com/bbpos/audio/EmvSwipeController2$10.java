/*
 * Runnable that passes the setting string it was built with to Config.apply when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$10
  implements Runnable
{
  private String setting;
  
  EmvSwipeController2$10(EmvSwipeController2 controller, String setting)
  {
    this.setting = setting;
  }
  
  public final void run()
  {
    Config.apply(this.setting);
  }
}
