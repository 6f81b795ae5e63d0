/*
 * Data holder with an offset, a length and a byte array, all exposed only through getters. The
 * class has no setters or constructor.
 */
package com.b.a.b.a.command;

public class RecordInfo
{
  private int offset;
  private int length;
  private byte[] data;

  public int getOffset()
  {
    return this.offset;
  }

  public int getLength() {
    return this.length;
  }

  public byte[] getData() {
    return this.data;
  }
}
