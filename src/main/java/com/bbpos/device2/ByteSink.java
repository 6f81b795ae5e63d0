/*
 * Output end of a link: write takes one whole byte array.
 */
package com.bbpos.device2;

abstract class ByteSink
{
  protected abstract void write(byte[] data);
}
