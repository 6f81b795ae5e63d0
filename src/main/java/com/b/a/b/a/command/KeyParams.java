package com.b.a.b.a.command;

/**
 * Gson target for the key commands: key type, index, mode, flag and the data to work on.
 */
public class KeyParams
{
  private int type;
  private int index;
  private int mode;
  private int flag;
  /**
   * Gson fills these by field name. Absent keys read as 0 or null.
   */
  private byte[] data;

  public int getType()
  {
    return this.type;
  }

  public int getIndex() {
    return this.index;
  }

  public int getMode() {
    return this.mode;
  }

  public int getFlag() {
    return this.flag;
  }

  /**
   * Returns the array itself, so a caller's changes to it show in this object.
   */
  public byte[] getData() {
    return this.data;
  }
}
