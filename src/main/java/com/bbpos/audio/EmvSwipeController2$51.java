/*
 * Runnable that reports an account type together with a data string through the static listener's
 * onReturnAccountSelection callback when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$51
  implements Runnable
{
  private AudioReader.AccountType accountType;
  private String data;
  
  EmvSwipeController2$51(EmvSwipeController2 controller, AudioReader.AccountType accountType, String data)
  {
    this.accountType = accountType;
    this.data = data;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnAccountSelection(this.accountType, this.data);
  }
}
