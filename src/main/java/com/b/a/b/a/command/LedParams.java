package com.b.a.b.a.command;

/**
 * Gson target for SET_LED: which LED, its state, and on and off times.
 */
public class LedParams
{
  /**
   * Gson fills these by field name. Absent keys leave them 0.
   */
  private int led;
  private int state;
  private int onTime;
  private int offTime;

  public int getLed()
  {
    return this.led;
  }

  public int getState() {
    return this.state;
  }

  public int getOnTime() {
    return this.onTime;
  }

  public int getOffTime() {
    return this.offTime;
  }
}
