/*
 * Data holder exposing one model string through a getter. The class has no setter or constructor
 * of its own.
 */
package com.b.a.b.a.command;

public class DeviceModel
{
  private String model;

  public String getModel()
  {
    return this.model;
  }
}
