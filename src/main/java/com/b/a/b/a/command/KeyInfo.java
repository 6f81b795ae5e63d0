package com.b.a.b.a.command;

/**
 * Adds the key algorithm to the fields of KeyData.
 */
public class KeyInfo extends KeyData
{
  /**
   * Stays 0 when the JSON has no algorithm key.
   */
  private int algorithm;

  public int getAlgorithm()
  {
    return this.algorithm;
  }
}
