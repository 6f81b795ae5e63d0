/*
 * Runnable that reports the account type it holds to the static listener through
 * onReturnAccountType when run.
 */
package com.bbpos.audio;

final class EmvSwipeController2$50
  implements Runnable
{
  private AudioReader.AccountType accountType;
  
  EmvSwipeController2$50(EmvSwipeController2 controller, AudioReader.AccountType accountType)
  {
    this.accountType = accountType;
  }
  
  public final void run()
  {
    EmvSwipeController2.listener.onReturnAccountType(this.accountType);
  }
}
