package com.b.a.b.a.command;

/**
 * Gson target for BEEP: beep count, duration and interval.
 */
public class PinParams
{
  /**
   * Absent JSON keys leave these 0, so a missing count reads as 0.
   */
  private int count;
  private int duration;
  private int interval;

  public int getCount()
  {
    return this.count;
  }

  public int getDuration() {
    return this.duration;
  }

  public int getInterval() {
    return this.interval;
  }
}
