package com.b.a.b.a.command;

/**
 * Gson target for SETBAUDRATE: the rate, then data bits, parity and stop bits as one character
 * each.
 */
public class AudioConfig
{
  /**
   * Gson sets these by field name, so renaming one breaks the JSON mapping. Absent keys leave 0 or
   * null.
   */
  private int value;
  private String mode;
  private String type;
  private String flag;

  public int getValue()
  {
    return this.value;
  }

  public String getMode() {
    return this.mode;
  }

  public String getType() {
    return this.type;
  }

  public String getFlag() {
    return this.flag;
  }
}
