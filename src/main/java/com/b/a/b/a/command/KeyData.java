/*
 * Adds a raw key and its check value to KeyParams. Both are byte arrays exposed only through
 * getters.
 */
package com.b.a.b.a.command;

public class KeyData extends KeyParams
{
  private byte[] key;
  private byte[] checkValue;

  public byte[] getKey()
  {
    return key;
  }

  public byte[] getCheckValue() {
    return checkValue;
  }
}
