/*
 * Contract for encoding an EMV package into bytes and decoding bytes back into a package or a list
 * of a given class, plus a table of tags.
 */
package com.newland.mtypex.e.emv.codec;

import com.newland.mtype.module.common.emv.AbstractEmvPackage;

import java.util.List;
import java.util.Map;

public abstract interface EmvDataCodec
{
  public abstract byte[] encodeEmvPackage(AbstractEmvPackage paramAbstractEmvPackage);

  public abstract AbstractEmvPackage decodeEmvPackage(byte[] paramArrayOfByte, Class paramClass, AbstractEmvPackage paramAbstractEmvPackage);

  public abstract List decodeEmvList(byte[] paramArrayOfByte, Class paramClass, int paramInt);

  public abstract Map getTagTable();
}
